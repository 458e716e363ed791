package com.zalsaro.tourism.model;

import java.io.Serializable;

/**
 * An entry of the search list: a city, source-destination pair or package, and which of them it is.
 */
public class TAllPackagesBean implements Serializable {
    private String packageName = "";
    private String packageFrom = "";

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageFrom() {
        return packageFrom;
    }

    public void setPackageFrom(String packageFrom) {
        this.packageFrom = packageFrom;
    }
}
