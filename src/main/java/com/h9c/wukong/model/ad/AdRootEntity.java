/*
 * Response wrapper whose RESULT is one AdEntity object, alongside BaseEntity's RESPCODE and
 * RESPMSG.
 */
package com.h9c.wukong.model.ad;

import com.h9c.wukong.model.BaseEntity;

public class AdRootEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	private AdEntity RESULT;

	public AdEntity getRESULT() {
		return RESULT;
	}

	public void setRESULT(AdEntity rESULT) {
		RESULT = rESULT;
	}

}
