package com.zalsaro.air.model.ticket;

/**
 * A passenger on a ticket segment (Gson). title "0", "1" or "2"; paxType "0" adult, "1" child,
 * "2" infant; seatStatus "0" shows the seat as not available.
 */
public class Passengers {

    private String firstName;
    private String lastName;
    private String title;
    private String paxType;
    private String status;
    private String policyNo;
    private String seatNo;
    private String seatStatus;
    private String ticketNo;
    private String segmentNo;
    private String oid;
    private String paxNo;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getTitle() {
        return title;
    }

    public String getPaxType() {
        return paxType;
    }

    public String getStatus() {
        return status;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public String getSeatStatus() {
        return seatStatus;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getSegmentNo() {
        return segmentNo;
    }

    public String getOid() {
        return oid;
    }

    public String getPaxNo() {
        return paxNo;
    }
}
