package com.ixbelio.android.kral.model.entity;

/**
 * Settings for ads, held as category, section and target strings.
 */
public class AdSettings extends BaseEntity {

    private String category,section,target;

    public AdSettings(){

    }

    /**
     * Trims the stored target in place, then drops one trailing comma, so " a,b, " gives "a,b".
     * A missing target gives "".
     */
    public String getTarget() {
        this.target = this.target == null ? "" : this.target.trim();
        String retVal = this.target;
        if (retVal.endsWith(",")){
            return retVal.substring(0,retVal.length()-1);
        }else{
            return retVal;
        }
    }

    public String getCategory() {
        return category;
    }

    public String getSection() {
        return section;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setTarget(String target) {
        this.target = target;
    }

}
