/*
 * Extends BaseEntity with RESULT, a list of ReportItemEntity with one item per reported field. The
 * list is kept by reference and is null until set.
 */
package com.h9c.wukong.model.reportitem;

import com.h9c.wukong.model.BaseEntity;

import java.util.List;

public class ReportItemRootEntity extends BaseEntity{

	private static final long serialVersionUID = 1L;
	
	private List<ReportItemEntity> RESULT;

	/**
	 * @return  RESULT
	 */
	public List<ReportItemEntity> getRESULT() {
		return RESULT;
	}

	/**
	 * @param 对RESULT进行赋值
	 */
	public void setRESULT(List<ReportItemEntity> rESULT) {
		RESULT = rESULT;
	}
	
	
}
