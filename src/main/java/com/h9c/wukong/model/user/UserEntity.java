/*
 * Read-only holder of one user's profile: eight string fields exposed only through getters, with
 * no setters or constructor, so the class itself never assigns them.
 */
package com.h9c.wukong.model.user;

public class UserEntity {

    private String USER_ID;
    /**
     * Balance is kept as a string and is not parsed or checked here.
     */
    private String USER_BALANCE;
    private String PROFILE_PICTURE;
    private String NAME;
    private String COMPANY;
    private String CARD_NO;
    private String AUTHEN_TYPE;
    private String AUTH_STATUS;

    public String getUSER_ID() {
        return USER_ID;
    }

    public String getUSER_BALANCE() {
        return USER_BALANCE;
    }

    public String getPROFILE_PICTURE() {
        return PROFILE_PICTURE;
    }

    public String getNAME() {
        return NAME;
    }

    public String getCOMPANY() {
        return COMPANY;
    }

    public String getCARD_NO() {
        return CARD_NO;
    }

    public String getAUTHEN_TYPE() {
        return AUTHEN_TYPE;
    }

    public String getAUTH_STATUS() {
        return AUTH_STATUS;
    }
}
