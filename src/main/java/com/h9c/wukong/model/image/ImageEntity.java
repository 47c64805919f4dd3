/*
 * Holds the IMAGE_URL string of one image, set and read through plain accessors without
 * validation.
 */
package com.h9c.wukong.model.image;

public class ImageEntity {

    /**
     * IMAGE_URL : 图片url
     */

    private String IMAGE_URL;

    public String getIMAGE_URL() {
        return IMAGE_URL;
    }

    public void setIMAGE_URL(String IMAGE_URL) {
        this.IMAGE_URL = IMAGE_URL;
    }
}
