/*
 * Carries a RESULT list of CityEntity records on top of BaseEntity. The setter stores the caller's
 * list reference and the getter returns that same list.
 */
package com.h9c.wukong.model.city;

import com.h9c.wukong.model.BaseEntity;

import java.util.List;

public class CityRootEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;
    List<CityEntity> RESULT;
    
    public List<CityEntity> getRESULT() {
        return RESULT;
    }
    
    public void setRESULT(List<CityEntity> RESULT) {
        this.RESULT = RESULT;
    }
}
