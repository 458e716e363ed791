package com.zalsaro.tourism.model;

/**
 *
 * Model Bean for TitleKey and TitleValue
 * which are fields of Key-value pair of many categories
 * for the Overview section
 *
 */
public class KeyValueBean {

    /**
     * The capitalised fields are private and are reached only through getTitleKey, getTitleValue
     * and their setters.
     */
    private String TitleKey;
    private String TitleValue;

    public String getTitleKey() {
        return TitleKey;
    }

    public void setTitleKey(String titleKey) {
        TitleKey = titleKey;
    }

    public String getTitleValue() {
        return TitleValue;
    }

    public void setTitleValue(String titleValue) {
        TitleValue = titleValue;
    }
}
