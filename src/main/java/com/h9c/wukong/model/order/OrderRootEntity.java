/*
 * A reply envelope; the orders sit at getRESULT().getLIST(), and the paging count at
 * getRESULT().getTOTAL_PAGE().
 */
package com.h9c.wukong.model.order;

import com.h9c.wukong.model.BaseEntity;

public class OrderRootEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private OrderListEntity RESULT;

    public OrderListEntity getRESULT() {
        return RESULT;
    }
}
