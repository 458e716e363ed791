/*
 * Runs a three-step password reset on one screen, showing one panel at a time. The user picks
 * e-mail or user-name mode and submits it, and the server's reply data is split into emailId and
 * usernameId. The OTP step sends those two values with the typed OTP and keeps the OTP in the otp
 * field. The password step checks that the two entries are present and equal and that the new one
 * matches password_pattern. It then sends emailId, the new password and the stored OTP, and on
 * success replaces this screen with the login fragment. Each step relies on fields set by the one
 * before it, so the steps only work in this order.
 */
package com.zalsaro.air.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zalsaro.air.AppController;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.PojoForgetPassword;
import com.zalsaro.air.model.PojoOtpPassword;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.util.AlertDialogUtil;
import com.zalsaro.air.util.AppLogger;
import com.zalsaro.air.util.NetworkingUtils;
import com.zalsaro.air.util.ProjectUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ForgetPasswordFragment extends Fragment implements View.OnClickListener{


    /**
     * Read only by checkApplied: the id checked in this group decides whether Submit sends a user
     * name or an e-mail.
     */
    private RadioGroup rgpassword;
    private TextView tv_label;
    private EditText et_email,et_username,et_new,et_confirmpass, et_otp;
    private RadioButton rb_email,rb_userid;
    private Button submit,submitotp,submitpass;
    private ActivityMain mainActivity;
    /**
     * The three step panels: radio choice, OTP entry and new password. The network callbacks
     * switch their visibility so that only the current step shows.
     */
    private  LinearLayout  ll_otp,ll_radio,ll_password;
    private TextView tv_confirm,tv_new;
    /**
     * emailId and usernameId stay null until the first reply carries data. otp stays null until
     * the OTP is submitted. Both later requests send these fields rather than re-reading the
     * inputs.
     */
    private String emailId,usernameId,otp;

    /**
     * initiatizaVar must run first, because the header call needs mainActivity and firstcheck
     * needs the bound views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initiatizaVar(view);
        AirHeader.showFareQuoteHeader(mainActivity, getString(R.string.Govt_forget_pass));
        firstcheck();
    }

    /**
     * Adjust-pan mode makes the keyboard pan the window instead of resizing it. The layout is
     * inflated without a parent.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return  inflater.inflate(R.layout.forget_password_fragment,null);
    }


    /**
     * Writes this screen's number into the static ActivityMain.activeFragment each time the screen
     * comes to the front, then reports the screen view.
     */
    @Override
    public void onResume() {
        super.onResume();
        ActivityMain.activeFragment=55;
        AppController.getInstance().trackScreenView("Forget Password Fragment");
    }

    /**
     * Casting getActivity() to ActivityMain throws ClassCastException if another activity hosts
     * this fragment. Every later toast and dialog uses mainActivity.
     */
    private void initiatizaVar(View view){
        mainActivity = (ActivityMain) getActivity();
        tv_label = view.findViewById(R.id.tv_email);
        et_email = view.findViewById(R.id.et_email_id);
        et_username = view.findViewById(R.id.et_user_id);
        et_otp = view.findViewById(R.id.et_otp);
        et_new = view.findViewById(R.id.et_new_pass);
        et_confirmpass = view.findViewById(R.id.et_conf_pass);
        ll_radio = view.findViewById(R.id.ll_radio);
        rb_email = view.findViewById(R.id.rb_email);
        rb_userid = view.findViewById(R.id.rb_userid);
        rgpassword = view.findViewById(R.id.rg_password);
        ll_otp = view.findViewById(R.id.ll_otp);
        ll_password = view.findViewById(R.id.ll_password);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_new = view.findViewById(R.id.tv_new);
        submit = view.findViewById(R.id.BTN_SUBMIT);
        submitotp = view.findViewById(R.id.BTN_SUBMIT_OTP);
        submitpass = view.findViewById(R.id.BTN_SUBMIT_PASS);

        et_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // When the new-password field holds any non-blank text, this replaces a "The Field is
            // Required" label with the password rules. The rules describe the same checks as
            // password_pattern.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(et_new.getText().toString().trim().length()>0){
                    tv_new.setText("Password should have minimum 8 characters, at least 1 uppercase letter, 1 lowercase letter and 1 number and 1 special character.");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submit.setOnClickListener(this);
        submitotp.setOnClickListener(this);
        submitpass.setOnClickListener(this);

        // Both radio buttons go through checkedChanged, which keeps them mutually exclusive in
        // code.
        rb_email.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                checkedChanged(buttonView,isChecked);

            }
        });

        rb_userid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkedChanged(buttonView,isChecked);

            }
        });
    }


    /**
     * onClick passes exactly one non-empty value, either e-mail or user name.
     * Networking.forgetPassword takes the user name first. The progress dialog is dismissed in
     * both the success and the error listener.
     */
    private void forgetpassword(String email, String username) {
        NetworkingUtils.showProgress(getActivity());
        new AirDatabase(getActivity().getApplicationContext());

        Networking.forgetPassword(username, email, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NetworkingUtils.dismissProgress();
                AppLogger.e("Response", response.toString());
                PojoForgetPassword pfp = new Gson().fromJson(response.toString(), PojoForgetPassword.class);
                // On SUCCESS the OTP panel replaces the radio panel. Any other status only toasts
                // the server message, so the user stays on the first step.
                if (pfp.getStatus().equals("SUCCESS")) {

                    if(pfp.getMessage() != null && !TextUtils.isEmpty((pfp).getMessage())){
                        Toast.makeText(mainActivity.getApplicationContext(), (pfp).getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    ll_radio.setVisibility(View.GONE);
                    ll_otp.setVisibility(View.VISIBLE);
                    // Response data is "email:username"
                    if(pfp.getData()!=null && !TextUtils.isEmpty(pfp.getData())){

                        // For example, data "mail:name" sets emailId to "mail" and usernameId to
                        // "name". Data "mail:" splits to a single element because trailing empty
                        // strings are dropped, so usernameId keeps its old value.
                        String []string = pfp.getData().split(":");

                        if(string.length>0)
                            emailId = string[0];

                        if(string.length>1)
                            usernameId = string[1];
                    }

                } else {
                    Toast.makeText(mainActivity.getApplicationContext(), (pfp).getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            // A failed request dismisses the progress dialog, logs the error and shows a toast.
            // The panels stay as they were.
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkingUtils.dismissProgress();
                AppLogger.e("Error", error.toString());
                if (error.networkResponse != null) {
                    Toast.makeText(mainActivity.getApplicationContext(), "No Voucher Available!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mainActivity.getApplicationContext(), "No Voucher Available!", Toast.LENGTH_SHORT).show();
                }


            }

        });
    }


    /**
     * Sends the emailId and usernameId saved from the first reply, not the current field text. The
     * screen moves on only when the status is SUCCESS and the message equals "OTP VALIDATED",
     * ignoring case.
     */
    private void otpPassword(String email, String username, String otp) {
        NetworkingUtils.showProgress(getActivity());
        new AirDatabase(getActivity().getApplicationContext());

        Networking.otpPassword(username, email, otp, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NetworkingUtils.dismissProgress();
                AppLogger.e("Response", response.toString());
                PojoOtpPassword pop = new Gson().fromJson(response.toString(), PojoOtpPassword.class);
                if (pop.getStatus().equals("SUCCESS") && ((PojoOtpPassword) pop).getMessage().equalsIgnoreCase("OTP VALIDATED")) {
                    if(pop.getMessage() != null && !TextUtils.isEmpty((pop).getMessage())){
                        Toast.makeText(mainActivity,  pop.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    // Hides both earlier panels so that only the new-password form is left.
                    ll_radio.setVisibility(View.GONE);
                    ll_otp.setVisibility(View.GONE);
                    ll_password.setVisibility(View.VISIBLE);
                } else {
                    if(pop.getMessage() != null && !TextUtils.isEmpty((pop).getMessage())){
                        Toast.makeText(mainActivity, (pop).getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkingUtils.dismissProgress();
                AppLogger.e("Error", error.toString());
                if (error.networkResponse != null) {
                    Toast.makeText(mainActivity, "Please Enter Valid Username", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mainActivity, "Please Enter Valid Username", Toast.LENGTH_SHORT).show();
                }


            }

        });
    }

    /**
     * Networking.changePassword takes the password first, then the e-mail, then the OTP. Success
     * needs the SUCCESS status plus an exact, case-insensitive match on the message text. Any
     * other reply only shows the server message.
     */
    private void changePassword(String email, String confirm_password, String otp) {
        NetworkingUtils.showProgress(getActivity());
        new AirDatabase(getActivity().getApplicationContext());

        Networking.changePassword(confirm_password, email, otp, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NetworkingUtils.dismissProgress();
                AppLogger.e("Response", response.toString());
                PojoOtpPassword pop = new Gson().fromJson(response.toString(), PojoOtpPassword.class);
                if (pop.getStatus().equals("SUCCESS") && ((PojoOtpPassword) pop).getMessage().equalsIgnoreCase("Password Update Sussesfully")) {

                    if(pop.getMessage() != null && !TextUtils.isEmpty(pop.getMessage())){
                        Toast.makeText(mainActivity,  pop.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    // The transaction is not added to the back stack, so Back does not reopen the
                    // reset flow. A screen the user has already left opens nothing.
                    if (isAdded())
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout,new FragmentLogin()).commit();

                } else {
                    if(pop.getMessage() != null && !TextUtils.isEmpty((pop).getMessage())){
                        Toast.makeText(mainActivity, (pop).getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkingUtils.dismissProgress();
                AppLogger.e("Error", error.toString());
                if (error.networkResponse != null) {
                    Toast.makeText(mainActivity, "Please Enter Valid Username", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mainActivity, "Please Enter Valid Username", Toast.LENGTH_SHORT).show();
                }


            }

        });
    }

    /**
     * Only a button being checked does anything, so an uncheck event is ignored. Example: tapping
     * the user-name button while e-mail is selected clears the e-mail, unchecks rb_email and shows
     * the user-name field. The uncheck event this fires on rb_email arrives with isChecked false
     * and does nothing.
     */
    public void checkedChanged(CompoundButton buttonView,boolean isChecked){

        switch (buttonView.getId()){

            case R.id.rb_email:
                // Acts only when switching back from user-name mode. firstcheck restores e-mail
                // mode and the old user name is cleared.
                if(isChecked && rb_userid.isChecked()){
                    firstcheck();
                    et_username.setText("");

                }
                break;

            case R.id.rb_userid:
                if(isChecked){
                    et_email.setText("");
                    rb_email.setChecked(false);
                    et_email.setVisibility(View.GONE);
                    et_username.setVisibility(View.VISIBLE);
                    tv_label.setText("User Name");
                }
                break;
        }
    }

    /**
     * Returns true only when rb_userid is the group's checked button. Any other state, including
     * nothing checked, counts as e-mail mode.
     */
    private boolean checkApplied() {
        return rgpassword.getCheckedRadioButtonId() == R.id.rb_userid;
    }

    /**
     * Puts the screen into e-mail mode. It runs at startup and whenever the user switches back
     * from user-name mode.
     */
    private void firstcheck() {
        rb_userid.setChecked(false);
        et_username.setVisibility(View.GONE);
        et_email.setVisibility(View.VISIBLE);
        tv_label.setText("Personal E-mail");
    }


    /**
     * Compiles the pattern on every call. Because password_pattern is anchored with ^ and $, find
     * succeeds only if the whole input matches.
     */
    private boolean regex_matcher(String pattern, String user) {

        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(user);
        return m.find() && m.group(0) != null;
    }


    /**
     * Each lookahead requires one upper-case letter, one lower-case letter, one digit and one of
     * #?!@$%^&*-, and .{8,} needs at least 8 characters. "Abcdef1!" matches, while "abcdef1!"
     * fails for lack of an upper-case letter.
     */
    final String password_pattern = "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{8,}$";

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.BTN_SUBMIT:

                // In user-name mode connectivity is checked before the field. An empty field
                // toasts a message and sends nothing.
                if (checkApplied()) {

                    if(!ProjectUtil.checkInternetConnection(mainActivity)){

                        new AlertDialogUtil(mainActivity,
                                mainActivity
                                        .getResources().getString(R.string.INTERNET_DOWN),
                                mainActivity
                                        .getResources()
                                        .getString(R.string.NO_INTERNET_TITLE_TEXT),
                                0).generateAlert();
                    }

                    else
                    if (et_username.getText().length() != 0) {
                        // The e-mail is sent as an empty string, so the request carries only the
                        // user name.
                        forgetpassword("", et_username.getText().toString().trim());

                    }else {
                        Toast.makeText(mainActivity, "Please Enter Valid Username", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    if (et_email.getText().length() != 0) {
                        // The e-mail is sent trimmed, with an empty user name.
                        forgetpassword(et_email.getText().toString().trim(), "");
                    } else {
                        Toast.makeText(mainActivity, "Please Enter Valid Email", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.BTN_SUBMIT_OTP:


                // An empty OTP field sends nothing. The OTP is kept in the otp field so the
                // password step can send it again.
                if(et_otp.getText().length()!=0){
                    if(!ProjectUtil.checkInternetConnection(mainActivity)){

                        new AlertDialogUtil(mainActivity,
                                mainActivity
                                        .getResources().getString(R.string.INTERNET_DOWN),
                                mainActivity
                                        .getResources()
                                        .getString(R.string.NO_INTERNET_TITLE_TEXT),
                                0).generateAlert();
                    }else
                    {
                        otpPassword(emailId,usernameId,et_otp.getText().toString().trim());
                        otp = et_otp.getText().toString().trim();
                    }
                }else {
                    Toast.makeText(mainActivity, "Please Enter Otp", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.BTN_SUBMIT_PASS:

                // The outer test uses raw lengths and the inner tests use trimmed text. Only the
                // first empty field gets a "required" label: with new "abc" and confirm empty,
                // only tv_confirm changes.
                if(et_new.getText().length() == 0 || et_confirmpass.getText().length()==0){

                    if(et_new.getText().toString().trim().isEmpty()){
                        tv_new.setText("The Field is Required");
                    }
                    else if(et_confirmpass.getText().toString().trim().isEmpty()){
                        tv_confirm.setText("The Field is Required");
                    }


                }else
                {
                    // Checks run in order: the trimmed entries must match, then the device must be
                    // online, then the pattern must pass. Only after all three does changePassword
                    // run with emailId and the saved otp.
                    if(et_new.getText().toString().trim().equals(et_confirmpass.getText().toString().trim())){


                        if(!ProjectUtil.checkInternetConnection(mainActivity)){

                            new AlertDialogUtil(mainActivity,
                                    mainActivity
                                            .getResources().getString(R.string.INTERNET_DOWN),
                                    mainActivity
                                            .getResources()
                                            .getString(R.string.NO_INTERNET_TITLE_TEXT),
                                    0).generateAlert();
                        }else {

                            if (regex_matcher(password_pattern, et_new.getText().toString().trim())) {
                                changePassword(emailId, et_confirmpass.getText().toString(), otp);
                            }else {
                                Toast.makeText(mainActivity, "Please Enter Password as per Given Pattern", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }else {
                        Toast.makeText(mainActivity, "Password Mismatch", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }
}
