/*
 * Wraps a ClaimListDataEntity under a lowercase data field. It is the middle layer between
 * ClaimResultRootEntity and the CLAIMS list.
 */
package com.h9c.wukong.model.claimlistmodel;

import java.io.Serializable;

public class ClaimListRootEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private ClaimListDataEntity data;

    public ClaimListDataEntity getData() {
        return data;
    }

    public void setData(ClaimListDataEntity data) {
        this.data = data;
    }
}
