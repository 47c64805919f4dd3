/*
 * A reply envelope whose RESULT is a list of AuthenRightModel rows; check getRESPCODE() before
 * reading it.
 */
package com.h9c.wukong.model.authenright;

import com.h9c.wukong.model.BaseEntity;

import java.util.List;

public class AuthenRightRootModel extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private List<AuthenRightModel> RESULT;

    public List<AuthenRightModel> getRESULT() {
        return RESULT;
    }
}
