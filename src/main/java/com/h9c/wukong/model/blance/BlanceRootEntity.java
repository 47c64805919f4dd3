/*
 * A reply envelope for the balance; the records sit at getRESULT().getLIST().getARRAY().
 */
package com.h9c.wukong.model.blance;

import com.h9c.wukong.model.BaseEntity;

public class BlanceRootEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private BlanceEntity RESULT;

    public BlanceEntity getRESULT() {
        return RESULT;
    }
}
