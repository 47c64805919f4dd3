/*
 * Drains a Reader into a String through a 4096-char buffer, closing the reader even when a read
 * fails and rethrowing any IOException unchecked.
 */
package com.h9c.wukong.utils;

import java.io.IOException;
import java.io.Reader;

public class Strings {

	/**
	 * Reads the reader to its end and closes it.
	 */
	public static String toString(Reader reader) {
		StringBuilder sb = new StringBuilder();
		char[] buffer = new char[4096];
		try {
			try {
				int count;
				while ((count = reader.read(buffer)) != -1) {
					sb.append(buffer, 0, count);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}
}
