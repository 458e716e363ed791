package com.zalsaro.tourism.main;

import android.content.Context;
import android.os.Bundle;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.eventhandler.TBackStackManagement;
import com.zalsaro.tourism.fragment.TPlannerFragment;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;

import java.util.ArrayList;

/**
 * Hosts the tourism fragments in t_frame_layout. Back presses are routed by the tourActiveFragment
 * value.
 */
public class TMainActivity extends TBaseActivity {

    public static boolean boolBackClose = false;
    /**
     * Written by TourismHeader's drawer toggle; while true, back closes the drawer instead of
     * navigating.
     */
    public static boolean flagIsSliderOpen = false;
    public static int tourActiveFragment = 0;
    public static int tourLastActiveFragment = 0;
    public static int bookedPosition = 0;
    public static Context context;
    public boolean isPackageSelcted = false;
    public int selectedPackagePosition = 0;
    public boolean isComingFromHotelRoom = false;
    public boolean isPressBookButton = false;
    public boolean isComingFromPassengerListPage = false;
    public boolean hotelOccupancy = false;
    public String packageType = "";
    public boolean isBackFromPackageDetail = false;
    public boolean isComingFromPreConfirmation = false;

    public boolean isSelectOnlineBanner = false;
    public boolean isSelectCategoryClass = false;
    public boolean isComingFromCancelledDetailTicket = false;
    public boolean isPackageCategorySelected = false;
    public int canceledCheckedAdult = 0;

    private void initializeVariables() {


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Only on a fresh start; after recreation the fragment manager restores the current
        // fragment, so adding the planner again would stack a second one.
        if (savedInstanceState == null) {
            tourLastActiveFragment = 1;
            TProjectUtil.replaceFragment(this, new TPlannerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
        }


    }

    /**
     * Initialize the view from the xml file.
     */
    private void initView() {
        // The layout must be set before createHeader, which finds the toolbar and drawer by id.
        setContentView(R.layout.t_activity_main);

        setupUI(findViewById(R.id.t_frame_layout));

        TourismHeader.createHeader(this, getResources().getString(R.string.T_PLANNER_HEADER_TEXT));

    }

    /**
     * Replaces the shared holder's list with one holding a single empty model.
     */
    public void setdataInTourismDataHolder() {
        TourismDataHolder.getListHolder().getList().clear();
        ArrayList<TourismDataModel> alAirData = new ArrayList<>();
        TourismDataModel alObjAirData = new TourismDataModel();
        alAirData.add(alObjAirData);
        TourismDataHolder.getListHolder().setList(alAirData);
    }

    @Override
    public void onBackPressed() {
        backStack();
    }

    private synchronized void backStack() {

        // Fragment navigation runs only while the drawer is reported closed.
        if (flagIsSliderOpen == false) {

            new TBackStackManagement(this).initFragment(tourActiveFragment);


        } else {
            flagIsSliderOpen = true;
            TourismHeader.drawerLayout.closeDrawers();
        }

    }
}
