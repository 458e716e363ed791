/*
 * Watches the payment pages loaded in a WebView and turns certain navigations into app actions.
 * Each callback logs its event. onPageStarted shows the T_ALERT_LAYOUT overlay, and onPageFinished
 * hides it again for pages other than the payment result pages. When a started URL matches one of
 * three decrypted resource URLs, the success URL posts a ticket confirmation built from stored
 * user data, and the fail and reservation-error URLs swap in ReservationFailFragment. Load,
 * main-frame HTTP and SSL errors go through showAlertDialog, whose Ok button returns to
 * TPlannerFragment. The Context must be an AppCompatActivity, because every view lookup casts it.
 */
package com.zalsaro.tourism.payment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.database.SharedPrefrenceTourism;
import com.zalsaro.tourism.fragment.ReservationFailFragment;
import com.zalsaro.tourism.fragment.TPlannerFragment;
import com.zalsaro.tourism.services.ConfirmTicketService;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;

import org.json.JSONObject;

/**
 * <h1>TourismWebClient</h1>
 * The <b>TourismWebClient</b> class being used for handling <b>WebView
 * client</b> request & response.
 * <p>
 */

@SuppressWarnings("deprecation")
public class TourismWebClient extends WebViewClient {
    /**
     * Cast to AppCompatActivity in several callbacks, so passing any other Context throws
     * ClassCastException when a page starts or fails.
     */
    Context ctx;
    /**
     * Sent as TICKET_NUMBER in the confirmation body and as the TransactionID argument of the
     * failure fragment.
     */
    String transactionId;

    public TourismWebClient(Context ctx, String transactionId) {
        this.ctx = ctx;
        this.transactionId = transactionId;
    }

    /**
     * Older error callback: any load error, whatever its frame, hides the page and shows the error
     * dialog.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        TAppLogger.enable();
        TAppLogger.e("onReceivedError : ", errorCode + " : " + description + " : " + failingUrl);
        showAlertDialog(ctx.getString(R.string.error_message));
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        TAppLogger.enable();
        TAppLogger.e("onPageFinished : ", url);
        // Comparison is case-insensitive against URLs decrypted from resources on every call. On
        // the success and fail pages the overlay shown in onPageStarted is left up while
        // confirmation or the fragment swap goes on.
        if (!url.equalsIgnoreCase(AES.decrypt(ctx.getResources().getString(R.string.PAYMENT_SUCCESS_URL))) &&
                !url.equalsIgnoreCase(AES.decrypt(ctx.getResources().getString(R.string.PAYMENT_FAIL_URL)))) {
            if (((AppCompatActivity) ctx).findViewById(R.id.T_ALERT_LAYOUT) != null && ((AppCompatActivity) ctx).findViewById(R.id.T_ALERT_LAYOUT).isShown()) {
                ((AppCompatActivity) ctx).findViewById(R.id.T_ALERT_LAYOUT).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returning false lets the WebView load every URL itself, so the success and fail URLs also
     * reach onPageStarted, where they are acted on.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        TAppLogger.enable();
        TAppLogger.e("shouldOverrideUrlLoading : ", url);

        return false;
    }


    @Override
    public void onLoadResource(WebView view, String url) {

        TAppLogger.enable();
        TAppLogger.e("onLoadResource : ", url);
        super.onLoadResource(view, url);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        TAppLogger.enable();
        TAppLogger.e("onReceivedHttpError : ", request.getUrl() + " : " + errorResponse.getReasonPhrase());

        // Only main-frame failures that carry a response body raise the dialog; failed
        // sub-resources such as images or scripts are only logged.
        if (request.isForMainFrame() && errorResponse.getData() != null) {

            showAlertDialog(ctx.getString(R.string.error_message));
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default WebViewClient behaviour cancels the load on an SSL error, so the page stops
        // before the dialog appears.
        super.onReceivedSslError(view, handler, error);
        TAppLogger.enable();
        TAppLogger.e("onReceivedSslError : ", handler.toString() + " : " + error.toString());
        showAlertDialog(ctx.getString(R.string.error_message));
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        TAppLogger.enable();
        TAppLogger.e("onPageStarted : ", url);


        // Shows the overlay for every page start, including the result pages that are handled
        // below.
        if (((AppCompatActivity) ctx).findViewById(R.id.T_ALERT_LAYOUT) != null && !((AppCompatActivity) ctx).findViewById(R.id.T_ALERT_LAYOUT).isShown()) {
            ((AppCompatActivity) ctx).findViewById(R.id.T_ALERT_LAYOUT).setVisibility(View.VISIBLE);
        }

        // With no connection only an alert is shown; the confirmation is not retried later by this
        // class.
        if (url.equalsIgnoreCase(AES.decrypt(ctx.getResources().getString(R.string.PAYMENT_SUCCESS_URL)))) {
            if (!TProjectUtil.checkInternetConnection(ctx)) {
                new TAlertDialogUtil(ctx, ctx.getResources().getString(R.string.INTERNET_DOWN),
                        ctx.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT), 0).generateAlert();

            } else {
                JSONObject confirmJSON = makeRequestParameter();
                TAppLogger.e("TKT CONFIRM reqURL === ", AES.decrypt(ctx.getResources().getString(R.string.TICKET_CONFIRMATION)));
                new ConfirmTicketService(ctx, confirmJSON).execute();
            }

        }
        // The two failure branches differ only in the FailBy value, PaymentFail or
        // ReservationFail, handed to the fragment.
        if (url.equalsIgnoreCase(AES.decrypt(ctx.getResources().getString(R.string.PAYMENT_FAIL_URL)))) {

            Fragment fragment = new ReservationFailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("FailBy", "PaymentFail");
            bundle.putString("TransactionID", transactionId);
            fragment.setArguments(bundle);
            TProjectUtil.replaceFragment(ctx, fragment, R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
        }

        if (url.equalsIgnoreCase(AES.decrypt(ctx.getResources().getString(R.string.RESERVATION_ERROR)))) {
            Fragment fragment = new ReservationFailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("FailBy", "ReservationFail");
            bundle.putString("TransactionID", transactionId);
            fragment.setArguments(bundle);
            TProjectUtil.replaceFragment(ctx, fragment, R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
        }

    }


    /**
     * This Method used for Requesting Confirm Service
     *
     * @return {@link JSONObject} - JSONObject
     */
    private JSONObject makeRequestParameter() {
        // Builds {"VoucherInfo": {MOBILE_NUMBER, EMAIL_ID, USER_ID, PASSWORD, TICKET_NUMBER}}. A
        // guest fills mobile and email, a logged-in user fills id and password, and the other pair
        // is sent as empty strings.
        JSONObject jsonVoucherInfo = new JSONObject();
        JSONObject jsonUserInfo = new JSONObject();
        try {
            SharedPrefrenceTourism pref = new SharedPrefrenceTourism(ctx);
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

            jsonUserInfo.put("TICKET_NUMBER", transactionId);
            // VoucherInfo is attached last, so an exception in any earlier step returns an empty
            // object {}.
            jsonVoucherInfo.put("VoucherInfo", jsonUserInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonVoucherInfo;
    }

    /**
     * This Method used for showing Alert Dialog.
     *
     * @param message
     */
    private void showAlertDialog(String message) {

        // Hides the overlay, and also the web view, but only when the overlay layout is found in
        // the activity.
        if (((AppCompatActivity) ctx).findViewById(R.id.T_ALERT_LAYOUT) != null && ((AppCompatActivity) ctx).findViewById(R.id.T_ALERT_LAYOUT).isShown()) {
            ((AppCompatActivity) ctx).findViewById(R.id.T_ALERT_LAYOUT).setVisibility(View.INVISIBLE);
        }
        if (((AppCompatActivity) ctx).findViewById(R.id.T_ALERT_LAYOUT) != null) {
            ((AppCompatActivity) ctx).findViewById(R.id.t_webView).setVisibility(View.INVISIBLE);
        }

        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(ctx);

        alertDialog.setTitle(R.string.payment_details);
        alertDialog.setMessage(message);
        // Ok replaces the current screen with TPlannerFragment.
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                TProjectUtil.replaceFragment(ctx, new TPlannerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
            }
        });
        TProjectUtil.dialogColorAlert(alertDialog);
    }


}
