/*
 * Carries a RESULT list of InsuranceCompanyEntity objects on top of BaseEntity. Each entry is
 * itself a BaseEntity subclass, so both levels share that base.
 */
package com.h9c.wukong.model.insurance;

import com.h9c.wukong.model.BaseEntity;

import java.util.List;

public class InsuranceCompanyRootEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;
    private List<InsuranceCompanyEntity> RESULT;

    public List<InsuranceCompanyEntity> getRESULT() {
        return RESULT;
    }

    public void setRESULT(List<InsuranceCompanyEntity> RESULT) {
        this.RESULT = RESULT;
    }
}
