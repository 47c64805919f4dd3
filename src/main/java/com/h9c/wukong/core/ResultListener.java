/*
 * onSucess gets the parsed BaseEntity; onFail always gets an empty string.
 */
package com.h9c.wukong.core;

public interface ResultListener {
	public void onSucess(Object obj);

	public void onFail(Object obj);

	public void onFinally();
}
