/*
 * Response wrapper holding a list of CityEntity provinces; Gson fills the package-private RESULT
 * field by reflection like any other.
 */
package com.h9c.wukong.model.authcity;

import com.h9c.wukong.model.BaseEntity;

import java.util.List;

public class CityRootEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	List<CityEntity> RESULT;

	public List<CityEntity> getRESULT() {
		return RESULT;
	}

	public void setRESULT(List<CityEntity> rESULT) {
		RESULT = rESULT;
	}
}
