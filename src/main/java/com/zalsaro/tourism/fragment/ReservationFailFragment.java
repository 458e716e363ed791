package com.zalsaro.tourism.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;

/**
 * Shown when the payment page ends on the payment-failure or the reservation-error URL
 * (arguments "FailBy" = "PaymentFail" | "ReservationFail", "TransactionID"). Home goes back to
 * the planner.
 */
public class ReservationFailFragment extends Fragment {
    private TMainActivity mainActivity;
    private TextView txtTitle, txtMessage, txtTranscId;
    private Button btnHome;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (TMainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reservation_fail_fragment, null);
        initializeVariable(view);
        TourismHeader.showHeaderText(mainActivity, true, mainActivity.getResources().getString(R.string.PAYMENT_TITLE));
        TourismHeader.showRecentSearchIcon(false);
        TourismHeader.showDrawerToggleAndToolbar(false, true);
        setDataInVariables();
        return view;
    }

    private void initializeVariable(View view) {
        txtTitle = (TextView) view.findViewById(R.id.TXT_FAIL_TITLE);
        txtMessage = (TextView) view.findViewById(R.id.TXT_FAIL_MESSAGE);
        txtTranscId = (TextView) view.findViewById(R.id.TXT_FAIL_TRANSC_ID);
        btnHome = (Button) view.findViewById(R.id.BTN_FAIL_HOME);
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TProjectUtil.replaceFragment(mainActivity, new TPlannerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
            }
        });
    }

    private void setDataInVariables() {
        String failBy = getArguments().getString("FailBy");
        if ("ReservationFail".equalsIgnoreCase(failBy)) {
            txtTitle.setText("Reservation Failed");
            txtMessage.setText("Your payment was received but the reservation could not be completed. The amount paid will be refunded to your account.");
        } else {
            txtTitle.setText("Payment Failed");
            txtMessage.setText("Your payment could not be completed, so no booking was made. If any amount was deducted, it will be refunded to your account.");
        }
        txtTranscId.setText("Transaction ID: " + getArguments().getString("TransactionID"));
    }

    @Override
    public void onResume() {
        super.onResume();
        TMainActivity.tourActiveFragment = 17;
    }
}
