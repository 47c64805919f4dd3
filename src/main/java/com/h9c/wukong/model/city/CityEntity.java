/*
 * One PROVINCE string paired with its list of CITIES names, a two-level grouping.
 */
package com.h9c.wukong.model.city;

import java.util.List;

public class CityEntity {

    private String PROVINCE;
    private List<String> CITIES;

    public String getPROVINCE() {
        return PROVINCE;
    }

    public List<String> getCITIES() {
        return CITIES;
    }
}
