/*
 * A Serializable, read-only TITLE and CONTENT pair with the same shape as ClaimEntity, but a
 * separate type, so neither can stand in for the other.
 */
package com.h9c.wukong.model.insurance;

import java.io.Serializable;

public class InsuranceDetailItemEntity implements Serializable {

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
