/*
 * Reads a PNR from a text field, checks that it has at least five characters, and then requests
 * its data through Networking.getPNRdata with the auth token stored in AirDatabase, showing a
 * progress dialog while it waits. Every reply that reaches onResponse is handed to
 * GetDataPnrSingleton before its status is read. A "SUCCESS" status then passes a session check
 * for "OneWayReprice", which leads either to the login screen or to FragmentDetailWebcheckin. The
 * Activity captured in onCreate is used by the callbacks for toasts and navigation.
 */
package com.zalsaro.air.webcheckin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalsaro.air.AppController;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.fragment.FragmentLogin;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.util.EnumAnimation;
import com.zalsaro.air.util.NetworkingUtils;
import com.zalsaro.air.util.ProjectUtil;
import com.zalsaro.air.util.webcheckin.GetDataPnrSingleton;

import org.json.JSONException;
import org.json.JSONObject;

public class Webcheckinfragmentsecond extends Fragment {
    AutoCompleteTextView etv_webcheckin_pnr;
    Button BTN_webCheckin_pnr_search;
    /**
     * The callbacks read this field rather than getActivity(), which returns null once the
     * fragment is detached. The field keeps the reference it received in onCreate.
     */
    private Activity mainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.webcheckin_second, null);
        initializeVariable(view);
        AirHeader.showRecentSearchIcon(false);
        // The cast requires the host to be an ActivityMain, otherwise ClassCastException is
        // thrown.
        AirHeader.showHeaderText((ActivityMain) mainActivity, true, "Web Check In");
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeats the header setup from onCreateView, so it is applied on every start, including
        // starts that do not recreate the view.
        AirHeader.showRecentSearchIcon(false);
        AirHeader.showHeaderText((ActivityMain) mainActivity, true, "Web Check In");
    }

    private void initializeVariable(View view) {
        etv_webcheckin_pnr=view.findViewById(R.id.etv_webcheckin_pnr);
        BTN_webCheckin_pnr_search=view.findViewById(R.id.BTN_webCheckin_pnr_search);
        BTN_webCheckin_pnr_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValid()) {

                    // A new AirDatabase is created on each valid click only to read the token. The
                    // PNR text is sent exactly as typed, without trimming.
                    AirDatabase mairDB = new AirDatabase(getActivity().getApplicationContext());
                    String authToken=mairDB.getAuthToken();
                    // Shown before the request starts. Both the success and error listeners
                    // dismiss it, so each path that reaches a listener closes it.
                    NetworkingUtils.showProgress(getActivity());
                    Networking.getPNRdata(authToken, etv_webcheckin_pnr.getText().toString(), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Called before the status check, so replies with a failed or
                            // non-"SUCCESS" status are also passed to setResponse.
                            GetDataPnrSingleton.getInstance().setResponse(response);
                            NetworkingUtils.dismissProgress();
                            try{
                                // Only the String "SUCCESS" matches. Any other status leads to no
                                // navigation and the reply's message. A missing "status" key throws
                                // JSONException, which is caught below, and the progress dialog
                                // has already been dismissed by then.
                                if(response.get("status").equals("SUCCESS")){
                                    // The session is checked again after the fetch, under the key
                                    // "OneWayReprice", before the detail screen is opened.
                                    if(!ProjectUtil.isValidSession(mainActivity,"OneWayReprice")){
                                        ProjectUtil.replaceFragment(mainActivity, new FragmentLogin(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                                    }else{
                                        ProjectUtil.replaceFragment(mainActivity, new FragmentDetailWebcheckin(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);

                                    }


                                }else{
                                    // optString returns an empty string when "message" is absent,
                                    // which gives an empty toast.
                                    Toast.makeText(mainActivity, response.optString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(mainActivity, "Unable to fetch PNR details. Please try again.", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network error the dialog is closed and a message is shown, but
                            // nothing is stored.
                            NetworkingUtils.dismissProgress();
                            Toast.makeText(mainActivity, "Unable to fetch PNR details. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });

    }

    /**
     * Accepts any text of five or more characters. For example, "AB12" (length 4) fails with a
     * toast, while "AB12C" passes. Spaces count toward the length, and there is no upper limit or
     * character check.
     */
    public boolean isValid(){
        if(!TextUtils.isEmpty(etv_webcheckin_pnr.getText().toString())){
            if(etv_webcheckin_pnr.getText().toString().length()<5){
                Toast.makeText(mainActivity, "Please enter a valid PNR.", Toast.LENGTH_SHORT).show();
                return false;
            }else{
                return true;
            }
        }else {
            // Empty input shows the same message as input that is too short.
            Toast.makeText(mainActivity, "Please enter a valid PNR.", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public void onDetach(){
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes the same 92 as Webcheckinfragment.onResume, so both screens leave the same value
        // in activeFragment.
        ActivityMain.activeFragment = 92;
        AppController.getInstance().trackScreenView("Web Check In");
    }
}
