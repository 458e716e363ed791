/*
 * Remembers the last sort key as a string, starting as an empty string rather than null.
 */
package com.zalsaro.tourism.model;

import java.io.Serializable;

public class SortStateBean implements Serializable {

    private String lastSortBy = "";

    public String getLastSortBy() {
        return lastSortBy;
    }

    public void setLastSortBy(String lastSortBy) {
        this.lastSortBy = lastSortBy;
    }
}
