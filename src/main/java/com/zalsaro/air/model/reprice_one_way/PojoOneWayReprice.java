package com.zalsaro.air.model.reprice_one_way;

/** Reply of the reprice requests (Gson): {status, message, data: {...}}. */
public class PojoOneWayReprice {

    private String status;
    private String message;
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
