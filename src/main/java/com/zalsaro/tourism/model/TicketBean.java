/*
 * Holds one booking confirmation as text fields, up to three TicketDetailBean legs and several
 * lists, all filled through setters and read back through getters. Each set method for a list
 * field adds one element to a list created with the object, so the lists are never null and grow
 * with every call, while the String and TicketDetailBean setters overwrite. Getters return the
 * live lists, so edits made through them change this object.
 */
package com.zalsaro.tourism.model;

import java.util.ArrayList;

public class TicketBean {
    /**
     * Text fields start as null and are stored exactly as given; totalFare is kept as a String, so
     * nothing here parses or checks it as a number.
     */
    private String idType, idNum, cancelDesc, mandatry1, mandatry2, mandatry3, productType,
            totalFare, trainType;
    /**
     * ticketDetail, onwTicketDetail and retTicketDetail are independent references; setting one
     * leaves the others unchanged, and any of them may stay null.
     */
    private TicketDetailBean ticketDetail, onwTicketDetail, retTicketDetail;
    /**
     * Each list is created here and no method replaces it, which is why the append setters below
     * can call add without a null check.
     */
    private ArrayList<String> note = new ArrayList<>();
    private ArrayList<String> cancelPolicy = new ArrayList<>();
    private ArrayList<String> tnc = new ArrayList<>();
    private ArrayList<String> contact = new ArrayList<>();
    private ArrayList<KeyValueBean> occupancy = new ArrayList<>();
    private ArrayList<PassengerDetailBean> passDetails = new ArrayList<>();
    private ArrayList<OccupancyRoomDetails> occupRoomDetails = new ArrayList<>();

    public ArrayList<OccupancyRoomDetails> getOccupRoomDetails() {
        return occupRoomDetails;
    }

    /**
     * Appends rather than replaces: calling it with room A and then room B leaves
     * getOccupRoomDetails() as [A, B], and a repeated or null argument is added as another
     * element.
     */
    public void setOccupRoomDetails(OccupancyRoomDetails occupRoomDetails) {
        this.occupRoomDetails.add(occupRoomDetails);
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public ArrayList<String> getNote() {
        return note;
    }

    /**
     * Same append rule as the other list setters: setNote("x") called twice yields two "x"
     * entries, and an entry can only be removed through the list returned by getNote().
     */
    public void setNote(String note) {
        this.note.add(note);
    }

    public ArrayList<String> getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact.add(contact);
    }

    public String getTotalFare() {
        return totalFare;
    }

    public void setTotalFare(String totalFare) {
        this.totalFare = totalFare;
    }

    public TicketDetailBean getTicketDetail() {
        return ticketDetail;
    }

    public void setTicketDetail(TicketDetailBean ticketDetail) {
        this.ticketDetail = ticketDetail;
    }

    public String getTrainType() {
        return trainType;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public ArrayList<KeyValueBean> getOccupancy() {
        return occupancy;
    }

    public void setOccupancy(KeyValueBean occupancy) {
        this.occupancy.add(occupancy);
    }

    public ArrayList<PassengerDetailBean> getPassDetails() {
        return passDetails;
    }

    public void setPassDetails(PassengerDetailBean passDetails) {
        this.passDetails.add(passDetails);
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public ArrayList<String> getCancelPolicy() {
        return cancelPolicy;
    }

    public void setCancelPolicy(String cancelPolicy) {
        this.cancelPolicy.add(cancelPolicy);
    }

    public String getCancelDesc() {
        return cancelDesc;
    }

    public void setCancelDesc(String cancelDesc) {
        this.cancelDesc = cancelDesc;
    }

    public String getMandatry1() {
        return mandatry1;
    }

    public void setMandatry1(String mandatry1) {
        this.mandatry1 = mandatry1;
    }

    public String getMandatry2() {
        return mandatry2;
    }

    public void setMandatry2(String mandatry2) {
        this.mandatry2 = mandatry2;
    }

    public String getMandatry3() {
        return mandatry3;
    }

    public void setMandatry3(String mandatry3) {
        this.mandatry3 = mandatry3;
    }

    public ArrayList<String> getTnc() {
        return tnc;
    }

    public void setTnc(String tnc) {
        this.tnc.add(tnc);
    }

    public TicketDetailBean getOnwTicketDetail() {
        return onwTicketDetail;
    }

    /**
     * Overwrites the onward leg only; a later call replaces the earlier value instead of adding to
     * it, unlike the list setters.
     */
    public void setOnwTicketDetail(TicketDetailBean onwTicketDetail) {
        this.onwTicketDetail = onwTicketDetail;
    }

    public TicketDetailBean getRetTicketDetail() {
        return retTicketDetail;
    }

    public void setRetTicketDetail(TicketDetailBean retTicketDetail) {
        this.retTicketDetail = retTicketDetail;
    }
}
