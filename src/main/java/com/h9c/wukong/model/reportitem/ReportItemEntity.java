/*
 * Describes one report field: a FIELD key plus two title and description pairs. One pair is for
 * the normal case and one is for the abnormal case. All five values are plain strings stored
 * without checks.
 */
package com.h9c.wukong.model.reportitem;

public class ReportItemEntity {
	 /**
	  * Key of the reported field. The four strings below give its texts.
	  */
	 private String FIELD ;
	 /**
	  * Title and description for the normal case. The class does not choose between the normal and
	  * abnormal pairs, so callers must pick one.
	  */
	 private String TITLE_NORMAL;
	 private String DESCRIPTION_NORMAL ;
	 /**
	  * Counterpart title and description for the abnormal case, read the same way.
	  */
	 private String TITLE_ABNORMAL ;
	 private String DESCRIPTION_ABNORMAL;
	/**
	 * @return  FIELD
	 */
	public String getFIELD() {
		return FIELD;
	}
	/**
	 * @param 对FIELD进行赋值
	 */
	public void setFIELD(String fIELD) {
		FIELD = fIELD;
	}
	/**
	 * @return  TITLE_NORMAL
	 */
	public String getTITLE_NORMAL() {
		return TITLE_NORMAL;
	}
	/**
	 * @param 对TITLE_NORMAL进行赋值
	 */
	public void setTITLE_NORMAL(String tITLENORMAL) {
		TITLE_NORMAL = tITLENORMAL;
	}
	/**
	 * @return  DESCRIPTION_NORMAL
	 */
	public String getDESCRIPTION_NORMAL() {
		return DESCRIPTION_NORMAL;
	}
	/**
	 * @param 对DESCRIPTION_NORMAL进行赋值
	 */
	public void setDESCRIPTION_NORMAL(String dESCRIPTIONNORMAL) {
		DESCRIPTION_NORMAL = dESCRIPTIONNORMAL;
	}
	/**
	 * @return  TITLE_ABNORMAL
	 */
	public String getTITLE_ABNORMAL() {
		return TITLE_ABNORMAL;
	}
	/**
	 * @param 对TITLE_ABNORMAL进行赋值
	 */
	public void setTITLE_ABNORMAL(String tITLEABNORMAL) {
		TITLE_ABNORMAL = tITLEABNORMAL;
	}
	/**
	 * @return  DESCRIPTION_ABNORMAL
	 */
	public String getDESCRIPTION_ABNORMAL() {
		return DESCRIPTION_ABNORMAL;
	}
	/**
	 * @param 对DESCRIPTION_ABNORMAL进行赋值
	 */
	public void setDESCRIPTION_ABNORMAL(String dESCRIPTIONABNORMAL) {
		DESCRIPTION_ABNORMAL = dESCRIPTIONABNORMAL;
	}
	
	

}
