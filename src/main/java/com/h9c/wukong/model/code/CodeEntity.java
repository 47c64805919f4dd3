/*
 * Holds one CODE_URL string with a plain getter and setter.
 */
package com.h9c.wukong.model.code;

public class CodeEntity {

    private String CODE_URL;

    public String getCODE_URL() {
        return CODE_URL;
    }

    public void setCODE_URL(String CODE_URL) {
        this.CODE_URL = CODE_URL;
    }
}
