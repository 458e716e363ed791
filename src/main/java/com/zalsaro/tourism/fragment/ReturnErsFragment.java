/*
 * Shows the return-journey ticket of one booked tour and lets the user share it, open the planner,
 * or save the ticket as a PNG image. The booking comes from the first entry of the shared data
 * holder, at the index held in TMainActivity.bookedPosition. onCreateView binds the views, sets up
 * the shared header, then fills the views; if the booking has no return-ticket detail, only an
 * error panel is shown. Saving runs SaveERS: its constructor shows a blocking progress dialog,
 * onPreExecute draws the scroll view's content into a bitmap on the UI thread, doInBackground
 * writes the PNG to external storage and asks for a media scan, and onPostExecute reports the
 * outcome in an alert.
 */
package com.zalsaro.tourism.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.adapter.BookedPassDetailAdapter;
import com.zalsaro.tourism.adapter.CommonStringRecViewAdapter;
import com.zalsaro.tourism.adapter.ConfirmCancelRecViewAdapter;
import com.zalsaro.tourism.adapter.ConfirmRoomAdapter;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.BookHistoryDetailBean;
import com.zalsaro.tourism.model.TicketBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.util.ScreenSaveAndShare;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class ReturnErsFragment extends Fragment {

    private TextView txtStartDate, txtPnrNum, txtTranscId, txtPkgName, txtVoucher;
    private TextView txtBoardDate, txtBoardStn, txtDeboardStn, txtScheduleDepart;
    private TextView txtTrainNum, txtTotalFare, txtQuota, txtReservation, txtNote;
    private TextView txtBoardPoint, txtIdentifyType, txtIdentifyNo, txtCancelDesc;
    private TextView txtMandtry1, txtMandtry2, txtMandtry3, txtPkgType, txtBookDate;
    private RecyclerView recTNCDetails, recRoomDetails, recContactDetails, recNote;
    private RecyclerView recPassDetails, recCancelDetails;
    private LinearLayout layNote, layReplan, layBtns, layErrorMsg;
    private LinearLayout laySaveErs, layTrainDetail, layRoomDetail, layBordDebordDetail;
    private TMainActivity mainActivity;
    private BookedPassDetailAdapter passDetailAdapter;
    private ConfirmRoomAdapter roomDetailAdapter;
    private CommonStringRecViewAdapter tncAdapter, contactAdapter, noteAdapter;
    private ConfirmCancelRecViewAdapter cancelAdapter;
    private ImageView imgShare;
    /**
     * Both fields are bound to the same view id, so they refer to one ScrollView; mainLayout is
     * what SaveERS draws and scrollView is what the error case hides.
     */
    private ScrollView mainLayout, scrollView;
    /**
     * Holds only the most recent save task, so onDestroyView can cancel it; each tap on the save
     * button replaces the reference.
     */
    private SaveERS saveErs;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a TMainActivity, or this cast throws ClassCastException before any view
        // exists; every later step uses mainActivity for context, resources and the toolbar.
        mainActivity = (TMainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ret_ticket_fragment, null);
        initializeVariable(view);
        TourismHeader.showHeaderText(mainActivity, true, "My Booking");
        TourismHeader.showRecentSearchIcon(false);
        TourismHeader.showDrawerToggleAndToolbar(true, true);
        // Must run after initializeVariable, because it writes into the views bound there and
        // toggles their layouts.
        setDataInVariables();
        return view;
    }

    private void initializeVariable(final View view) {
        // The share icon belongs to the activity's toolbar, not to this fragment's layout, so it
        // is found through mainActivity and given a new image, visibility and listener here.
        imgShare = (ImageView) mainActivity.findViewById(R.id.T_RECENT_SEARCH);
        imgShare.setVisibility(View.VISIBLE);
        imgShare.setImageResource(R.drawable.share);
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenSaveAndShare screenSaveAndShare = new ScreenSaveAndShare(mainActivity);
                // The root view captured by the final parameter is handed to the share helper, so
                // it works on this fragment's whole layout.
                screenSaveAndShare.shareWithWhatsApp(view);
            }
        });
        mainLayout = (ScrollView) view.findViewById(R.id.main_layout);
        txtVoucher = (TextView) view.findViewById(R.id.TXT_VOUCHER_TYPE);
        txtPkgName = (TextView) view.findViewById(R.id.TXT_PKG_NAME);
        txtPnrNum = (TextView) view.findViewById(R.id.TXT_PNR_NO);
        txtTranscId = (TextView) view.findViewById(R.id.TXT_TRNSC_ID);
        txtStartDate = (TextView) view.findViewById(R.id.TXT_JOURNEY_DATE);
        txtBoardDate = (TextView) view.findViewById(R.id.TXT_BOARD_DATE);
        layBordDebordDetail = (LinearLayout) view.findViewById(R.id.LAY_BOARD_DEBORD_DETAIL);
        txtBoardStn = (TextView) view.findViewById(R.id.TXT_FROM_STN);
        txtDeboardStn = (TextView) view.findViewById(R.id.TXT_TO_STN);
        txtScheduleDepart = (TextView) view.findViewById(R.id.TXT_SCHEDULE_DEPART);
        txtPkgType = (TextView) view.findViewById(R.id.TXT_TRAIN_CAT);
        layTrainDetail = (LinearLayout) view.findViewById(R.id.LAY_TRAIN_DETAIL);
        txtTrainNum = (TextView) view.findViewById(R.id.TXT_TRAIN_NO);
        txtBookDate = (TextView) view.findViewById(R.id.TXT_BOOKING_DATE);
        txtTotalFare = (TextView) view.findViewById(R.id.TXT_TOTAL_FARE);
        txtQuota = (TextView) view.findViewById(R.id.TXT_QUOTA);
        txtReservation = (TextView) view.findViewById(R.id.TXT_RESERVATION);
        txtNote = (TextView) view.findViewById(R.id.TXT_NOTE);
        txtBoardPoint = (TextView) view.findViewById(R.id.TXT_BOARDING_POINT);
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
        laySaveErs = (LinearLayout) view.findViewById(R.id.LAY_SAVE_ERS);
        layBtns = (LinearLayout) view.findViewById(R.id.LAY_BTN);
        layErrorMsg = (LinearLayout) view.findViewById(R.id.LAY_ERROR_MESSAGE);
        scrollView = (ScrollView) view.findViewById(R.id.main_layout);
        layReplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces whatever is in t_frame_layout with a new planner fragment, so this
                // screen is left through the shared container and not returned to directly.
                TProjectUtil.replaceFragment(mainActivity, new TPlannerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
            }
        });
        laySaveErs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is made on every tap because an AsyncTask instance can be executed
                // only once; its constructor already shows the progress dialog before execute
                // starts the work.
                saveErs = new SaveERS();
                saveErs.execute();
            }
        });
    }

    private void setDataInVariables() {
        BookHistoryDetailBean detBean;
        // Assumes the holder list is not empty, that its first item is a TourismDataModel, and
        // that bookedPosition is a valid index into the booked history; any break in that chain
        // throws here and no view is filled.
        detBean = (BookHistoryDetailBean) ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getHistoryBean().getBookedHistory().get(TMainActivity.bookedPosition);
        TicketBean ticketBean = detBean.getTicketDetails();
        // A booking without return-ticket detail hides the action buttons and the content and
        // shows only the error message, so none of the later getters run against the null detail.
        if (ticketBean.getRetTicketDetail() == null) {
            layBtns.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            layErrorMsg.setVisibility(View.VISIBLE);
        } else {
            txtPkgName.setText("[ " + detBean.getPkgCode() + " ] " + detBean.getPkgName());
            txtPnrNum.setText(ticketBean.getRetTicketDetail().getPnrNum());
            txtTranscId.setText(detBean.getTranscId());

            txtStartDate.setText(ticketBean.getRetTicketDetail().getTourStartDate());
            txtBoardDate.setText(ticketBean.getRetTicketDetail().getBoardDate());
            txtBoardStn.setText(ticketBean.getRetTicketDetail().getFromStn());
            txtDeboardStn.setText(ticketBean.getRetTicketDetail().getToStn());
            txtScheduleDepart.setText(ticketBean.getRetTicketDetail().getScheduleDepart());
            txtPkgType.setText(detBean.getPkgClass());
            txtTrainNum.setText(ticketBean.getRetTicketDetail().getTrainName());
            txtBookDate.setText(detBean.getBookDate());
            // The total fare is shown after the rupee sign, for example a fare of 4500 gives "₹
            // 4500".
            txtTotalFare.setText("\u20b9 " + ticketBean.getTotalFare());
            txtQuota.setText(ticketBean.getRetTicketDetail().getQuota());
            txtReservation.setText(ticketBean.getRetTicketDetail().getReservationUoTo());
            txtBoardPoint.setText(ticketBean.getRetTicketDetail().getBoardPoint());
            txtNote.setText(ticketBean.getRetTicketDetail().getNote());
            txtVoucher.setText(TProjectUtil.capitalizeFirstLetter(ticketBean.getTrainType()) + " Voucher");

            txtIdentifyType.setText(ticketBean.getIdType());
            txtIdentifyNo.setText(ticketBean.getIdNum());
            txtCancelDesc.setText(ticketBean.getCancelDesc());
            txtMandtry1.setText(ticketBean.getMandatry1());
            txtMandtry2.setText(ticketBean.getMandatry2());
            txtMandtry3.setText(ticketBean.getMandatry3());


            passDetailAdapter = new BookedPassDetailAdapter(mainActivity, ticketBean.getPassDetails());
            recPassDetails.setAdapter(passDetailAdapter);
            recPassDetails.setNestedScrollingEnabled(false);

            // Occupancy must be non-null; an empty list hides the whole room section rather than
            // showing an empty list.
            if (detBean.getTicketDetails().getOccupancy().size() > 0) {
                roomDetailAdapter = new ConfirmRoomAdapter(mainActivity, detBean.getTicketDetails().getOccupancy());
                recRoomDetails.setAdapter(roomDetailAdapter);
                recRoomDetails.setNestedScrollingEnabled(false);
            } else {
                layRoomDetail.setVisibility(View.GONE);
            }


            // The note list must be non-null; when it is empty, the note section is hidden and no
            // adapter is attached.
            if (ticketBean.getNote().size() == 0) {
                layNote.setVisibility(View.GONE);
            } else {
                noteAdapter = new CommonStringRecViewAdapter(mainActivity, ticketBean.getNote());
                recNote.setAdapter(noteAdapter);
                recNote.setNestedScrollingEnabled(false);
            }
            tncAdapter = new CommonStringRecViewAdapter(mainActivity, ticketBean.getTnc());
            recTNCDetails.setAdapter(tncAdapter);
            recTNCDetails.setNestedScrollingEnabled(false);

            cancelAdapter = new ConfirmCancelRecViewAdapter(mainActivity, ticketBean.getCancelPolicy());
            recCancelDetails.setAdapter(cancelAdapter);
            recCancelDetails.setNestedScrollingEnabled(false);

            contactAdapter = new CommonStringRecViewAdapter(mainActivity, ticketBean.getContact());
            recContactDetails.setAdapter(contactAdapter);
            recContactDetails.setNestedScrollingEnabled(false);
        }
    }

    public class SaveERS extends AsyncTask<Void, Void, String> {
        Bitmap bitmap;
        /**
         * The dialog is built from mainActivity when the task is created, so a SaveERS can only be
         * made after onAttach has set that field.
         */
        private ProgressDialog progressDialog = new ProgressDialog(mainActivity);

        SaveERS() {
            progressDialog.setTitle(mainActivity.getResources().getString(R.string.PRINT_TICKET_TITLE));
            progressDialog.setMessage(mainActivity.getResources().getString(R.string.SAVE_ERS_MSG));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread because it reads and draws views. It draws the ScrollView's
            // single child, which is the full content and not just the visible part. The bitmap
            // takes width × height × 4 bytes, for example 1080 × 5000 content needs 21,600,000
            // bytes. A child with zero width or height makes createBitmap throw
            // IllegalArgumentException.
            bitmap = Bitmap.createBitmap(mainLayout.getChildAt(0).getWidth(), mainLayout.getChildAt(0).getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            mainLayout.getChildAt(0).draw(c);
        }


        @Override
        protected String doInBackground(Void... params) {
            Bitmap bmp = bitmap;
            FileOutputStream fos = null;
            try {
                // The folder sits directly under the external storage root, and is created below
                // with mkdir, which makes only that last folder.
                File dir = new File(Environment.getExternalStorageDirectory() + "/IRCTC Tickets");
                Calendar lObjCalendar = Calendar.getInstance();
                // HOUR is the 12-hour clock value and MONTH is zero-based. The parts are joined
                // with no separators or padding, so day of year 45, month index 1, hour 3, minute
                // 7, second 9 and millisecond 12 give "ERS_451" followed by the year, then
                // "_37912".
                int hour = lObjCalendar.get(Calendar.HOUR);
                int min = lObjCalendar.get(Calendar.MINUTE);
                int sec = lObjCalendar.get(Calendar.SECOND);
                int mili = lObjCalendar.get(Calendar.MILLISECOND);
                int day = lObjCalendar.get(Calendar.DAY_OF_YEAR);
                int month = lObjCalendar.get(Calendar.MONTH);
                int year = lObjCalendar.get(Calendar.YEAR);
                String realDate = "ERS_" + day + month + year + "_" + hour + min + sec + mili;
                // Both branches run the same write, scan and close sequence; the only difference
                // is whether the folder has to be created first.
                if (dir.exists()) {
                    fos = new FileOutputStream(dir + "/" + realDate + ".png");
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    scanFile(dir + "/" + realDate + ".png");
                    fos.flush();
                    fos.close();
                    return "SUCCESS";
                } else {
                    // If the folder cannot be created, no file is written and the empty result
                    // leads to the error alert.
                    if (dir.mkdir()) {
                        fos = new FileOutputStream(dir + "/" + realDate + ".png");
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        scanFile(dir + "/" + realDate + ".png");
                        fos.flush();
                        fos.close();
                        return "SUCCESS";
                    }
                    return "";
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the stream when an exception left it open; on the success path it is
                // already closed, and closing a FileOutputStream again has no effect.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only after one of the caught exceptions, so a failed write also shows the
            // error alert.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // The result is never null, because every path in doInBackground returns either
            // "SUCCESS" or an empty string.
            if (result.equalsIgnoreCase("SUCCESS")) {
                progressDialog.cancel();
                new TAlertDialogUtil(mainActivity,
                        mainActivity.getResources().getString(R.string.FILE_SAVE_MESSAGE),
                        mainActivity.getResources().getString(R.string.PRINT_TICKET_TITLE),
                        0).generateAlert();
            } else {
                progressDialog.cancel();
                new TAlertDialogUtil(mainActivity,
                        mainActivity.getResources().getString(R.string.FILE_SAVE_ERROR_MESSAGE),
                        mainActivity.getResources().getString(R.string.PRINT_TICKET_TITLE),
                        0).generateAlert();
            }

        }
    }

    // Asks the system to scan the saved image so it shows up in the gallery
    private void scanFile(String path) {
        try {
            // Failures of the scan request are only logged, and the save result is unaffected.
            MediaScannerConnection.scanFile(mainActivity, new String[]{path}, null, null);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writes 27 to the static field each time this fragment comes back to the foreground, so
        // the value is set again even if another screen changed it meanwhile.
        TMainActivity.tourActiveFragment = 27;
    }

    @Override
    public void onDestroyView() {
        if (saveErs != null) {
            // cancel(false) does not interrupt a write that is already running, but once a task is
            // cancelled AsyncTask calls onCancelled and not onPostExecute. No alert appears for a
            // view that is gone, so the dialog has to be dismissed here instead.
            saveErs.cancel(false);
            saveErs.progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
