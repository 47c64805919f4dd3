/*
 * Extends BaseEntity with RESULT, a TicketResultEntity that carries the ticket list and the page
 * total. The field is null until set.
 */
package com.h9c.wukong.model.ticket;

import com.h9c.wukong.model.BaseEntity;

public class TicketRootEntity extends BaseEntity{

	private static final long serialVersionUID = 1L;
	
	 private TicketResultEntity RESULT;

	/**
	 * @return  RESULT
	 */
	public TicketResultEntity getRESULT() {
		return RESULT;
	}

	/**
	 * @param 对RESULT进行赋值
	 */
	public void setRESULT(TicketResultEntity rESULT) {
		RESULT = rESULT;
	}
	 

}
