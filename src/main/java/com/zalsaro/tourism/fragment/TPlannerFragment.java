/*
 * Shows the tour-package home screen: it fills the search label, builds a banner ViewPager with
 * dot indicators and auto-advances it through a Handler, and turns clicks into package requests.
 * Every data read goes through element 0 of TourismDataHolder's list, cast to TourismDataModel, so
 * that element must be filled before onCreateView runs. onAttach stores the host as TMainActivity,
 * and each later method depends on that reference for resources, flags and service calls. Click
 * handlers check connectivity first, then either start TSelectedPackageService with a JSON body,
 * start TPackageDetailService with a package code, or show an alert.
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
import com.zalsaro.tourism.model.TAllPackagesBean;
import com.zalsaro.tourism.model.TSelectedPackageBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.services.TPackageDetailService;
import com.zalsaro.tourism.services.TSelectedPackageService;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object receives its own view clicks, item clicks from the banner, online and offline
 * adapters, the pager adapter's banner click and the pager's page changes.
 */
public class TPlannerFragment extends Fragment implements View.OnClickListener,
		BannerOnlineRecyclerViewAdapter.OnlineClickListener, BannerOfflineRecyclerViewAdapter.OfflineClickListener,
		BannerRecyclerViewAdapter.BannerClickListener, ViewPager.OnPageChangeListener, ViewPagerAdapter.BannerClick {

	private TextView txtSearch;
	private LinearLayout laySearch;
	private LinearLayout layTop;
	private ImageButton imgSerach;
	private TMainActivity mainActivity;
	private GridView pkgGrid;
	private RecyclerView onlineRecView;
	private ImageView imgMenu;
	private ImageView imgNotfy;
	private RecyclerView.Adapter mOnlineAdapter;
	private RecyclerView.Adapter mOfflineAdapter;
	private RecyclerView.LayoutManager mLayoutManager;
	private BannerRecyclerViewAdapter bannerAdapter;
	private Button btn;
	private ViewPagerAdapter mAdapter;
	private ViewPager pager;

	/**
	 * Row holding one dot ImageView per pager page, filled by setUiPageViewController.
	 */
	private LinearLayout pager_indicator;
	/**
	 * Indexed by page position; its length equals dotsCount once the dots are built.
	 */
	private ImageView[] dots;
	private int dotsCount;

	private ArrayList<DualDataBean> dualDataArrayList;
	/**
	 * Next page index, written only by the auto-swipe runnable; the click callbacks' own position
	 * parameters shadow it.
	 */
	private int position;
	/**
	 * Kept in a field so onStart and onPause can remove this exact runnable from the handler's
	 * queue.
	 */
	private Runnable runnable;

	/**
	 * Posts to the Looper of the thread that constructs the fragment.
	 */
	Handler handler = new Handler();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host is not a TMainActivity; this must run before
		// onCreateView, which uses mainActivity right away.
		mainActivity = (TMainActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, the root's layout_* attributes in the XML are not applied against
		// the container.
		View view = inflater.inflate(R.layout.tour_planner_fragment, null);

		initializeVariable(view);
		TourismHeader.showHeaderText(mainActivity, false, "Tour Packages");
		TourismHeader.showRecentSearchIcon(false);
		TourismHeader.showDrawerToggleAndToolbar(false, false);
		// Must follow initializeVariable, because it writes to txtSearch, pager and
		// pager_indicator.
		setDataInVariables();
		return view;
	}

	private void setDataInVariables() {
		setDefaultVariableHolderData();
		// With a selected package, its name is shown and every "||" becomes "-", so "A||B" shows
		// as "A-B"; otherwise a fixed prompt is shown.
		if (mainActivity.isPackageSelcted) {
			if (((TourismDataModel) TourismDataHolder.getListHolder().getList()
					.get(0)).getSelectedPackage().getPackageName()
					.contains("||")) {
				txtSearch.setText(((TourismDataModel) TourismDataHolder
						.getListHolder().getList().get(0))
						.getSelectedPackage().getPackageName()
						.replace("||", "-"));
			} else {
				txtSearch.setText(((TourismDataModel) TourismDataHolder
						.getListHolder().getList().get(0))
						.getSelectedPackage().getPackageName());
			}
		} else {
			txtSearch.setText("SEARCH DESTINATION");
		}

		// Kept in a field so onResume can tell whether there is banner data to auto-swipe.
		dualDataArrayList  = ((TourismDataModel) TourismDataHolder
				.getListHolder().getList().get(0)).getDualBannerList();
		mAdapter = new ViewPagerAdapter(mainActivity, dualDataArrayList);
		mAdapter.setOnBannerItemClickListener(this);
		pager.setAdapter(mAdapter);
		// The page change listener is attached only after page 0 is set, so the first dot is
		// highlighted by setUiPageViewController instead of onPageSelected.
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(this);

		// Must come after setAdapter, since the number of dots is read from mAdapter.getCount().
		setUiPageViewController();
		autoSwipeStratimage();

	}

	// Advances the banner pager every 5 seconds, wrapping back to the first page
	private void autoSwipeStratimage() {

		runnable = new Runnable() {
			@Override
			public void run() {
				// Covers a current index at or past the count, which includes a count of 0
				// (current 0 >= 0); it resets to page 0.
				if (pager.getCurrentItem() >= mAdapter.getCount()) {
					position = 0;
				} else if (pager.getCurrentItem() != mAdapter.getCount() - 1) {
					position = pager.getCurrentItem();
					position = position + 1;
				} else {
					position = 0;
				}
				pager.setCurrentItem(position, true);

				// Reschedules itself, so the cycle keeps going until removeCallbacks is called
				// with this same runnable.
				handler.postDelayed(runnable, 5000);
			}
		};
		// The first run happens at once, so the first advance comes immediately and later ones
		// come every 5000 ms.
		handler.post(runnable);
	}

	private void setUiPageViewController() {
		// With zero pages no dots are made, and the dotsCount guard below skips highlighting.
		dotsCount = mAdapter.getCount();
		dots = new ImageView[dotsCount];

		for (int i = 0; i < dotsCount; i++) {
			dots[i] = new ImageView(mainActivity);
			dots[i].setImageDrawable(getResources().getDrawable(
					R.drawable.nonselecteditem_dot));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// setMargins takes pixels, so the gap between dots does not scale with screen density.
			params.setMargins(5, 0, 5, 0);

			pager_indicator.addView(dots[i], params);
		}

		if (dotsCount > 0) {
			dots[0].setImageDrawable(getResources().getDrawable(
					R.drawable.selecteditem_dot));
		}
	}

	/**
	 * Clears activity-wide flags and the cancelled-adult count each time this view is built.
	 */
	private void setDefaultVariableHolderData() {
		mainActivity.isSelectOnlineBanner = false;
		mainActivity.isComingFromPreConfirmation = false;
		mainActivity.isSelectCategoryClass = false;
		mainActivity.canceledCheckedAdult = 0;
		mainActivity.isComingFromCancelledDetailTicket = false;
		mainActivity.isPackageCategorySelected = false;
	}

	/**
	 * Each ID must exist in tour_planner_fragment, or findViewById returns null and the
	 * setOnClickListener calls throw. Only the search text, the search button and the menu icon
	 * get click listeners here.
	 */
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
		pager_indicator = (LinearLayout) view
				.findViewById(R.id.viewPagerCountDots);
		txtSearch.setOnClickListener(this);
		imgSerach.setOnClickListener(this);
		imgMenu.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Marks this screen as the active one in a static field on TMainActivity.
		TMainActivity.tourActiveFragment = 1;
		// A new runnable is started only when banner data exists.
		if(dualDataArrayList!=null && dualDataArrayList.size()>0){
			autoSwipeStratimage();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs before onResume, so a runnable still pending from an earlier cycle is
		// dropped before onResume posts a new one.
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
		// The menu icon closes the drawers when flagIsSliderOpen is set, and otherwise opens the
		// left drawer.
		if (v.getId() == R.id.T_IMG_MENU) {
			if (TMainActivity.flagIsSliderOpen) {
				TMainActivity.flagIsSliderOpen = true;
				TourismHeader.drawerLayout.closeDrawers();
			} else {
				TMainActivity.flagIsSliderOpen = false;
				TourismHeader.drawerLayout.openDrawer(Gravity.LEFT);
			}
		} else if (v.getId() == R.id.TXT_SEARCH) {
			// The search text swaps in TSearchPackageFragment inside t_frame_layout.
			TProjectUtil.replaceFragment(mainActivity,
					new TSearchPackageFragment(), R.id.t_frame_layout,
					TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
		} else if (v.getId() == R.id.IMG_SEARCH) {
			// The search button needs a selected package; without one, an alert asks the user to
			// search first. With one, it needs a connection before it sends the request.
			if (mainActivity.isPackageSelcted) {
				if (!TProjectUtil.checkInternetConnection(mainActivity)) {
					new TAlertDialogUtil(
							mainActivity,
							mainActivity.getResources().getString(
									R.string.INTERNET_DOWN),
							mainActivity.getResources().getString(
									R.string.NO_INTERNET_TITLE_TEXT),
							0).generateAlert();
				} else {
					JSONObject reqJObj = makeJsonRequest();
					// Logs the request URL resource and the JSON body at error level before the
					// service starts.
					TAppLogger
							.e("SELECTED PACKAGE CITY reqURL === ",
									mainActivity.getResources().getString(
											R.string.SELECTED_PACKAGE_CITY));
					TAppLogger.e("SELECTED PACKAGE CITY reqParam === ",
							reqJObj.toString());

					new TSelectedPackageService(mainActivity, reqJObj)
							.execute();
				}

			} else {
				new TAlertDialogUtil(mainActivity,
						mainActivity.getString(R.string.T_ERROR_SEARCH_PACKAGE),
						mainActivity.getString(R.string.T_SEARCH_CITY),
						0).generateAlert();
			}
		}

	}

	/**
	 * Builds {"SearchInfo":{"Code":packageFrom,"City":packageName}} from the selected package in
	 * the holder.
	 */
	private JSONObject makeJsonRequest() {

		JSONObject jsonSearchInfo = new JSONObject();
		JSONObject jsonPackageInfo = new JSONObject();
		try {
			jsonPackageInfo
					.put("Code",
							((TourismDataModel) TourismDataHolder
									.getListHolder().getList().get(0))
									.getSelectedPackage().getPackageFrom());
			jsonPackageInfo
					.put("City",
							((TourismDataModel) TourismDataHolder
									.getListHolder().getList().get(0))
									.getSelectedPackage().getPackageName());
			jsonSearchInfo.put("SearchInfo", jsonPackageInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonSearchInfo;
	}

	/**
	 * Any onOff other than "OFFLINE" (compared ignoring case) takes the online branch. position
	 * must be in range for whichever list that branch reads.
	 */
	public JSONObject rewuestJsonObject(int position, String onOff) {

		JSONObject jsonSearchInfo = new JSONObject();
		JSONObject jsonPackageInfo = new JSONObject();
		try {
			// Offline packages send their own from-code and name, read from the offline list.
			if (onOff.equalsIgnoreCase("OFFLINE")) {
				jsonPackageInfo
						.put("Code",
								((TAllPackagesBean) ((TourismDataModel) TourismDataHolder
										.getListHolder().getList().get(0))
										.getOfflinePkgList().get(position))
										.getPackageFrom());
				jsonPackageInfo
						.put("City",
								((TAllPackagesBean) ((TourismDataModel) TourismDataHolder
										.getListHolder().getList().get(0))
										.getOfflinePkgList().get(position))
										.getPackageName());
				jsonSearchInfo.put("SearchInfo", jsonPackageInfo);
			} else {
				// Online packages send a fixed Code of "0" and use the package origin as City.
				jsonPackageInfo.put("Code", "0");
				jsonPackageInfo
						.put("City",
								((TSelectedPackageBean) ((TourismDataModel) TourismDataHolder
										.getListHolder().getList().get(0))
										.getOnlinePkgList().get(position))
										.getOrigin());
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
			new TAlertDialogUtil(
					mainActivity,
					mainActivity.getResources().getString(R.string.INTERNET_DOWN),
					mainActivity.getResources().getString(
							R.string.NO_INTERNET_TITLE_TEXT),
					0).generateAlert();
		} else {
			// The flag is set before the selected list is rebuilt and the detail service starts.
			mainActivity.isSelectOnlineBanner = true;
			ArrayList<TSelectedPackageBean> list = ((TourismDataModel) TourismDataHolder
					.getListHolder().getList().get(0)).getOnlinePkgList();
			((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getSelectedPkgList().clear();
			ArrayList<TSelectedPackageBean> list1 = ((TourismDataModel) TourismDataHolder
					.getListHolder().getList().get(0)).getSelectedPkgList();
			list1.addAll(list);
			mainActivity.selectedPackagePosition = position;
			String reqParameter = ((TSelectedPackageBean) ((TourismDataModel) TourismDataHolder
					.getListHolder().getList().get(0)).getOnlinePkgList()
					.get(position)).getPkgCode();
			// The detail service is called with the clicked online package's code.
			new TPackageDetailService(mainActivity, reqParameter).execute();
		}

	}

	@Override
	public void offlineItemClick(int position, View v) {
		if (!TProjectUtil.checkInternetConnection(mainActivity)) {
			new TAlertDialogUtil(
					mainActivity,
					mainActivity.getResources().getString(R.string.INTERNET_DOWN),
					mainActivity.getResources().getString(
							R.string.NO_INTERNET_TITLE_TEXT),
					0).generateAlert();
		} else {
			// The offline item's request is built from the offline list at the clicked position.
			JSONObject reqJObj = rewuestJsonObject(position, "OFFLINE");
			TAppLogger
					.e("SELECTED PACKAGE CITY reqURL === ",
							mainActivity.getResources().getString(
									R.string.SELECTED_PACKAGE_CITY));
			TAppLogger.e("SELECTED PACKAGE CITY reqParam === ",
					reqJObj.toString());

			new TSelectedPackageService(mainActivity, reqJObj).execute();
		}

	}

	@Override
	public void bannerItemClick(int position, View v) {
		// The bean is read before the connectivity check, so a position outside the banner list
		// throws even when offline.
		BannerBean bannerBean =	(BannerBean) ((TourismDataModel) TourismDataHolder
				.getListHolder().getList().get(0)).getBannerList().get(position);
		if (!TProjectUtil.checkInternetConnection(mainActivity)) {
			new TAlertDialogUtil(
					mainActivity,
					mainActivity.getResources().getString(R.string.INTERNET_DOWN),
					mainActivity.getResources().getString(
							R.string.NO_INTERNET_TITLE_TEXT),
					0).generateAlert();
		} else {
			// Dispatches on the identity code, ignoring case; a code matching none of the four
			// branches does nothing.
			if (bannerBean.getBannerIdentityCode().equalsIgnoreCase("PKG_FROM")) {	
				JSONObject reqJObj = makeRequestJsonByCity(bannerBean);
				TAppLogger
						.e("SELECTED PACKAGE CITY reqURL === ",
								mainActivity.getResources().getString(
										R.string.SELECTED_PACKAGE_CITY));
				TAppLogger.e("SELECTED PACKAGE CITY reqParam === ",
						reqJObj.toString());

				new TSelectedPackageService(mainActivity, reqJObj).execute();
			} else if (bannerBean.getBannerIdentityCode().equalsIgnoreCase("PKG_URL")) {
				try {
					// The banner name holds the URL. Any exception from parsing it or starting the
					// activity, such as no app to handle the intent, is caught and ignored.
					String url = bannerBean.getBannerName();
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				} catch (Exception e) {
				}
			} else if (bannerBean.getBannerIdentityCode().equalsIgnoreCase("PKG_CODE")) {
				// Banner codes are offset by 100 from the online package index
				int index = Integer.parseInt(bannerBean.getBannerCode()) - 100;
				// A banner code of "103" gives index 3 of the online list. A non-numeric code
				// throws NumberFormatException, and an index outside the list throws as well.
				TSelectedPackageBean pkgBean = (TSelectedPackageBean) ((TourismDataModel) TourismDataHolder
						.getListHolder().getList().get(0)).getOnlinePkgList()
						.get(index);
				// The position is reset to 0 and the selected list is cleared before this one bean
				// is passed to setSelectedPkgList.
				mainActivity.selectedPackagePosition = 0;
				((TourismDataModel) TourismDataHolder.getListHolder().getList()
						.get(0)).getSelectedPkgList().clear();
				// Only ONLINE packages fetch details; any other kind shows the bean's own offline
				// error message.
				if (pkgBean.getPkgOnOff().equalsIgnoreCase("ONLINE")) {
					mainActivity.isSelectOnlineBanner = true;
					((TourismDataModel) TourismDataHolder.getListHolder()
							.getList().get(0)).setSelectedPkgList(pkgBean);
					String reqParameter = pkgBean.getPkgCode();
					new TPackageDetailService(mainActivity, reqParameter)
							.execute();
				} else {
					new TAlertDialogUtil(mainActivity,
							pkgBean.getOflineErrorMsg(),
							mainActivity.getString(R.string.T_SEARCH_PACKAGE),
							0).generateAlert();
				}

			} else if (bannerBean.getBannerIdentityCode().equalsIgnoreCase(
					"PKG_CAT")) {

				// Category banners send the same request shape as PKG_FROM, and only the log tags
				// differ.
				JSONObject reqJObj = makeRequestJsonByCity(bannerBean);
				TAppLogger
						.e("SELECTED CATEGORY reqURL === ",
								mainActivity.getResources().getString(
										R.string.SELECTED_PACKAGE_CITY));
				TAppLogger.e("SELECTED CATEGORY reqParam === ",
						reqJObj.toString());

				new TSelectedPackageService(mainActivity, reqJObj).execute();
			}

		}
	}

	/**
	 * Packs the banner's code and name into the same SearchInfo shape as the other builders.
	 */
	private JSONObject makeRequestJsonByCity(BannerBean bannerBean) {

		JSONObject jsonSearchInfo = new JSONObject();
		JSONObject jsonPackageInfo = new JSONObject();
		try {
			jsonPackageInfo.put("Code", bannerBean.getBannerCode());
			jsonPackageInfo.put("City", bannerBean.getBannerName());
			jsonSearchInfo.put("SearchInfo", jsonPackageInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonSearchInfo;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

		try {
			// Every dot is reset first, so only the selected page's dot stays highlighted. An
			// out-of-range position is caught silently.
			for (int i = 0; i < dotsCount; i++) {
				dots[i].setImageDrawable(getResources().getDrawable(
						R.drawable.nonselecteditem_dot));
			}

			dots[position].setImageDrawable(getResources().getDrawable(
					R.drawable.selecteditem_dot));
		} catch (Exception e) {
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Called by ViewPagerAdapter. It runs the same dispatch as bannerItemClick and reads the
	 * banner at position from getBannerList.
	 */
	@Override
	public void onBannerClick(int position) {

		BannerBean bannerBean =	(BannerBean) ((TourismDataModel) TourismDataHolder
				.getListHolder().getList().get(0)).getBannerList().get(position);
		if (!TProjectUtil.checkInternetConnection(mainActivity)) {
			new TAlertDialogUtil(
					mainActivity,
					mainActivity.getResources().getString(R.string.INTERNET_DOWN),
					mainActivity.getResources().getString(
							R.string.NO_INTERNET_TITLE_TEXT),
					0).generateAlert();
		} else {
			// The PKG_FROM and PKG_CAT branches both build their request with
			// makeRequestJsonByCity and differ only in log tags.
			if (bannerBean.getBannerIdentityCode().equalsIgnoreCase("PKG_FROM")) {	
				JSONObject reqJObj = makeRequestJsonByCity(bannerBean);
				TAppLogger
						.e("SELECTED PACKAGE CITY reqURL === ",
								mainActivity.getResources().getString(
										R.string.SELECTED_PACKAGE_CITY));
				TAppLogger.e("SELECTED PACKAGE CITY reqParam === ",
						reqJObj.toString());

				new TSelectedPackageService(mainActivity, reqJObj).execute();
			} else if (bannerBean.getBannerIdentityCode().equalsIgnoreCase("PKG_URL")) {
				try {
					String url = bannerBean.getBannerName();
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				} catch (Exception e) {
				}
			} else if (bannerBean.getBannerIdentityCode().equalsIgnoreCase("PKG_CODE")) {
				// Banner codes are offset by 100 from the online package index
				int index = Integer.parseInt(bannerBean.getBannerCode()) - 100;
				// Same banner-code-to-index step as in bannerItemClick: a code of "100" selects
				// the first online package.
				TSelectedPackageBean pkgBean = (TSelectedPackageBean) ((TourismDataModel) TourismDataHolder
						.getListHolder().getList().get(0)).getOnlinePkgList()
						.get(index);
				mainActivity.selectedPackagePosition = 0;
				((TourismDataModel) TourismDataHolder.getListHolder().getList()
						.get(0)).getSelectedPkgList().clear();
				// An ONLINE bean sets isSelectOnlineBanner and starts the detail request; anything
				// else shows the bean's error message in an alert.
				if (pkgBean.getPkgOnOff().equalsIgnoreCase("ONLINE")) {
					mainActivity.isSelectOnlineBanner = true;
					((TourismDataModel) TourismDataHolder.getListHolder()
							.getList().get(0)).setSelectedPkgList(pkgBean);
					String reqParameter = pkgBean.getPkgCode();
					new TPackageDetailService(mainActivity, reqParameter)
							.execute();
				} else {
					new TAlertDialogUtil(mainActivity,
							pkgBean.getOflineErrorMsg(),
							mainActivity.getString(R.string.T_SEARCH_PACKAGE),
							0).generateAlert();
				}

			} else if (bannerBean.getBannerIdentityCode().equalsIgnoreCase("PKG_CAT")) {

				JSONObject reqJObj = makeRequestJsonByCity(bannerBean);
				TAppLogger
						.e("SELECTED CATEGORY reqURL === ",
								mainActivity.getResources().getString(
										R.string.SELECTED_PACKAGE_CITY));
				TAppLogger.e("SELECTED CATEGORY reqParam === ",
						reqJObj.toString());

				new TSelectedPackageService(mainActivity, reqJObj).execute();
			}

		}
	}
}
