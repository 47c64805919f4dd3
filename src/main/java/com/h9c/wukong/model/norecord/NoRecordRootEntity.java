/*
 * A reply envelope whose RESULT is one NoRecordEntity; check getRESPCODE() first.
 */
package com.h9c.wukong.model.norecord;

import com.h9c.wukong.model.BaseEntity;

public class NoRecordRootEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private NoRecordEntity RESULT;

    public NoRecordEntity getRESULT() {
        return RESULT;
    }
}
