/*
 * Posts a JSON ticket-confirmation request and turns the server's reply into either a confirmation
 * screen or an alert. The constructor fixes the request body, the endpoint (the
 * TICKET_CONFIRMATION string resource run through AES.decrypt) and the queue. execute shows a
 * blocking progress dialog, queues the request and returns at once. Volley then calls one of the
 * two listeners, and each closes the dialog first. A RESULT_CODE of "0" sends the reply to
 * ConfirmTicketParser and then puts a ConfirmationFragment into t_frame_layout. Any other code,
 * unparsable JSON or a network failure ends in an alert.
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
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.fragment.ConfirmationFragment;
import com.zalsaro.tourism.parser.ConfirmTicketParser;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;
import com.zalsaro.tourism.util.VolleyLoader;
import com.zalsaro.tourism.webservice.TourismServiceRequest;

import org.json.JSONObject;

public class ConfirmTicketService {

	/**
	 * Set on the request in execute, so requests from this service can be told apart on the shared
	 * queue.
	 */
	private final String TAG_REQUEST = "TICKET CONFIRMATION";
	private Context context;
	private String jsonObj, baseUrl;
	private ProgressDialog progressDialog;
	private RequestQueue mVolleyQueue;

	public ConfirmTicketService(Context context, JSONObject jsonObj) {
		this.context = context;
		this.progressDialog = new ProgressDialog(this.context);
		// The body is turned into a string once, here; a null jsonObj throws NullPointerException
		// before any dialog exists.
		this.jsonObj = jsonObj.toString();
		this.baseUrl = AES.decrypt(this.context.getResources().getString(
				R.string.TICKET_CONFIRMATION));
		this.mVolleyQueue = VolleyLoader.getInstance(this.context).getRequestQueue();

	}

	/**
	 * Returns as soon as the request is queued, so the result comes only through the listeners
	 * below; each call builds and sends a fresh request with the same body.
	 */
	public void execute() {
		try {

			progressDialog
					.setTitle(context.getResources().getString(
							R.string.PRINT_TICKET_TITLE));
			progressDialog.setMessage(context.getResources().getString(
					R.string.T_PROCESSING));
			// With cancelable off, the user cannot dismiss the dialog, so only the two listeners
			// close it.
			progressDialog.setCancelable(false);

			progressDialog.show();
			TProjectUtil.dialogColor(progressDialog);
			
			TourismServiceRequest stringRequest = new TourismServiceRequest(
					Method.POST, baseUrl, jsonObj,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								// The dialog is cancelled before any parsing, so it is gone
								// whichever branch runs next, the catch included.
								if (progressDialog != null
										&& progressDialog.isShowing()) {
									progressDialog.cancel();
								}
								TAppLogger.e("ConfirmTicketService RESPONSE ",
										response);

								// A reply that is not a JSON object throws JSONException here, and
								// the catch below turns it into the generic error alert.
								JSONObject jsonO = new JSONObject(response);
								if (jsonO != null) {
									// optString returns "" for a missing key, so a reply without
									// RESULT_CODE takes the failure branch. For example,
									// {"RESULT_CODE":"1","RESULT_MESSAGE":"Seat taken"} shows
									// "Seat taken".
									if (jsonO.optString("RESULT_CODE").equals(
											"0")) {
										// Parsing runs before the fragment swap; if the order were
										// reversed, the confirmation screen would appear before
										// the reply is processed.
										new ConfirmTicketParser(context,
												response)
												.confirmationParsing();
										TProjectUtil
												.replaceFragment(
														context,
														new ConfirmationFragment(),
														R.id.t_frame_layout,
														TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
									} else {
										new TAlertDialogUtil(
												context,
												jsonO.optString("RESULT_MESSAGE"),
												context.getString(R.string.PRINT_TICKET_TITLE),0)
												.generateAlert();
									}
								} else {
									new TAlertDialogUtil(
											context,
											context.getString(R.string.T_ERROR_MESSAGE),
											context.getResources().getString(
													R.string.PRINT_TICKET_TITLE),0)
											.generateAlert();
								}
							} catch (Exception e) {
								// Also reached when the parser or the fragment replacement throws,
								// not only for malformed JSON.
								TAppLogger.e("Exception", "" + e);
								new TAlertDialogUtil(
										context,
										context.getString(R.string.T_ERROR_MESSAGE),
										context.getResources().getString(
												R.string.PRINT_TICKET_TITLE),0)
										.generateAlert();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.cancel();
							}
							// Every failure class gets the same service-error alert; the checks
							// that follow do not change this.
							new TAlertDialogUtil(context, context
									.getString(R.string.T_SERVICE_ERROR_MESSAGE),
									context.getResources().getString(
											R.string.T_ERROR_HEADER),0)
									.generateAlert();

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
			// 90000 ms timeout, 1 retry, backoff multiplier 1.0. The first try waits 90 s and the
			// retry 90000 + 90000 × 1.0 = 180000 ms, so a silent server keeps the dialog up for
			// about 270 s before onErrorResponse.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
					90000,
					1,
					1.0f));
			mVolleyQueue.add(stringRequest);
			TAppLogger.e("ConfirmTicketService Reqest", "" + stringRequest);
		} catch (Exception e) {
			TAppLogger.e("Exception", "" + e);
			// Only failures while building or queuing the request land here. The Toast shows the
			// exception's cause, which prints as "null" when there is none.
			Toast.makeText(context,
					"Exception OCCOURED => " + String.valueOf(e.getCause()),
					Toast.LENGTH_SHORT).show();
		}
	}
}
