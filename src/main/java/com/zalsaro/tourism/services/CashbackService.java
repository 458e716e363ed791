/*
 * Fetches cashback fare data before passengers are added. execute shows a modal progress dialog
 * and posts the stored JSON to the decrypted CASHBACK_FARE URL on the shared Volley queue. On a
 * zero RESULT_CODE the raw response goes to CashbackParser, and then AddPassengerFragment replaces
 * the current screen. Any other code shows RESULT_MESSAGE, and parse or network failures show
 * generic alerts titled with the cashback string.
 */
package com.zalsaro.tourism.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.fragment.AddPassengerFragment;
import com.zalsaro.tourism.parser.CashbackParser;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;
import com.zalsaro.tourism.util.VolleyLoader;
import com.zalsaro.tourism.webservice.TourismServiceRequest;

import org.json.JSONObject;

/**
 * <h1>CashbackService</h1>
 * The <b>CashbackService</b> class being used for handling CashbackService service request
 * & response.
 * <p>
 */
public class CashbackService {

    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Serialized once in the constructor; the caller's JSONObject is not read again.
     */
    private String jsonObj;
    private RequestQueue mVolleyQueue;
    private String baseUrl;
    /**
     * Tag attached to the request, so the queue's cancelAll with this tag can drop it.
     */
    private final String TAG_REQUEST = "SELECTED PACKAGE";

    public CashbackService(Context context, JSONObject jsonObj) {
        this.context = context;
        progressDialog = new ProgressDialog(this.context);
        this.jsonObj = jsonObj.toString();
        // Decrypted once per instance and reused for the POST.
        baseUrl = AES.decrypt(this.context.getResources().getString(R.string.CASHBACK_FARE));
        mVolleyQueue = VolleyLoader.getInstance(this.context).getRequestQueue();

    }

    public void execute() {
        try {
            progressDialog.setTitle(context.getResources().getString(R.string.CASH_BACK));
            progressDialog.setMessage(context.getResources().getString(R.string.T_PROCESSING));
            // Not cancelable, so the screen stays blocked until a listener cancels the dialog.
            progressDialog.setCancelable(false);
            progressDialog.show();
            TProjectUtil.dialogColor(progressDialog);

            TourismServiceRequest stringRequest = new TourismServiceRequest(Request.Method.POST, baseUrl, jsonObj, new Response
                    .Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Closed before any alert or fragment swap, so it never stays behind a
                        // later screen.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        TAppLogger.e("TSelectedPackageService RESPONSE ", response);
                        JSONObject jsonO = new JSONObject(response);
                        if (jsonO != null) {

                            // optString yields "" for a missing code, so only "0" or a numeric 0
                            // counts as success.
                            if (jsonO.optString("RESULT_CODE").equals("0")) {
                                // The fragment swap runs only if parsing returns normally; an
                                // exception from the parser skips it and shows the generic alert
                                // below.
                                new CashbackParser(context, response).casbackFareParsing();
                                TProjectUtil.replaceFragment(context, new AddPassengerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                            } else
                                new TAlertDialogUtil(context, jsonO.optString("RESULT_MESSAGE"), context.getString(R.string.CASH_BACK), 0).generateAlert();
                        } else {
                            new TAlertDialogUtil(context, context.getString(R.string.T_ERROR_MESSAGE), context.getResources().getString(R.string.CASH_BACK), 0).generateAlert();
                        }
                    } catch (Exception e) {
                        TAppLogger.e("Exception", "" + e);
                        new TAlertDialogUtil(context, context.getString(R.string.T_ERROR_MESSAGE), context.getResources().getString(R.string.CASH_BACK), 0).generateAlert();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    // Every Volley error type produces this same alert.
                    new TAlertDialogUtil(context, context.getString(R.string.T_SERVICE_ERROR_MESSAGE), context.getResources().getString(R.string.T_ERROR_HEADER), 0).generateAlert();
                    if (error instanceof NetworkError) {
                    } else if (error instanceof ServerError) {
                    } else if (error instanceof AuthFailureError) {
                    } else if (error instanceof ParseError) {
                    } else if (error instanceof NoConnectionError) {
                    } else if (error instanceof TimeoutError) {
                    }
                }
            });

            stringRequest.setShouldCache(true);
            stringRequest.setTag(TAG_REQUEST);
            // A 90 s timeout with one retry whose timeout doubles to 180 s, so failure may take
            // about 270 s to report.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
            mVolleyQueue.add(stringRequest);
            TAppLogger.e("TSelectedPackageService Reqest", "" + stringRequest);
        } catch (Exception e) {
            // Covers errors while building or enqueuing the request; the toast prints the cause
            // when present, otherwise the exception.
            TAppLogger.e("Exception", "" + e);
            Toast.makeText(context, "Exception OCCOURED => " + (e.getCause() != null ? e.getCause() : e), Toast.LENGTH_SHORT).show();
        }
    }
}
