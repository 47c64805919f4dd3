/*
 * Extends BaseEntity with a single RESULT field holding an OrderNoEntity. The getter returns null
 * until setRESULT is called, and the setter stores the reference as given.
 */
package com.h9c.wukong.model.orderno;

import com.h9c.wukong.model.BaseEntity;

public class OrderNoRootEntity extends BaseEntity{
	 private static final long serialVersionUID = 1L;
	   private OrderNoEntity RESULT;

	/**
	 * @return  RESULT
	 */
	public OrderNoEntity getRESULT() {
		return RESULT;
	}

	/**
	 * @param 对RESULT进行赋值
	 */
	public void setRESULT(OrderNoEntity rESULT) {
		RESULT = rESULT;
	}
	    

}
