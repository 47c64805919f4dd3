package com.h9c.wukong.model.blance;

/**
 * LIST is an object (balance plus ARRAY of records), not an array.
 */
public class BlanceEntity {

    /**
     * TOTAL_PAGE is a string; parse it before comparing page numbers.
     */
    private String TOTAL_PAGE;
    private BlanceList LIST;

    public String getTOTAL_PAGE() {
        return TOTAL_PAGE;
    }

    public BlanceList getLIST() {
        return LIST;
    }
}
