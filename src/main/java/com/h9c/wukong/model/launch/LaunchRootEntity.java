/*
 * A reply envelope whose RESULT is a single AdEntity; pass this class as cls to HttpHelper.post.
 */
package com.h9c.wukong.model.launch;

import com.h9c.wukong.model.BaseEntity;
import com.h9c.wukong.model.ad.AdEntity;

public class LaunchRootEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private AdEntity RESULT;

    public AdEntity getRESULT() {
        return RESULT;
    }
}
