/*
 * Wraps an InsuranceEntity as RESULT on top of BaseEntity. Records come from getRESULT().getLIST()
 * and the page total from getRESULT().getTOTAL_PAGE().
 */
package com.h9c.wukong.model.insurance;

import com.h9c.wukong.model.BaseEntity;

public class InsuranceRootEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private InsuranceEntity RESULT;

    public InsuranceEntity getRESULT() {
        return RESULT;
    }

    public void setRESULT(InsuranceEntity RESULT) {
        this.RESULT = RESULT;
    }
}
