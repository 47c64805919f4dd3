/*
 * A Serializable, read-only TITLE and CONTENT pair, so it can be passed whole through an Intent
 * extra.
 */
package com.h9c.wukong.model.claimmodel;

import java.io.Serializable;

public class ClaimEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String TITLE;
    private String CONTENT;

    public String getTITLE() {
        return TITLE;
    }

    public String getCONTENT() {
        return CONTENT;
    }
}
