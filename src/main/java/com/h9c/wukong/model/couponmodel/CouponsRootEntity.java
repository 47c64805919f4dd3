/*
 * Carries a RESULT list of CouponsEntity on top of BaseEntity. The list reference is stored and
 * returned unchanged, and it stays null until set.
 */
package com.h9c.wukong.model.couponmodel;

import com.h9c.wukong.model.BaseEntity;

import java.util.List;

public class CouponsRootEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private List<CouponsEntity> RESULT;

    public List<CouponsEntity> getRESULT() {
        return RESULT;
    }

    public void setRESULT(List<CouponsEntity> RESULT) {
        this.RESULT = RESULT;
    }
}
