/*
 * Holds a source city name and whether that city is selected. The flag starts false and the name
 * stays null until set.
 */
package com.zalsaro.tourism.model;

import java.io.Serializable;

public class SourceCityBean implements Serializable {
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

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    private boolean isSelected;
}
