/*
 * Wraps a CodeEntity as RESULT; unlike most sibling root entities, it does not extend BaseEntity.
 */
package com.h9c.wukong.model.code;

public class CodeRootEntity {

    private CodeEntity RESULT;

    public CodeEntity getRESULT() {
        return RESULT;
    }

    public void setRESULT(CodeEntity RESULT) {
        this.RESULT = RESULT;
    }
}
