package com.h9c.wukong.model.carnewstyle;

import com.h9c.wukong.model.BaseEntity;

import java.util.List;
import java.util.Map;

/**
 * RESULT is a list of groups; each group is a list of one-entry label/value maps.
 */
public class CarNewStyleRootEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Read each map through entrySet to get its single pair; the keys differ from row to row.
     */
    private List<List<Map<String, String>>> RESULT;

    public List<List<Map<String, String>>> getRESULT() {
        return RESULT;
    }
}
