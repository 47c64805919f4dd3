/*
 * Holds the CAN_SEARCH flag and the REASON message as two Strings. The flag stays text, so callers
 * must compare its string value rather than test a boolean.
 */
package com.h9c.wukong.model.checktime;

public class ChecktimeEntity {

    /**
     * CAN_SEARCH : 0
     * REASON : 请完成保险认证，再进行查询相关操作。
     */

    private String CAN_SEARCH;
    private String REASON;

    public String getCAN_SEARCH() {
        return CAN_SEARCH;
    }

    public void setCAN_SEARCH(String CAN_SEARCH) {
        this.CAN_SEARCH = CAN_SEARCH;
    }

    public String getREASON() {
        return REASON;
    }

    public void setREASON(String REASON) {
        this.REASON = REASON;
    }
}
