/*
 * Shows the first web check-in screen, which has two buttons that behave the same way. A click
 * checks the session for "webcheckin". If the session is valid, the content of frame_layout is
 * replaced with Webcheckinfragmentsecond. If it is not, AppController.isComingFromFareQuote is
 * cleared, 92 is stored in ActivityMain.lastActiveFragment, and the login screen is shown. The
 * header calls use the activity captured in onAttach, which the fragment lifecycle runs before
 * onCreateView.
 */
package com.zalsaro.air.webcheckin;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.zalsaro.air.AppController;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.fragment.FragmentLogin;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.util.EnumAnimation;
import com.zalsaro.air.util.ProjectUtil;

public class Webcheckinfragment extends Fragment {
    Button BTN_webCheckinGoindigo,BTN_webCheckinSpicejet;
    /**
     * Set in onAttach by casting the host activity, so a host that is not an ActivityMain fails
     * there with ClassCastException.
     */
    private ActivityMain mainActivity;
    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        mainActivity = (ActivityMain)activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's XML layout params are not resolved
        // against container.
        View view =inflater.inflate(R.layout.webcheckin_first, null);
        initializeVariable(view);
        AirHeader.showRecentSearchIcon(false);
        AirHeader.showHeaderText(mainActivity, true, "Web Check In");
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void initializeVariable(View view) {
        BTN_webCheckinGoindigo=view.findViewById(R.id.BTN_webCheckinGoindigo);
        BTN_webCheckinSpicejet=view.findViewById(R.id.BTN_webCheckinSpicejet);

        // This listener and the next one run identical steps, so any change to the check-in flow
        // has to be made in both.
        BTN_webCheckinGoindigo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!ProjectUtil.isValidSession(getActivity(),"webcheckin")){
                    AppController.isComingFromFareQuote=false;
                    // Stores 92, the same value onResume writes to activeFragment, before handing
                    // over to the login screen.
                    ActivityMain.lastActiveFragment= 92;
                    ProjectUtil.replaceFragment(getActivity(), new FragmentLogin(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }else{
                    ProjectUtil.replaceFragment(getActivity(), new Webcheckinfragmentsecond(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }


            }
        });
        // Same session check and targets as the first button, with the same key "webcheckin".
        BTN_webCheckinSpicejet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!ProjectUtil.isValidSession(getActivity(),"webcheckin")){
                    AppController.isComingFromFareQuote=false;
                    ActivityMain.lastActiveFragment= 92;
                    ProjectUtil.replaceFragment(getActivity(), new FragmentLogin(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }else{
                    ProjectUtil.replaceFragment(getActivity(), new Webcheckinfragmentsecond(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }


            }
        });
    }


    public void onDetach(){
        super.onDetach();
    }

    @Override
    public void onResume() {
        // The header text is set again here because it is shared state that another screen may
        // have changed while this one was hidden.
        AirHeader.showHeaderText(mainActivity, true, "Web Check In");
        super.onResume();
        // Written on every resume, so returning to this screen resets activeFragment to 92.
        ActivityMain.activeFragment = 92;
        AppController.getInstance().trackScreenView("Web Check In");
    }
}
