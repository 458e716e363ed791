package com.zalsaro.air.model;

/** A PNR and passenger number chosen for cancellation. */
public class ModelPnrPax {

    private String pnr;
    private String paxNo;

    public ModelPnrPax(String pnr, String paxNo) {
        this.pnr = pnr;
        this.paxNo = paxNo;
    }

    public String getPnr() {
        return pnr;
    }

    public String getPaxNo() {
        return paxNo;
    }
}
