/*
 * Fetches the details of one package with a GET whose URL is a decrypted string resource followed
 * by the caller's request string, then shows them. execute raises a progress dialog that cannot be
 * cancelled and queues the request. On a RESULT_CODE of "0", PackageDetailsParser reads the body
 * using the context and PackageDetailFragment replaces the content of t_frame_layout. Other codes
 * show RESULT_MESSAGE, invalid JSON or parser exceptions show T_ERROR_MESSAGE, and Volley failures
 * show the service error alert.
 */
package com.zalsaro.tourism.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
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
import com.zalsaro.tourism.fragment.PackageDetailFragment;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.parser.PackageDetailsParser;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;
import com.zalsaro.tourism.util.VolleyLoader;
import com.zalsaro.tourism.webservice.TourismServiceRequest;

import org.json.JSONObject;

public class TPackageDetailService 
{
	private RequestQueue mVolleyQueue = null;
	private ProgressDialog progressDialog = null;
	private Context context = null;
	/**
	 * Package-private. It holds the same object as context, cast to TMainActivity.
	 */
	TMainActivity mainActivity = null;
	private String baseUrl = "";
	private final String TAG_REQUEST = "PACKAGE DETAIL";
	private String mStrRequest = "";
	
	public TPackageDetailService(Context context, String lStrRequest) 
	{
		this.context=context;
		// Throws ClassCastException unless the context is a TMainActivity, so this service can
		// only be built from that activity.
		mainActivity = (TMainActivity)this.context;
		progressDialog = new ProgressDialog(this.context);
		
		this.mStrRequest=lStrRequest;
	    // The request string is appended as is, with no separator or encoding added. A decrypted
	    // prefix P and a request "42" give the URL P + "42".
	    this.baseUrl = AES.decrypt(this.context.getResources().getString(R.string.PACKAGE_DETAILS))+lStrRequest;
		this.mVolleyQueue = VolleyLoader.getInstance(this.context).getRequestQueue();	
	}
	
	public void execute()
	{
		try 
		{
//			includ progress dialog code
			progressDialog.setTitle(this.context.getResources().getString(R.string.T_PACKAGE_INFO));
			progressDialog.setMessage(this.context.getResources().getString(R.string.T_PROCESSING));
			progressDialog.setCancelable(false);
			progressDialog.show();
			TProjectUtil.dialogColor(progressDialog);
			
			// Empty body for a GET: everything the server needs is already in baseUrl.
			TourismServiceRequest stringRequest = new TourismServiceRequest(Request.Method.GET, baseUrl, "", new Response.Listener<String>() 
			{
				      @Override
				      public void onResponse(String response) 
				      {				    	  
				    	  try 
				    	    		{
				    	    	  		// The dialog is cancelled before any alert or fragment
				    	    	  		// change so the two never overlap.
				    	    	  		if(progressDialog!=null && progressDialog.isShowing())
				    	  				progressDialog.cancel();
						    		
							    		TAppLogger.e("TPackageDetailService RESPONSE ", response);	
							    		JSONObject jsonO = new JSONObject(response);
							    		if(jsonO != null)
							    		{
											// A missing RESULT_CODE becomes "" through optString
											// and goes to the alert branch. A numeric 0 passes as
											// "0".
											if(jsonO.optString("RESULT_CODE").equals("0"))
											{
												// The parser gets the context as well as the body.
												// If it throws, the catch shows T_ERROR_MESSAGE and
												// no fragment is swapped in.
												new PackageDetailsParser(context, response).pkgDetailsResponseParser();
												TProjectUtil.replaceFragment(context, new PackageDetailFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
													
											}
											else 
											{
												 new TAlertDialogUtil(context, jsonO.optString("RESULT_MESSAGE") ,context.getString(R.string.T_PACKAGE_INFO),0).generateAlert();
												 	
											}
							    		}	
							    		else
							    		{
							    			new TAlertDialogUtil(context, context.getString(R.string.T_ERROR_MESSAGE) ,context.getResources().getString(R.string.T_PACKAGE_INFO),0).generateAlert();
							    			
							    		}						    		  
				    	    		}
				    	    		catch (Exception e) 
				    	    		{
										Log.i("Exception", ""+e);
										// Covers a body that is not valid JSON as well as failures
										// in parsing or in replacing the fragment.
										new TAlertDialogUtil(context, context.getString(R.string.T_ERROR_MESSAGE) ,context.getResources().getString(R.string.T_PACKAGE_INFO),0).generateAlert();
										
				    	    		}
				      }
	      }, new Response.ErrorListener()
		  {
					@Override
					public void onErrorResponse(VolleyError error) 
					{
						if(progressDialog!=null && progressDialog.isShowing())
							progressDialog.cancel();
						
						// All Volley error types end in this one alert.
						new TAlertDialogUtil(context, context.getString(R.string.T_SERVICE_ERROR_MESSAGE) ,context.getResources().getString(R.string.T_ERROR_HEADER),0).generateAlert();
						
						if (error instanceof NetworkError) 
						{
						}
						else if (error instanceof ServerError) 
						{	
					    }
						else if (error instanceof AuthFailureError) 
						{
					    }
						else if (error instanceof ParseError) 
						{
						}
						else if (error instanceof NoConnectionError) 
						{
						}
						else if (error instanceof TimeoutError) 
						{
						}
					}					
		});	
			
			stringRequest.setShouldCache(true);
			stringRequest.setTag(TAG_REQUEST);
			// The first attempt has a 90000 ms timeout and one retry is allowed. With the default
			// multiplier of 1, the retry gets 180000 ms, so failure is reported after about 270
			// seconds at most.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
			                90000, 
			                1, 
			                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			
			mVolleyQueue.add(stringRequest);
			TAppLogger.e("TPackageDetailService Reqest", ""+stringRequest);
		} 
		catch (Exception e) 
		{
			Log.e("Exception", ""+e);
			// String.valueOf turns a missing cause into the text "null" in the toast.
			Toast.makeText(this.context,"Exception OCCOURED => "+String.valueOf(e.getCause()), Toast.LENGTH_SHORT).show();	
		}
	}
	
	
}
