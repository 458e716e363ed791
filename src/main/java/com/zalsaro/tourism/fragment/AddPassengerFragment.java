/*
 * Drives the guest-details step of a tour package booking. It reads the shared booking selection
 * and package data from the first entry in TourismDataHolder and shows a package summary, room and
 * per-guest lists, contact, PNR, source and ID proof inputs, and any cashback or coupon offer.
 * Text watchers and spinner callbacks write accepted input back into the shared UserBookingBean as
 * the user types, so that bean supplies most request fields. On submit, isAllValidate runs field,
 * contact, age-mix and terms checks in that order. Only if all pass and the device is online does
 * makeRequestParameter build a PackageBooking JSON object for PackagePreBookingService.
 */
package com.zalsaro.tourism.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.adapter.OfferRecyclerViewAdapter;
import com.zalsaro.tourism.adapter.PassDetailsRecyclerViewAdapter;
import com.zalsaro.tourism.adapter.PassInRoomRecyclerViewAdapter;
import com.zalsaro.tourism.adapter.TSpinnerSourceIdAdapter;
import com.zalsaro.tourism.database.SharedPrefrenceTourism;
import com.zalsaro.tourism.database.TourismDatabase;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.AccomodationBean;
import com.zalsaro.tourism.model.CashbackBean;
import com.zalsaro.tourism.model.FareAvailBean;
import com.zalsaro.tourism.model.OfferCodeBean;
import com.zalsaro.tourism.model.PackageBookDetailBean;
import com.zalsaro.tourism.model.PassengerDetailBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.model.UserBookingBean;
import com.zalsaro.tourism.services.PackagePreBookingService;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TProjectUtil;
import com.zalsaro.tourism.util.Validation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The suppression covers deprecated framework calls used below, such as onAttach(Activity) and
 * getFragmentManager().
 */
@SuppressWarnings("deprecation")
public class AddPassengerFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemSelectedListener {

	// ----------Components Decleration-------------

	private LinearLayout layPKgNamDur,layPkgTrainDate,layPkgCatPass,layPassInRoom;
	
	/**
	 * Summary strip views, filled once by setPassengerAboveStripData from the booking selection.
	 */
	private TextView txtPkgName,txtDur,txtPkgTrainNo,txtDate,txtCategory,txtPassTitle,txtPassenger;
	
	private TextView txtPnrOption;
	
	/**
	 * Package-level booking data whose source-information and ID card type lists fill the two
	 * spinners.
	 */
	public PackageBookDetailBean pkgBookDetailBean;
	
	/**
	 * Shared booking selection loaded in setDataInVariables. Every watcher, spinner callback,
	 * validator and the request builder reads or writes it, so it must be loaded before any of
	 * them run.
	 */
	private UserBookingBean userSelection;

	private RecyclerView recPassInRoom,recPassDetails;
	
	public TMainActivity mainActivity;

	private PassInRoomRecyclerViewAdapter mPassInRoomAdapter;

	private PassDetailsRecyclerViewAdapter mPassDetailsAdapter;
	
	private AutoCompleteTextView edtEmailId,edtReferCode,edtReferMobile;

	public AutoCompleteTextView edtMobile,edtIdProof,edtPnr;
	
	public LinearLayout layPnr;

	private LinearLayout layOtpInfo,laySource;

	private Spinner spinnerSource,spinnerIdProof;

	private TextView txtSource,txtIdProof;

	/**
	 * Backing lists of the two spinners. onItemSelected indexes them by the selected position, so
	 * they must be the same lists handed to the adapters.
	 */
	private ArrayList<String> alSourceInfo,alIcardTyp;

	private ImageView imgSource,imgIdProof;

	private LinearLayout layIdProof,layReferal;

	private CheckBox chkTNC;

	private LinearLayout laySubmit;

	private LinearLayout layOfferCode,layCouponOffer,layCashbackOffer;

	private OfferRecyclerViewAdapter mOfferRecViewAdapter;

	private RecyclerView recOfferCode;

	private CheckBox chkCuppon;

	private TextView txtCupponDesc;

	private AutoCompleteTextView edtCupponCode;

	/**
	 * The dialog and progress bar are used by showTermsCondition1 and MyWebViewClient; progressBar
	 * is only assigned when that dialog is built.
	 */
	private Dialog lObjDialogShowFlightDetails;

	private ProgressBar progressBar;

	public static int selectedOfferPos;
	
	private ImageView imgRecentSearch;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a TMainActivity, or this cast throws ClassCastException. mainActivity
		// is then the context for every helper call below.
		mainActivity = (TMainActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.add_passenger_fragment, null);
		// Views must be bound before setDataInVariables fills them, so these two calls keep this
		// order.
		initializeVariable(view);
		TourismHeader.showHeaderText(mainActivity, true, "Guest Details");
		TourismHeader.showRecentSearchIcon(false);
		TourismHeader.showDrawerToggleAndToolbar(false, true);
		setDataInVariables();
		return view;
	}
	/**
	 * Initializing the common decleared variables
	 * @param view
	 */
	private void initializeVariable(View view) {
		layPKgNamDur = (LinearLayout) view.findViewById(R.id.LAY_PKG_NAME_DUR);
		txtPkgName = (TextView) view.findViewById(R.id.TXT_PKG_NAME);
		txtDur = (TextView) view.findViewById(R.id.TXT_PKG_DURATION);
		
		layPkgTrainDate = (LinearLayout) view.findViewById(R.id.LAY_TRAIN_DATE);
		txtPkgTrainNo = (TextView) view.findViewById(R.id.TXT_TRAIN_NO);
		txtDate = (TextView) view.findViewById(R.id.TXT_DATE);
		
		layPkgCatPass = (LinearLayout) view.findViewById(R.id.LAY_CATGRY_PASS);
		txtCategory = (TextView) view.findViewById(R.id.TXT_CATGRY);
		txtPassTitle = (TextView) view.findViewById(R.id.TXT_PASS_TITLE);
		txtPassenger = (TextView) view.findViewById(R.id.TXT_PASS);
		
		layPassInRoom = (LinearLayout) view.findViewById(R.id.LAY_ROOM_DETAILS);
		recPassInRoom = (RecyclerView) view.findViewById(R.id.REC_ROOMS);
		recPassDetails = (RecyclerView) view.findViewById(R.id.REC_PASS_DETAILS);
		
		// Railway PNR option
		layPnr= (LinearLayout) view.findViewById(R.id.LAY_PNR_CONTAIN);
		edtPnr = (AutoCompleteTextView) view.findViewById(R.id.EDT_PNR_NO);
		txtPnrOption = (TextView) view.findViewById(R.id.TXT_OPTION);
		
		layOtpInfo= (LinearLayout) view.findViewById(R.id.LAY_OTP_INFO);
		edtMobile = (AutoCompleteTextView) view.findViewById(R.id.EDT_MOBILE_NO);
		edtEmailId = (AutoCompleteTextView) view.findViewById(R.id.EDT_EMAIL_ID);
		
		//--------For select Source info
		laySource = (LinearLayout) view.findViewById(R.id.LAY_SOURCE_INFO);
		imgSource= (ImageView) view.findViewById(R.id.IMG_SOURCE_INFO);
		spinnerSource=(Spinner) view.findViewById(R.id.SPINNER_SOURCE_INFO);
		txtSource=(TextView) view.findViewById(R.id.TXT_SOURCE_INFO);
		
		//--------For select Id Proof
		layIdProof = (LinearLayout) view.findViewById(R.id.LAY_ID_CARD);
		imgIdProof= (ImageView) view.findViewById(R.id.IMG_ID_CARD);
		spinnerIdProof=(Spinner) view.findViewById(R.id.SPINNER_I_CARD);
		txtIdProof=(TextView) view.findViewById(R.id.TXT_I_CARD);
		edtIdProof=(AutoCompleteTextView) view.findViewById(R.id.EDT_ICARD_NO);
		
		// For refrer the code and mobile 
		edtReferCode = (AutoCompleteTextView) view.findViewById(R.id.EDT_EMP_CODE);
		edtReferMobile= (AutoCompleteTextView) view.findViewById(R.id.EDT_EMP_MOBILE);
		layReferal = (LinearLayout) view.findViewById(R.id.LAY_REFERAL);

		layCashbackOffer= (LinearLayout) view.findViewById(R.id.LAY_CASHBACK);
		layCouponOffer = (LinearLayout) view.findViewById(R.id.LAY_CUPPON_CODE);
		chkCuppon = (CheckBox) view.findViewById(R.id.CHK_CUPPON_CODE);
		txtCupponDesc = (TextView) view.findViewById(R.id.TXT_CUPPON_DESC);
		edtCupponCode= (AutoCompleteTextView) view.findViewById(R.id.EDT_CUPPN_CODE);
		layOfferCode = (LinearLayout) view.findViewById(R.id.LAY_OFFER_CODE);
		recOfferCode = (RecyclerView) view.findViewById(R.id.REC_OFFER);


		chkTNC = (CheckBox) view.findViewById(R.id.CHECKBOX_ACCEPT_TERMS);
		laySubmit = (LinearLayout) view.findViewById(R.id.LAY_SUBMIT);

		// The layout and arrow image around each spinner forward taps to onClick, which opens the
		// spinner. The coupon checkbox, terms checkbox and submit layout share the same handler.
		laySource.setOnClickListener(this);
		imgSource.setOnClickListener(this);
		layIdProof.setOnClickListener(this);
		imgIdProof.setOnClickListener(this);
		spinnerSource.setOnItemSelectedListener(this);
		spinnerIdProof.setOnItemSelectedListener(this);
		chkCuppon.setOnClickListener(this);
		chkTNC.setOnClickListener(this);
		laySubmit.setOnClickListener(this);

		// Keyboard Next on the PNR field moves focus to the mobile field for guest users and to
		// the ID number field for others. Returning true stops the default focus search.
		edtPnr.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					SharedPrefrenceTourism pref = new SharedPrefrenceTourism(mainActivity);
					if(pref.getIsGuestUser()){
						edtMobile.requestFocus();
					}else{
						edtIdProof.requestFocus();
					}
					handled = true;
				}
				return handled;
			}
		});

		// Next on the mobile field always moves to the ID number field.
		edtMobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					edtIdProof.requestFocus();
					handled = true;
				}
				return handled;
			}
		});

	}

	/**
	 * Copying the data in other class variable
	 */
	private void setDataInVariables() {
		// The flag is reset each time this step is entered.
		mainActivity.isPackageCategorySelected =false;

		// Both beans come from the first element of the holder list, so that list must already
		// hold a TourismDataModel when this view is built.
		userSelection = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getUserSelected();
		pkgBookDetailBean=((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getPkgBookDetailBean();
		
		setPassengerAboveStripData();//It is above the pass details data

		/**
		 * Set the RecyclerView / pass details
		 */
		setOnRoomSelect();
		// setOnPassDetails reads isComingFromPreConfirmation, which is cleared at the end of this
		// method, so the call must stay before that reset.
		setOnPassDetails();


		setPnrDetails();

		setContactDetails();

		setOtherDetails();
		setOnCashbackOffer();
		setOnTNC();
		
		// The flag is cleared after setOnPassDetails has used it. The next time this view is
		// built, the guest rows are regenerated unless other code sets the flag again.
		if(mainActivity.isComingFromPreConfirmation){
			mainActivity.isComingFromPreConfirmation = false;
		}
	}

	private void setPnrDetails() {
		// A value of "no" hides the PNR section. Any other value, such as "Mandatory", shows the
		// section and appears in the label, giving "Railway PNR ( Mandatory )". isValidToContinue
		// enforces a 10-character PNR only for "Mandatory".
		if(userSelection.getPnrVisibility().equalsIgnoreCase("no")){
			layPnr.setVisibility(View.GONE);
		}else{
			txtPnrOption.setText("Railway PNR ( "+userSelection.getPnrVisibility()+" )");
			layPnr.setVisibility(View.VISIBLE);
		}
	}

	private void setOnTNC() {

		// The span from 14 to 31 covers "Terms & Condition". "Please " and "Accept " are 7
		// characters each, giving start 14, and the 17-character phrase ends at 31, exclusive.
		// Changing the text means adjusting both indices, since setSpan throws if they pass the
		// text length.
		SpannableString ss = new SpannableString("Please Accept Terms & Condition");
		ClickableSpan clickableSpanUser = new ClickableSpan() {
			@Override
			public void onClick(View textView) {
				showTermsCondition(mainActivity.getResources().getString(R.string.TERMS_CONDITION_WEB_URL));
			}
		};
		ClickableSpan clickableSpanUser1 = new ClickableSpan() {
			@Override
			public void onClick(View textView) {
				showTermsCondition(mainActivity.getResources().getString(R.string.TERMS_CONDITION_WEB_URL));
			}
		};
		ss.setSpan(clickableSpanUser, 14, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		chkTNC.setText(ss);
		// LinkMovementMethod is what lets taps on the span reach ClickableSpan.onClick.
		chkTNC.setMovementMethod(LinkMovementMethod.getInstance());

	}

	/**
	 * Shows the terms page in TermsConditionWebDialog. The URL goes into the fragment arguments
	 * under the key "URL".
	 */
	private void showTermsCondition(String lStrURL){

		FragmentManager fManager = getFragmentManager();
		TermsConditionWebDialog dialogFragment = new TermsConditionWebDialog();
		Bundle bundle = new Bundle();
		bundle.putString("URL", lStrURL);
		dialogFragment.setArguments(bundle);
		dialogFragment.show(fManager, "Terms Dialog");
	}

	/**
	 * Shows the terms page in a full screen dialog with its own WebView
	 */
	private void showTermsCondition1(String lStrURL){
		lObjDialogShowFlightDetails = new Dialog(mainActivity,android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		mainActivity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lObjDialogShowFlightDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lObjDialogShowFlightDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));

		lObjDialogShowFlightDetails.setContentView(R.layout.pkg_details_web_view);
		WebView lObjWebview = (WebView) lObjDialogShowFlightDetails.findViewById(R.id.terms_condition_webView);
		Button btnTerms  = (Button) lObjDialogShowFlightDetails.findViewById(R.id.BTN_CANCEL_TERMS);
		// The progressBar assigned here is the one MyWebViewClient toggles, so it is set before
		// loadUrl can trigger page callbacks.
		progressBar  = (ProgressBar) lObjDialogShowFlightDetails.findViewById(R.id.terms_progressBar);

		lObjWebview.getSettings().setJavaScriptEnabled(true);
		lObjWebview.setWebViewClient(new MyWebViewClient());
		lObjWebview.clearHistory();
		// Clearing history and cache means each opening starts with no back history and loads the
		// page fresh.
		lObjWebview.clearCache(true);
		lObjWebview.loadUrl(lStrURL);
		btnTerms.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lObjDialogShowFlightDetails.cancel();
			}
		});
		lObjDialogShowFlightDetails.show();
	}

	/**
	 * Keeps link navigation inside the same WebView by loading each URL itself and returning true.
	 * It shows the shared progressBar while a page loads and hides it when loading finishes.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			progressBar.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}
		@Override
		public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
			progressBar.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}
	}

	/**
	 * It sets the pass details in passdetail bean and send the data in passDetailAdapter to set in recyclerview
	 */
	private void setOnPassDetails(){//  setup recyclerView
		// Unless returning from pre-confirmation, the guest list is cleared and rebuilt with one
		// bean per guest, numbered from 1 with gender preset to Male. For example, getNoOfPass "3"
		// yields beans 1, 2 and 3. When returning, the existing entries with the details already
		// typed are kept. Integer.parseInt throws NumberFormatException if the count is not
		// numeric.
		if(!mainActivity.isComingFromPreConfirmation){
			userSelection.getPassDetailList().clear();
			for (int i = 0; i < Integer.parseInt(userSelection.getNoOfPass()); i++) {
				PassengerDetailBean passBean = new PassengerDetailBean();
				passBean.setPassNo((i+1));
				passBean.setPassSex("Male");
				userSelection.setPassDetailList(passBean);
			}
		}

		ArrayList<PassengerDetailBean> passList = userSelection.getPassDetailList();
		// The adapter gets the same list object that userSelection holds, plus this fragment.
		// Validation and the request builder later read passenger data from userSelection's list.
		mPassDetailsAdapter = new PassDetailsRecyclerViewAdapter(mainActivity, this,passList);
		recPassDetails.setAdapter(mPassDetailsAdapter);
	}

	/**
	 * It sets the detail of room inside the passDetailAdapter, if room not get selected then it sets hidden the view;
	 */
	private void setOnRoomSelect(){//  setup recyclerView
		// A hotel occupancy of "0" hides the room section. Any other value shows the selection's
		// room list.
		if(userSelection.getPkgHotelOcc().equalsIgnoreCase("0")){
			layPassInRoom.setVisibility(View.GONE);
		}else{
			layPassInRoom.setVisibility(View.VISIBLE);
			ArrayList<AccomodationBean> list = userSelection.getRoomsItemList();
			mPassInRoomAdapter = new PassInRoomRecyclerViewAdapter(mainActivity, list);
			recPassInRoom.setAdapter(mPassInRoomAdapter);
		}

	}
	
	private void setContactDetails(){

		// Both kinds of user get the mobile and email prefilled from stored, AES-decrypted
		// preference values, and the email field is never editable. Guest users have the mobile
		// locked and see the OTP info block. Logged-in users can change the mobile;
		// makeRequestParameter then sends the typed number as NEW_MOBILE_NUMBER when it differs
		// from the stored one.
		SharedPrefrenceTourism preference=new SharedPrefrenceTourism(mainActivity);
		if(preference.getIsGuestUser()){
			edtMobile.setEnabled(false);
			edtEmailId.setEnabled(false);
			layOtpInfo.setVisibility(View.VISIBLE);
			edtMobile.setText(AES.decrypt(preference.getGuestUserMobile()));
			edtEmailId.setText(AES.decrypt(preference.getGuestUserEmail()));	
		}else{
			edtMobile.setEnabled(true);
			edtEmailId.setEnabled(false);
			layOtpInfo.setVisibility(View.GONE);
			edtMobile.setText(AES.decrypt(preference.getGuestUserMobile()));
			edtEmailId.setText(AES.decrypt(preference.getGuestUserEmail()));
		}
	}

	private void setOtherDetails() {
		// Each spinner restores the position saved in userSelection by onItemSelected, so
		// returning to this step shows the earlier choices.
		alSourceInfo = pkgBookDetailBean.getSourceInfo();
		spinnerSource.setAdapter(new TSpinnerSourceIdAdapter(mainActivity, alSourceInfo));
		spinnerSource.setSelection(userSelection.getPositionSource());

		alIcardTyp = pkgBookDetailBean.getiCardTypes();			
		spinnerIdProof.setAdapter(new TSpinnerSourceIdAdapter(mainActivity, alIcardTyp));
		spinnerIdProof.setSelection(userSelection.getPositionProofType());

		SharedPrefrenceTourism pref = new SharedPrefrenceTourism(mainActivity);
		String loggedInfrom = AES.decrypt(pref.getLoggedInBy());
		// The referral section is hidden only when the decrypted login source equals "AGENT",
		// ignoring case.
		if(loggedInfrom.equalsIgnoreCase("AGENT")){
			layReferal.setVisibility(View.GONE);
		}else{
			layReferal.setVisibility(View.VISIBLE);
		}

		// The stored ID number is restored before its watcher is attached, so this setText does
		// not run validation. Each watcher below checks the trimmed text on every change. It
		// writes to userSelection only when the validator returns "SUCCESS"; otherwise it shows
		// the error on the field and the earlier stored value stays.
		edtIdProof.setText(userSelection.getIdNum());
		edtIdProof.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence userInput, int start, int before, int count) {
				String lStrValidationMsg = Validation.getInstance().getIdValidation(edtIdProof.getText().toString().trim());
				if(lStrValidationMsg.equalsIgnoreCase("SUCCESS")) {
					edtIdProof.setError(null);
					userSelection.setIdNum(String.valueOf(userInput));
				}else {
					edtIdProof.setError(lStrValidationMsg);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		edtReferCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence userInput, int start, int before, int count) {
				String lStrValidationMsg = Validation.getInstance().getReferValidation(edtReferCode.getText().toString().trim());
				if(lStrValidationMsg.equalsIgnoreCase("SUCCESS")) {
					edtReferCode.setError(null);userSelection.setReferCode(String.valueOf(userInput));
				}else {
					edtReferCode.setError(lStrValidationMsg);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		edtReferMobile.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence userInput, int start, int before, int count) {
				String lStrValidationMsg = Validation.getInstance().getMobileNoValidation(edtReferMobile.getText().toString().trim());
				if(lStrValidationMsg.equalsIgnoreCase("SUCCESS")) {
					edtReferMobile.setError(null);
					userSelection.setReferMob(String.valueOf(userInput));
				}else {
					edtReferMobile.setError(lStrValidationMsg);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		// The PNR follows the same pattern: the saved value is restored first, then the watcher is
		// attached.
		edtPnr.setText(userSelection.getPnrValue());
		edtPnr.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence userInput, int start, int before, int count) {

				String lStrValidationMsg = Validation.getInstance().getPnrNoValidation(edtPnr.getText().toString().trim());
				if(lStrValidationMsg.equalsIgnoreCase("SUCCESS")) {
					edtPnr.setError(null);
					userSelection.setPnrValue(String.valueOf(userInput));
				}else {
					edtPnr.setError(lStrValidationMsg);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		edtCupponCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence userInput, int start, int before, int count) {
				// The coupon code is stored on every keystroke without validation.
				// isValidToContinue only checks that it is non-empty, and only while the coupon
				// checkbox is ticked.
				userSelection.setCupponCode(edtCupponCode.getText().toString().trim());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	private void setPassengerAboveStripData() {
		/**
		 * Seting the data in the top textView(PKG NAME,DURATION,TRAIN NO,DATE_OF_TOUR,CATEGORY,NO_OF_GUEST)
		 */
		txtPkgName.setText(userSelection.getPkgName());
		txtDur.setText(userSelection.getPkgDur());
		// An empty train number is shown as "N/A". This affects the display only; the request
		// still sends the raw value.
		if(userSelection.getPkgTrainNo().equalsIgnoreCase("")){
			txtPkgTrainNo.setText("N/A");
		}else{
			txtPkgTrainNo.setText(userSelection.getPkgTrainNo());	
		}
		txtDate.setText(userSelection.getTourDate());
		txtCategory.setText(userSelection.getSelectPkgClass());
		// The singular label is used only when the count is exactly 1.
		if(Integer.parseInt(userSelection.getNoOfPass())==1){
			txtPassTitle.setText("No. of Guest");
		}else{
			txtPassTitle.setText("No. of Guests");
		}
		txtPassenger.setText(userSelection.getNoOfPass());
	}

	private void setOnCashbackOffer() {
		// The holder's cashback list drives the offer UI, and an empty list hides the whole block.
		// The first bean's coupon-code field picks the mode. Any value other than "YES" lists all
		// offers in the recycler for picking. "YES" shows one coupon checkbox with the first
		// offer's name and description.
		ArrayList<CashbackBean> alCashBack = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getCashBackList();
		if(alCashBack.size() == 0){
			layCashbackOffer.setVisibility(View.GONE);
		}else{
			String cupponCode = alCashBack.get(0).getCupponCodeField();
			if(!alCashBack.get(0).getCupponCodeField().equalsIgnoreCase("YES")){
				layCouponOffer.setVisibility(View.GONE);
				layOfferCode.setVisibility(View.VISIBLE);
				// The adapter receives this fragment together with the full cashback list;
				// makeRequestParameter later reads each bean's isSelect flag.
				mOfferRecViewAdapter = new OfferRecyclerViewAdapter(AddPassengerFragment.this, alCashBack);
				recOfferCode.setAdapter(mOfferRecViewAdapter);
			}else{
				layOfferCode.setVisibility(View.GONE);
				layCouponOffer.setVisibility(View.VISIBLE);
				CashbackBean bean = alCashBack.get(0);
				chkCuppon.setText(bean.getOfferName());
				txtCupponDesc.setText(bean.getOfferDesc());
			}
		}
	}

	private ArrayList<OfferCodeBean> getItemOffer(){
		ArrayList<OfferCodeBean> list = new ArrayList<OfferCodeBean>();
		for (int i = 0; i < 2; i++) {
			OfferCodeBean bean = new OfferCodeBean();
			bean.setOfferCode("SCS "+i);
			bean.setOfferDesc("Ddescription value "+i);
			bean.setSelect(false);
			list.add(bean);
		}
		return list;
	}

	/**
	 * Returns true only when every stage passes, and each failure shows its own message. Field and
	 * contact errors appear as a toast, an age-mix error appears in an alert dialog, and an
	 * unticked terms box gives a toast.
	 */
	private boolean isAllValidate() {
		boolean result = false;
		String lStrAgeValidation;
		String lStrValidationRes = isValidToContinue();

		if(lStrValidationRes.equalsIgnoreCase("SUCCESS")){
			// With hotel occupency "1", the strict per-bracket count check runs. Otherwise the
			// only age rule is that at least one guest is an adult.
			if(userSelection.getHotelOccupency().equalsIgnoreCase("1")){
				lStrAgeValidation = isValidPassAge();
			}else{
				lStrAgeValidation = isValidPassAgeWithoutHotelOccupancy();
			}
			if(lStrAgeValidation.equalsIgnoreCase("SUCCESS")){
				if(chkTNC.isChecked()){
					result = true;
				}else{
					Toast.makeText(mainActivity, "Please accept the terms & condition.", Toast.LENGTH_SHORT).show();
				}
			}else{
				new TAlertDialogUtil(mainActivity, lStrAgeValidation, mainActivity.getString(R.string.PASS_VALID_TITLE), 0).generateAlert();
			}
		}else{
			Toast.makeText(mainActivity, lStrValidationRes, Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	/**
	 * Builds the age-mix error from the counts chosen earlier. Only the middle label changes: it
	 * reads Child(2-11) when getChild2To11 is "1" and Child(5-11) otherwise, and both versions
	 * print getNoOfChild511.
	 */
	public String showDilogString() {
		String defaultErrorMsg;
		FareAvailBean fareAvailable = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getFareAvailable();
		if(fareAvailable.getChild2To11().equalsIgnoreCase("1")){
			defaultErrorMsg = "As per your Selection \n\nNo. of Adult :  "+userSelection.getNoOfAdult()+
					"\nNo. of Child(2-11) :  "+userSelection.getNoOfChild511()+
					"\nNo. of Child(2-5) :  "+userSelection.getNoOfChild25()+
					"\nNo. of Infant(0-2) :  "+userSelection.getNoOfChild02()+"\n\n Please enter right combination.";
		}else{
			defaultErrorMsg = "As per your Selection \n\nNo. of Adult :  "+userSelection.getNoOfAdult()+
					"\nNo. of Child(5-11) :  "+userSelection.getNoOfChild511()+
					"\nNo. of Child(2-5) :  "+userSelection.getNoOfChild25()+
					"\nNo. of Infant(0-2) :  "+userSelection.getNoOfChild02()+"\n\n Please enter right combination.";
		}
		return defaultErrorMsg;
	}

	/**
	 * Counts guests per age bracket: over 11, 5 to 11, 2 to 4, and 0 to 1. It stops at the first
	 * guest whose bracket count goes over the count chosen for that bracket and returns
	 * showDilogString. For example, with 2 adults and 1 child chosen and ages 30, 8, 35, 40, the
	 * third adult makes the adult count 3, which is over 2. Having fewer guests in a bracket than
	 * chosen passes. A negative age matches no bracket, and parseInt throws on non-numeric text.
	 */
	public String isValidPassAge(){
		String defaultErrorMsg="SUCCESS";
		int adult =0,child511=0,child25=0,child02=0;
		ArrayList<PassengerDetailBean> lAlPassListBean = userSelection.getPassDetailList();
		for(int i=0;i<lAlPassListBean.size();i++){
			PassengerDetailBean passBean = lAlPassListBean.get(i);
			int filedPassAge = Integer.parseInt(passBean.getPassAge());
			if(filedPassAge >11 ){
				adult = adult+1;
				if(!(adult<=userSelection.getNoOfAdult())){
					defaultErrorMsg = showDilogString();
					break;
				}
			}else if(filedPassAge >=5 && filedPassAge <=11){
				child511 = child511+1;
				if(!(child511<=userSelection.getNoOfChild511())){
					defaultErrorMsg = showDilogString();
					break;
				}
			}else if(filedPassAge >=2 && filedPassAge <5){
				child25 = child25+1;
				if(!(child25<=userSelection.getNoOfChild25())){
					defaultErrorMsg = showDilogString();
					break;
				}
			}else if(filedPassAge >=0 && filedPassAge <2){
				child02 = child02+1;
				if(!(child02<=userSelection.getNoOfChild02())){
					defaultErrorMsg = showDilogString();
					break;
				}
			}

		}
		return defaultErrorMsg;
	}

	/**
	 * Returns "SUCCESS" as soon as any guest is over 11. If no guest is, it returns the
	 * adult-required message. An empty list returns "Invalid Details".
	 */
	private String isValidPassAgeWithoutHotelOccupancy() {
		String errorMessage = "Invalid Details";
		ArrayList<PassengerDetailBean> lAlPassListBean = userSelection.getPassDetailList();
		for(int i=0;i<lAlPassListBean.size();i++){
			PassengerDetailBean passBean = lAlPassListBean.get(i);
			int filedPassAge = Integer.parseInt(passBean.getPassAge());
			if(filedPassAge >11 ){
				errorMessage= "SUCCESS";
				break;
			}else{
				errorMessage= "Atleast one adult guest is required.";
			}
		}
		return errorMessage;
	}

	/**
	 * Checks each guest's name, then age, then gender through Validation, and returns the first
	 * failing message. Contact, PNR and coupon checks run only in the last guest's iteration, so
	 * they are reached only after every guest passed. An empty list skips everything and returns
	 * "Invalid details.".
	 */
	private String isValidToContinue() {
		String resultMsg="Invalid details.";
		ArrayList<PassengerDetailBean> lAlPassListBean = userSelection.getPassDetailList();
		for(int i=0;i<lAlPassListBean.size();i++){
			String nameValidation = Validation.getInstance().getPassNameValidation(lAlPassListBean.get(i).getPassName());
			String ageValidation = Validation.getInstance().getPassAgeValidation(lAlPassListBean.get(i).getPassAge());
			String sexValidation = Validation.getInstance().getSexValidation(lAlPassListBean.get(i).getPassSex());
			if(!nameValidation.equalsIgnoreCase("SUCCESS")){
				resultMsg = nameValidation;
				break;
			}else if(!ageValidation.equalsIgnoreCase("SUCCESS")){
				resultMsg = ageValidation;
				break;
			}else if(!sexValidation.equalsIgnoreCase("SUCCESS")){
				resultMsg = sexValidation;
				break;
			}else if(i==lAlPassListBean.size()-1){
				String validContactDetail = ValidContactDetail();
				if(validContactDetail.equalsIgnoreCase("SUCCESS")){
					// A mandatory PNR must be exactly 10 characters, measured on the untrimmed
					// field text. This case returns at once, bypassing resultMsg.
					if(userSelection.getPnrVisibility().equalsIgnoreCase("Mandatory") && edtPnr.getText().toString().length() != 10){
						return "please fill the valid PNR";	
					}else{
						if(chkCuppon.isChecked()){
							String cupponCode = edtCupponCode.getText().toString(); 
							if(cupponCode.equalsIgnoreCase("")){
								resultMsg =  "please fill the coupon code";
							}else{
								resultMsg =  "SUCCESS";
							}
						}else{
							resultMsg =  "SUCCESS";
						}
					}
				}else{
					resultMsg =	validContactDetail;
				}
			}
		}
		return resultMsg;
	}

	/**
	 * Checks run in a fixed order and only the first failure is reported: mobile exactly 10
	 * characters, a source chosen other than "Select", an ID type chosen, then a non-empty ID
	 * number longer than 3 characters. For example, "123" gets the 4-to-20 message and "1234"
	 * passes; no upper length is checked here.
	 */
	private String ValidContactDetail() {
		String errorMsg = "";
		if(edtMobile.getText().toString().length() == 10){
			if(!userSelection.getSourceInfo().equalsIgnoreCase("Select")){
				if(!userSelection.getProofType().equalsIgnoreCase("Select")){
					if(!edtIdProof.getText().toString().equalsIgnoreCase("")){
						if(edtIdProof.getText().toString().length()>3){
							errorMsg =  "SUCCESS";
						}else{
							errorMsg =  "Id card number contains 4 to 20 digits.";
						}	
					}else{
						errorMsg =  "Please enter the valid Id card number.";
					}
				}else{
					errorMsg =  "Please select the Id card type.";
				}
			}else{
				errorMsg =  "Please select the source of information.";
			}
		}else{
			errorMsg =  "Mobile no. can not be less than 10 digits.";
		}
		return errorMsg;
	}

	/**
	 * Wraps all booking fields in an object under "PackageBooking". Values come from
	 * userSelection, the preferences and a few views. On a JSONException the stack trace is
	 * printed and the partly filled object is still returned.
	 */
	private JSONObject makeRequestParameter() {
		JSONObject jsonPkgBooking =new JSONObject();
		JSONObject jsonUserPrefernce =new JSONObject();
		try {
			jsonUserPrefernce.put("PACKAGE_CODE",userSelection.getPkgCode());
			jsonUserPrefernce.put("PACKAGE_CLASS",userSelection.getSelectPkgClass());
			jsonUserPrefernce.put("PACKAGE_NAME",userSelection.getPkgName());
			jsonUserPrefernce.put("TRAIN_NO",userSelection.getPkgTrainNo());
			jsonUserPrefernce.put("PACKAGE_DURATION",userSelection.getPkgDur());

			SharedPrefrenceTourism pref = new SharedPrefrenceTourism(mainActivity);

			// Guest users send the stored mobile as both the old and new number, plus the stored
			// email and empty credentials. Logged-in users send the decrypted login id and
			// password, an empty email, and the field's mobile as the new number when it differs
			// from the stored one.
			if(pref.getIsGuestUser()){
				jsonUserPrefernce.put("OLD_MOBILE_NUMBER",AES.decrypt(pref.getGuestUserMobile()));//MOBILE_NO
				jsonUserPrefernce.put("EMAIL_ID",AES.decrypt(pref.getGuestUserEmail()));
				jsonUserPrefernce.put("USERNAME","");
				jsonUserPrefernce.put("PASSWORD","");
				jsonUserPrefernce.put("NEW_MOBILE_NUMBER",AES.decrypt(pref.getGuestUserMobile()));
			}else{
				jsonUserPrefernce.put("OLD_MOBILE_NUMBER",AES.decrypt(pref.getGuestUserMobile()));//MOBILE_NO
				jsonUserPrefernce.put("EMAIL_ID","");
				jsonUserPrefernce.put("USERNAME",AES.decrypt(pref.getUserLogInId()));
				jsonUserPrefernce.put("PASSWORD",AES.decrypt(pref.getUserLogInPwd()));
				if(edtMobile.getText().toString().equalsIgnoreCase(AES.decrypt(pref.getGuestUserMobile()))){
					jsonUserPrefernce.put("NEW_MOBILE_NUMBER",AES.decrypt(pref.getGuestUserMobile()));
				}else{
					jsonUserPrefernce.put("NEW_MOBILE_NUMBER",edtMobile.getText().toString());
				}
			}
			jsonUserPrefernce.put("COUNTRY","INDIA");
			jsonUserPrefernce.put("ID_CARD_TYPE",userSelection.getProofType());
			jsonUserPrefernce.put("ID_CARD_NO",edtIdProof.getText().toString().trim());

			// The PNR is sent only when the PNR section is shown.
			if(userSelection.getPnrVisibility().equalsIgnoreCase("no")){
				jsonUserPrefernce.put("RAILWAY_PNR","");	
			}else{
				jsonUserPrefernce.put("RAILWAY_PNR",userSelection.getPnrValue());
			}

			// Non-empty station values are expected in the form "Name (CODE)". Only the text
			// between the first "(" and the first ")" is sent, trimmed, so "Alpha Junction (ABC)"
			// gives "ABC". An empty value is sent empty. The three blocks below follow the same
			// rule.
			if(userSelection.getBoard().equalsIgnoreCase("")){
				jsonUserPrefernce.put("BOARDING_POINT",userSelection.getBoard());	
			}else{
				String str = userSelection.getBoard();
				String str1 = str.substring(str.indexOf("("), str.indexOf(")")).trim();
				jsonUserPrefernce.put("BOARDING_POINT",str.substring(str.indexOf("(")+1, str.indexOf(")")).trim());
			}

			if(userSelection.getBoardDest().equalsIgnoreCase("")){
				jsonUserPrefernce.put("BOARDING_DESTINATION",userSelection.getBoardDest());	
			}else{
				String str = userSelection.getBoardDest();
				String str1 = str.substring(str.indexOf("("), str.indexOf(")")).trim();
				jsonUserPrefernce.put("BOARDING_DESTINATION",str.substring(str.indexOf("(")+1, str.indexOf(")")).trim());
			}

			if(userSelection.getDeboard().equalsIgnoreCase("")){
				jsonUserPrefernce.put("DEBOARDING_POINT",userSelection.getDeboard());	
			}else{
				String str = userSelection.getDeboard();
				String str1 = str.substring(str.indexOf("("), str.indexOf(")")).trim();
				jsonUserPrefernce.put("DEBOARDING_POINT",str.substring(str.indexOf("(")+1, str.indexOf(")")).trim());
			}

			if(userSelection.getDeboardSrc().equalsIgnoreCase("")){
				jsonUserPrefernce.put("DEBOARDING_SRC",userSelection.getDeboardSrc());
			}else{
				String str = userSelection.getDeboardSrc();
				String str1 = str.substring(str.indexOf("("), str.indexOf(")")).trim();
				jsonUserPrefernce.put("DEBOARDING_SRC",str.substring(str.indexOf("(")+1, str.indexOf(")")).trim());	
			}

			// The total fare is sent only when the package hotel occupancy is "1"; otherwise an
			// empty string is sent.
			if(userSelection.getPkgHotelOcc().equalsIgnoreCase("1")){
				jsonUserPrefernce.put("TOTAL_FARE",userSelection.getTotalFare());
			}else{
				jsonUserPrefernce.put("TOTAL_FARE","");
			}

			jsonUserPrefernce.put("DATE_OF_JOURNEY",userSelection.getTourDate());
			jsonUserPrefernce.put("SOURCE_INFORMATION",userSelection.getSourceInfo());
			jsonUserPrefernce.put("REFERENCE_EMPLOYEE_NAME",userSelection.getReferCode());
			jsonUserPrefernce.put("REFERENCE_EMPLOYEE_NUMBER",userSelection.getReferMob());
			jsonUserPrefernce.put("GROUP_BOOKING",userSelection.getGroupBooking());
			// Group bookings take the pax count from the holder's fare bean; other bookings send
			// "0".
			if(userSelection.getGroupBooking().equalsIgnoreCase("YES")){
				String groupPax = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getFareAvailable().getGroupPax();	
				jsonUserPrefernce.put("PAX_GROUP",groupPax);	
			}else{
				jsonUserPrefernce.put("PAX_GROUP","0");
			}
			jsonUserPrefernce.put("HOTEL_OCCUPANCY",userSelection.getPkgHotelOcc());
			jsonUserPrefernce.put("AIR_PACKAGE",userSelection.getAirPkg());
			// An empty charter type is sent as "0".
			if(userSelection.getCharterType().equalsIgnoreCase("")){
				jsonUserPrefernce.put("CHARTER_TYPE","0");	
			}else{
				jsonUserPrefernce.put("CHARTER_TYPE",userSelection.getCharterType());
			}
			jsonUserPrefernce.put("PACKAGE_CATEGORY",userSelection.getPkgCategory());
			jsonUserPrefernce.put("TRAIN_NAME",userSelection.getPkgTrainNam());
			jsonUserPrefernce.put("AVAILABLITY_POOL_CODE",userSelection.getAvailPool());
			jsonUserPrefernce.put("BOARD_STNCOD_DEPTDAY_TIME",userSelection.getBoardDateTime());
			jsonUserPrefernce.put("DEBOARD_STNCOD_DEPTDAY_TIME",userSelection.getDeboardDateTime());
			jsonUserPrefernce.put("NATIONALITY","INDIAN");
			jsonUserPrefernce.put("CLASS_CODE",userSelection.getClassCode());
			
			// In coupon mode, where the first bean's field is "YES", the checkbox decides between
			// that bean's offer data with the typed coupon code, or blank fields. In list mode the
			// loop writes blanks for each unselected bean and stops at the first selected one,
			// writing its data, or blanks if its offer code is null. Later puts overwrite earlier
			// ones, so the first selected bean wins and having none selected leaves blanks. A
			// blank OFFER_FLAG is boolean false, while other blanks are empty strings.
			ArrayList<CashbackBean> lAlCachBack =((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getCashBackList();
			if(lAlCachBack.size() != 0){
				CashbackBean cashbackBean = lAlCachBack.get(0);
				if (cashbackBean.getCupponCodeField().equalsIgnoreCase("YES")) {
					if(chkCuppon.isChecked()){
						jsonUserPrefernce.put("OFFER_TYPE",cashbackBean.getOfferType());
						jsonUserPrefernce.put("COUPOUN_FLAG",cashbackBean.getCouponFlag());
						jsonUserPrefernce.put("OFFER_FLAG",cashbackBean.getOfferFlag());
						jsonUserPrefernce.put("GENERIC_CODE",cashbackBean.getGenericCode());
						jsonUserPrefernce.put("OFFER_CODE",cashbackBean.getOffercode());
						jsonUserPrefernce.put("COUPON_CODE",userSelection.getCupponCode());
						jsonUserPrefernce.put("NO_OF_VOUCHERS",cashbackBean.getNoOfVouchers());
						jsonUserPrefernce.put("DISCOUNT_TYPE",String.valueOf(cashbackBean.getDiscntype()));
						jsonUserPrefernce.put("DISCOUNT_TYPE_VALUE",cashbackBean.getDiscntTypeValue());
						jsonUserPrefernce.put("MAX_AMOUNT",String.valueOf(cashbackBean.getMaxamt()));
					}else{
						jsonUserPrefernce.put("OFFER_TYPE","");
						jsonUserPrefernce.put("COUPOUN_FLAG","");
						jsonUserPrefernce.put("OFFER_FLAG",false);
						jsonUserPrefernce.put("GENERIC_CODE","");
						jsonUserPrefernce.put("OFFER_CODE","");
						jsonUserPrefernce.put("COUPON_CODE","");
						jsonUserPrefernce.put("NO_OF_VOUCHERS","");
						jsonUserPrefernce.put("DISCOUNT_TYPE","");
						jsonUserPrefernce.put("DISCOUNT_TYPE_VALUE","");
						jsonUserPrefernce.put("MAX_AMOUNT","");
					}
				}else{
				for (int i = 0; i < lAlCachBack.size(); i++) {
					CashbackBean cashBean = lAlCachBack.get(i);
					if(cashBean.isSelect()){
						if(cashBean.getOffercode() != null){
							jsonUserPrefernce.put("OFFER_TYPE",cashBean.getOfferType());
							jsonUserPrefernce.put("COUPOUN_FLAG",cashBean.getCouponFlag());
							jsonUserPrefernce.put("OFFER_FLAG",cashBean.getOfferFlag());
							jsonUserPrefernce.put("GENERIC_CODE",cashBean.getGenericCode());
							jsonUserPrefernce.put("OFFER_CODE",cashBean.getOffercode());
							if (cashbackBean.getCupponCodeField().equalsIgnoreCase("NO")) {
								jsonUserPrefernce.put("COUPON_CODE","");
							}else{
								jsonUserPrefernce.put("COUPON_CODE",cashBean.getCupponCodeField());
							}
							jsonUserPrefernce.put("NO_OF_VOUCHERS",cashBean.getNoOfVouchers());
							jsonUserPrefernce.put("DISCOUNT_TYPE",String.valueOf(cashBean.getDiscntype()));
							jsonUserPrefernce.put("DISCOUNT_TYPE_VALUE",cashBean.getDiscntTypeValue());
							jsonUserPrefernce.put("MAX_AMOUNT",String.valueOf(cashBean.getMaxamt()));
							break;
						}else{
							jsonUserPrefernce.put("OFFER_TYPE","");
							jsonUserPrefernce.put("COUPOUN_FLAG","");
							jsonUserPrefernce.put("OFFER_FLAG",false);
							jsonUserPrefernce.put("GENERIC_CODE","");
							jsonUserPrefernce.put("OFFER_CODE","");
							jsonUserPrefernce.put("COUPON_CODE","");
							jsonUserPrefernce.put("NO_OF_VOUCHERS","");
							jsonUserPrefernce.put("DISCOUNT_TYPE","");
							jsonUserPrefernce.put("DISCOUNT_TYPE_VALUE","");
							jsonUserPrefernce.put("MAX_AMOUNT","");
							break;
						}
					}else{
						jsonUserPrefernce.put("OFFER_TYPE","");
						jsonUserPrefernce.put("COUPOUN_FLAG","");
						jsonUserPrefernce.put("OFFER_FLAG",false);
						jsonUserPrefernce.put("GENERIC_CODE","");
						jsonUserPrefernce.put("OFFER_CODE","");
						jsonUserPrefernce.put("COUPON_CODE","");
						jsonUserPrefernce.put("NO_OF_VOUCHERS","");
						jsonUserPrefernce.put("DISCOUNT_TYPE","");
						jsonUserPrefernce.put("DISCOUNT_TYPE_VALUE","");
						jsonUserPrefernce.put("MAX_AMOUNT","");
					}
				}
			}
			}else{
				jsonUserPrefernce.put("OFFER_TYPE","");
				jsonUserPrefernce.put("COUPOUN_FLAG","");
				jsonUserPrefernce.put("OFFER_FLAG",false);
				jsonUserPrefernce.put("GENERIC_CODE","");
				jsonUserPrefernce.put("OFFER_CODE","");
				jsonUserPrefernce.put("COUPON_CODE","");
				jsonUserPrefernce.put("NO_OF_VOUCHERS","");
				jsonUserPrefernce.put("DISCOUNT_TYPE","");
				jsonUserPrefernce.put("DISCOUNT_TYPE_VALUE","");
				jsonUserPrefernce.put("MAX_AMOUNT","");
			}
			
			// Each room adds one ROOM_SELECTION object, in the selection's order.
			JSONArray arrayRoom = new JSONArray();
			ArrayList<AccomodationBean> lAlRooms = userSelection.getRoomsItemList();
			AccomodationBean bean;
			for(int i=0;i<lAlRooms.size();i++){
				bean = lAlRooms.get(i);
				JSONObject objRoom = new JSONObject();
				objRoom.put("ROOM_SELECTION",bean.getSelectedAccomodation());
				arrayRoom.put(objRoom);
			}
			jsonUserPrefernce.put("roomDetails",arrayRoom);


			// Each guest adds one object with name, age and gender, in list order, so the server
			// sees the same order as the rows.
			JSONArray arrayPassDetails = new JSONArray();
			ArrayList<PassengerDetailBean> lAlPassDetails = userSelection.getPassDetailList();
			PassengerDetailBean  bean1;
			for(int i=0;i<lAlPassDetails.size();i++){
				bean1 = lAlPassDetails.get(i);
				JSONObject objPass = new JSONObject();
				objPass.put("name",bean1.getPassName());
				objPass.put("age",bean1.getPassAge());
				objPass.put("gender",bean1.getPassSex());
				arrayPassDetails.put(objPass);
			}
			jsonUserPrefernce.put("Passenger_Details",arrayPassDetails);
			jsonPkgBooking.put("PackageBooking",jsonUserPrefernce);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonPkgBooking;
	}

	@Override
	public void onClick(View v) {
		// Tapping the layout or the arrow image opens the matching spinner's dropdown.
		if (v.getId() == R.id.IMG_SOURCE_INFO || v.getId() == R.id.LAY_SOURCE_INFO) {
			spinnerSource.performClick();
		} else if (v.getId() == R.id.IMG_ID_CARD || v.getId() == R.id.LAY_ID_CARD) {
			spinnerIdProof.performClick();
		} else if (v.getId() == R.id.CHK_CUPPON_CODE) {
			// The coupon input is enabled only while the coupon checkbox is ticked.
			if(chkCuppon.isChecked()){
				edtCupponCode.setEnabled(true);	
			}else{
				edtCupponCode.setEnabled(false);
			}
		} else if (v.getId() == R.id.LAY_SUBMIT) {
			// The request is built only after validation passes, and the keyboard is hidden first.
			// When offline, an alert is shown and nothing is sent.
			if(isAllValidate()){

				/**
				 * Remove the Key Key pad while performing search_action
				 */
				removePhoneKeypad(laySubmit);
				/**
				 * check for internet connection is available or not
				 */
				if(!TProjectUtil.checkInternetConnection(mainActivity)){
					/**
					 * if internet not available then open alertDialog to alert about the internet state
					 */
					new TAlertDialogUtil(mainActivity, mainActivity.getResources().getString(R.string.INTERNET_DOWN), mainActivity.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT),0).generateAlert();
				}else{
					/**
					 * make a object of JSON for the parameter in JSON
					 */
					JSONObject bookingJSON = makeRequestParameter();
					TAppLogger.e("PKG Book reqURL === ",mainActivity.getResources().getString(R.string.PACKAGE_PRE_BOOKING));

					/**
					 * Make service call with the patamatere passing
					 */
					new PackagePreBookingService(mainActivity, bookingJSON).execute();
				}
			}
		}
	}

	/**
	 * Hides the soft keyboard using the window token of whichever view has focus, and does nothing
	 * when no view has focus.
	 */
	public void removePhoneKeypad(View view) {
		View focus = mainActivity.getCurrentFocus();
		if(focus != null){
			InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}	

	private void passSaveInDatabase(){
		TourismDatabase database = new TourismDatabase(mainActivity);
		database.insertPassengerInDB(userSelection.getPassDetailList());
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id1) {
		// A source entry may contain "^"; only the text before it is displayed, so "Friends^2"
		// shows "Friends". The full string is stored as the source info and sent in the request.
		// The position is saved so setOtherDetails can restore it.
		if(parent.getId()==R.id.SPINNER_SOURCE_INFO){
			String sourceInfo = alSourceInfo.get(position).toString();
			if(sourceInfo.contains("^")){
				txtSource.setText(sourceInfo.substring(0, sourceInfo.indexOf("^")));
			}else{
				txtSource.setText(sourceInfo);
			}
			userSelection.setPositionSource(position);
			userSelection.setSourceInfo(sourceInfo);
		}else if(parent.getId()==R.id.SPINNER_I_CARD){
			// The ID type is shown and stored as it is, together with its position, which
			// ValidContactDetail compares against "Select".
			String  iCard = alIcardTyp.get(position).toString();
			txtIdProof.setText(iCard);
			userSelection.setPositionProofType(position);
			userSelection.setProofType(iCard);
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		if(parent.getId()==R.id.SPINNER_SOURCE_INFO){

		}else if(parent.getId()==R.id.SPINNER_I_CARD){

		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the fragment resumes, recording this screen's number in TMainActivity's
		// static tourActiveFragment.
		TMainActivity.tourActiveFragment = 12;
	}
}
