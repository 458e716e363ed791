/*
 * Holds a private key string and value string with no accessors.
 */
package com.zalsaro.tourism.model;

public class PackageDetails {

    private String pkgDetailKey;
    private String pkgDetailValue;
}
