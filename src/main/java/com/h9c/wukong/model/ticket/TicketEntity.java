/*
 * A read-only row of five strings; MONEY and DATE stay text, so sorting by either needs parsing
 * first, since otherwise "10" sorts before "9".
 */
package com.h9c.wukong.model.ticket;

public class TicketEntity {

    private String CODE;
    private String TITLE;
    private String MONEY;
    private String DATE;
    private String DES;

    public String getCODE() {
        return CODE;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getMONEY() {
        return MONEY;
    }

    public String getDATE() {
        return DATE;
    }

    public String getDES() {
        return DES;
    }
}
