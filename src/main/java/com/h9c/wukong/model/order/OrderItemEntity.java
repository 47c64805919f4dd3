/*
 * One order row among OrderListEntity.LIST, with eleven strings in all. Only IS_READ, BRAND, MONTH
 * and TYPE have setters, so those four can be rewritten on the client after parsing, for example
 * on a row already in a list, without fetching it again; the other seven stay as delivered.
 */
package com.h9c.wukong.model.order;

public class OrderItemEntity {

    private String ORDER_ID;
    private String STATE;
    private String IS_READ;
    private String REMARK;
    private String BRAND;
    private String MONEY;
    private String TIME;
    private String YEAR;
    private String MONTH;
    private String N_MONTH;
    private String TYPE;

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public String getSTATE() {
        return STATE;
    }

    public String getIS_READ() {
        return IS_READ;
    }

    /**
     * Changes only this object; a list that shows the row needs its own refresh to display the new
     * value.
     */
    public void setIS_READ(String IS_READ) {
        this.IS_READ = IS_READ;
    }

    public String getREMARK() {
        return REMARK;
    }

    public String getBRAND() {
        return BRAND;
    }

    public void setBRAND(String BRAND) {
        this.BRAND = BRAND;
    }

    public String getMONEY() {
        return MONEY;
    }

    public String getTIME() {
        return TIME;
    }

    public String getYEAR() {
        return YEAR;
    }

    public String getMONTH() {
        return MONTH;
    }

    public void setMONTH(String MONTH) {
        this.MONTH = MONTH;
    }

    public String getN_MONTH() {
        return N_MONTH;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }
}
