package com.h9c.wukong.model;

import java.io.Serializable;

/**
 * Reply envelope: RESPCODE "0" means success, otherwise RESPMSG explains.
 */
public class BaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both are null when the reply lacks them, so test with "0".equals(getRESPCODE()).
     */
    private String RESPCODE;
    private String RESPMSG;

    public String getRESPCODE() {
        return RESPCODE;
    }

    public String getRESPMSG() {
        return RESPMSG;
    }
}
