/*
 * Base for response packets: it keeps the raw server text passed to the constructor next to a
 * success flag, an error code and an error message for subclasses to fill. parseData is each
 * subclass's hook for turning that text into data.
 */
package com.h9c.wukong.core;

public abstract class InPacket {

	/**
	 * ture 成功<br>
	 * false 失败
	 */
	protected boolean mState;
	/**
	 * 错误信息
	 */
	protected String mErrorInfo = "";
	/**
	 * 错误代码
	 */
	protected String mErrorCode = "";
	/**
	 * Http服务器返回的数据
	 */
	protected String mResponseContent;

	/**
	 * 解析完成的数据
	 */
	protected String mResultData;
	public static final int RETURN_SINGLE_MODEL = 1;
	public static final int RETURN_LIST_MODEL = 2;

	public InPacket(String responseContent) {
		this.mResponseContent = responseContent;
	}

	public String getErrorInfo() {
		return mErrorInfo;
	}

	public String getErrorCode() {
		return mErrorCode;
	}

	/**
	 * 获取数据
	 */
	public abstract Object parseData();
}
