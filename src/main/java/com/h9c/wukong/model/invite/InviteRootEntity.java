/*
 * A reply envelope carrying one InviteEntity as RESULT; check getRESPCODE() first.
 */
package com.h9c.wukong.model.invite;

import com.h9c.wukong.model.BaseEntity;

public class InviteRootEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private InviteEntity RESULT;

    public InviteEntity getRESULT() {
        return RESULT;
    }
}
