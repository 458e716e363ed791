/*
 * Shows the booking screen for one tour package taken from the shared TourismDataHolder and
 * records the user's choices in the UserBookingBean held there. On view creation it binds the
 * widgets and fills in the package details. It also copies package attributes into the bean and
 * derives one of four flows from the group-booking flag and the hotel occupancy of the first
 * package class. The flow decides which sections are shown and whether the screen ends in Continue
 * (room selection) or Book (a cashback request, or login when signed out). Spinner and click
 * callbacks write boarding, deboarding and guest count into the bean, and choosing a guest count
 * during a group booking sends a fare-availability request. The fare bean read back from the data
 * holder controls whether the fare-info section and the Book or Continue buttons appear.
 */
package com.zalsaro.tourism.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.adapter.CategoryRecyclerViewAdapter;
import com.zalsaro.tourism.adapter.TSpinnerAdapter;
import com.zalsaro.tourism.database.SharedPrefrenceTourism;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.CategoryAvailablity;
import com.zalsaro.tourism.model.FareAvailBean;
import com.zalsaro.tourism.model.PackageBookDetailBean;
import com.zalsaro.tourism.model.TSelectedPackageBean;
import com.zalsaro.tourism.model.TStationInfo;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.model.UserBookingBean;
import com.zalsaro.tourism.services.CashbackService;
import com.zalsaro.tourism.services.FareAvailService;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.RecyclerItemClickListener;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;
import com.zalsaro.tourism.util.VolleyLoader;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingFragment extends Fragment implements Serializable
		, View.OnClickListener, android.widget.AdapterView.OnItemSelectedListener {

	private transient CollapsingToolbarLayout collapsingToolbarLayout;
	/**
	 * Set to the host activity in initializeVariable and used for toasts, alert dialogs, spinner
	 * adapters and the network services.
	 */
	public transient Context context;
	/**
	 * The same activity object cast to TMainActivity; this screen reads and writes shared flags on
	 * it (hotelOccupancy, isPackageCategorySelected, isPressBookButton) and reads
	 * selectedPackagePosition from it.
	 */
	public transient TMainActivity mainActivity;

	private transient NetworkImageView imgPkg;
	private transient LinearLayout layPkgName, layPkgDestination,
			layPkgCode, layStnBoard,layStnMultipleBoard,layStnDeBoard,
			layStnMultipleDeBoard, layPass, layMultiplePass, layTourDate,
			layGroupBooking, layGroupInfo,layPkgBoardDeboard,layNoOfRooms;
	public transient LinearLayout layPkgFareInfo,layBook,layContinue;

	private transient TextView pkgNam, pkgDuration, pkgFare, pkgDest,
			pkgCode, pkgOrigin, pkgBoard, pkgDeBoard, stnBoard, 
			stnDeBoard, titleBoard, titleDeBoard, valuePass,txtSelectedJournryDate;

	private transient ImageView imgCalander, arrowBoard, arrowDeBoard, arrowPass,imgFareInfo;
	/**
	 * Static, so a single value is shared by every instance; picks which "||"-separated segment of
	 * a guest-count string groupBookingChecked uses.
	 */
	public static int selectClassPos = 0;

	private transient Dialog mRoomsDialog,mFareDialog;
	
	private transient RecyclerView recCategory;
	private transient Button btnContinue, btnBook;
	private transient CheckBox chkGroupBooking;
	private transient ImageView imgGroupInfo;
	/**
	 * Backing lists for the three spinners, so a spinner position is an index into the matching
	 * list; alPass always has the "Select Guest" placeholder at index 0.
	 */
	private ArrayList alBoarding, alDeBoarding, alPass;
	private transient Spinner spinnerBoard, spinnerDeBoard, spinnerPass;

	/**
	 * Obtained from the first data-holder entry; every choice made on this screen is written into
	 * this bean, and the request builders read from it.
	 */
	public UserBookingBean userPrefrence;
	private TSelectedPackageBean selectedPkg;
	public transient PackageBookDetailBean pkgBookDetailBean;

	private transient Dialog dateDialog;
	private transient CategoryRecyclerViewAdapter categoryRecViewAdapter;

	private transient ImageLoader mImageLoader;
	
	/**
	 * The four flow codes produced by flowCases; 0 is not among them and means that no flow has
	 * been stored yet.
	 */
	private final int GROUP_BOOKING_WITH_HOTEL = 1;
	private final int GROUP_BOOKING_WITHOUT_HOTEL = 2;
	private final int NO_GROUP_BOOKING_WITH_HOTEL = 3;
	private final int NO_GROUP_BOOKING_WITHOUT_HOTEL = 4;

	/**
	 * Set only on the first visit, when the bean has no stored flow; later visits use the value
	 * saved in the bean.
	 */
	private int FLOW_OF_PACKAGE;

	private boolean categoryNotSelect = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * The header is configured first, and initializeVariable must run before setDataInVariables
	 * because the latter writes into the bound widgets and reads mainActivity.
	 */
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.booking_fragment, null);
		TourismHeader.showHeaderText(context,true,"Tour Packages");
		TourismHeader.showRecentSearchIcon(false);
		TourismHeader.showDrawerToggleAndToolbar(false,false);
		initializeVariable(view);
		setDataInVariables();
		return view;
	}

	/**
	 * Looks up every widget once and makes this fragment the listener for each of them, so every
	 * tap ends up in onClick and every spinner change ends up in onItemSelected.
	 */
	private void initializeVariable(View view) {
		context = getActivity();
		mainActivity = (TMainActivity)context;

		imgPkg = (NetworkImageView) view.findViewById(R.id.header);

		layPkgName = (LinearLayout) view.findViewById(R.id.LAY_PKG_NAME_FARE);
		pkgNam = (TextView) view.findViewById(R.id.TXT_PKG_NAME);
		pkgDuration = (TextView) view.findViewById(R.id.TXT_PKG_DURATION);
		pkgFare = (TextView) view.findViewById(R.id.TXT_PKG_FARE);

		layPkgDestination = (LinearLayout) view
				.findViewById(R.id.LAY_DESTINATION);
		pkgDest = (TextView) view.findViewById(R.id.TXT_PKG_DESTINATION);

		layPkgCode = (LinearLayout) view.findViewById(R.id.LAY_PKG_CODE_ORIGIN);
		pkgCode = (TextView) view.findViewById(R.id.TXT_PKG_CODE);
		pkgOrigin = (TextView) view.findViewById(R.id.TXT_PKG_ORIGIN);
		
		layTourDate = (LinearLayout) view.findViewById(R.id.LAY_PKG_TOUR_DATE);
		txtSelectedJournryDate = (TextView) view.findViewById(R.id.TXT_SELECTED_TOUR_DATE);
		imgCalander = (ImageView) view.findViewById(R.id.IMG_CALANDER);

		layPkgBoardDeboard = (LinearLayout)view.findViewById(R.id.LAY_PKG_BOARD_DEBOARD);
		pkgBoard = (TextView) view.findViewById(R.id.TXT_PKG_BOARD);
		pkgDeBoard = (TextView) view.findViewById(R.id.TXT_PKG_DEBOARD);

		layStnBoard = (LinearLayout) view.findViewById(R.id.LAY_PKG_BOARD);
		layStnMultipleBoard = (LinearLayout) view.findViewById(R.id.LAY_BOARD_MULTIPLE);		
		stnBoard = (TextView) view.findViewById(R.id.TXT_PKG_BOARD_STN);
		spinnerBoard = (Spinner) view.findViewById(R.id.SPINNER_BOARDING_STATION);
		arrowBoard = (ImageView) view.findViewById(R.id.IMG_BOARDING);
		titleBoard = (TextView) view.findViewById(R.id.TXT_PKG_BOARD_TITLE);

		layStnDeBoard = (LinearLayout) view.findViewById(R.id.LAY_PKG_DEBOARD);
		layStnMultipleDeBoard = (LinearLayout) view.findViewById(R.id.LAY_DEBOARD_MULTIPLE);
		stnDeBoard = (TextView) view.findViewById(R.id.TXT_PKG_DEBOARD_STN);
		arrowDeBoard = (ImageView) view.findViewById(R.id.IMG_DEBOARDING);
		spinnerDeBoard = (Spinner) view.findViewById(R.id.SPINNER_DEBOARDING_STATION);
		titleDeBoard = (TextView) view.findViewById(R.id.TXT_PKG_DEBOARD_TITLE);

		layGroupBooking = (LinearLayout) view.findViewById(R.id.LAY_PKG_SPECIAL_FAIR_CHECK);
		layGroupInfo = (LinearLayout) view.findViewById(R.id.LAY_GROUP_INFO);
		imgGroupInfo = (ImageView) view.findViewById(R.id.IMG_GROUP_INFO);
		chkGroupBooking = (CheckBox) view.findViewById(R.id.CHK_SPECIAL_FARE);

		layPass = (LinearLayout) view.findViewById(R.id.LAY_PKG_PASS);
		layMultiplePass = (LinearLayout) view.findViewById(R.id.LAY_PASS_MULTIPLE);
		valuePass = (TextView) view.findViewById(R.id.TXT_PKG_PASS_VALUE);
		arrowPass = (ImageView) view.findViewById(R.id.IMG_PASS);
		spinnerPass = (Spinner) view.findViewById(R.id.SPINNER_PKG_PASS);

		recCategory = (RecyclerView) view.findViewById(R.id.REC_VIEW_CATEGORY);

		layContinue = (LinearLayout)view.findViewById(R.id.LAY_CONTINUE);
		btnContinue = (Button) view.findViewById(R.id.BTN_CONTINUE);

		layBook = (LinearLayout)view.findViewById(R.id.LAY_BOOK);
		btnBook = (Button) view.findViewById(R.id.BTN_BOOK);
		
		layPkgFareInfo = (LinearLayout)view.findViewById(R.id.LAY_PKG_FARE_INFO);
		imgFareInfo = (ImageView)view.findViewById(R.id.IMG_FARE_INFO);
		
		layNoOfRooms = (LinearLayout)view.findViewById(R.id.LAY_ADD_ROOMS);
		
		// Both the icon and its surrounding layout are registered, so onClick accepts either id
		// for the same action.
		layTourDate.setOnClickListener(this);
		imgCalander.setOnClickListener(this);

		layStnMultipleBoard.setOnClickListener(this);
		spinnerBoard.setOnItemSelectedListener(this);
		arrowBoard.setOnClickListener(this);
		layStnBoard.setOnClickListener(this);

		layStnMultipleDeBoard.setOnClickListener(this);
		spinnerDeBoard.setOnItemSelectedListener(this);
		arrowDeBoard.setOnClickListener(this);
		layStnDeBoard.setOnClickListener(this);

		chkGroupBooking.setOnClickListener(this);
		layGroupInfo.setOnClickListener(this);
		imgGroupInfo.setOnClickListener(this);
		layMultiplePass.setOnClickListener(this);
		spinnerPass.setOnItemSelectedListener(this);
		arrowPass.setOnClickListener(this);
		layPass.setOnClickListener(this);
		btnContinue.setOnClickListener(this);

		btnBook.setOnClickListener(this);
		layPkgFareInfo.setOnClickListener(this);
		imgFareInfo.setOnClickListener(this);
		layNoOfRooms.setOnClickListener(this);
	}

	private void setDataInVariables() {
		// All three beans come from index 0 of the holder list; the selected package is picked by
		// the position stored on the activity.
		userPrefrence = TourismDataHolder.getListHolder().getList().get(0).getUserSelected();
		pkgBookDetailBean = TourismDataHolder.getListHolder().getList().get(0).getPkgBookDetailBean();
		selectedPkg = (TSelectedPackageBean) TourismDataHolder.getListHolder()
													.getList().get(0).getSelectedPkgList()
													.get(mainActivity.selectedPackagePosition);
		mImageLoader = VolleyLoader.getInstance(mainActivity).getImageLoader();
		imgPkg.setDefaultImageResId(R.drawable.loading);
		imgPkg.setErrorImageResId(R.drawable.loading1);
		// Adds the ".jpg" extension when the URL lacks it anywhere, e.g. ".../pic" becomes
		// ".../pic.jpg", while ".../pic.jpg" is used unchanged.
		if (selectedPkg.getImgUrl().contains(".jpg"))
			imgPkg.setImageUrl(selectedPkg.getImgUrl(), mImageLoader);
		else {
			imgPkg.setImageUrl(selectedPkg.getImgUrl() + ".jpg", mImageLoader);
		}
		
		pkgNam.setText(TProjectUtil.capitalizeFirstLetter(pkgBookDetailBean.getPkgInfo().getPkgName()));
		pkgDuration.setText(selectedPkg.getPkgDuration());
		// Prefixes the rupee sign and appends an asterisk, e.g. a fare of "12000" is shown as "₹
		// 12000*".
		pkgFare.setText("\u20B9 " + selectedPkg.getFare() + "*");
		pkgDest.setText(selectedPkg.getDestination());
		pkgCode.setText(selectedPkg.getPkgCode());
		pkgOrigin.setText(selectedPkg.getOrigin());
		txtSelectedJournryDate.setText(userPrefrence.getTourDate());
		
		// Package attributes are copied into the bean so the request builders and later screens
		// can read them without the package list.
		userPrefrence.setPkgName(selectedPkg.getPkgName());
		userPrefrence.setPkgCode(selectedPkg.getPkgCode());
		userPrefrence.setPkgDur(selectedPkg.getPkgDuration());
		userPrefrence.setPkgTrainNo(selectedPkg.getTrainNum());
		userPrefrence.setPkgType(selectedPkg.getPkgProductType());
		userPrefrence.setPkgTrainNam(selectedPkg.getTrainName());
		userPrefrence.setCharterType(selectedPkg.getCharterType());
		userPrefrence.setAirPkg(selectedPkg.getAirPkg());
		
		userPrefrence.setPkgCategory(pkgBookDetailBean.getPkgInfo().getPkgCategory());		
		
		// Class-dependent values come only from the first package class, and the default class
		// name comes from the first category, so both lists must be non-empty.
		userPrefrence.setAvailPool(pkgBookDetailBean.getPkgClass().get(0).getAvailPoolCode());
		userPrefrence.setPkgHotelOcc(pkgBookDetailBean.getPkgClass().get(0).getHotelOccupancy());
		userPrefrence.setPnrVisibility(pkgBookDetailBean.getPkgInfo().getPnrField());
		userPrefrence.setSelectPkgClass(TourismDataHolder.getListHolder().getList().get(0).getPkgCategory()
				.get(0).getCatgoryName());
		
		userPrefrence.setHotelOccupency(pkgBookDetailBean.getPkgClass().get(0).getHotelOccupancy());
		userPrefrence.setBoardDest(pkgBookDetailBean.getBoardDest());
		userPrefrence.setDeboardSrc(pkgBookDetailBean.getDeBoardSrc());

		ArrayList<CategoryAvailablity> mCategoryList = TourismDataHolder.getListHolder()
				.getList().get(0).getPkgCategory();
		categoryRecViewAdapter = new CategoryRecyclerViewAdapter(this, mCategoryList);
		recCategory.setAdapter(categoryRecViewAdapter);
		
		// Runs before the flow is chosen so that the guest list and the stored guest count exist
		// before any button logic reads them.
		setOnGroupBooking();

		// A stored flow of 0 means a first visit: the flow is derived and saved. Otherwise the
		// saved flow is replayed after clearing the room list, so rooms picked earlier start
		// empty.
		if(userPrefrence.getFlowOfPkg() == 0){
		// Defining flow of package
		FLOW_OF_PACKAGE = flowCases();
		userPrefrence.setFlowOfPkg(FLOW_OF_PACKAGE);
		}
		else{
			userPrefrence.getRoomsItemList().clear();
			startBookingFlow(userPrefrence.getFlowOfPkg());
		}
	}

	// Starting Tour package booking flow
	public void startBookingFlow(int condition){
		
		// Every known flow shows the guest section, wires the category list and sets the fare-info
		// visibility. Railtour packages also get boarding and deboarding setup, the two group
		// flows show the group-booking checkbox, with-hotel flows end in setContinueButton and
		// without-hotel flows end in setBookButton. Any other code, 0 included, changes nothing.
		switch (condition) {
		case GROUP_BOOKING_WITH_HOTEL:
			if (selectedPkg.getPkgProductType().equalsIgnoreCase(
					"Railtour Package")) {
				setOnBoardDeboard(pkgBookDetailBean);
				layGroupBooking.setVisibility(View.VISIBLE);
				layPass.setVisibility(View.VISIBLE);
				setOnCategory(pkgBookDetailBean);
				setOnPackageFareAvail();
				setContinueButton();
			} else {
				layGroupBooking.setVisibility(View.VISIBLE);
				layPass.setVisibility(View.VISIBLE);
				setOnCategory(pkgBookDetailBean);
				setOnPackageFareAvail();
				setContinueButton();
			}
			break;
		case GROUP_BOOKING_WITHOUT_HOTEL:
			if (selectedPkg.getPkgProductType().equalsIgnoreCase(
					"Railtour Package")) {
				setOnBoardDeboard(pkgBookDetailBean);
				layGroupBooking.setVisibility(View.VISIBLE);
				layPass.setVisibility(View.VISIBLE);
				setOnCategory(pkgBookDetailBean);
				setOnPackageFareAvail();
				setBookButton();
			} else {
				layGroupBooking.setVisibility(View.VISIBLE);
				layPass.setVisibility(View.VISIBLE);
				setOnCategory(pkgBookDetailBean);
				setOnPackageFareAvail();
				setBookButton();
				
			}
			break;
		case NO_GROUP_BOOKING_WITH_HOTEL:
			if (selectedPkg.getPkgProductType().equalsIgnoreCase(
					"Railtour Package")) {
				setOnBoardDeboard(pkgBookDetailBean);
				layGroupBooking.setVisibility(View.GONE);
				layPass.setVisibility(View.VISIBLE);
				setOnCategory(pkgBookDetailBean);
				setOnPackageFareAvail();
				setContinueButton();
			} else {
				layGroupBooking.setVisibility(View.GONE);
				layPass.setVisibility(View.VISIBLE);
				setOnCategory(pkgBookDetailBean);
				setOnPackageFareAvail();
				setContinueButton();
			}
			break;
		case NO_GROUP_BOOKING_WITHOUT_HOTEL:
			if (selectedPkg.getPkgProductType().equalsIgnoreCase(
					"Railtour Package")) {
				setOnBoardDeboard(pkgBookDetailBean);
				layGroupBooking.setVisibility(View.GONE);
				layPass.setVisibility(View.VISIBLE);
				setOnCategory(pkgBookDetailBean);
				setOnPackageFareAvail();
				setBookButton();
			} else {
				layGroupBooking.setVisibility(View.GONE);
				layPass.setVisibility(View.VISIBLE);
				setOnCategory(pkgBookDetailBean);
				setOnPackageFareAvail();
				setBookButton();
			}
			break;

		default:
			break;
		}
		
		
	}
	
	/**
	 * Maps the package's group-booking text and the first class's occupancy to a flow code and
	 * records on the activity whether hotel rooms apply. For example "yes" with "1" gives
	 * GROUP_BOOKING_WITH_HOTEL and sets hotelOccupancy true. Any pair outside YES/NO and "1"/"0",
	 * such as occupancy "2", leaves conditionCase at 0.
	 */
	private int flowCases() {
		
		String groupBooking, hotelOccupancy;
		int conditionCase = 0;
		groupBooking = pkgBookDetailBean.getPkgInfo().getGroupBooking();
		hotelOccupancy = pkgBookDetailBean.getPkgClass().get(0).getHotelOccupancy();
		if (groupBooking.equalsIgnoreCase("YES")
				&& hotelOccupancy.equalsIgnoreCase("1")) {
			conditionCase = GROUP_BOOKING_WITH_HOTEL;
			mainActivity.hotelOccupancy = true;
		} else if (groupBooking.equalsIgnoreCase("YES")
				&& hotelOccupancy.equalsIgnoreCase("0")) {
			conditionCase = GROUP_BOOKING_WITHOUT_HOTEL;
			mainActivity.hotelOccupancy = false;
		} else if (groupBooking.equalsIgnoreCase("NO")
				&& hotelOccupancy.equalsIgnoreCase("1")) {
			conditionCase = NO_GROUP_BOOKING_WITH_HOTEL;
			mainActivity.hotelOccupancy = true;
		} else if (groupBooking.equalsIgnoreCase("NO")
				&& hotelOccupancy.equalsIgnoreCase("0")) {
			conditionCase = NO_GROUP_BOOKING_WITHOUT_HOTEL;
			mainActivity.hotelOccupancy = false;
		}
		return conditionCase;
	}
	
	/**
	 * Scans the categories for a selected one, and does nothing while the fare bean is null. The
	 * first selected category whose availability text lacks the substring "NOT" (matched
	 * case-sensitively) is recorded and shows Book, but only when occupancy is "0"; scanning then
	 * stops.
	 */
	private void setBookButton() {
		CategoryAvailablity cat;
		FareAvailBean fareAvailBean = TourismDataHolder.getListHolder().getList().get(0).getFareAvailable();
		ArrayList<CategoryAvailablity> mCategoryList = TourismDataHolder.getListHolder().getList().get(0).getPkgCategory();
		for (int j = 0; j < mCategoryList.size(); j++) {
			cat = mCategoryList.get(j);

			if (fareAvailBean != null && cat.isSelected() && !cat.getCatgoryAvail().contains("NOT")) {

				if (pkgBookDetailBean.getPkgClass().get(0).getHotelOccupancy().equalsIgnoreCase("0")) {
					userPrefrence.setSelectPkgClass(cat.getCatgoryName());
					userPrefrence.setClassCode(cat.getCatgoryCode());
					layBook.setVisibility(View.VISIBLE);
				}
				break;
			} else if (fareAvailBean != null && cat.isSelected()) {

				layBook.setVisibility(View.GONE);
				if (mainActivity.isPackageCategorySelected) {
					// Fare is not available for the selected category
					TAlertDialogUtil dialogUtil = new TAlertDialogUtil(
							context,
							context.getString(R.string.CATEGORY_ERROR_MSG),
							context.getString(R.string.CATEGORY_TILTLE),
							0);
					dialogUtil.generateAlert();
				}
			}
		}
	}

	/**
	 * Same scan as setBookButton. With occupancy "1" the class is recorded and Continue is shown;
	 * otherwise Book is shown without recording the class name or code.
	 */
	private void setContinueButton() {
		CategoryAvailablity cat;
		FareAvailBean fareAvailBean = TourismDataHolder.getListHolder().getList().get(0).getFareAvailable();
		ArrayList<CategoryAvailablity> mCategoryList = TourismDataHolder.getListHolder().getList().get(0).getPkgCategory();
		for (int j = 0; j < mCategoryList.size(); j++) {
			cat = mCategoryList.get(j);

			if (fareAvailBean != null && cat.isSelected() && !cat.getCatgoryAvail().contains("NOT")) {

				if (pkgBookDetailBean.getPkgClass().get(0).getHotelOccupancy().equalsIgnoreCase("1")) {
					userPrefrence.setSelectPkgClass(cat.getCatgoryName());
					userPrefrence.setClassCode(cat.getCatgoryCode());
					layContinue.setVisibility(View.VISIBLE);
				} else {
					layBook.setVisibility(View.VISIBLE);
				}
				break;
			} else if (fareAvailBean != null && cat.isSelected()) {

				layContinue.setVisibility(View.GONE);
				if (mainActivity.isPackageCategorySelected) {
					// Fare is not available for the selected category
					TAlertDialogUtil dialogUtil = new TAlertDialogUtil(
							context,
							context.getString(R.string.CATEGORY_ERROR_MSG),
							context.getString(R.string.CATEGORY_TILTLE),
							0);
					dialogUtil.generateAlert();
				}
			}
		}
	}
	
	/**
	 * The fare-info row appears only once the data holder has a fare-availability bean.
	 */
	private void setOnPackageFareAvail() {
		
		FareAvailBean fareAvailBean = TourismDataHolder.getListHolder().getList().get(0).getFareAvailable();
		
		if (fareAvailBean != null) {
			layPkgFareInfo.setVisibility(View.VISIBLE);			
		} else {
			layPkgFareInfo.setVisibility(View.GONE);
		}
	}
	
	private void setOnCategory(PackageBookDetailBean pkgDetailBean) {

		// Refreshes the category list and adds a touch listener that validates each tap before the
		// adapter marks the category.
		categoryRecViewAdapter.notifyDataSetChanged();
		recCategory.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {

			@Override
			public void onItemClick(View view, int position) {
				try {
					// A category can be chosen only after a tour date is set. For group bookings a
					// guest count other than the placeholder is also required.
					if(userPrefrence.getTourDate().equalsIgnoreCase("")){
						Toast.makeText(context, context.getString(R.string.ERROR_MESSAGE_ON_CATEGORY), Toast.LENGTH_LONG).show();
					}else {
						if (userPrefrence.getGroupBooking().equalsIgnoreCase("YES")) {
							if (userPrefrence.getNoOfPass().equalsIgnoreCase("Select Guest")) {
								Toast.makeText(context, "Please select the no. of guest.", Toast.LENGTH_LONG).show();
							} else {
								categoryRecViewAdapter.setSelected(position);
								// Setting this flag turns on the unavailable-category alert in
								// setBookButton and setContinueButton.
								mainActivity.isPackageCategorySelected = true;
							}
						} else {
							categoryRecViewAdapter.setSelected(position);
							mainActivity.isPackageCategorySelected = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}));
	}

	/**
	 * Brings the checkbox in line with the stored group flag; both branches then rebuild the guest
	 * list through groupBookingChecked, which reads the checkbox state.
	 */
	private void setOnGroupBooking() {
		if (userPrefrence.getGroupBooking().equalsIgnoreCase("YES")) {
			chkGroupBooking.setChecked(true);
			groupBookingChecked();
		} else {
			chkGroupBooking.setChecked(false);
			groupBookingChecked();
		}
	}

	/**
	 * Builds the spinner lists from station codes, skipping empty codes, and restores the stored
	 * spinner positions.
	 */
	private void setOnBoardDeboard(PackageBookDetailBean pkgDetailBean) {
		
		alBoarding = new ArrayList();
		
		for (TStationInfo stn : pkgDetailBean.getBoardStation()) {
			if (!stn.getStationCode().equals(""))
				alBoarding.add(stn.getStationCode());			
		}
		spinnerBoard.setAdapter(new TSpinnerAdapter(context, alBoarding));
		spinnerBoard.setSelection(userPrefrence.getPositionBoard());
		
		alDeBoarding = new ArrayList();
		
		for (TStationInfo stn : pkgDetailBean.getDeBoardStation()) {
			if (!stn.getStationCode().equals(""))
				alDeBoarding.add(stn.getStationCode());
		}
		spinnerDeBoard.setAdapter(new TSpinnerAdapter(context, alDeBoarding));
		spinnerDeBoard.setSelection(userPrefrence.getPositionDeboard());
		
		// With exactly one boarding and one deboarding code, a single compact row is shown and its
		// codes and schedule times are taken from the first non-empty station on each side.
		if (alBoarding.size() == 1 && alDeBoarding.size() == 1) {
			layPkgBoardDeboard.setVisibility(View.VISIBLE);
			
			userPrefrence.setBoard(stationAt(pkgDetailBean.getBoardStation(), 0).getStationCode());
			userPrefrence.setBoardDateTime(stationAt(pkgDetailBean.getBoardStation(), 0)
											.getStnCodeScheduleTime());
			userPrefrence.setDeboard(stationAt(pkgDetailBean.getDeBoardStation(), 0).getStationCode());
			userPrefrence.setDeboardDateTime(stationAt(pkgDetailBean.getDeBoardStation(), 0)
											.getStnCodeScheduleTime());
			
			pkgBoard.setText(userPrefrence.getBoard());
			pkgDeBoard.setText(userPrefrence.getDeboard());
			
		} else {
			// Otherwise each side gets its own row. A side with zero or one code hides its spinner
			// layout and shows the single code, or keeps the previous value when there are no
			// codes.
			layStnBoard.setVisibility(View.VISIBLE);
			layStnDeBoard.setVisibility(View.VISIBLE);
			layPkgBoardDeboard.setVisibility(View.GONE);

			if (alBoarding.size() <= 1) {
				layStnMultipleBoard.setVisibility(View.GONE);
				titleBoard.setText("Boarding Station");
				if (!alBoarding.isEmpty())
					userPrefrence.setBoard(alBoarding.get(0).toString());
				stnBoard.setText(userPrefrence.getBoard());
			}
			if (alDeBoarding.size() <= 1) {
				layStnMultipleDeBoard.setVisibility(View.GONE);
				titleDeBoard.setText("Deboarding Station");
				if (!alDeBoarding.isEmpty())
					userPrefrence.setDeboard(alDeBoarding.get(0).toString());
				stnDeBoard.setText(userPrefrence.getDeboard());
			}
		}
	}

	/**
	 * Spinners also report their starting selection after an adapter and position are set, so this
	 * can run without a user tap.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		if (parent.getId() == R.id.SPINNER_BOARDING_STATION) {
			// The spinner position indexes alBoarding, and stationAt maps the same position back
			// to the station object for its schedule time, skipping the stations whose codes were
			// empty.
			String board = alBoarding.get(position).toString();
			userPrefrence.setBoard(board);
			stnBoard.setText(userPrefrence.getBoard());
			userPrefrence.setPositionBoard(position);
			userPrefrence.setBoard(alBoarding.get(position).toString());
			userPrefrence.setBoardDest(pkgBookDetailBean.getBoardDest());
			userPrefrence.setBoardDateTime(stationAt(pkgBookDetailBean.getBoardStation(), position)
											.getStnCodeScheduleTime());
		} else if (parent.getId() == R.id.SPINNER_DEBOARDING_STATION) {
			String deBoard = alDeBoarding.get(position).toString();
			userPrefrence.setDeboard(deBoard);
			stnDeBoard.setText(userPrefrence.getDeboard());
			userPrefrence.setPositionDeboard(position);
			userPrefrence.setDeboard(alDeBoarding.get(position).toString());
			userPrefrence.setDeboardSrc(pkgBookDetailBean.getDeBoardSrc());
			userPrefrence.setDeboardDateTime(stationAt(pkgBookDetailBean.getDeBoardStation(), position)
												.getStnCodeScheduleTime());
		} else if (parent.getId() == R.id.SPINNER_PKG_PASS) {
			// Stores the guest text and position. A real count during a group booking sends a fare
			// request, because the group fare depends on the number of guests; the placeholder
			// only shows a toast.
			String noOfPass = alPass.get(position).toString();			
			userPrefrence.setNoOfPass(noOfPass);
			valuePass.setText(userPrefrence.getNoOfPass());
			userPrefrence.setPositionPass(position);
			if (!noOfPass.equalsIgnoreCase("Select Guest")) {
				if (userPrefrence.getGroupBooking().equalsIgnoreCase("YES")) {
					fareServiceCall();
				}

			} else {
				Toast.makeText(context, "Please select the no. of guest.", Toast.LENGTH_LONG).show();
			}
		}
	}

	// Maps a spinner position to the station among those with a non-empty code
	private TStationInfo stationAt(Iterable<TStationInfo> stations, int position) {
		// The position counts down only over stations with non-empty codes, the same entries the
		// spinner lists hold. For codes ["", "A", "B"] and position 1, "" is skipped, "A" takes it
		// to 0, and "B" is returned. A position past the end returns null.
		for (TStationInfo stn : stations) {
			if (!stn.getStationCode().equals("") && position-- == 0)
				return stn;
		}
		return null;
	}

	public void onNothingSelected(AdapterView<?> parent) {
		if (parent.getId() == R.id.SPINNER_BOARDING_STATION) {

		} else if (parent.getId() == R.id.SPINNER_DEBOARDING_STATION) {

		} else if (parent.getId() == R.id.SPINNER_PKG_PASS) {

		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.IMG_CALANDER
				|| v.getId() == R.id.LAY_PKG_TOUR_DATE) {
			FragmentManager fManager = getFragmentManager();
			CalendarDialog dialogFragment = new CalendarDialog();
			Bundle bundle = new Bundle();
			// The fragment itself is put into the dialog arguments, which needs the class to be
			// Serializable; its transient fields are left out when it is serialized.
			bundle.putSerializable("Fragment", this);
			dialogFragment.setArguments(bundle);
			dialogFragment.show(fManager, "Calendar Dialog");
		}

		else if (v.getId() == R.id.IMG_BOARDING
				|| v.getId() == R.id.LAY_PKG_BOARD) {
			// The station spinner opens only when a side has more than one choice and its arrow is
			// visible.
			if (alBoarding.size() != 1
					&& arrowBoard.getVisibility() == View.VISIBLE) {
				spinnerBoard.performClick();
			}
		}

		else if (v.getId() == R.id.IMG_DEBOARDING
				|| v.getId() == R.id.LAY_PKG_DEBOARD) {
			if (alDeBoarding.size() != 1
					&& arrowDeBoard.getVisibility() == View.VISIBLE) {
				spinnerDeBoard.performClick();
			}
		}

		else if (v.getId() == R.id.IMG_PASS || v.getId() == R.id.LAY_PKG_PASS) {
			spinnerPass.performClick();
		}

		else if (v.getId() == R.id.CHK_SPECIAL_FARE) {
			// Toggling group booking changes the guest list, so the stored position is reset to
			// the placeholder before the list is rebuilt.
			userPrefrence.setPositionPass(0);
			groupBookingChecked();
		}

		else if (v.getId() == R.id.IMG_GROUP_INFO||v.getId() == R.id.LAY_GROUP_INFO) {

			showGroupFareDialog();
		}
		
		else if (v.getId() == R.id.IMG_FARE_INFO||v.getId() == R.id.LAY_PKG_FARE_INFO) {
			// Packages that show per-passenger fares, and all group bookings, need a chosen guest
			// count before a fare dialog opens; other packages open the plain fare dialog at once.
			if (pkgBookDetailBean.getPkgInfo().getShowPerPaxFare().equalsIgnoreCase("Yes")) {
				if (userPrefrence.getNoOfPass().equalsIgnoreCase("Select Guest")) {
					Toast.makeText(context, "Please select the no. of guest.", Toast.LENGTH_LONG).show();
				} else {
					showFarePerPaxDialog();
				}
			} else if (userPrefrence.getGroupBooking().equalsIgnoreCase("YES")) {
				if (userPrefrence.getNoOfPass().equalsIgnoreCase("Select Guest")) {
					Toast.makeText(context, "Please select the no. of guest.", Toast.LENGTH_LONG).show();
				} else {
					showFareDialog();
				}
			} else {
				showFareDialog();
			}
		}
		
		else if (v.getId() == R.id.LAY_ADD_ROOMS) {
			showAddRoomsDialog();
		}

		else if (v.getId() == R.id.BTN_CONTINUE) {
			// Position 0 is the "Select Guest" placeholder, so no guest count has been chosen yet.
			if(userPrefrence.getPositionPass() == 0){
				Toast.makeText(context, "Please select the no. of guest.", Toast.LENGTH_LONG).show();
			}else {
				showAddRoomsDialog();
			}
		}

		else if (v.getId() == R.id.BTN_BOOK) {
			if(userPrefrence.getPositionPass() == 0){
				Toast.makeText(context, "Please select the no. of guest.", Toast.LENGTH_LONG).show();
			}else {
				// Stores code 10, the same code onResume stores as the active fragment, before the
				// booking starts.
				TMainActivity.tourLastActiveFragment = 10;
				onBookClick();
			}
		}
	}

	private void showFarePerPaxDialog() {
		FragmentManager fManager = getFragmentManager();
		FarePerInfoDialog dialogFragment = new FarePerInfoDialog();
		Bundle bundle = new Bundle();
		bundle.putString("GROUR CHECKED", userPrefrence.getGroupBooking());
		dialogFragment.setArguments(bundle);
		dialogFragment.show(fManager, "FareInfo Dialog");
	}

	private void showGroupFareDialog() {
		FragmentManager fManager = getFragmentManager();
		GroupFareInfoDialog dialogFragment = new GroupFareInfoDialog();
		dialogFragment.show(fManager, "Group FareInfo Dialog");
	}
	
	/**
	 * Signed-in users send a cashback request when a connection is available and see an alert
	 * otherwise. Signed-out users are sent to the login screen, with a flag on the activity
	 * recording that Book was pressed.
	 */
	private void onBookClick() {
		SharedPrefrenceTourism pref = new SharedPrefrenceTourism(context);
		if (pref.getIsLoggedIn()) {
			if (TProjectUtil.checkInternetConnection(mainActivity)) {
				JSONObject reqParam = makeRequestParameterCashback();
				TAppLogger.e("Cashback reqURL === ", mainActivity.getResources().getString(R.string.CASHBACK_FARE));
				new CashbackService(context, reqParam).execute();
			} else {
				TAlertDialogUtil alertDialog = new TAlertDialogUtil(mainActivity
						, mainActivity.getResources().getString(R.string.INTERNET_DOWN)
						, mainActivity.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT)
						, 0);
				alertDialog.generateAlert();
			}
		} else {
			mainActivity.isPressBookButton = true;
			TProjectUtil.replaceFragment(context, new LoginFragment(),
			R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
		}
	}
	
	/**
	 * Despite the dialog name, this replaces the current fragment with the room-selection screen
	 * in the main frame.
	 */
	private void showAddRoomsDialog() {
		
		TProjectUtil.replaceFragment(context, new RoomSelectionFragment(),
				   R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
	
	}

	private void showFareDialog() {
		FragmentManager fManager = getFragmentManager();
		FareInfoDialog dialogFragment = new FareInfoDialog();
		Bundle bundle = new Bundle();
		// The group-booking flag is passed under the key "GROUR CHECKED", and the receiving dialog
		// must read the same key.
		bundle.putString("GROUR CHECKED", userPrefrence.getGroupBooking());
		dialogFragment.setArguments(bundle);
		dialogFragment.show(fManager, "FareInfo Dialog");
	}

	/**
	 * Picks the group or the normal guest-count string according to the checkbox, stores the flag,
	 * seeds the guest count from the first character of the chosen segment and rebuilds the
	 * spinner. For "1/2/||3/4/" with selectClassPos 1, the segment "3/4/" is used and the count
	 * becomes "3".
	 */
	public void groupBookingChecked() {

		if (chkGroupBooking.isChecked()) {
			userPrefrence.setGroupBooking("YES");
			String groupNoOfPax = pkgBookDetailBean.getPkgInfo().getGroupNoOfPax()
					.substring(0, pkgBookDetailBean.getPkgInfo().getGroupNoOfPax().length());
			
			if(groupNoOfPax.contains("||")){
				String[] arr = groupNoOfPax.split("\\|\\|");
				userPrefrence.setNoOfPass(arr[selectClassPos].substring(0, 1));
				setOnPassenger(arr[selectClassPos]);
			}else{
				userPrefrence.setNoOfPass(groupNoOfPax.substring(0, 1));
				setOnPassenger(groupNoOfPax);
			}
		} else {
			userPrefrence.setGroupBooking("NO");
			String normalNoOfPax = pkgBookDetailBean.getPkgInfo().getNoOfPax()
					.substring(0, pkgBookDetailBean.getPkgInfo().getNoOfPax().length());
			if(normalNoOfPax.contains("||")){
				String[] arr = normalNoOfPax.split("\\|\\|");
				userPrefrence.setNoOfPass(arr[selectClassPos].substring(0, 1));
				setOnPassenger(arr[selectClassPos]);
			}else{
				userPrefrence.setNoOfPass(normalNoOfPax.substring(0, 1));
				setOnPassenger(normalNoOfPax);
			}
		}
	}

	/**
	 * Drops the last character, treated as a trailing "/", then splits. For example "2/4/6/"
	 * becomes ["2","4","6"], and the placeholder is inserted in front, giving ["Select
	 * Guest","2","4","6"]. The stored position must fall inside this list.
	 */
	private void setOnPassenger(String noOfPax) {
		String[] pass = noOfPax.substring(0, noOfPax.length() - 1).split("/");

		alPass = new ArrayList<String>();
		for (String p : pass) {
			alPass.add(p);
		}
		alPass.add(0, "Select Guest");

		spinnerPass.setAdapter(new TSpinnerAdapter(context, alPass));
		spinnerPass.setSelection(userPrefrence.getPositionPass());
	}

	// This Service call is to make FareAvailability Request
	public void fareServiceCall() {

		// Refreshes the displayed date from the bean before the request is built from it. When
		// offline, only an alert appears and no request is sent.
		txtSelectedJournryDate.setText(userPrefrence.getTourDate());
		JSONObject reqParam = makeRequestParameter();
		// Service Call
		if (TProjectUtil.checkInternetConnection(mainActivity)) {
			// The fragment is passed to the service together with the request body.
			new FareAvailService(this, context, reqParam).execute();
		} else {
			TAlertDialogUtil alertDialog = new TAlertDialogUtil(mainActivity
					, mainActivity.getResources().getString(R.string.INTERNET_DOWN)
					, mainActivity.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT)
					, 0);
			alertDialog.generateAlert();
		}
	}

	/**
	 * Used only after onBookClick has confirmed login, so the credentials block does not check it
	 * again. Guest users send their decrypted mobile number and email with a blank alias and
	 * password; other users send the reverse.
	 */
	private JSONObject makeRequestParameterCashback(){
		
		JSONObject object = new JSONObject();
		JSONObject jObj = new JSONObject(); 
		
		try {
			SharedPrefrenceTourism sharedPrefrenceTourism = 
					new SharedPrefrenceTourism(context);
			if (sharedPrefrenceTourism.getIsGuestUser()) {
				jObj.put("MOBILE_NUMBER", 
						AES.decrypt(sharedPrefrenceTourism.getGuestUserMobile()));
				jObj.put("EMAIL_ID", 
						AES.decrypt(sharedPrefrenceTourism.getGuestUserEmail()));
				jObj.put("USER_ALIAS", "");
				jObj.put("PASSWORD", "");
			} else {
				jObj.put("MOBILE_NUMBER", "");
				jObj.put("EMAIL_ID", "");
				jObj.put("USER_ALIAS", 
						AES.decrypt(sharedPrefrenceTourism.getUserLogInId()));
				jObj.put("PASSWORD", 
						AES.decrypt(sharedPrefrenceTourism.getUserLogInPwd()));
			}
			jObj.put("PACKAGE_CODE", userPrefrence.getPkgCode());
			jObj.put("PACKAGE_CLASS", userPrefrence.getSelectPkgClass());
			jObj.put("DATE_OF_JOURNEY", userPrefrence.getTourDate());
			jObj.put("GROUP_BOOKING", userPrefrence.getGroupBooking());	
			
			// Non-group bookings report "0" passengers; group bookings send the chosen count.
			if (userPrefrence.getGroupBooking().equalsIgnoreCase("NO")) {
				jObj.put("TOTAL_PASSENGERS", "0");
			}else{
				jObj.put("TOTAL_PASSENGERS", userPrefrence.getNoOfPass());
			}
			
			// Railtour packages are sent as product type "VAT" and every other type as "LAND
			// PACKAGE".
			if (userPrefrence.getPkgType().equalsIgnoreCase("Railtour Package")) {
				jObj.put("PRODUCT_TYPE", "VAT");
			} else {
				jObj.put("PRODUCT_TYPE", "LAND PACKAGE");
			}
			
			object.put("CashBackOffer", jObj);
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return object;
	}
	
	/**
	 * Builds the "FareAvail" body from the bean. PASSENGERS is "0" while the placeholder is
	 * selected or when the booking is not a group booking; otherwise the chosen count is sent as
	 * text.
	 */
	private JSONObject makeRequestParameter() {
		JSONObject object = new JSONObject();
		JSONObject jObj = new JSONObject();
		try {
			jObj.put("PACKAGE_CODE", userPrefrence.getPkgCode());
			jObj.put("PACKAGE_CLASS", userPrefrence.getSelectPkgClass());
			jObj.put("DATE_OF_JOURNEY", userPrefrence.getTourDate());
			
			if(userPrefrence.getNoOfPass().equalsIgnoreCase("Select Guest")){
				jObj.put("PASSENGERS", "0");
			}else if(userPrefrence.getGroupBooking().equalsIgnoreCase("NO")){
				jObj.put("PASSENGERS","0");
			}else if(Integer.parseInt(userPrefrence.getNoOfPass())>= 0){
				jObj.put("PASSENGERS", userPrefrence.getNoOfPass());
			}else{
				jObj.put("PASSENGERS", userPrefrence.getNoOfPass());
			}
			
			jObj.put("BOARDING", userPrefrence.getBoard());
			jObj.put("DEBOARDING", userPrefrence.getDeboard());
			jObj.put("GRPBOOKING", userPrefrence.getGroupBooking());
			jObj.put("HOTEL_OCCUPANCY", userPrefrence.getHotelOccupency());
			SharedPrefrenceTourism sharedPrefrenceTourism = 
					new SharedPrefrenceTourism(context);
			// Credentials are included only for logged-in users, split between guest and regular
			// accounts as in the cashback request; signed-out users send all four fields blank.
			if (sharedPrefrenceTourism.getIsLoggedIn()) {
				if (sharedPrefrenceTourism.getIsGuestUser()) {
					jObj.put("MOBILE_NUMBER", 
							AES.decrypt(sharedPrefrenceTourism.getGuestUserMobile()));
					jObj.put("EMAIL_ID", 
							AES.decrypt(sharedPrefrenceTourism.getGuestUserEmail()));
					jObj.put("USER_ALIAS", "");
					jObj.put("PASSWORD", "");
				} else {
					jObj.put("MOBILE_NUMBER", "");
					jObj.put("EMAIL_ID", "");
					jObj.put("USER_ALIAS", 
							AES.decrypt(sharedPrefrenceTourism.getUserLogInId()));
					jObj.put("PASSWORD", 
							AES.decrypt(sharedPrefrenceTourism.getUserLogInPwd()));
				}
			} else {
				jObj.put("USER_ALIAS", "");
				jObj.put("PASSWORD", "");
				jObj.put("EMAIL_ID", "");
				jObj.put("MOBILE_NUMBER", "");
			}
			
			object.put("FareAvail", jObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * Records 10 as the active tour fragment code on the activity class each time the screen
	 * becomes visible.
	 */
	@Override
	public void onResume() {
		super.onResume();
		TMainActivity.tourActiveFragment = 10;
	}
}
