/*
 * Of the six delivered fields (date, kilometers, type, content, status and images), only content
 * and status are writable; the nine client fields start as null, false or 0 until set. Because the
 * row is Serializable, it keeps that client state when sent whole to another screen.
 */
package com.h9c.wukong.model.orderdetail;

import java.io.Serializable;

/**
 * One maintenance record; its JSON keys are lower camel case. adapterType, hidden, first,
 * imageUrl1..3 and tag1..3 are row state set on the client.
 */
public class ReportWordEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String date;
    private String kilometers;
    private String type;
    private String content;
    private String status;
    /**
     * The getter returns this same array, not a copy, so writing into getImages() changes the row.
     */
    private String[] images;
    private String adapterType;
    /**
     * hidden and first start false on every new row, so only rows set explicitly become hidden or
     * first.
     */
    private boolean hidden;
    private boolean first;
    /**
     * Three numbered slots rather than an array; a caller that fills them from images must handle
     * fewer than three entries, and with two images, imageUrl3 stays null.
     */
    private String imageUrl1;
    private String imageUrl2;
    private String imageUrl3;
    /**
     * These are ints that start at 0, so a tag of 0 cannot be told apart from one that was never
     * set.
     */
    private int tag1;
    private int tag2;
    private int tag3;

    public String getDate() {
        return date;
    }

    public String getKilometers() {
        return kilometers;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String[] getImages() {
        return images;
    }

    public String getAdapterType() {
        return adapterType;
    }

    public void setAdapterType(String adapterType) {
        this.adapterType = adapterType;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public void setImageUrl3(String imageUrl3) {
        this.imageUrl3 = imageUrl3;
    }

    public int getTag1() {
        return tag1;
    }

    public void setTag1(int tag1) {
        this.tag1 = tag1;
    }

    public int getTag2() {
        return tag2;
    }

    public void setTag2(int tag2) {
        this.tag2 = tag2;
    }

    public int getTag3() {
        return tag3;
    }

    public void setTag3(int tag3) {
        this.tag3 = tag3;
    }
}
