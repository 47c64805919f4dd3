/*
 * A reply envelope whose RESULT is one OrderDetailEntity; check getRESPCODE() before reading it.
 */
package com.h9c.wukong.model.orderdetail;

import com.h9c.wukong.model.BaseEntity;

public class OrderDetailRootEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private OrderDetailEntity RESULT;

    public OrderDetailEntity getRESULT() {
        return RESULT;
    }
}
