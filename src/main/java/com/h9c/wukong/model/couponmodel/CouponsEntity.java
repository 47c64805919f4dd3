/*
 * A read-only holder of four strings; PRICE, PRICE_END and ORDER_PRICE are strings, so any
 * comparison between them needs parsing first.
 */
package com.h9c.wukong.model.couponmodel;

public class CouponsEntity {

    private String PRICE;
    private String PRICE_END;
    private String ORDER_PRICE;
    private String ORDER_NUMBER;

    public String getPRICE() {
        return PRICE;
    }

    public String getPRICE_END() {
        return PRICE_END;
    }

    public String getORDER_PRICE() {
        return ORDER_PRICE;
    }

    public String getORDER_NUMBER() {
        return ORDER_NUMBER;
    }
}
