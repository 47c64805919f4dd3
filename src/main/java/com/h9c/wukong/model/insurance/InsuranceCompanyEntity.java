/*
 * Describes one insurance company by its string ID, NAME, IS_NEED_CODE and LETTER fields, plus a
 * Boolean isTitle flag. All values are stored and returned exactly as given.
 */
package com.h9c.wukong.model.insurance;

import com.h9c.wukong.model.BaseEntity;

public class InsuranceCompanyEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;
    private String ID;
    private String NAME;
    /**
     * Kept as a String, not a boolean, so callers must compare its text rather than test it
     * directly.
     */
    private String IS_NEED_CODE;
    /**
     * This is a boxed Boolean, so it is null until setIsTitle is called. Unboxing it in a
     * condition before then throws a NullPointerException.
     */
    private Boolean isTitle;
    private String LETTER;

    public Boolean getIsTitle() {
        return isTitle;
    }

    public void setIsTitle(Boolean isTitle) {
        this.isTitle = isTitle;
    }

    public String getLETTER() {
        return LETTER;
    }

    public void setLETTER(String LETTER) {
        this.LETTER = LETTER;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getIS_NEED_CODE() {
        return IS_NEED_CODE;
    }

    public void setIS_NEED_CODE(String IS_NEED_CODE) {
        this.IS_NEED_CODE = IS_NEED_CODE;
    }
}
