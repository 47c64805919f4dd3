/*
 * RESULT here is a single plain String rather than a nested object, so callers read the status
 * value straight from getRESULT.
 */
package com.h9c.wukong.model.claimmodel;

import com.h9c.wukong.model.BaseEntity;

/**
 * 获取理赔状态信息
 *
 */
public class ClaimSwitchModel extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String RESULT;

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }

}
