/*
 * Shows the tour-package home screen. It has a search row naming the selected package, an
 * auto-swiping banner pager with dot indicators, and handlers for taps from banner, online and
 * offline package adapters. Nearly all data comes from the first entry of TourismDataHolder's list
 * holder, and screen flags are shared through fields of the hosting TMainActivity. Each tap ends
 * in a fragment replacement for search, a TSelectedPackageService call with a SearchInfo JSON
 * body, a TPackageDetailService call with a package code, a browser intent or an alert. onAttach
 * must run before onCreateView, since every later step uses the cast activity.
 */
package com.zalsaro.tourism.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.adapter.BannerOfflineRecyclerViewAdapter;
import com.zalsaro.tourism.adapter.BannerOnlineRecyclerViewAdapter;
import com.zalsaro.tourism.adapter.BannerRecyclerViewAdapter;
import com.zalsaro.tourism.adapter.ViewPagerAdapter;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.BannerBean;
import com.zalsaro.tourism.model.DualDataBean;
import com.zalsaro.tourism.model.TSelectedPackageBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.services.TPackageDetailService;
import com.zalsaro.tourism.services.TSelectedPackageService;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements six listener interfaces, so one instance receives view clicks, adapter item clicks,
 * pager page changes and pager banner clicks.
 */
public class TourPlannerFragment extends Fragment implements View.OnClickListener, BannerOnlineRecyclerViewAdapter.OnlineClickListener, BannerOfflineRecyclerViewAdapter.OfflineClickListener, BannerRecyclerViewAdapter.BannerClickListener, ViewPager.OnPageChangeListener, ViewPagerAdapter.BannerClick {
	private TextView txtSearch;
	private ImageView imgMenu, imgNotfy;
	private Button btn;
	private LinearLayout pager_indicator, layTop, laySearch;
	private ImageButton imgSerach;
	private int dotsCount;
	/**
	 * One indicator image per pager page, built by setUiPageViewController; its length equals
	 * dotsCount, and onPageSelected indexes into it.
	 */
	private ImageView[] dots;
	/**
	 * Next page index computed by the auto-swipe runnable; the click handlers' position parameters
	 * shadow it and do not touch it.
	 */
	private int position;
	private TMainActivity mainActivity;
	/**
	 * Static, so it is shared by every instance of this class; each autoSwipeStratimage call
	 * replaces it, and removeCallbacks in onStart and onPause cancels only posts of the current
	 * object.
	 */
	static Runnable runnable;
	/**
	 * Created with no argument, so it posts to the looper of the thread that builds the fragment,
	 * normally the main thread, where the pager may be changed.
	 */
	Handler handler = new Handler();
	private ViewPager pager;
	private GridView pkgGrid;
	private RecyclerView onlineRecView;
	private BannerRecyclerViewAdapter bannerAdapter;
	private RecyclerView.Adapter mOnlineAdapter;
	private RecyclerView.Adapter mOfflineAdapter;
	private RecyclerView.LayoutManager mLayoutManager;
	private ViewPagerAdapter mAdapter;
	/**
	 * Pages of the banner pager, kept so onResume can restart swiping only when at least one page
	 * exists.
	 */
	private ArrayList<DualDataBean> dualDataArrayList;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if any other activity hosts this fragment; every
		// later method reads flags and resources through this reference.
		this.mainActivity = (TMainActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the view is not attached here; the fragment manager
		// attaches the returned view.
		View view = inflater.inflate(R.layout.tour_planner_fragment, null);
		// Must run before setDataInVariables, which writes to txtSearch, pager and pager_indicator
		// found here.
		initializeVariable(view);
		TourismHeader.showHeaderText(mainActivity, false, "Tour Packages");
		TourismHeader.showRecentSearchIcon(false);
		TourismHeader.showDrawerToggleAndToolbar(false, false);
		setDataInVariables();
		return view;
	}

	/**
	 * Logs at error level the AES.encrypt output of each endpoint string resource, one line per
	 * resource, with a plain marker line before the payment group; nothing is returned or stored.
	 */
	private void encryptionStaging() {
		TAppLogger.e(" ALL_ACTIVE_CITY => ", AES.encrypt(mainActivity.getResources().getString(R.string.ALL_ACTIVE_CITY)));
		TAppLogger.e(" SELECTED_PACKAGE_CITY => ", AES.encrypt(mainActivity.getResources().getString(R.string.SELECTED_PACKAGE_CITY)));
		TAppLogger.e(" PACKAGE_DETAILS => ", AES.encrypt(mainActivity.getResources().getString(R.string.PACKAGE_DETAILS)));
		TAppLogger.e(" PACKAGE_BOOK_DETAILS => ", AES.encrypt(mainActivity.getResources().getString(R.string.PACKAGE_BOOK_DETAILS)));
		TAppLogger.e(" PACKAGE_AVAIL_FARE => ", AES.encrypt(mainActivity.getResources().getString(R.string.PACKAGE_AVAIL_FARE)));
		TAppLogger.e(" CASHBACK_FARE => ", AES.encrypt(mainActivity.getResources().getString(R.string.CASHBACK_FARE)));
		TAppLogger.e(" PACKAGE_PRE_BOOKING => ", AES.encrypt(mainActivity.getResources().getString(R.string.PACKAGE_PRE_BOOKING)));
		TAppLogger.e(" LOGIN_AUTH => ", AES.encrypt(mainActivity.getResources().getString(R.string.LOGIN_AUTH)));
		TAppLogger.e(" TICKET_CONFIRMATION => ", AES.encrypt(mainActivity.getResources().getString(R.string.TICKET_CONFIRMATION)));
		TAppLogger.e(" HISTORY_SERVICE => ", AES.encrypt(mainActivity.getResources().getString(R.string.HISTORY_SERVICE)));
		TAppLogger.e(" TICKET_CANCEL => ", AES.encrypt(mainActivity.getResources().getString(R.string.TICKET_CANCEL)));
		TAppLogger.e(" GENERATE_OTP_SERVICE => ", AES.encrypt(mainActivity.getResources().getString(R.string.GENERATE_OTP_SERVICE)));
		TAppLogger.e(" PAYMENT URLS => ", "PAYMENT URLS ENCRYPTION");
		TAppLogger.e(" PAYMENT_WEB_VIEW_URL => ", AES.encrypt(mainActivity.getResources().getString(R.string.PAYMENT_WEB_VIEW_URL)));
		TAppLogger.e(" PAYMENT_SUCCESS_URL => ", AES.encrypt(mainActivity.getResources().getString(R.string.PAYMENT_SUCCESS_URL)));
		TAppLogger.e(" PAYMENT_FAIL_URL => ", AES.encrypt(mainActivity.getResources().getString(R.string.PAYMENT_FAIL_URL)));
		TAppLogger.e(" TERMS_CONDITION_WEB_URL => ", AES.encrypt(mainActivity.getResources().getString(R.string.TERMS_CONDITION_WEB_URL)));
	}

	/**
	 * Logs AES.decrypt output for the same resources in the same order as encryptionStaging, so
	 * the two logs line up entry by entry.
	 */
	private void decryptionStaging() {
		TAppLogger.e(" ALL_ACTIVE_CITY => ", AES.decrypt(mainActivity.getResources().getString(R.string.ALL_ACTIVE_CITY)));
		TAppLogger.e(" SELECTED_PACKAGE_CITY => ", AES.decrypt(mainActivity.getResources().getString(R.string.SELECTED_PACKAGE_CITY)));
		TAppLogger.e(" PACKAGE_DETAILS => ", AES.decrypt(mainActivity.getResources().getString(R.string.PACKAGE_DETAILS)));
		TAppLogger.e(" PACKAGE_BOOK_DETAILS => ", AES.decrypt(mainActivity.getResources().getString(R.string.PACKAGE_BOOK_DETAILS)));
		TAppLogger.e(" PACKAGE_AVAIL_FARE => ", AES.decrypt(mainActivity.getResources().getString(R.string.PACKAGE_AVAIL_FARE)));
		TAppLogger.e(" CASHBACK_FARE => ", AES.decrypt(mainActivity.getResources().getString(R.string.CASHBACK_FARE)));
		TAppLogger.e(" PACKAGE_PRE_BOOKING => ", AES.decrypt(mainActivity.getResources().getString(R.string.PACKAGE_PRE_BOOKING)));
		TAppLogger.e(" LOGIN_AUTH => ", AES.decrypt(mainActivity.getResources().getString(R.string.LOGIN_AUTH)));
		TAppLogger.e(" TICKET_CONFIRMATION => ", AES.decrypt(mainActivity.getResources().getString(R.string.TICKET_CONFIRMATION)));
		TAppLogger.e(" HISTORY_SERVICE => ", AES.decrypt(mainActivity.getResources().getString(R.string.HISTORY_SERVICE)));
		TAppLogger.e(" TICKET_CANCEL => ", AES.decrypt(mainActivity.getResources().getString(R.string.TICKET_CANCEL)));
		TAppLogger.e(" GENERATE_OTP_SERVICE => ", AES.decrypt(mainActivity.getResources().getString(R.string.GENERATE_OTP_SERVICE)));
		TAppLogger.e(" PAYMENT URLS => ", "PAYMENT URLS ENCRYPTION");
		TAppLogger.e(" PAYMENT_WEB_VIEW_URL => ", AES.decrypt(mainActivity.getResources().getString(R.string.PAYMENT_WEB_VIEW_URL)));
		TAppLogger.e(" PAYMENT_SUCCESS_URL => ", AES.decrypt(mainActivity.getResources().getString(R.string.PAYMENT_SUCCESS_URL)));
		TAppLogger.e(" PAYMENT_FAIL_URL => ", AES.decrypt(mainActivity.getResources().getString(R.string.PAYMENT_FAIL_URL)));
		TAppLogger.e(" TERMS_CONDITION_WEB_URL => ", AES.decrypt(mainActivity.getResources().getString(R.string.TERMS_CONDITION_WEB_URL)));
	}

	private void setDataInVariables() {
		// Clears the activity's flow flags each time the view is built, so an earlier booking or
		// cancellation flow does not carry its state into this screen.
		setDefaultVariableHolderData();
		// When this flag is set, the holder list must have an entry at index 0 with a selected
		// package, or get(0) or the name lookup throws.
		if (mainActivity.isPackageSelcted) {
			// A "||" in the package name is shown as "-", so "A||B" appears as "A-B"; other names
			// are shown unchanged.
			if(TourismDataHolder.getListHolder().getList().get(0).getSelectedPackage().getPackageName().contains("||")){
				txtSearch.setText(TourismDataHolder.getListHolder().getList().get(0).getSelectedPackage().getPackageName().replace("||","-"));
			}
			else{
				txtSearch.setText(TourismDataHolder.getListHolder().getList().get(0).getSelectedPackage().getPackageName());
			}
		} else {
			txtSearch.setText("SEARCH DESTINATION");
		}

// Set ViewPager for swipe dashboard banner...
		dualDataArrayList= TourismDataHolder.getListHolder().getList().get(0).getDualBannerList();
		mAdapter = new ViewPagerAdapter(mainActivity, dualDataArrayList);
		mAdapter.setOnBannerItemClickListener(this);

		pager.setAdapter(mAdapter);
		// Starting at page 0 matches setUiPageViewController, which marks dot 0 as selected.
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(this);
//Call pager_indicator using dots..
		setUiPageViewController();

		// Starts swiping at once; a post still waiting when onStart runs is removed there, and
		// onResume posts a fresh runnable.
		autoSwipeStratimage();
	}

	/*Set Image Auto Swipe function */
	private void autoSwipeStratimage() {

		// Each run picks the next page and posts itself again, so one post keeps the pager moving
		// until removeCallbacks is called.
		runnable = new Runnable() {
			public void run() {
				// With 4 pages, current item 1 moves to 2, and current item 3, the last, wraps to
				// 0. With 0 pages, current item 0 is not below the count, so position is 0.
				if (pager.getCurrentItem() >= mAdapter.getCount()) {
					position = 0;
				} else if ((pager.getCurrentItem() != mAdapter.getCount() - 1)) {
					position = pager.getCurrentItem();
					position = position + 1;
				} else if (pager.getCurrentItem() == mAdapter.getCount() - 1) {
					position = 0;
				}
				pager.setCurrentItem(position, true);
				// 3*1000 ms is 3 seconds between moves; the smooth setCurrentItem also fires
				// onPageSelected, which moves the highlighted dot.
				handler.postDelayed(runnable, 3*1000);
			}
		};
		handler.post(runnable);
	}
	/*End banner auto swipe */


	private void setUiPageViewController() {
		// One dot per adapter page, so the dots and pages share the same count.
		dotsCount = mAdapter.getCount();
		dots = new ImageView[dotsCount];

		for (int i = 0; i < dotsCount; i++) {
			dots[i] = new ImageView(mainActivity);
			dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// LayoutParams margins are pixels, so each dot gets 5 px on its left and right, not
			// dp.
			params.setMargins(5, 0, 5, 0);
			pager_indicator.addView(dots[i], params);
		}
		// Keeps an empty banner list from indexing dots[0].
		if (dotsCount > 0) {
			dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
		}
	}

	private void setDefaultVariableHolderData() {
		mainActivity.isSelectOnlineBanner = false;
		mainActivity.isComingFromPreConfirmation = false;
		mainActivity.isSelectCategoryClass = false;
		mainActivity.canceledCheckedAdult = 0;
		mainActivity.isComingFromCancelledDetailTicket = false;
	}

	private void initializeVariable(View view) {
		txtSearch = (TextView) view.findViewById(R.id.TXT_SEARCH);
		laySearch = (LinearLayout) view.findViewById(R.id.LAY_SEARCH);
		layTop = (LinearLayout) view.findViewById(R.id.LAY_TOP);
		imgSerach = (ImageButton) view.findViewById(R.id.IMG_SEARCH);
		pkgGrid = (GridView) view.findViewById(R.id.PKG_GRID_VIEW);
		onlineRecView = (RecyclerView) view.findViewById(R.id.REC_VIEW_ONLINE);
		imgMenu = (ImageView) view.findViewById(R.id.T_IMG_MENU);
		imgNotfy = (ImageView) view.findViewById(R.id.T_IMG_NOTIFICATION);
		pager = (ViewPager) view.findViewById(R.id.pager_introduction);
		pager_indicator = (LinearLayout) view.findViewById(R.id.viewPagerCountDots);
		txtSearch.setOnClickListener(this);
		imgSerach.setOnClickListener(this);
		imgMenu.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Stores 1 in the activity's static tourActiveFragment marker while this screen is in
		// front.
		TMainActivity.tourActiveFragment = 1;
		// Restarts swiping only when banner pages exist; the runnable is rebuilt on every resume.
		if(dualDataArrayList!=null && dualDataArrayList.size()>0){
			autoSwipeStratimage();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Null only if autoSwipeStratimage has never run in this process; otherwise this drops a
		// post still waiting from setDataInVariables or an earlier resume.
		if (runnable != null) {
			handler.removeCallbacks(runnable);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the swipe while this screen is away; onResume starts it again.
		handler.removeCallbacks(runnable);
	}

	@Override
	public void onClick(View v) {
		// Dispatch by view id; txtSearch, imgSerach and imgMenu are the views registered with this
		// listener in initializeVariable.
		if (v.getId() == R.id.T_IMG_MENU) {
			// True closes all drawers and false opens the left one; each branch writes back the
			// value the flag already held.
			if (TMainActivity.flagIsSliderOpen == true) {
				TMainActivity.flagIsSliderOpen = true;
				TourismHeader.drawerLayout.closeDrawers();
			} else {
				TMainActivity.flagIsSliderOpen = false;
				TourismHeader.drawerLayout.openDrawer(Gravity.LEFT);
			}
		} else if (v.getId() == R.id.TXT_SEARCH) {
			// The search text opens the package search screen in the activity's frame layout with
			// no slide animation.
			TProjectUtil.replaceFragment(mainActivity, new TSearchPackageFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
		} else if (v.getId() == R.id.IMG_SEARCH) {
			// A search runs only after a package has been chosen; otherwise an alert built from
			// the search error strings is shown.
			if (mainActivity.isPackageSelcted) {
				// No request is sent without a connection; the no-internet alert is shown instead.
				if (!TProjectUtil.checkInternetConnection(mainActivity)) {
					new TAlertDialogUtil(mainActivity, mainActivity.getResources().getString(R.string.INTERNET_DOWN), mainActivity.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT), 0).generateAlert();
				} else {
					JSONObject reqJObj = makeJsonRequest();
					TAppLogger.e("SELECTED PACKAGE CITY reqURL === ", mainActivity.getResources().getString(R.string.SELECTED_PACKAGE_CITY));
					TAppLogger.e("SELECTED PACKAGE CITY reqParam === ", reqJObj.toString());
					new TSelectedPackageService(mainActivity, reqJObj).execute();
				}
			} else {
				new TAlertDialogUtil(mainActivity, mainActivity.getString(R.string.T_ERROR_SEARCH_PACKAGE), mainActivity.getString(R.string.T_SEARCH_CITY), 0).generateAlert();
			}
		}
	}

	/**
	 * Builds {"SearchInfo":{"Code":packageFrom,"City":packageName}} from the selected package of
	 * holder entry 0. A JSONException is printed, and the object built so far is still returned.
	 */
	private JSONObject makeJsonRequest() {
		JSONObject jsonSearchInfo = new JSONObject();
		JSONObject jsonPackageInfo = new JSONObject();
		try {
			jsonPackageInfo.put("Code",TourismDataHolder.getListHolder().getList().get(0).getSelectedPackage().getPackageFrom());
			jsonPackageInfo.put("City", TourismDataHolder.getListHolder().getList().get(0).getSelectedPackage().getPackageName());
			jsonSearchInfo.put("SearchInfo", jsonPackageInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonSearchInfo;
	}

	/**
	 * Builds the same SearchInfo shape for a tapped list item. "OFFLINE", compared ignoring case,
	 * reads Code and City from the offline list at position; any other value sends Code "0" and
	 * the online item's origin as City. position must be valid for the chosen list.
	 */
	public JSONObject rewuestJsonObject(int position, String onOff) {
		JSONObject jsonSearchInfo = new JSONObject();
		JSONObject jsonPackageInfo = new JSONObject();
		try {
			if (onOff.equalsIgnoreCase("OFFLINE")) {
				jsonPackageInfo.put("Code", TourismDataHolder.getListHolder().getList().get(0).getOfflinePkgList().get(position).getPackageFrom());
				jsonPackageInfo.put("City", TourismDataHolder.getListHolder().getList().get(0).getOfflinePkgList().get(position).getPackageName());
				jsonSearchInfo.put("SearchInfo", jsonPackageInfo);
			} else {
				jsonPackageInfo.put("Code","0");
				jsonPackageInfo.put("City", TourismDataHolder.getListHolder().getList().get(0).getOnlinePkgList().get(position).getOrigin());
				jsonSearchInfo.put("SearchInfo", jsonPackageInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonSearchInfo;
	}

	@Override
	public void onlineItemClick(int position, View v) {
		if (!TProjectUtil.checkInternetConnection(mainActivity)) {
			new TAlertDialogUtil(mainActivity, mainActivity.getResources().getString(R.string.INTERNET_DOWN), mainActivity.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT), 0).generateAlert();
		} else {
			// Marks the selection as coming from an online item before the detail request is sent.
			mainActivity.isSelectOnlineBanner = true;
			ArrayList<TSelectedPackageBean> list = TourismDataHolder.getListHolder().getList().get(0).getOnlinePkgList();
			TourismDataHolder.getListHolder().getList().get(0).getSelectedPkgList().clear();
			ArrayList<TSelectedPackageBean> list1 = TourismDataHolder.getListHolder().getList().get(0).getSelectedPkgList();
			list1.addAll(list);
			mainActivity.selectedPackagePosition = position;
			String reqParameter = TourismDataHolder.getListHolder().getList().get(0).getOnlinePkgList().get(position).getPkgCode();
			new TPackageDetailService(mainActivity, reqParameter).execute();
		}
	}

	@Override
	public void offlineItemClick(int position, View v) {
		if (!TProjectUtil.checkInternetConnection(mainActivity)) {
			new TAlertDialogUtil(mainActivity, mainActivity.getResources().getString(R.string.INTERNET_DOWN), mainActivity.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT), 0).generateAlert();
		} else {
			JSONObject reqJObj = rewuestJsonObject(position, "OFFLINE");
			TAppLogger.e("SELECTED PACKAGE CITY reqURL === ", mainActivity.getResources().getString(R.string.SELECTED_PACKAGE_CITY));
			TAppLogger.e("SELECTED PACKAGE CITY reqParam === ", reqJObj.toString());
			new TSelectedPackageService(mainActivity, reqJObj).execute();
		}
	}

	@Override
	public void bannerItemClick(int position, View v) {
		BannerBean bean = TourismDataHolder.getListHolder().getList().get(0).getBannerList().get(position);
		if (!TProjectUtil.checkInternetConnection(mainActivity)) {
			new TAlertDialogUtil(mainActivity, mainActivity.getResources().getString(R.string.INTERNET_DOWN), mainActivity.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT), 0).generateAlert();
		} else if (bean.getBannerIdentityCode().equalsIgnoreCase("PKG_FROM")) {
			JSONObject reqJObj = makeRequestJsonByCity(bean);
			TAppLogger.e("SELECTED PACKAGE CITY reqURL === ", mainActivity.getResources().getString(R.string.SELECTED_PACKAGE_CITY));
			TAppLogger.e("SELECTED PACKAGE CITY reqParam === ", reqJObj.toString());
			new TSelectedPackageService(mainActivity, reqJObj).execute();
		} else if (bean.getBannerIdentityCode().equalsIgnoreCase("PKG_URL")) {
			try {
				// Any exception from parsing the link or starting the view intent, such as no app
				// able to handle it, is caught and ignored, so the tap has no visible effect.
				String url = bean.getBannerName();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			} catch (Exception e) {
			}
		} else if (bean.getBannerIdentityCode().equalsIgnoreCase("PKG_CODE")) {
			// The banner code minus 100 is the index into the online package list, so code "103"
			// gives index 3. A non-numeric code throws NumberFormatException, and an index outside
			// the list throws IndexOutOfBoundsException.
			int index = Integer.parseInt(bean.getBannerCode()) - 100;
			TSelectedPackageBean pkgBean = TourismDataHolder.getListHolder().getList().get(0).getOnlinePkgList().get(index);
			// Position 0 is stored, and the selected list is cleared before this single bean is
			// passed to setSelectedPkgList. The clear also happens for an offline package, which
			// then gets only the alert.
			mainActivity.selectedPackagePosition = 0;
			TourismDataHolder.getListHolder().getList().get(0).getSelectedPkgList().clear();
			if (pkgBean.getPkgOnOff().equalsIgnoreCase("ONLINE")) {
				mainActivity.isSelectOnlineBanner = true;
				TourismDataHolder.getListHolder().getList().get(0).setSelectedPkgList(pkgBean);
				String reqParameter = pkgBean.getPkgCode();
				new TPackageDetailService(mainActivity, reqParameter).execute();
			} else {
				// Offline packages are not opened; the package's own error message is shown.
				new TAlertDialogUtil(mainActivity, pkgBean.getOflineErrorMsg(), mainActivity.getString(R.string.T_SEARCH_PACKAGE), 0).generateAlert();
			}
		} else if (bean.getBannerIdentityCode().equalsIgnoreCase("PKG_CAT")) {
			JSONObject reqJObj = makeRequestJsonByCity(bean);
			TAppLogger.e("SELECTED CATEGORY reqURL === ", mainActivity.getResources().getString(R.string.SELECTED_PACKAGE_CITY));
			TAppLogger.e("SELECTED CATEGORY reqParam === ", reqJObj.toString());
			new TSelectedPackageService(mainActivity, reqJObj).execute();
		}
	}

	/**
	 * Uses the banner code as Code and the banner name as City in the SearchInfo object; PKG_FROM
	 * and PKG_CAT banners share this builder.
	 */
	private JSONObject makeRequestJsonByCity(BannerBean bean) {
		JSONObject jsonSearchInfo = new JSONObject();
		JSONObject jsonPackageInfo = new JSONObject();
		try {
			jsonPackageInfo.put("Code", bean.getBannerCode());
			jsonPackageInfo.put("City", bean.getBannerName());
			jsonSearchInfo.put("SearchInfo", jsonPackageInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonSearchInfo;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dotsCount; i++) {
			dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
		}
		dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onBannerClick(int position) {
		BannerBean bean = TourismDataHolder.getListHolder().getList().get(0).getBannerList().get(position);
		if (!TProjectUtil.checkInternetConnection(mainActivity)) {
			new TAlertDialogUtil(mainActivity, mainActivity.getResources().getString(R.string.INTERNET_DOWN), mainActivity.getResources().getString(R.string.NO_INTERNET_TITLE_TEXT), 0).generateAlert();
		} else if (bean.getBannerIdentityCode().equalsIgnoreCase("PKG_FROM")) {
			JSONObject reqJObj = makeRequestJsonByCity(bean);
			TAppLogger.e("SELECTED PACKAGE CITY reqURL === ", mainActivity.getResources().getString(R.string.SELECTED_PACKAGE_CITY));
			TAppLogger.e("SELECTED PACKAGE CITY reqParam === ", reqJObj.toString());
			new TSelectedPackageService(mainActivity, reqJObj).execute();
		} else if (bean.getBannerIdentityCode().equalsIgnoreCase("PKG_URL")) {
			// Link errors are swallowed here as well, so a bad link does nothing.
			try {
				String url = bean.getBannerName();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			} catch (Exception e) {
			}
		} else if (bean.getBannerIdentityCode().equalsIgnoreCase("PKG_CODE")) {
			// Same offset rule: code "100" selects the first online package, and an invalid code
			// throws.
			int index = Integer.parseInt(bean.getBannerCode()) - 100;
			TSelectedPackageBean pkgBean = TourismDataHolder.getListHolder().getList().get(0).getOnlinePkgList().get(index);
			mainActivity.selectedPackagePosition = 0;
			TourismDataHolder.getListHolder().getList().get(0).getSelectedPkgList().clear();
			// Only online packages lead to a detail request; the selected list stays empty for
			// offline ones.
			if (pkgBean.getPkgOnOff().equalsIgnoreCase("ONLINE")) {
				mainActivity.isSelectOnlineBanner = true;
				TourismDataHolder.getListHolder().getList().get(0).setSelectedPkgList(pkgBean);
				String reqParameter = pkgBean.getPkgCode();
				new TPackageDetailService(mainActivity, reqParameter).execute();
			} else {
				new TAlertDialogUtil(mainActivity, pkgBean.getOflineErrorMsg(), mainActivity.getString(R.string.T_SEARCH_PACKAGE), 0).generateAlert();
			}
		} else if (bean.getBannerIdentityCode().equalsIgnoreCase("PKG_CAT")) {
			JSONObject reqJObj = makeRequestJsonByCity(bean);
			TAppLogger.e("SELECTED CATEGORY reqURL === ", mainActivity.getResources().getString(R.string.SELECTED_PACKAGE_CITY));
			TAppLogger.e("SELECTED CATEGORY reqParam === ", reqJObj.toString());
			new TSelectedPackageService(mainActivity, reqJObj).execute();
		}
	}
}
