/*
 * A Serializable detail record of seventeen plain strings, two maps and a list of
 * ReportWordEntity, with no setters. It is the single RESULT of OrderDetailRootEntity and can be
 * handed to another screen whole. Serializing a whole record also needs the map and list instances
 * and their values to be serializable, and ReportWordEntity is declared that way.
 */
package com.h9c.wukong.model.orderdetail;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OrderDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ORDER_ID;
    private String STATE;
    private String REPORT_TYPE;
    private String CAR_BRAND;
    private String CAR_IDENTIFIER;
    private String CAR_ENGINE_NUMBER;
    private String CARD_IMAGE;
    private String CAR_SALES_NAME;
    private String RESULT_DESCRIPT;
    private String RESULT_IMAGE;
    private String ACCIDENT_NUMBER;
    private String LAST_TIME;
    private String TOTAL_DISTANCE;
    private String EFFLUENT_STANDARD;
    private String WARRANTY_TEXT;
    private String RECALL_INFO;
    private String REPORT_IMAGE_URL;
    /**
     * Its values are String, so each entry is already text; the getter returns the map itself, so
     * changes made through it alter this record.
     */
    private Map<String, String> REPORT_ITEM;
    /**
     * Its values are Object, unlike REPORT_ITEM, so each must be checked with instanceof or cast
     * before use; a wrong cast throws ClassCastException.
     */
    private Map<String, Object> REPORT_ITEM_DES;
    /**
     * The getter returns this list itself, not a copy, so rows changed through ReportWordEntity's
     * setters change this record as well.
     */
    private List<ReportWordEntity> REPORT_WORD;

    public String getORDER_ID() {
        return ORDER_ID;
    }

    public String getSTATE() {
        return STATE;
    }

    public String getREPORT_TYPE() {
        return REPORT_TYPE;
    }

    public String getCAR_BRAND() {
        return CAR_BRAND;
    }

    public String getCAR_IDENTIFIER() {
        return CAR_IDENTIFIER;
    }

    public String getCAR_ENGINE_NUMBER() {
        return CAR_ENGINE_NUMBER;
    }

    public String getCARD_IMAGE() {
        return CARD_IMAGE;
    }

    public String getCAR_SALES_NAME() {
        return CAR_SALES_NAME;
    }

    public String getRESULT_DESCRIPT() {
        return RESULT_DESCRIPT;
    }

    public String getRESULT_IMAGE() {
        return RESULT_IMAGE;
    }

    public String getACCIDENT_NUMBER() {
        return ACCIDENT_NUMBER;
    }

    public String getLAST_TIME() {
        return LAST_TIME;
    }

    public String getTOTAL_DISTANCE() {
        return TOTAL_DISTANCE;
    }

    public String getEFFLUENT_STANDARD() {
        return EFFLUENT_STANDARD;
    }

    public String getWARRANTY_TEXT() {
        return WARRANTY_TEXT;
    }

    public String getRECALL_INFO() {
        return RECALL_INFO;
    }

    public String getREPORT_IMAGE_URL() {
        return REPORT_IMAGE_URL;
    }

    public Map<String, String> getREPORT_ITEM() {
        return REPORT_ITEM;
    }

    public Map<String, Object> getREPORT_ITEM_DES() {
        return REPORT_ITEM_DES;
    }

    public List<ReportWordEntity> getREPORT_WORD() {
        return REPORT_WORD;
    }
}
