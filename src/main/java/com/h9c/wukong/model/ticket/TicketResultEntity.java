/*
 * Holds a list of TicketEntity items and a TOTAL_PAGE count. The count is kept as a string, so
 * callers must parse it before using it as a number.
 */
package com.h9c.wukong.model.ticket;

import java.util.List;

public class TicketResultEntity {
	/**
	 * Stored by reference as passed to setLIST. The field is null until set.
	 */
	private List<TicketEntity> LIST;
	private String TOTAL_PAGE;
	/**
	 * @return  LIST
	 */
	public List<TicketEntity> getLIST() {
		return LIST;
	}
	/**
	 * @param 对LIST进行赋值
	 */
	public void setLIST(List<TicketEntity> lIST) {
		LIST = lIST;
	}
	/**
	 * @return  TOTAL_PAGE
	 */
	public String getTOTAL_PAGE() {
		return TOTAL_PAGE;
	}
	/**
	 * @param 对TOTAL_PAGE进行赋值
	 */
	public void setTOTAL_PAGE(String tOTALPAGE) {
		TOTAL_PAGE = tOTALPAGE;
	}
	
	
}
