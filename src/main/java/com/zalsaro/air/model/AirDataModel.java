package com.zalsaro.air.model;

import com.zalsaro.air.calander.CalenderDate;

/**
 * The air search's state shared by the screens (AirDataHolder keeps one at index 0): the
 * departure and return dates, in the layout of Date.toString(), and the low-fare calendar's month
 * position and range.
 */
public class AirDataModel {

    private String depDate;
    private String returnDate;
    /** Months the low-fare calendar was moved from the current one when a departure was picked. */
    private int onewayMonthCounter;
    private CalenderDate firstMonthInfo;
    private CalenderDate lastMonthInfo;
    private BookedCancelHistoryBean bookedCancelHistory;

    public String getDepDate() {
        return depDate;
    }

    public void setDepDate(String depDate) {
        this.depDate = depDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public int getOnewayMonthCounter() {
        return onewayMonthCounter;
    }

    public void setOnewayMonthCounter(int onewayMonthCounter) {
        this.onewayMonthCounter = onewayMonthCounter;
    }

    public CalenderDate getFirstMonthInfo() {
        return firstMonthInfo;
    }

    public void setFirstMonthInfo(CalenderDate firstMonthInfo) {
        this.firstMonthInfo = firstMonthInfo;
    }

    public CalenderDate getLastMonthInfo() {
        return lastMonthInfo;
    }

    public void setLastMonthInfo(CalenderDate lastMonthInfo) {
        this.lastMonthInfo = lastMonthInfo;
    }

    public BookedCancelHistoryBean getBookedCancelHistory() {
        return bookedCancelHistory;
    }
}
