/*
 * The object under BlanceEntity.LIST: the balance as a string, beside the ARRAY of BlanceItem
 * records.
 */
package com.h9c.wukong.model.blance;

import java.util.List;

public class BlanceList {

    private String USER_BALANCE;
    private List<BlanceItem> ARRAY;

    public String getUSER_BALANCE() {
        return USER_BALANCE;
    }

    public List<BlanceItem> getARRAY() {
        return ARRAY;
    }
}
