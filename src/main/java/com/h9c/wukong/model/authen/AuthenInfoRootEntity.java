/*
 * A reply envelope whose RESULT is one AuthenInfoEntity; pass this class as cls to
 * HttpHelper.post.
 */
package com.h9c.wukong.model.authen;

import com.h9c.wukong.model.BaseEntity;

public class AuthenInfoRootEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private AuthenInfoEntity RESULT;

    public AuthenInfoEntity getRESULT() {
        return RESULT;
    }
}
