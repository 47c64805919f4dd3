/*
 * One province and the names of the cities under it, an element of CityRootEntity's RESULT array;
 * Gson matches fields by their exact names.
 */
package com.h9c.wukong.model.authcity;

import java.util.List;

public class CityEntity {
	private String PROVINCE;
	private List<String> CITIES;

	public String getPROVINCE() {
		return PROVINCE;
	}

	public void setPROVINCE(String pROVINCE) {
		PROVINCE = pROVINCE;
	}

	public List<String> getCITIES() {
		return CITIES;
	}

	public void setCITIES(List<String> cITIES) {
		CITIES = cITIES;
	}
}
