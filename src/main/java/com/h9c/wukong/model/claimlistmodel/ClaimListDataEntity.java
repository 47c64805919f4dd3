/*
 * Serializable holder of a CLAIMS list of ClaimEntity objects. The setter keeps the caller's list
 * reference, so later changes to that list also show through getCLAIMS.
 */
package com.h9c.wukong.model.claimlistmodel;

import com.h9c.wukong.model.claimmodel.ClaimEntity;

import java.io.Serializable;
import java.util.List;

public class ClaimListDataEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ClaimEntity> CLAIMS;

    public List<ClaimEntity> getCLAIMS() {
        return CLAIMS;
    }

    public void setCLAIMS(List<ClaimEntity> CLAIMS) {
        this.CLAIMS = CLAIMS;
    }
}
