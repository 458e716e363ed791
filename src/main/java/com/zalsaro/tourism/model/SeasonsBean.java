/*
 * Describes one season category: its category and display text as strings, plus a list of
 * KeyValueBean normal fares that grows by one entry per set call.
 */
package com.zalsaro.tourism.model;

import java.util.ArrayList;

public class SeasonsBean {
    private String category;
    private String seasonText;

    public String getSeasonText() {
        return seasonText;
    }

    public void setSeasonText(String seasonText) {
        this.seasonText = seasonText;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public ArrayList<KeyValueBean> getNormalFareList() {
        return normalFareList;
    }

    public void setNormalFareList(KeyValueBean normalFareList) {
        this.normalFareList.add(normalFareList);
    }

    /**
     * Declared after its accessors but initialized at construction, so the getter never returns
     * null.
     */
    private ArrayList<KeyValueBean> normalFareList=new ArrayList<>();

}
