/*
 * Sends a ticket-cancellation request and follows it with a history refresh. execute shows a modal
 * progress dialog and posts the stored JSON to the decrypted TICKET_CANCEL URL on the shared
 * Volley queue. Both listeners close the dialog first. A RESULT_CODE of "0" leads to a summary of
 * the amounts and refund, then to a HistoryService call built from saved credentials once the user
 * taps Ok. Any other code shows the server's RESULT_MESSAGE, and parse or network failures show
 * generic alerts. The Context must be a TMainActivity.
 */
package com.zalsaro.tourism.services;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.zalsaro.tourism.database.SharedPrefrenceTourism;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TProjectUtil;
import com.zalsaro.tourism.util.VolleyLoader;
import com.zalsaro.tourism.webservice.TourismServiceRequest;

import org.json.JSONObject;

/**
 * <h1>CancelTicketService</h1>
 * The <b>CancelTicketService</b> class being used for handling CancelTicket service request
 * & response.
 * <p>
 */
public class CancelTicketService {

    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Serialized in the constructor, so later changes to the caller's JSONObject do not alter the
     * request body.
     */
    private String jsonObj;
    private RequestQueue mVolleyQueue;
    private String baseUrl;
    /**
     * Cast in the constructor; a Context that is not TMainActivity fails there with
     * ClassCastException.
     */
    private TMainActivity mainActivity;
    /**
     * Tag attached to the request, so the queue's cancelAll with this tag can drop it.
     */
    private final String TAG_REQUEST = "TICKET CANCEL";

    public CancelTicketService(Context context, JSONObject jsonObj) {
        this.context = context;
        mainActivity = (TMainActivity) context;
        progressDialog = new ProgressDialog(this.context);
        this.jsonObj = jsonObj.toString();
        // Decrypted once per instance and reused for the POST.
        baseUrl = AES.decrypt(this.context.getResources().getString(R.string.TICKET_CANCEL));
        mVolleyQueue = VolleyLoader.getInstance(this.context).getRequestQueue();

    }

    public void execute() {
        try {
            progressDialog.setTitle(context.getResources().getString(R.string.CANCEL_TITLE));
            progressDialog.setMessage(context.getResources().getString(R.string.T_PROCESSING));
            // Not cancelable, so the user is blocked until one of the listeners cancels the
            // dialog.
            progressDialog.setCancelable(false);
            progressDialog.show();
            TProjectUtil.dialogColor(progressDialog);

            TourismServiceRequest stringRequest = new TourismServiceRequest(Request.Method.POST, baseUrl, jsonObj, new Response
                    .Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                        TAppLogger.e("CancelTicketService RESPONSE ", response);
                        JSONObject jsonO = new JSONObject(response);
                        if (jsonO != null) {

                            // optString turns a missing RESULT_CODE into "" and a numeric 0 into
                            // "0", so only a zero value counts as success. Example:
                            // TOTAL_AMOUNT_PAID 1000, REFUND_AMOUNT 900 and CANCEL_CHARGE 100 give
                            // three lines, "Total Amount: 1000", "Refund Amount: 900" and
                            // "Cancellation Charge: 100". Missing fields print as empty.
                            if (jsonO.optString("RESULT_CODE").equals("0")) {
                                String resMsg = "\nTotal Amount: " + jsonO.optString("TOTAL_AMOUNT_PAID") +
                                        "\nRefund Amount: " + jsonO.optString("REFUND_AMOUNT") +
                                        "\nCancellation Charge: " + jsonO.optString("CANCEL_CHARGE");
                                ticketCancelRequest(resMsg);

                            } else {
                                new TAlertDialogUtil(context, jsonO.optString("RESULT_MESSAGE"), context.getString(R.string.CANCEL_TITLE), 0).generateAlert();
                            }
                        } else {
                            new TAlertDialogUtil(context, context.getString(R.string.T_ERROR_MESSAGE), context.getResources().getString(R.string.CANCEL_TITLE), 0).generateAlert();
                        }
                    } catch (Exception e) {
                        TAppLogger.e("Exception", "" + e);
                        new TAlertDialogUtil(context, context.getString(R.string.T_ERROR_MESSAGE), context.getResources().getString(R.string.CANCEL_TITLE), 0).generateAlert();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                    // The same service-error alert is shown whatever the Volley error type.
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
            // Volley's DefaultRetryPolicy with 90000 ms, 1 retry and multiplier 1.0: the first try
            // waits 90 s, and the retry timeout grows by 90000 × 1.0 to 180 s, so the error
            // listener may fire after about 270 s.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1, 1.0f));
            mVolleyQueue.add(stringRequest);
            TAppLogger.e("CancelTicketService Reqest", "" + stringRequest);
        } catch (Exception e) {
            TAppLogger.e("Exception", "" + e);
            Toast.makeText(context, "Exception OCCOURED => " + (e.getCause() != null ? e.getCause() : e), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the cancellation result and then requests the booking history.
     *
     * @param msg String
     */
    private void ticketCancelRequest(String msg) {
        // Not cancelable, so Ok is the only way out and the history request always follows a
        // dismissal while online.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Cancel Ticket");
        alertDialog.setCancelable(false);
        alertDialog.setMessage(msg);

        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Resets the activity's cancelled-adult count before the history reload.
                mainActivity.canceledCheckedAdult = 0;
                dialog.cancel();
                if (!TProjectUtil.checkInternetConnection(context)) {
                    new TAlertDialogUtil(context, context.getResources().getString(R.string.INTERNET_DOWN),
                            context.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT), 0).generateAlert();

                } else {
                    JSONObject confirmJSON = makeRequestParameter();
                    TAppLogger.e("HISTORY reqURL === ", context.getResources().getString(R.string.HISTORY_SERVICE));
                    new HistoryService(context, confirmJSON).execute();
                }
            }
        });

        alertDialog.show();
    }

    /**
     * This Method used for Requesting History Service
     *
     * @return {@link JSONObject} - JSONObject
     */
    private JSONObject makeRequestParameter() {
        // Builds {"UserInfo": {MOBILE_NUMBER, EMAIL_ID, USER_ID, PASSWORD}} with no ticket number.
        // A guest sends mobile and email, and a logged-in user sends id and password.
        JSONObject jsonVoucherInfo = new JSONObject();
        JSONObject jsonUserInfo = new JSONObject();
        try {
            SharedPrefrenceTourism pref = new SharedPrefrenceTourism(context);
            if (pref.getIsGuestUser()) {
                jsonUserInfo.put("MOBILE_NUMBER", AES.decrypt(pref.getGuestUserMobile()));
                jsonUserInfo.put("EMAIL_ID", AES.decrypt(pref.getGuestUserEmail()));
                jsonUserInfo.put("USER_ID", "");
                jsonUserInfo.put("PASSWORD", "");
            } else {
                jsonUserInfo.put("MOBILE_NUMBER", "");
                jsonUserInfo.put("EMAIL_ID", "");
                jsonUserInfo.put("USER_ID", AES.decrypt(pref.getUserLogInId()));
                jsonUserInfo.put("PASSWORD", AES.decrypt(pref.getUserLogInPwd()));
            }

            // Attached last, so any exception while reading or decrypting preferences returns {}.
            jsonVoucherInfo.put("UserInfo", jsonUserInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonVoucherInfo;
    }
}
