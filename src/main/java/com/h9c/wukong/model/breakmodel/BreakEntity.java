/*
 * A Serializable summary that holds a count, a sum and a score as strings, plus a LIST of
 * BreakListEntity rows; serializing it also serializes every row, so those rows are Serializable
 * too.
 */
package com.h9c.wukong.model.breakmodel;

import java.io.Serializable;
import java.util.List;

public class BreakEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String NO_DONE_NUM;
    private String NO_DONE_MONEY;
    private String SCORE;
    private List<BreakListEntity> LIST;

    public String getNO_DONE_NUM() {
        return NO_DONE_NUM;
    }

    public String getNO_DONE_MONEY() {
        return NO_DONE_MONEY;
    }

    public String getSCORE() {
        return SCORE;
    }

    public List<BreakListEntity> getLIST() {
        return LIST;
    }
}
