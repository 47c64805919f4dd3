/*
 * Extends BaseEntity with RESULT, a list of QianProvinceEntity. Each province holds its own list
 * of QianCityEntity, which gives a province-to-city tree.
 */
package com.h9c.wukong.model.qiancity;

import com.h9c.wukong.model.BaseEntity;

import java.util.List;

public class QianCityRootEntity extends BaseEntity {
	  private static final long serialVersionUID = 1L;
	  private List<QianProvinceEntity> RESULT;
	/**
	 * @return  RESULT
	 */
	public List<QianProvinceEntity> getRESULT() {
		return RESULT;
	}
	/**
	 * @param 对RESULT进行赋值
	 */
	public void setRESULT(List<QianProvinceEntity> rESULT) {
		RESULT = rESULT;
	}
	   

}
