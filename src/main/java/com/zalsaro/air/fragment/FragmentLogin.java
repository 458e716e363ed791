package com.zalsaro.air.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.zalsaro.air.AppController;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.navigationdrawer.SliderMenu;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.util.AlertDialogUtil;
import com.zalsaro.air.util.EnumAnimation;
import com.zalsaro.air.util.NetworkingUtils;
import com.zalsaro.air.util.Pref;
import com.zalsaro.air.util.ProjectUtil;

import org.json.JSONObject;

/**
 * Login of a registered user (user id and password) or of a guest (e-mail and mobile number).
 * A login stores the token in AirDatabase and the user's details under Pref, refreshes the drawer
 * and shows the screen that asked for it (lastActiveFragment); the link opens the forgotten
 * password screen.
 */
public class FragmentLogin extends Fragment implements View.OnClickListener {

    /** When set, the payment screens put the planner under themselves. */
    public static boolean handelBack = false;

    private ActivityMain mainActivity;
    private EditText etUserId, etPassword, etGuestEmail, etGuestMobile;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (ActivityMain) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, null);
        etUserId = view.findViewById(R.id.ET_USER_ID);
        etPassword = view.findViewById(R.id.ET_PASSWORD);
        etGuestEmail = view.findViewById(R.id.ET_GUEST_EMAIL);
        etGuestMobile = view.findViewById(R.id.ET_GUEST_MOBILE);
        view.findViewById(R.id.BTN_LOGIN).setOnClickListener(this);
        view.findViewById(R.id.BTN_GUEST_LOGIN).setOnClickListener(this);
        view.findViewById(R.id.TXT_FORGOT_PASSWORD).setOnClickListener(this);

        AirHeader.showRecentSearchIcon(false);
        AirHeader.showHeaderText(mainActivity, true, getString(R.string.AIR_LOGIN));
        AirHeader.showDrawerToggleAndToolbar(true, true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityMain.activeFragment = 5;
        AppController.getInstance().trackScreenView("Login Screen");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.BTN_LOGIN:
                login(false, etUserId.getText().toString().trim(), etPassword.getText().toString(),
                        R.string.AIR_LOGIN_REQUIRED);
                break;
            case R.id.BTN_GUEST_LOGIN:
                login(true, etGuestEmail.getText().toString().trim(), etGuestMobile.getText().toString().trim(),
                        R.string.AIR_GUEST_LOGIN_REQUIRED);
                break;
            case R.id.TXT_FORGOT_PASSWORD:
                ProjectUtil.replaceFragment(mainActivity, new ForgetPasswordFragment(), R.id.frame_layout,
                        EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
        }
    }

    /**
     * Sends a user's (user id, password) or a guest's (e-mail, mobile) login; both are required.
     */
    private void login(boolean guest, String first, String second, int requiredMessage) {
        if (first.isEmpty() || second.isEmpty()) {
            alert(getString(requiredMessage));
        } else if (!ProjectUtil.checkInternetConnection(mainActivity)) {
            NetworkingUtils.noInternetAccess(mainActivity);
        } else {
            NetworkingUtils.showProgress(mainActivity);
            if (guest) {
                Networking.guestLogin(first, second, loginListener, NetworkingUtils.noAnswer(mainActivity));
            } else {
                Networking.login(first, second, loginListener, NetworkingUtils.noAnswer(mainActivity));
            }
        }
    }

    private final Response.Listener<JSONObject> loginListener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            NetworkingUtils.dismissProgress();
            JSONObject data = response.optJSONObject("data");
            if ("SUCCESS".equals(response.optString("status")) && data != null) {
                saveLogin(mainActivity, data);
                SliderMenu.setUserLogin(mainActivity);
                mainActivity.openScreen(ActivityMain.lastActiveFragment);
            } else {
                alert(response.optString("message"));
            }
        }
    };

    private void alert(String message) {
        new AlertDialogUtil(mainActivity, message, getString(R.string.AIR_LOGIN), 0).generateAlert();
    }

    /**
     * Stores a login's data (token, userType and the user's details) for the air screens.
     */
    public static void saveLogin(Context context, JSONObject data) {
        new AirDatabase(context).setAuthToken(data.optString("token"));
        Pref.setString(context, "UserType", data.optString("userType"));
        for (String key : ProjectUtil.USER_KEYS) {
            if (data.has(key)) {
                Pref.setString(context, key, data.optString(key));
            }
        }
        Pref.setBoolean(context, true);
    }
}
