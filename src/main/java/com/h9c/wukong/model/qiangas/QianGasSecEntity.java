/*
 * Groups QianGasCityEntity entries under one STANDARD string. Each entry is a province with its
 * city names. QianGasRootEntity holds a list of these groups.
 */
package com.h9c.wukong.model.qiangas;

import java.util.List;

public class QianGasSecEntity {
	private String STANDARD;
	/**
	 * Kept by reference, not copied. The field is null until setLIST is called.
	 */
	private List<QianGasCityEntity> LIST;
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
	/**
	 * @return  LIST
	 */
	public List<QianGasCityEntity> getLIST() {
		return LIST;
	}
	/**
	 * @param 对LIST进行赋值
	 */
	public void setLIST(List<QianGasCityEntity> lIST) {
		LIST = lIST;
	}
	

}
