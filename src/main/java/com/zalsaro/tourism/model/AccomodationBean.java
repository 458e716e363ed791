package com.zalsaro.tourism.model;

import java.io.Serializable;

/**
 * Selection state for one room: its number, the chosen accommodation text and the selected
 * position. Ints default to 0.
 */
public class AccomodationBean implements Serializable {
    private int roomNo;

    public int getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(int roomNo) {
        this.roomNo = roomNo;
    }

    public String getSelectedAccomodation() {
        return selectedAccomodation;
    }

    public void setSelectedAccomodation(String selectedAccomodation) {
        this.selectedAccomodation = selectedAccomodation;
    }

    private String selectedAccomodation;
    private int selectPosition;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }



}
