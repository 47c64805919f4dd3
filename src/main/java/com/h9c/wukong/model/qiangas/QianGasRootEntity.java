/*
 * Extends BaseEntity with RESULT, a list of QianGasSecEntity. The data nests from standard, to
 * province, to city name strings.
 */
package com.h9c.wukong.model.qiangas;

import com.h9c.wukong.model.BaseEntity;

import java.util.List;

public class QianGasRootEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	  private List<QianGasSecEntity> RESULT;

	/**
	 * @return  RESULT
	 */
	public List<QianGasSecEntity> getRESULT() {
		return RESULT;
	}

	/**
	 * @param 对RESULT进行赋值
	 */
	public void setRESULT(List<QianGasSecEntity> rESULT) {
		RESULT = rESULT;
	}
	
	  

}
