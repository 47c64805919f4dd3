/*
 * A read-only record of twenty-seven string fields, delivered as the single RESULT of
 * CarStyleRootEntity. Every value, including the ones that look numeric, stays a String, so a
 * caller that sorts, compares or formats must parse it and handle a null or non-numeric value
 * itself. The class has no setters and no logic, and each getter returns its field unchanged.
 */
package com.h9c.wukong.model.catstyle;

public class CarStyleEntity {

    private String FACTORY;
    private String BRAND;
    /**
     * CAR_STYLE and CARSTYLE are two distinct fields with separate getters, so code must pick the
     * one it means.
     */
    private String CAR_STYLE;
    private String CODE;
    private String YEAR;
    private String CARSTYLE;
    private String SALE_NAME;
    private String VOL;
    private String ENGINE_STYLE;
    private String SPEED;
    private String SPEED_DES;
    private String TAP;
    private String GAS;
    private String MARKET_YEAR;
    /**
     * MARKET_YEAR and MARKET_MONTH are kept apart; to order records by them, parse both and
     * compare years first, using months only when the years are equal.
     */
    private String MARKET_MONTH;
    private String STOP_YEAR;
    private String PRICE;
    private String PRO_YEAR;
    private String TYPE;
    private String CAR_BODY;
    private String CAR_DOOR;
    private String CAR_SEAT;
    private String POWER;
    private String GAS_TYPE;
    private String GAS_GRADE;
    private String DRIVE_TYPE;
    private String CYLINDER_NUM;

    public String getFACTORY() {
        return FACTORY;
    }

    public String getBRAND() {
        return BRAND;
    }

    public String getCAR_STYLE() {
        return CAR_STYLE;
    }

    public String getCODE() {
        return CODE;
    }

    public String getYEAR() {
        return YEAR;
    }

    public String getCARSTYLE() {
        return CARSTYLE;
    }

    public String getSALE_NAME() {
        return SALE_NAME;
    }

    public String getVOL() {
        return VOL;
    }

    public String getENGINE_STYLE() {
        return ENGINE_STYLE;
    }

    public String getSPEED() {
        return SPEED;
    }

    public String getSPEED_DES() {
        return SPEED_DES;
    }

    public String getTAP() {
        return TAP;
    }

    public String getGAS() {
        return GAS;
    }

    public String getMARKET_YEAR() {
        return MARKET_YEAR;
    }

    public String getMARKET_MONTH() {
        return MARKET_MONTH;
    }

    public String getSTOP_YEAR() {
        return STOP_YEAR;
    }

    public String getPRICE() {
        return PRICE;
    }

    public String getPRO_YEAR() {
        return PRO_YEAR;
    }

    public String getTYPE() {
        return TYPE;
    }

    public String getCAR_BODY() {
        return CAR_BODY;
    }

    public String getCAR_DOOR() {
        return CAR_DOOR;
    }

    public String getCAR_SEAT() {
        return CAR_SEAT;
    }

    public String getPOWER() {
        return POWER;
    }

    public String getGAS_TYPE() {
        return GAS_TYPE;
    }

    public String getGAS_GRADE() {
        return GAS_GRADE;
    }

    public String getDRIVE_TYPE() {
        return DRIVE_TYPE;
    }

    public String getCYLINDER_NUM() {
        return CYLINDER_NUM;
    }
}
