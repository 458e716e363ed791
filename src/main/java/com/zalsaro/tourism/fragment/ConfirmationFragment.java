package com.zalsaro.tourism.fragment;

import android.app.Activity;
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
import com.zalsaro.tourism.adapter.BookedPassDetailAdapter;
import com.zalsaro.tourism.adapter.CommonStringRecViewAdapter;
import com.zalsaro.tourism.adapter.ConfirmCancelRecViewAdapter;
import com.zalsaro.tourism.adapter.ConfirmRoomAdapter;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.TicketBean;
import com.zalsaro.tourism.model.TicketDetailBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;

/**
 * The confirmed ticket that TICKET_CONFIRMATION returned after payment, in the layout of a rail
 * tour's e-ticket without its Save and Cancel buttons. Plan Again goes back to the planner.
 */
public class ConfirmationFragment extends Fragment {
    private TMainActivity mainActivity;
    private TextView txtVoucher, txtPkgName, txtConfrmNum, txtTranscId, txtStartDate, txtPkgClass,
            txtBookDate, txtTotalFare, txtTrainNum, txtBoardDate, txtBoardStn, txtDeboardStn,
            txtScheduleDepart, txtIdentifyType, txtIdentifyNo, txtCancelDesc,
            txtMandtry1, txtMandtry2, txtMandtry3;
    private LinearLayout layTrainDetail, layBordDebordDetail, layRoomDetail, layNote, layReplan;
    private RecyclerView recPassDetails, recRoomDetails, recNote, recTNCDetails, recCancelDetails, recContactDetails;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (TMainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.normal_ticket_fragment, null);
        view.findViewById(R.id.LAY_SAVE_ERS).setVisibility(View.GONE);
        view.findViewById(R.id.LAY_CANCEL_TICKET).setVisibility(View.GONE);
        initializeVariable(view);
        TourismHeader.showHeaderText(mainActivity, true, mainActivity.getResources().getString(R.string.PRINT_TICKET_TITLE));
        TourismHeader.showRecentSearchIcon(false);
        TourismHeader.showDrawerToggleAndToolbar(false, true);
        setDataInVariables();
        return view;
    }

    private void initializeVariable(View view) {
        txtVoucher = (TextView) view.findViewById(R.id.TXT_VOUCHER_TYPE);
        txtPkgName = (TextView) view.findViewById(R.id.TXT_PKG_NAME);
        txtConfrmNum = (TextView) view.findViewById(R.id.TXT_CONFIRM_NO);
        txtTranscId = (TextView) view.findViewById(R.id.TXT_TRNSC_ID);
        txtStartDate = (TextView) view.findViewById(R.id.TXT_START_DATE);
        txtPkgClass = (TextView) view.findViewById(R.id.TXT_PKG_TYP);
        txtBookDate = (TextView) view.findViewById(R.id.TXT_BOOKING_DATE);
        txtTotalFare = (TextView) view.findViewById(R.id.TXT_TOTAL_FARE);

        layTrainDetail = (LinearLayout) view.findViewById(R.id.LAY_TRAIN_DETAIL);
        txtTrainNum = (TextView) view.findViewById(R.id.TXT_TRAIN_NO);
        layBordDebordDetail = (LinearLayout) view.findViewById(R.id.LAY_BOARD_DEBORD_DETAIL);
        txtBoardDate = (TextView) view.findViewById(R.id.TXT_BOARD_DATE);
        txtBoardStn = (TextView) view.findViewById(R.id.TXT_BOARD_STN);
        txtDeboardStn = (TextView) view.findViewById(R.id.TXT_DEBOARD_STN);
        txtScheduleDepart = (TextView) view.findViewById(R.id.TXT_SCHEDULE_DEPART);

        recPassDetails = (RecyclerView) view.findViewById(R.id.REC_PASS_DETAILS);
        layRoomDetail = (LinearLayout) view.findViewById(R.id.LAY_ROOMS);
        recRoomDetails = (RecyclerView) view.findViewById(R.id.REC_ROOM_DETAILS);

        txtIdentifyType = (TextView) view.findViewById(R.id.TXT_IDENTIFY_TYPE);
        txtIdentifyNo = (TextView) view.findViewById(R.id.TXT_IDENTIFY_NO);

        layNote = (LinearLayout) view.findViewById(R.id.LAY_NOTE);
        recNote = (RecyclerView) view.findViewById(R.id.REC_NOTE);
        recTNCDetails = (RecyclerView) view.findViewById(R.id.REC_TNC);
        txtCancelDesc = (TextView) view.findViewById(R.id.TXT_CANCEL_DESC);
        recCancelDetails = (RecyclerView) view.findViewById(R.id.REC_CANCELATION);
        recContactDetails = (RecyclerView) view.findViewById(R.id.REC_CONTACT_DETAILS);
        txtMandtry1 = (TextView) view.findViewById(R.id.TXT_MANDTRY_1);
        txtMandtry2 = (TextView) view.findViewById(R.id.TXT_MANDTRY_2);
        txtMandtry3 = (TextView) view.findViewById(R.id.TXT_MANDTRY_3);

        layReplan = (LinearLayout) view.findViewById(R.id.LAY_REPLAN);
        layReplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TProjectUtil.replaceFragment(mainActivity, new TPlannerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
            }
        });
    }

    private void setDataInVariables() {
        TicketBean ticketBean = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getConfirmTicket();
        TicketDetailBean detail = ticketBean.getTicketDetail();

        txtVoucher.setText(TProjectUtil.capitalizeFirstLetter(ticketBean.getTrainType()) + " Voucher");
        txtPkgName.setText("[ " + detail.getPkgCode() + " ] " + detail.getPkgName());
        txtConfrmNum.setText(detail.getConfirmNum());
        txtTranscId.setText(detail.getTktNum());
        txtStartDate.setText(detail.getTourStartDate());
        txtPkgClass.setText(detail.getPkgCategory());
        txtBookDate.setText(detail.getDateOfBooking());
        txtTotalFare.setText("\u20B9 " + ticketBean.getTotalFare());

        // Train and boarding rows only for rail tours, the same test My Bookings uses.
        if (ticketBean.getTrainType() != null && ticketBean.getTrainType().equalsIgnoreCase("RAIL TOUR")) {
            txtTrainNum.setText(detail.getTrainNo() + " / " + TProjectUtil.capitalizeFirstLetter(detail.getTrainName()));
            txtBoardDate.setText(detail.getBoardDate());
            txtBoardStn.setText(detail.getBoardStn());
            txtDeboardStn.setText(detail.getDeboardStn());
            txtScheduleDepart.setText(detail.getBoardDate() + " " + detail.getScheduleDepart());
        } else {
            layTrainDetail.setVisibility(View.GONE);
            layBordDebordDetail.setVisibility(View.GONE);
        }

        txtIdentifyType.setText(ticketBean.getIdType());
        txtIdentifyNo.setText(ticketBean.getIdNum());
        txtCancelDesc.setText(ticketBean.getCancelDesc());
        txtMandtry1.setText(ticketBean.getMandatry1());
        txtMandtry2.setText(ticketBean.getMandatry2());
        txtMandtry3.setText(ticketBean.getMandatry3());

        recPassDetails.setAdapter(new BookedPassDetailAdapter(mainActivity, ticketBean.getPassDetails()));
        recPassDetails.setNestedScrollingEnabled(false);

        if (ticketBean.getOccupancy().size() > 0) {
            recRoomDetails.setAdapter(new ConfirmRoomAdapter(mainActivity, ticketBean.getOccupancy()));
            recRoomDetails.setNestedScrollingEnabled(false);
        } else {
            layRoomDetail.setVisibility(View.GONE);
        }

        if (ticketBean.getNote().size() == 0) {
            layNote.setVisibility(View.GONE);
        } else {
            recNote.setAdapter(new CommonStringRecViewAdapter(mainActivity, ticketBean.getNote()));
            recNote.setNestedScrollingEnabled(false);
        }
        recTNCDetails.setAdapter(new CommonStringRecViewAdapter(mainActivity, ticketBean.getTnc()));
        recTNCDetails.setNestedScrollingEnabled(false);
        recCancelDetails.setAdapter(new ConfirmCancelRecViewAdapter(mainActivity, ticketBean.getCancelPolicy()));
        recCancelDetails.setNestedScrollingEnabled(false);
        recContactDetails.setAdapter(new CommonStringRecViewAdapter(mainActivity, ticketBean.getContact()));
        recContactDetails.setNestedScrollingEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        TMainActivity.tourActiveFragment = 16;
    }
}
