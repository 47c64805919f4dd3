/*
 * Groups two lists of the same item type, BILL_INFO and COMPENSATE_INFO. Bill entries and
 * compensation entries are read through separate getters but share InsuranceDetailItemEntity.
 */
package com.h9c.wukong.model.insurance;

import java.io.Serializable;
import java.util.List;

/**
 * 资金信息列表
 */
public class InsuranceDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Either list can be null on its own, and each setter replaces only its own list.
     */
    private List<InsuranceDetailItemEntity> BILL_INFO;

    private List<InsuranceDetailItemEntity> COMPENSATE_INFO;

    public List<InsuranceDetailItemEntity> getBILL_INFO() {
        return BILL_INFO;
    }

    public void setBILL_INFO(List<InsuranceDetailItemEntity> BILL_INFO) {
        this.BILL_INFO = BILL_INFO;
    }

    public List<InsuranceDetailItemEntity> getCOMPENSATE_INFO() {
        return COMPENSATE_INFO;
    }

    public void setCOMPENSATE_INFO(List<InsuranceDetailItemEntity> COMPENSATE_INFO) {
        this.COMPENSATE_INFO = COMPENSATE_INFO;
    }
}
