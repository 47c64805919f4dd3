/*
 * A reply envelope whose RESULT is one CarStyleEntity rather than a list.
 */
package com.h9c.wukong.model.catstyle;

import com.h9c.wukong.model.BaseEntity;

public class CarStyleRootEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private CarStyleEntity RESULT;

    public CarStyleEntity getRESULT() {
        return RESULT;
    }
}
