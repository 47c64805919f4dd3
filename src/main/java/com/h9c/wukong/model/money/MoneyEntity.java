/*
 * A read-only holder of four strings, the single RESULT of MoneyRootEntity; BALANCE and TICKET_NUM
 * stay strings, so parse them before arithmetic.
 */
package com.h9c.wukong.model.money;

public class MoneyEntity {

    private String BALANCE;
    private String TICKET_NUM;
    private String IS_AUTHEN;
    private String AUTH_NAME;

    public String getBALANCE() {
        return BALANCE;
    }

    public String getTICKET_NUM() {
        return TICKET_NUM;
    }

    public String getIS_AUTHEN() {
        return IS_AUTHEN;
    }

    public String getAUTH_NAME() {
        return AUTH_NAME;
    }
}
