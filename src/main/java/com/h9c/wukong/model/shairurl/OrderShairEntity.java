/*
 * Holds a single URL string with a plain getter and setter.
 */
package com.h9c.wukong.model.shairurl;

public class OrderShairEntity {
	private String URL;

	/**
	 * @return  URL
	 */
	public String getURL() {
		return URL;
	}

	/**
	 * @param 对URL进行赋值
	 */
	public void setURL(String uRL) {
		URL = uRL;
	}
	
	
}
