/*
 * Holds a city name and a STANDARD string for one city. QianProvinceEntity keeps a list of these
 * under CITIES. Both values are stored as given, without checks.
 */
package com.h9c.wukong.model.qiancity;

public class QianCityEntity {
	private String CITY_NAME ;
	private String STANDARD;
	
	/**
	 * @return  CITY_NAME
	 */
	public String getCITY_NAME() {
		return CITY_NAME;
	}
	/**
	 * @param 对CITY_NAME进行赋值
	 */
	public void setCITY_NAME(String cITYNAME) {
		CITY_NAME = cITYNAME;
	}
	/**
	 * @return  STANDARD
	 */
	public String getSTANDARD() {
		return STANDARD;
	}
	/**
	 * @param 对STANDARD进行赋值
	 */
	public void setSTANDARD(String sTANDARD) {
		STANDARD = sTANDARD;
	}
	
	
	
}
