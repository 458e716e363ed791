/*
 * Collects the booker's contact data, optional GST details and one form per traveller for a
 * one-way flight, checks them, and submits a booking. onCreateView builds one traveller form per
 * seat from the passenger counts in FragmentPlanner, prefilling forms from saved passengers. It
 * also fills the contact fields from preferences and starts the state-list and voucher requests.
 * Submitting runs bookFlight, which checks every field and reads each traveller from the list
 * item's views into arrayListPassengerDetails. From there, v2bookcall sends passenger info plus a
 * meal and baggage reprice and opens the reprice screen, or submitclick shows a summary whose
 * confirm button calls bookcall. bookcall checks the session, routes guest and credit-shell
 * bookings through an OTP step and opens the payment screen on success. A server-reported price
 * change goes through a dialog and repriceAgain first, and the shared secondClick flag blocks
 * duplicate requests.
 */
package com.zalsaro.air.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.auth0.android.jwt.JWT;
import com.google.gson.Gson;
import com.zalsaro.air.AppController;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.Database.SharedPrefrenceAir;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.adapter.AdapterTravellerDetail;
import com.zalsaro.air.adapter.PassengerDetailAdapter;
import com.zalsaro.air.adapter.PassengerListAdapter;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.ModelValidCoupon;
import com.zalsaro.air.model.PassDetailbean;
import com.zalsaro.air.model.RescheduleCreditShell.repricingRescheduleCreditShellReqRes.CreditShellResponse;
import com.zalsaro.air.model.RescheduleCreditShell.repricingRescheduleCreditShellReqRes.PricingCreditShellRequestResponseSingalton;
import com.zalsaro.air.model.Voucher_Code.PojoVoucherCode;
import com.zalsaro.air.model.Voucher_Code.ValidCoupon1;
import com.zalsaro.air.model.Voucher_Code.VoucherDTOCoupons;
import com.zalsaro.air.model.book_ticket.ContactInfo;
import com.zalsaro.air.model.book_ticket.PassengerDetails;
import com.zalsaro.air.model.book_ticket.PassportInfo;
import com.zalsaro.air.model.book_ticket.PojoBookTicket;
import com.zalsaro.air.model.book_ticket.UserDetails;
import com.zalsaro.air.model.get_state_list.GetStateServiceModelResponse;
import com.zalsaro.air.model.gst.ModelGstDetails;
import com.zalsaro.air.model.passenger.ModelPassengerDetails;
import com.zalsaro.air.model.reprice_one_way.Bags;
import com.zalsaro.air.model.reprice_one_way.Data;
import com.zalsaro.air.model.reprice_one_way.DiscountDetails;
import com.zalsaro.air.model.reprice_one_way.Inf;
import com.zalsaro.air.model.reprice_one_way.LstFareDetails;
import com.zalsaro.air.model.reprice_one_way.Meal;
import com.zalsaro.air.model.reprice_one_way.PojoOneWayReprice;
import com.zalsaro.air.model.reprice_one_way.PricingInfo;
import com.zalsaro.air.model.search_result_one_way.RbdDetails;
import com.zalsaro.air.model.seatSelectionModel.SeatDataItemBookRequest;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.util.AlertDialogUtil;
import com.zalsaro.air.util.AppLogger;
import com.zalsaro.air.util.BookData;
import com.zalsaro.air.util.EnumAnimation;
import com.zalsaro.air.util.NetworkingUtils;
import com.zalsaro.air.util.Pref;
import com.zalsaro.air.util.ProjectUtil;
import com.zalsaro.air.util.Validation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be attached to an ActivityMain, because onAttach casts its host to that type. Much of its
 * input and output sits in static fields of other classes: passenger counts and search data in
 * FragmentPlanner, the repriced fare and flight in FragmentOneWayFlight, and booking state in
 * BookData and AppController. Those values must be filled before this screen is built, and this
 * screen writes several of them back.
 */
public class FragmentAddPassengers extends Fragment {

    private EditText userFirstName;
    private EditText userLastName;
    private EditText userCity;
    private EditText userPincode;
    private EditText userPhoneNo;
    private EditText userEmailId;
    private EditText address;
    private EditText userState;
    private EditText empCode;
    /**
     * Spacer below the form. The layout listener in onCreateView makes it visible while the soft
     * keyboard covers part of the window and hides it again when the keyboard closes.
     */
    private FrameLayout space;
    private EditText ET_GSTIN_Number;
    private EditText ET_gst_Company_Name;
    private EditText ET_gst_Company_Email;
    private EditText ET_gst_Company_Pin_Code;

    /**
     * The form panel and the summary panel are shown one at a time. initiatizaVar starts on the
     * form, submitclick swaps to the summary with its own button row, and the summary's cancel
     * button swaps back.
     */
    private LinearLayout passengerdetail;
    private LinearLayout summarydetail;
    private LinearLayout summary_button;
    private ListView mLvPassengerDetail;
    private LinearLayout layBookerDetail;
    private LinearLayout layBookerDetailHeader;
    private CheckBox checkAccept;
    private ImageView imgRecentSearch;

    /**
     * Opened in initiatizaVar. bookcall saves the submitted passenger list through it once a
     * booking response carries payment data.
     */
    private AirDatabase database;

    private Activity activity;
    private ArrayList<PassDetailbean> mAlPassListBean;

    private Button btnSubmit;
    private Button btnok = null;
    private Button btncancel = null;

    /**
     * Text views of the summary panel, filled by submitclick from the booker fields. Inside
     * bookFlight's passenger loop, locals named lastname, email, mobile and address hide these
     * fields and the address field, so code there refers to the list item's views instead.
     */
    private TextView firstname;
    private TextView lastname;
    private TextView mobile;
    private TextView email;
    private TextView state;

    private AdapterTravellerDetail pass_adapter;
    private RecyclerView passenger_recycler;
    /**
     * State picker. After getStateList succeeds, position 0 holds SELECT_STATE and the real state
     * names follow, so bookFlight treats position 0 as no choice made.
     */
    Spinner stateList;
    FrameLayout stateListHolder;
    boolean isAdultAgeAllowed = false;
    private Dialog lObjDialogShowFlightDetails;
    private ProgressBar progressBar;
    private ActivityMain mainActivity;
    /**
     * Window frame measured once in onCreateView, before the keyboard opens. The layout listener
     * compares the height of every later frame against this one.
     */
    Rect visibleRect;

    /**
     * Holds the GST and fare-class data sent with every book and reprice request. One instance
     * lives for the whole fragment, is created in initiatizaVar and is updated in place by
     * bookFlight, repriceAgain, bookcall and v2bookcall.
     */
    private ModelGstDetails modelGstDetails;


    /**
     * Yes/No choice on the voucher card. checkCouponVoucherApplied counts the voucher as applied
     * only while the card is visible and the yes button is checked.
     */
    private RadioButton Voucher_no, Voucher_yes;
    private RadioGroup Rgvoucher;
    private static boolean showError;

    /**
     * Hidden until getVoucherFromServer finds a usable coupon, and never hidden again by this
     * class.
     */
    public CardView voucherview;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (ActivityMain) activity;
        visibleRect = new Rect();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The order matters. initiatizaVar must run first because autoFill, setData and the layout
        // listener all use the views it finds. The state request it starts runs at the same time
        // as the voucher request sent by getVoucherFromServer, and both results arrive later
        // through Volley callbacks.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = inflater.inflate(R.layout.passenger_detail_layout, null);
        initiatizaVar(view);
        autoFill();

        AirHeader.showRecentSearchIcon(true);
        AirHeader.showFareQuoteHeader(mainActivity, getString(R.string.traveller_details));
        AirHeader.showDrawerToggleAndToolbar(false, true);

        setData();

        getVoucherFromServer();

        mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Baseline frame taken while the view is being created. The listener below subtracts the
        // height of each later frame from this one.
        view.getWindowVisibleDisplayFrame(visibleRect);

        // show the spacer while the soft keyboard takes up part of the window
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A drop of more than 200 in visible height shows the spacer, and a drop of less
                // than 200 hides it; a drop of exactly 200 leaves it as it was. For example, a
                // baseline of 1800 against a current frame of 1100 gives 700, so the spacer
                // appears. The same baseline against 1750 gives 50, so the spacer hides.
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int heightDiff = visibleRect.height() - r.height();

                if (heightDiff > 200) {
                    space.setVisibility(View.VISIBLE);
                }

                if (heightDiff < 200) {
                    space.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    private void setData() {
        // Creates one blank form per seat: adults first, then children, then infants. bookFlight
        // later reads each form's type back from its header text. The counts are strings in
        // FragmentPlanner, and parseInt throws NumberFormatException on anything that is not a
        // whole number. Saved passengers picked earlier in PassengerListAdapter.selectedPassengers
        // prefill forms of the matching type code: "0" for adults, "1" for children, "2" for
        // infants.
        int noOfAdults = Integer.parseInt(FragmentPlanner.noOfAdults);
        int noOfChildren = Integer.parseInt(FragmentPlanner.noOfChildren);
        int noOfInfants = Integer.parseInt(FragmentPlanner.noOfInfants);
        // The employee code field is shown only for LTC searches. bookFlight requires a value only
        // while the field is visible.
        if (FragmentPlanner.isLTC) {
            empCode.setVisibility(View.VISIBLE);
        } else {
            empCode.setVisibility(View.GONE);
        }

        ArrayList<ModelPassengerDetails> arPass = new ArrayList<ModelPassengerDetails>();
        // each slot takes the first matching saved passenger; the next search resumes after it
        int i = 0;
        for (int adult = 0; adult < noOfAdults; adult++) {
            ModelPassengerDetails data = new ModelPassengerDetails();
            data.setPassengerTypeString("Adult");
            // The guard compares the slot number with the size of the whole selection, not with
            // the number of matching passengers. With two saved passengers, a third adult slot
            // stays blank even though later slots could otherwise have matched.
            if (PassengerListAdapter.selectedPassengers != null && adult < PassengerListAdapter.selectedPassengers.size()) {
                boolean flag = true;
                int next = i;
                // The scan runs to the end of the list, and flag stops any later match from
                // overwriting the first one. Example: selected types 1, 0, 0 with two adults. The
                // first slot scans from 0, takes index 1 and sets next to 2. The second slot
                // starts at 2 and takes index 2. If a slot finds no match, next keeps the start
                // value, so the following slot scans the same range again.
                for (; i < PassengerListAdapter.selectedPassengers.size(); i++) {
                    if (PassengerListAdapter.selectedPassengers.get(i).getPassengerType().equals("0") && flag) {
                        flag = false;
                        data.setFirstName(PassengerListAdapter.selectedPassengers.get(i).getFirstName());
                        data.setLastName(PassengerListAdapter.selectedPassengers.get(i).getLastName());
                        data.setDob(PassengerListAdapter.selectedPassengers.get(i).getDob());
                        data.setGender(PassengerListAdapter.selectedPassengers.get(i).getGender());
                        data.setPassengerType(PassengerListAdapter.selectedPassengers.get(i).getPassengerType());
                        data.setTitleType(PassengerListAdapter.selectedPassengers.get(i).getTitleType());
                        next = i + 1;
                    }
                }
                i = next;
            }
            arPass.add(data);
        }


        // The index restarts at 0 for each passenger type, because it only advances past matches
        // of one type.
        i = 0;
        for (int child = 0; child < noOfChildren; child++) {
            ModelPassengerDetails data = new ModelPassengerDetails();
            data.setPassengerTypeString("Child");

            if (PassengerListAdapter.selectedPassengers != null && child < PassengerListAdapter.selectedPassengers.size()) {
                boolean flag = true;
                int next = i;
                for (; i < PassengerListAdapter.selectedPassengers.size(); i++) {
                    if (PassengerListAdapter.selectedPassengers.get(i).getPassengerType().equals("1") && flag) {
                        flag = false;
                        data.setFirstName(PassengerListAdapter.selectedPassengers.get(i).getFirstName());
                        data.setLastName(PassengerListAdapter.selectedPassengers.get(i).getLastName());
                        data.setDob(PassengerListAdapter.selectedPassengers.get(i).getDob());
                        data.setGender(PassengerListAdapter.selectedPassengers.get(i).getGender());
                        data.setPassengerType(PassengerListAdapter.selectedPassengers.get(i).getPassengerType());
                        data.setTitleType(PassengerListAdapter.selectedPassengers.get(i).getTitleType());
                        next = i + 1;
                    }
                }
                i = next;
            }
            arPass.add(data);
        }

        i = 0;
        for (int infants = 0; infants < noOfInfants; infants++) {
            ModelPassengerDetails data = new ModelPassengerDetails();
            data.setPassengerTypeString("Infant");
            if (PassengerListAdapter.selectedPassengers != null && infants < PassengerListAdapter.selectedPassengers.size()) {
                boolean flag = true;
                int next = i;
                for (; i < PassengerListAdapter.selectedPassengers.size(); i++) {
                    if (PassengerListAdapter.selectedPassengers.get(i).getPassengerType().equals("2") && flag) {
                        flag = false;
                        data.setFirstName(PassengerListAdapter.selectedPassengers.get(i).getFirstName());
                        data.setLastName(PassengerListAdapter.selectedPassengers.get(i).getLastName());
                        data.setDob(PassengerListAdapter.selectedPassengers.get(i).getDob());
                        data.setGender(PassengerListAdapter.selectedPassengers.get(i).getGender());
                        data.setPassengerType(PassengerListAdapter.selectedPassengers.get(i).getPassengerType());
                        data.setTitleType(PassengerListAdapter.selectedPassengers.get(i).getTitleType());
                        next = i + 1;
                    }
                }
                i = next;
            }
            arPass.add(data);
        }


        // bookFlight does not read arPass. It reads the entered values back from this ListView's
        // child views.
        PassengerDetailAdapter adapter = new PassengerDetailAdapter(arPass, mainActivity);
        mLvPassengerDetail.setAdapter(adapter);
        ProjectUtil.updateListViewHeight(mLvPassengerDetail);


    }

    /**
     * Finds every view, wires the toolbar icon, the submit button and the state spinner, and
     * starts the state-list request. onCreateView calls this before anything else touches these
     * views.
     */
    private void initiatizaVar(View view) {

        userFirstName = (EditText) view.findViewById(R.id.ET_FIRST_NAME);
        userLastName = (EditText) view.findViewById(R.id.ET_LAST_NAME);
        userCity = (EditText) view.findViewById(R.id.ET_City);
        userPincode = (EditText) view.findViewById(R.id.ET_Pincode);
        userPhoneNo = (EditText) view.findViewById(R.id.ET_MOB_NUM);
        userEmailId = (EditText) view.findViewById(R.id.ET_ADD_EMAIL);
        address = (EditText) view.findViewById(R.id.ET_Address);
        userState = (EditText) view.findViewById(R.id.state);
        empCode = (EditText) view.findViewById(R.id.ET_EMP_CODE);
        space = (FrameLayout) view.findViewById(R.id.space);

        ET_GSTIN_Number = (EditText) view.findViewById(R.id.ET_GSTIN_Number);
        ET_gst_Company_Name = (EditText) view.findViewById(R.id.ET_gst_Company_Name);
        ET_gst_Company_Email = (EditText) view.findViewById(R.id.ET_gst_Company_Email);
        ET_gst_Company_Pin_Code = (EditText) view.findViewById(R.id.ET_gst_Company_Pin_Code);


        stateList = (Spinner) view.findViewById(R.id.stateList);
        stateListHolder = (FrameLayout) view.findViewById(R.id.stateListHolder);

        voucherview = (CardView) view.findViewById(R.id.voucher_view);
        Voucher_no = (RadioButton) view.findViewById(R.id.voucher_view_No);
        Voucher_yes = (RadioButton) view.findViewById(R.id.voucher_view_yes);
        Rgvoucher = (RadioGroup) view.findViewById(R.id.rg_voucher);


        passengerdetail = (LinearLayout) view.findViewById(R.id.passenger_detail);
        summarydetail = (LinearLayout) view.findViewById(R.id.summary_detail);

        firstname = (TextView) view.findViewById(R.id.tv_first_name);
        lastname = (TextView) view.findViewById(R.id.tv_last_name);
        mobile = (TextView) view.findViewById(R.id.tv_mobile);
        email = (TextView) view.findViewById(R.id.tv_email);
        state = (TextView) view.findViewById(R.id.tv_state);
        btnok = (Button) view.findViewById(R.id.ok);
        btncancel = (Button) view.findViewById(R.id.cancel);

        summary_button = (LinearLayout) view.findViewById(R.id.summary_button);
        // The summary row and summary panel start hidden; submitclick shows them.
        summary_button.setVisibility(View.GONE);


        summarydetail.setVisibility(View.GONE);
        passengerdetail.setVisibility(View.VISIBLE);

        passenger_recycler = (RecyclerView) view.findViewById(R.id.rvPassenger);


        // Accounts whose UserType is not "user" see the booker name, address, pincode and city
        // fields. For "user" accounts, bookFlight skips checking these five fields.
        if (!Pref.getString(ActivityMain.context, "UserType").equals("user")) {
            userFirstName.setVisibility(View.VISIBLE);
            userLastName.setVisibility(View.VISIBLE);
            address.setVisibility(View.VISIBLE);
            userPincode.setVisibility(View.VISIBLE);
            userCity.setVisibility(View.VISIBLE);
        }

        // arrayStateList is still empty at this point. getStateList installs a new adapter over
        // the filled list when its response arrives.
        stateList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, arrayStateList));
        stateList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing any item clears the light red background that bookFlight sets while the
                // placeholder is chosen.
                stateList.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mLvPassengerDetail = (ListView) view.findViewById(R.id.lvExp);
        checkAccept = (CheckBox) view.findViewById(R.id.CHECKBOX_ACCEPT_TERMS);

        SpannableString s = new SpannableString(getString(R.string.accept_final_amount));


        // The icon belongs to the activity's toolbar, not to this fragment's layout. Here it is
        // shown with the add-passenger image and opens the saved passenger list.
        imgRecentSearch = (ImageView) mainActivity.findViewById(R.id.RECENT_SEARCH);
        imgRecentSearch.setVisibility(View.VISIBLE);
        imgRecentSearch.setImageResource(R.drawable.addpassenger48);
        imgRecentSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only while the activity is running. lastActiveFragment gets
                // the same 11 that onResume writes to activeFragment.
                if (ActivityMain.isRunning) {
                    ActivityMain.lastActiveFragment = 11;
                    ProjectUtil.replaceFragment(mainActivity, new FragmentPassengerList(), R.id.frame_layout, EnumAnimation.DOWN_TO_TOP);
                }
            }
        });

        checkAccept.setText(s);
        checkAccept.setMovementMethod(LinkMovementMethod.getInstance());
        database = new AirDatabase(mainActivity);
        btnSubmit = (Button) view.findViewById(R.id.BTN_SUBMIT_PASS);
        btnok = (Button) view.findViewById(R.id.ok);
        btncancel = (Button) view.findViewById(R.id.cancel);


        // A tap always starts with no OTP and a false OTP flag. OTP values reach the booking
        // later, through the OTP dialog calling bookcall.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookFlight("", false);
            }
        });
        modelGstDetails = new ModelGstDetails();

        // Starts the state-list request. Its result arrives later through Volley's listener, after
        // this method has returned.
        getStateList();
    }


    /*Book Ticket*/
    private void bookFlight(String otp, boolean createOTP) {

        // Checks the booker, GST and traveller fields, builds arrayListPassengerDetails from the
        // list's item views, and then hands off to v2bookcall or submitclick. Every check runs
        // even after an earlier one fails, so one tap marks all bad fields with red hints or
        // backgrounds. Any failure leaves allFieldsFilled false, which blocks the hand-off. The
        // fare-class list from FragmentOneWayFlight is copied into the GST model first.
        modelGstDetails.setRbdDetails(FragmentOneWayFlight.rbdDetailList.toArray(new RbdDetails[FragmentOneWayFlight.rbdDetailList.size()]));


        Activity activity = getActivity();
        new AirDatabase(activity).getAuthToken();
        new SharedPrefrenceAir(getContext()).getSignMap();


        UserDetails userDetail = new UserDetails();
        userDetail.setAddress1(address.getText().toString().trim());
        userDetail.setAddress2(Pref.getString(activity, "address2"));
        userDetail.setFirstName(userFirstName.getText().toString().trim());
        userDetail.setLastName(userLastName.getText().toString().trim());
        userDetail.setCity(userCity.getText().toString().trim());
        userDetail.setCountry(Pref.getString(activity, "country"));
        userDetail.setState(stateList.getSelectedItem().toString());
        userDetail.setPinCode(userPincode.getText().toString().trim());
        userDetail.setEmail(userEmailId.getText().toString().trim());
        userDetail.setMobileNo(userPhoneNo.getText().toString().trim());
        userDetail.setEmpCode(empCode.getText().toString().trim());

        // The state comes from the free-text field when that field is visible. autoFill hides it
        // and shows the spinner, so normally the spinner value is used.
        if (userState.getVisibility() == View.VISIBLE) {
            userDetail.setState(userState.getText().toString().trim());
        } else if (stateList.getVisibility() == View.VISIBLE) {
            userDetail.setState(stateList.getSelectedItem().toString());
        }
        // Starts true and is only ever set to false. A single failing check anywhere blocks the
        // booking.
        boolean allFieldsFilled = true;

        if (Pref.getString(activity, "UserType").equals("user")) {
            allFieldsFilled = true;
        } else {
            if (userFirstName.getText().toString().trim().length() > 0) {
                userFirstName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            } else {
                userFirstName.setHint("* First Name Required");
                userFirstName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                allFieldsFilled = false;
            }
            if (userLastName.getText().toString().trim().length() > 0) {
                userLastName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            } else {
                userLastName.setHint("* Last Name Required");
                userLastName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));

                allFieldsFilled = false;
            }
            if (address.getText().toString().trim().length() > 0) {
                address.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            } else {
                address.setHint("* Address Required");
                address.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                allFieldsFilled = false;
            }

            // City needs at least two characters after trimming: "Po" passes and "P" fails.
            if (userCity.getText().toString().trim().length() >= 2) {
                userCity.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            } else {
                userCity.setHint("* City Required");
                userCity.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));

                allFieldsFilled = false;
            }

            // Pincode must be exactly 6 characters long; no digit check is done here. "11000"
            // fails and "110001" passes.
            if (userPincode.getText().toString().trim().length() == 6) {
                userPincode.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            } else {
                userPincode.setHint("* Pincode Required");
                userPincode.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));

                allFieldsFilled = false;
            }

        }


        if (userState.getVisibility() == View.VISIBLE) {
            if (userState.getText().toString().trim().length() > 0) {
                userState.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            } else {
                userState.setHint("* State Required");
                userState.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));

                allFieldsFilled = false;
            }
        } else {
            // Compares the chosen item with SELECT_STATE. While the placeholder is still chosen,
            // the spinner turns light red and the booking is blocked.
            if (!stateList.getSelectedItem().toString().equals(SELECT_STATE)) {
                stateList.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            } else {
                stateList.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorLightRed));
                allFieldsFilled = false;
            }
        }

        if (TextUtils.isEmpty(userEmailId.getText().toString().trim()) ||
                !userEmailId.getText().toString().trim().matches("^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$")) {
            if (userEmailId.getText().toString().trim().length() <= 0) {
                userEmailId.setHint("* Email-Id Required");
            } else {
                showGeneraliseErrorDialog("Please enter valid email Id.");
            }
            userEmailId.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
            allFieldsFilled = false;
        } else {
            userEmailId.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
        }

        // The employee code is required only when setData made the field visible for an LTC
        // search.
        if (empCode.getVisibility() == View.VISIBLE) {
            if (empCode.getText().toString().trim().length() == 0) {
                empCode.setHint("* Employee Code Required");
                empCode.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                allFieldsFilled = false;
            }
        }

        // The phone number must be exactly 10 characters and must not start with 0. Failing input
        // is wiped so the red hint shows: "0987654321" is cleared for its leading zero, and a
        // 9-digit number is cleared as too short.
        if (userPhoneNo.getText().toString().trim().length() == 10) {
            if (userPhoneNo.getText().toString().trim().startsWith("0")) {
                userPhoneNo.setText("");
                userPhoneNo.setHint("* Phone-No should not start with 0.");
                userPhoneNo.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                allFieldsFilled = false;
            } else
                userPhoneNo.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
        } else {

            userPhoneNo.setText("");
            userPhoneNo.setHint("* Phone-No Required");
            userPhoneNo.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));

            allFieldsFilled = false;
        }


        // Any non-empty GST field, checked untrimmed, turns on the whole block. The checks form
        // one else-if chain, so each tap marks and clears only the first failing field, in this
        // order: GSTIN presence, GSTIN format, company name, company email presence, email format,
        // then pin length.
        if (!TextUtils.isEmpty(ET_GSTIN_Number.getText().toString()) || !TextUtils.isEmpty(ET_gst_Company_Name.getText().toString()) || !TextUtils.isEmpty(ET_gst_Company_Email.getText().toString()) || !TextUtils.isEmpty(ET_gst_Company_Pin_Code.getText().toString()))

        {

            if (ET_GSTIN_Number.getText().toString().trim().length() == 0) {
                ET_GSTIN_Number.setText("");
                ET_GSTIN_Number.setHint("* GSTIN Number Can't be blank");
                ET_GSTIN_Number.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                allFieldsFilled = false;
            } else if (!ET_GSTIN_Number.getText().toString().trim().matches("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$")) {
                ET_GSTIN_Number.setText("");

                ET_GSTIN_Number.setHint("* GSTIN Number is Invalid");
                ET_GSTIN_Number.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                allFieldsFilled = false;
            } else if (ET_gst_Company_Name.getText().toString().trim().length() == 0) {
                ET_gst_Company_Name.setText("");
                ET_gst_Company_Name.setHint("* Company Name Can't be blank");
                ET_gst_Company_Name.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                allFieldsFilled = false;
            } else if (ET_gst_Company_Email.getText().toString().trim().length() == 0) {

                ET_gst_Company_Email.setText("");
                ET_gst_Company_Email.setHint("* Email-Id Can't be blank");
                ET_gst_Company_Email.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                allFieldsFilled = false;
            } else if (!Patterns.EMAIL_ADDRESS.matcher(ET_gst_Company_Email.getText().toString().trim()).matches()) {
                ET_gst_Company_Email.setText("");
                ET_gst_Company_Email.setHint("* Email-Id is Invalid");
                ET_gst_Company_Email.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                allFieldsFilled = false;

            } else if (ET_gst_Company_Pin_Code.getText().toString().trim().length() != 6) {
                ET_gst_Company_Pin_Code.setText("");
                ET_gst_Company_Pin_Code.setHint("* Enter 6 digits valid Pin code");
                ET_gst_Company_Pin_Code.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                allFieldsFilled = false;
            } else {
                // The values reach modelGstDetails only when every GST field passes. On a failed
                // GST block the model keeps whatever it already held; an empty one clears it.
                gstFlag = true;
                gstInNumber = ET_GSTIN_Number.getText().toString().trim();
                gstCompanyName = ET_gst_Company_Name.getText().toString().trim();
                gstEmailId = ET_gst_Company_Email.getText().toString().trim();
                gstPinCode = ET_gst_Company_Pin_Code.getText().toString().trim();


                modelGstDetails.setGstflag(gstFlag);
                modelGstDetails.setGstNumber(gstInNumber);
                modelGstDetails.setCompanyName(gstCompanyName);
                modelGstDetails.setEmailid(gstEmailId);
                modelGstDetails.setGstPin(gstPinCode);
            }
        } else {
            // With all four GST fields empty, the model is reset to no GST, so GST details deleted
            // between taps are not sent.
            gstFlag = false;
            gstInNumber = "";
            gstCompanyName = "";
            gstEmailId = "";
            gstPinCode = "";
            modelGstDetails.setGstflag(gstFlag);
            modelGstDetails.setGstNumber(gstInNumber);
            modelGstDetails.setCompanyName(gstCompanyName);
            modelGstDetails.setEmailid(gstEmailId);
            modelGstDetails.setGstPin(gstPinCode);
        }


        // Rebuilt on every tap and kept in a field, because bookcall, the OTP dialog, repriceAgain
        // and initializeRecyclerView use it after this method returns.
        arrayListPassengerDetails = new ArrayList<PassengerDetails>();
        ArrayList<String> allAdults = new ArrayList<>();
        ArrayList<String> allChilds = new ArrayList<>();
        ArrayList<String> allInfants = new ArrayList<>();

        ListView l1 = mLvPassengerDetail;


        // read each passenger form straight from the list item's view hierarchy
        for (int ilistview = 0; ilistview < l1.getChildCount(); ilistview++) {
            // Each cast depends on the exact child order of the passenger item layout. The card's
            // inner layout holds the type header at 0, the name block at 2, passport number and
            // country at 3, and passport dates at 4. Changing that layout without changing these
            // indexes breaks submission with ClassCastException or NullPointerException.
            // getChildCount counts only the rows currently attached to the ListView, and only
            // those rows are read.
            LinearLayout itemLayout = (LinearLayout) l1.getChildAt(ilistview);
            CardView cardView = (CardView) itemLayout.getChildAt(0);
            LinearLayout linearLayout1 = (LinearLayout) cardView.getChildAt(0);

            // passenger type header
            LinearLayout passs_type_title_layout = (LinearLayout) linearLayout1.getChildAt(0);

            TextView passeng_header_text = (TextView) passs_type_title_layout.getChildAt(0);

            LinearLayout fnamemnameLayout = (LinearLayout) linearLayout1.getChildAt(2);
            LinearLayout mainLayout2nd_first = (LinearLayout) fnamemnameLayout.getChildAt(0);

            LinearLayout mainLayout2nd_sec = (LinearLayout) fnamemnameLayout.getChildAt(1);
            RadioGroup radioGroup = (RadioGroup) mainLayout2nd_first.getChildAt(0);

            RadioButton male_radiobtn = (RadioButton) radioGroup.getChildAt(0);
            // The three gender buttons sit at positions 0, 2 and 4 of the group, with other views
            // in between.
            RadioButton female_radiobtn = (RadioButton) radioGroup.getChildAt(2);
            RadioButton other_radiobtn = (RadioButton) radioGroup.getChildAt(4);

            FrameLayout frameLayout_firstName = (FrameLayout) mainLayout2nd_first.getChildAt(1);
            AutoCompleteTextView firstName = (AutoCompleteTextView) frameLayout_firstName.getChildAt(0);
            FrameLayout frameLayout_lastName = (FrameLayout) mainLayout2nd_first.getChildAt(2);
            AutoCompleteTextView lastname = (AutoCompleteTextView) frameLayout_lastName.getChildAt(0);

            LinearLayout passport_country_dtissue_dtexpiry = (LinearLayout) linearLayout1.getChildAt(3);
            Spinner countrySpinner = (Spinner) (((RelativeLayout) passport_country_dtissue_dtexpiry.getChildAt(1)).getChildAt(1));
            AutoCompleteTextView passport = (AutoCompleteTextView) (passport_country_dtissue_dtexpiry.getChildAt(0));
            LinearLayout dtissue_dtexpiry = (LinearLayout) linearLayout1.getChildAt(4);
            TextView dt_of_issue = (TextView) (((LinearLayout) dtissue_dtexpiry.getChildAt(0)).getChildAt(1));
            TextView dt_of_expiry = (TextView) (((LinearLayout) dtissue_dtexpiry.getChildAt(1)).getChildAt(1));

            PassengerDetails passengerDetailsadd = new PassengerDetails();

            //first checking blank input
            String firstname_trimText = firstName.getText().toString().replaceAll("^\\s+", "");
            // Only leading whitespace is removed for this check, but the stored first name is
            // fully trimmed.
            if (firstname_trimText.length() > 0) {

                if (firstname_trimText.length() > 0) {
                    passengerDetailsadd.setFirstName(firstName.getText().toString().trim());
                    firstName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    firstName.setError("First and Middle Name should be minimum 1 character long");
                    allFieldsFilled = false;
                }

            } else {
                firstName.setHint("* First and Middle Name Required");
                firstName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                allFieldsFilled = false;
            }
            // trimText also keeps trailing spaces. It feeds the length limit and the duplicate key
            // below, not the stored last name.
            String trimText = lastname.getText().toString().replaceAll("^\\s+", "");
            if (lastname.getText().toString().trim().length() > 0) {
                // In GDS mode a last name needs at least two characters after trimming; otherwise
                // one character is enough.
                if (AppController.GDS) {
                    if (lastname.getText().toString().trim().length() > 1) {
                        passengerDetailsadd.setLastName(lastname.getText().toString().trim());
                        lastname.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                    } else {
                        lastname.setError("Last Name should be minimum 2 character long");
                        allFieldsFilled = false;
                    }

                } else {

                    if (lastname.getText().toString().trim().length() > 0) {
                        passengerDetailsadd.setLastName(lastname.getText().toString().trim());
                        lastname.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                    } else {
                        lastname.setError("Last Name should be minimum 1 character long");
                        allFieldsFilled = false;
                    }
                }

            } else {
                lastname.setHint("* Last Name Required ");
                // When the first name is present and only the last name is missing, a dialog also
                // suggests repeating the first name.
                if (firstname_trimText.length() > 0) {
                    showGeneraliseErrorDialog("You can enter same value in first name and last name if your valid ID proof has single word name.");
                }
                lastname.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                allFieldsFilled = false;
            }
            // The limit counts both names after removing only leading spaces, so trailing spaces
            // count. Names of 30 and 21 characters give 51 and fail, while 30 and 20 pass.
            if ((firstname_trimText.length() + trimText.length()) > 50) {

                showGeneraliseErrorDialog("Name more than 50 characters is not allowed.");


                allFieldsFilled = false;
            }

            // passport details for international flights

            if (FragmentPlanner.data.getIsInternational().equals("true")) {

                PassportInfo passportInfo = new PassportInfo();
                if (passport.getText().toString().trim().length() > 0) {
                    passportInfo.setNo(passport.getText().toString().trim());
                    passport.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    passport.setHint("* Passport Required");
                    passport.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                    allFieldsFilled = false;
                }

                // Any country in the spinner is accepted, and its background is reset to white on
                // every pass.
                passportInfo.setCountry(countrySpinner.getSelectedItem().toString());
                countrySpinner.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.white));

                // The placeholder text "Issue Date" means nothing was picked. A picked date's text
                // is reordered from day/middle/year to year-middle-day. A parse failure is only
                // logged: the date stays unset while the field is not flagged and allFieldsFilled
                // is unchanged.
                if (!dt_of_issue.getText().toString().trim().equals("Issue Date")) {
                    try {
                        passportInfo.setIssueDate(new SimpleDateFormat("yyyy-mm-dd").format(new SimpleDateFormat("dd/mm/yyyy").parse(dt_of_issue.getText().toString().trim())));

                    } catch (Exception ex) {
                        Log.e("FragmentaddPassenger", ex.getMessage(), ex);
                    }
                    dt_of_issue.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    dt_of_issue.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorLightRed));
                    allFieldsFilled = false;
                }
                // Same rule as the issue date, with "Expire Date" as the placeholder meaning
                // nothing was picked.
                if (!dt_of_expiry.getText().toString().trim().equals("Expire Date")) {
                    try {
                        passportInfo.setExpiryDate(new SimpleDateFormat("yyyy-mm-dd").format(new SimpleDateFormat("dd/mm/yyyy").parse(dt_of_expiry.getText().toString().trim())));


                    } catch (Exception ex) {
                        Log.e("FragmentaddPassenger", ex.getMessage(), ex);
                    }
                    dt_of_expiry.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    dt_of_expiry.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorLightRed));
                    allFieldsFilled = false;
                }
                passengerDetailsadd.setPassportinfo(passportInfo);
            }


            // checking for duplicate pax
            if (passeng_header_text.getText().toString().equalsIgnoreCase("Adult")) {
                // Duplicate keys are first name plus last name joined with no separator, kept in
                // separate lists per passenger type. Two adults with first name Sam and last name
                // Lee flag the second one, while an adult and a child with that name do not. A
                // header other than the three known types gets no passenger type.
                passengerDetailsadd.setPassengerType("0");
                if (allAdults.contains(firstname_trimText + trimText)) {
                    firstName.setError("Duplicate entry found");
                    allFieldsFilled = false;
                }
                allAdults.add(firstname_trimText + trimText);

            } else if (passeng_header_text.getText().toString().equalsIgnoreCase("Child")) {
                passengerDetailsadd.setPassengerType("1");

                if (allChilds.contains(firstname_trimText + trimText)) {
                    firstName.setError("Duplicate entry found");
                    allFieldsFilled = false;
                }
                allChilds.add(firstname_trimText + trimText);

            } else if (passeng_header_text.getText().toString().equalsIgnoreCase("Infant")) {
                passengerDetailsadd.setPassengerType("2");
                if (allInfants.contains(firstname_trimText + trimText)) {
                    firstName.setError("Duplicate entry found");
                    allFieldsFilled = false;
                }
                allInfants.add(firstname_trimText + trimText);

            }


            // Male sends gender 0 and title 0; female sends 1 and 1; the third button sends gender
            // 1 with title 2. With none checked, the group turns red and a toast asks for a title.
            if (male_radiobtn.isChecked()) {
                passengerDetailsadd.setGender("0");
                passengerDetailsadd.setTitleType("0");
            } else if (female_radiobtn.isChecked()) {
                passengerDetailsadd.setGender("1");
                passengerDetailsadd.setTitleType("1");
            } else if (other_radiobtn.isChecked()) {

                passengerDetailsadd.setGender("1");
                passengerDetailsadd.setTitleType("2");

            } else {

                radioGroup.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.holo_red_dark));
                Toast.makeText(activity, "Please select title", Toast.LENGTH_SHORT).show();
                allFieldsFilled = false;
            }

            LinearLayout mainLayout2nd_sec_child = mainLayout2nd_sec;
            // The date of birth is read from the second name block and is checked only while that
            // block is visible.
            TextView dob = (TextView) ((FrameLayout) mainLayout2nd_sec_child.getChildAt(0)).getChildAt(1);

            if (mainLayout2nd_sec_child.getVisibility() == View.VISIBLE) {
                // Either placeholder text counts as missing. After a miss the text becomes the
                // second placeholder, which is why both are tested on the next tap.
                if (!dob.getText().equals("Date of birth") && !dob.getText().equals("* Date of birth required")) {
                    dob.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                    try {
                        passengerDetailsadd.setDob(new SimpleDateFormat("yyyy-mm-dd").format(new SimpleDateFormat("dd/mm/yyyy").parse(dob.getText().toString().trim())));
                    } catch (ParseException ex) {
                        Log.e("FragmentaddPassenger", ex.getMessage(), ex);
                    }

                } else {
                    dob.setTextColor(ContextCompat.getColor(activity, android.R.color.holo_red_dark));
                    dob.setText("* Date of birth required");
                    allFieldsFilled = false;

                }


            }
            AutoCompleteTextView email = (AutoCompleteTextView) ((FrameLayout) mainLayout2nd_first.getChildAt(3)).getChildAt(0);
            AutoCompleteTextView mobile = (AutoCompleteTextView) ((FrameLayout) mainLayout2nd_first.getChildAt(4)).getChildAt(0);


            AutoCompleteTextView address = (AutoCompleteTextView) ((FrameLayout) mainLayout2nd_first.getChildAt(5)).getChildAt(0);
            //set contact info here...
            ContactInfo contactInfoadd = new ContactInfo();
            // The email must pass both the platform pattern in isValidEmail and Validation's check
            // returning "SUCCESS" before it is stored.
            if (email.getText().toString().length() > 0 && isValidEmail(email.getText().toString())) {
                if (Validation.getInstance().getEmailValidation(email.getText().toString().trim()).equalsIgnoreCase("SUCCESS")) {
                    contactInfoadd.setEmailid(email.getText().toString().trim());
                    email.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    email.setError("* Email-Id Required");
                    email.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                    allFieldsFilled = false;
                }
            } else {
                email.setHint("* Email-Id Required");
                email.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                allFieldsFilled = false;
            }
            // The untrimmed length must be exactly 10, so a leading or trailing space fails the
            // check even when ten digits are present.
            if (mobile.getText().toString().length() == 10) {
                contactInfoadd.setMobileNo(mobile.getText().toString().trim());
                mobile.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            } else {
                mobile.setHint("* Valid Mobile Number Required");
                mobile.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));

                allFieldsFilled = false;
            }

            // The contact address is optional and is sent as empty text when blank.
            if (address.getText().toString().length() > 0) {
                contactInfoadd.setAddress(address.getText().toString().trim());
            } else {
                contactInfoadd.setAddress("");
            }

            /***********Defence **********/
            LinearLayout mainLayout2nd_third = (LinearLayout) mainLayout2nd_first.getChildAt(6);
            AutoCompleteTextView defe_code = (AutoCompleteTextView) mainLayout2nd_third.getChildAt(0);
            LinearLayout defe_issue_exp = (LinearLayout) mainLayout2nd_third.getChildAt(1);

            LinearLayout defe_issue = (LinearLayout) defe_issue_exp.getChildAt(0);
            LinearLayout defe_exp = (LinearLayout) defe_issue_exp.getChildAt(1);

            TextView defe_issue_date_tv = (TextView) defe_issue.getChildAt(1);
            TextView defe_exp_date_tv = (TextView) defe_exp.getChildAt(1);

            // Defence code and dates are required only while their block is visible; a hidden
            // block sends empty values. These dates are sent as entered, without reformatting.
            if (mainLayout2nd_third.getVisibility() == View.VISIBLE) {
                if (defe_code.getText().toString().length() > 0) {
                    passengerDetailsadd.setDefStaffCode(defe_code.getText().toString().trim());
                    defe_code.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    defe_code.setError("* Defence Staff Code field Required");
                    allFieldsFilled = false;
                }
                if (defe_issue_date_tv.getText().toString().length() > 0) {
                    passengerDetailsadd.setDefIssueDate(defe_issue_date_tv.getText().toString().trim());
                    defe_issue_date_tv.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    defe_issue_date_tv.setError("* Defence Staff Code Issue date Required");
                    allFieldsFilled = false;
                }
                if (defe_exp_date_tv.getText().toString().length() > 0) {
                    passengerDetailsadd.setDefExpDate(defe_exp_date_tv.getText().toString().trim());
                    defe_exp_date_tv.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    defe_exp_date_tv.setError("* Defence Staff Code Expiry Required");
                    allFieldsFilled = false;
                }

            } else {
                passengerDetailsadd.setDefStaffCode("");
                passengerDetailsadd.setDefIssueDate("");
                passengerDetailsadd.setDefExpDate("");
            }
            /***********Ltc **********/
            LinearLayout ltc_main = (LinearLayout) mainLayout2nd_first.getChildAt(7);
            AutoCompleteTextView employeeid = (AutoCompleteTextView) ltc_main.getChildAt(0);
            AutoCompleteTextView employee_department = (AutoCompleteTextView) ltc_main.getChildAt(1);

            // LTC employee ID and department are required only while that block is visible. eType
            // and BookData.eType are overwritten for every passenger, so after the loop they
            // reflect the last form read.
            if (ltc_main.getVisibility() == View.VISIBLE) {
                if (employeeid.getText().toString().length() > 0) {
                    passengerDetailsadd.seteTypeId(employeeid.getText().toString().trim());
                    employeeid.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    employeeid.setError("* Employee ID field Required");
                    allFieldsFilled = false;
                }

                if (employee_department.getText().toString().length() > 0) {
                    passengerDetailsadd.seteTypeDep(employee_department.getText().toString().trim());
                    employee_department.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    employee_department.setError("* Employee Department field Required");
                    allFieldsFilled = false;
                }

                eType = "true";
                BookData.eType = "true";
            } else {
                eType = "0";
                BookData.eType = "0";

            }
            // The passenger is added even when some of its checks failed. Only allFieldsFilled
            // stops the booking.
            passengerDetailsadd.setContactInfo(contactInfoadd);

            arrayListPassengerDetails.add(passengerDetailsadd);
        }

        // The first submit that finds both a credit shell request and a response in the singleton
        // marks the credit shell as pending. isCreditShellSecondTime then keeps later submits on
        // this instance from raising the flag again.
        if (PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellRequest() != null && PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellResponse() != null && !isCreditShellSecondTime) {
            isCreditShellTrue = true;
            isCreditShellSecondTime = true;
            BookData.isCreditShellTrue = true;
            BookData.isCreditShellSecondTime = isCreditShellSecondTime;
        }

        String baseFareAmount = FragmentOneWayFlight.data.getLstFareDetails()[0].getTotal();


        bookingCategory = "0";
        // Without the terms box checked, nothing is sent, even when every field is valid. With
        // V2flag set, v2bookcall sends the passenger data at once; otherwise submitclick only
        // shows a summary, and booking waits for its confirm button.
        if (allFieldsFilled) {

            if (checkAccept.isChecked()) {
                if (AppController.V2flag) {
                    v2bookcall(false, arrayListPassengerDetails);
                } else {
                    submitclick(otp, createOTP, arrayListPassengerDetails);
                }
            } else {
                new AlertDialogUtil(mainActivity,
                        "Kindly accept the terms & conditions", mainActivity.getResources().getString(R.string.ADD_PASS_ERROR_TITLE_TEXT),
                        0).generateAlert();
            }


        } else {
            Toast.makeText(getActivity(), "Fields Required", Toast.LENGTH_SHORT).show();

        }


    }


    private boolean checkCouponVoucherApplied() {
        // Also writes the result to BookData.ischeckapplied, on both outcomes.
        if (voucherview.getVisibility() == View.VISIBLE && (Rgvoucher.getCheckedRadioButtonId() == R.id.voucher_view_yes)) {
            BookData.ischeckapplied = true;
            return true;
        } else {
            BookData.ischeckapplied = false;
            return false;
        }
    }


    /**
     * Set by repriceAgain after a successful reprice and sent as the price-change flag in every
     * later book request. Nothing in this class sets it back to false.
     */
    boolean priceChange = false;

    private void showTermsCondition(String url) {
        // Opens a full-screen dialog that shows the given URL in a WebView, with JavaScript on and
        // file and content access off. The progress bar is stored in a field because
        // MyWebViewClient toggles it while pages load.
        lObjDialogShowFlightDetails = new Dialog(mainActivity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        mainActivity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lObjDialogShowFlightDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lObjDialogShowFlightDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
        lObjDialogShowFlightDetails.setContentView(R.layout.web_view_terms_condition);
        WebView web = (WebView) lObjDialogShowFlightDetails.findViewById(R.id.terms_condition_webView);
        Button BTN_OK_TERMS_Cancel = (Button) lObjDialogShowFlightDetails.findViewById(R.id.BTN_CANCEL_TERMS);
        progressBar = (ProgressBar) lObjDialogShowFlightDetails.findViewById(R.id.terms_progressBar);
        web.getSettings().setAllowContentAccess(false);
        web.getSettings().setAllowFileAccess(false);
        web.getSettings().setJavaScriptEnabled(true);
        MyWebViewClient mywebview = new MyWebViewClient();
        web.setWebViewClient(mywebview);
        web.clearHistory();
        web.clearCache(true);
        web.loadUrl(url);
        web.getSettings().setLoadWithOverviewMode(true);
        BTN_OK_TERMS_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lObjDialogShowFlightDetails.cancel();
            }
        });

        lObjDialogShowFlightDetails.show();
    }

    /**
     * Keeps link navigation inside the dialog's WebView and shows the progress bar from page start
     * until page finish. It reads the progressBar field, so it depends on showTermsCondition
     * having set that field first.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true makes every link open in this same WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

    }

    /**
     * Time this fragment instance was created. isValidCurrentScreenSession measures the screen's
     * age from it, and it is not reset when the screen resumes.
     */
    Date openDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openDate = new Date();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this screen as active in ActivityMain each time it resumes, and reports the screen
        // view for tracking.
        ActivityMain.activeFragment = 11;

        AppController.getInstance().trackScreenView("Add Passenger Screen");

    }


    /*Auto Fill Contact Info*/
    private void autoFill() {
        // Fills the booker fields from saved preferences and switches the state input to the
        // spinner. onCreateView calls this right after initiatizaVar, so all the fields already
        // exist.
        String first_name = Pref.getString(getActivity(), "firstName");
        String last_name = Pref.getString(getActivity(), "lastName");
        String mobileNo = Pref.getString(getActivity(), "mobileNo");
        String emailId = Pref.getString(getActivity(), "email");

        String address1 = Pref.getString(getActivity(), "address1");
        String address2 = Pref.getString(getActivity(), "address2");

        String pincode = Pref.getString(getActivity(), "pinCode");
        String city = Pref.getString(getActivity(), "city");
        // Names longer than 26 characters trigger a warning, but they are still filled in
        // unchanged; nothing here shortens them.
        if (Pref.getString(getActivity(), "firstName").length() > 26 || Pref.getString(getActivity(), "lastName").length() > 26) {
            showNameExceedsPopup();
        }
        userFirstName.setText(first_name);
        userLastName.setText(last_name);
        userPhoneNo.setText(mobileNo);
        userEmailId.setText(emailId);
        // Only the first address line goes into the field; the second is sent from preferences.
        address.setText(address1);
        userPincode.setText(pincode);
        userCity.setText(city);

        // Showing the spinner and hiding the text field makes bookFlight check and send the
        // spinner's choice.
        stateList.setVisibility(View.VISIBLE);
        stateListHolder.setVisibility(View.VISIBLE);
        userState.setVisibility(View.GONE);
    }

    /**
     * Always "0" in this class; bookFlight, bookcall and v2bookcall reset it before each request.
     */
    private String bookingCategory = "0";

    /**
     * "Yes" reprices at the new fare and then books again. "No" closes the dialog and clears
     * secondClick.
     */
    private void showPriceChangeDialog(final String baseFareAmount) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        repriceAgain(baseFareAmount);
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        dialog.dismiss();
                        secondClick = false;
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMain.context);
        builder.setMessage("Price changed, Are you sure to continue?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    /*Reprice Services Before Booking Request*/
    private void repriceAgain(final String baseFareAmount) {

        // Sends a fresh reprice for the same search and segment, using the new fare the server
        // reported, and on success books again with the passenger list from the last submit.
        // isMilitary is the text "true" for government searches and "0" otherwise.
        String isMilitary = "0";
        if (FragmentPlanner.isGov)
            isMilitary = "true";
        Context context = ActivityMain.context;
        String authToken = new AirDatabase(context).getAuthToken();

        // GST values are this screen's, as the last submit read them; the GST pin set then stays.
        modelGstDetails.setGstflag(gstFlag);
        modelGstDetails.setGstNumber(gstInNumber);
        modelGstDetails.setCompanyName(gstCompanyName);
        modelGstDetails.setEmailid(gstEmailId);

        // One-element key array for the single segment being repriced.
        String[] segKey = new String[]{FragmentOneWayFlight.flightForReprice.getKey()};


        modelGstDetails.setRbdDetails(FragmentOneWayFlight.rbdDetailList.toArray(new RbdDetails[FragmentOneWayFlight.rbdDetailList.size()]));

        NetworkingUtils.showProgress(getActivity());


        Networking.repriceOneWay(baseFareAmount, FragmentPlanner.data.getSearchKey(), segKey, FragmentPlanner.data.getIsInternational(), modelGstDetails, isMilitary, bookingCategory, authToken, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                AppLogger.d("Response", response.toString());

                NetworkingUtils.dismissProgress();


                Gson gson = new Gson();
                PojoOneWayReprice pojoOneWayReprice = gson.fromJson(response.toString(), PojoOneWayReprice.class);

                // On SUCCESS, the returned sign map and type base are saved and the repriced data
                // replaces FragmentOneWayFlight.data. priceChange then marks the next book request
                // as a price-change retry. secondClick is cleared just before bookcall so that
                // bookcall's guard lets the request through.
                if (pojoOneWayReprice.getStatus().equalsIgnoreCase("SUCCESS")) {

                    try {
                        JSONObject dataObject = new JSONObject(response.toString()).getJSONObject("data");

                        SharedPrefrenceAir sharedPrefrenceAir = new SharedPrefrenceAir(getContext());

                        if (dataObject.has("signMap")) {
                            sharedPrefrenceAir.setSignMap(dataObject.getJSONObject("signMap").toString());
                            AppLogger.e("signMap ", sharedPrefrenceAir.getSignMap());
                        }

                        JSONArray typeBaseArray = dataObject.optJSONArray("typeBase");
                        // An absent or empty type base clears the stored value, so a type base
                        // from an earlier response is not reused.
                        if (typeBaseArray != null && typeBaseArray.length() > 0) {
                            sharedPrefrenceAir.setTypeBase(dataObject.getJSONArray("typeBase").toString());
                            AppLogger.e("typeBase", sharedPrefrenceAir.getTypeBase());
                        } else {
                            sharedPrefrenceAir.setTypeBase(null);
                        }

                    } catch (JSONException ex) {
                        Log.e("FragmentaddPassenger", ex.getMessage(), ex);
                    }


                    FragmentOneWayFlight.data = pojoOneWayReprice.getData();
                    priceChange = true;
                    secondClick = false;

                    bookcall("", false, arrayListPassengerDetails);

                } else if (pojoOneWayReprice.getStatus().equalsIgnoreCase("LOGOUT")) {

                    // A LOGOUT status shows the logout alert and leaves secondClick unchanged.
                    ProjectUtil.showlogoutalert(ActivityMain.context);
                } else {
                    // Any other status clears secondClick, so the user can submit again, and shows
                    // the server's message.
                    secondClick = false;
                    Toast.makeText(ActivityMain.context, pojoOneWayReprice.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every network failure clears secondClick. A 500 status shows a server-error
                // toast; any other status, or no response at all, shows the no-internet alert.
                secondClick = false;
                AppLogger.d("Response", String.valueOf(error.getMessage()));
                if (error.networkResponse != null) {
                    int statusCode = error.networkResponse.statusCode;
                    if (statusCode == 500) {
                        NetworkingUtils.dismissProgress();
                        Toast.makeText(ActivityMain.context, "Internal Server error", Toast.LENGTH_LONG).show();
                    } else {
                        NetworkingUtils.dismissProgress();
                        AppLogger.d("Response", String.valueOf(error.getMessage()));
                        NetworkingUtils.noInternetAccess(ActivityMain.context);
                    }
                } else {
                    NetworkingUtils.dismissProgress();
                    AppLogger.d("Response", String.valueOf(error.getMessage()));
                    NetworkingUtils.noInternetAccess(ActivityMain.context);
                }

            }
        });
    }


    /*Show Name Exceed popup*/
    private void showNameExceedsPopup() {
        // Non-cancelable dialog with a single OK button that only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("First Name & Last Name in Contact Information can't be more than 26 characters Long, Please change accordingly.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });


        AlertDialog alert = builder.create();
        alert.show();

    }


    /**
     * Employee-type flag sent with book requests: "true" when the last passenger form read had its
     * LTC block visible, "0" otherwise.
     */
    private String eType = "0";

    /**
     * True while an OTP or booking request started through bookcall or createOTP is under way.
     * bookcall ignores repeat taps while it is set.
     */
    boolean secondClick = false;

    /**
     * Coupons sent by v2bookcall: validcoupon when the voucher is applied, otherwise null.
     */
    private List<ModelValidCoupon> validCouponList;

    private void showOTPdialog(String message) {
        // Has two modes, chosen by comparing message with string resources. The send-OTP message
        // shows no input box, and its button calls createOTP. Any other message shows the input
        // box and a validate button; the validate-error message also shows the red error line. The
        // dialog is set non-cancelable, so only its buttons close it.
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(ActivityMain.context);
        View mView = layoutInflaterAndroid.inflate(R.layout.dialog_otp, null);
        final AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(ActivityMain.context);

        alertDialogBuilderUserInput.setView(mView);

        final EditText userInputDialogEditText = (EditText) mView.findViewById(R.id.editTextDialogUserInput);
        final TextView tv_send_otp = (TextView) mView.findViewById(R.id.tv_send_otp);
        final TextView tv_send_otp_error = (TextView) mView.findViewById(R.id.tv_send_otp_error);
        tv_send_otp_error.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(message) && message.equalsIgnoreCase(getActivity().getResources().getString(R.string.guest_user_msg_book_ticket_send_otp))) {
            userInputDialogEditText.setVisibility(View.GONE);
            tv_send_otp.setText(getActivity().getResources().getString(R.string.guest_user_msg_book_ticket_send_otp));
            alertDialogBuilderUserInput
                    .setCancelable(false)
                    .setPositiveButton(getActivity().getResources().getString(R.string.guest_user_cancel_ticket_send_otp_button_lbl), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogBox, int id) {
                            // Asks the server for an OTP again, then cancels this dialog.
                            createOTP();
                            dialogBox.cancel();
                        }
                    });
        } else {
            userInputDialogEditText.setVisibility(View.VISIBLE);
            tv_send_otp.setText(getActivity().getResources().getString(R.string.guest_user_msg_book_ticket_validate_otp));
            if (!TextUtils.isEmpty(message) && message.equalsIgnoreCase(getActivity().getResources().getString(R.string.guest_user_book_ticket_validate_otp_error))) {
                tv_send_otp_error.setVisibility(View.VISIBLE);
            }
            alertDialogBuilderUserInput
                    .setCancelable(false)
                    .setPositiveButton(getActivity().getResources().getString(R.string.guest_user_cancel_ticket_validate_otp_button_lbl), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogBox, int id) {
                            // A non-empty OTP goes to bookcall with the credit shell flag true.
                            // That makes bookcall skip the guest OTP branch and send the booking
                            // with this OTP. An empty entry reopens the dialog in error mode and
                            // shows a toast.
                            if (!TextUtils.isEmpty(userInputDialogEditText.getText().toString())) {
                                bookcall(userInputDialogEditText.getText().toString(), true, arrayListPassengerDetails);
                                dialogBox.cancel();
                            } else {
                                showOTPdialog(getActivity().getResources().getString(R.string.guest_user_book_ticket_validate_otp_error));
                                Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.guest_user_error_msg_cancel_ticket_validate_otp), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            alertDialogBuilderUserInput
                    .setCancelable(false)
                    .setNegativeButton(getActivity().getResources().getString(R.string.guest_user_cancel_ticket_cancel_button_lbl), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogBox, int id) {
                            // Cancelling clears secondClick, so the booking can be started again.
                            secondClick = false;
                            dialogBox.cancel();
                        }
                    });
        }
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilderUserInput.create();

        // show it
        alertDialog.show();
    }

    private void createOTP() {
        // Asks whether an OTP is needed, then either opens the dialog to enter it or books at
        // once. secondClick is set before sending and cleared before the direct bookcall, so
        // bookcall's own guard does not block that booking.
        secondClick = true;
        String authToken = new AirDatabase(getActivity().getApplicationContext()).getAuthToken();
        NetworkingUtils.showProgress(getActivity());

        Networking.createOTP(authToken, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NetworkingUtils.dismissProgress();
                if (response != null) {
                    try {
                        if (response.get("status").equals("SUCCESS")) {
                            String isOTPRequired = response.get("data").toString();
                            // A data value of "false", in any letter case, means no OTP is needed.
                            // Any other value opens the dialog with the server's message, and that
                            // message picks the dialog's send or validate mode.
                            if (!isOTPRequired.equalsIgnoreCase("false")) {
                                String msg = "";
                                if (!TextUtils.isEmpty(response.get("message").toString())) {
                                    msg = response.get("message").toString();
                                }
                                showOTPdialog(msg);
                                secondClick = false;
                            } else {
                                secondClick = false;
                                //call directly booking webservice
                                bookcall("", false, arrayListPassengerDetails);
                            }

                        } else {
                            // A non-SUCCESS status shows the server's message in a dialog whose OK
                            // button navigates back.
                            showDialog(response.get("message").toString());
                        }
                    } catch (JSONException e) {
                        // A response that cannot be read clears secondClick and shows a
                        // server-error toast.
                        e.printStackTrace();
                        secondClick = false;
                        Toast.makeText(ActivityMain.context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                secondClick = false;
                NetworkingUtils.dismissProgress();
                NetworkingUtils.noInternetAccess(getActivity());
            }
        });
    }

    private void createOTPForCreditShell() {
        // The same exchange as createOTP, but for a pending credit shell, keyed by the stored
        // request's getAirlinePnr value. A credit shell request must be stored in the singleton,
        // or this throws NullPointerException. isCreditShellTrue is cleared on both SUCCESS
        // outcomes, so the following bookcall takes the direct booking branch instead of asking
        // for an OTP again.
        secondClick = true;
        String authToken = new AirDatabase(getActivity().getApplicationContext()).getAuthToken();
        NetworkingUtils.showProgress(getActivity());
        String passCode = PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellRequest().getAirlinePnr();

        Networking.createOTPCreditShell(authToken, passCode, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NetworkingUtils.dismissProgress();
                try {
                    if (response.get("status").equals("SUCCESS")) {
                        String isOTPRequired = response.get("data").toString();
                        if (!isOTPRequired.equalsIgnoreCase("false")) {
                            // An empty message always opens the dialog in validate mode, with the
                            // input box shown.
                            showOTPdialog("");
                            secondClick = false;
                            isCreditShellTrue = false;
                            BookData.isCreditShellTrue = isCreditShellTrue;
                        } else {
                            secondClick = false;
                            // The direct booking passes true as the credit shell flag, so bookcall
                            // also skips the guest OTP branch.
                            isCreditShellTrue = false;
                            BookData.isCreditShellTrue = isCreditShellTrue;
                            //call directly booking webservice
                            bookcall("", true, arrayListPassengerDetails);
                        }

                    } else {
                        // A non-SUCCESS status shows the message; OK then navigates back.
                        showDialog(response.get("message").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                secondClick = false;
                NetworkingUtils.dismissProgress();
                NetworkingUtils.noInternetAccess(getActivity());
            }
        });
    }

    private void showDialog(String msg) {
        // Non-cancelable message. Its OK button closes it and presses back on the activity,
        // leaving this screen.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        getActivity().onBackPressed();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMain.context);
        builder.setMessage(msg).setCancelable(false).setPositiveButton("OK", dialogClickListener).show();
    }

    /*Show alert For General Error*/
    public void showGeneraliseErrorDialog(String msg) {
        // Used for validation messages. It can only be closed through its OK button.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // set dialog message
        builder
                .setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /*Show alert when the state list could not be loaded; OK retries*/
    public void showStateNotAvailableErrorDialog(String msg) {
        // OK calls getStateList again, so a failing state service keeps reopening this dialog
        // until a request succeeds.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // set dialog message
        builder
                .setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("  OK  ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                getStateList();
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Backing list for the state spinner, cleared and refilled on each successful response.
     */
    private ArrayList<String> arrayStateList = new ArrayList<>();
    /**
     * Index, in the response data, of the saved state, or -1 when none matched. The spinner
     * position is this value plus one, because the placeholder sits at position 0.
     */
    private int selectedState = 0;

    public boolean getStateList() {
        // Requests the state names and rebuilds the spinner with SELECT_STATE first. The request
        // is asynchronous, so the value returned is the flag as it stood when the request was
        // sent, not the result of this request.
        NetworkingUtils.showProgress(getActivity());

        Networking.getStateList(new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                NetworkingUtils.dismissProgress();
                Gson gson = new Gson();
                GetStateServiceModelResponse getStateServiceModelResponse = gson.fromJson(
                        jsonObject.toString(), GetStateServiceModelResponse.class);
                String status = getStateServiceModelResponse.getStatus();
                String stateName;
                if (status.equals("SUCCESS")) {
                    // A successful response replaces the whole list, so a retry after an earlier
                    // success does not add duplicate names.
                    arrayStateList.clear();
                    arrayStateList.add(SELECT_STATE);
                    selectedState = -1;
                    for (int i = 0; i < getStateServiceModelResponse.getData().size(); i++) {
                        stateName = getStateServiceModelResponse.getData().get(i).getStateName();
                        arrayStateList.add(stateName);
                        // The first case-insensitive match with the saved state is selected; with
                        // no saved state or no match, the placeholder stays selected.
                        if (selectedState == -1 && !Pref.getString(getActivity(), "state").equals("")
                                && stateName.equalsIgnoreCase(Pref.getString(getActivity(), "state"))) {
                            selectedState = i;
                        }
                    }
                    stateList.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, arrayStateList));
                    // Example: a saved state matching the fourth name (data index 3) selects
                    // position 4. With no match, -1 plus 1 selects the placeholder at position 0.
                    stateList.setSelection(selectedState + 1);
                    isStateListServiceSuccess = true;

                } else {
                    showStateNotAvailableErrorDialog("State not available. Please try again.");
                    isStateListServiceSuccess = false;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkingUtils.dismissProgress();
                isStateListServiceSuccess = false;
                showStateNotAvailableErrorDialog("State not available. Please try again.");
            }
        });
        return isStateListServiceSuccess;
    }


    /*This Function is Valid Email*/
    public static final boolean isValidEmail(CharSequence target) {
        // TextUtils.isEmpty treats null as empty, so null and empty input fail before the platform
        // email pattern is tried.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /*Calculate Current Session Time*/
    public boolean isValidCurrentScreenSession() {
        // Counts whole minutes since openDate, dropping any partial minute: 12 minutes 59 seconds
        // counts as 12 and is still valid, while 13 minutes or more is not. bookcall and
        // v2bookcall show the timeout alert when this fails.
        boolean isValid = true;
        Date d1 = new Date();
        long diff = d1.getTime() - openDate.getTime();
        long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diff);
        Log.d("BOSS", "minutes" + diffMinutes);
        if (diffMinutes < 13L) {
            isValid = true;
        } else {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Set to true by bookcall when a booking returns payment data. It is static, so all instances
     * of this fragment share it.
     */
    public static boolean transactionInitiated;

    /**
     * Payment fields copied from a successful booking response just before the payment screen
     * opens. They stay in these static fields until the next successful booking overwrites them.
     */
    public static String encData;
    public static String orderId;
    public static String txnAmount;
    public static String paymentUrl;
    public static String callbackUrl;
    public static String custId;
    public static String appCode;
    public static String txnType;
    public static String transactionId;
    public static String ERROR_URL;
    public static String REPLAN_URL;
    /**
     * data is set by the reprice step in v2bookcall and also written to FragmentOneWayFlight.data.
     * meals, bags and seatDataItemBookRequests are not assigned in this class, but they are sent
     * with every book and reprice request.
     */
    public static Data data;
    public static Meal[] meals;
    public static Bags[] bags;
    public static SeatDataItemBookRequest[] seatDataItemBookRequests;

    private void getVoucherFromServer() {
        // Fetches the user's voucher offers and shows the voucher card when one can be used,
        // storing the first coupon in validcoupon for the book requests.
        NetworkingUtils.showProgress(getActivity());

        AirDatabase database = new AirDatabase(getActivity().getApplicationContext());
        String authToken = database.getAuthToken();

        Networking.getVoucher(authToken,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        NetworkingUtils.dismissProgress();
                        AppLogger.e("Response", response.toString());
                        Gson gson = new Gson();
                        PojoVoucherCode pojoVoucherCode = gson.fromJson(response.toString(), PojoVoucherCode.class);
                        // The card is offered only when all of these hold: the status is SUCCESS,
                        // there is a first entry with data and at least one coupon, that first
                        // coupon is not static, and AppController holds neither a voucher nor a
                        // bank discount. A LOGOUT status shows the logout alert; any other case
                        // leaves the card hidden.
                        if (pojoVoucherCode.getStatus().equalsIgnoreCase("SUCCESS") && pojoVoucherCode.getData() != null && pojoVoucherCode.getData().size() > 0 && pojoVoucherCode.getData().get(0).getData() != null
                                && pojoVoucherCode.getData().get(0).getData().getValidCoupons().size() > 0
                                && !pojoVoucherCode.getData().get(0).getData().getValidCoupons().get(0).getStaticFlag()
                                && AppController.voucherDto == null && AppController.bankDiscountsData == null) {

                            // The company name must also be present; otherwise the server's
                            // message is shown as a toast and the card stays hidden.
                            if (!TextUtils.isEmpty(pojoVoucherCode.getData().get(0).getData().getCompanyName()) && pojoVoucherCode.getData().get(0).getData().getCompanyName() != null) {

                                List<ValidCoupon1> validCoupons = pojoVoucherCode.getData().get(0).getData().getValidCoupons();

                                // A new one-element list is built each time, holding only the
                                // first coupon.
                                validcoupon = new ArrayList<>();
                                voucherview.setVisibility(View.VISIBLE);

                                ModelValidCoupon modelValidCoupon = new ModelValidCoupon();
                                modelValidCoupon.setCouponCode(validCoupons.get(0).getCouponCode());
                                modelValidCoupon.setCouponDescription(validCoupons.get(0).getCouponDescription());
                                modelValidCoupon.setValidTill(validCoupons.get(0).getValidTill());
                                modelValidCoupon.setCampaginName(validCoupons.get(0).getCampaginName());
                                modelValidCoupon.setCompanyName(validCoupons.get(0).getCompanyName());
                                modelValidCoupon.setVoucherCampaignId(validCoupons.get(0).getVoucherCampaignId());
                                modelValidCoupon.setMaxDiscount(validCoupons.get(0).getMaxDiscount());

                                modelValidCoupon.setFlag(validCoupons.get(0).getFlag());
                                validcoupon.add(modelValidCoupon);
                            } else {
                                Toast.makeText(mainActivity.getApplicationContext(), pojoVoucherCode.getMessage(), Toast.LENGTH_SHORT).show();

                            }

                        } else if (pojoVoucherCode.getStatus().equalsIgnoreCase("LOGOUT")) {

                            ProjectUtil.showlogoutalert(ActivityMain.context);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkingUtils.dismissProgress();
                AppLogger.e("Error", error.toString());
                // A failure only dismisses the progress and logs the error. The card stays hidden,
                // and booking continues without a voucher.
                NetworkResponse response = error.networkResponse;
            }
        });
    }

    /**
     * Single-coupon list built by getVoucherFromServer and sent when checkCouponVoucherApplied is
     * true. It is static and stays null until a usable voucher arrives.
     */
    public static ArrayList<ModelValidCoupon> validcoupon;


    /**************************************************Booking Request**********************************************************************/

    private String gstInNumber = "", gstCompanyName = "", gstEmailId = "", gstPinCode = "";
    /**
     * Together with the four GST strings declared just before it, this holds the GST values
     * bookFlight last accepted or cleared. repriceAgain copies them into modelGstDetails again
     * before repricing.
     */
    private boolean gstFlag = false;

    /*Book The Ticket*/
    private void bookcall(String otp, boolean isCreditShell, ArrayList arrayListPassengerDetails) {


        // Sends the final booking for the one-way fare in FragmentOneWayFlight.data, with the
        // booker and passenger details. It requires a valid app session, a non-empty token and a
        // screen under 13 minutes old. Guests and pending credit shells go through an OTP step
        // first; otherwise the request is sent only while secondClick is false. Unlike bookFlight
        // and v2bookcall, it does not copy the credit shell flags it sets here into BookData.
        if (PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellRequest() != null && PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellResponse() != null && !isCreditShellSecondTime) {
            isCreditShellTrue = true;
            isCreditShellSecondTime = true;
        }


        String segmentType = FragmentOneWayFlight.flightForReprice.getSegmentType();
        LstFareDetails[] lstFareDetails = FragmentOneWayFlight.data.getLstFareDetails();
        PricingInfo[] pricingInfo = FragmentOneWayFlight.data.getPricingInfo();
        String searchKey = FragmentPlanner.data.getSearchKey();
        String[] segKey = new String[]{FragmentOneWayFlight.flightForReprice.getKey()};
        String isInternational = FragmentPlanner.data.getIsInternational();
        String departureDate = FragmentOneWayFlight.flightForReprice.getDepartureDate();
        boolean baggageAllowed = FragmentOneWayFlight.flightForReprice.isBaggageAllowed();

        DiscountDetails discountDetails = null;
        // The discount is sent only when FragmentReprice recorded an applied cashback; otherwise
        // null is sent.
        if (FragmentReprice.isCashBackApplied) {
            discountDetails = FragmentOneWayFlight.data.getDiscountDetails();
        }


        Inf[] infant;
        if (FragmentOneWayFlight.data.getInf() != null) {
            infant = FragmentOneWayFlight.data.getInf();
        } else {
            infant = null;
        }

        String baseFareAmount = FragmentOneWayFlight.data.getLstFareDetails()[0].getTotal();

        String[] fcTypes = new String[0];
        bookingCategory = "0";

        // Copied once here, so this request carries the value priceChange had when it was built.
        boolean isPriceChange = priceChange;

        modelGstDetails.setRbdDetails(FragmentOneWayFlight.rbdDetailList.toArray(new RbdDetails[FragmentOneWayFlight.rbdDetailList.size()]));


        Context context = getActivity();
        String authToken = new AirDatabase(context).getAuthToken();
        String signMapUrl = new SharedPrefrenceAir(getContext()).getSignMap();


        // Here the state always comes from the spinner, whatever the text field holds.
        UserDetails userDetail = new UserDetails();
        userDetail.setAddress1(address.getText().toString().trim());
        userDetail.setAddress2(Pref.getString(context, "address2"));
        userDetail.setFirstName(userFirstName.getText().toString().trim());
        userDetail.setLastName(userLastName.getText().toString().trim());
        userDetail.setCity(userCity.getText().toString().trim());
        userDetail.setCountry(Pref.getString(context, "country"));
        userDetail.setPinCode(userPincode.getText().toString().trim());
        userDetail.setState(stateList.getSelectedItem().toString());
        userDetail.setEmail(userEmailId.getText().toString().trim());
        userDetail.setMobileNo(userPhoneNo.getText().toString().trim());
        userDetail.setEmpCode(empCode.getText().toString().trim());

        // The checks run in order: app session, token, then screen age. When any one fails, a
        // screen 13 minutes old or older gets the timeout alert, and every other failure gets the
        // logout alert.
        if (ProjectUtil.isValidSession(context) && !TextUtils.isEmpty(authToken) && isValidCurrentScreenSession()) {
            JWT jwt = new JWT(authToken);
            String subject = jwt.getClaim("sub").asString();

            // guest users and credit shell bookings have to verify an OTP first
            if (subject.equalsIgnoreCase("GUEST") && !isCreditShell || isCreditShellTrue) {
                // secondClick blocks repeat taps from sending another OTP or booking request. It
                // is cleared when the OTP dialog opens, when the OTP is cancelled, when an OTP or
                // booking request fails, and once a changed price has been repriced.
                if (!secondClick) {
                    // With credit shell data stored, the OTP goes through the credit shell
                    // service; otherwise it goes through the general one.
                    if (PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellRequest() != null && PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellResponse() != null) {
                        createOTPForCreditShell();
                    } else {
                        createOTP();
                    }

                }
            } else {
                if (!secondClick) {
                    // Set before anything else, so a second tap while the request is out is
                    // ignored. The failure paths of the response and error handlers clear it
                    // again.
                    secondClick = true;
                    NetworkingUtils.showProgress(getActivity());
                    ActivityMain.isGov = false;
                    // The defence flag is read before it is reset, so this request still carries
                    // it. The government, defence and bank-code flags are then cleared for
                    // whatever runs next.
                    boolean isMil = ActivityMain.isDefence;

                    ActivityMain.isDefence = false;

                    FragmentReprice.isBankCodeApplied = false;
                    FragmentReprice.isBankCodeAppliedIndex = -1;
                    List<ModelValidCoupon> appliedCoupons = null;
                    if (checkCouponVoucherApplied()) {
                        appliedCoupons = validcoupon;
                    }

                    Networking.bookFlight(baggageAllowed, signMapUrl, authToken, userDetail, segmentType, lstFareDetails, pricingInfo, arrayListPassengerDetails, searchKey, segKey, isInternational, infant, baseFareAmount, fcTypes, false, isPriceChange, modelGstDetails, null, otp, meals, bags, seatDataItemBookRequests, discountDetails, eType, isMil,
                            appliedCoupons, bookingCategory, null
                            , new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {
                                    AppLogger.d("Book Response", response.toString());
                                    NetworkingUtils.dismissProgress();
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.toString());
                                        String statusString = jsonObject.get("status").toString();
                                        /*Create Booking is Success*/
                                        if (statusString.equals("SUCCESS")) {
                                            AppController.isDealCodeApplied = "";
                                            // A "dup" value of "true" means a duplicate booking:
                                            // secondClick is cleared and only a toast is shown.
                                            if (jsonObject.getJSONObject("data").has("dup")) {
                                                String dup = jsonObject.getJSONObject("data").getString("dup");
                                                if (dup.equals("true")) {
                                                    secondClick = false;
                                                    Toast.makeText(context, getString(R.string.dup_booking), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // Without isPriceChange equal to "1", the response
                                                    // is parsed as a booking. With it, a dialog offers
                                                    // the new total taken from the first fare entry, and
                                                    // secondClick stays set until that dialog or the
                                                    // reprice clears it.
                                                    if (!(jsonObject.getJSONObject("data").has("isPriceChange")) || !jsonObject.getJSONObject("data").getString("isPriceChange").equals("1")) {

                                                        Gson gson = new Gson();
                                                        PojoBookTicket bookResponse = gson.fromJson(response.toString(), PojoBookTicket.class);

                                                        if (bookResponse.getStatus().equals("SUCCESS")) {
                                                            // Both encData and the order ID must be present to
                                                            // go to payment; if either is missing, the logout
                                                            // alert is shown instead.
                                                            if ((!TextUtils.isEmpty(bookResponse.getData().getEncData()) && !TextUtils.isEmpty(bookResponse.getData().getOrder_ID()))) {


                                                                orderId = bookResponse.getData().getOrder_ID();
                                                                txnAmount = bookResponse.getData().getTxn_AMOUNT();
                                                                paymentUrl = bookResponse.getData().getPayment_URL();
                                                                callbackUrl = bookResponse.getData().getCallback_URL();
                                                                custId = bookResponse.getData().getCust_ID();
                                                                appCode = bookResponse.getData().getApp_CODE();
                                                                txnType = bookResponse.getData().getTxnType();

                                                                transactionInitiated = true;
                                                                String order_id = orderId;
                                                                transactionId = order_id;
                                                                encData = bookResponse.getData().getEncData();
                                                                ERROR_URL = bookResponse.getData().getError_URL();
                                                                REPLAN_URL = bookResponse.getData().getReplan_URL();
                                                                // The screen switch happens only while the activity
                                                                // is running; otherwise the payment fields are
                                                                // stored but the screen stays. The passenger list is
                                                                // saved to the database before switching. The
                                                                // payment screen goes on the back stack, so back
                                                                // returns here.
                                                                if (ActivityMain.isRunning) {
                                                                    AppController.bankDiscountsData = null;
                                                                    AppController.bankDiscountsDataSelectedIndex = -1;
                                                                    ActivityMain.lastActiveFragment = 1;
                                                                    database.insertPassengerList(arrayListPassengerDetails);
                                                                    FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
                                                                    trans.replace(R.id.frame_layout, new FragmentPayment());
                                                                    trans.addToBackStack(null);
                                                                    trans.commit();
                                                                }


                                                            } else {
                                                                ProjectUtil.showlogoutalert(context);
                                                            }
                                                        } else {
                                                            Toast.makeText(context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } else {
                                                        if (jsonObject.getJSONObject("data").getString("isPriceChange").equals("1")) {
                                                            String newFareAmount = jsonObject.getJSONObject("data").getJSONArray("lstFareDetails").getJSONObject(0).getString("total");
                                                            showPriceChangeDialog(newFareAmount);
                                                        }
                                                    }
                                                }
                                            } else if ((jsonObject.getJSONObject("data").has("isPriceChange")) && jsonObject.getJSONObject("data").getString("isPriceChange").equals("1")) {
                                                // A response without a dup key is handled like the
                                                // branch above: a price change is checked first,
                                                // then the booking data.
                                                if (jsonObject.getJSONObject("data").getString("isPriceChange").equals("1")) {
                                                    String newFareAmount = jsonObject.getJSONObject("data").getJSONArray("lstFareDetails").getJSONObject(0).getString("total");
                                                    showPriceChangeDialog(newFareAmount);
                                                }
                                            } else {


                                                Gson gson = new Gson();
                                                // Same parsing and payment hand-off as the dup-false
                                                // branch above.
                                                PojoBookTicket bookResponse = gson.fromJson(response.toString(), PojoBookTicket.class);

                                                if (bookResponse.getStatus().equals("SUCCESS")) {

                                                    if ((!TextUtils.isEmpty(bookResponse.getData().getEncData()) && !TextUtils.isEmpty(bookResponse.getData().getOrder_ID()))) {


                                                        orderId = bookResponse.getData().getOrder_ID();
                                                        txnAmount = bookResponse.getData().getTxn_AMOUNT();
                                                        paymentUrl = bookResponse.getData().getPayment_URL();
                                                        callbackUrl = bookResponse.getData().getCallback_URL();
                                                        custId = bookResponse.getData().getCust_ID();
                                                        appCode = bookResponse.getData().getApp_CODE();
                                                        txnType = bookResponse.getData().getTxnType();

                                                        transactionInitiated = true;
                                                        String order_id = orderId;
                                                        transactionId = order_id;
                                                        encData = bookResponse.getData().getEncData();
                                                        ERROR_URL = bookResponse.getData().getError_URL();
                                                        REPLAN_URL = bookResponse.getData().getReplan_URL();


                                                        if (ActivityMain.isRunning) {
                                                            AppController.bankDiscountsData = null;
                                                            AppController.bankDiscountsDataSelectedIndex = -1;
                                                            ActivityMain.lastActiveFragment = 1;
                                                            database.insertPassengerList(arrayListPassengerDetails);
                                                            FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
                                                            trans.replace(R.id.frame_layout, new FragmentPayment());
                                                            trans.addToBackStack(null);
                                                            trans.commit();
                                                        }


                                                    } else {
                                                        ProjectUtil.showlogoutalert(context);
                                                    }
                                                } else {
                                                    Toast.makeText(context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                        } else {
                                            // A non-SUCCESS status dismisses the progress and
                                            // clears secondClick before deciding what to show.
                                            NetworkingUtils.dismissProgress();
                                            secondClick = false;
                                            /*Wrong Otp Entered*/
                                            if (jsonObject.get("status").equals("FAILURE") && jsonObject.get("data").equals("OTP is not valid.")) {
                                                // Reopens the OTP dialog in validate-error mode, so
                                                // the user can enter the OTP again.
                                                showOTPdialog(getActivity().getResources().getString(R.string.guest_user_book_ticket_validate_otp_error));
                                                secondClick = false;

                                            } else if (jsonObject.get("status").equals("FAILURE") && jsonObject.get("message") != null) {
                                                String msg = jsonObject.optString("message");
                                                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                                            } else if (jsonObject.get("status").equals("LOGOUT")) {
                                                ProjectUtil.showlogoutalert(context);
                                            } else {
                                                Toast.makeText(context, "Internal Server Error", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        secondClick = false;
                                        Toast.makeText(context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // A network failure clears secondClick. A 500 status gets a
                                    // server-error toast, another status gets the no-internet
                                    // alert, and no response at all gets a generic error toast.
                                    secondClick = false;
                                    if (error.networkResponse != null) {
                                        int statusCode = error.networkResponse.statusCode;
                                        if (statusCode == 500) {
                                            NetworkingUtils.dismissProgress();
                                            Toast.makeText(context, "Internal Server error", Toast.LENGTH_LONG).show();
                                        } else {
                                            NetworkingUtils.dismissProgress();
                                            AppLogger.d("Response", String.valueOf(error.getMessage()));
                                            NetworkingUtils.noInternetAccess(context);
                                        }
                                    } else {
                                        NetworkingUtils.dismissProgress();
                                        AppLogger.d("Response", String.valueOf(error.getMessage()));
                                        Toast.makeText(context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }

        } else if (!isValidCurrentScreenSession()) {
            // Reached when any session check failed and the screen is 13 minutes old or older.
            ProjectUtil.showtimeoutalert(context);
        } else {
            ProjectUtil.showlogoutalert(context);
        }

    }

    private void v2bookcall(boolean isCreditShell, ArrayList arrayListPassengerDetails) {


        // Sends the passenger details with the "PAX_INFO" step and, when the server asks for it, a
        // reprice with the "GET_MEAL_BAGGAGE_INFO" step, then opens FragmentReprice. Booker,
        // segment, GST and passenger data are also stored in BookData. It shares bookcall's
        // session checks, but the passenger-info request has no secondClick guard.
        if (PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellRequest() != null && PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellResponse() != null && !isCreditShellSecondTime) {
            isCreditShellTrue = true;
            isCreditShellSecondTime = true;
            BookData.isCreditShellTrue = true;
            BookData.isCreditShellSecondTime = isCreditShellSecondTime;
        }


        String segmentType = FragmentOneWayFlight.flightForReprice.getSegmentType();
        LstFareDetails[] lstFareDetails = FragmentOneWayFlight.data.getLstFareDetails();
        PricingInfo[] pricingInfo = FragmentOneWayFlight.data.getPricingInfo();
        String searchKey = FragmentPlanner.data.getSearchKey();
        String[] segKey = new String[]{FragmentOneWayFlight.flightForReprice.getKey()};
        String isInternational = FragmentPlanner.data.getIsInternational();
        String departureDate = FragmentOneWayFlight.flightForReprice.getDepartureDate();
        boolean baggageAllowed = FragmentOneWayFlight.flightForReprice.isBaggageAllowed();

        // Writes the discountDetails field rather than a local variable.
        discountDetails = null;
        if (FragmentReprice.isCashBackApplied) {
            discountDetails = FragmentOneWayFlight.data.getDiscountDetails();
        }


        Inf[] infant;
        if (FragmentOneWayFlight.data.getInf() != null) {
            infant = FragmentOneWayFlight.data.getInf();
        } else {
            infant = null;
        }

        String baseFareAmount = FragmentOneWayFlight.data.getLstFareDetails()[0].getTotal();

        String[] fcTypes = new String[0];
        bookingCategory = "0";

        boolean isPriceChange = priceChange;

        modelGstDetails.setRbdDetails(FragmentOneWayFlight.rbdDetailList.toArray(new RbdDetails[FragmentOneWayFlight.rbdDetailList.size()]));

        // BookData receives a reference to the same GST model object this screen keeps updating.
        if (modelGstDetails != null)
            BookData.modelGstDetails = modelGstDetails;


        Context context = getActivity();
        String authToken = new AirDatabase(context).getAuthToken();
        String signMapUrl = new SharedPrefrenceAir(getContext()).getSignMap();


        UserDetails userDetail = new UserDetails();
        userDetail.setAddress1(address.getText().toString().trim());
        userDetail.setAddress2(Pref.getString(context, "address2"));
        userDetail.setFirstName(userFirstName.getText().toString().trim());
        userDetail.setLastName(userLastName.getText().toString().trim());
        userDetail.setCity(userCity.getText().toString().trim());
        userDetail.setCountry(Pref.getString(context, "country"));
        userDetail.setPinCode(userPincode.getText().toString().trim());
        userDetail.setState(stateList.getSelectedItem().toString());
        userDetail.setEmail(userEmailId.getText().toString().trim());
        userDetail.setMobileNo(userPhoneNo.getText().toString().trim());
        userDetail.setEmpCode(empCode.getText().toString().trim());

        BookData.userDetails = userDetail;
        BookData.segmentType = segmentType;

        if (ProjectUtil.isValidSession(context) && !TextUtils.isEmpty(authToken) && isValidCurrentScreenSession()) {
            JWT jwt = new JWT(authToken);
            String subject = jwt.getClaim("sub").asString();

            // Passenger info goes out only while no credit shell is pending.
            if (!isCreditShellTrue) {
                NetworkingUtils.showProgress(getActivity());
                ActivityMain.isGov = false;
                boolean isMil = ActivityMain.isDefence;

                ActivityMain.isDefence = false;

                FragmentReprice.isBankCodeApplied = false;
                FragmentReprice.isBankCodeAppliedIndex = -1;
                validCouponList = null;
                if (checkCouponVoucherApplied()) {
                    validCouponList = validcoupon;
                }

                // The new empty list is replaced at once by the passed list, so BookData ends up
                // holding the same list object as arrayListPassengerDetails.
                BookData.passengerDetails = new ArrayList<>();
                BookData.passengerDetails.clear();
                BookData.passengerDetails = arrayListPassengerDetails;
                // The OTP argument is null here, and the final argument selects the passenger-info
                // step.
                Networking.bookFlight(baggageAllowed, signMapUrl, authToken, userDetail, segmentType, lstFareDetails, pricingInfo, arrayListPassengerDetails, searchKey, segKey, isInternational, infant, baseFareAmount, fcTypes, false, isPriceChange, modelGstDetails, null, null, meals,
                        bags, seatDataItemBookRequests, discountDetails, eType, isMil,
                        validCouponList, bookingCategory, "PAX_INFO"
                        , new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                AppLogger.d("Book Response", response.toString());
                                NetworkingUtils.dismissProgress();
                                try {
                                    JSONObject jsonObject = new JSONObject(response.toString());
                                    String statusString = jsonObject.get("status").toString();

                                    /*Passenger info accepted*/
                                    if (statusString.equals("SUCCESS")) {
                                        // A SUCCESS response without apiType set to true only
                                        // dismisses the progress; nothing further happens.
                                        if (jsonObject.getJSONObject("data").has("apiType") && jsonObject.getJSONObject("data").getBoolean("apiType")) {
                                            NetworkingUtils.showProgress(getActivity());
                                            // Second request with the same data, now asking for
                                            // meal and baggage info.
                                            Networking.repricev2(baggageAllowed, signMapUrl, authToken, userDetail, segmentType, lstFareDetails, pricingInfo, arrayListPassengerDetails, searchKey, segKey, isInternational, infant, baseFareAmount, fcTypes, false, isPriceChange, modelGstDetails, null, null, meals, bags,
                                                    seatDataItemBookRequests, discountDetails, eType, isMil, validCouponList, bookingCategory, "GET_MEAL_BAGGAGE_INFO", new Response.Listener<JSONObject>() {
                                                        @Override
                                                        public void onResponse(JSONObject response) {
                                                            AppLogger.e("Response", response.toString());

                                                            NetworkingUtils.dismissProgress();


                                                            Gson gson = new Gson();
                                                            PojoOneWayReprice pojoOneWayReprice = gson.fromJson(response.toString(), PojoOneWayReprice.class);

                                                            if (pojoOneWayReprice.getStatus().equalsIgnoreCase("SUCCESS")) {

                                                                try {
                                                                    JSONObject dataObject = new JSONObject(response.toString()).getJSONObject("data");
                                                                    // The response's credit shell data replaces the
                                                                    // singleton's stored response, which bookFlight,
                                                                    // bookcall and v2bookcall check later.
                                                                    CreditShellResponse creditShellResponse = new CreditShellResponse();
                                                                    creditShellResponse = pojoOneWayReprice.getData().getCreditShellResponse();
                                                                    PricingCreditShellRequestResponseSingalton.getInstance().
                                                                            setCreditShellResponse(creditShellResponse);
                                                                    // Each type base entry is stored on flightForReprice
                                                                    // as its JSON text, and the whole array is saved in
                                                                    // preferences when it is not empty. A JSON error
                                                                    // here is only logged, and the data below is still
                                                                    // applied.
                                                                    if (dataObject.has("typeBase")) {
                                                                        int typeBases = dataObject.getJSONArray("typeBase").length();
                                                                        String[] typeBaseLocal = new String[typeBases];
                                                                        for (int j = 0; j < typeBases; j++) {
                                                                            typeBaseLocal[j] = dataObject.getJSONArray("typeBase").getJSONObject(j).toString();
                                                                        }
                                                                        FragmentOneWayFlight.flightForReprice.setTypeBase(typeBaseLocal);

                                                                        JSONArray typeBaseArray = dataObject.optJSONArray("typeBase");
                                                                        if (typeBaseArray != null && typeBaseArray.length() > 0) {
                                                                            String typeBase = dataObject.getJSONArray("typeBase").toString();
                                                                            SharedPrefrenceAir sharedPrefrenceAir = new SharedPrefrenceAir(getContext());


                                                                            sharedPrefrenceAir.setTypeBase(typeBase);
                                                                            AppLogger.e("typeBase", sharedPrefrenceAir.getTypeBase());
                                                                        }
                                                                    }
                                                                } catch (JSONException ex) {
                                                                    Log.e("FragmentOnewayFlight", ex.getMessage(), ex);
                                                                }


                                                                // The repriced data is kept both in this class's
                                                                // static data field and in
                                                                // FragmentOneWayFlight.data. Its baggage details,
                                                                // when present, are copied to the flight before the
                                                                // reprice screen opens.
                                                                data = pojoOneWayReprice.getData();
                                                                FragmentOneWayFlight.data = data;
                                                                if (FragmentAddPassengers.data.getLstBaggageDetails() != null) {


                                                                    FragmentOneWayFlight.flightForReprice.setLstBaggageDetails(FragmentAddPassengers.data.getLstBaggageDetails());
                                                                }
                                                                ProjectUtil.replaceFragment(mainActivity, new FragmentReprice(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);

                                                            } else {

                                                                // A sold-out flag of "1" only shows a toast. Any
                                                                // other failure shows the dialog that returns to the
                                                                // planner.
                                                                if (pojoOneWayReprice.getData() != null && !TextUtils.isEmpty(pojoOneWayReprice.getData().getIssoldOut()) && pojoOneWayReprice.getData().getIssoldOut().equals("1")) {
                                                                    Toast.makeText(context, getString(R.string.soldOut), Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    showfaildialog();
                                                                }
                                                            }

                                                        }
                                                    }, new Response.ErrorListener() {
                                                        @Override
                                                        public void onErrorResponse(VolleyError error) {
                                                            AppLogger.d("Response", error.getMessage());
                                                            if (error.networkResponse != null) {
                                                                int statusCode = error.networkResponse.statusCode;
                                                                if (statusCode == 500) {
                                                                    NetworkingUtils.dismissProgress();
                                                                    Toast.makeText(context, "Internal Server error", Toast.LENGTH_LONG).show();
                                                                } else {
                                                                    NetworkingUtils.dismissProgress();
                                                                    AppLogger.d("Response", error.getMessage());
                                                                    NetworkingUtils.noInternetAccess(context);
                                                                }
                                                            } else {
                                                                NetworkingUtils.dismissProgress();
                                                                AppLogger.d("Response", error.getMessage());
                                                                NetworkingUtils.noInternetAccess(context);
                                                            }
                                                        }
                                                    });
                                        }
                                    } else {
                                        // A FAILURE status is reported as bad passenger details;
                                        // any other status as a server error.
                                        NetworkingUtils.dismissProgress();
                                        if (jsonObject.get("status").equals("FAILURE")) {

                                            Toast.makeText(context, "Something wrong with your Passenger details please fill the details Correctly", Toast.LENGTH_SHORT).show();

                                        } else {

                                            Toast.makeText(context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Unlike the inner reprice handler, a missing response here shows
                                // a generic server-error toast instead of the no-internet alert.
                                if (error.networkResponse != null) {
                                    int statusCode = error.networkResponse.statusCode;
                                    if (statusCode == 500) {
                                        NetworkingUtils.dismissProgress();
                                        Toast.makeText(context, "Internal Server error", Toast.LENGTH_LONG).show();
                                    } else {
                                        NetworkingUtils.dismissProgress();
                                        AppLogger.d("Response", String.valueOf(error.getMessage()));
                                        NetworkingUtils.noInternetAccess(context);
                                    }
                                } else {
                                    NetworkingUtils.dismissProgress();
                                    AppLogger.d("Response", String.valueOf(error.getMessage()));
                                    Toast.makeText(context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            } else if (!secondClick) {
                // A pending credit shell is confirmed with its OTP first, as in bookcall; the OTP
                // dialog then books.
                createOTPForCreditShell();
            }

        } else if (!isValidCurrentScreenSession()) {
            ProjectUtil.showtimeoutalert(context);
        } else {
            ProjectUtil.showlogoutalert(context);
        }

    }


    /**
     * Passenger list built by the last bookFlight call. bookcall, the OTP dialog, repriceAgain and
     * initializeRecyclerView read it later.
     */
    ArrayList<PassengerDetails> arrayListPassengerDetails;

    ArrayList<VoucherDTOCoupons> validDTO;

    /**
     * True while a credit shell is waiting for its OTP step. bookFlight, bookcall and v2bookcall
     * set it; createOTPForCreditShell clears it.
     */
    boolean isCreditShellTrue = false;
    /**
     * Once set to true it stays true for this instance, so the pending credit shell flag is raised
     * at most once.
     */
    boolean isCreditShellSecondTime = false;
    /**
     * Placeholder first entry of the state spinner; bookFlight rejects it as a state choice.
     */
    private static final String SELECT_STATE = "--Select State--";
    /**
     * Written by getStateList's callbacks: true after a successful response, false after an error
     * or a non-SUCCESS status.
     */
    boolean isStateListServiceSuccess = false;
    /**
     * Written only by v2bookcall; bookcall uses its own local variable instead.
     */
    private DiscountDetails discountDetails;


    /*Show the booking summary before confirming*/
    private void submitclick(String otp, boolean createOTP, ArrayList arrayListPassengerDetails) {
        // Swaps to the summary panel, fills it from the booker fields and the submitted
        // passengers, and wires the confirm and cancel buttons. Each call installs new listeners,
        // so confirm always books the latest list. The createOTP argument is passed on as
        // bookcall's credit shell flag; the submit button path passes false.
        summarydetail.setVisibility(View.VISIBLE);
        passengerdetail.setVisibility(View.GONE);
        summary_button.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.GONE);


        firstname.setText(userFirstName.getText().toString().trim());
        lastname.setText(userLastName.getText().toString().trim());
        mobile.setText(userPhoneNo.getText().toString().trim());
        email.setText(userEmailId.getText().toString().trim());
        state.setText(stateList.getSelectedItem().toString());

        initializeRecyclerView();

        // Confirm books with an empty OTP; any guest or credit shell OTP step starts from inside
        // bookcall.
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bookcall("", createOTP, arrayListPassengerDetails);

            }
        });

        // Cancel only switches panels back. The list and checked values stay until the next submit
        // rebuilds them.
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passengerdetail.setVisibility(View.VISIBLE);
                summarydetail.setVisibility(View.GONE);
                summary_button.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);

            }
        });
    }

    private void initializeRecyclerView() {

        // The adapter reads the arrayListPassengerDetails field, which bookFlight fills before
        // calling submitclick.
        pass_adapter = new AdapterTravellerDetail(arrayListPassengerDetails);
        passenger_recycler.setAdapter(pass_adapter);
        passenger_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    private void showfaildialog() {
        // Reprice failure dialog whose Yes button replaces this screen with FragmentPlanner for a
        // new search. It is left cancelable, so the back button closes it without navigating.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        ProjectUtil.replaceFragment(mainActivity, new FragmentPlanner(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMain.context);
        builder.setMessage("Something went wrong , Please Search and try again ").setPositiveButton("Yes", dialogClickListener).show();
    }


}
