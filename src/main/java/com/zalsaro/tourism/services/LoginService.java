/*
 * Sends a login request as a POST to an endpoint whose URL is decrypted from a string resource,
 * and on success records the session and moves the user on. The constructor keeps the context,
 * request body and user type. execute() shows a blocking progress dialog, queues the request and
 * returns at once. The Volley callbacks later close the dialog and either show an alert or call
 * setValuesInPreference. That method writes the guest and login flags, parses the response, then
 * reads and clears navigation flags on the host TMainActivity. Those flags decide whether it fires
 * a cashback request built by makeRequestParameter or opens the planner screen.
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
import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.database.SharedPrefrenceTourism;
import com.zalsaro.tourism.fragment.TPlannerFragment;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.model.UserBookingBean;
import com.zalsaro.tourism.parser.LoginParser;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;
import com.zalsaro.tourism.util.VolleyLoader;
import com.zalsaro.tourism.webservice.TourismServiceRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginService {

	/**
	 * Tag attached to the queued request so it can be matched later, for example by Volley's
	 * RequestQueue.cancelAll(tag).
	 */
	private final String TAG_REQUEST = "LOGIN AUTH";
	private RequestQueue mVolleyQueue;
	private ProgressDialog progressDialog;
	private String baseUrl;
	private Context context;
	private String jsonObj;
	/**
	 * Login kind from the caller; setValuesInPreference treats 1 as a guest login and every other
	 * value as a registered user.
	 */
	private int userType;
	/**
	 * Host activity whose navigation flags are read and reset after a successful login; set by
	 * casting the constructor's context.
	 */
	private TMainActivity mActivity ;

	/**
	 * Precondition: context must be a TMainActivity, or the cast below throws ClassCastException;
	 * a null jsonObj throws NullPointerException at the toString call.
	 */
	public LoginService(Context context, String jsonObj, int userType) {
		this.context = context;
		progressDialog = new ProgressDialog(this.context);
		this.jsonObj = jsonObj.toString();
		baseUrl = AES.decrypt(this.context.getResources().getString(
				R.string.LOGIN_AUTH));
		mVolleyQueue = VolleyLoader.getInstance(this.context).getRequestQueue();
		this.userType = userType;
		mActivity = (TMainActivity)context;
		
	}

	/**
	 * Returns right after queueing without waiting for a reply; the result arrives later in
	 * onResponse or onErrorResponse, and each of them cancels the dialog first.
	 */
	public void execute() {
		try {

			progressDialog
					.setTitle(context.getResources().getString(
							R.string.LOGIN_TITLE_TEXT));
			progressDialog.setMessage(context.getResources().getString(
					R.string.T_PROCESSING));
			// Not cancelable, so the back button can't dismiss it; only the callbacks below close
			// it.
			progressDialog.setCancelable(false);
			progressDialog.show();
			TProjectUtil.dialogColor(progressDialog);

			TourismServiceRequest stringRequest = new TourismServiceRequest(
					Request.Method.POST, baseUrl, jsonObj,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {

								// The dialog is closed before parsing, so a body that fails to
								// parse still leaves the screen usable and the catch block shows
								// the generic error alert.
								if (progressDialog != null
										&& progressDialog.isShowing()) {
									progressDialog.cancel();
								}
								TAppLogger.e("LOGINService RESPONSE ", response
										);
								JSONObject jsonO = new JSONObject(response);
								if (jsonO != null) {
									// optString returns an empty string when RESULT_CODE is
									// absent, so a missing code counts as failure and shows
									// RESULT_MESSAGE, which is also empty if absent.
									if (jsonO.optString("RESULT_CODE").equals(
											"0")) {
										setValuesInPreference(response);
										TourismHeader
										.refereshDrawer();

									} else {
										new TAlertDialogUtil(context, jsonO
												.optString("RESULT_MESSAGE"),
												context.getString(R.string.LOGIN_TITLE_TEXT), 0)
												.generateAlert();
									}

								} else {
									new TAlertDialogUtil(
											context,
											context.getString(R.string.T_ERROR_MESSAGE),
											context.getResources()
													.getString(
															R.string.LOGIN_TITLE_TEXT),
											0).generateAlert();
								}
							} catch (Exception e) {
								TAppLogger.e("Exception", ""+e);
								new TAlertDialogUtil(
										context,
										context.getString(R.string.T_ERROR_MESSAGE),
										context.getResources().getString(
												R.string.LOGIN_TITLE_TEXT), 0)
										.generateAlert();

							}

						}
					}, new Response.ErrorListener() {

						// Reached for transport failures such as a timeout, no connection or an
						// HTTP error status once the retry policy is used up; the user sees the
						// same service-error alert whatever the error type.
						@Override
						public void onErrorResponse(VolleyError error) {
							if (progressDialog != null
									&& progressDialog.isShowing()) {

								progressDialog.cancel();
							}
							new TAlertDialogUtil(
									context,
									context.getString(R.string.T_SERVICE_ERROR_MESSAGE),
									context.getResources().getString(
											R.string.T_ERROR_HEADER), 0).generateAlert();

							if (error instanceof NetworkError) {
							} else if (error instanceof ServerError) {
							} else if (error instanceof AuthFailureError) {
							} else if (error instanceof ParseError) {
							} else if (error instanceof NoConnectionError) {
							} else if (error instanceof TimeoutError) {
							} else {
							}
						}
					});
			stringRequest.setShouldCache(true);
			stringRequest.setTag(TAG_REQUEST);
			// Each attempt waits 90000 ms and one retry is allowed; with Volley's default backoff
			// multiplier of 1 the retry's timeout doubles to 180000 ms, so a silent server keeps
			// the dialog up for about 270 s.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 1,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			mVolleyQueue.add(stringRequest);

			TAppLogger.e("LoginService Reqest", ""+stringRequest);
		} catch (Exception e) {
			// Failures while building or queueing the request end here and appear in a short toast
			// that shows the cause, or the exception itself when it has no cause.
			TAppLogger.e("LoginService Exception", ""+e);
			Toast.makeText(context,
					"Exception OCCOURED => " + (e.getCause() != null ? e.getCause() : e),
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Runs only after a RESULT_CODE of 0. The order is fixed: the guest and logged-in flags are
	 * saved, LoginParser stores the user details, then navigation runs. makeRequestParameter reads
	 * the guest flag written here, so that write must come first.
	 */
	private void setValuesInPreference(String lresponseStr) {
		
		if(userType == 1){
			new SharedPrefrenceTourism(context).
			setIsGuestUser(true);
		}else {
			new SharedPrefrenceTourism(context).
			setIsGuestUser(false);
		}
		
		new SharedPrefrenceTourism(context).
		setIsLoggedIn(true);
		
		new LoginParser(context, lresponseStr).loginParsing(); // parse data and store user details
		
		
		// The hotel/room flag is checked first. If both flags are set, only that flag is cleared,
		// and isPressBookButton stays true for a later login.
		if(mActivity.isComingFromHotelRoom) { //Check whether user is comming from hotel/room selection after sign-in
			
			
			mActivity.isComingFromHotelRoom = false;
			// Static screen marker on TMainActivity, set before the cashback request: 11 here, 10
			// in the booking branch and 1 for the planner.
			TMainActivity.tourLastActiveFragment = 11;
			JSONObject cashBackReqParam = makeRequestParameter();
			new CashbackService (context, cashBackReqParam).execute();
			
		}else if (mActivity.isPressBookButton) { // Check whether user is coming from booking page 
			
			
			mActivity.isPressBookButton = false;
			TMainActivity.tourLastActiveFragment = 10;
			JSONObject cashBackReqParam = makeRequestParameter();
			new CashbackService (context, cashBackReqParam).execute();
			
			
		}else {
			
			TMainActivity.tourLastActiveFragment = 1;
			TProjectUtil.replaceFragment(context, new TPlannerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
		}
		
		// Runs on every successful login, whichever of the three branches was taken.
		TProjectUtil.setUserLogin(context);
		
	}
		
		/**
		 * Builds the cashback body from the first item in TourismDataHolder and the stored
		 * credentials. Precondition: the list is non-empty and its first item has a user
		 * selection. Otherwise get(0) or a getter throws, and since the catch handles only
		 * JSONException, that exception leaves this method.
		 */
		private JSONObject makeRequestParameter(){
			
			TourismDataModel tourbeanList = (TourismDataModel)TourismDataHolder.getListHolder().getList().get(0);			

			UserBookingBean userPrefrence = tourbeanList.getUserSelected();
			JSONObject jsonCashback = new JSONObject();
			JSONObject jsonUserPrefernce = new JSONObject();
			try {
				SharedPrefrenceTourism pref = new SharedPrefrenceTourism(context);

				// Guest logins send the decrypted mobile number and e-mail with an empty alias and
				// password; registered logins send the reverse, so one pair of identity fields is
				// filled and the other pair is empty.
				if(pref.getIsGuestUser()){
					jsonUserPrefernce.put("MOBILE_NUMBER", AES.decrypt(pref.getGuestUserMobile()));
					jsonUserPrefernce.put("EMAIL_ID", AES.decrypt(pref.getGuestUserEmail()));
					jsonUserPrefernce.put("USER_ALIAS", "");
					jsonUserPrefernce.put("PASSWORD", "");
				}else { 
					jsonUserPrefernce.put("MOBILE_NUMBER", "");
					jsonUserPrefernce.put("EMAIL_ID", "");
					jsonUserPrefernce.put("USER_ALIAS", AES.decrypt(pref.getUserLogInId()));
					jsonUserPrefernce.put("PASSWORD", AES.decrypt(pref.getUserLogInPwd()));

				}    	
				jsonUserPrefernce.put("PACKAGE_CODE", userPrefrence.getPkgCode());
				jsonUserPrefernce.put("PACKAGE_CLASS", userPrefrence.getSelectPkgClass());
				jsonUserPrefernce.put("DATE_OF_JOURNEY", userPrefrence.getTourDate());
				jsonUserPrefernce.put("GROUP_BOOKING", userPrefrence.getGroupBooking());
				// The check ignores case, so "no" or "No" sends TOTAL_PASSENGERS "0"; any other
				// value, for example "YES" with 4 passengers, sends the stored passenger count.
				if(userPrefrence.getGroupBooking().equalsIgnoreCase("NO")){
					jsonUserPrefernce.put("TOTAL_PASSENGERS", "0");
				}else{
					jsonUserPrefernce.put("TOTAL_PASSENGERS", userPrefrence.getNoOfPass());
				}
				// Only a case-insensitive match of "Railtour Package" maps to "VAT"; any other
				// package type string maps to "LAND PACKAGE".
				if(userPrefrence.getPkgType().equalsIgnoreCase("Railtour Package")){
					jsonUserPrefernce.put("PRODUCT_TYPE", "VAT");
				}else{
					jsonUserPrefernce.put("PRODUCT_TYPE", "LAND PACKAGE");
				}

				// Wraps the fields under one key, e.g.
				// {"CashBackOffer":{"MOBILE_NUMBER":"",...,"PRODUCT_TYPE":"VAT"}}.
				jsonCashback.put("CashBackOffer", jsonUserPrefernce);
			} catch (JSONException e) {
				// The stack trace is printed and the method still returns; if the failure came
				// before the wrapping step, the result is an empty object.
				e.printStackTrace();
			}
			
			return jsonCashback;
		}
		

	
}
