package com.zalsaro.tourism.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.database.SharedPrefrenceTourism;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.util.AES;

/**
 * The logged-in user's details as the login stored them (LoginParser and LoginFragment store
 * them AES-encrypted).
 */
public class MyProfileFragment extends Fragment {
    private TMainActivity mainActivity;
    private TextView txtName, txtUserType, txtUserId, txtEmail, txtMobile, txtAddress;
    private LinearLayout layUserId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (TMainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_profile_fragment, null);
        initializeVariable(view);
        TourismHeader.showHeaderText(mainActivity, true, mainActivity.getResources().getString(R.string.PROFILE_TITLE_TEXT));
        TourismHeader.showRecentSearchIcon(false);
        TourismHeader.showDrawerToggleAndToolbar(true, true);
        setDataInVariables();
        return view;
    }

    private void initializeVariable(View view) {
        txtName = (TextView) view.findViewById(R.id.TXT_PROFILE_NAME);
        txtUserType = (TextView) view.findViewById(R.id.TXT_PROFILE_USER_TYPE);
        layUserId = (LinearLayout) view.findViewById(R.id.LAY_PROFILE_USER_ID);
        txtUserId = (TextView) view.findViewById(R.id.TXT_PROFILE_USER_ID);
        txtEmail = (TextView) view.findViewById(R.id.TXT_PROFILE_EMAIL);
        txtMobile = (TextView) view.findViewById(R.id.TXT_PROFILE_MOBILE);
        txtAddress = (TextView) view.findViewById(R.id.TXT_PROFILE_ADDRESS);
    }

    private void setDataInVariables() {
        SharedPrefrenceTourism pref = new SharedPrefrenceTourism(mainActivity);
        txtName.setText(AES.decrypt(pref.getUserName()));
        if (pref.getIsGuestUser()) {
            txtUserType.setText("Guest User");
            layUserId.setVisibility(View.GONE);
        } else {
            txtUserType.setText("AGENT".equalsIgnoreCase(AES.decrypt(pref.getLoggedInBy())) ? "Agent" : "Registered User");
            txtUserId.setText(AES.decrypt(pref.getUserLogInId()));
        }
        // The email and mobile keys hold the details of registered users too (LoginParser).
        txtEmail.setText(AES.decrypt(pref.getGuestUserEmail()));
        txtMobile.setText(AES.decrypt(pref.getGuestUserMobile()));
        txtAddress.setText(AES.decrypt(pref.getUserAddress()));
    }

    @Override
    public void onResume() {
        super.onResume();
        TMainActivity.tourActiveFragment = 21;
    }
}
