package com.zalsaro.air;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.fragment.FragmentOneWayFlight;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.fragment.FragmentReprice;
import com.zalsaro.tourism.TourismApp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the one-way booking that the air tests take as a user does, from the air home to the
 * payment page, and the browser's part of the payment.
 */
public final class OneWaySteps {

    private OneWaySteps() {
    }

    /** Logs in from the drawer: a guest (e-mail, mobile) or a user (id, password). */
    public static void login(final ActivityMain main, boolean guest, String first, String second) {
        AirTestSupport.drawerItem(main, "Login");
        ((TextView) main.findViewById(guest ? R.id.ET_GUEST_EMAIL : R.id.ET_USER_ID)).setText(first);
        ((TextView) main.findViewById(guest ? R.id.ET_GUEST_MOBILE : R.id.ET_PASSWORD)).setText(second);
        AirTestSupport.click(main, guest ? R.id.BTN_GUEST_LOGIN : R.id.BTN_LOGIN);
        AirTestSupport.awaitReplies("the login", () -> AirTestSupport.screen(main) instanceof FragmentPlanner);
    }

    /**
     * Fills the search form for today, one way or out and back (trip: RB_ONE_WAY or RB_ROUND_TRIP),
     * passengers by type, economy, and taps Search.
     */
    public static void search(ActivityMain main, int trip, String from, String to, int adults, int children, int infants) {
        AirTestSupport.screen(main);
        AirTestSupport.click(main, trip);
        ((TextView) main.findViewById(R.id.ET_FROM)).setText(from);
        ((TextView) main.findViewById(R.id.ET_TO)).setText(to);
        ((Spinner) main.findViewById(R.id.SP_ADULTS)).setSelection(adults - 1);
        ((Spinner) main.findViewById(R.id.SP_CHILDREN)).setSelection(children);
        ((Spinner) main.findViewById(R.id.SP_INFANTS)).setSelection(infants);
        ((Spinner) main.findViewById(R.id.SP_CLASS)).setSelection(0);
        for (int box : new int[]{R.id.CB_LTC, R.id.CB_DEFENCE, R.id.CB_GOV}) {
            ((CheckBox) main.findViewById(box)).setChecked(false);
        }
        AirTestSupport.click(main, R.id.BTN_SEARCH);
    }

    /** Searches and waits for the results. */
    public static ListView results(final ActivityMain main, String from, String to, int adults, int children, int infants) {
        search(main, R.id.RB_ONE_WAY, from, to, adults, children, infants);
        AirTestSupport.awaitReplies("the flights", () -> AirTestSupport.screen(main) instanceof FragmentOneWayFlight);
        ListView list = main.findViewById(R.id.LV_FLIGHTS);
        shadowOf(list).populateItems();
        return list;
    }

    /** The flight keys of the results, top to bottom. */
    public static String keys() {
        StringBuilder keys = new StringBuilder();
        for (int i = 0; i < FragmentPlanner.data.getFlights().size(); i++) {
            keys.append(i == 0 ? "" : ",").append(FragmentPlanner.data.getFlights().get(i).getKey());
        }
        return keys.toString();
    }

    /** Taps the flight's row: its details show. */
    public static AlertDialog details(ActivityMain main, String key) {
        ListView list = main.findViewById(R.id.LV_FLIGHTS);
        shadowOf(list).populateItems();
        for (int i = 0; i < FragmentPlanner.data.getFlights().size(); i++) {
            if (FragmentPlanner.data.getFlights().get(i).getKey().equals(key)) {
                shadowOf(list).performItemClick(i);
                return ShadowAlertDialog.getLatestAlertDialog();
            }
        }
        throw new AssertionError("no flight " + key);
    }

    /** Books the flight from its details and waits for the fare quote. */
    public static void chooseFlight(final ActivityMain main, String key) {
        details(main, key).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AirTestSupport.awaitReplies("the fare quote", () -> AirTestSupport.screen(main) instanceof FragmentReprice);
    }

    /** Continue on a fare quote; waits for the passenger form (of this class) and its replies. */
    public static void continueToPassengers(final ActivityMain main, final Class<?> form) {
        AirTestSupport.click(main, R.id.BTN_CONTINUE);
        AirTestSupport.awaitReplies("the passenger form", () -> form.isInstance(AirTestSupport.screen(main)));
    }

    /** The passenger form's row at this position. */
    public static View row(ActivityMain main, int position) {
        ListView rows = main.findViewById(R.id.lvExp);
        return rows.getChildAt(position);
    }

    /** Fills a passenger's row: title (1..3), names and, when given, the date of birth ("d/MM/yyyy"). */
    public static void passenger(ActivityMain main, int position, int title, String first, String last, String dob) {
        View row = row(main, position);
        ((RadioButton) row.findViewById(title == 1 ? R.id.option1 : title == 2 ? R.id.option2 : R.id.option3)).setChecked(true);
        ((TextView) row.findViewById(R.id.ET_FIRST_NAME)).setText(first);
        ((TextView) row.findViewById(R.id.ET_LAST_NAME)).setText(last);
        if (dob != null) {
            ((TextView) row.findViewById(R.id.textViewDOB)).setText(dob);
        }
    }

    /** Fills the booker's details that a guest has to give, picks a state and ticks the terms. */
    public static void booker(ActivityMain main) {
        bookerField(main, R.id.ET_FIRST_NAME).setText("Asha");
        bookerField(main, R.id.ET_LAST_NAME).setText("Verma");
        bookerField(main, R.id.ET_Address).setText("5 Park Street");
        bookerField(main, R.id.ET_City).setText("Kolkata");
        bookerField(main, R.id.ET_Pincode).setText("700016");
        ((Spinner) main.findViewById(R.id.stateList)).setSelection(36);
        ((CheckBox) main.findViewById(R.id.CHECKBOX_ACCEPT_TERMS)).setChecked(true);
    }

    /** Fills the form's GST details, a company's valid ones. */
    public static void gst(ActivityMain main) {
        ((TextView) main.findViewById(R.id.ET_GSTIN_Number)).setText("29ABCDE1234F1Z5");
        ((TextView) main.findViewById(R.id.ET_gst_Company_Name)).setText("Travel Hub Pvt Ltd");
        ((TextView) main.findViewById(R.id.ET_gst_Company_Email)).setText("accounts@travelhub.example");
        ((TextView) main.findViewById(R.id.ET_gst_Company_Pin_Code)).setText("560001");
    }

    /** A field of the booker's details (the passengers' rows use some of the same ids). */
    public static TextView bookerField(ActivityMain main, int id) {
        ViewGroup form = main.findViewById(R.id.passenger_detail);
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i).getId() == id) {
                return (TextView) form.getChildAt(i);
            }
        }
        throw new AssertionError("no booker field " + id);
    }

    /** Submit, then OK on the summary. */
    public static void submit(ActivityMain main) {
        AirTestSupport.click(main, R.id.BTN_SUBMIT_PASS);
        AirTestSupport.click(main, R.id.ok);
    }

    /**
     * Pays, then on a slow network leaves with Back before the ticket's reply, which comes to a
     * ticket that has gone; returns once the host is back on the planner.
     */
    public static void payAndLeaveBeforeTheTicket(final ActivityMain main) throws IOException {
        AppController.getInstance().getRequestQueue().stop();
        pay(main);
        main.onBackPressed();
        AppController.getInstance().getRequestQueue().start();
        AirTestSupport.awaitReplies("the ticket's reply", () -> AirTestSupport.screen(main) instanceof FragmentPlanner);
    }

    /**
     * The browser's part of the payment: posts the form that the payment page holds to the
     * gateway, follows its redirect, and hands the address it ends on to the page's own client.
     */
    public static String pay(ActivityMain main) throws IOException {
        WebView webView = main.findViewById(R.id.webViewPayment);
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        Matcher action = Pattern.compile("action=\"([^\"]*)\"").matcher(page);
        action.find();
        StringBuilder form = new StringBuilder();
        Matcher input = Pattern.compile("name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(page);
        while (input.find()) {
            form.append(form.length() == 0 ? "" : "&").append(input.group(1)).append('=')
                    .append(URLEncoder.encode(input.group(2).replace("&amp;", "&"), "UTF-8"));
        }
        HttpURLConnection post = (HttpURLConnection) new URL(action.group(1)).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        String address = post.getHeaderField("Location");
        post.getInputStream().close();
        new URL(address).openStream().close();
        shadowOf(webView).getWebViewClient().onPageStarted(webView, address, null);
        shadowOf(Looper.getMainLooper()).idle();
        return address;
    }

    /** All the texts shown under the view. */
    public static String shown(View view) {
        return TourismApp.shownTexts(view).toString();
    }
}
