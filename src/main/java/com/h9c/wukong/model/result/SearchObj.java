package com.h9c.wukong.model.result;

/**
 * Both times are kept as raw Strings, so no format is checked and no ordering between them is
 * enforced here.
 */
public class SearchObj {
	private String CREATE_TIME;
	private String FINISH_TIME;
	/**
	 * TIPS is a free String, stored alongside the two times without being checked.
	 */
	private String TIPS;

	/**
	 * @return CREATE_TIME
	 */
	public String getCREATE_TIME() {
		return CREATE_TIME;
	}

	/**
	 * @param 对CREATE_TIME
	 *            进行赋值
	 */
	public void setCREATE_TIME(String cREATETIME) {
		CREATE_TIME = cREATETIME;
	}

	/**
	 * @return FINISH_TIME
	 */
	public String getFINISH_TIME() {
		return FINISH_TIME;
	}

	/**
	 * @param 对FINISH_TIME
	 *            进行赋值
	 */
	public void setFINISH_TIME(String fINISHTIME) {
		FINISH_TIME = fINISHTIME;
	}

	/**
	 * @return TIPS
	 */
	public String getTIPS() {
		return TIPS;
	}

	/**
	 * @param 对TIPS
	 *            进行赋值
	 */
	public void setTIPS(String tIPS) {
		TIPS = tIPS;
	}

}
