/*
 * Gathers a package overview: a route and description string, a list of KeyValueBean detail rows,
 * three SeasonsBean lists, a list of PeekGroupModel entries plus one separate PeekGroupModel, and
 * a list of note strings. Each list starts empty and its setter appends one item per call, so the
 * list keeps call order and any duplicates, and the getter returns the live list.
 */
package com.zalsaro.tourism.model;

import java.util.ArrayList;

public class OverviewBean {


    private String route;
    private String description;
    private ArrayList<KeyValueBean> pkgDetailList = new ArrayList<>();
    private ArrayList<SeasonsBean> peekList = new ArrayList<>();
    private ArrayList<SeasonsBean> offSeasonList = new ArrayList<>();
    private ArrayList<SeasonsBean> specialSeasonList = new ArrayList<>();
    private ArrayList<PeekGroupModel> peekGroupList = new ArrayList<>();
    /**
     * setGroup replaces this single reference and does not add it to peekGroupList; the field and
     * the list each change only through their own setter.
     */
    private PeekGroupModel group;
    private ArrayList<String> noteList = new ArrayList<>();

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public ArrayList<String> getNoteList() {
        return noteList;
    }

    public void setNoteList(String noteList) {
        this.noteList.add(noteList);
    }

    public ArrayList<SeasonsBean> getPeekList() {
        return peekList;
    }

    /**
     * This follows the same append rule as the other list setters, so calling setPeekList twice
     * with the same SeasonsBean stores it twice.
     */
    public void setPeekList(SeasonsBean peekList) {
        this.peekList.add(peekList);
    }


    public ArrayList<PeekGroupModel> getPeekGroupList() {
        return peekGroupList;
    }

    public void setPeekGroupList(PeekGroupModel peekGroupList) {
        this.peekGroupList.add(peekGroupList);
    }

    public PeekGroupModel getGroup() {
        return group;
    }

    public void setGroup(PeekGroupModel group) {
        this.group = group;
    }

    public ArrayList<SeasonsBean> getOffSeasonList() {
        return offSeasonList;
    }

    public void setOffSeasonList(SeasonsBean offSeasonList) {
        this.offSeasonList.add(offSeasonList);
    }

    public ArrayList<SeasonsBean> getSpecialSeasonList() {
        return specialSeasonList;
    }

    public void setSpecialSeasonList(SeasonsBean specialSeasonList) {
        this.specialSeasonList.add(specialSeasonList);
    }

    public ArrayList<KeyValueBean> getPkgDetailList() {
        return pkgDetailList;
    }

    public void setPkgDetailList(KeyValueBean pkgDetailList) {
        this.pkgDetailList.add(pkgDetailList);
    }

}
