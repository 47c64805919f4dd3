/*
 * Response wrapper whose RESULT is a JSON array, parsed into a list of AdInfoEntity; pass this
 * class as cls to NetworkRequest.
 */
package com.h9c.wukong.model.adinfo;

import com.h9c.wukong.model.BaseEntity;

import java.util.List;

public class AdInfoRootEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private List<AdInfoEntity> RESULT;

	public List<AdInfoEntity> getRESULT() {
		return RESULT;
	}

	public void setRESULT(List<AdInfoEntity> rESULT) {
		RESULT = rESULT;
	}

}
