package com.zalsaro.tourism.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.PassengerDetailBean;
import com.zalsaro.tourism.model.PreConfirmFareBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.model.UserBookingBean;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;

/**
 * Booking summary before payment: the package, date and guests chosen, and the fare that
 * PACKAGE_PRE_BOOKING returned (agent fares for agents). Pay opens the payment page.
 */
public class PreConfirmFragment extends Fragment implements View.OnClickListener {
    private TMainActivity mainActivity;
    private TextView txtPkgName, txtPkgClass, txtTourDate, txtNoOfPass, txtPassList,
            txtTranscId, txtDiscount, txtServiceCharge, txtTotalFare,
            txtBaseFare, txtAgentCommission, txtTds, txtPaidByAgent;
    private LinearLayout layAgent;
    private Button btnPay;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (TMainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pre_confirm_fragment, null);
        initializeVariable(view);
        TourismHeader.showHeaderText(mainActivity, true, "Booking Summary");
        TourismHeader.showRecentSearchIcon(false);
        TourismHeader.showDrawerToggleAndToolbar(false, true);
        setDataInVariables();
        return view;
    }

    private void initializeVariable(View view) {
        txtPkgName = (TextView) view.findViewById(R.id.TXT_PRE_PKG_NAME);
        txtPkgClass = (TextView) view.findViewById(R.id.TXT_PRE_PKG_CLASS);
        txtTourDate = (TextView) view.findViewById(R.id.TXT_PRE_TOUR_DATE);
        txtNoOfPass = (TextView) view.findViewById(R.id.TXT_PRE_NO_OF_PASS);
        txtPassList = (TextView) view.findViewById(R.id.TXT_PRE_PASS_LIST);
        txtTranscId = (TextView) view.findViewById(R.id.TXT_PRE_TRANSC_ID);
        txtDiscount = (TextView) view.findViewById(R.id.TXT_PRE_DISCOUNT);
        txtServiceCharge = (TextView) view.findViewById(R.id.TXT_PRE_SERVICE_CHARGE);
        txtTotalFare = (TextView) view.findViewById(R.id.TXT_PRE_TOTAL_FARE);
        layAgent = (LinearLayout) view.findViewById(R.id.LAY_PRE_AGENT);
        txtBaseFare = (TextView) view.findViewById(R.id.TXT_PRE_BASE_FARE);
        txtAgentCommission = (TextView) view.findViewById(R.id.TXT_PRE_AGENT_COMMISSION);
        txtTds = (TextView) view.findViewById(R.id.TXT_PRE_TDS);
        txtPaidByAgent = (TextView) view.findViewById(R.id.TXT_PRE_PAID_BY_AGENT);
        btnPay = (Button) view.findViewById(R.id.BTN_PRE_PAY);
        btnPay.setOnClickListener(this);
    }

    private void setDataInVariables() {
        UserBookingBean userSelection = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getUserSelected();
        PreConfirmFareBean fare = userSelection.getPreConfirmFare();

        txtPkgName.setText("[ " + userSelection.getPkgCode() + " ] " + TProjectUtil.capitalizeFirstLetter(userSelection.getPkgName()));
        txtPkgClass.setText(userSelection.getSelectPkgClass());
        txtTourDate.setText(userSelection.getTourDate());
        txtNoOfPass.setText(userSelection.getNoOfPass());

        // One line per guest: "1. Name, 30, Male".
        StringBuilder passengers = new StringBuilder();
        for (PassengerDetailBean pass : userSelection.getPassDetailList()) {
            if (passengers.length() > 0) {
                passengers.append("\n");
            }
            passengers.append(pass.getPassNo()).append(". ").append(pass.getPassName())
                    .append(", ").append(pass.getPassAge()).append(", ").append(pass.getPassSex());
        }
        txtPassList.setText(passengers.toString());

        txtTranscId.setText(fare.getTransactionId());
        txtDiscount.setText("\u20B9 " + fare.getDiscountAmount());
        txtServiceCharge.setText("\u20B9 " + fare.getServiceCharge());
        txtTotalFare.setText("\u20B9 " + fare.getTotalFare());

        // PackageBookingParser marks the fare as an agent's when FarePaidByAgent came back.
        if (fare.getAgent()) {
            layAgent.setVisibility(View.VISIBLE);
            txtBaseFare.setText("\u20B9 " + fare.getBaseFare());
            txtAgentCommission.setText("\u20B9 " + fare.getAgentCommision());
            txtTds.setText("\u20B9 " + fare.getTdsAmnt());
            txtPaidByAgent.setText("\u20B9 " + fare.getPaidByAgent());
        } else {
            layAgent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.BTN_PRE_PAY) {
            // Leaving for payment: a later guest details screen starts afresh.
            mainActivity.isComingFromPreConfirmation = false;
            TProjectUtil.replaceFragment(mainActivity, new TourismPaymentWebviewFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TMainActivity.tourActiveFragment = 13;
        // Back from here opens AddPassengerFragment (TBackStackManagement 13), which keeps the
        // guests already entered while this flag is set.
        mainActivity.isComingFromPreConfirmation = true;
    }
}
