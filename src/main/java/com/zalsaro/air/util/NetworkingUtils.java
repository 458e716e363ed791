package com.zalsaro.air.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalsaro.air.R;

/**
 * One progress dialog for the air server calls, and the messages for calls that fail.
 */
public class NetworkingUtils {

    private static ProgressDialog progressDialog;

    /**
     * Replaces any progress dialog still showing.
     */
    public static void showProgress(Context context) {
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.AIR_PLEASE_WAIT));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static void noInternetAccess(Context context) {
        new AlertDialogUtil(context, context.getString(R.string.INTERNET_DOWN),
                context.getString(R.string.NO_INTERNET_TITLE_TEXT), 0).generateAlert();
    }

    /**
     * For a server call that got no answer: the progress closes and the no-internet message shows.
     */
    public static Response.ErrorListener noAnswer(final Context context) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissProgress();
                noInternetAccess(context);
            }
        };
    }

    public static void internalServerIssue(Context context) {
        Toast.makeText(context, context.getString(R.string.AIR_SERVER_ERROR), Toast.LENGTH_SHORT).show();
    }
}
