/*
 * Extends BaseEntity with RESULT, a SearchObj holding create time, finish time and tips strings.
 * The field is null until set.
 */
package com.h9c.wukong.model.result;

import com.h9c.wukong.model.BaseEntity;

public class SearchResult extends BaseEntity {

	private static final long serialVersionUID = 1L;

	SearchObj RESULT;

	/**
	 * @return RESULT
	 */
	public SearchObj getRESULT() {
		return RESULT;
	}

	/**
	 * @param 对RESULT
	 *            进行赋值
	 */
	public void setRESULT(SearchObj rESULT) {
		RESULT = rESULT;
	}

}
