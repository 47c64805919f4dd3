/*
 * A read-only holder of three reply strings; MainApplication keeps several of these as tips, the
 * banner and the ad list.
 */
package com.h9c.wukong.model.adinfo;

public class AdInfoEntity {

    private String CODE;
    private String CONTENT;
    private String VERSION;

    public String getCODE() {
        return CODE;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public String getVERSION() {
        return VERSION;
    }
}
