package com.zalsaro.air;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.util.AppLogger;

import org.json.JSONObject;

/**
 * Asks the server to mail a booking's ticket once the payment page is left. The request is queued
 * and nobody waits for it: its reply is only logged.
 */
public class SendMailService {

    public static void enqueSendMailService(Context context, String orderId) {
        Networking.sendTicketMail(new AirDatabase(context).getAuthToken(), orderId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppLogger.d("SendMailService", response.optString("message"));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLogger.e("SendMailService", "" + error);
            }
        });
    }
}
