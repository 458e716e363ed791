/*
 * Shows one cancelled booking in full: package, confirmation, transaction, dates, identity,
 * passengers, rooms, total and refund. The record is found by the "Position" argument in the
 * cancelled-history list of TourismDataHolder's first model. Passenger and room lists use their
 * own adapters with nested scrolling turned off. The back button returns to HistoryFragment
 * instead of popping the back stack.
 */
package com.zalsaro.tourism.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.adapter.CancelledPassDetailAdapter;
import com.zalsaro.tourism.adapter.ConfirmRoomAdapter;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.CancelHistoryDetailBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;

public class CancelledDetailsFragment extends Fragment implements View.OnClickListener {
    private TMainActivity mainActivity;
    private TextView txtPkgName;
    private TextView txtConfrmNum;
    private TextView txtTranscId;
    private TextView txtStartDate;
    private TextView txtBoardDate;
    private LinearLayout layBordDebordDetail;
    private TextView txtPkgCode;
    private TextView txtIdentifyType;
    private TextView txtIdentifyNo;
    private TextView txtVoucher;
    private RecyclerView recPassDetails;
    private CancelledPassDetailAdapter passDetailAdapter;
    private LinearLayout layRoomDetail;
    private RecyclerView recRoomDetails;
    private ConfirmRoomAdapter roomDetailAdapter;
    private TextView txtTotal;
    private TextView txtRefund;
    private LinearLayout layBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initializeVariable sets mainActivity, which the header calls and setDataInVariables
        // need.
        View view = inflater.inflate(R.layout.cancel_detail_fragment, null);
        initializeVariable(view);
        TourismHeader.showHeaderText(mainActivity, true, "Cancelled Ticket");
        TourismHeader.showRecentSearchIcon(false);
        // Unlike the list screens, the drawer toggle is hidden here.
        TourismHeader.showDrawerToggleAndToolbar(false, true);
        setDataInVariables();
        return view;
    }

    private void initializeVariable(View view) {
        mainActivity = (TMainActivity) getActivity();
        txtPkgName = (TextView) view.findViewById(R.id.TXT_PKG_NAME);
        txtConfrmNum = (TextView) view.findViewById(R.id.TXT_CONFIRM_NO);
        txtTranscId = (TextView) view.findViewById(R.id.TXT_TRNSC_ID);
        txtStartDate = (TextView) view.findViewById(R.id.TXT_START_DATE);
        txtBoardDate = (TextView) view.findViewById(R.id.TXT_BOARD_DATE);
        layBordDebordDetail = (LinearLayout) view.findViewById(R.id.LAY_BOARD_DEBORD_DETAIL);
        txtPkgCode = (TextView) view.findViewById(R.id.TXT_BOARD_STN);
        txtIdentifyType = (TextView) view.findViewById(R.id.TXT_IDENTIFY_TYPE);
        txtIdentifyNo = (TextView) view.findViewById(R.id.TXT_IDENTIFY_NO);
        recPassDetails = (RecyclerView) view.findViewById(R.id.REC_PASS_DETAILS);
        layRoomDetail = (LinearLayout) view.findViewById(R.id.LAY_ROOMS);
        recRoomDetails = (RecyclerView) view.findViewById(R.id.REC_ROOM_DETAILS);
        txtTotal = (TextView) view.findViewById(R.id.TXT_PAY_TOTAL);
        txtRefund = (TextView) view.findViewById(R.id.TXT_PAY_REFUND);
        layBack = (LinearLayout) view.findViewById(R.id.LAY_BACK);

        layBack.setOnClickListener(this);
    }

    private void setDataInVariables() {
        // Set on the activity as soon as the details are filled, flagging that this screen has
        // been shown.
        mainActivity.isComingFromCancelledDetailTicket = true;
        // Bundle.getInt returns 0 when "Position" is missing, so a missing argument shows the
        // first cancelled record.
        int position = getArguments().getInt("Position");
        CancelHistoryDetailBean cancelHistoryDetailBean =
                ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getHistoryBean().getCanceledHistory().get(position);

        // The package code is shown in brackets before the name, for example code "AB12" and name
        // "Hill Tour" give "[ AB12 ] Hill Tour".
        txtPkgName.setText("[ "+cancelHistoryDetailBean.getPkgCode()+" ] "+cancelHistoryDetailBean.getPkgName());
        txtConfrmNum.setText(cancelHistoryDetailBean.getTicketDetails().getTicketDetail().getConfirmNum());
        txtTranscId.setText(cancelHistoryDetailBean.getTranscId());
        txtStartDate.setText(cancelHistoryDetailBean.getTicketDetails().getTicketDetail().getTourStartDate());
        txtBoardDate.setText(cancelHistoryDetailBean.getPkgClass());
        txtPkgCode.setText(cancelHistoryDetailBean.getPkgCode());
        txtIdentifyType.setText(cancelHistoryDetailBean.getTicketDetails().getIdType());
        txtIdentifyNo.setText(cancelHistoryDetailBean.getTicketDetails().getIdNum());
        passDetailAdapter = new CancelledPassDetailAdapter(mainActivity, cancelHistoryDetailBean.getTicketDetails().getPassDetails());
        recPassDetails.setAdapter(passDetailAdapter);
        // With nested scrolling off, the list scrolls with the outer page rather than on its own.
        recPassDetails.setNestedScrollingEnabled(false);

        // Rooms are shown only when the occupancy list has entries; if it is empty, the whole room
        // section is hidden and no adapter is set.
        if(cancelHistoryDetailBean.getTicketDetails().getOccupancy().size() > 0) {
            roomDetailAdapter = new ConfirmRoomAdapter(mainActivity, cancelHistoryDetailBean.getTicketDetails().getOccupancy());
            recRoomDetails.setAdapter(roomDetailAdapter);
            recRoomDetails.setNestedScrollingEnabled(false);
        }else{
            layRoomDetail.setVisibility(View.GONE);
        }
        // Amounts are shown with a rupee sign and a space in front, for example a total of 1500
        // shows "₹ 1500".
        txtTotal.setText("₹ " + cancelHistoryDetailBean.getTotal());
        txtRefund.setText("₹ " + cancelHistoryDetailBean.getRefundAmount());
    }

    @Override
    public void onResume() {
        super.onResume();
        TMainActivity.tourActiveFragment = 23;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.LAY_BACK) {
            // Back opens a new HistoryFragment rather than popping the back stack.
            TProjectUtil.replaceFragment(mainActivity, new HistoryFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
        }
    }
}
