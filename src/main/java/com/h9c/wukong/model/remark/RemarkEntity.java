/*
 * Holds a single TITLE string with a plain getter and setter.
 */
package com.h9c.wukong.model.remark;

public class RemarkEntity {
	private String TITLE;

	/**
	 * @return  TITLE
	 */
	public String getTITLE() {
		return TITLE;
	}

	/**
	 * @param 对TITLE进行赋值
	 */
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	
	
}
