/*
 * Read-only MONEY, CONTENT and ICON strings, the single RESULT of InviteRootEntity.
 */
package com.h9c.wukong.model.invite;

public class InviteEntity {

    private String MONEY;
    private String CONTENT;
    private String ICON;

    public String getMONEY() {
        return MONEY;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public String getICON() {
        return ICON;
    }
}
