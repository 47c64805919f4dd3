/*
 * Response wrapper whose RESULT is a JSON array, parsed into a list of AreaListEntity; pass this
 * class as cls to NetworkRequest.
 */
package com.h9c.wukong.model.area;

import com.h9c.wukong.model.BaseEntity;

import java.util.List;

public class AreaRootEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private List<AreaListEntity> RESULT;

	public List<AreaListEntity> getRESULT() {
		return RESULT;
	}

	public void setRESULT(List<AreaListEntity> rESULT) {
		RESULT = rESULT;
	}

}
