/*
 * Describes one province: its name, a LETTER string, a TYPE string and the list of QianCityEntity
 * under it. Instances sit in the RESULT list of QianCityRootEntity.
 */
package com.h9c.wukong.model.qiancity;

import java.util.List;

public class QianProvinceEntity {
	private String PROVINCE;
	private String LETTER;
	/**
	 * setCITIES keeps the caller's list by reference, so later changes to that list show here. The
	 * field is null until it is set.
	 */
	private List<QianCityEntity> CITIES;
	private String TYPE;
	/**
	 * @return  PROVINCE
	 */
	public String getPROVINCE() {
		return PROVINCE;
	}
	
	
	/**
	 * @return  TYPE
	 */
	public String getTYPE() {
		return TYPE;
	}


	/**
	 * @param 对TYPE进行赋值
	 */
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}


	/**
	 * @param 对PROVINCE进行赋值
	 */
	public void setPROVINCE(String pROVINCE) {
		PROVINCE = pROVINCE;
	}
	/**
	 * @return  LETTER
	 */
	public String getLETTER() {
		return LETTER;
	}
	/**
	 * @param 对LETTER进行赋值
	 */
	public void setLETTER(String lETTER) {
		LETTER = lETTER;
	}
	/**
	 * @return  CITIES
	 */
	public List<QianCityEntity> getCITIES() {
		return CITIES;
	}
	/**
	 * @param 对CITIES进行赋值
	 */
	public void setCITIES(List<QianCityEntity> cITIES) {
		CITIES = cITIES;
	}
	
	
	

}
