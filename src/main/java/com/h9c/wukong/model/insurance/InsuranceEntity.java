/*
 * Pairs a LIST of InsuranceItemEntity records with a TOTAL_PAGE value held as a String.
 */
package com.h9c.wukong.model.insurance;

import java.util.List;

public class InsuranceEntity {
    /**
     * A String, so any paging arithmetic must parse it first and handle null or non-numeric text.
     */
    private String TOTAL_PAGE;

    private List<InsuranceItemEntity> LIST;

    public String getTOTAL_PAGE() {
        return TOTAL_PAGE;
    }

    public void setTOTAL_PAGE(String TOTAL_PAGE) {
        this.TOTAL_PAGE = TOTAL_PAGE;
    }

    public List<InsuranceItemEntity> getLIST() {
        return LIST;
    }

    public void setLIST(List<InsuranceItemEntity> LIST) {
        this.LIST = LIST;
    }
}
