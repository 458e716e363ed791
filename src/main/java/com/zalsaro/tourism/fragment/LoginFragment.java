package com.zalsaro.tourism.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.database.SharedPrefrenceTourism;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.services.LoginService;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TProjectUtil;
import com.zalsaro.tourism.util.Validation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login of a registered user (user id + password) or of a guest (email + mobile) through
 * LOGIN_AUTH. The credentials are stored encrypted before the call, because every later request
 * (and LoginService's own continuation of a booking) reads them back with AES.decrypt.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {
    private static final int USER_TYPE_REGISTERED = 0;
    private static final int USER_TYPE_GUEST = 1;

    private TMainActivity mainActivity;
    private RadioGroup rgLoginType;
    private LinearLayout layUserLogin, layGuestLogin;
    private EditText edtUserId, edtPassword, edtGuestEmail, edtGuestMobile;
    private Button btnLogin;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (TMainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_fragment, null);
        initializeVariable(view);
        TourismHeader.showHeaderText(mainActivity, true, mainActivity.getResources().getString(R.string.LOGIN_TITLE_TEXT));
        TourismHeader.showRecentSearchIcon(false);
        TourismHeader.showDrawerToggleAndToolbar(true, true);
        return view;
    }

    private void initializeVariable(View view) {
        rgLoginType = (RadioGroup) view.findViewById(R.id.RG_LOGIN_TYPE);
        layUserLogin = (LinearLayout) view.findViewById(R.id.LAY_USER_LOGIN);
        layGuestLogin = (LinearLayout) view.findViewById(R.id.LAY_GUEST_LOGIN);
        edtUserId = (EditText) view.findViewById(R.id.EDT_LOGIN_USER_ID);
        edtPassword = (EditText) view.findViewById(R.id.EDT_LOGIN_PASSWORD);
        edtGuestEmail = (EditText) view.findViewById(R.id.EDT_GUEST_EMAIL);
        edtGuestMobile = (EditText) view.findViewById(R.id.EDT_GUEST_MOBILE);
        btnLogin = (Button) view.findViewById(R.id.BTN_LOGIN);
        btnLogin.setOnClickListener(this);

        rgLoginType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.RB_GUEST_USER) {
                    layUserLogin.setVisibility(View.GONE);
                    layGuestLogin.setVisibility(View.VISIBLE);
                } else {
                    layUserLogin.setVisibility(View.VISIBLE);
                    layGuestLogin.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.BTN_LOGIN) {
            mainActivity.removePhoneKeypad(v);
            int userType = rgLoginType.getCheckedRadioButtonId() == R.id.RB_GUEST_USER ? USER_TYPE_GUEST : USER_TYPE_REGISTERED;
            String error = validate(userType);
            if (error != null) {
                new TAlertDialogUtil(mainActivity, error, mainActivity.getResources().getString(R.string.LOGIN_TITLE_TEXT), 0).generateAlert();
            } else if (!TProjectUtil.checkInternetConnection(mainActivity)) {
                new TAlertDialogUtil(mainActivity, mainActivity.getResources().getString(R.string.INTERNET_DOWN),
                        mainActivity.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT), 0).generateAlert();
            } else {
                storeCredentials(userType);
                String body = makeRequestParameter(userType);
                TAppLogger.e("LOGIN reqURL === ", mainActivity.getResources().getString(R.string.LOGIN_AUTH));
                new LoginService(mainActivity, body, userType).execute();
            }
        }
    }

    /**
     * Returns the first problem with the entered values, or null when they can be sent.
     */
    private String validate(int userType) {
        if (userType == USER_TYPE_GUEST) {
            if (!Patterns.EMAIL_ADDRESS.matcher(edtGuestEmail.getText().toString().trim()).matches()) {
                return "Please enter a valid email ID.";
            }
            String mobileResult = Validation.getInstance().getMobileNoValidation(edtGuestMobile.getText().toString().trim());
            if (!mobileResult.equalsIgnoreCase("SUCCESS")) {
                return mobileResult;
            }
        } else {
            if (edtUserId.getText().toString().trim().length() == 0) {
                return "Please enter your user ID.";
            }
            if (edtPassword.getText().toString().length() == 0) {
                return "Please enter your password.";
            }
        }
        return null;
    }

    /**
     * Readers decrypt these values themselves, so each is stored as AES.encrypt of the text (the
     * password setter adds its own layer, which its getter removes). LoginParser overwrites email
     * and mobile with the values the server returns.
     */
    private void storeCredentials(int userType) {
        SharedPrefrenceTourism pref = new SharedPrefrenceTourism(mainActivity);
        if (userType == USER_TYPE_GUEST) {
            pref.SetGuestUserEmail(AES.encrypt(edtGuestEmail.getText().toString().trim()));
            pref.SetGuestUserMobile(AES.encrypt(edtGuestMobile.getText().toString().trim()));
        } else {
            pref.SetUserLogInId(AES.encrypt(edtUserId.getText().toString().trim()));
            pref.setUserLogInPwd(AES.encrypt(edtPassword.getText().toString()));
        }
    }

    /**
     * Builds {"UserInfo": {MOBILE_NUMBER, EMAIL_ID, USER_ID, PASSWORD, LOGIN_TYPE}}, the shape of
     * the other user requests: a guest sends mobile and email with an empty id and password, a
     * registered user the reverse; LOGIN_TYPE is "1" for a guest, "0" for a registered user.
     */
    private String makeRequestParameter(int userType) {
        JSONObject jsonLogin = new JSONObject();
        JSONObject jsonUserInfo = new JSONObject();
        try {
            if (userType == USER_TYPE_GUEST) {
                jsonUserInfo.put("MOBILE_NUMBER", edtGuestMobile.getText().toString().trim());
                jsonUserInfo.put("EMAIL_ID", edtGuestEmail.getText().toString().trim());
                jsonUserInfo.put("USER_ID", "");
                jsonUserInfo.put("PASSWORD", "");
            } else {
                jsonUserInfo.put("MOBILE_NUMBER", "");
                jsonUserInfo.put("EMAIL_ID", "");
                jsonUserInfo.put("USER_ID", edtUserId.getText().toString().trim());
                jsonUserInfo.put("PASSWORD", edtPassword.getText().toString());
            }
            jsonUserInfo.put("LOGIN_TYPE", String.valueOf(userType));
            jsonLogin.put("UserInfo", jsonUserInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonLogin.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        TMainActivity.tourActiveFragment = 20;
    }
}
