/*
 * Fetches the list of all packages with a GET to an endpoint decrypted from a string resource, and
 * moves to the main screen on success. execute shows a progress dialog that cannot be cancelled
 * and queues the request. A RESULT_CODE of "0" runs TAllPackagesParser, starts TMainActivity and
 * finishes the current activity. Any other code, a non-JSON body or a parse exception goes to
 * alertDialogWithOneActionANdFinishApp, whose OK button also finishes the activity, while a Volley
 * failure shows a generic alert that finishes nothing. Both finish calls cast the context to
 * AppCompatActivity.
 */
package com.zalsaro.tourism.services;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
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
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.parser.TAllPackagesParser;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TProjectUtil;
import com.zalsaro.tourism.util.VolleyLoader;
import com.zalsaro.tourism.webservice.TourismServiceRequest;

import org.json.JSONObject;

public class TAllPackageService 
{
	private RequestQueue mVolleyQueue = null;
	private ProgressDialog progressDialog = null;
	private Context context = null;
	
	private String mStrRequest="";
	private String baseUrl = "";
	private final String TAG_REQUEST = "FEEDBACK";
	/**
	 * A new builder is created on each call to alertDialogWithOneActionANdFinishApp, and only the
	 * latest one is kept here.
	 */
	private AlertDialog.Builder alertDialog = null;
	
	
	public TAllPackageService(Context context, String lStrRequest) 
	{
		this.context=context;
		progressDialog = new ProgressDialog(this.context);
		
		this.mStrRequest=lStrRequest;
	    // The URL is decrypted once per instance and reused by every execute call.
	    this.baseUrl = AES.decrypt(this.context.getResources().getString(R.string.ALL_ACTIVE_CITY));
		this.mVolleyQueue = VolleyLoader.getInstance(this.context).getRequestQueue();	
	}
	
	public void execute()
	{
		try 
		{
//			includ progress dialog code
			progressDialog.setTitle(this.context.getResources().getString(R.string.T_SEARCH_CITY));
			progressDialog.setMessage(this.context.getResources().getString(R.string.T_PROCESSING));
			progressDialog.setCancelable(false);
			progressDialog.show();
			TProjectUtil.dialogColor(progressDialog);
			
			// GET with a null body, so the request carries only the URL.
			TourismServiceRequest stringRequest = new TourismServiceRequest(Request.Method.GET, baseUrl, null, new Response.Listener<String>() 
			{
				      @Override
				      public void onResponse(String response) 
				      {
				    	  try 
				    	    		{
				    	    	  		// The dialog is cancelled before the new activity starts
				    	    	  		// or any alert appears, so it never overlaps them.
				    	    	  		if(progressDialog!=null && progressDialog.isShowing())
				    	  				progressDialog.cancel();
						    		
							    		TAppLogger.e("TAllPackageService RESPONSE ", response);	
							    		JSONObject jsonO = new JSONObject(response);
							    		if(jsonO != null)
							    		{
											// optString gives "" for a missing key and text for a
											// number, so a RESULT_CODE of 0 or "0" both succeed.
											if(jsonO.optString("RESULT_CODE").equals("0"))
											{
												new TAllPackagesParser(response).allPackageResponseParser();
												// The new activity is started before the cast on the
												// next line runs. That cast needs the context to be
												// an AppCompatActivity.
												context.startActivity(new Intent(context,TMainActivity.class));
												((AppCompatActivity) context).finish();
											}
											else 
											{
												// If RESULT_MESSAGE is missing, optString passes ""
												// and the alert falls back to T_ERROR_MESSAGE.
												alertDialogWithOneActionANdFinishApp(jsonO.optString("RESULT_MESSAGE"));
											}
							    		}	
							    		else
							    		{
							    			alertDialogWithOneActionANdFinishApp(null);
							    		}						    		  
				    	    		}
				    	    		catch (Exception e) 
				    	    		{
										Log.i("Exception", ""+e);
										// An invalid JSON body or a parser exception lands here
										// and gets the generic message through the null argument.
										alertDialogWithOneActionANdFinishApp(null);		
				    	    		}
				      }
	      }, new Response.ErrorListener()
		  {
					@Override
					public void onErrorResponse(VolleyError error) 
					{
						if(progressDialog!=null && progressDialog.isShowing())
							progressDialog.cancel();
						
						// This alert comes from TAlertDialogUtil and, unlike the other failure
						// paths, has no button that finishes the activity.
						new TAlertDialogUtil(context, context.getString(R.string.T_SERVICE_ERROR_MESSAGE) ,context.getResources().getString(R.string.T_ERROR_HEADER), 0).generateAlert();
						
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
			// multiplier of 1, the retry waits 180000 ms, which gives about 270 seconds in the
			// worst case.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
			                90000, 
			                1, 
			                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			
			mVolleyQueue.add(stringRequest);
			TAppLogger.e("TAllPackageService Reqest", ""+stringRequest);
			
			
		} 
		catch (Exception e) 
		{
			Log.e("Exception", ""+e);
			// When the exception has no cause, the toast reads "Exception OCCOURED => null".
			Toast.makeText(this.context,"Exception OCCOURED => "+String.valueOf(e.getCause()), Toast.LENGTH_SHORT).show();
	
		}
		
	}
	/**
	 * Builds an alert titled "Package Search" whose only button closes the current activity. A
	 * null or "" message shows the T_ERROR_MESSAGE resource instead. For example, a response
	 * without RESULT_MESSAGE passes "", so the generic text appears. The builder is handed to
	 * TProjectUtil.dialogColorAlert, and this method itself never calls show or create. If
	 * building throws, a toast with the generic error appears instead.
	 */
	public void alertDialogWithOneActionANdFinishApp(String message)
	{
		try{
					alertDialog = new AlertDialog.Builder(this.context);
					alertDialog.setTitle("Package Search");
					if(message==null)
						alertDialog.setMessage(R.string.T_ERROR_MESSAGE);
					else if(message.isEmpty())
						alertDialog.setMessage(R.string.T_ERROR_MESSAGE);
					else
						alertDialog.setMessage(message);
		
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
					{
						     @Override
						     public void onClick(DialogInterface dialog, int which) 
						     {
						        // The cast runs at click time, outside the surrounding try block,
						        // so the context must still be an AppCompatActivity when the
						        // button is pressed.
						        dialog.cancel();
						        ((AppCompatActivity) context).finish();
						     }
					});
					TProjectUtil.dialogColorAlert(alertDialog);
		}
		catch (Exception e)
		{
			TProjectUtil.showToast(context.getString(R.string.T_ERROR_MESSAGE), context);
		}	
	}
}
