/*
 * Groups one TPackageInfo with lists of boarding and de-boarding TStationInfo entries, several
 * string lists, the TPackageClassBean entries, and a map from a key string to a list of day
 * strings. List setters append one item per call and getters return the live collections. pkgInfo,
 * boardDest and deBoardSrc are plain references that each setter replaces.
 */
package com.zalsaro.tourism.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PackageBookDetailBean {

    private ArrayList<String> iCardTypes = new ArrayList<>();
    private TPackageInfo pkgInfo;
    private ArrayList<TStationInfo> boardStation = new ArrayList<>();
    private ArrayList<TStationInfo> deBoardStation = new ArrayList<>();
    private ArrayList<String> doJourny = new ArrayList<>();
    private ArrayList<String> sourceInfo = new ArrayList<>();
    private ArrayList<TPackageClassBean> pkgClass = new ArrayList<>();
    /**
     * A LinkedHashMap keeps keys in the order they were first put, so iterating getDateOfTour
     * follows that order. Putting an existing key again replaces its day list but keeps the key's
     * original position.
     */
    private LinkedHashMap<String,ArrayList<String>> dateOfTour = new LinkedHashMap<String,ArrayList<String>>();
    private String boardDest;
    private String deBoardSrc;

    public LinkedHashMap<String, ArrayList<String>> getDateOfTour() {
        return dateOfTour;
    }

    /**
     * This stores the caller's list itself rather than a copy, so later changes to dayValues show
     * up through getDateOfTour. LinkedHashMap also accepts a null key or a null value here.
     */
    public void setDateOfTour(String keys, ArrayList<String> dayValues) {
        this.dateOfTour.put(keys, dayValues);
    }

    public ArrayList<String> getiCardTypes() {
        return iCardTypes;
    }

    public void setiCardTypes(String iCardTypes) {
        this.iCardTypes.add(iCardTypes);
    }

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

    public ArrayList<TPackageClassBean> getPkgClass() {
        return pkgClass;
    }

    public void setPkgClass(TPackageClassBean pkgClass) {
        this.pkgClass.add(pkgClass);
    }

    public String getBoardDest() {
        return boardDest;
    }

    public void setBoardDest(String boardDest) {
        this.boardDest = boardDest;
    }

    public String getDeBoardSrc() {
        return deBoardSrc;
    }

    public void setDeBoardSrc(String deBoardSrc) {
        this.deBoardSrc = deBoardSrc;
    }
}
