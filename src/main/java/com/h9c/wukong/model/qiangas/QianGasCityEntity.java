/*
 * Pairs a province name with the list of its city names, kept as plain strings. QianGasSecEntity
 * groups these entries under a STANDARD value.
 */
package com.h9c.wukong.model.qiangas;

import java.util.List;

public class QianGasCityEntity {
	private String PROVINCE;
	/**
	 * Stored by reference as passed to the setter. The field is null until set.
	 */
	private List<String> CITY_LIST;
	/**
	 * @return  PROVINCE
	 */
	public String getPROVINCE() {
		return PROVINCE;
	}
	/**
	 * @param 对PROVINCE进行赋值
	 */
	public void setPROVINCE(String pROVINCE) {
		PROVINCE = pROVINCE;
	}
	/**
	 * @return  CITY_LIST
	 */
	public List<String> getCITY_LIST() {
		return CITY_LIST;
	}
	/**
	 * @param 对CITY_LIST进行赋值
	 */
	public void setCITY_LIST(List<String> cITYLIST) {
		CITY_LIST = cITYLIST;
	}
	
	

}
