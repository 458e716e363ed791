package com.zalsaro.air.webcheckin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.zalsaro.air.AppController;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.book_ticket.PaymentPage;
import com.zalsaro.air.model.book_ticket.PojoBookTicket;
import com.zalsaro.air.model.seatSelectionModel.SeatDataItemBookRequest;
import com.zalsaro.air.model.ticket.PojoTicket;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.util.AlertDialogUtil;
import com.zalsaro.air.util.NetworkingUtils;
import com.zalsaro.air.util.ProjectUtil;
import com.zalsaro.air.util.webcheckin.GetDataPnrSingleton;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The payment step of a web check-in (screen 93): the seats chosen on the itinerary
 * (FragmentDetailWebcheckin hands them on in seats) go to the server with the PNR's booking, which
 * prices them with the web check-in charge and answers the payment gateway's fields as a booking
 * does (PojoBookTicket); this screen loads their page (PaymentPage). The gateway's result address
 * ends it: "/booking" paid (the passengers have their seats), "/payment-failed" not paid (nothing
 * changes); a message says which and the planner shows. Back returns to the itinerary.
 */
public class FragmentAddPassengersWebCheckIn extends Fragment {

    /** The seats chosen on the itinerary, all its sectors'. */
    public static ArrayList<SeatDataItemBookRequest> seats = new ArrayList<>();

    private ActivityMain mainActivity;
    private WebView webViewPayment;
    /** The gateway's result is taken once. */
    private boolean done;

    public static FragmentAddPassengersWebCheckIn getInsatance() {
        return new FragmentAddPassengersWebCheckIn();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (ActivityMain) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, null);
        AirHeader.showRecentSearchIcon(false);
        AirHeader.showFareQuoteHeader(mainActivity, getString(R.string.AIR_WC_PAYMENT));
        webViewPayment = view.findViewById(R.id.webViewPayment);
        webViewPayment.getSettings().setAllowContentAccess(false);
        webViewPayment.getSettings().setAllowFileAccess(false);
        webViewPayment.getSettings().setJavaScriptEnabled(true);
        webViewPayment.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!done && (url.contains("/booking") || url.contains("/payment-failed"))) {
                    done = true;
                    Toast.makeText(mainActivity, url.contains("/booking") ? R.string.AIR_WC_PAID : R.string.AIR_WC_NOT_PAID,
                            Toast.LENGTH_LONG).show();
                    mainActivity.openScreen(1);
                }
            }
        });
        pay();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityMain.activeFragment = 93;
        AppController.getInstance().trackScreenView("Web Check In Payment");
    }

    private void pay() {
        PojoTicket.Data ticket = new Gson().fromJson(GetDataPnrSingleton.getInstance().getResponse().toString(),
                PojoTicket.class).getData();
        NetworkingUtils.showProgress(mainActivity);
        Networking.webCheckInPayment(new AirDatabase(mainActivity).getAuthToken(), ticket.getIrFlightsBook().getTransactionId(),
                ticket.getTicketInfo()[0].getPnr(), seats, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        NetworkingUtils.dismissProgress();
                        PojoBookTicket reply = new Gson().fromJson(response.toString(), PojoBookTicket.class);
                        if (!isAdded()) {
                            return;
                        }
                        if ("SUCCESS".equals(reply.getStatus())) {
                            PojoBookTicket.Data data = reply.getData();
                            webViewPayment.loadDataWithBaseURL(null, PaymentPage.get(data.getOrder_ID(), data.getTxn_AMOUNT(),
                                    data.getPayment_URL(), data.getCallback_URL(), data.getCust_ID(), data.getApp_CODE(),
                                    data.getTxnType(), data.getEncData(), data.getReplan_URL(), data.getError_URL()),
                                    "text/html", "UTF-8", null);
                        } else if ("LOGOUT".equals(reply.getStatus())) {
                            ActivityMain.lastActiveFragment = 92;
                            ProjectUtil.showlogoutalert(mainActivity);
                        } else {
                            new AlertDialogUtil(mainActivity, reply.getMessage(), getString(R.string.AIR_WC_PAYMENT), 0).generateAlert();
                        }
                    }
                }, NetworkingUtils.noAnswer(mainActivity));
    }
}
