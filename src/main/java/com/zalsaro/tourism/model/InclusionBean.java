/*
 * Collects a package's inclusion data into seven separate lists, each created empty at
 * construction so no getter returns null. Every setX method appends its one argument to the
 * matching list instead of replacing it, so callers fill a list by calling the setter once per
 * entry, in the order entries should appear. Getters return the live list, so changes made through
 * them are seen by every later reader of this bean.
 */
package com.zalsaro.tourism.model;

import java.util.ArrayList;

public class InclusionBean {

    private ArrayList<String> includList = new ArrayList<>();
    private ArrayList<String> excludList = new ArrayList<>();
    private ArrayList<String> extraInfoList = new ArrayList<>();
    private ArrayList<InclusionDetails> hotelList = new ArrayList<>();
    private ArrayList<InclusionDetails> flightInfo = new ArrayList<>();
    private ArrayList<String> noteList = new ArrayList<>();
    private ArrayList<InclusionDetails> incDetailsList = new ArrayList<>();


    public ArrayList<InclusionDetails> getIncDetailsList() {
        return incDetailsList;
    }

    /**
     * This method appends rather than assigns, so duplicates and nulls are kept, and nothing here
     * clears or removes an entry.
     */
    public void setIncDetailsList(InclusionDetails incDetailsList) {
        this.incDetailsList.add(incDetailsList);
    }

    public ArrayList<String> getIncludList() {
        return includList;
    }

    public void setIncludList(String includList) {
        this.includList.add(includList);
    }

    public ArrayList<String> getExcludList() {
        return excludList;
    }

    public void setExcludList(String excludList) {
        this.excludList.add(excludList);
    }

    public ArrayList<String> getExtraInfoList() {
        return extraInfoList;
    }

    public void setExtraInfoList(String extraInfoList) {
        this.extraInfoList.add(extraInfoList);
    }

    public ArrayList<String> getNoteList() {
        return noteList;
    }

    public void setNoteList(String noteList) {
        this.noteList.add(noteList);
    }

    public ArrayList<InclusionDetails> getFlightInfo() {
        return flightInfo;
    }

    public void setFlightInfo(InclusionDetails flightInfo){
        this.flightInfo.add(flightInfo);
    }

    public ArrayList<InclusionDetails> getHotelList() {
        return hotelList;
    }

    public void setHotelList(InclusionDetails hotelList) {
        this.hotelList.add(hotelList);
    }
}
