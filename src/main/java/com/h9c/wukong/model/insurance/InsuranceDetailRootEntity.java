/*
 * Wraps one InsuranceDetailEntity as RESULT on top of BaseEntity. Callers reach the two lists
 * through getRESULT().getBILL_INFO() and getRESULT().getCOMPENSATE_INFO().
 */
package com.h9c.wukong.model.insurance;

import com.h9c.wukong.model.BaseEntity;

/**
 * 资金信息列表
 */
public class InsuranceDetailRootEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    InsuranceDetailEntity RESULT;

    public InsuranceDetailEntity getRESULT() {
        return RESULT;
    }

    public void setRESULT(InsuranceDetailEntity RESULT) {
        this.RESULT = RESULT;
    }
}
