/*
 * Lets the user split a package booking's guests across hotel rooms, then either asks for the
 * cashback fare or sends a logged-out user to login. onCreateView runs three setup steps in a
 * fixed order: bind the views, load the booking choices and passenger limits, then build the room
 * list and its adapter. Room add, remove and book clicks all go through onClick. The room list,
 * the passenger limits and totalSelectedPassenger are held as fields, and the add check and the
 * book check each read them. The group, noOfPass, minPass, maxPass and fare text fields it fills
 * are inherited from RoomSelectHandler.
 */
package com.zalsaro.tourism.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.adapter.RoomsRecyclerViewAdapter1;
import com.zalsaro.tourism.database.SharedPrefrenceTourism;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.AccomodationBean;
import com.zalsaro.tourism.model.PackageBookDetailBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.model.UserBookingBean;
import com.zalsaro.tourism.services.CashbackService;
import com.zalsaro.tourism.util.AES;
import com.zalsaro.tourism.util.RoomSelectHandler;
import com.zalsaro.tourism.util.TAppLogger;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomSelectionFragment extends RoomSelectHandler implements View.OnClickListener{

    public TextView txtTotalAdultTitle;
    public TextView txtTotalChildTitle;
    public TextView txtTotalPassTitle;
    private int roomNumber=1;
    private TMainActivity mainActivity;
    public Context context;
    private RecyclerView roomsRecView;
    private RoomsRecyclerViewAdapter1 roomRecViewAdapter;
    public ArrayList<AccomodationBean> roomsItemList;
    private LinearLayout layRemoveRoom,layAddRoom;
    private TextView txtTotalSelectedRoom;
    public UserBookingBean userPrefrence;
    public PackageBookDetailBean pkgBookDetailBean;
    private int totalSelectedPassenger;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header text reads the first holder entry's guest count, which is parsed as an int,
        // so a non-numeric count throws here. It uses "Guests" above 1 and "Guest" otherwise.
        View view=inflater.inflate(R.layout.add_rooms_dialog,null);
        if(Integer.parseInt(TourismDataHolder.getListHolder().getList().get(0).getUserSelected().getNoOfPass())>1){
            TourismHeader.showHeaderText(context,true,
                    "Selected Guests : "+
                            TourismDataHolder.getListHolder().getList().get(0).getUserSelected().getNoOfPass());
        }else {
            TourismHeader.showHeaderText(context,true,
                    "Selected Guest : "+
                            TourismDataHolder.getListHolder().getList().get(0).getUserSelected().getNoOfPass());
        }
        TourismHeader.showRecentSearchIcon(false);
        TourismHeader.showDrawerToggleAndToolbar(false,true);
        // The order matters: setMinMaxPass sets userPrefrence, and setDataInVariables reads it to
        // get the room list, so swapping these two would hit a null userPrefrence.
        initializeVariable(view);
        setMinMaxPass();
        setDataInVariables();
        return view;
    }

    private void initializeVariable(View view) {
        context = getActivity();
        mainActivity = (TMainActivity) getActivity();
        layAddRoom = (LinearLayout) view.findViewById(R.id.LAY_ADD_ROOMS);
        layRemoveRoom=(LinearLayout)view.findViewById(R.id.LAY_REMOVE_ROOMS);
        txtTotalSelectedRoom=(TextView)view.findViewById(R.id.TXT_NO_OF_ROOMS);
        roomsRecView = (RecyclerView) view.findViewById(R.id.REC_VIEW_ROOMS);
        farePassInfo=(LinearLayout)view.findViewById(R.id.LAY_FARE_PASS_INFO);
        txtTotalPassTitle = (TextView) view.findViewById(R.id.TXT_TOTAL_PASS_TITLE);
        txtTotalAdultTitle = (TextView) view.findViewById(R.id.TXT_TOTAL_ADULT_TITLE);
        txtTotalChildTitle = (TextView) view.findViewById(R.id.TXT_TOTAL_CHILD_TITLE);
        txtTotalPass = (TextView) view.findViewById(R.id.TXT_TOTAL_PASS);
        txtTotalFare = (TextView) view.findViewById(R.id.TXT_TOTAL_FARE);
        txtTotalAdult = (TextView) view.findViewById(R.id.TXT_TOTAL_ADULT);
        txtTotalChild = (TextView) view.findViewById(R.id.TXT_TOTAL_CHILD);
        layBook=(LinearLayout)view.findViewById(R.id.LAY_BOOK);
        layAddRoom.setOnClickListener(this);
        layRemoveRoom.setOnClickListener(this);
        layBook.setOnClickListener(this);
    }

    private void setDataInVariables() {
        // When no rooms are stored yet, one default room is added and roomNumber stays 1.
        // Otherwise the room counter is synced to the list size, so three stored rooms show "3".
        roomsItemList = userPrefrence.getRoomsItemList();
        if (roomsItemList.size() == 0) {
            roomsItemList.clear();
            roomsItemList.add(setRoomItem());
        }else {
            roomNumber=roomsItemList.size();
        }
        txtTotalSelectedRoom.setText(""+roomNumber);
        roomRecViewAdapter = new RoomsRecyclerViewAdapter1(context, roomsItemList,this);
        roomsRecView.setAdapter(roomRecViewAdapter);
    }

    private void setMinMaxPass() {
        // For a non-group booking, noOfPax is split into limits. The last character is dropped,
        // the rest is split on "/", and the first and last parts become minPass and maxPass. For
        // example, "2/3/4" followed by one trailing character gives min 2 and max 4. A group
        // booking sets only noOfPass.
        userPrefrence=TourismDataHolder.getListHolder().getList().get(0).getUserSelected();
        pkgBookDetailBean=TourismDataHolder.getListHolder().getList().get(0).getPkgBookDetailBean();
        if(userPrefrence.getGroupBooking().equalsIgnoreCase("YES")){
            group="YES";
            noOfPass=Integer.parseInt(userPrefrence.getNoOfPass());
        }else {
            group="NO";
            noOfPass=Integer.parseInt(userPrefrence.getNoOfPass());
            String normalNoPax=pkgBookDetailBean.getPkgInfo().getNoOfPax();
            String[] normal=normalNoPax.substring(0,normalNoPax.length()-1).split("/");
            minPass=Integer.parseInt(normal[0]);
            maxPass=Integer.parseInt(normal[normal.length-1]);
        }
    }

    @Override
    public void onClick(View v) {

        // Adding a room is refused once getRoomAvailToPass reports that enough passengers are
        // already placed, or while any room is still "Select". roomNumber is raised before the new
        // room is built, so setRoomItem stamps the new room with its own number.
        if(v.getId()==R.id.LAY_ADD_ROOMS){
            if(getRoomAvailToPass()){
                Toast.makeText(context, "All Passenger selected already. please change the combination of above rooms", Toast.LENGTH_LONG).show();
            }else {
                if(roomNoteSelect()){
                    roomNumber++;
                    addRoomInRecView();
                    roomRecViewAdapter.notifyItemInserted(roomsItemList.size() - 1);
                    txtTotalSelectedRoom.setText(""+roomNumber);
                }else {
                    Toast.makeText(mainActivity, "Please select the passenger combination in room", Toast.LENGTH_LONG).show();
                }
            }
            
        }else if(v.getId()==R.id.LAY_REMOVE_ROOMS){
            // At least one room always stays. Removing one drops the entry at index roomNumber-1,
            // which is the last room while the counter matches the list size.
            if(roomNumber>1){
                removeRoomInRecView();
                roomRecViewAdapter.notifyDataSetChanged();
                roomNumber--;
                txtTotalSelectedRoom.setText(""+roomNumber);
            }else {
                roomNumber=1;
            }
        }else if(v.getId()==R.id.LAY_BOOK){
            // Booking compares the adapter's own passenger count, not this fragment's
            // totalSelectedPassenger, against noOfPass, and only an exact match goes ahead. A
            // logged-in user gets a CashbackService request. A logged-out user must also have a
            // choice in every room, and is then sent to LoginFragment with the return flags set.
            SharedPrefrenceTourism pref = new SharedPrefrenceTourism(context);
            if (pref.getIsLoggedIn()) {
                if(roomRecViewAdapter.totalSelectedPassenger==noOfPass){
                    JSONObject reqParam=makeRequestParameter();
                    TAppLogger.e("Cashback reqURL === ",mainActivity.getResources().getString(R.string.CASHBACK_FARE));
                    CashbackService cashbackService=new CashbackService(context, reqParam);
                    cashbackService.execute();
                }else if(roomRecViewAdapter.totalSelectedPassenger<noOfPass){
                    Toast.makeText(mainActivity, "Selected guest are less than total guest", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(mainActivity, "Selected guest can not be more than total selected guest "+
                            TourismDataHolder.getListHolder().getList().get(0).getUserSelected().getNoOfPass(), Toast.LENGTH_LONG).show();
                }
            } else {
                if(roomNoteSelect()){
                    if(roomRecViewAdapter.totalSelectedPassenger==noOfPass){
                        TMainActivity.tourLastActiveFragment = 11;
                        mainActivity.isComingFromHotelRoom=true;
                        TProjectUtil.replaceFragment(context, new LoginFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                    }else if(roomRecViewAdapter.totalSelectedPassenger<noOfPass){
                        Toast.makeText(mainActivity, "Selected guest are less than total guest", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(mainActivity, "Selected guest can not be more than total selected guest "+
                                TourismDataHolder.getListHolder().getList().get(0).getUserSelected().getNoOfPass(), Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(mainActivity, "Please select the passenger combination in room", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Returns false as soon as any room's choice still equals "Select" in any letter case. An
     * empty list returns true.
     */
    private boolean roomNoteSelect() {
        boolean isAllRoomSelected=true;
        for(int i=0;i<roomsItemList.size();i++){
            AccomodationBean roomItem=roomsItemList.get(i);
            if(roomItem.getSelectedAccomodation().equalsIgnoreCase("Select")){
                isAllRoomSelected=false;
                break;
            }
        }
        return isAllRoomSelected;
    }

    /**
     * Builds {"CashBackOffer": {...}}. Guest users send their decrypted mobile number and email
     * with a blank alias and password, and logged-in users send the reverse. TOTAL_PASSENGERS is
     * "0" for non-group bookings. A JSONException is only printed, so the object may come back
     * partly filled or empty.
     */
    private JSONObject makeRequestParameter() {
        JSONObject jsonCashback = new JSONObject();
        JSONObject jsonUserPrefernce = new JSONObject();
        try {
            SharedPrefrenceTourism pref = new SharedPrefrenceTourism(context);
            if (pref.getIsGuestUser()) {
                jsonUserPrefernce.put("MOBILE_NUMBER", AES.decrypt(pref.getGuestUserMobile()));
                jsonUserPrefernce.put("EMAIL_ID", AES.decrypt(pref.getGuestUserEmail()));
                jsonUserPrefernce.put("USER_ALIAS", "");
                jsonUserPrefernce.put("PASSWORD", "");
            } else {
                jsonUserPrefernce.put("MOBILE_NUMBER", "");
                jsonUserPrefernce.put("EMAIL_ID", "");
                jsonUserPrefernce.put("USER_ALIAS", AES.decrypt(pref.getUserLogInId()));
                jsonUserPrefernce.put("PASSWORD", AES.decrypt(pref.getUserLogInPwd()));
            }
            jsonUserPrefernce.put("PACKAGE_CODE", userPrefrence.getPkgCode());
            jsonUserPrefernce.put("PACKAGE_CLASS", userPrefrence.getSelectPkgClass());
            jsonUserPrefernce.put("DATE_OF_JOURNEY", userPrefrence.getTourDate());
            jsonUserPrefernce.put("GROUP_BOOKING", userPrefrence.getGroupBooking());
            if (userPrefrence.getGroupBooking().equalsIgnoreCase("NO")) {
                jsonUserPrefernce.put("TOTAL_PASSENGERS", "0");
            } else {
                jsonUserPrefernce.put("TOTAL_PASSENGERS", userPrefrence.getNoOfPass());
            }
            if(userPrefrence.getPkgType().equalsIgnoreCase("Railtour Package")){
                jsonUserPrefernce.put("PRODUCT_TYPE", "VAT");
            }else {
                jsonUserPrefernce.put("PRODUCT_TYPE", "LAND PACKAGE");
            }
            jsonCashback.put("CashBackOffer", jsonUserPrefernce);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonCashback;
    }

    private void removeRoomInRecView() {
        roomsItemList.remove(roomNumber-1);
    }

    private void addRoomInRecView(){
        roomsItemList.add(setRoomItem());
    }

    /**
     * Each new room starts on the first entry of the fare's room availability list, at position 0,
     * and is numbered with the current roomNumber.
     */
    private AccomodationBean setRoomItem() {
        AccomodationBean accomodation= new AccomodationBean();
        accomodation.setRoomNo(roomNumber);
        accomodation.setSelectedAccomodation(TourismDataHolder.getListHolder().getList().get(0).getFareAvailable().getRoomAvail().get(0));
        accomodation.setSelectPosition(0);
        return accomodation;
    }

    /**
     * Totals the passengers over every room whose choice is not "SELECT". Each choice is read as
     * the text after "^", split on "_". With 10 parts, it counts adults from part 0, adds part 1
     * to the children when that part is non-zero, and adds one child each when part 3 is "4" and
     * part 6 is "5". For example, "2_1_0_4_0_0_0_0_0_5000" gives 2 adults plus 1 plus 1, so 4.
     * With any other part count, it counts only parts 0 and 1.
     */
    private void addPassFare(){
        int ttlFare=0,ttlAdult=0,ttlChild=0,ttlChild511=0,ttlChild25=0,ttlChild02=0;
        String acc;
        String[] arr;
        for (int i=0;i<roomsItemList.size();i++){
            AccomodationBean accBean=roomsItemList.get(i);
            acc=accBean.getSelectedAccomodation();
            if(!acc.equalsIgnoreCase("SELECT")){
                arr=acc.substring(acc.indexOf("^")+1,acc.length()).split("_");
                if(arr.length==10){
                    ttlAdult=ttlAdult+Integer.parseInt(arr[0]);
                    ttlFare=ttlFare+Integer.parseInt(arr[9]);
                    if(!arr[1].equalsIgnoreCase("0")){
                        ttlChild=ttlChild+Integer.parseInt(arr[1]);
                        ttlChild511=ttlChild511+Integer.parseInt(arr[1]);
                    }
                    if(arr[3].equalsIgnoreCase("4")){
                        ttlChild25+=1;
                        ttlChild+=1;
                    }
                    if(arr[6].equalsIgnoreCase("5")){
                        ttlChild02+=1;
                        ttlChild+=1;
                    }
                }else {
                    ttlAdult=ttlAdult+Integer.parseInt(arr[0]);
                    ttlFare=ttlFare+Integer.parseInt(arr[3]);
                    if(!arr[1].equalsIgnoreCase("0"))
                        ttlChild=ttlChild+Integer.parseInt(arr[1]);
                }
            }
        }
        totalSelectedPassenger=(ttlChild)+(ttlAdult);
    }

    /**
     * Returns true when no room may be added. A group booking is blocked once the total reaches
     * noOfPass. For a non-group booking with noOfPass 5, min 2 and max 4, the results are: total
     * 1, allowed; total 3, allowed; total 4, blocked because it equals max; total 5, blocked.
     */
    private boolean getRoomAvailToPass() {
        addPassFare();
        if (group.equalsIgnoreCase("YES")) {
            if(totalSelectedPassenger<noOfPass && totalSelectedPassenger != noOfPass) {
                return false;
            }else {
                return true;
            }
        } else {
            if(totalSelectedPassenger<noOfPass){
                if(totalSelectedPassenger<minPass){
                    return false;
                }else {
                    if(totalSelectedPassenger==maxPass){
                        return true;
                    }else {
                        return false;
                    }
                }
            }else {
                return true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores the same screen value that the login branch stores in tourLastActiveFragment.
        TMainActivity.tourActiveFragment = 11;
    }
}
