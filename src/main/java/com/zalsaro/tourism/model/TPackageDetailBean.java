/*
 * Aggregates the details of one package: a TPackageInfo header plus ordered lists of ID card
 * types, boarding and deboarding stations, doJourny strings, source info strings and
 * TPackageClassBean entries. Each list is created empty, grows through a set method that appends,
 * and is returned by reference from its getter. By contrast, pkgInfo is a single replaceable
 * reference that stays null until set.
 */
package com.zalsaro.tourism.model;

import java.util.ArrayList;

public class TPackageDetailBean {

    /**
     * Unlike the lists, this field is overwritten on each set call and may be null.
     */
    private TPackageInfo pkgInfo;

    private ArrayList<String>iCardTypes= new ArrayList<>();
    public ArrayList<String> getiCardTypes() {
        return iCardTypes;
    }

    public void setiCardTypes(String iCardTypes) {
        this.iCardTypes.add(iCardTypes);
    }
    private ArrayList<TStationInfo> boardStation=new ArrayList<>();
    private ArrayList<TStationInfo> deBoardStation=new ArrayList<>();
    private ArrayList<String> doJourny=new ArrayList<>();

    public TPackageInfo getPkgInfo() {
        return pkgInfo;
    }

    public void setPkgInfo(TPackageInfo pkgInfo) {
        this.pkgInfo = pkgInfo;
    }

    public ArrayList<TStationInfo> getBoardStation() {
        return boardStation;
    }

    public void setBoardStation(TStationInfo boardStation) {
        this.boardStation.add(boardStation);
    }

    public ArrayList<TStationInfo> getDeBoardStation() {
        return deBoardStation;
    }

    public void setDeBoardStation(TStationInfo deBoardStation) {
        this.deBoardStation.add(deBoardStation);
    }

    public ArrayList<String> getDoJourny() {
        return doJourny;
    }

    public void setDoJourny(String doJourny) {
        this.doJourny.add(doJourny);
    }


    public ArrayList<String> getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(String sourceInfo) {
        this.sourceInfo.add(sourceInfo);
    }

    private ArrayList<String> sourceInfo=new ArrayList<>();

    public ArrayList<TPackageClassBean> getPkgClass() {
        return pkgClass;
    }

    /**
     * Adds one class per call, and the list keeps insertion order.
     */
    public void setPkgClass(TPackageClassBean pkgClass) {
        this.pkgClass.add(pkgClass);
    }

    private ArrayList<TPackageClassBean> pkgClass =new ArrayList<>();

}
