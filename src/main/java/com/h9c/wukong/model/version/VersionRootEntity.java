/*
 * Extends BaseEntity with one RESULT field carrying a VersionEntity. The getter returns null until
 * setRESULT is called.
 */
package com.h9c.wukong.model.version;

import com.h9c.wukong.model.BaseEntity;

public class VersionRootEntity extends BaseEntity {
	private static final long serialVersionUID = 1L;
	
	
	  private VersionEntity RESULT;

	/**
	 * @return  RESULT
	 */
	public VersionEntity getRESULT() {
		return RESULT;
	}

	/**
	 * @param 对RESULT进行赋值
	 */
	public void setRESULT(VersionEntity rESULT) {
		RESULT = rESULT;
	}
	  

}
