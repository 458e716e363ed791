package com.zalsaro.tourism.model;

import java.util.ArrayList;

public class HistoryBean {
    private ArrayList<BookHistoryDetailBean> bookedHistory = new ArrayList<BookHistoryDetailBean>();

    public ArrayList<BookHistoryDetailBean> getBookedHistory() {
        return bookedHistory;
    }

    /**
     * Appends one booking rather than replacing the list.
     */
    public void setBookedHistory(BookHistoryDetailBean bookedHistory) {
        this.bookedHistory.add(bookedHistory);
    }

    public ArrayList<CancelHistoryDetailBean> getCanceledHistory() {
        return canceledHistory;
    }

    /**
     * Appends one cancellation; the list starts empty and keeps duplicates.
     */
    public void setCanceledHistory(CancelHistoryDetailBean canceledHistory) {
        this.canceledHistory.add(canceledHistory);
    }

    private ArrayList<CancelHistoryDetailBean> canceledHistory = new ArrayList<CancelHistoryDetailBean>();

}
