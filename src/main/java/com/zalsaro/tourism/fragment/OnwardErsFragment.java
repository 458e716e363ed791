/*
 * Shows the onward-journey voucher of one past booking and lets the user share it or save it as an
 * image. onCreateView finds the views, sets the header, then fills the views from the booking at
 * TMainActivity.bookedPosition in the first TourismDataModel of the shared data holder. If that
 * booking has no onward ticket detail, only an error panel is shown. The save button starts
 * SaveERS, which draws the scroll content on the UI thread, writes it as a PNG in the background,
 * asks the media scanner to index it and reports the result in an alert. onDestroyView cancels a
 * running save and closes its dialog.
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

public class OnwardErsFragment extends Fragment {
    private TextView txtVoucher, txtPkgName, txtPnrNum, txtTranscId, txtStartDate, txtBoardDate, txtBoardStn, txtDeboardStn,
            txtScheduleDepart, txtPkgType, txtTrainNum, txtBookDate, txtTotalFare, txtQuota, txtReservation, txtBoardPoint,
            txtIdentifyType, txtIdentifyNo, txtNote, txtCancelDesc, txtMandtry1, txtMandtry2, txtMandtry3;
    private LinearLayout layTrainDetail, layRoomDetail, layBordDebordDetail, layNote, layReplan, laySaveErs, layBtns, layErrorMsg;
    private RecyclerView recPassDetails, recRoomDetails, recNote, recTNCDetails, recCancelDetails, recContactDetails;
    private CommonStringRecViewAdapter noteAdapter, tncAdapter, contactAdapter;
    /**
     * Host activity, set in onAttach; every header call, adapter and dialog here uses it.
     */
    private TMainActivity mainActivity;
    private ImageView imgShare;
    /**
     * Both fields hold the same view, R.id.main_layout: iv supplies the snapshot in SaveERS, and
     * scrollView is hidden when there is no ticket.
     */
    private ScrollView iv, scrollView;
    private ConfirmCancelRecViewAdapter cancelAdapter;
    private BookedPassDetailAdapter passDetailAdapter;
    private ConfirmRoomAdapter roomDetailAdapter;
    /**
     * The last save task started, kept so onDestroyView can cancel it and dismiss its dialog; null
     * until the save button is first tapped.
     */
    private SaveERS saveErs;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any other activity.
        mainActivity = (TMainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with no parent means the layout params of the layout's root are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.onw_ticket_fragment, null);
        initializeVariable(view);
        // The header calls run before setDataInVariables because that method then makes the
        // recent-search icon visible again as a share button; swapping the order would hide it.
        TourismHeader.showHeaderText(mainActivity, true, "My Booking");
        TourismHeader.showRecentSearchIcon(false);
        TourismHeader.showDrawerToggleAndToolbar(true, true);

        setDataInVariables(view);
        return view;
    }

    private void initializeVariable(View view) {
        iv = (ScrollView) view.findViewById(R.id.main_layout);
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
                // Replaces this screen with a new TPlannerFragment in the activity's frame layout.
                TProjectUtil.replaceFragment(mainActivity, new TPlannerFragment(),
                        R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
            }
        });
        laySaveErs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new task because an AsyncTask can run only once; the
                // constructor already shows the progress dialog.
                saveErs = new SaveERS();
                saveErs.execute();
            }
        });
    }

    private void setDataInVariables(final View view) {
        // Reads the booking at the static bookedPosition from the history of the first item in the
        // shared holder; an empty list or an out-of-range position throws.
        BookHistoryDetailBean bean = (((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).
                getHistoryBean().getBookedHistory().get(TMainActivity.bookedPosition));
        final TicketBean ticketBean = bean.getTicketDetails();
        // With no onward ticket detail, the button bar and scroll content are hidden and only the
        // error panel shows, so the share icon is never set up for that booking.
        if (ticketBean.getOnwTicketDetail() == null) {
            layBtns.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            layErrorMsg.setVisibility(View.VISIBLE);

        } else {
            // Reuses the activity's recent-search icon as a share button; the earlier
            // showRecentSearchIcon(false) call is overridden here.
            imgShare = (ImageView) mainActivity.findViewById(R.id.T_RECENT_SEARCH);
            imgShare.setVisibility(View.VISIBLE);
            imgShare.setImageResource(R.drawable.share);
            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the whole inflated root, not only the scroll content that SaveERS
                    // draws.
                    new ScreenSaveAndShare(mainActivity).shareWithWhatsApp(view);
                }
            });
            // For code AB12 and name Sample Tour this shows "[ AB12 ] Sample Tour".
            txtPkgName.setText("[ " + bean.getPkgCode() + " ] " + bean.getPkgName());

            txtPnrNum.setText(ticketBean.getOnwTicketDetail().getPnrNum());
            txtTranscId.setText(bean.getTranscId());
            txtStartDate.setText(ticketBean.getOnwTicketDetail().getTourStartDate());
            txtBoardDate.setText(ticketBean.getOnwTicketDetail().getBoardDate());
            txtBoardStn.setText(ticketBean.getOnwTicketDetail().getFromStn());
            txtDeboardStn.setText(ticketBean.getOnwTicketDetail().getToStn());
            txtScheduleDepart.setText(ticketBean.getOnwTicketDetail().getScheduleDepart());
            txtPkgType.setText(bean.getPkgClass());
            txtTrainNum.setText(ticketBean.getOnwTicketDetail().getTrainName());
            txtBookDate.setText(bean.getBookDate());
            // The total fare is prefixed with the currency sign and a space.
            txtTotalFare.setText("\u20B9 " + ticketBean.getTotalFare());
            txtQuota.setText(ticketBean.getOnwTicketDetail().getQuota());
            txtReservation.setText(ticketBean.getOnwTicketDetail().getReservationUoTo());
            txtBoardPoint.setText(ticketBean.getOnwTicketDetail().getBoardPoint());
            txtNote.setText(ticketBean.getOnwTicketDetail().getNote());
            // The label is the train type with its first letter capitalized, followed by "
            // Voucher".
            txtVoucher.setText(TProjectUtil.capitalizeFirstLetter(ticketBean.getTrainType()) + " Voucher");

            txtIdentifyType.setText(ticketBean.getIdType());
            txtIdentifyNo.setText(ticketBean.getIdNum());
            txtCancelDesc.setText(ticketBean.getCancelDesc());
            txtMandtry1.setText(ticketBean.getMandatry1());
            txtMandtry2.setText(ticketBean.getMandatry2());
            txtMandtry3.setText(ticketBean.getMandatry3());

            passDetailAdapter = new BookedPassDetailAdapter(mainActivity, ticketBean.getPassDetails());
            recPassDetails.setAdapter(passDetailAdapter);
            // Nested scrolling is turned off on each list so it moves with the outer ScrollView
            // instead of scrolling on its own.
            recPassDetails.setNestedScrollingEnabled(false);

            // The room section is hidden when the occupancy list is empty.
            if (bean.getTicketDetails().getOccupancy().size() > 0) {
                roomDetailAdapter = new ConfirmRoomAdapter(mainActivity, bean.getTicketDetails().getOccupancy());
                recRoomDetails.setAdapter(roomDetailAdapter);
                recRoomDetails.setNestedScrollingEnabled(false);

            } else layRoomDetail.setVisibility(View.GONE);

            // Notes use the reverse test: an empty list hides the whole note section, otherwise
            // the adapter is attached.
            if (ticketBean.getNote().size() == 0) {
                layNote.setVisibility(View.GONE);
            } else {
                noteAdapter = new CommonStringRecViewAdapter(mainActivity, ticketBean.getNote());
                recNote.setAdapter(noteAdapter);
                recNote.setNestedScrollingEnabled(false);
            }

            // Terms, cancellation policy and contacts are bound without an empty check, so their
            // sections stay visible.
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

    /**
     * Asks the media scanner to index the file at the given path. Any failure is only printed.
     */
    private void scanFile(String path) {
        try {
            // No MIME types and no completion callback are passed, so nothing here learns when
            // scanning ends.
            MediaScannerConnection.scanFile(mainActivity.getApplicationContext(), new String[]{path}, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores this screen's code in the static field on every resume, so it is set again after
        // returning from another screen.
        TMainActivity.tourActiveFragment = 26;
    }

    @Override
    public void onDestroyView() {
        // Cancels without interrupting the background thread, so a write in progress may still
        // finish; a cancelled task skips onPostExecute, which is why the dialog is dismissed here.
        if (saveErs != null) {
            saveErs.cancel(false);
            saveErs.progressDialog.dismiss();
        }
        super.onDestroyView();
    }


    /**
     * Saves the ticket content as a PNG; it must be created on the UI thread, since the
     * constructor shows a dialog and onPreExecute draws views.
     */
    public class SaveERS extends AsyncTask<Void, Void, String> {
        /**
         * Snapshot drawn in onPreExecute and read in doInBackground.
         */
        Bitmap bitmap;
        /**
         * Created together with the task, so mainActivity must already be set.
         */
        private ProgressDialog progressDialog = new ProgressDialog(mainActivity);

        SaveERS() {
            progressDialog.setTitle(mainActivity.getResources().getString(R.string.PRINT_TICKET_TITLE));
            progressDialog.setMessage(mainActivity.getResources().getString(R.string.SAVE_ERS_MSG));
            // Not cancelable, so it stays until onPostExecute or onDestroyView closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPreExecute() { //take screen shot
            super.onPreExecute();
            // Sizes the bitmap to the scroll view's single child, which holds the full content, so
            // the image includes parts scrolled off screen; a child with zero width or height
            // makes createBitmap throw.
            bitmap = Bitmap.createBitmap(iv.getChildAt(0).getWidth(), iv.getChildAt(0).getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            iv.getChildAt(0).draw(c);
        }

        @Override
        protected String doInBackground(Void... params) {
            Bitmap bmp = bitmap;
            try {
                // The target folder sits directly under the external storage root.
                File dir = new File(Environment.getExternalStorageDirectory() + "/IRCTC Tickets");
                // get date
                Calendar lObjCalendar = Calendar.getInstance();
                // retrieving time
                int hour = lObjCalendar.get(Calendar.HOUR); // Get Hours
                int min = lObjCalendar.get(Calendar.MINUTE); //Get Minutes
                int sec = lObjCalendar.get(Calendar.SECOND); //Get Sec
                int mili = lObjCalendar.get(Calendar.MILLISECOND); //Get milisec
                int day = lObjCalendar.get(Calendar.DAY_OF_YEAR); //Get Day of year
                int month = lObjCalendar.get(Calendar.MONTH); //Get Month
                int year = lObjCalendar.get(Calendar.YEAR); //Get Year
                // The fields are joined with no separators, HOUR is on a 12-hour clock and MONTH
                // counts from zero; for example 3 h, 7 min, 9 s and 42 ms give the time part
                // "37942".
                String realDate = "ERS_" + day + month + year + "_" + hour + min + sec + mili;

                // If the folder exists, the file is written directly; otherwise the folder is
                // created first, and a failed mkdir falls through to the empty result.
                if (dir.exists()) {
                    FileOutputStream fos = new FileOutputStream(dir + "/" + realDate + ".png");
                    try {
                        // The quality value 100 has no effect for PNG, which is lossless.
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    } finally {
                        // Closed in finally so the stream is released even if compress or flush
                        // throws; that IOException then reaches the catch below.
                        fos.close();
                    }
                    // Indexing happens only after the stream is closed, so the scanner sees the
                    // complete file.
                    scanFile(dir + "/" + realDate + ".png");
                    return "SUCCESS";

                } else {
                    if (dir.mkdir()) {
                        FileOutputStream fos = new FileOutputStream(dir + "/" + realDate + ".png");
                        try {
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        scanFile(dir + "/" + realDate + ".png");
                        return "SUCCESS";
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The empty string marks failure: either mkdir failed or the write threw.
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Any result other than SUCCESS, compared ignoring case, shows the error alert; both
            // paths close the dialog first.
            if (result.equalsIgnoreCase("SUCCESS")) {
                progressDialog.cancel();
                new TAlertDialogUtil(mainActivity,
                        mainActivity.getResources().getString(R.string.FILE_SAVE_MESSAGE),
                        mainActivity.getResources().getString(R.string.PRINT_TICKET_TITLE), 0).generateAlert();
            } else {
                progressDialog.cancel();
                new TAlertDialogUtil(mainActivity,
                        mainActivity.getResources().getString(R.string.FILE_SAVE_ERROR_MESSAGE),
                        mainActivity.getResources().getString(R.string.PRINT_TICKET_TITLE), 0).generateAlert();
            }
        }
    }
}
