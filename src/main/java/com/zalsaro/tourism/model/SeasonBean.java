/*
 * Pairs a season note with an ordered list of SeasonsBean entries. The list is filled by an
 * appending setter and returned live by its getter.
 */
package com.zalsaro.tourism.model;

import java.util.ArrayList;

public class SeasonBean {
    private String seasonNote;
    private ArrayList<SeasonsBean> seasonsBean=new ArrayList<>();

    public String getSeasonNote() {
        return seasonNote;
    }

    public void setSeasonNote(String seasonNote) {
        this.seasonNote = seasonNote;
    }

    public ArrayList<SeasonsBean> getSeasonsBean() {
        return seasonsBean;
    }
    public void setSeasonsBean(SeasonsBean seasonsBean) {
        this.seasonsBean.add(seasonsBean);
    }
}
