/*
 * Bundles three ordered fare lists, one per pax group, with string labels for the group type,
 * group pax and package class. The fare lists start empty, grow through the appending set methods
 * and are returned live by the getters. The three strings stay null until set.
 */
package com.zalsaro.tourism.model;

import java.util.ArrayList;

public class PeekGroupModel {
    private ArrayList<KeyValueBean> Grp1FareList = new ArrayList<>();
    private ArrayList<KeyValueBean> Grp2FareList = new ArrayList<>();
    private ArrayList<KeyValueBean> Grp3FareList = new ArrayList<>();
    private String groupTyp, groupPax, pkgClass;

    public ArrayList<KeyValueBean> getGrp1FareList() {
        return Grp1FareList;
    }

    /**
     * Appends to the first group's list, so repeated calls add duplicates rather than replacing.
     */
    public void setGrp1FareList(KeyValueBean grp1FareList) {
        Grp1FareList.add(grp1FareList);
    }

    public ArrayList<KeyValueBean> getGrp2FareList() {
        return Grp2FareList;
    }

    public void setGrp2FareList(KeyValueBean grp2FareList) {
        Grp2FareList.add(grp2FareList);
    }

    public ArrayList<KeyValueBean> getGrp3FareList() {
        return Grp3FareList;
    }

    public void setGrp3FareList(KeyValueBean grp3FareList) {
        Grp3FareList.add(grp3FareList);
    }

    public String getGroupTyp() {
        return groupTyp;
    }

    public void setGroupTyp(String groupTyp) {
        this.groupTyp = groupTyp;
    }

    public String getGroupPax() {
        return groupPax;
    }

    public void setGroupPax(String groupPax) {
        this.groupPax = groupPax;
    }

    public String getPkgClass() {
        return pkgClass;
    }

    public void setPkgClass(String pkgClass) {
        this.pkgClass = pkgClass;
    }
}
