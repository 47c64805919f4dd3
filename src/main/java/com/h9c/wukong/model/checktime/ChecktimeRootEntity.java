/*
 * Wraps one ChecktimeEntity as RESULT on top of BaseEntity. getRESULT returns null until setRESULT
 * is called, so callers should check it before reading REASON.
 */
package com.h9c.wukong.model.checktime;

import com.h9c.wukong.model.BaseEntity;

public class ChecktimeRootEntity extends BaseEntity {
    /**
     * RESULT : {"CAN_SEARCH":"0","REASON":"请完成保险认证，再进行查询相关操作。"}
     */

    private static final long serialVersionUID = 1L;
    ChecktimeEntity RESULT;

    public ChecktimeEntity getRESULT() {
        return RESULT;
    }

    public void setRESULT(ChecktimeEntity RESULT) {
        this.RESULT = RESULT;
    }
}
