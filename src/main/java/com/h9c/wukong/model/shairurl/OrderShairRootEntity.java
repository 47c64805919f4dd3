/*
 * Extends BaseEntity with one RESULT field carrying an OrderShairEntity, whose URL is its only
 * value. The field is null until set.
 */
package com.h9c.wukong.model.shairurl;

import com.h9c.wukong.model.BaseEntity;

public class OrderShairRootEntity extends BaseEntity{
	private static final long serialVersionUID = 1L;
	
	   private OrderShairEntity RESULT;

	/**
	 * @return  RESULT
	 */
	public OrderShairEntity getRESULT() {
		return RESULT;
	}

	/**
	 * @param 对RESULT进行赋值
	 */
	public void setRESULT(OrderShairEntity rESULT) {
		RESULT = rESULT;
	}
	   

}
