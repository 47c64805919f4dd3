/*
 * Turns the raw reply text held by InPacket into a model object with Gson, binding the JSON
 * straight to the class the caller names. NetworkRequest uses it to parse replies into BaseEntity
 * subclasses.
 */
package com.h9c.wukong.core;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class CommonInPacket<T> extends InPacket {
	public CommonInPacket(String responseContent) {
		super(responseContent);
	}

	@Override
	public Object parseData() {
		return null;
	}

	public T parseData(Class<?> clazz) {
		return parseData(clazz, RETURN_SINGLE_MODEL, null);
	}

	// returnType and collectionType are not used; the response is always parsed into clazz
	@SuppressWarnings("unchecked")
	public T parseData(Class<?> clazz, int returnType, Type collectionType) {
		T responseData = null;
		try {
			Gson gson = new Gson();
			// Malformed JSON is printed and swallowed, so callers get null and must check for it.
			responseData = (T) gson.fromJson(mResponseContent, clazz);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return responseData;
	}

	/**
	 * 是否返回操作为成功
	 */
	public boolean isRetunrSuccess() {
		return mState;
	}

}
