/*
 * Sends a package pre-booking request and routes the user by the server's answer. The constructor
 * serializes the body, decrypts the endpoint URL from a string resource and takes a request queue
 * from VolleyLoader. execute shows a blocking progress dialog and queues a POST. A RESULT_CODE of
 * "0" runs PackageBookingParser and then puts PreConfirmFragment into t_frame_layout, while any
 * other code shows the server's RESULT_MESSAGE in an alert.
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
import com.zalsaro.tourism.fragment.PreConfirmFragment;
import com.zalsaro.tourism.parser.PackageBookingParser;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;
import com.zalsaro.tourism.util.VolleyLoader;
import com.zalsaro.tourism.webservice.TourismServiceRequest;

import org.json.JSONObject;

public class PackagePreBookingService 
{
	private RequestQueue mVolleyQueue=null;	
	private ProgressDialog progressDialog=null;	
	private Context context=null;
	/**
	 * Stores the body already turned into text, so changes the caller makes to its JSONObject
	 * after construction are not sent.
	 */
	private String jsonObj=null;
	
	private String baseUrl="";
	private final String TAG_REQUEST = "PACKAGE BOOKING";	
	
	public PackagePreBookingService(Context context, JSONObject jsonObj) 
	{
		this.context=context;
		progressDialog = new ProgressDialog(this.context);
		
		// The JSONObject must not be null: toString runs here, outside any try block, so a null
		// argument makes the constructor itself throw.
		this.jsonObj=jsonObj.toString();
	    this.baseUrl = AES.decrypt(this.context.getResources().getString(R.string.PACKAGE_PRE_BOOKING));
		this.mVolleyQueue = VolleyLoader.getInstance(this.context).getRequestQueue();	
	}	
	
	public void execute()
	{
		try 
		{
//			includ progress dialog code
			progressDialog.setTitle(this.context.getResources().getString(R.string.T_PACKAGE_BOOK));
			progressDialog.setMessage(this.context.getResources().getString(R.string.T_PROCESSING));
			// The dialog cannot be cancelled, so it stays up until one of the two callbacks below
			// cancels it.
			progressDialog.setCancelable(false);
			progressDialog.show();
			TProjectUtil.dialogColor(progressDialog);
			
			TourismServiceRequest stringRequest = new TourismServiceRequest(Request.Method.POST, baseUrl, jsonObj, new Response.Listener<String>() 
			{
				      @Override
				      public void onResponse(String response) 
				      {				    	  
				    	  try 
				    	    		{
				    	    	  		// The dialog is cancelled first so it is gone before an
				    	    	  		// alert or the new fragment appears. The isShowing check
				    	    	  		// skips a dialog that is no longer shown.
				    	    	  		if(progressDialog!=null && progressDialog.isShowing())
					    	  				progressDialog.cancel();
							    		
							    		TAppLogger.e("FareAvailService RESPONSE ", response);	
							    		JSONObject jsonO = new JSONObject(response);
							    		if(jsonO != null)
							    		{
											// optString returns the value as text and "" when the
											// key is missing. A numeric 0 therefore also counts as
											// success, and a missing RESULT_CODE falls to the
											// alert branch.
											if(jsonO.optString("RESULT_CODE").equals("0"))
											{
												// If the parser throws, the catch below shows the
												// generic error and the fragment swap never happens.
												new PackageBookingParser(response).preConfirmationParsing();
											    TProjectUtil.replaceFragment(context, new PreConfirmFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
											}											
											else 
											{	
												new TAlertDialogUtil(context, jsonO.optString("RESULT_MESSAGE") ,context.getString(R.string.T_PACKAGE_BOOK),0).generateAlert();
											}
							    		}	
							    		else
							    		{
							    			new TAlertDialogUtil(context, context.getString(R.string.T_ERROR_MESSAGE) ,context.getResources().getString(R.string.T_PACKAGE_BOOK),0).generateAlert();
							    		}						    		  
				    	    		}
				    	    		catch (Exception e) 
				    	    		{
										// Reached when the body is not valid JSON, or when parsing
										// or the fragment swap throws.
										TAppLogger.e("Exception", ""+e);
										new TAlertDialogUtil(context, context.getString(R.string.T_ERROR_MESSAGE) ,context.getResources().getString(R.string.T_PACKAGE_BOOK),0).generateAlert();										
				    	    		}
				      }
	      }, new Response.ErrorListener()
		  {
					@Override
					public void onErrorResponse(VolleyError error) 
					{
						if(progressDialog!=null && progressDialog.isShowing())
							progressDialog.cancel();
						
						// Every Volley failure shows this same service error alert, whatever its
						// type.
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
			// The first attempt times out after 90000 ms and one retry is allowed. With the
			// default backoff multiplier of 1, the retry waits 90000 + 90000 × 1 = 180000 ms, so
			// the error callback can take about 270 seconds to fire.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
			                90000, 
					        1, 
					        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			
			mVolleyQueue.add(stringRequest);
			TAppLogger.e("FareAvailService Reqest", ""+stringRequest);
		} 
		catch (Exception e) 
		{
			TAppLogger.e("Exception", ""+e);
			// getCause is often null, and String.valueOf then makes the toast read "Exception
			// OCCOURED => null".
			Toast.makeText(this.context,"Exception OCCOURED => "+String.valueOf(e.getCause()), Toast.LENGTH_SHORT).show();	
		}
	}
}
