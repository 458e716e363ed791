/*
 * Fetches the user's history with a JSON POST and shows it in a HistoryFragment. The constructor
 * stores the request body, the context and the endpoint, read from the HISTORY_SERVICE resource
 * through AES.decrypt. execute puts up a titled, non-cancelable progress dialog, queues the
 * request and returns right away. Both listeners dismiss the dialog before doing anything else. On
 * RESULT_CODE "0" the reply is passed to HistoryParser and HistoryFragment replaces
 * t_frame_layout. Any other outcome shows an alert under the history or error title.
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
import com.zalsaro.tourism.fragment.HistoryFragment;
import com.zalsaro.tourism.parser.HistoryParser;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;
import com.zalsaro.tourism.util.VolleyLoader;
import com.zalsaro.tourism.webservice.TourismServiceRequest;

import org.json.JSONObject;

public class HistoryService {

	/**
	 * Identifies this service's requests on the queue they share with other services.
	 */
	private final String TAG_REQUEST = "HISTORY SERVICE";
	private Context context;
	private String jsonObj, baseUrl;
	private ProgressDialog progressDialog;
	private RequestQueue mVolleyQueue;

	public HistoryService(Context context, JSONObject jsonObj) {
		this.context = context;
		this.progressDialog = new ProgressDialog(this.context);
		// Converted to a string at construction; a null jsonObj throws NullPointerException here.
		this.jsonObj = jsonObj.toString();
		this.baseUrl = AES.decrypt(this.context.getResources().getString(
				R.string.HISTORY_SERVICE));
		// All service objects share one Volley queue, VolleyLoader's.
		this.mVolleyQueue = VolleyLoader.getInstance(this.context).getRequestQueue();

	}

	/**
	 * Returns once the request is queued; the result arrives later in onResponse or
	 * onErrorResponse.
	 */
	public void execute() {
		try {

			progressDialog.setTitle(context.getResources().getString(R.string.MY_HISTORY_TITLE_TEXT));
			progressDialog.setMessage(context.getResources().getString(
					R.string.T_PROCESSING));
			// Not cancelable by the user, so the dialog stays up until a listener cancels it.
			progressDialog.setCancelable(false);

			progressDialog.show();
			TProjectUtil.dialogColor(progressDialog);
			TourismServiceRequest stringRequest = new TourismServiceRequest(
					Method.POST, baseUrl, jsonObj,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								// Dismissed first, so the dialog is gone before any alert or
								// fragment change below.
								if (progressDialog != null
										&& progressDialog.isShowing()) {
									progressDialog.cancel();
								}
								TAppLogger.e("HistoryService RESPONSE3 ",
										response);

								// Invalid JSON throws JSONException, which falls to the catch and
								// the generic error alert.
								JSONObject jsonO = new JSONObject(response);
								if (jsonO != null) {
									// optString yields "" for an absent RESULT_CODE, so only a
									// literal "0" counts as success. Any other value shows
									// RESULT_MESSAGE, or an empty message if that key is missing
									// too.
									if (jsonO.optString("RESULT_CODE").equals(
											"0")) {
										// The parser gets the whole raw reply and runs before the
										// fragment swap, so the data is processed before the
										// history screen is shown.
										new HistoryParser(context, response)
												.historyParsing();
										TProjectUtil
												.replaceFragment(
														context,
														new HistoryFragment(),
														R.id.t_frame_layout,
														TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
									} else {
										new TAlertDialogUtil(
												context,
												jsonO.optString("RESULT_MESSAGE"),
												context.getString(R.string.MY_HISTORY_TITLE_TEXT),0)
												.generateAlert();
									}
								} else {
									new TAlertDialogUtil(
											context,
											context.getString(R.string.T_ERROR_MESSAGE),
											context.getResources().getString(
													R.string.MY_HISTORY_TITLE_TEXT),0)
											.generateAlert();
								}
							} catch (Exception e) {
								// Covers parser and fragment-replacement failures as well as bad
								// JSON, each shown as the same generic alert.
								TAppLogger.e("Exception", "" + e);
								new TAlertDialogUtil(
										context,
										context.getString(R.string.T_ERROR_MESSAGE),
										context.getResources().getString(R.string.MY_HISTORY_TITLE_TEXT),0)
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
							// One alert for every failure type, using the service-error text under
							// T_ERROR_HEADER.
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
			// With a 90000 ms timeout, 1 retry and backoff 1.0, the retry's timeout becomes 180000
			// ms, so an unresponsive endpoint is given up on after about 270 s.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
					90000,
					1,
					1.0f));
			mVolleyQueue.add(stringRequest);
			TAppLogger.e("HistoryService Reqest", "" + stringRequest);
		} catch (Exception e) {
			TAppLogger.e("Exception", "" + e);
			// Reached only if building or queuing the request throws; the message appends
			// e.getCause(), shown as "null" when absent.
			Toast.makeText(context,
					"Exception OCCOURED => " + String.valueOf(e.getCause()),
					Toast.LENGTH_SHORT).show();
		}
	}
}
