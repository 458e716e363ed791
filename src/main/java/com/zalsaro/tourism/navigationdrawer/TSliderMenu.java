/*
 * Builds the expandable side menu of the main tourism screen and routes each group tap to a
 * screen, an alert, a background request or a login handover to the air activity.
 * initNavigationDrawer must run first with the hosting TMainActivity. It stores the activity,
 * drawer and menu lists in static fields that the click listener,
 * setMAinActivityFlagsToDefaultValue and makeRequestParameter read later. A tap is matched by
 * comparing the header text with string resources. The handler then closes the drawer and usually
 * resets the activity's navigation state before acting. Login state is read on every tap from the
 * tourism and air preference stores.
 */
package com.zalsaro.tourism.navigationdrawer;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.adapter.TNavDrawerExpandableAdapter;
import com.zalsaro.tourism.database.SharedPrefrenceAir;
import com.zalsaro.tourism.database.SharedPrefrenceTourism;
import com.zalsaro.tourism.fragment.LoginFragment;
import com.zalsaro.tourism.fragment.MyProfileFragment;
import com.zalsaro.tourism.fragment.TPlannerFragment;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.services.HistoryService;
import com.zalsaro.tourism.services.LoginServiceTourToAirSoap;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TSliderMenu {
    /**
     * Public so other code can reach the user-id label. It is assigned from the activity layout in
     * initNavigationDrawer and is null before that call.
     */
    public static TextView txtUserId;
    /**
     * All state is static, so only one drawer is tracked at a time, and a second
     * initNavigationDrawer call replaces every reference below.
     */
    static AppCompatActivity lObjAppCompatActivity;
    static ListView lvNavDrawer;
    static Context ctx;
    /**
     * Header labels in display order. The group position passed to the click listener indexes into
     * this list.
     */
    static ArrayList<String> listDataHeader;
    /**
     * Keyed by header text, so two headers that resolve to the same string would share a single
     * child entry.
     */
    static HashMap<String, ArrayList<String>> listDataChild;
    private static DrawerLayout lObjDrawerLayout1;
    private static ExpandableListView elvNavDrawer;
    private static TNavDrawerExpandableAdapter adapterNavDrawer;
    /**
     * Same object as lObjAppCompatActivity, kept with its concrete type so its navigation and
     * booking fields can be reset.
     */
    private static TMainActivity mMainActivityCtx;

    @SuppressWarnings({"static-access", "deprecation"})
    public static void initNavigationDrawer(final Context cxt, final DrawerLayout lObjDrawerLayout) {

        // The two casts throw ClassCastException unless cxt is a TMainActivity that is also an
        // AppCompatActivity.
        lObjAppCompatActivity = (AppCompatActivity) cxt;
        mMainActivityCtx = ((TMainActivity) cxt);
        lObjDrawerLayout1 = lObjDrawerLayout;

        // Fresh collections on each call, so the adapter built below never sees lists from an
        // earlier call.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, ArrayList<String>>();

        // Adding header data
        listDataHeader.add(lObjAppCompatActivity.getString(R.string.T_SIDE_MENU_ONE));
        listDataHeader.add(lObjAppCompatActivity.getString(R.string.T_SIDE_MENU_THREE));
        listDataHeader.add(lObjAppCompatActivity.getString(R.string.T_SIDE_MENU_FIVE));
        listDataHeader.add(lObjAppCompatActivity.getString(R.string.T_SIDE_MENU_MORE));
        listDataHeader.add(lObjAppCompatActivity.getString(R.string.T_SIDE_MENU_SIX));
        listDataHeader.add(lObjAppCompatActivity.getString(R.string.T_SIDE_MENU_SEVEN));

        // Every group except the more group gets an empty child list, so only that group has child
        // rows.
        ArrayList<String> sideMenuOne = new ArrayList<String>();

        ArrayList<String> sideMenuThree = new ArrayList<String>();

        ArrayList<String> sideMenuFive = new ArrayList<String>();

        ArrayList<String> sideMenuSix = new ArrayList<String>();

        ArrayList<String> sideMenuSeven = new ArrayList<String>();

        //more
        ArrayList<String> alMore = new ArrayList<String>();
        // The entries of the t_more string array are copied in order as the more group's children.
        String[] more = lObjAppCompatActivity.getResources().getStringArray(R.array.t_more);

        for (int i = 0; i < more.length; i++) {
            alMore.add(more[i]);
        }

        // The indexes 0 to 5 follow the order in which the headers were added above, so index 3 is
        // the more group.
        listDataChild.put(listDataHeader.get(0), sideMenuOne); // Header, Child data
        listDataChild.put(listDataHeader.get(1), sideMenuThree); // Header, Child data
        listDataChild.put(listDataHeader.get(2), sideMenuFive); // Header, Child data
        listDataChild.put(listDataHeader.get(3), alMore); // Header, Child data
        listDataChild.put(listDataHeader.get(4), sideMenuSix); // Header, Child data

        listDataChild.put(listDataHeader.get(5), sideMenuSeven); // Header, Child data

        // findViewById returns null when the current layout lacks the view, so the drawer views
        // must already be inflated when this runs.
        txtUserId = (TextView) lObjAppCompatActivity.findViewById(R.id.T_TXT_USER_ID);

        TProjectUtil.setUserLogin(cxt);

        elvNavDrawer = (ExpandableListView) lObjAppCompatActivity.findViewById(R.id.T_elv_nav_drawer);
        adapterNavDrawer = new TNavDrawerExpandableAdapter(lObjAppCompatActivity, listDataHeader, listDataChild,
                lObjDrawerLayout);
        // Passing null removes the default expand and collapse arrow from each group row.
        elvNavDrawer.setGroupIndicator(null);
        elvNavDrawer.setAdapter(adapterNavDrawer);
        // Drawer item select listener
        elvNavDrawer.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                Fragment fragment = null;
                if (listDataHeader.get(groupPosition).equals(lObjAppCompatActivity.getString(R.string.T_SIDE_MENU_ONE))) {
                    lObjDrawerLayout.closeDrawers();
                    // The reset zeroes tourLastActiveFragment, so the value 1 must be set after
                    // this call and not before it.
                    setMAinActivityFlagsToDefaultValue();
                    TMainActivity.tourLastActiveFragment = 1;
                    fragment = new TPlannerFragment();
                } else if (listDataHeader.get(groupPosition).equals(lObjAppCompatActivity.getString(R.string.T_SIDE_MENU_THREE))) {
                    lObjDrawerLayout.closeDrawers();
                    setMAinActivityFlagsToDefaultValue();

                    // Preferences are read on each tap, so a login or logout that happened after
                    // the drawer was built is seen.
                    SharedPrefrenceTourism pref = new SharedPrefrenceTourism(mMainActivityCtx);

                    if (pref.getIsLoggedIn()) {
                        TMainActivity.tourLastActiveFragment = 1;
                        fragment = new MyProfileFragment();
                    } else {
                        // When no one is logged in, an alert built with a LoginFragment argument
                        // is shown instead, and fragment stays null so the content frame is not
                        // replaced.
                        TAlertDialogUtil alert = new TAlertDialogUtil(mMainActivityCtx,
                                mMainActivityCtx.getResources()
                                        .getString(R.string.PROFILE_NOT_LOGIN_MESSAGE), mMainActivityCtx.getResources()
                                .getString(R.string.PROFILE_TITLE_TEXT), 1, new LoginFragment());
                        alert.generateAlert();

                    }
                } else if (listDataHeader.get(groupPosition).equals(lObjAppCompatActivity.getString(R.string.T_SIDE_MENU_FIVE))) {

                    lObjDrawerLayout.closeDrawers();
                    setMAinActivityFlagsToDefaultValue();

                    SharedPrefrenceTourism pref = new SharedPrefrenceTourism(mMainActivityCtx);
                    if (pref.getIsLoggedIn()) {

                        // When no connection is reported, only an alert is shown, and the history
                        // request is built only in the final else.
                        if (!TProjectUtil.checkInternetConnection(mMainActivityCtx)) {
                            TAlertDialogUtil alert = new TAlertDialogUtil(mMainActivityCtx,
                                    mMainActivityCtx.getResources()
                                            .getString(R.string.INTERNET_DOWN), mMainActivityCtx.getResources()
                                    .getString(R.string.NO_INTERNET_TITLE_TEXT), 0);
                            alert.generateAlert();
                        } else if (!TProjectUtil.checkInternetConnection(mMainActivityCtx)) {
                            TAlertDialogUtil alert = new TAlertDialogUtil(mMainActivityCtx,
                                    mMainActivityCtx.getResources()
                                            .getString(R.string.INTERNET_DOWN), mMainActivityCtx.getResources()
                                    .getString(R.string.NO_INTERNET_TITLE_TEXT), 0);
                            alert.generateAlert();
                        } else {

                            // The UserInfo credentials from preferences are passed to
                            // HistoryService, and execute starts that service without waiting for
                            // its result here.
                            JSONObject mJSONVoucherInfo = makeRequestParameter();

                            // Logs the configured history endpoint string from resources.
                            TAppLogger.e("HISTORY reqURL === ", cxt.getResources().getString(R.string.HISTORY_SERVICE));

                            new HistoryService(cxt, mJSONVoucherInfo).execute();
                        }
                    } else {
                        TAlertDialogUtil alert = new TAlertDialogUtil(mMainActivityCtx,
                                mMainActivityCtx.getResources()
                                        .getString(R.string.MY_HISTORY_TEXT_MESSAGE), mMainActivityCtx.getResources()
                                .getString(R.string.MY_HISTORY_TITLE_TEXT), 1, new LoginFragment());
                        alert.generateAlert();
                    }
                } else if (listDataHeader.get(groupPosition).equals(lObjAppCompatActivity.getString(R.string.T_SIDE_MENU_SIX))) {
                    lObjDrawerLayout.closeDrawers();
                    setMAinActivityFlagsToDefaultValue();

                    SharedPrefrenceTourism pref = new SharedPrefrenceTourism(mMainActivityCtx);

                    // The same menu item works both ways: when logged out it opens the login
                    // screen, and when logged in it logs the user out.
                    if (pref.getIsLoggedIn() != true) {
                        TMainActivity.tourLastActiveFragment = 1;
                        fragment = new LoginFragment();
                    } else {
                        TMainActivity.tourLastActiveFragment = 1;
                        SharedPrefrenceTourism sharedPrefrence = new SharedPrefrenceTourism(mMainActivityCtx);
                        // Stored session data is cleared before the alert and before setUserLogin,
                        // so the refresh that follows sees the logged-out state.
                        sharedPrefrence.deleteSharePreferenceData();
                        TAlertDialogUtil alertDialog = new TAlertDialogUtil(mMainActivityCtx, mMainActivityCtx.getResources().getString(R.string.LOGOUT_MESSAGE), mMainActivityCtx.getResources().getString(R.string.LOGIN_TITLE_TEXT), 1, new LoginFragment());
                        alertDialog.generateAlert();
                        TProjectUtil.setUserLogin(mMainActivityCtx);
                    }
                } else if (listDataHeader.get(groupPosition).equals(lObjAppCompatActivity.getString(R.string.T_SIDE_MENU_SEVEN))) {

                    // This item switches to the air app's ActivityMain, which is loaded by name.
                    // If the class is missing, the exception is only printed. finish() sits inside
                    // the try after startActivity, so this activity stays open when the switch
                    // fails.
                    mMainActivityCtx.flagIsSliderOpen = false;
                    lObjDrawerLayout.closeDrawers();
                    // The air-side session is checked first: when the air preferences are already
                    // logged in, the air activity opens directly and no login request is sent.
                    if (new SharedPrefrenceAir(cxt).getIsLoggedIn()) {
                        try {
                            lObjAppCompatActivity.startActivity(new Intent(lObjAppCompatActivity, Class.forName("com.zalsaro.air.activity.ActivityMain")));
                            mMainActivityCtx.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (new SharedPrefrenceTourism(cxt).getIsLoggedIn()) {
                        if (new SharedPrefrenceTourism(mMainActivityCtx).getIsGuestUser()) {
                            // This string goes into the XML body and is also parsed to the int 1
                            // for the service constructor.
                            String mstrLoginType = "1";//for guest user ==> 1
                            // The guest email and mobile are copied to the air preferences as
                            // stored, without the decrypt step, while the XML carries the
                            // decrypted and escaped values.
                            new SharedPrefrenceAir(cxt)
                                    .SetGuestUserEmail(new SharedPrefrenceTourism(cxt).getGuestUserEmail());
                            new SharedPrefrenceAir(cxt)
                                    .SetGuestUserMobile(new SharedPrefrenceTourism(cxt).getGuestUserMobile());

                            // The name and password are empty for a guest. The identity travels
                            // only in guestEmail and guestMobile, and each is escaped so that
                            // characters such as < or & cannot break the markup.
                            String mStrIrcongLoginData = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                                    + "<visitor>" + "<name></name>"
                                    + "<password></password>" + "<guestEmail>"
                                    + escapeXml(AES.decrypt(new SharedPrefrenceTourism(cxt).getGuestUserEmail())) + "</guestEmail>" + "<guestMobile>"
                                    + escapeXml(AES.decrypt(new SharedPrefrenceTourism(cxt).getGuestUserMobile())) + "</guestMobile>"
                                    + "<serviceName>IndianRailways</serviceName>" + "<loginType>"
                                    + mstrLoginType + "</loginType>"
                                    + "<appType>tourApp</appType></visitor>";

                            LoginServiceTourToAirSoap auth = new LoginServiceTourToAirSoap(
                                    lObjAppCompatActivity, mStrIrcongLoginData, Integer.parseInt(mstrLoginType));
                            auth.execute();
                        } else {
                            // A regular login is sent as type 0. The stored login id and password
                            // are copied to the air preferences before the request is built.
                            String mstrLoginType = "0";//for login user ==> 0
                            new SharedPrefrenceAir(cxt)
                                    .SetUserLogInId(new SharedPrefrenceTourism(cxt).getUserLogInId());
                            new SharedPrefrenceAir(cxt)
                                    .setUserLogInPwd(new SharedPrefrenceTourism(cxt).getUserLogInPwd());

                            // The air side's unique id is sent as lccp_clientIP. The name and
                            // password are decrypted and then escaped, and this body starts
                            // directly at the visitor element.
                            String mstrIrcongLoginData = "<visitor><lccp_clientIP>"
                                    + new SharedPrefrenceAir(cxt).getUserUniqueId() + "</lccp_clientIP>"
                                    + "<name>"
                                    + escapeXml(AES.decrypt(new SharedPrefrenceTourism(cxt).getUserLogInId()))
                                    + "</name>"
                                    + "<password>"
                                    + escapeXml(AES.decrypt(new SharedPrefrenceTourism(cxt).getUserLogInPwd()))
                                    + "</password>" + "<guestEmail></guestEmail>"
                                    + "<guestMobile></guestMobile>"
                                    + "<serviceName>IndianRailways</serviceName>"
                                    + "<loginType>" + mstrLoginType + "</loginType>"
                                    + "<appType>tourApp</appType>" + "</visitor>";

                            // The request runs without waiting for its result here, and what
                            // happens after login is decided by LoginServiceTourToAirSoap.
                            LoginServiceTourToAirSoap auth = new LoginServiceTourToAirSoap(
                                    lObjAppCompatActivity, mstrIrcongLoginData, Integer.parseInt(mstrLoginType));
                            auth.execute();
                        }


                    } else {
                        // When neither store is logged in, the air activity is opened in the same
                        // way as in the first branch.
                        try {
                            lObjAppCompatActivity.startActivity(new Intent(lObjAppCompatActivity, Class.forName("com.zalsaro.air.activity.ActivityMain")));
                            mMainActivityCtx.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A null fragment means the branch either showed an alert or started a background
                // task, so the current content stays in place.
                if (fragment != null) {
                    TProjectUtil.replaceFragment(lObjAppCompatActivity, fragment, R.id.t_frame_layout,
                            TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }

                // Returning false leaves expand and collapse handling to the ExpandableListView,
                // which lets the more group open its child rows.
                return false;
            }
        });
    }

    /**
     * Clears the activity's navigation and booking state before a menu action. The static flags
     * are reached through the class and the other fields through mMainActivityCtx, which is null
     * until initNavigationDrawer runs, so a call made earlier throws NullPointerException.
     */
    public static void setMAinActivityFlagsToDefaultValue() {
        TMainActivity.boolBackClose = false;
        TMainActivity.flagIsSliderOpen = false;
        TMainActivity.tourActiveFragment = 0;
        TMainActivity.tourLastActiveFragment = 0;


        mMainActivityCtx.isPackageSelcted = false;
        mMainActivityCtx.selectedPackagePosition = 0;
        mMainActivityCtx.isComingFromHotelRoom = false;
        mMainActivityCtx.isPressBookButton = false;
        mMainActivityCtx.bookedPosition = 0;
        mMainActivityCtx.isComingFromPassengerListPage = false;
        mMainActivityCtx.hotelOccupancy = false;
        mMainActivityCtx.packageType = "";
        mMainActivityCtx.isBackFromPackageDetail = false;
        mMainActivityCtx.isComingFromPreConfirmation = false;

        mMainActivityCtx.isSelectOnlineBanner = false;
        mMainActivityCtx.isSelectCategoryClass = false;

        mMainActivityCtx.canceledCheckedAdult = 0;
        mMainActivityCtx.isComingFromCancelledDetailTicket = false;
        mMainActivityCtx.isPackageCategorySelected = false;
    }

    /**
     * Returns an object of the form {"UserInfo": {MOBILE_NUMBER, EMAIL_ID, USER_ID, PASSWORD}}. A
     * guest user fills mobile and email and gets empty id and password, while other users get the
     * reverse. The values are decrypted from preferences.
     */
    private static JSONObject makeRequestParameter() {
        JSONObject mJSONVoucherInfo = new JSONObject();
        JSONObject mJSONUserInfo = new JSONObject();

        try {
            SharedPrefrenceTourism sharedPrefrence = new SharedPrefrenceTourism(mMainActivityCtx);

            if (sharedPrefrence.getIsGuestUser()) {
                mJSONUserInfo.put("MOBILE_NUMBER", AES.decrypt(sharedPrefrence.getGuestUserMobile()));
                mJSONUserInfo.put("EMAIL_ID", AES.decrypt(sharedPrefrence.getGuestUserEmail()));
                mJSONUserInfo.put("USER_ID", "");
                mJSONUserInfo.put("PASSWORD", "");

            } else {
                mJSONUserInfo.put("MOBILE_NUMBER", "");
                mJSONUserInfo.put("EMAIL_ID", "");
                mJSONUserInfo.put("USER_ID", AES.decrypt(sharedPrefrence.getUserLogInId()));
                mJSONUserInfo.put("PASSWORD", AES.decrypt(sharedPrefrence.getUserLogInPwd()));
            }
            mJSONVoucherInfo.put("UserInfo", mJSONUserInfo);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mJSONVoucherInfo;
    }

    // Escapes XML markup characters in values placed inside the login request
    private static String escapeXml(String value) {
        // Null passes through unchanged, and the string concatenation in the callers then writes
        // it as the text null.
        if (value == null) {
            return null;
        }
        // & is replaced first so the &amp; inside entities added by later replacements is not
        // escaped again. For example, "a<b&c" becomes "a&lt;b&amp;c" rather than
        // "a&amp;lt;b&amp;c". Quotes are left unchanged.
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
