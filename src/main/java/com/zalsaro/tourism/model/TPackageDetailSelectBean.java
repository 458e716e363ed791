/*
 * Declares four private strings and a selectSpecialFare flag, with no methods.
 */
package com.zalsaro.tourism.model;

public class TPackageDetailSelectBean {
    private String boradStn, deBoradStn, selectCategory, selectPassenger;
    private boolean selectSpecialFare;
}
