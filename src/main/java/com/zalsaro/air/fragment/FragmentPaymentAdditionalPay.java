/*
 * Shows a payment gateway page in a WebView and watches its page loads to tell when the payment
 * has finished. The page's HTML is built from order fields that AdditionalPaymentFragment holds in
 * static fields. When a loaded URL matches a return path, the fragment queues a mail job for the
 * order and clears the payment-page flag. It then opens login, or shows a result toast and opens
 * the planner. onStart and onStop switch ActivityMain.paymentPage on and off around the fragment's
 * visible life.
 */
package com.zalsaro.air.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

public class FragmentPaymentAdditionalPay extends Fragment {

    public static final String LOG_TAG = "otian";

    WebView webViewPayment;
    /**
     * Stays true until the first return URL is handled. Both page callbacks check it, so the mail
     * job and the navigation happen only once per fragment instance.
     */
    boolean showTicket = true;
    /**
     * Shown when each page starts and dismissed when it finishes. It is set to null once the
     * return URL is handled, so later callbacks skip it.
     */
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_payment, null);

        // Clears the LTC and defence booking flags on both the planner and the main activity, so
        // the next planner search starts without them.
        FragmentPlanner.isLTC=false;
        FragmentPlanner.isDefence=false;
        ActivityMain.isComingFromSideLTC=false;
        ActivityMain.isDefence=false;

        // It cannot be cancelled, so the user cannot dismiss it while a gateway page is loading.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Processing, Please wait...");
        progressDialog.setCancelable(false);

        AirHeader.showRecentSearchIcon(false);
        AirHeader.showHeaderText((ActivityMain) getActivity(), true, "Payment Getaway");
        AirHeader.showDrawerToggleAndToolbar(false, false);

        // If login asked for back handling, the planner replaces this fragment and goes on the
        // back stack. The WebView below is still set up either way.
        if(FragmentLogin.handelBack){
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_layout, new FragmentPlanner());
            transaction.addToBackStack(null);
            transaction.commit();
        }

        webViewPayment = view.findViewById(R.id.webViewPayment);
        webViewPayment.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every redirect inside this
                // WebView, so the callbacks below see the gateway's return URLs.
                view.loadUrl(url);
                AppLogger.e("Payment URL1", url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressDialog != null)
                    progressDialog.show();

                // Reaching the site's home page means the user has left the gateway. The planner
                // opens with no mail job and no toast.
                if (url.equalsIgnoreCase("https://www.booking.example/") || url.equalsIgnoreCase("http://staging.booking.example/")) {
                    FragmentPlanner planner = new FragmentPlanner();
                    ProjectUtil.replaceFragment(getActivity(), planner, R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                } else if ((url.contains("/#/") || url.contains("/booking") || url.contains("/payment-failed") || url.contains("/paymentConf")) && showTicket) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    SendMailService.enqueSendMailService(getContext(),AdditionalPaymentFragment.orderId);

                        // Setting this to null stops later page callbacks from showing the dialog
                        // again after this fragment has moved on.
                        progressDialog = null;
                        showTicket = false;
                        ActivityMain.paymentPage=false;
                        // With no valid session the user goes to login; otherwise the outcome's toast
                        // is shown and the planner opens.
                        boolean isLoggedIn = ProjectUtil.isValidSession(getActivity(), "OneWayTicket");

                        if (!isLoggedIn) {
                            FragmentLogin fragmentLogin = new FragmentLogin();
                            ProjectUtil.replaceFragment(getActivity(), fragmentLogin, R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                        }
                        else {
                            // Only "/payment-failed" gives the failure message. "/paymentConf",
                            // "/booking" and "/#/" all report success.
                            Toast.makeText(ActivityMain.context,url.contains("/payment-failed") ? "Your transaction could not be processed" : "Your transaction has been processed successfully",Toast.LENGTH_LONG).show();
                            FragmentPlanner fragmentPlanner = new FragmentPlanner();
                            ProjectUtil.replaceFragment(getActivity(), fragmentPlanner, R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                        }

                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished page, including pages where the dialog was never set to
                // null.
                if (progressDialog != null)
                    progressDialog.dismiss();
                // Uses the same test as onPageStarted. It only acts when that branch did not
                // already run, because showTicket gates both.
                if ((url.contains("/#/") || url.contains("/booking") || url.contains("/payment-failed") || url.contains("/paymentConf")) && showTicket) {

                    SendMailService.enqueSendMailService(getContext(),AdditionalPaymentFragment.orderId);
                    progressDialog = null;
                    showTicket = false;
                    ActivityMain.paymentPage=false;
                    boolean isLoggedIn = ProjectUtil.isValidSession(getActivity(), "OneWayTicket");
                    if (!isLoggedIn) {
                        FragmentLogin fragmentLogin = new FragmentLogin();
                        ProjectUtil.replaceFragment(getActivity(), fragmentLogin, R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                    } else {
                        Toast.makeText(ActivityMain.context,url.contains("/payment-failed") ? "Your transaction could not be processed" : "Your transaction has been processed successfully",Toast.LENGTH_LONG).show();
                        FragmentPlanner planner = new FragmentPlanner();
                        ProjectUtil.replaceFragment(getActivity(), planner, R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                    }
                }
            }
        });

        WebSettings webSettings = webViewPayment.getSettings();
        // Content and file URLs are blocked, while scripts in the loaded pages are allowed to run.
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);

        // Builds the page from the order fields that AdditionalPaymentFragment holds in static
        // fields. Those fields must be filled in before this fragment is created.
        String orderResponseString = PaymentPage.get(AdditionalPaymentFragment.orderId, AdditionalPaymentFragment.txnAmount, AdditionalPaymentFragment.paymentUrl
                , AdditionalPaymentFragment.callbackUrl, AdditionalPaymentFragment.custId, AdditionalPaymentFragment.appCode, AdditionalPaymentFragment.txnType, AdditionalPaymentFragment.encData
                , AdditionalPaymentFragment.REPLAN_URL, AdditionalPaymentFragment.ERROR_URL);

        AppLogger.e("Payment Page", orderResponseString);
        // The HTML comes from the string rather than from a network fetch. Any navigation the page
        // then starts passes through the client above.
        webViewPayment.loadDataWithBaseURL(null, orderResponseString, "text/html", "UTF-8", null);
        webViewPayment.setVerticalScrollBarEnabled(false);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dialog left showing from an earlier page load is dismissed, and the activity is told
        // the payment page is in front.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ActivityMain.paymentPage=true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // Resetting the flag here means the activity no longer treats the app as being on the
        // payment page once this fragment is hidden.
        ActivityMain.paymentPage=false;
    }

    private static Object getFieldValueSafely(Field field, Object classInstance) throws IllegalArgumentException, IllegalAccessException {
        // Reads the field with access forced on, then puts back the previous accessible flag
        // before returning the value.
        boolean oldAccessibleValue = field.isAccessible();
        field.setAccessible(true);

        Object result = field.get(classInstance);
        field.setAccessible(oldAccessibleValue);
        return result;
    }

    public void showDialog() {
        // The dialog is full screen and cannot be cancelled, so pressing OK is the only way out,
        // and it leads to the planner.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(),android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        alertDialog.setMessage("Your transaction has been processed successfully");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("  OK  ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FragmentPlanner planner = new FragmentPlanner();
                ProjectUtil.replaceFragment(getActivity(), planner, R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                // The dialog is closed after the planner replacement has been requested.
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a screen view each time the fragment resumes, including when the user returns to
        // it.
        AppController.getInstance().trackScreenView("Payment Screen");
    }
}
