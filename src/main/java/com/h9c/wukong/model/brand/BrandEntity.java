/*
 * A Serializable brand record. BRAND_ID and BRAND_NAME have setters, so the client can build or
 * edit one, while BRAND_PRICE and TYPE are read-only and stay null on an instance built that way.
 */
package com.h9c.wukong.model.brand;

import java.io.Serializable;

public class BrandEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String BRAND_ID;
    private String BRAND_NAME;
    private String BRAND_PRICE;
    private String TYPE;

    public String getBRAND_ID() {
        return BRAND_ID;
    }

    public void setBRAND_ID(String BRAND_ID) {
        this.BRAND_ID = BRAND_ID;
    }

    public String getBRAND_NAME() {
        return BRAND_NAME;
    }

    public void setBRAND_NAME(String BRAND_NAME) {
        this.BRAND_NAME = BRAND_NAME;
    }

    public String getBRAND_PRICE() {
        return BRAND_PRICE;
    }

    public String getTYPE() {
        return TYPE;
    }
}
