/*
 * Plain holder for the advertisement and link URLs carried in the RESULT object of an AdRootEntity
 * reply. Gson fills the fields by reflection, and the getters and setters only pass values
 * through.
 */
package com.h9c.wukong.model.ad;

public class AdEntity {
	/**
	 * Gson binds each JSON key to the field with exactly the same name, so renaming a field leaves
	 * it null after parsing.
	 */
	private String FOUR_AD_URL;
	private String FIVE_AD_URL;
	private String SIX_AD_URL;
	private String PLUS_URL;
	private String LINK_URL;
	private String ANDROID_URL1;
	private String ANDROID_URL2;

	public String getFOUR_AD_URL() {
		return FOUR_AD_URL;
	}

	public void setFOUR_AD_URL(String fOUR_AD_URL) {
		FOUR_AD_URL = fOUR_AD_URL;
	}

	public String getFIVE_AD_URL() {
		return FIVE_AD_URL;
	}

	public void setFIVE_AD_URL(String fIVE_AD_URL) {
		FIVE_AD_URL = fIVE_AD_URL;
	}

	public String getSIX_AD_URL() {
		return SIX_AD_URL;
	}

	public void setSIX_AD_URL(String sIX_AD_URL) {
		SIX_AD_URL = sIX_AD_URL;
	}

	public String getPLUS_URL() {
		return PLUS_URL;
	}

	public void setPLUS_URL(String pLUS_URL) {
		PLUS_URL = pLUS_URL;
	}

	public String getLINK_URL() {
		return LINK_URL;
	}

	public void setLINK_URL(String lINK_URL) {
		LINK_URL = lINK_URL;
	}

	public String getANDROID_URL1() {
		return ANDROID_URL1;
	}

	public void setANDROID_URL1(String aNDROID_URL1) {
		ANDROID_URL1 = aNDROID_URL1;
	}

	public String getANDROID_URL2() {
		return ANDROID_URL2;
	}

	public void setANDROID_URL2(String aNDROID_URL2) {
		ANDROID_URL2 = aNDROID_URL2;
	}

}
