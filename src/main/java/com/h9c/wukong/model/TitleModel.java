/*
 * A plain mutable holder of three strings; every field stays null until its setter runs, and
 * nothing checks or links the values.
 */
package com.h9c.wukong.model;

/**
 * A label/value row built on the client, not parsed from JSON.
 */
public class TitleModel {

    private String title;
    private String content;
    private String status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
