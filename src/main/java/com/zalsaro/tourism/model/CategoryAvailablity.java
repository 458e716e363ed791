package com.zalsaro.tourism.model;

/**
 * Avail and code start as empty strings, so their getters give "" rather than null until set
 * otherwise; the name starts null. selected starts false.
 */
public class CategoryAvailablity {
    private String catgoryName;
    private String catgoryAvail = "";
    private String catgoryCode = "";
    boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getCatgoryName() {
        return catgoryName;
    }

    public void setCatgoryName(String catgoryName) {
        this.catgoryName = catgoryName;
    }

    public String getCatgoryAvail() {
        return catgoryAvail;
    }

    public void setCatgoryAvail(String catgoryAvail) {
        this.catgoryAvail = catgoryAvail;
    }

    public String getCatgoryCode() {
        return catgoryCode;
    }

    public void setCatgoryCode(String catgoryCode) {
        this.catgoryCode = catgoryCode;
    }
}
