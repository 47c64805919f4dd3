/*
 * Holds one insurance record as ten String fields, among them VIN, CAR_NO, COMPANY_NAME, COUNT and
 * two dates, each with a plain getter and setter. Every field stays text, so nothing is parsed or
 * format-checked here, and any field never set stays null.
 */
package com.h9c.wukong.model.insurance;

public class InsuranceItemEntity {

    private String CLAIM_TYPE;
    private String VIN;
    /**
     * COUNT is text, so summing or comparing counts needs Integer.parseInt or similar, with a
     * guard against null or non-numeric values.
     */
    private String COUNT;
    /**
     * No date format is enforced, so comparing VALID_DATE as a string only orders correctly when
     * all values share one zero-padded layout.
     */
    private String VALID_DATE;
    private String ID;
    private String COMPANY_NAME;
    private String CAR_NO;
    private String REMARK;
    /**
     * SEARCH_DATE is kept as given, with the same string-comparison caveat as VALID_DATE.
     */
    private String SEARCH_DATE;
    /**
     * IS_HAVE is a String flag rather than a boolean, so callers compare its text value.
     */
    private String IS_HAVE;

    public String getCLAIM_TYPE() {
        return CLAIM_TYPE;
    }

    public void setCLAIM_TYPE(String CLAIM_TYPE) {
        this.CLAIM_TYPE = CLAIM_TYPE;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getCOUNT() {
        return COUNT;
    }

    public void setCOUNT(String COUNT) {
        this.COUNT = COUNT;
    }

    public String getVALID_DATE() {
        return VALID_DATE;
    }

    public void setVALID_DATE(String VALID_DATE) {
        this.VALID_DATE = VALID_DATE;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCOMPANY_NAME() {
        return COMPANY_NAME;
    }

    public void setCOMPANY_NAME(String COMPANY_NAME) {
        this.COMPANY_NAME = COMPANY_NAME;
    }

    public String getCAR_NO() {
        return CAR_NO;
    }

    public void setCAR_NO(String CAR_NO) {
        this.CAR_NO = CAR_NO;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String REMARK) {
        this.REMARK = REMARK;
    }

    public String getSEARCH_DATE() {
        return SEARCH_DATE;
    }

    public void setSEARCH_DATE(String SEARCH_DATE) {
        this.SEARCH_DATE = SEARCH_DATE;
    }

    public String getIS_HAVE() {
        return IS_HAVE;
    }

    public void setIS_HAVE(String IS_HAVE) {
        this.IS_HAVE = IS_HAVE;
    }
}
