/*
 * Shows one booked tour ticket, chosen from the shared data holder's first model by the activity's
 * static bookedPosition, and offers replanning, cancelling and saving the ticket as an image.
 * onCreateView inflates the layout, binds views and click handlers in initializeVariable, then
 * fills texts and lists in setDataInVariables. Cancelling goes through an OTP request service for
 * guest users and through a cancellation screen for everyone else. Saving runs SaveERS, which
 * draws the scroll content into a bitmap on the UI thread, writes it as a PNG in the background
 * and reports the outcome in an alert. onDestroyView cancels any running save and closes its
 * dialog.
 */
package com.zalsaro.tourism.fragment;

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
import com.zalsaro.tourism.database.SharedPrefrenceTourism;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.BookHistoryDetailBean;
import com.zalsaro.tourism.model.TicketBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.services.OtpGenerateService;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.ScreenSaveAndShare;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by TMainActivity, because initializeVariable casts getActivity() to it and every
 * handler and the save task use that reference.
 */
public class NormalErsFragment extends Fragment {
    private TMainActivity mainActivity;
    private TextView txtVoucher, txtPkgName, txtConfrmNum, txtTranscId, txtStartDate,
            txtBoardDate, txtBoardStn, txtDeboardStn, txtScheduleDepart, txtPkgType,
            txtTrainNum, txtBookDate, txtTotalFare, txtIdentifyType, txtIdentifyNo, txtCancelDesc, txtMandtry1, txtMandtry2, txtMandtry3;

    private LinearLayout layBordDebordDetail, layTrainDetail, layRoomDetail,
            layNote, layReplan, laySaveErs, layTicketCancel;

    private RecyclerView recPassDetails, recRoomDetails, recNote, recCancelDetails, recContactDetails, recTNCDetails;
    private ConfirmRoomAdapter roomDetailAdapter;

    private BookedPassDetailAdapter passDetailAdapter;
    private CommonStringRecViewAdapter tncAdapter, noteAdapter, contactAdapter;
    private ConfirmCancelRecViewAdapter cancelAdapter;
    private ImageView imgShare;
    private ScrollView scrollView;
    /**
     * Holds only the most recent save task, since each tap replaces it, so onDestroyView can
     * cancel it and close its dialog.
     */
    private SaveERS saveErs;

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means the layout's own root layout parameters are ignored; the fragment
        // manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.normal_ticket_fragment, null);
        TourismHeader.showRecentSearchIcon(false);
        // Must run before setDataInVariables, which writes into the views bound here; otherwise
        // those fields are still null.
        initializeVariable(view);
        TourismHeader.showHeaderText(mainActivity, true, "My Booking");
        TourismHeader.showDrawerToggleAndToolbar(true, true);
        setDataInVariables();
        return view;
    }

    private void initializeVariable(View view) {
        mainActivity = (TMainActivity) getActivity();

        // The share button belongs to the activity's header, not this layout, so it is found
        // through mainActivity and its icon and handler are replaced here.
        imgShare = (ImageView) mainActivity.findViewById(R.id.T_RECENT_SEARCH);
        imgShare.setVisibility(View.VISIBLE);
        imgShare.setImageResource(R.drawable.share);
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the fragment's root view, captured from initializeVariable's parameter,
                // so what is shared is this ticket screen.
                new ScreenSaveAndShare(mainActivity).shareWithWhatsApp(view);
            }
        });
        scrollView = (ScrollView) view.findViewById(R.id.main_layout);

        txtVoucher = (TextView) view.findViewById(R.id.TXT_VOUCHER_TYPE);
        txtPkgName = (TextView) view.findViewById(R.id.TXT_PKG_NAME);
        txtConfrmNum = (TextView) view.findViewById(R.id.TXT_CONFIRM_NO);
        txtTranscId = (TextView) view.findViewById(R.id.TXT_TRNSC_ID);
        txtStartDate = (TextView) view.findViewById(R.id.TXT_START_DATE);
        txtBoardDate = (TextView) view.findViewById(R.id.TXT_BOARD_DATE);
        layBordDebordDetail = (LinearLayout) view.findViewById(R.id.LAY_BOARD_DEBORD_DETAIL);
        txtBoardStn = (TextView) view.findViewById(R.id.TXT_BOARD_STN);
        txtDeboardStn = (TextView) view.findViewById(R.id.TXT_DEBOARD_STN);
        txtScheduleDepart = (TextView) view.findViewById(R.id.TXT_SCHEDULE_DEPART);
        txtPkgType = (TextView) view.findViewById(R.id.TXT_PKG_TYP);
        layTrainDetail = (LinearLayout) view.findViewById(R.id.LAY_TRAIN_DETAIL);
        txtTrainNum = (TextView) view.findViewById(R.id.TXT_TRAIN_NO);
        txtBookDate = (TextView) view.findViewById(R.id.TXT_BOOKING_DATE);
        txtTotalFare = (TextView) view.findViewById(R.id.TXT_TOTAL_FARE);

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
        layTicketCancel = (LinearLayout) view.findViewById(R.id.LAY_CANCEL_TICKET);

        layReplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the planner screen into the activity's frame container, leaving this
                // ticket screen.
                TProjectUtil.replaceFragment(mainActivity, new TPlannerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
            }
        });
        layTicketCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPrefrenceTourism pref = new SharedPrefrenceTourism(mainActivity);
                // Guest users get an OTP request for the stored contact details and transaction;
                // signed-in users go straight to the cancellation screen.
                if (pref.getIsGuestUser()) {
                    // Without a connection only an alert is shown and no request is built.
                    if (!TProjectUtil.checkInternetConnection(mainActivity)) {
                        new TAlertDialogUtil(mainActivity, mainActivity.getResources().getString(R.string.INTERNET_DOWN),
                                mainActivity.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT),
                                0).generateAlert();
                    } else {
                        JSONObject reqJObj = makeJsonRequest(pref);
                        TAppLogger.e("OTP Generate reqURL === ", mainActivity.getResources().getString(R.string.SELECTED_PACKAGE_CITY));
                        TAppLogger.e("OTP Generate reqParam === ", reqJObj.toString());
                        // The request object is handed to OtpGenerateService, which runs as a
                        // separate asynchronous task.
                        new OtpGenerateService(mainActivity, reqJObj).execute();
                    }
                } else
                    TProjectUtil.replaceFragment(mainActivity, new CancelationFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
            }
        });
        laySaveErs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is made on every tap because an AsyncTask can be executed only once;
                // the constructor already shows the progress dialog.
                saveErs = new SaveERS();
                saveErs.execute();
            }
        });
        // The cancel option stays visible only when the booking's cancel flag equals "YES" in any
        // letter case; any other value hides it. The lookup assumes the holder list is non-empty
        // and bookedPosition is within the booked history.
        if (!((BookHistoryDetailBean) ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getHistoryBean().getBookedHistory().get(TMainActivity.bookedPosition)).getCancelAvail().equalsIgnoreCase("YES")) {
            layTicketCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a body shaped as {"OTP":{"EMAIL_ID":...,"MOBILE_NUMBER":...,"TRANSACTION_ID":...}},
     * with the email and mobile decrypted from preferences and the transaction id taken from the
     * selected booking.
     */
    private JSONObject makeJsonRequest(SharedPrefrenceTourism pref) {
        JSONObject jsonOtp = new JSONObject();
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("EMAIL_ID", AES.decrypt(pref.getGuestUserEmail()));
            jsonInfo.put("MOBILE_NUMBER", AES.decrypt(pref.getGuestUserMobile()));
            jsonInfo.put("TRANSACTION_ID", ((BookHistoryDetailBean) ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getHistoryBean().getBookedHistory().get(TMainActivity.bookedPosition)).getTranscId());
            jsonOtp.put("OTP", jsonInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonOtp;
    }

    private void setDataInVariables() {
        // Uses the same selection as the cancel check: first model in the holder, booked-history
        // entry at TMainActivity.bookedPosition.
        BookHistoryDetailBean bean = ((BookHistoryDetailBean) ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getHistoryBean().getBookedHistory().get(TMainActivity.bookedPosition));
        TicketBean ticketBean = bean.getTicketDetails();
        // Formats the code in brackets before the name, so code "ABC" and name "Tour" give "[ ABC
        // ] Tour".
        txtPkgName.setText("[ " + bean.getPkgCode() + " ] " + bean.getPkgName());
        txtConfrmNum.setText(ticketBean.getTicketDetail().getConfirmNum());
        txtTranscId.setText(bean.getTranscId());
        txtStartDate.setText(ticketBean.getTicketDetail().getTourStartDate());
        txtBoardDate.setText(ticketBean.getTicketDetail().getBoardDate());
        txtBoardStn.setText(ticketBean.getTicketDetail().getBoardStn());
        txtDeboardStn.setText(ticketBean.getTicketDetail().getDeboardStn());
        // Joins the boarding date and the scheduled departure time with one space.
        txtScheduleDepart.setText(ticketBean.getTicketDetail().getBoardDate()+" "+ticketBean.getTicketDetail().getScheduleDepart());
        txtPkgType.setText(bean.getPkgClass());
        // Shows the train number and name separated by " / ", with the name's first letter
        // capitalised by TProjectUtil.
        txtTrainNum.setText(ticketBean.getTicketDetail().getTrainNo() + " / " + TProjectUtil.capitalizeFirstLetter(ticketBean.getTicketDetail().getTrainName()));
        ticketBean.getTicketDetail().getDateOfBooking();
        txtBookDate.setText(bean.getBookDate());
        // Prefixes the fare with the rupee sign and a space.
        txtTotalFare.setText("\u20b9 " + ticketBean.getTotalFare());
        txtVoucher.setText(TProjectUtil.capitalizeFirstLetter(ticketBean.getTrainType()) + " Voucher");
        txtIdentifyType.setText(ticketBean.getIdType());
        txtIdentifyNo.setText(ticketBean.getIdNum());
        txtCancelDesc.setText(ticketBean.getCancelDesc());
        txtMandtry1.setText(ticketBean.getMandatry1());
        txtMandtry2.setText(ticketBean.getMandatry2());
        txtMandtry3.setText(ticketBean.getMandatry3());
        passDetailAdapter = new BookedPassDetailAdapter(mainActivity, ticketBean.getPassDetails());
        recPassDetails.setAdapter(passDetailAdapter);
        // Nested scrolling is off on every list here so they move with the outer ScrollView
        // instead of scrolling on their own.
        recPassDetails.setNestedScrollingEnabled(false);
        // The room section is hidden when the occupancy list is empty; otherwise its adapter is
        // attached.
        if (bean.getTicketDetails().getOccupancy().size() > 0) {
            roomDetailAdapter = new ConfirmRoomAdapter(mainActivity, bean.getTicketDetails().getOccupancy());
            recRoomDetails.setAdapter(roomDetailAdapter);
            recRoomDetails.setNestedScrollingEnabled(false);
        } else {
            layRoomDetail.setVisibility(View.GONE);
        }

        // The note section is hidden for an empty note list; terms, cancellation policy and
        // contacts below are always bound, even when empty.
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

    /**
     * Runs in three steps: the constructor shows a non-cancellable dialog, onPreExecute captures
     * the screen, doInBackground writes the file, and onPostExecute closes the dialog and shows
     * the result.
     */
    public class SaveERS extends AsyncTask<Void, Void, String> {
        /**
         * Created with the field initialiser, so the dialog exists before the constructor body
         * sets its texts and shows it.
         */
        private ProgressDialog progressDialog = new ProgressDialog(mainActivity);
        Bitmap bitmap;

        SaveERS() {
            progressDialog.setTitle(mainActivity.getResources().getString(R.string.PRINT_TICKET_TITLE));
            progressDialog.setMessage(mainActivity.getResources().getString(R.string.SAVE_ERS_MSG));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Drawing needs the UI thread, so it happens here and not in doInBackground. The
            // ScrollView's only child holds the full content, so the bitmap covers the whole
            // ticket rather than just the visible part.
            bitmap = Bitmap.createBitmap(scrollView.getChildAt(0).getWidth(), scrollView.getChildAt(0).getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            scrollView.getChildAt(0).draw(c);
        }

        @Override
        protected String doInBackground(Void... params) {
            Bitmap bmp = bitmap;
            FileOutputStream fos = null;
            String name1;
            File dir;
            // Stays empty unless a write finishes, so any exception or a failed mkdir makes
            // onPostExecute show the error alert.
            String retVal = "";
            try {
                // The folder sits directly under the external storage root with a fixed name.
                dir = new File(Environment.getExternalStorageDirectory() + "/IRCTC Tickets");
                Calendar lObjCalendar = java.util.Calendar.getInstance();
                int hour = lObjCalendar.get((java.util.Calendar.HOUR));
                int min = lObjCalendar.get(java.util.Calendar.MINUTE);
                int sec = lObjCalendar.get(java.util.Calendar.SECOND);
                int mili = lObjCalendar.get(java.util.Calendar.MILLISECOND);
                int day_No = lObjCalendar.get((java.util.Calendar.DAY_OF_YEAR));
                // Calendar.MONTH counts from zero, so the month value is one less than the
                // calendar month.
                int month_No = lObjCalendar.get((java.util.Calendar.MONTH));
                int year = lObjCalendar.get((java.util.Calendar.YEAR));
                // Day of year, month and year are concatenated with no separators, and so are
                // hour, minute, second and millisecond, giving names like ERS_<digits>_<digits>.
                String realDate = "ERS_" + day_No + month_No + year + "_" + hour + min + sec + mili;
                if (dir.exists()) {
                    name1 = dir + "/" + realDate + ".png";
                    fos = new FileOutputStream(name1);
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    // Asks the media scanner to index the new file so it appears in gallery apps.
                    scanFile(name1);
                    fos.flush();
                    fos.close();
                    retVal = "SUCCESS";
                } else {
                    // mkdir creates only this last folder and returns false if it cannot, in which
                    // case nothing is written.
                    if (dir.mkdir()) {
                        name1 = dir + "/" + realDate + ".png";
                        fos = new FileOutputStream(name1);
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        scanFile(name1);
                        fos.flush();
                        fos.close();
                        retVal = "SUCCESS";
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closes the stream if it was opened and is still held, also when compress or
                // flush throws.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return retVal;
        }

        @Override
        protected void onPostExecute(String result) {
            // Both branches cancel the dialog first, then show either the saved message or the
            // error message under the same title.
            if (result.equalsIgnoreCase("SUCCESS")) {
                progressDialog.cancel();
                new TAlertDialogUtil(mainActivity, mainActivity.getResources().getString(R.string.FILE_SAVE_MESSAGE),
                        mainActivity.getResources().getString(R.string.PRINT_TICKET_TITLE),
                        0).generateAlert();

            } else {
                progressDialog.cancel();
                new TAlertDialogUtil(mainActivity, mainActivity.getResources().getString(R.string.FILE_SAVE_ERROR_MESSAGE),
                        mainActivity.getResources().getString(R.string.PRINT_TICKET_TITLE),
                        0).generateAlert();
            }
        }
    }

    // Asks the media scanner to index the saved image so it shows up.
    private void scanFile(String filePath) {
        try {
            MediaScannerConnection.scanFile(mainActivity.getApplicationContext(), new String[]{filePath}, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs each time the fragment resumes, not only on creation.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Records this screen's code in the activity's shared static field.
        TMainActivity.tourActiveFragment = 25;
    }

    @Override
    public void onDestroyView() {
        if (saveErs != null) {
            // cancel(false) lets doInBackground finish but AsyncTask then skips onPostExecute, so
            // the dialog must be dismissed here or it would stay open.
            saveErs.cancel(false);
            saveErs.progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
