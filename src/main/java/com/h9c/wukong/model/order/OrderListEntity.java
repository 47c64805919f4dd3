/*
 * One page of orders: TOTAL_PAGE as a string, plus the LIST of OrderItemEntity rows.
 */
package com.h9c.wukong.model.order;

import java.util.List;

public class OrderListEntity {

    private String TOTAL_PAGE;
    private List<OrderItemEntity> LIST;

    public String getTOTAL_PAGE() {
        return TOTAL_PAGE;
    }

    public List<OrderItemEntity> getLIST() {
        return LIST;
    }
}
