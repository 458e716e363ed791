/*
 * Asks the server for package fares with a JSON POST and drives a BookingFragment from the answer.
 * The constructor keeps the fragment and the context, builds a themed progress dialog, stores the
 * body as a string and takes the endpoint from the PACKAGE_AVAIL_FARE resource through
 * AES.decrypt. execute shows the dialog, queues the request and returns. On RESULT_CODE "0" the
 * reply goes to AvailFareParser and the fragment starts its booking flow. Any other code hides the
 * fragment's book, continue and fare-info layouts and shows the server's message. Parse and
 * network failures show generic alerts.
 */
package com.zalsaro.tourism.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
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
import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.fragment.BookingFragment;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.parser.AvailFareParser;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TProjectUtil;
import com.zalsaro.tourism.util.VolleyLoader;
import com.zalsaro.tourism.webservice.TourismServiceRequest;

import org.json.JSONObject;

public class FareAvailService {

	private final String TAG_REQUEST = "FAIR AVAIL";
	private Context context;
	/**
	 * Used only from the success and failure branches of onResponse, so the fragment's public
	 * layout fields must still exist when the reply arrives.
	 */
	private BookingFragment bookingFragment;
	private String jsonObj, baseUrl;
	private ProgressDialog progressDialog;
	private RequestQueue mVolleyQueue;

	public FareAvailService(BookingFragment bookingFragment, Context context,
			JSONObject jsonObj) {
		this.bookingFragment = bookingFragment;
		this.context = context;
		// Unlike the other services, this dialog uses MyFareAvailDialogTheme and is given no title
		// in execute.
		this.progressDialog = new ProgressDialog(this.context,
				R.style.MyFareAvailDialogTheme);
		// Serialized once here; a null jsonObj fails with NullPointerException in the constructor.
		this.jsonObj = jsonObj.toString();
		this.baseUrl = AES.decrypt(this.context.getResources().getString(
				R.string.PACKAGE_AVAIL_FARE));
		this.mVolleyQueue = VolleyLoader.getInstance(this.context).getRequestQueue();

	}

	/**
	 * Asynchronous: queues one POST per call and reports back only through the listeners.
	 */
	public void execute() {
		try {

			progressDialog.setMessage(context.getResources().getString(
					R.string.T_PROCESSING));
			// Non-cancelable, so the booking screen stays blocked until one of the listeners
			// cancels the dialog.
			progressDialog.setCancelable(false);
			progressDialog.show();
			TProjectUtil.dialogColor(progressDialog);
			
			TourismServiceRequest stringRequest = new TourismServiceRequest(
					Method.POST, baseUrl, jsonObj,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								// Closed before parsing so no exit path below leaves it on screen.
								if (progressDialog != null
										&& progressDialog.isShowing()) {
									progressDialog.cancel();
								}
								TAppLogger.e("FareAvailService RESPONSE ",
										response);

								// A non-JSON reply throws here and is reported by the catch as
								// T_ERROR_MESSAGE under the PACKAGE_FARE title.
								JSONObject jsonO = new JSONObject(response);
								if (jsonO != null) {
									// A missing RESULT_CODE reads as "" and so counts as a
									// failure; only the exact string "0" counts as success.
									if (jsonO.optString("RESULT_CODE").equals(
											"0")) {
										new AvailFareParser(response)
												.availFareParsing();
										((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getUserSelected().getFlowOfPkg();
										// The flow value passed to startBookingFlow is read from
										// the fragment's own userPrefrence field, after
										// AvailFareParser has processed the reply.
										bookingFragment.startBookingFlow(bookingFragment.userPrefrence.getFlowOfPkg());
									} else {
										// On a non-zero code, all three booking layouts are hidden
										// before the alert, so the user cannot continue with a
										// fare that was rejected.
										bookingFragment.layBook
												.setVisibility(View.GONE);
										bookingFragment.layContinue
												.setVisibility(View.GONE);
										bookingFragment.layPkgFareInfo
												.setVisibility(View.GONE);
										new TAlertDialogUtil(
												context,
												jsonO.optString("RESULT_MESSAGE"),
												context.getString(R.string.PACKAGE_FARE),0)
												.generateAlert();
									}
								} else {
									new TAlertDialogUtil(
											context,
											context.getString(R.string.T_ERROR_MESSAGE),
											context.getResources().getString(
													R.string.PACKAGE_FARE),0)
											.generateAlert();
								}
							} catch (Exception e) {
								// Also catches failures inside AvailFareParser or
								// startBookingFlow. In that case the booking layouts are left as
								// they were.
								TAppLogger.e("Exception", "" + e);
								new TAlertDialogUtil(
										context,
										context.getString(R.string.T_ERROR_MESSAGE),
										context.getResources().getString(
												R.string.PACKAGE_FARE),0)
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
							// Shown for every VolleyError. The layouts are not hidden on this
							// path, unlike the non-zero RESULT_CODE path.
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
			// The tag allows cancelAll(TAG_REQUEST) on the shared queue.
			stringRequest.setTag(TAG_REQUEST);
			// With a 90 s timeout, one retry and multiplier 1.0, the retry's timeout grows to 180
			// s, so the longest wait is about 270 s.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
					90000,
					1,
					1.0f));
			mVolleyQueue.add(stringRequest);
			TAppLogger.e("FareAvailService Reqest", "" + stringRequest);
		} catch (Exception e) {
			TAppLogger.e("Exception", "" + e);
			// Only for exceptions thrown while setting up or queuing the request. e.getCause() may
			// be null, and then the Toast shows "null".
			Toast.makeText(context,
					"Exception OCCOURED => " + String.valueOf(e.getCause()),
					Toast.LENGTH_SHORT).show();
		}
	}
}
