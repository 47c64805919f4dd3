/*
 * A read-only row of five strings, delivered as a list in AuthenRightRootModel; with no setters,
 * code outside the class cannot change a row.
 */
package com.h9c.wukong.model.authenright;

public class AuthenRightModel {

    private String TYPE;
    private String TITLE;
    private String CONTENT;
    private String ICON;
    private String PAGE2;

    public String getTYPE() {
        return TYPE;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public String getICON() {
        return ICON;
    }

    public String getPAGE2() {
        return PAGE2;
    }
}
