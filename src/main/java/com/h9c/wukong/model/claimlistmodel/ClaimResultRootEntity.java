/*
 * Outer layer of the claim list nesting: RESULT holds a ClaimListRootEntity, whose data field in
 * turn holds the CLAIMS list.
 */
package com.h9c.wukong.model.claimlistmodel;

import com.h9c.wukong.model.BaseEntity;

public class ClaimResultRootEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private ClaimListRootEntity RESULT;

    public ClaimListRootEntity getRESULT() {
        return RESULT;
    }

    public void setRESULT(ClaimListRootEntity RESULT) {
        this.RESULT = RESULT;
    }
}
