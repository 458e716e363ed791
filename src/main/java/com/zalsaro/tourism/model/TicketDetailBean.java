/*
 * Carries the text details of one ticket or package leg as a flat set of String fields, each with
 * one getter and one setter and no logic linking them. Each setter overwrites its field, and every
 * field reads null until it is set.
 */
package com.zalsaro.tourism.model;

/**
 * Train-named fields such as trainNo, pnrNum and quota sit beside package-named fields such as
 * pkgCode, pkgName and tourStartDate; nothing enforces which group is filled, so expect the unused
 * ones to be null.
 */
public class TicketDetailBean {
    /**
     * Date and time values such as dateOfBooking, boardDate, scheduleDepart and tourStartDate are
     * plain Strings stored as given; nothing here parses or checks a format, so a caller that
     * needs a date must parse the text itself.
     */
    private String note, dateOfBooking, boardPoint, boardStn, deboardStn, reservationUoTo, fromStn, toStn,
            category, trainName, trainNo, tktNum, pnrNum, quota, boardDate, confirmNum, scheduleDepart,
            pkgCategory, pkgCode, pkgName, tourStartDate;

    public String getDeboardStn() {
        return deboardStn;
    }

    public void setDeboardStn(String deboardStn) {
        this.deboardStn = deboardStn;
    }

    public String getBoardStn() {
        return boardStn;
    }

    public void setBoardStn(String boardStn) {
        this.boardStn = boardStn;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getBoardDate() {
        return boardDate;
    }

    public void setBoardDate(String boardDate) {
        this.boardDate = boardDate;
    }

    public String getConfirmNum() {
        return confirmNum;
    }

    public void setConfirmNum(String confirmNum) {
        this.confirmNum = confirmNum;
    }

    public String getScheduleDepart() {
        return scheduleDepart;
    }

    public void setScheduleDepart(String scheduleDepart) {
        this.scheduleDepart = scheduleDepart;
    }

    public String getPkgCategory() {
        return pkgCategory;
    }

    public void setPkgCategory(String pkgCategory) {
        this.pkgCategory = pkgCategory;
    }

    public String getPkgCode() {
        return pkgCode;
    }

    public void setPkgCode(String pkgCode) {
        this.pkgCode = pkgCode;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTourStartDate() {
        return tourStartDate;
    }

    public void setTourStartDate(String tourStartDate) {
        this.tourStartDate = tourStartDate;
    }

    public String getDateOfBooking() {
        return dateOfBooking;
    }

    public void setDateOfBooking(String dateOfBooking) {
        this.dateOfBooking = dateOfBooking;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getTktNum() {
        return tktNum;
    }

    public void setTktNum(String tktNum) {
        this.tktNum = tktNum;
    }

    public String getPnrNum() {
        return pnrNum;
    }

    public void setPnrNum(String pnrNum) {
        this.pnrNum = pnrNum;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getNote() {
        return note;
    }

    /**
     * Unlike TicketBean.setNote, which appends to a list, this replaces the single note:
     * setNote("a") followed by setNote("b") leaves getNote() returning "b".
     */
    public void setNote(String note) {
        this.note = note;
    }

    public String getFromStn() {
        return fromStn;
    }

    /**
     * fromStn and toStn are kept apart from boardStn and deboardStn; no method here copies one
     * pair into the other or checks them against each other.
     */
    public void setFromStn(String fromStn) {
        this.fromStn = fromStn;
    }

    public String getToStn() {
        return toStn;
    }

    public void setToStn(String toStn) {
        this.toStn = toStn;
    }

    public String getBoardPoint() {
        return boardPoint;
    }

    public void setBoardPoint(String boardPoint) {
        this.boardPoint = boardPoint;
    }

    public String getReservationUoTo() {
        return reservationUoTo;
    }

    public void setReservationUoTo(String reservationUoTo) {
        this.reservationUoTo = reservationUoTo;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
