/*
 * Posts the caller's JSON to an endpoint decrypted from a string resource and, on success, shows
 * the selected-package screen. execute raises a progress dialog that cannot be cancelled and
 * queues the request. A RESULT_CODE of "0" runs TSelectedPackageParser and puts
 * TSelectedPackageFragment into t_frame_layout. Any other code shows RESULT_MESSAGE, and invalid
 * JSON, parser exceptions or Volley failures show generic alerts. The body is turned into text
 * each time execute runs, not at construction.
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
import com.zalsaro.tourism.fragment.TSelectedPackageFragment;
import com.zalsaro.tourism.parser.TSelectedPackageParser;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;
import com.zalsaro.tourism.util.VolleyLoader;
import com.zalsaro.tourism.webservice.TourismServiceRequest;

import org.json.JSONObject;

public class TSelectedPackageService 
{
	private RequestQueue mVolleyQueue = null;
	private ProgressDialog progressDialog = null;
	private Context context = null;
	/**
	 * The object is kept by reference, so changes the caller makes before execute are included in
	 * the body that is sent.
	 */
	private JSONObject jsonObj =null;
	private String baseUrl="";
	private final String TAG_REQUEST = "SELECTED PACKAGE";
	
	public TSelectedPackageService(Context context, JSONObject jsonObj) 
	{
		this.context=context;
		progressDialog = new ProgressDialog(this.context);
		
		// There is no null check here. A null object fails in execute at toString, and the outer
		// catch turns that into a toast.
		this.jsonObj=jsonObj;
	    this.baseUrl = AES.decrypt(this.context.getResources().getString(R.string.SELECTED_PACKAGE_CITY));
		this.mVolleyQueue = VolleyLoader.getInstance(this.context).getRequestQueue();	
	}	
	
	public void execute()
	{
		try 
		{
//			includ progress dialog code
			progressDialog.setTitle(this.context.getResources().getString(R.string.T_PACKAGE));
			progressDialog.setMessage(this.context.getResources().getString(R.string.T_PROCESSING));
			progressDialog.setCancelable(false);
			progressDialog.show();
			TProjectUtil.dialogColor(progressDialog);
			
			// toString runs here, once per execute call, so each call sends the object's contents
			// as they are at that moment.
			TourismServiceRequest stringRequest = new TourismServiceRequest(Request.Method.POST, baseUrl, jsonObj.toString(), new Response.Listener<String>() 
			{
				      @Override
				      public void onResponse(String response) 
				      {
				    	  try 
				    	  {
				    		  // The dialog is cancelled first so it never overlaps the alert or
				    		  // the new fragment.
				    		  if(progressDialog!=null && progressDialog.isShowing())
				    			  progressDialog.cancel();
					    		
				    		  TAppLogger.e("TSelectedPackageService RESPONSE ", response);	
				    		  JSONObject jsonO = new JSONObject(response);
				    		  if(jsonO != null)
				    		  {
								// optString returns "" for a missing key, which fails this test,
								// and the text "0" for a numeric zero, which passes.
								if(jsonO.optString("RESULT_CODE").equals("0"))
								{
									// If parsing throws, control jumps to the catch below and the
									// fragment is not replaced.
									new TSelectedPackageParser(response).selectedPackageResponseParser();
										TProjectUtil.replaceFragment(context, new TSelectedPackageFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
								}
								else 
								{
									new TAlertDialogUtil(context, jsonO.optString("RESULT_MESSAGE") ,context.getString(R.string.T_PACKAGE),0).generateAlert();										 	
								}
				    		  }	
				    		  else
				    		  {
				    			  new TAlertDialogUtil(context, context.getString(R.string.T_ERROR_MESSAGE) ,context.getResources().getString(R.string.T_PACKAGE),0).generateAlert();				    			
				    		  }						    		  
				    	  }
				    	  catch (Exception e) 
				    	  {
				    		  // Reached for a body that is not valid JSON, or when parsing or the
				    		  // fragment change throws.
				    		  TAppLogger.e("Exception", ""+e);
				    		  new TAlertDialogUtil(context, context.getString(R.string.T_ERROR_MESSAGE) ,context.getResources().getString(R.string.T_PACKAGE),0).generateAlert();										
				    	  }
				      }
	      }, new Response.ErrorListener()
		  {
					@Override
					public void onErrorResponse(VolleyError error) 
					{
						if(progressDialog!=null && progressDialog.isShowing())
							progressDialog.cancel();
						
						// Every Volley failure shows this same alert, whatever its type.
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
			// multiplier of 1, the retry's timeout doubles to 180000 ms, for about 270 seconds in
			// total.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
			                90000, 
					        1, 
					        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			
			mVolleyQueue.add(stringRequest);
			TAppLogger.e("TSelectedPackageService Reqest", ""+stringRequest);
		} 
		catch (Exception e) 
		{
			TAppLogger.e("Exception", ""+e);
			// Exceptions without a cause make this toast end in "null".
			Toast.makeText(this.context,"Exception OCCOURED => "+String.valueOf(e.getCause()), Toast.LENGTH_SHORT).show();	
		}
	}
}
