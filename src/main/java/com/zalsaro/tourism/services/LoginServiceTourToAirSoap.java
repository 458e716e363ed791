package com.zalsaro.tourism.services;

import android.app.ProgressDialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.database.SharedPrefrenceAir;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TProjectUtil;
import com.zalsaro.tourism.util.VolleyLoader;
import com.zalsaro.tourism.webservice.TourismServiceRequest;

import org.json.JSONObject;

/**
 * Logs the tourism user into the flight part with the <visitor> XML that TSliderMenu builds, records
 * the flight login in the AIR_PREFERENCE file and switches to the flight part, handing it the
 * login's data (the reply's "data": token and user details) as the extra "AIR_LOGIN".
 */
public class LoginServiceTourToAirSoap {

    private final String TAG_REQUEST = "TOUR TO AIR LOGIN";
    private AppCompatActivity activity;
    private ProgressDialog progressDialog;
    private RequestQueue mVolleyQueue;
    private String baseUrl;
    private String xmlRequest;
    private int loginType;

    public LoginServiceTourToAirSoap(AppCompatActivity activity, String xmlRequest, int loginType) {
        this.activity = activity;
        this.xmlRequest = xmlRequest;
        this.loginType = loginType;
        progressDialog = new ProgressDialog(activity);
        baseUrl = AES.decrypt(activity.getResources().getString(R.string.TOUR_TO_AIR_LOGIN));
        mVolleyQueue = VolleyLoader.getInstance(activity).getRequestQueue();
    }

    public void execute() {
        progressDialog.setTitle(activity.getString(R.string.LOGIN_TITLE_TEXT));
        progressDialog.setMessage(activity.getString(R.string.T_PROCESSING));
        progressDialog.setCancelable(false);
        progressDialog.show();
        TProjectUtil.dialogColor(progressDialog);

        TourismServiceRequest stringRequest = new TourismServiceRequest(Request.Method.POST, baseUrl, xmlRequest,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.cancel();
                        TAppLogger.e("LoginServiceTourToAirSoap RESPONSE ", response);
                        try {
                            JSONObject jsonO = new JSONObject(response);
                            if (jsonO.optString("RESULT_CODE").equals("0")) {
                                SharedPrefrenceAir pref = new SharedPrefrenceAir(activity);
                                pref.setIsGuestUser(loginType == 1);
                                pref.setIsLoggedIn(true);
                                // The air login's data goes to the air host, which keeps its session.
                                activity.startActivity(new Intent(activity, Class.forName("com.zalsaro.air.activity.ActivityMain"))
                                        .putExtra("AIR_LOGIN", jsonO.getJSONObject("data").toString()));
                                activity.finish();
                            } else {
                                new TAlertDialogUtil(activity, jsonO.optString("RESULT_MESSAGE"),
                                        activity.getString(R.string.LOGIN_TITLE_TEXT), 0).generateAlert();
                            }
                        } catch (Exception e) {
                            TAppLogger.e("Exception", "" + e);
                            new TAlertDialogUtil(activity, activity.getString(R.string.T_ERROR_MESSAGE),
                                    activity.getString(R.string.LOGIN_TITLE_TEXT), 0).generateAlert();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.cancel();
                        new TAlertDialogUtil(activity, activity.getString(R.string.T_SERVICE_ERROR_MESSAGE),
                                activity.getString(R.string.T_ERROR_HEADER), 0).generateAlert();
                    }
                });
        stringRequest.setShouldCache(false);
        stringRequest.setTag(TAG_REQUEST);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mVolleyQueue.add(stringRequest);
    }
}
