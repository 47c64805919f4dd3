/*
 * Carries claims directly as a RESULT list of ClaimEntity, unlike ClaimResultRootEntity, which
 * nests them two levels deeper under data and CLAIMS.
 */
package com.h9c.wukong.model.claimmodel;

import com.h9c.wukong.model.BaseEntity;

import java.util.List;

public class ClaimRootEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private List<ClaimEntity> RESULT;

    public List<ClaimEntity> getRESULT() {
        return RESULT;
    }

    public void setRESULT(List<ClaimEntity> RESULT) {
        this.RESULT = RESULT;
    }

}
