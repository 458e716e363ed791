package com.zalsaro.air.model;

/** One passenger segment of a cancel request; sent as a JSON array (Gson). */
public class ModelCancelTicket {

    private String transId;
    private String pnr;
    private String paxNo;
    private String segNo;
    private String oid;
    private String airlineCode;
    private String paxType;
    private String ticketNo;
    private String tarvelClass;
    private boolean canReq;

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getPnr() {
        return pnr;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public String getPaxNo() {
        return paxNo;
    }

    public void setPaxNo(String paxNo) {
        this.paxNo = paxNo;
    }

    public String getSegNo() {
        return segNo;
    }

    public void setSegNo(String segNo) {
        this.segNo = segNo;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public void setPaxType(String paxType) {
        this.paxType = paxType;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setTarvelClass(String tarvelClass) {
        this.tarvelClass = tarvelClass;
    }

    public void setCanReq(boolean canReq) {
        this.canReq = canReq;
    }
}
