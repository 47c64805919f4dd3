/*
 * One record in BlanceList.ARRAY; MONEY and TIME are kept as strings, so any sum or sort must
 * parse them first.
 */
package com.h9c.wukong.model.blance;

public class BlanceItem {

    private String TYPE;
    private String MONEY;
    private String BRAND;
    private String TIME;

    public String getTYPE() {
        return TYPE;
    }

    public String getMONEY() {
        return MONEY;
    }

    public String getBRAND() {
        return BRAND;
    }

    public String getTIME() {
        return TIME;
    }
}
