/*
 * Holds one order ID as a string, with a plain getter and setter and no checks on the value.
 */
package com.h9c.wukong.model.orderno;

public class OrderNoEntity {
	 private String  ORDER_ID;

	/**
	 * @return  ORDER_ID
	 */
	public String getORDER_ID() {
		return ORDER_ID;
	}

	/**
	 * @param 对ORDER_ID进行赋值
	 */
	public void setORDER_ID(String oRDERID) {
		ORDER_ID = oRDERID;
	}
	 

}
