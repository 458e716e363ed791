package com.zalsaro.tourism.model;

public class SourceCityBean {
    private String scourceCityName;

    public String getScourceCityName() {
        return scourceCityName;
    }

    public void setScourceCityName(String scourceCityName) {
        this.scourceCityName = scourceCityName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The setter is named setIsSelected while the getter is isSelected. The flag starts false.
     */
    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    private boolean isSelected;
}
