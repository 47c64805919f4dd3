/*
 * A Serializable row of five strings inside BreakEntity.LIST; SCORE and MONEY are strings, so
 * totals or comparisons need parsing first, and no getter converts or checks them.
 */
package com.h9c.wukong.model.breakmodel;

import java.io.Serializable;

public class BreakListEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String TIME;
    private String ADDRESS;
    private String CONTENT;
    private String SCORE;
    private String MONEY;

    public String getTIME() {
        return TIME;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public String getSCORE() {
        return SCORE;
    }

    public String getMONEY() {
        return MONEY;
    }
}
