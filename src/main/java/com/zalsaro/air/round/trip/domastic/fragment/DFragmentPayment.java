package com.zalsaro.air.round.trip.domastic.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.zalsaro.air.AppController;
import com.zalsaro.air.R;
import com.zalsaro.air.SendMailService;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.fragment.FragmentLogin;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.book_ticket.PaymentPage;
import com.zalsaro.air.util.EnumAnimation;
import com.zalsaro.air.util.ProjectUtil;

/**
 * The payment gateway of a domestic round trip's booking (the DFragmentAddPassengers statics) in a
 * WebView, as IFragmentPayment shows an international one's. When a booking result URL loads, the
 * ticket mail is queued for the order and the ticket shows (the login without a session); the
 * portal's home page goes back to the planner.
 */
public class DFragmentPayment extends Fragment {

    private ProgressDialog progressDialog;
    /** The result URL is acted on once, whether the page's start or its end reports it. */
    private boolean showTicket = true;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment, null);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing, Please wait...");
        progressDialog.setCancelable(false);
        AirHeader.showRecentSearchIcon(false);
        AirHeader.showHeaderText((ActivityMain) getActivity(), true, "Payment Getaway");
        AirHeader.showDrawerToggleAndToolbar(false, false);
        if (FragmentLogin.handelBack) {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, new FragmentPlanner())
                    .addToBackStack(null).commit();
        }
        WebView webViewPayment = rootView.findViewById(R.id.webViewPayment);
        webViewPayment.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressDialog != null) {
                    progressDialog.show();
                }
                if (url.equalsIgnoreCase("https://www.portal.example/") || url.equalsIgnoreCase("http://uat.portal.example/")) {
                    ProjectUtil.replaceFragment(getActivity(), new FragmentPlanner(), R.id.frame_layout,
                            EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                } else {
                    leave(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                leave(url);
            }
        });
        WebSettings settings = webViewPayment.getSettings();
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptEnabled(true);
        String html = PaymentPage.get(DFragmentAddPassengers.orderId, DFragmentAddPassengers.txnAmount,
                DFragmentAddPassengers.paymentUrl, DFragmentAddPassengers.callbackUrl, DFragmentAddPassengers.custId,
                DFragmentAddPassengers.appCode, DFragmentAddPassengers.txnType, DFragmentAddPassengers.encData,
                DFragmentAddPassengers.REPLAN_URL, DFragmentAddPassengers.ERROR_URL);
        webViewPayment.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        webViewPayment.setVerticalScrollBarEnabled(false);
        return rootView;
    }

    /**
     * On a booking result URL: the ticket mail, then the ticket (or the login).
     */
    private void leave(String url) {
        if ((url.contains("/#/") || url.contains("/booking") || url.contains("/payment-failed")) && showTicket) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = null;
            showTicket = false;
            SendMailService.enqueSendMailService(getContext(), DFragmentAddPassengers.orderId);
            ProjectUtil.replaceFragment(getActivity(), ProjectUtil.isValidSession(getActivity(), "RoundTripDomesticTicket")
                    ? new DFragmentTicket() : new FragmentLogin(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ActivityMain.paymentPage = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ActivityMain.paymentPage = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().trackScreenView("Payment Screen");
    }
}
