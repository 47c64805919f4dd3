/*
 * Wraps one ImageEntity as RESULT on top of BaseEntity. The URL is reached through
 * getRESULT().getIMAGE_URL(), which throws a NullPointerException if RESULT was never set.
 */
package com.h9c.wukong.model.image;

import com.h9c.wukong.model.BaseEntity;

public class ImageRootEntity extends BaseEntity {
    /**
     * RESULT : {"IMAGE_URL":"图片url"}
     */

    private static final long serialVersionUID = 1L;
    ImageEntity RESULT;

    public ImageEntity getRESULT() {
        return RESULT;
    }

    public void setRESULT(ImageEntity RESULT) {
        this.RESULT = RESULT;
    }
}
