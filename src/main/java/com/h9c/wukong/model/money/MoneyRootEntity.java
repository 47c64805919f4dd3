/*
 * A reply envelope carrying one MoneyEntity as RESULT; check getRESPCODE() before reading it.
 */
package com.h9c.wukong.model.money;

import com.h9c.wukong.model.BaseEntity;

public class MoneyRootEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private MoneyEntity RESULT;

    public MoneyEntity getRESULT() {
        return RESULT;
    }
}
