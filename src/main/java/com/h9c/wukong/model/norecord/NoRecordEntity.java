/*
 * A single IS_HAVE string, kept as text rather than a boolean.
 */
package com.h9c.wukong.model.norecord;

public class NoRecordEntity {

    private String IS_HAVE;

    public String getIS_HAVE() {
        return IS_HAVE;
    }
}
