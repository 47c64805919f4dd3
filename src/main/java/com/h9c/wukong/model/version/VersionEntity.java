/*
 * Carries update data as four strings: a force flag, a need-update flag, a download URL and an
 * update tip. Each value has a plain getter and setter.
 */
package com.h9c.wukong.model.version;

public class VersionEntity {
	
	
	/**
	 * The flags are strings, not booleans, so checks must compare text and allow for null.
	 */
	private  String IS_FORCE ;
	private String DOWNLOAD_URL;
	/**
	 * Read separately from IS_FORCE. The class does not link either flag to the other.
	 */
	private String IS_NEED_UPDATE;
	/**
	 * Free text, stored as given and returned unchanged.
	 */
	private String UPDATE_TIP;
	/**
	 * @return  IS_FORCE
	 */
	public String getIS_FORCE() {
		return IS_FORCE;
	}
	/**
	 * @param 对IS_FORCE进行赋值
	 */
	public void setIS_FORCE(String iSFORCE) {
		IS_FORCE = iSFORCE;
	}
	/**
	 * @return  DOWNLOAD_URL
	 */
	public String getDOWNLOAD_URL() {
		return DOWNLOAD_URL;
	}
	/**
	 * @param 对DOWNLOAD_URL进行赋值
	 */
	public void setDOWNLOAD_URL(String dOWNLOADURL) {
		DOWNLOAD_URL = dOWNLOADURL;
	}
	/**
	 * @return  IS_NEED_UPDATE
	 */
	public String getIS_NEED_UPDATE() {
		return IS_NEED_UPDATE;
	}
	/**
	 * @param 对IS_NEED_UPDATE进行赋值
	 */
	public void setIS_NEED_UPDATE(String iSNEEDUPDATE) {
		IS_NEED_UPDATE = iSNEEDUPDATE;
	}
	public String getUPDATE_TIP() {
		return UPDATE_TIP;
	}
	public void setUPDATE_TIP(String uPDATE_TIP) {
		UPDATE_TIP = uPDATE_TIP;
	}
	
	
	

}
