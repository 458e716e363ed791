package com.zalsaro.air.model;

/** A PNR and passenger number chosen for cancellation. */
public class ModelPnrPax {

    private String pnr;
    private String paxNo;

    public String getPnr() {
        return pnr;
    }

    public String getPaxNo() {
        return paxNo;
    }
}
