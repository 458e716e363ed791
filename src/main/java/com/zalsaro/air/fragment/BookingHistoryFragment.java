package com.zalsaro.air.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.zalsaro.air.AppController;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.adapter.AdapterBookingHistory;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.ModelBookingHistory;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.util.EnumAnimation;
import com.zalsaro.air.util.NetworkingUtils;
import com.zalsaro.air.util.ProjectUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * My bookings: the logged-in user's bookings (AdapterBookingHistory), the latest first. A row opens
 * the booking's ticket to cancel passengers (FragmentReadyToCancel), which reads transactionId.
 */
public class BookingHistoryFragment extends Fragment implements AdapterView.OnItemClickListener {

    /** The transaction ID of the booking whose row was tapped. */
    public static String transactionId;

    private ActivityMain mainActivity;
    private ListView lvBookingHistory;
    private TextView txtMessage;
    private ArrayList<ModelBookingHistory> bookings = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (ActivityMain) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.additional_payment_layout, null);
        lvBookingHistory = view.findViewById(R.id.BOOKING_HISTORY_LISTVIEW);
        txtMessage = view.findViewById(R.id.textViewMsg);
        lvBookingHistory.setOnItemClickListener(this);

        AirHeader.showRecentSearchIcon(false);
        AirHeader.showHeaderText(mainActivity, true, getString(R.string.AIR_SIDE_MENU_MY_BOOKINGS));
        AirHeader.showDrawerToggleAndToolbar(true, true);

        NetworkingUtils.showProgress(mainActivity);
        Networking.getBookingHistory(new AirDatabase(mainActivity).getAuthToken(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NetworkingUtils.dismissProgress();
                if ("SUCCESS".equals(response.optString("status"))) {
                    bookings = new ArrayList<>(Arrays.asList(new Gson().fromJson(response.optJSONArray("data").toString(),
                            ModelBookingHistory[].class)));
                    lvBookingHistory.setAdapter(new AdapterBookingHistory(mainActivity, bookings));
                    if (bookings.isEmpty()) {
                        txtMessage.setVisibility(View.VISIBLE);
                        txtMessage.setText(R.string.AIR_NO_BOOKINGS);
                    }
                } else if ("LOGOUT".equals(response.optString("status"))) {
                    ProjectUtil.showlogoutalert(mainActivity);
                } else {
                    Toast.makeText(mainActivity, response.optString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }, NetworkingUtils.noAnswer(mainActivity));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityMain.activeFragment = 40;
        AppController.getInstance().trackScreenView("Booking History Screen");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        transactionId = bookings.get(position).getTransactionId();
        ActivityMain.activeFragment = 41;
        ActivityMain.lastActiveFragment = 40;
        ProjectUtil.replaceFragment(mainActivity, new FragmentReadyToCancel(), R.id.frame_layout,
                EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
    }
}
