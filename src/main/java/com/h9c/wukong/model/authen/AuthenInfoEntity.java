/*
 * A read-only record of eight strings, nested as RESULT in AuthenInfoRootEntity; because it is
 * Serializable, a whole record can travel in an Intent extra or a Bundle.
 */
package com.h9c.wukong.model.authen;

import java.io.Serializable;

public class AuthenInfoEntity implements Serializable {

    /**
     * Kept constant; Java serialization compares it when an instance is read back, and a mismatch
     * makes the read fail.
     */
    private static final long serialVersionUID = 1L;

    private String IDENTITY;
    private String NAME;
    private String CARD_NO;
    private String CARD_IMG;
    private String COM_AREA;
    private String COM_NAME;
    private String COM_IMG;
    private String STATE;

    public String getIDENTITY() {
        return IDENTITY;
    }

    public String getNAME() {
        return NAME;
    }

    public String getCARD_NO() {
        return CARD_NO;
    }

    public String getCARD_IMG() {
        return CARD_IMG;
    }

    public String getCOM_AREA() {
        return COM_AREA;
    }

    public String getCOM_NAME() {
        return COM_NAME;
    }

    public String getCOM_IMG() {
        return COM_IMG;
    }

    public String getSTATE() {
        return STATE;
    }
}
