/*
 * Extends BaseEntity with one RESULT field carrying a RemarkEntity. The field stays null until
 * setRESULT is called.
 */
package com.h9c.wukong.model.remark;

import com.h9c.wukong.model.BaseEntity;

public class RemarkRootEntity extends BaseEntity{
	private static final long serialVersionUID = 1L;
	
	   private RemarkEntity RESULT;

	/**
	 * @return  RESULT
	 */
	public RemarkEntity getRESULT() {
		return RESULT;
	}

	/**
	 * @param 对RESULT进行赋值
	 */
	public void setRESULT(RemarkEntity rESULT) {
		RESULT = rESULT;
	}
	   

}
