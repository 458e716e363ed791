package com.zalsaro.air.util.webcheckin;

import org.json.JSONObject;

/**
 * The reply of the latest PNR lookup (the ticket's shape, PojoTicket), kept for the web check-in
 * screens that follow it.
 */
public class GetDataPnrSingleton {

    private static GetDataPnrSingleton instance;

    private JSONObject response;

    public static synchronized GetDataPnrSingleton getInstance() {
        if (instance == null) {
            instance = new GetDataPnrSingleton();
        }
        return instance;
    }

    public JSONObject getResponse() {
        return response;
    }

    public void setResponse(JSONObject response) {
        this.response = response;
    }
}
