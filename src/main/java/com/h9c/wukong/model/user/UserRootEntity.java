/*
 * Extends BaseEntity with one RESULT field carrying a UserEntity. setRESULT stores the reference
 * as given.
 */
package com.h9c.wukong.model.user;

import com.h9c.wukong.model.BaseEntity;

public class UserRootEntity extends BaseEntity{
	 private static final long serialVersionUID = 1L;
	   private UserEntity RESULT;

	/**
	 * @return  RESULT
	 */
	public UserEntity getRESULT() {
		return RESULT;
	}

	/**
	 * @param 对RESULT进行赋值
	 */
	public void setRESULT(UserEntity rESULT) {
		RESULT = rESULT;
	}
	   

}
