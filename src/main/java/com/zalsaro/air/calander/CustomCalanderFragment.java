/*
 * Shows a full-width CustomCalendar under a "Calendar" header, then fetches low fares for the
 * "org" and "dest" route passed in the fragment arguments. A successful response replaces the
 * contents of the static lowFareList and rebuilds the month the calendar is showing. The list is
 * emptied on every attach, so it only ever holds fares fetched since the fragment was last
 * attached.
 */
package com.zalsaro.air.calander;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.low_fare_calendar.LowFareCalModel;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.util.AppLogger;
import com.zalsaro.air.util.NetworkingUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class CustomCalanderFragment extends Fragment {
    /**
     * Public and static, so other code can read the latest fares; the same list object is kept and
     * refilled in place on each successful response.
     */
    public static ArrayList<LowFareCalModel.LowFareModel> lowFareList;

    CustomCalendar view;

    private ActivityMain activityMain;
    private TextView tvVersion;

    @Deprecated
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an ActivityMain, or this cast throws ClassCastException.
        activityMain = (ActivityMain) activity;

        lowFareList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view_handler = inflater.inflate(R.layout.custom_calander_layout, null);
        initView(view_handler);

        AirHeader.showRecentSearchIcon(false);

        AirHeader.showHeaderText(activityMain, true, "Calendar");
        AirHeader.showDrawerToggleAndToolbar(true, true);

        // Cell size is set to screen width before the request goes out, so the later redraw in the
        // response already uses full-width cells.
        initData();
        getLowFare();
        return view_handler;


    }


    /**
     * Initializes the views.
     *
     * @param view the view handler
     */
    private void initView(View view) {
        this.view = (CustomCalendar) view.findViewById(R.id.view);
    }


    private void initData() {
        view.setFullScreenWidth(true);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Marks this screen as active fragment 3 on every resume, including returns from the back
        // stack.
        ActivityMain.activeFragment = 3;
    }



    private void getLowFare() {
        Bundle b = getArguments();

        // Without arguments no request is sent and the calendar stays without fare data.
        if (b != null) {

            Networking.lowFareCalendar(b.getString("org"), b.getString("dest"), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    LowFareCalModel lowFareCalModel = new Gson().fromJson(response.toString(), LowFareCalModel.class);

                    AppLogger.e("Res", new Gson().toJson(lowFareCalModel));

                    // Progress is dismissed before the isAdded check, so the indicator goes away
                    // even when the fragment has already been detached.
                    NetworkingUtils.dismissProgress();
                    if (!isAdded()) {
                        return;
                    }
                    // Any status other than SUCCESS leaves both the list and the calendar as they
                    // were.
                    if (lowFareCalModel.getStatus().equals("SUCCESS")) {

                        if (lowFareCalModel.getData() != null) {
                            if (lowFareCalModel.getData().isEmpty() || lowFareCalModel.getData().size() > 0) {
                                lowFareList.clear();
                                lowFareList.addAll(lowFareCalModel.getData());

                            }
                        } else {
                            Toast.makeText(getActivity(), "Calender data not available", Toast.LENGTH_SHORT).show();
                        }
                        // Rebuilds the adapter for the month the calendar currently shows, using
                        // its own calendar field, so the grid is redrawn after the list changes.
                        view.setMonth(view.calendar.get(Calendar.MONTH), view.calendar.get(Calendar.YEAR), view.calendar.get(Calendar.DAY_OF_MONTH));


                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // requireContext throws once the fragment is detached, so the error is
                    // reported only while it is still added.
                    if (isAdded()) {
                        NetworkingUtils.internalServerIssue(requireContext());
                        NetworkingUtils.dismissProgress();
                    }
                }
            });

        }

    }

}
