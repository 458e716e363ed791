package com.zalsaro.air.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalsaro.air.Database.ServerDateSharedPrefernce;
import com.zalsaro.air.Dataholder.AirDataHolder;
import com.zalsaro.air.R;
import com.zalsaro.air.fragment.AdditionalPaymentFragment;
import com.zalsaro.air.fragment.BookingHistoryFragment;
import com.zalsaro.air.fragment.FragmentAddPassengers;
import com.zalsaro.air.fragment.FragmentLogin;
import com.zalsaro.air.fragment.FragmentOneWayFlight;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.fragment.FragmentReprice;
import com.zalsaro.air.fragment.SeatlayoutFragment;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.AirDataModel;
import com.zalsaro.air.navigationdrawer.SliderMenu;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.round.trip.domastic.fragment.DFragmentAddPassengers;
import com.zalsaro.air.round.trip.domastic.fragment.DReprice;
import com.zalsaro.air.round.trip.domastic.fragment.DSearchResults;
import com.zalsaro.air.round.trip.international.fragment.IFragmentAddPassengers;
import com.zalsaro.air.round.trip.international.fragment.IReprice;
import com.zalsaro.air.round.trip.international.fragment.ISearchResults;
import com.zalsaro.air.round.trip.international.fragment.SearchResultsComboDetails;
import com.zalsaro.air.util.AppLogger;
import com.zalsaro.air.util.EnumAnimation;
import com.zalsaro.air.util.Pref;
import com.zalsaro.air.util.ProjectUtil;
import com.zalsaro.air.webcheckin.FragmentDetailWebcheckin;
import com.zalsaro.air.webcheckin.Webcheckinfragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The air host: a toolbar, the drawer and frame_layout, where every air screen is shown. The
 * tourism drawer opens it by name; a login made there arrives as the extra "AIR_LOGIN" (the
 * login's data). Back is routed by the number of the screen showing (activeFragment, set by each
 * screen as it resumes) and of the screen to go back to (lastActiveFragment).
 */
public class ActivityMain extends AppCompatActivity {

    public static Context context;
    /**
     * 1 planner, 3 calendars, 5 login, 55 forgotten password, 6 one-way flights, 7 fare quote,
     * 8 seat map, 11 passengers (of either trip), 12 saved passengers, 20-25 round trips,
     * 40 my bookings, 41 ready to cancel, 42 additional payments, 92 web check-in (airline, PNR,
     * itinerary and its seat map), 93 web check-in's payment.
     */
    public static int activeFragment = 0;
    public static int lastActiveFragment = 0;
    public static int refreshPlanerFragment = 0;
    /** True while this activity is resumed, so fragments may be committed. */
    public static boolean isRunning = false;
    public static boolean paymentPage = false;
    public static boolean ticketPage = false;
    public static boolean isComingFromSideLTC = false;
    public static boolean isDefence = false;
    public static boolean isGov = false;

    public boolean isOneWaySelected = true;
    /** The low-fare calendar was opened for the departure date (else for the return). */
    public boolean isClickedDepartDate = false;
    /** The grid calendar was opened for the departure date (else for the return). */
    public boolean isDepartureDateSelected = false;
    /** The latest web check-in itinerary, kept with the seats chosen on it for its seat map's return. */
    private Fragment webCheckinDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_main);
        AirHeader.createHeader(this);

        String login = getIntent().getStringExtra("AIR_LOGIN");
        if (login != null) {
            try {
                FragmentLogin.saveLogin(this, new JSONObject(login));
            } catch (JSONException e) {
                AppLogger.e("AIR_LOGIN", "" + e);
            }
        }
        getServerInfo();
        if (savedInstanceState == null) {
            setDataInAirDataHolder();
            openScreen(1);
        }
    }

    /**
     * A new search state, both dates today.
     */
    private void setDataInAirDataHolder() {
        AirDataModel model = new AirDataModel();
        model.setDepDate(new Date().toString());
        model.setReturnDate(model.getDepDate());
        List<AirDataModel> list = new ArrayList<>();
        list.add(model);
        AirDataHolder.getListHolder().setList(list);
    }

    /**
     * The server's date for the calendars and the address of the airline logos.
     */
    private void getServerInfo() {
        Networking.getServerInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                if ("SUCCESS".equals(response.optString("status")) && data != null) {
                    new ServerDateSharedPrefernce(ActivityMain.this).setServerDate(new Date(data.optLong("serverDate")).toString());
                    Pref.setString(ActivityMain.this, "flightIconPath", data.optString("flightIconPath"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The calendars use the device's date until the server answers.
                AppLogger.e("serverInfo", "" + error);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        SliderMenu.setUserLogin(this);
    }

    @Override
    protected void onPause() {
        isRunning = false;
        super.onPause();
    }

    /**
     * Shows the screen with this number, as lastActiveFragment holds it.
     */
    public void openScreen(int screen) {
        switch (screen) {
            case 6:
                ProjectUtil.replaceFragment(this, new FragmentOneWayFlight(), R.id.frame_layout,
                        EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 7:
                ProjectUtil.replaceFragment(this, new FragmentReprice(), R.id.frame_layout,
                        EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 11:
                // the passenger form of the trip being booked
                ProjectUtil.replaceFragment(this, isOneWaySelected ? new FragmentAddPassengers()
                        : FragmentPlanner.searchResultIntData != null ? new IFragmentAddPassengers()
                        : new DFragmentAddPassengers(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            // Round trips: 20 domestic results, 21 their fare quote; 23 international
            // combos, 24 a combo's flights, 25 their fare quote
            case 20:
                ProjectUtil.replaceFragment(this, new DSearchResults(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 21:
                ProjectUtil.replaceFragment(this, new DReprice(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 23:
                ProjectUtil.replaceFragment(this, new ISearchResults(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 24:
                ProjectUtil.replaceFragment(this, new SearchResultsComboDetails(), R.id.frame_layout,
                        EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 25:
                ProjectUtil.replaceFragment(this, new IReprice(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            // My bookings (40; 41 is a booking's ticket to cancel) and additional payments (42; Back
            // from its payment page returns to it) show after a login; without one, the planner
            case 40:
            case 42:
                if (!ProjectUtil.isValidSession(this)) {
                    openScreen(1);
                } else if (screen == 40) {
                    ProjectUtil.replaceFragment(this, new BookingHistoryFragment(), R.id.frame_layout,
                            EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                } else {
                    activeFragment = 42;
                    lastActiveFragment = 42;
                    ProjectUtil.replaceFragment(this, new AdditionalPaymentFragment(), R.id.frame_layout,
                            EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }
                break;
            case 92:
                AirHeader.showDrawerToggleAndToolbar(true, true);
                ProjectUtil.replaceFragment(this, new Webcheckinfragment(), R.id.frame_layout,
                        EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 1:
            default:
                lastActiveFragment = 1;
                ProjectUtil.replaceFragment(this, new FragmentPlanner(), R.id.frame_layout,
                        EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (AirHeader.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            AirHeader.drawerLayout.closeDrawers();
            return;
        }
        // The payment and ticket screens set no number: Back leaves them for lastActiveFragment.
        switch (paymentPage || ticketPage ? 0 : activeFragment) {
            case 1:
                showExitDialog();
                break;
            case 55:
                ProjectUtil.replaceFragment(this, new FragmentLogin(), R.id.frame_layout,
                        EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 6:
                openScreen(1);
                break;
            case 7:
                openScreen(6);
                break;
            case 11:
                openScreen(isOneWaySelected ? 7 : FragmentPlanner.searchResultIntData != null ? 25 : 21);
                break;
            // Round trips: each screen goes back to the one before it
            case 20:
            case 23:
                openScreen(1);
                break;
            case 21:
            case 24:
            case 25:
                openScreen(activeFragment - 1);
                break;
            case 40:
            case 42:
                openScreen(1);
                break;
            case 41:
                openScreen(40);
                break;
            case 92:
                backFromWebCheckin(getSupportFragmentManager().findFragmentById(R.id.frame_layout));
                break;
            case 93:
                showWebCheckinDetail();
                break;
            default:
                openScreen(lastActiveFragment);
                break;
        }
    }

    /**
     * Web check-in's seat map goes back to its itinerary, with the seats chosen; the PNR and the
     * itinerary go back to the airline choice, and that to the planner.
     */
    private void backFromWebCheckin(Fragment shown) {
        if (shown instanceof SeatlayoutFragment) {
            showWebCheckinDetail();
        } else {
            openScreen(shown instanceof Webcheckinfragment ? 1 : 92);
        }
    }

    private void showWebCheckinDetail() {
        activeFragment = 92;
        if (webCheckinDetail == null) {
            openScreen(92);
        } else {
            ProjectUtil.replaceFragment(this, webCheckinDetail, R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof FragmentDetailWebcheckin) {
            webCheckinDetail = fragment;
        }
    }

    private void showExitDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.AIR_HEADER_PLANNER)
                .setMessage(R.string.T_EXIT)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
