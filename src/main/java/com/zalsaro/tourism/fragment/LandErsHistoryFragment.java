/*
 * Shows the details of one booked land package and offers three actions: plan again, cancel the
 * booking, and save the screen as an image. The booking is read from the first entry of
 * TourismDataHolder's list, at the index in TMainActivity.bookedPosition. onCreateView calls
 * initializeVariable to look up views and attach listeners, then setDataInVariables to fill texts
 * and lists. Cancelling as a guest first sends an OTP request built from the stored guest email
 * and mobile (passed through AES.decrypt) and the transaction id; other users go straight to
 * CancelationFragment. Saving draws the scroll view's content into a bitmap on the main thread,
 * writes it as a PNG in the background, and reports the outcome in an alert.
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
 * Every screen field is filled once, in onCreateView; the booking is looked up again from the
 * holder wherever it is needed rather than kept in a field.
 */
public class LandErsHistoryFragment extends Fragment {
	private TMainActivity mainActivity;
	/**
	 * The first child of this ScrollView is the view drawn into the saved image, so the whole
	 * scrollable content is captured, not just the visible part.
	 */
	private ScrollView iv;
	private TextView txtVoucher, txtPkgName, txtConfrmNum, txtTranscId, txtJourneyDate, txtPkgClass, txtBookDate, txtTotalFare, txtIdentifyType, txtIdentifyNo, txtCancelDesc, txtMandtry1, txtMandtry2, txtMandtry3;
	private RecyclerView recPassDetails, recRoomDetails, recNote, recTNCDetails, recCancelDetails, recContactDetails;
	private LinearLayout layRoomDetail, layNote, laySaveErs, layReplan, layTicketCancel;
	private BookedPassDetailAdapter passDetailAdapter;
	private CommonStringRecViewAdapter noteAdapter, tncAdapter, contactAdapter;
	private ConfirmCancelRecViewAdapter cancelAdapter;
	private ConfirmRoomAdapter roomDetailAdapter;
	private ImageView imgShare;
	/**
	 * Holds the most recent save task so onDestroyView can cancel it and close its dialog; each
	 * tap on save replaces it with a new task.
	 */
	private SaveERS saveErs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.land_ers_history_fragment, null);
		// Must run before setDataInVariables, because it sets mainActivity and the views that
		// method writes to.
		initializeVariable(view);
		TourismHeader.showHeaderText(mainActivity, true, "My Booking");
		TourismHeader.showRecentSearchIcon(false);
		TourismHeader.showDrawerToggleAndToolbar(true, true);
		setDataInVariables();
		return view;
	}

	private void initializeVariable(View view) {
		mainActivity = (TMainActivity) getActivity();
		iv = view.findViewById(R.id.main_layout);
		txtVoucher = view.findViewById(R.id.TXT_VOUCHER_TYPE);
		txtPkgName = view.findViewById(R.id.TXT_PKG_NAME);
		txtConfrmNum = view.findViewById(R.id.TXT_CONFIRM_NO);
		txtTranscId = view.findViewById(R.id.TXT_TRNSC_ID);
		txtJourneyDate = view.findViewById(R.id.TXT_JOURNEY_DATE);
		txtPkgClass = view.findViewById(R.id.TXT_PKG_CLASS);
		txtBookDate = view.findViewById(R.id.TXT_BOOKING_DATE);
		txtTotalFare = view.findViewById(R.id.TXT_TOTAL_FARE);
		recPassDetails = view.findViewById(R.id.REC_PASS_DETAILS);
		layRoomDetail = view.findViewById(R.id.LAY_ROOMS);
		recRoomDetails = view.findViewById(R.id.REC_ROOM_DETAILS);
		txtIdentifyType = view.findViewById(R.id.TXT_IDENTIFY_TYPE);
		txtIdentifyNo = view.findViewById(R.id.TXT_IDENTIFY_NO);
		layNote = view.findViewById(R.id.LAY_LAND_NOTE);
		recNote = view.findViewById(R.id.REC_NOTE);
		recTNCDetails = view.findViewById(R.id.REC_TNC);
		txtCancelDesc = view.findViewById(R.id.TXT_CANCEL_DESC);
		recCancelDetails = view.findViewById(R.id.REC_CANCELATION);
		recContactDetails = view.findViewById(R.id.REC_CONTACT_DETAILS);
		txtMandtry1 = view.findViewById(R.id.TXT_MANDTRY_1);
		txtMandtry2 = view.findViewById(R.id.TXT_MANDTRY_2);
		txtMandtry3 = view.findViewById(R.id.TXT_MANDTRY_3);
		layReplan = view.findViewById(R.id.LAY_REPLAN);
		laySaveErs = view.findViewById(R.id.LAY_SAVE_ERS);
		layTicketCancel = view.findViewById(R.id.LAY_CANCEL_TICKET);
		/*Adding Listeners*/
		layReplan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				/*Perform here action to plan again*/
				TProjectUtil.replaceFragment(mainActivity, new TPlannerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
			}
		});
		layTicketCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				/*Call OTP Generate Service first if guest user and then go for cancelation*/
				SharedPrefrenceTourism preference = new SharedPrefrenceTourism(mainActivity);
				// Only guest users go through OTP generation; logged-in users open the
				// cancellation screen directly.
				if (preference.getIsGuestUser()) {
					// Without a connection no request is built and only an alert is shown.
					if (TProjectUtil.checkInternetConnection(mainActivity)) {
						JSONObject jsonRequest = makeJsonRequest(preference);
						TAppLogger.e("OTP Generate reqURL === ", mainActivity.getResources().getString(R.string.GENERATE_OTP_SERVICE));
						TAppLogger.e("OTP Generate reqParam === ", jsonRequest.toString());
						new OtpGenerateService(mainActivity, jsonRequest).execute();
					} else {
						new TAlertDialogUtil(mainActivity, mainActivity.getResources().getString(R.string.INTERNET_DOWN), mainActivity.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT), 0).generateAlert();
					}
				} else {
					TProjectUtil.replaceFragment(mainActivity, new CancelationFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
				}
			}
		});
		laySaveErs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
// save ERS Screen here
				saveErs = new SaveERS();
				saveErs.execute();
			}
		});
		/*Hide Cancellation button if can't be canceled*/
		if (!((BookHistoryDetailBean) ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getHistoryBean().getBookedHistory().get(TMainActivity.bookedPosition)).getCancelAvail().equalsIgnoreCase("YES")) {
			layTicketCancel.setVisibility(View.GONE);
		}
	}
	/*Packaging data in respective elements*/
    private void setDataInVariables() {
		// Same lookup as in initializeVariable and makeJsonRequest: booked history entry at
		// bookedPosition of the first model in the holder.
		BookHistoryDetailBean bookingDetails = ((BookHistoryDetailBean) ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getHistoryBean().getBookedHistory().get(TMainActivity.bookedPosition));
		TicketBean ticketDetails = bookingDetails.getTicketDetails();
		/*Initializing section 1 of ERS*/
		txtPkgName.setText("[ " + bookingDetails.getPkgCode() + " ] " + bookingDetails.getPkgName());
		txtConfrmNum.setText(ticketDetails.getTicketDetail().getConfirmNum());
		txtTranscId.setText(bookingDetails.getTranscId());
		txtJourneyDate.setText(ticketDetails.getTicketDetail().getTourStartDate());
		txtPkgClass.setText(bookingDetails.getPkgClass());
		ticketDetails.getTicketDetail().getDateOfBooking();
		txtBookDate.setText(bookingDetails.getBookDate());
		txtTotalFare.setText("₹ " + ticketDetails.getTotalFare());
		// The train type with its first letter capitalized is followed by " Voucher".
		txtVoucher.setText(TProjectUtil.capitalizeFirstLetter(ticketDetails.getTrainType()) + " Voucher");
		/*Passport and identity Details*/
		txtIdentifyType.setText(ticketDetails.getIdType());
		txtIdentifyNo.setText(ticketDetails.getIdNum());
		txtCancelDesc.setText(ticketDetails.getCancelDesc());
		txtMandtry1.setText(ticketDetails.getMandatry1());
		txtMandtry2.setText(ticketDetails.getMandatry2());
		txtMandtry3.setText(ticketDetails.getMandatry3());
		/*Setting up pass details for all passengers*/
		passDetailAdapter = new BookedPassDetailAdapter(mainActivity, ticketDetails.getPassDetails());
		recPassDetails.setAdapter(passDetailAdapter);
		// Turning off nested scrolling lets each list scroll with the outer ScrollView instead of
		// on its own; the same is done for every list below.
		recPassDetails.setNestedScrollingEnabled(false);
		/*Room details*/
		if (bookingDetails.getTicketDetails().getOccupancy().size() > 0) {
			roomDetailAdapter = new ConfirmRoomAdapter(mainActivity, bookingDetails.getTicketDetails().getOccupancy());
			recRoomDetails.setAdapter(roomDetailAdapter);
			recRoomDetails.setNestedScrollingEnabled(false);
		} else {
			layRoomDetail.setVisibility(View.GONE);
		}
		// The note section is hidden when there are no notes. Terms, cancellation policy and
		// contacts below are always bound, even when empty.
		if (ticketDetails.getNote().size() == 0) {
			layNote.setVisibility(View.GONE);
		}else {
			/*Inflating note details*/
			noteAdapter = new CommonStringRecViewAdapter(mainActivity, ticketDetails.getNote());
			recNote.setAdapter(noteAdapter);
			recNote.setNestedScrollingEnabled(false);
		}
		/*Inflating Terms and condition details*/
		tncAdapter = new CommonStringRecViewAdapter(mainActivity, ticketDetails.getTnc());
		recTNCDetails.setAdapter(tncAdapter);
		recTNCDetails.setNestedScrollingEnabled(false);
		/*Inflating Cancelation details*/
		cancelAdapter = new ConfirmCancelRecViewAdapter(mainActivity, ticketDetails.getCancelPolicy());
		recCancelDetails.setAdapter(cancelAdapter);
		recCancelDetails.setNestedScrollingEnabled(false);
		/*Inflating contact details*/
		contactAdapter = new CommonStringRecViewAdapter(mainActivity, ticketDetails.getContact());
		recContactDetails.setAdapter(contactAdapter);
		recContactDetails.setNestedScrollingEnabled(false);
	}
	/**
	 * Builds {"OTP":{"EMAIL_ID":…,"MOBILE_NUMBER":…,"TRANSACTION_ID":…}}. A JSONException is
	 * printed and the object built so far is returned.
	 */
	private JSONObject makeJsonRequest(SharedPrefrenceTourism preference) {
		JSONObject mainReq = new JSONObject();
		JSONObject Otp = new JSONObject();
		try {
			Otp.put("EMAIL_ID", AES.decrypt(preference.getGuestUserEmail()));
			Otp.put("MOBILE_NUMBER", AES.decrypt(preference.getGuestUserMobile()));
			Otp.put("TRANSACTION_ID", ((BookHistoryDetailBean) ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getHistoryBean().getBookedHistory().get(TMainActivity.bookedPosition)).getTranscId());
			mainReq.put("OTP", Otp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mainReq;
	}
	/*Save ERS Code start here*/

	private void scanFile(String path) {
		try {
			// Asks the media scanner to index the saved image so it shows up in galleries. Any
			// failure is only logged.
			MediaScannerConnection.scanFile(mainActivity.getApplicationContext(), new String[]{path}, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs in three steps: the constructor shows the dialog, onPreExecute renders the view on the
	 * main thread, doInBackground writes the file, and onPostExecute closes the dialog and shows
	 * the result.
	 */
	public class SaveERS extends AsyncTask<Void, Void, String> {
		private android.app.ProgressDialog progressDialog = new android.app.ProgressDialog(mainActivity);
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

			// Drawing must happen in onPreExecute because views may only be touched on the main
			// thread. The bitmap takes the child's laid-out width and height; a zero size would
			// make createBitmap throw.
			bitmap = Bitmap.createBitmap(iv.getChildAt(0).getWidth(),
					iv.getChildAt(0).getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			iv.getChildAt(0).draw(c);

		}

		@Override
		protected String doInBackground(Void... params) {

			Bitmap bmp = bitmap;
			FileOutputStream fos = null;
			try {
				// Files go into a folder directly under the external storage root.
				File rootPath = new File(Environment.getExternalStorageDirectory() + "/IRCTC Tickets");
				Calendar lObjCalendar = Calendar.getInstance();
				int hour = lObjCalendar.get(Calendar.HOUR);

				int min = lObjCalendar.get(Calendar.MINUTE);
				int sec = lObjCalendar.get(Calendar.SECOND);
				int mili = lObjCalendar.get(Calendar.MILLISECOND);
				int day = lObjCalendar.get(Calendar.DAY_OF_YEAR);
				int month = lObjCalendar.get(Calendar.MONTH);
				int year = lObjCalendar.get(Calendar.YEAR);
				// Numbers are joined without padding or separators. MONTH starts at 0 and HOUR is
				// on a 12-hour clock, so day-of-year 5 in the first month gives "50" before the
				// year. Names can repeat: day 11 of month 1 and day 1 of month 11 both give "111".
				String realDate = "ERS_" + day + month + year + "_" + hour + min + sec + mili;
				// An existing folder is used as is; otherwise mkdir creates one level. If mkdir
				// fails, nothing is written and the method falls through to return "".
				if (rootPath.exists()) {
					fos = new FileOutputStream(rootPath + "/" + realDate + ".png");
					bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
					scanFile(rootPath + "/" + realDate + ".png");
					fos.flush();
					fos.close();
					return "SUCCESS";
				} else if (rootPath.mkdir()) {
					fos = new FileOutputStream(rootPath + "/" + realDate + ".png");
					bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
					scanFile(rootPath + "/" + realDate + ".png");
					fos.flush();
					fos.close();
					return "SUCCESS";
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Closes the stream when an exception interrupted the write; after a successful
				// write it is already closed and a second close on FileOutputStream has no effect.
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// An empty string signals failure to onPostExecute.
			return "";
		}

		@Override
		protected void onPostExecute(String st) {
			// Any result other than "SUCCESS" shows the error message; the progress dialog is
			// cancelled in both branches.
			if (st.equalsIgnoreCase("SUCCESS")) {
				progressDialog.cancel();
				new TAlertDialogUtil(mainActivity, mainActivity.getResources().getString(R.string.FILE_SAVE_MESSAGE), mainActivity.getResources().getString(R.string.PRINT_TICKET_TITLE), 0).generateAlert();
			} else {
				progressDialog.cancel();
				new TAlertDialogUtil(mainActivity, mainActivity.getResources().getString(R.string.FILE_SAVE_ERROR_MESSAGE), mainActivity.getResources().getString(R.string.PRINT_TICKET_TITLE), 0).generateAlert();
			}
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Set on every resume, so the value is restored when this screen comes back from another
		// fragment.
		TMainActivity.tourActiveFragment = 28;
	}

	@Override
	public void onDestroyView() {
		// cancel(false) lets a running write finish but stops onPostExecute from running, so the
		// dialog is dismissed here instead.
		if (saveErs != null) {
			saveErs.cancel(false);
			saveErs.progressDialog.dismiss();
		}
		super.onDestroyView();
	}

}
