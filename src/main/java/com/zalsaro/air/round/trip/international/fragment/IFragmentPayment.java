/*
 * Shows the payment gateway in a WebView, loading an HTML page built from order values held
 * statically on IFragmentAddPassengers. A WebViewClient watches each URL the page moves to. The
 * portal home addresses send the user back to the planner. A URL containing /#/, /booking or
 * /payment-failed triggers a handoff that queues a mail for the order and opens the ticket screen,
 * or the login screen when the session check fails. The showTicket flag stops that handoff from
 * running twice across the two page callbacks, and ActivityMain.paymentPage is true while the
 * fragment is started.
 */
package com.zalsaro.air.round.trip.international.fragment;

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
import androidx.fragment.app.FragmentTransaction;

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

public class IFragmentPayment extends Fragment {
    WebView webViewPayment;
    boolean showTicket = true;
    ProgressDialog progressDialog;

    @SuppressLint({"SetJavaScriptEnabled"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.fragment_payment, null);
        // One non-cancelable dialog is shown on each page start and dismissed on each page finish,
        // so the user cannot close it while a page loads.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing, Please wait...");
        progressDialog.setCancelable(false);
        AirHeader.showRecentSearchIcon(false);
        AirHeader.showHeaderText((ActivityMain) this.getActivity(), true,
                "Payment Getaway");
        AirHeader.showDrawerToggleAndToolbar(false, false);
        FragmentTransaction fragmentTransaction;
        webViewPayment = (WebView) rootView.findViewById(R.id.webViewPayment);
        // When FragmentLogin.handelBack is set, the planner replaces this fragment at once and the
        // transaction goes on the back stack. The rest of the setup still runs on the created
        // view.
        if (FragmentLogin.handelBack) {
            fragmentTransaction = getActivity().getSupportFragmentManager()
                    .beginTransaction();
            fragmentTransaction.replace(
                    R.id.frame_layout,
                    new FragmentPlanner());
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
        // web view client
        webViewPayment.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                // Each navigation is loaded in this same WebView and true is returned, so links
                // are not handed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressDialog != null)
                    progressDialog.show();
                // The match ignores case but must cover the whole URL, so a home address with any
                // added path or query does not match.
                if (url.equalsIgnoreCase("https://www.portal.example/")
                        || url.equalsIgnoreCase("http://uat.portal.example/")) {
                    FragmentPlanner fragment = new FragmentPlanner();
                    ProjectUtil.replaceFragment(getActivity(), fragment,
                            R.id.frame_layout,
                            EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                } else if ((url.contains("/#/") || url.contains("/booking") ||
                        url.contains("/payment-failed")) &&
                        showTicket) {
                    // Reached only while showTicket is true, so the dialog is dismissed here
                    // before the fragment is replaced.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    SendMailService.enqueSendMailService(getContext(), IFragmentAddPassengers.orderId);

                    // Nulling the dialog and clearing showTicket make a later onPageFinished for a
                    // matching URL skip both its dismissal and this handoff, so the mail is queued
                    // only once.
                    progressDialog = null;
                    showTicket = false;

                    // Session validity is checked under the RoundTripInternationalTicket key, and
                    // an invalid session leads to login instead of the ticket.
                    if (!ProjectUtil.isValidSession(getActivity(), "RoundTripInternationalTicket"))
                        ProjectUtil.replaceFragment(getActivity(),
                                new FragmentLogin(),
                                R.id.frame_layout,
                                EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                    else
                        ProjectUtil.replaceFragment(getActivity(),
                                new IFragmentTicket(),
                                R.id.frame_layout,
                                EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(progressDialog != null)
                    progressDialog.dismiss();
                // This repeats the handoff from onPageStarted. Whichever callback sees a matching
                // URL first with showTicket still true runs it, and the other callback then finds
                // showTicket false.
                if ((url.contains("/#/") || url.contains("/booking") ||
                        url.contains("/payment-failed"))
                        && showTicket) {
                    SendMailService.enqueSendMailService(getContext(), IFragmentAddPassengers.orderId);

                    progressDialog = null;
                    showTicket = false;
                    if (!ProjectUtil.isValidSession(getActivity(), "RoundTripInternationalTicket"))
                        ProjectUtil.replaceFragment(getActivity(),
                                new FragmentLogin(),
                                R.id.frame_layout,
                                EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                    else
                        ProjectUtil.replaceFragment(getActivity(),
                                new IFragmentTicket(),
                                R.id.frame_layout,
                                EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }
            }
        });

        // The settings are applied before the page is loaded below, so the first load already runs
        // with file and content access off and JavaScript on.
        WebSettings ws = webViewPayment.getSettings();
        ws.setAllowContentAccess(false);
        ws.setAllowFileAccess(false);

        // enable JavaScript
        ws.setJavaScriptEnabled(true);

        // Each order field is read from static fields of IFragmentAddPassengers, so those fields
        // must be set before this fragment's view is created.
        String html = PaymentPage.get(IFragmentAddPassengers.orderId, IFragmentAddPassengers.txnAmount,
                IFragmentAddPassengers.paymentUrl, IFragmentAddPassengers.callbackUrl, IFragmentAddPassengers.custId,
                IFragmentAddPassengers.appCode, IFragmentAddPassengers.txnType, IFragmentAddPassengers.encData,
                IFragmentAddPassengers.REPLAN_URL, IFragmentAddPassengers.ERROR_URL);
        webViewPayment.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        webViewPayment.setVerticalScrollBarEnabled(false);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A dialog left showing from a page load is dismissed whenever the fragment starts or
        // stops.
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        // The flag marks the payment page as on screen and is cleared again in onStop.
        ActivityMain.paymentPage = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        ActivityMain.paymentPage = false;
    }

    @Override
    public void onResume() {
        // Reports a Payment Screen view to the app's tracker on every resume, including returns
        // from the background.
        super.onResume();

        // Track Screen
        AppController.getInstance().trackScreenView("Payment Screen");
    }
}
