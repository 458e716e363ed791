/*
 * Shows the payment gateway in a WebView. The HTML is built from the static order fields in
 * FragmentAddPassengers and loaded directly. The WebViewClient watches each URL: the site's home
 * page sends the user back to the planner. A booking, "/#/" or payment-failed URL is handled once,
 * guarded by showTicket: it queues the mail service for the order, then opens the ticket or the
 * login screen depending on the session. ActivityMain.paymentPage is true between onStart and
 * onStop and is cleared once the result is handled.
 */
package com.zalsaro.air.fragment;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalsaro.air.AppController;
import com.zalsaro.air.R;
import com.zalsaro.air.SendMailService;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.book_ticket.PaymentPage;
import com.zalsaro.air.util.AppLogger;
import com.zalsaro.air.util.EnumAnimation;
import com.zalsaro.air.util.ProjectUtil;

import java.lang.reflect.Field;

public class FragmentPayment extends Fragment {
    public static final String LOG_TAG = "otian";
    /**
     * Set to null after a result is handled, so later page events neither show nor dismiss it.
     */
    ProgressDialog progressDialog;
    /**
     * One-shot guard. Both page callbacks test the same URLs, so whichever sees a result URL first
     * handles it and the other skips it.
     */
    boolean showTicket = true;
    WebView webViewPayment;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_payment, null);
        // Clears the static LTC and defence flags shared with the planner and main activity before
        // payment starts.
        FragmentPlanner.isLTC = false;
        FragmentPlanner.isDefence = false;
        ActivityMain.isComingFromSideLTC = false;
        ActivityMain.isDefence = false;
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing, Please wait...");
        progressDialog.setCancelable(false);

        AirHeader.showRecentSearchIcon(false);
        AirHeader.showHeaderText(((ActivityMain) getActivity()), true, "Payment Getaway");
        AirHeader.showDrawerToggleAndToolbar(false, false);

        // When FragmentLogin.handelBack is set, the planner replaces this screen at once and the
        // transaction goes on the back stack. This view is still built and returned below.
        if (FragmentLogin.handelBack) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_layout, new FragmentPlanner());
            transaction.addToBackStack(null);
            transaction.commit();
        }

        webViewPayment = (WebView) view.findViewById(R.id.webViewPayment);
        webViewPayment.setWebViewClient(new WebViewClient()
        {

            // Every navigation is loaded in this same WebView, and returning true stops any
            // external handling. Each URL is logged.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                AppLogger.e("Payment URL1",url);
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if(progressDialog != null)
                    progressDialog.show();

                // Landing on the site's home page means the payment flow was left; go back to the planner
                if (url.equalsIgnoreCase("https://www.booking-portal.example/") || url.equalsIgnoreCase("http://staging.booking-portal.example/")) {
                    // Replaces this screen with a new planner and no slide animation.
                    FragmentPlanner fragmentPlanner = new FragmentPlanner();
                    ProjectUtil.replaceFragment(getActivity(), fragmentPlanner, R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }else if ((url.contains("/#/") || url.contains("/booking") || url.contains("/payment-failed")) && showTicket) {

                    // Dismissed before the field is nulled. Otherwise the dialog shown just above
                    // would stay on screen.
                    if(progressDialog!=null)
                        progressDialog.dismiss();

                    // Queues the mail service with the static order id from FragmentAddPassengers.
                    SendMailService.enqueSendMailService(getContext(), FragmentAddPassengers.orderId);

                    progressDialog = null;
                    showTicket = false;
                    ActivityMain.paymentPage = false;
                    // Without a valid "OneWayTicket" session the user is sent to login instead of
                    // the ticket screen.
                    if (!ProjectUtil.isValidSession(getActivity(), "OneWayTicket")) {
                        ProjectUtil.replaceFragment(getActivity(), new FragmentLogin(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                    } else {
                        ProjectUtil.replaceFragment(getActivity(), new FragmentTicket(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                if(progressDialog != null)
                    progressDialog.dismiss();

                if ((url.contains("/#/") || url.contains("/booking") || url.contains("/payment-failed")) && showTicket) {

                    SendMailService.enqueSendMailService(getContext(), FragmentAddPassengers.orderId);

                    progressDialog = null;
                    showTicket = false;
                    ActivityMain.paymentPage = false;
                    if (!ProjectUtil.isValidSession(getActivity(), "OneWayTicket")) {
                        ProjectUtil.replaceFragment(getActivity(), new FragmentLogin(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                    } else {
                        ProjectUtil.replaceFragment(getActivity(), new FragmentTicket(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                    }
                }
            }
        });

        // Content and file access are turned off and JavaScript is turned on for the gateway page.
        WebSettings webSettings = webViewPayment.getSettings();

        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);


        String postData = "";

        // postData is assigned inside the logging call, so the logged HTML is exactly what gets
        // loaded. All ten arguments are static fields set on the passenger screen.
        AppLogger.e("Payment Page", postData = PaymentPage.get(FragmentAddPassengers.orderId,
                FragmentAddPassengers.txnAmount,
                FragmentAddPassengers.paymentUrl,
                FragmentAddPassengers.callbackUrl,
                FragmentAddPassengers.custId,
                FragmentAddPassengers.appCode,
                FragmentAddPassengers.txnType,
                FragmentAddPassengers.encData,
                FragmentAddPassengers.REPLAN_URL,
                FragmentAddPassengers.ERROR_URL));

        // With a null base URL, relative links in the HTML are not resolved against any site.
        webViewPayment.loadDataWithBaseURL(null, postData, "text/html", "UTF-8", null);
        webViewPayment.setVerticalScrollBarEnabled(false);

        return view;
    }

    /**
     * Marks the payment page as showing while it is visible, and drops any dialog left from
     * before.
     */
    @Override
    public void onStart() {
        super.onStart();

        if(progressDialog != null &&  progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        ActivityMain.paymentPage = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        if(progressDialog != null &&  progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        ActivityMain.paymentPage = false;
    }

    /**
     * Reads a field through reflection by enabling access for the read and then restoring the
     * earlier accessible flag.
     */
    private  static Object getFieldValueSafely(Field field, Object classInstance) throws IllegalArgumentException, IllegalAccessException {
        boolean oldAccessibleValue = field.isAccessible();
        field.setAccessible(true);
        Object result = field.get(classInstance);
        field.setAccessible(oldAccessibleValue);
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().trackScreenView("Payment Screen");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
