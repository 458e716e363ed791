/*
 * Collects contact, optional GST and per-passenger passport details for an international round
 * trip, validates them, and submits a booking that moves to the payment screen on success.
 * Passenger rows are prefilled from the planner counts and any saved passengers, and bookFlight
 * reads them back by walking each row's view tree by child index. A submit can first detour
 * through an OTP request, for a guest token or a credit-shell booking, and through a reprice when
 * the server reports a changed fare; bookFlight then runs again. The secondClick flag is shared by
 * all these callbacks to block a second request while one is open, and state names and any voucher
 * offer are fetched when the view is created.
 */
package com.zalsaro.air.round.trip.international.fragment;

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
import com.zalsaro.air.adapter.PassengerListAdapter;
import com.zalsaro.air.fragment.FragmentAddPassengers;
import com.zalsaro.air.fragment.FragmentOneWayFlight;
import com.zalsaro.air.fragment.FragmentPassengerList;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.ModelValidCoupon;
import com.zalsaro.air.model.PassDetailbean;
import com.zalsaro.air.model.RescheduleCreditShell.repricingRescheduleCreditShellReqRes.PricingCreditShellRequestResponseSingalton;
import com.zalsaro.air.model.Voucher_Code.PojoVoucherCode;
import com.zalsaro.air.model.Voucher_Code.ValidCoupon1;
import com.zalsaro.air.model.book_ticket.ContactInfo;
import com.zalsaro.air.model.book_ticket.PassengerDetails;
import com.zalsaro.air.model.book_ticket.PassportInfo;
import com.zalsaro.air.model.book_ticket.PojoBookTicket;
import com.zalsaro.air.model.book_ticket.UserDetails;
import com.zalsaro.air.model.get_state_list.GetStateServiceModelResponse;
import com.zalsaro.air.model.gst.ModelGstDetails;
import com.zalsaro.air.model.passenger.ModelPassengerDetails;
import com.zalsaro.air.model.reprice_one_way.Bags;
import com.zalsaro.air.model.reprice_one_way.Inf;
import com.zalsaro.air.model.reprice_one_way.LstFareDetails;
import com.zalsaro.air.model.reprice_one_way.Meal;
import com.zalsaro.air.model.reprice_one_way.PojoOneWayReprice;
import com.zalsaro.air.model.reprice_one_way.PricingInfo;
import com.zalsaro.air.model.search_result_one_way.RbdDetails;
import com.zalsaro.air.model.search_result_round_trip.LstFlightDetails;
import com.zalsaro.air.model.seatSelectionModel.SeatDataItemBookRequest;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.round.trip.international.adapter.IPassengerDetailAdapter;
import com.zalsaro.air.util.AlertDialogUtil;
import com.zalsaro.air.util.AppLogger;
import com.zalsaro.air.util.EnumAnimation;
import com.zalsaro.air.util.NetworkingUtils;
import com.zalsaro.air.util.Pref;
import com.zalsaro.air.util.ProjectUtil;
import com.zalsaro.air.util.Validation;
import com.zalsaro.air.util.states.States;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFragmentAddPassengers extends Fragment {
    /**
     * Its adapter starts as the local States list and is replaced by the server list from
     * getStateList, which puts "--Select State--" at index 0.
     */
    Spinner stateList;
    private View view;
    private EditText ET_GSTIN_Number,ET_gst_Company_Name,ET_gst_Company_Email,ET_gst_Company_Pin_Code;
    private EditText userState, userFirstName, userLastName, userPhoneNo, userEmailId , userCity ,address ,userPincode;
    private AutoCompleteTextView tvFirstName, tvLastName, tvMobNum, tvEmail,tvEmpCode;
    FrameLayout stateListHolder;
    private FrameLayout space;
    private LinearLayout layBookerDetail , layBookerDetailHeader;
    private CheckBox checkAccept;
    /**
     * Filled only from a successful booking response. Being static, the values outlive this
     * fragment and stay until the next successful booking overwrites them.
     */
    public static String custId, orderId, txnAmount, appCode, paymentUrl, callbackUrl, txnType, ERROR_URL, REPLAN_URL;
    private static boolean showError;
    private ListView mLvPassengerDetail;
    private ArrayList<PassDetailbean> mAlPassListBean;
    private ActivityMain mainActivity;
    private AirDatabase database;
    private ImageView imgRecentSearch;
    /**
     * encData, transactionInitiated and transactionId are set together with the payment fields on
     * a successful booking; transactionId is also copied into FragmentAddPassengers.transactionId.
     */
    public static String encData;
    public static boolean transactionInitiated;
    public static String transactionId;
    public CardView voucherview;
    private ModelGstDetails modelGstDetails;
    private RadioGroup Rgvoucher;
    private RadioButton Voucher_no,Voucher_yes;
    /**
     * A one-element list built by getVoucherFromServer from the first valid coupon. It is sent
     * with the booking only when checkCouponVoucherApplied returns true, and stays null when no
     * voucher was offered.
     */
    ArrayList<ModelValidCoupon> validcoupon;
    /**
     * secondClick guards against a double submission. It is set when an OTP request or a booking
     * request starts. It is cleared again on the OTP paths (the dialog was shown, no OTP was
     * needed, the OTP was rejected, or the dialog was cancelled), once a changed fare has been
     * repriced, and when a booking attempt ends without leaving this screen.
     */
    boolean isAdultAgeAllowed = false;
    /**
     * Set to true only after repriceAgain succeeds and never set back in this class, so every
     * later booking from this instance is sent as a fare change.
     */
    boolean priceChange = false;
    boolean secondClick = false;
    /**
     * isCreditShellTrue sends the submit down the OTP route. isCreditShellSecondTime lets it be
     * raised only on the first submit that finds both a credit-shell request and a response in the
     * singleton.
     */
    boolean isCreditShellTrue = false;
    boolean isCreditShellSecondTime = false;
    /**
     * Written only by the getStateList callbacks, after the request has finished.
     */
    boolean isStateListServiceSuccess = false;

    /**
     * Backs the state spinner once the server list arrives; index 0 always holds the "--Select
     * State--" placeholder.
     */
    private ArrayList<String> arrayStateList = new ArrayList<>();
    private int selectedState = 0;
    /**
     * Becomes "true" when the employee-code row of a passenger is visible and "0" when it is
     * hidden. Each row overwrites it, so the value sent with the booking reflects the last row
     * read.
     */
    private String eType="0";
    private ProgressBar progressBar;
    private Dialog lObjDialogShowFlightDetails;
    /**
     * These GST fields hold the values bookFlight last accepted, or empty strings when the GST
     * block was left blank; repriceAgain copies them into the GST model again.
     */
    private String gstInNumber = "";
    private String gstCompanyName = "";
    private String gstEmailId = "";
    private String gstPinCode = "";
    private boolean gstFlag = false;


    /**
     * The host must be an ActivityMain, or the cast throws ClassCastException. visibleRect is
     * created here because initAllData fills it with the baseline window frame.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (ActivityMain) activity;
        visibleRect = new Rect();
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup group, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Inflated with a null parent, so the root view gets no layout params from a container at
        // this point.
        view = inflator.inflate(R.layout.passenger_detail_layout, null);
        // initAllData must come first: it assigns voucherview, which the voucher response callback
        // makes visible.
        initAllData();
        getVoucherFromServer();
        return view;
    }

    /**
     * Besides view creation, this also runs again when a booking response reports the flight sold
     * out, which rebuilds the passenger rows and reloads the states.
     */
    private void initAllData() {
        initiatizaVar(view);
        autoFill();
        AirHeader.showRecentSearchIcon(true);
        AirHeader.showFareQuoteHeader(mainActivity, getString(R.string.traveller_details));
        AirHeader.showDrawerToggleAndToolbar(false, true);
        setData();
        mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        // The frame captured here, before any keyboard appears, is the baseline that every later
        // layout change is compared against.
        view.getWindowVisibleDisplayFrame(visibleRect);
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                // For example, a baseline height of 1800 and a current height of 1000 give 800, so
                // the spacer is shown below the form. A difference of exactly 200 matches neither
                // test and leaves the spacer as it was.
                int diffHeight = visibleRect.height() - r.height();

                if (diffHeight > 200) {//200 could be different depends on resolutions
                    space.setVisibility(View.VISIBLE);
                }
                if (diffHeight < 200) {
                    space.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds one row model per traveller from the planner counts, adults first, then children,
     * then infants, and fills each row from the saved passengers of the same type in the order
     * they were picked.
     */
    private void setData() {

        /**
         * Initializing dummy passenger details list
         */
        int intNumAdult = Integer.parseInt(FragmentPlanner.noOfAdults);
        int intNumChild = Integer.parseInt(FragmentPlanner.noOfChildren);
        int intNumInfant = Integer.parseInt(FragmentPlanner.noOfInfants);
        ArrayList<ModelPassengerDetails> mAlPassengerDetails = new ArrayList<>();
        int intInitIndexAdult = 0, intInitIndexChild = 0, intInitIndexInfant = 0;
        //Adult
        for (int k = 0; k < intNumAdult; k++) {
            boolean isSer = true;
            ModelPassengerDetails mPassDetail = new ModelPassengerDetails();
            mPassDetail.setPassengerTypeString("Adult");
            // The guard compares the slot number with the size of the whole saved list, not with
            // the number of saved passengers of this type. A slot with no match still gets an
            // empty row.
            if (PassengerListAdapter.selectedPassengers != null && k < PassengerListAdapter.selectedPassengers.size()) {
                for (int i = intInitIndexAdult; i < PassengerListAdapter.selectedPassengers.size(); i++) {
                    if (PassengerListAdapter.selectedPassengers.get(i).getPassengerType().equals("0") && isSer) {
                        mPassDetail.setFirstName(PassengerListAdapter.selectedPassengers.get(i).getFirstName());
                        mPassDetail.setLastName(PassengerListAdapter.selectedPassengers.get(i).getLastName());
                        mPassDetail.setDob(PassengerListAdapter.selectedPassengers.get(i).getDob());
                        mPassDetail.setGender(PassengerListAdapter.selectedPassengers.get(i).getGender());
                        mPassDetail.setPassengerType(PassengerListAdapter.selectedPassengers.get(i).getPassengerType());
                        mPassDetail.setTitleType(PassengerListAdapter.selectedPassengers.get(i).getTitleType());
                        intInitIndexAdult = i + 1;
                        isSer = false;
                    }
                }
            }
            // Every slot adds a row, so the list always holds adults + children + infants entries,
            // whatever was matched.
            mAlPassengerDetails.add(mPassDetail);
        }
        //Child

        for (int k = 0; k < intNumChild; k++) {
            boolean isSer = true;
            ModelPassengerDetails mPassDetail = new ModelPassengerDetails();
            mPassDetail.setPassengerTypeString("Child");
            if (PassengerListAdapter.selectedPassengers != null && k < PassengerListAdapter.selectedPassengers.size()) {
                for (int i = intInitIndexChild; i < PassengerListAdapter.selectedPassengers.size(); i++) {
                    if (PassengerListAdapter.selectedPassengers.get(i).getPassengerType().equals("1") && isSer) {
                        mPassDetail.setFirstName(PassengerListAdapter.selectedPassengers.get(i).getFirstName());
                        mPassDetail.setLastName(PassengerListAdapter.selectedPassengers.get(i).getLastName());
                        mPassDetail.setDob(PassengerListAdapter.selectedPassengers.get(i).getDob());
                        mPassDetail.setGender(PassengerListAdapter.selectedPassengers.get(i).getGender());
                        mPassDetail.setPassengerType(PassengerListAdapter.selectedPassengers.get(i).getPassengerType());
                        mPassDetail.setTitleType(PassengerListAdapter.selectedPassengers.get(i).getTitleType());
                        intInitIndexChild = i + 1;
                        isSer = false;
                    }
                }
            }
            mAlPassengerDetails.add(mPassDetail);
        }


        // Same matching again, using passenger type "2" for infants.
        for (int k = 0; k < intNumInfant; k++) {
            boolean isSer = true;
            ModelPassengerDetails mPassDetail = new ModelPassengerDetails();
            mPassDetail.setPassengerTypeString("Infant");
            if (PassengerListAdapter.selectedPassengers != null && k < PassengerListAdapter.selectedPassengers.size()) {
                for (int i = intInitIndexInfant; i < PassengerListAdapter.selectedPassengers.size(); i++) {
                    if (PassengerListAdapter.selectedPassengers.get(i).getPassengerType().equals("2") && isSer) {
                        mPassDetail.setFirstName(PassengerListAdapter.selectedPassengers.get(i).getFirstName());
                        mPassDetail.setLastName(PassengerListAdapter.selectedPassengers.get(i).getLastName());
                        mPassDetail.setDob(PassengerListAdapter.selectedPassengers.get(i).getDob());
                        mPassDetail.setGender(PassengerListAdapter.selectedPassengers.get(i).getGender());
                        mPassDetail.setPassengerType(PassengerListAdapter.selectedPassengers.get(i).getPassengerType());
                        mPassDetail.setTitleType(PassengerListAdapter.selectedPassengers.get(i).getTitleType());
                        intInitIndexInfant = i + 1;
                        isSer = false;
                    }
                }
            }
            mAlPassengerDetails.add(mPassDetail);
        }
        IPassengerDetailAdapter mAdapter = new IPassengerDetailAdapter(mAlPassengerDetails, mainActivity);
        // The list height is updated after the adapter is set, so the rows sit inside the
        // scrolling form instead of scrolling on their own.
        mLvPassengerDetail.setAdapter(mAdapter);
        ProjectUtil.updateListViewHeight(mLvPassengerDetail);
    }

    /**
     * Binds the form views, sets up the state spinner, terms checkbox, submit button and the
     * toolbar passenger-list icon, then starts the state-list request.
     */
    private void initiatizaVar(View v) {
        userFirstName = (EditText) v.findViewById(R.id.ET_FIRST_NAME);
        userCity = (EditText) v.findViewById(R.id.ET_City);
        userPincode = (EditText) v.findViewById(R.id.ET_Pincode);
        address = (EditText) v.findViewById(R.id.ET_Address);
        userLastName = (EditText) v.findViewById(R.id.ET_LAST_NAME);
        userPhoneNo = (EditText) v.findViewById(R.id.ET_MOB_NUM);
        userEmailId = (EditText) v.findViewById(R.id.ET_ADD_EMAIL);
        userState = (EditText) v.findViewById(R.id.state);
        space = (FrameLayout) v.findViewById(R.id.space);
        stateList = (Spinner) v.findViewById(R.id.stateList);
        stateListHolder = (FrameLayout) v.findViewById(R.id.stateListHolder);
        voucherview = (CardView) v.findViewById(R.id.voucher_view);
        Voucher_no = (RadioButton) v.findViewById(R.id.voucher_view_No);
        Voucher_yes = (RadioButton) v.findViewById(R.id.voucher_view_yes);
        Rgvoucher = (RadioGroup) v.findViewById(R.id.rg_voucher);
        ET_GSTIN_Number = (EditText)v.findViewById(R.id.ET_GSTIN_Number);
        ET_gst_Company_Name = (EditText)v.findViewById(R.id.ET_gst_Company_Name);
        ET_gst_Company_Email= (EditText)v.findViewById(R.id.ET_gst_Company_Email);
        ET_gst_Company_Pin_Code = (EditText)v.findViewById(R.id.ET_gst_Company_Pin_Code);
        // Any user type other than "user" shows these contact fields. For "user", bookFlight skips
        // their checks and treats the contact block as passed.
        if (!Pref.getString(ActivityMain.context, "UserType").equals("user")) {
            userFirstName.setVisibility(View.VISIBLE);
            userLastName.setVisibility(View.VISIBLE);
            address.setVisibility(View.VISIBLE);
            userPincode.setVisibility(View.VISIBLE);
            userCity.setVisibility(View.VISIBLE);
        }
        // This first adapter uses the local States list; getStateList replaces it when the server
        // answers.
        stateList.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, States.getList(ActivityMain.context)));
        stateList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clears the red background that bookFlight puts on the spinner while the
                // placeholder is selected.
                stateList.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        mLvPassengerDetail = (ListView) v.findViewById(R.id.lvExp);
        layBookerDetail = (LinearLayout) v.findViewById(R.id.LAYOUT_BOOKER_DETAIL);
        checkAccept = (CheckBox) v.findViewById(R.id.CHECKBOX_ACCEPT_TERMS);
        SpannableString accept_text = new SpannableString(getString(R.string.accept_final_amount_international));
        checkAccept.setText(accept_text);
        // LinkMovementMethod lets the links in the terms text respond to taps.
        checkAccept.setMovementMethod(LinkMovementMethod.getInstance());
        database = new AirDatabase(mainActivity);
        btnSubmit = (Button) v.findViewById(R.id.BTN_SUBMIT_PASS);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh submit: no OTP, and otpValidated false, so a guest token goes through
                // the OTP step.
                bookFlight("",false);
            }
        });

        // The icon lives in the activity toolbar, not in this fragment's view. It is reused to
        // open the saved passenger list, and lastActiveFragment 11 records where the user came
        // from.
        imgRecentSearch = (ImageView) mainActivity.findViewById(R.id.RECENT_SEARCH);
        imgRecentSearch.setVisibility(View.VISIBLE);
        imgRecentSearch.setImageResource(R.drawable.addpassenger48
        );
        imgRecentSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityMain.isRunning) {
                    ActivityMain.lastActiveFragment = 11;
                    ProjectUtil.replaceFragment(mainActivity, new FragmentPassengerList(), R.id.frame_layout, EnumAnimation.DOWN_TO_TOP);
                }
            }
        });

        // Created once per view; bookFlight and repriceAgain both fill this same instance before
        // sending it.
        modelGstDetails = new ModelGstDetails();


        // Starts the state-list request; the call's return value is not used here.
        getStateList();

    }

    /**
     * These static arrays go unchanged into the booking request. No code in this class assigns
     * them.
     */
    public static Bags[] bags;
    public static Meal[] meals;
    public static SeatDataItemBookRequest[] seatDataItemBookRequests;
    Rect visibleRect;
    private Button btnSubmit;


    /**
     * Validates the whole form and, when it passes, books or first asks for an OTP. otp is the
     * code typed by the user, empty on a plain submit. otpValidated is true once an OTP was
     * entered or the server said none was needed.
     */
    private void bookFlight(String otp, boolean otpValidated){
        // The RBD details come from FragmentOneWayFlight.rbdDetailList and are attached to the GST
        // model on every submit.
        modelGstDetails.setRbdDetails(FragmentOneWayFlight.rbdDetailList.toArray(new RbdDetails[FragmentOneWayFlight.rbdDetailList.size()]));
        Context context = getActivity();
        // Token and signMap are read fresh on each call, so a signMap saved by repriceAgain is
        // used when the booking is sent again.
        String token = new AirDatabase(context).getAuthToken();
        String signMap = new SharedPrefrenceAir(getContext()).getSignMap();
        UserDetails userDetails = new UserDetails();
        userDetails.setAddress1(address.getText().toString().trim());
        userDetails.setAddress2(Pref.getString(context, "address2"));
        userDetails.setFirstName(userFirstName.getText().toString().trim());
        userDetails.setLastName(userLastName.getText().toString().trim());
        userDetails.setCity(userCity.getText().toString().trim());
        // Filled from the spinner first, then overwritten just below by whichever state control is
        // visible.
        userDetails.setState(stateList.getSelectedItem().toString().trim());
        userDetails.setCountry(Pref.getString(context, "country"));
        userDetails.setPinCode(userPincode.getText().toString().trim());
        userDetails.setEmail(userEmailId.getText().toString().trim());
        userDetails.setMobileNo(userPhoneNo.getText().toString().trim());

        // Despite its name, isError true means the form passes. Each failing check sets it to
        // false, and booking goes ahead only if it is still true at the end.
        boolean isError = false;
        if (userState.getVisibility() == View.VISIBLE) {
            userDetails.setState(userState.getText().toString().trim());
        } else if (stateList.getVisibility() == View.VISIBLE) {
            userDetails.setState(stateList.getSelectedItem().toString());
        }

        // For the "user" type the contact-name, address, pincode and city checks are skipped and
        // the flag starts as passed.
        if (Pref.getString(context, "UserType").equals("user")) {
            isError = true;
        } else {
            //Do Validation of these fields
            if (userFirstName.getText().toString().trim().length() > 0) {
                // A non-empty contact first name is what sets the pass flag to true. The checks
                // after it can only clear it.
                userFirstName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                isError = true;
            } else {
                userFirstName.setHint("* First Name Required");
                userFirstName.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
                isError = false;
            }
            // The pincode must be exactly 6 characters after trimming; anything else fails.
            if (userPincode.getText().toString().trim().length() == 6) {
                userPincode.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            } else {
                userPincode.setHint("* Pincode Required");
                userPincode.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
                isError = false;
            }
            // The city must have at least 2 characters after trimming.
            if (userCity.getText().toString().trim().length() >= 2) {
                userCity.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            } else {
                userCity.setHint("* City Required");
                userCity.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
                isError = false;
            }

            if (userLastName.getText().toString().trim().length() > 0) {
                userLastName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            } else {
                userLastName.setHint("* Last Name Required");
                userLastName.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
                isError = false;
            }

            if (address.getText().toString().trim().length() > 0) {
                address.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            } else {
                address.setHint("* Address Required");
                address.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
                isError = false;
            }

        }

        // The state is checked in the free-text field when that is visible. Otherwise the spinner
        // fails while its "--Select State--" placeholder is selected.
        if (userState.getVisibility() == View.VISIBLE) {
            if (userState.getText().toString().trim().length() > 0) {
                userState.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            } else {
                userState.setHint("* State Required");
                userState.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
                isError = false;
            }
        } else if (!stateList.getSelectedItem().toString().equals("--Select State--")) {
            stateList.setBackgroundColor(ContextCompat.
                    getColor(getActivity(), android.R.color.transparent));
        } else {
            userState.setHint("* State Required");
            stateList.setBackgroundColor(ContextCompat.
                    getColor(getActivity(), R.color.colorLightRed));
            isError = false;
        }

        if (!TextUtils.isEmpty(userEmailId.getText().toString().trim()) &&
                (userEmailId.getText().toString().trim().matches("^[\\w-_\\.+]*[\\w-_\\.]\\@" + "([\\w]+\\.)+[\\w]+[\\w]$"))) {
            userEmailId.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
        } else {
            // An empty email only gets the required hint; a non-empty one that fails the pattern
            // also opens an error dialog.
            if (userEmailId.getText().toString().trim().length() <= 0) {
                userEmailId.setHint("* Email-Id Required");
            } else {
                showGeneraliseErrorDialog("Please enter valid email Id.");
            }
            userEmailId.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
            isError = false;
        }

        // The phone must be exactly 10 characters and must not start with 0. "9876543210" passes,
        // while "0123456789" and any other length are cleared and flagged.
        if (userPhoneNo.getText().toString().trim().length() == 10 &&
                (userPhoneNo.getText().toString().trim().startsWith("0"))) {
            userPhoneNo.setText("");
            userPhoneNo.setHint("* Phone-No should not start with 0.");
            userPhoneNo.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
            isError = false;
        } else if (userPhoneNo.getText().toString().trim().length() == 10) {
            userPhoneNo.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
        } else {
            userPhoneNo.setText("");
            userPhoneNo.setHint("* Phone-No Required");
            userPhoneNo.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
            isError = false;
        }



        //Validation for GST Details
        //Only checked when any GST field is filled
        if(!TextUtils.isEmpty(ET_GSTIN_Number.getText().toString()) || !TextUtils.isEmpty(ET_gst_Company_Name.getText().toString()) || !TextUtils.isEmpty(ET_gst_Company_Email.getText().toString())
                || !TextUtils.isEmpty(ET_gst_Company_Pin_Code.getText().toString())){



        if(ET_GSTIN_Number.getText().toString().trim().length() == 0){
            ET_GSTIN_Number.setText("");
            ET_GSTIN_Number.setHint("* GSTIN Number Can't be blank");
            ET_GSTIN_Number.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
            isError = false;

        }else if(!ET_GSTIN_Number.getText().toString().trim().matches("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$")){
            ET_GSTIN_Number.setText("");
            ET_GSTIN_Number.setHint("* GSTIN Number is Invalid");
            ET_GSTIN_Number.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
            isError = false;


        }else if(ET_gst_Company_Name.getText().toString().trim().length() == 0){
            ET_gst_Company_Name.setText("");
            ET_gst_Company_Name.setHint("* Company Name Can't be blank");
            ET_gst_Company_Name.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
            isError = false;

        }else if(ET_gst_Company_Email.getText().toString().trim().length() == 0){
            ET_gst_Company_Email.setText("");
            ET_gst_Company_Email.setHint("* Email-Id Can't be blank");
            ET_gst_Company_Email.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
            isError = false;

        }else if (!Patterns.EMAIL_ADDRESS.matcher(ET_gst_Company_Email.getText().toString().trim()).matches()) {
            ET_gst_Company_Email.setText("");
            ET_gst_Company_Email.setHint("* Email-Id is Invalid");
            ET_gst_Company_Email.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
            isError = false;

        }else if(ET_gst_Company_Pin_Code.getText().toString().trim().length()!=6){
            ET_gst_Company_Pin_Code.setText("");
            ET_gst_Company_Pin_Code.setHint("* Enter 6 digits valid Pin code");
            ET_gst_Company_Pin_Code.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
            isError = false;

        }else{
            //If validation successful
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
        }else{
            // With every GST field empty, the stored GST values are reset, so a block accepted on
            // an earlier submit is not sent again.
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

        // One PassengerDetails object per row, in row order. The list is sent only if the whole
        // form passes.
        ArrayList<PassengerDetails> passengerDetailList = new ArrayList<PassengerDetails>();
        ListView lvPassengerDetail = mLvPassengerDetail;
        // Names are collected per passenger type, so the same name given to an adult and a child
        // is not flagged as a duplicate.
        List<String> adultNames = new ArrayList<>();
        List<String> childNames = new ArrayList<>();
        List<String> infantNames = new ArrayList<>();
        // Each row is read by fixed child indices inside the row layout. Reordering or wrapping
        // views in that layout breaks these casts with ClassCastException or a null child. Only
        // the rows the ListView currently holds as children are read.
        for (int i = 0; i < lvPassengerDetail.getChildCount(); i++) {
            PassengerDetails lObjPassDetails = null;
            // getting lvExp item view
            LinearLayout llMain = (LinearLayout) lvPassengerDetail.getChildAt(i);
            // getting the cardView
            CardView passengerDetailTrialscardView = (CardView) llMain.getChildAt(0);
            // getting the linear layout
            LinearLayout llDetail = (LinearLayout) passengerDetailTrialscardView.getChildAt(0);
            // getting linear layout 1 to get passenger type
            LinearLayout llPassHead = (LinearLayout) llDetail.getChildAt(0);
            // getting text view from first linear layout
            TextView tvPassengerType = (TextView) llPassHead.getChildAt(0);
            LinearLayout llTitle = (LinearLayout) llDetail.getChildAt(2);
            LinearLayout ll2 = (LinearLayout) llTitle.getChildAt(0);
            RadioGroup rgGender = (RadioGroup) ll2.getChildAt(0);
            RadioButton rbMale = (RadioButton) rgGender.getChildAt(0);
            RadioButton rbFemale = (RadioButton) rgGender.getChildAt(2);
            RadioButton rbTransgender = (RadioButton) rgGender.getChildAt(4);
            FrameLayout fl1 = (FrameLayout) ll2.getChildAt(1);
            AutoCompleteTextView etFirstName = (AutoCompleteTextView) fl1.getChildAt(0);
            FrameLayout fl2 = (FrameLayout) ll2.getChildAt(2);
            AutoCompleteTextView etMiddleName = (AutoCompleteTextView) fl2.getChildAt(0);
            LinearLayout ll3 = (LinearLayout) llDetail.getChildAt(3);
            AutoCompleteTextView etPassportNumber = (AutoCompleteTextView) ll3.getChildAt(0);
            RelativeLayout rl1 = (RelativeLayout) ll3.getChildAt(1);
            Spinner spCountry = (Spinner) rl1.getChildAt(1);
            LinearLayout ll4 = (LinearLayout) llDetail.getChildAt(4);
            LinearLayout ll4_1 = (LinearLayout) ll4.getChildAt(0);
            TextView tvIssueDate = (TextView) ll4_1.getChildAt(1);
            LinearLayout ll4_2 = (LinearLayout) ll4.getChildAt(1);
            TextView tvExpDate = (TextView) ll4_2.getChildAt(1);

            lObjPassDetails = new PassengerDetails();

            // sPreName strips only leading whitespace. It decides whether the name is empty and
            // feeds the length sum and the duplicate key, while the stored first name is trimmed
            // on both ends.
            String sPreName = etFirstName.getText().toString().replaceAll("^\\s+", "");
            if(sPreName.length() > 0) {
                if (sPreName.length() >0) {
                    lObjPassDetails.setFirstName(etFirstName.getText().toString().trim());
                    etFirstName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    etFirstName.setError("First and Middle Name should be minimum " +
                                    "1"+
                                    " character long");
                    isError = false;
                }

            }else{
                etFirstName.setHint("* First and Middle Name Required");
                etFirstName.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
                isError = false;
            }

            // sSurName, stripped only on the left, is used for the length sum and duplicate key;
            // lastName, trimmed on both ends, is what is checked and stored.
            String sSurName = etMiddleName.getText().toString().replaceAll("^\\s+", "");
            String lastName = etMiddleName.getText().toString().trim();
            if(lastName.length() > 0) {
                // When AppController.GDS is set, the last name needs at least 2 characters,
                // otherwise 1. "Li" passes in both cases; "X" passes only when GDS is off.
                if(AppController.GDS) {
                    if (lastName.length() > 1) {
                        lObjPassDetails.setLastName(lastName);
                        etMiddleName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                    } else if (lastName.length() < 2) {
                        etMiddleName.setError("Last Name should be minimum 2 character long");
                        isError = false;
                    }
                }else{
                    if (lastName.length() > 0) {
                        lObjPassDetails.setLastName(lastName);
                        etMiddleName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                    } else if (lastName.length() < 1) {
                        etMiddleName.setError("Last Name should be minimum 1 character long");
                        isError = false;
                    }
                }
            }else{
                etMiddleName.setHint("* Last Name Required");
                etMiddleName.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
                isError = false;
                // When a first name is given but the last name is empty, a dialog explains that a
                // single-word name can be entered in both fields.
                if (sPreName.length() > 0){
                    showGeneraliseErrorDialog("You can enter same value in first name and last name if your valid ID proof has single word name.");
                }
            }

            // The limit applies to first plus last name together: 30 + 21 = 51 characters fails,
            // while 25 + 25 = 50 passes.
            if((sPreName.length()+sSurName.length())> 50){
                isError = false;
                showGeneraliseErrorDialog("Name more than 50 characters is not allowed.");
            }



            PassportInfo passportInfo = new PassportInfo();

            // A passport number is required for every passenger type; the issuing country is
            // always read from the row's spinner.
            if (etPassportNumber.getText().toString().trim().length() > 0) {
                passportInfo.setNo(etPassportNumber.getText().toString().trim());
                etPassportNumber.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            } else {
                etPassportNumber.setHint("* Passport Required");
                etPassportNumber.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
                isError = false;
            }
            passportInfo.setCountry(spCountry.getSelectedItem().toString());
            spCountry.setBackgroundColor(ContextCompat.
                    getColor(getActivity(), android.R.color.white));
            // The placeholder text "Issue Date" means no date was picked, which fails the row. A
            // picked date is reformatted through SimpleDateFormat; a parse failure is only logged,
            // leaving the date unset without failing validation.
            if (!tvIssueDate.getText().toString().trim().equals("Issue Date")) {
                try {
                    passportInfo.setIssueDate(new SimpleDateFormat("yyyy-mm-dd").
                            format(new SimpleDateFormat("dd/mm/yyyy").parse(tvIssueDate.getText().toString().trim())));
                } catch (ParseException e) {
                    Log.e("IFragmentAddPassengers", e.getMessage(), e);
                }
                tvIssueDate.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            } else {
                tvIssueDate.setTextColor(ContextCompat.
                        getColor(getActivity(), R.color.colorLightRed));
                isError = false;
            }
            // Same handling as the issue date, with "Expire Date" as the unset placeholder.
            if (!tvExpDate.getText().toString().trim().equals("Expire Date")) {
                try {
                    passportInfo.setExpiryDate(new SimpleDateFormat("yyyy-mm-dd").
                            format(new SimpleDateFormat("dd/mm/yyyy").parse(tvExpDate.getText().toString().trim())));
                } catch (ParseException e) {
                    Log.e("IFragmentAddPassengers", e.getMessage(), e);
                }
                tvExpDate.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            } else {
                tvExpDate.setTextColor(ContextCompat.
                        getColor(getActivity(), R.color.colorLightRed));
                isError = false;
            }
            lObjPassDetails.setPassportinfo(passportInfo);

            // The row header text decides the passenger code: Adult "0", Child "1", Infant "2".
            // The duplicate key is the first name joined directly to the last name, so a second
            // adult "Jo"+"Ng" after a first "Jo"+"Ng" is flagged. The name is still added, so a
            // third copy is flagged too.
            if (tvPassengerType.getText().toString().equalsIgnoreCase("Adult")) {
                lObjPassDetails.setPassengerType("0");
                //Adding and comparing the adult names
                if(adultNames.contains(sPreName+sSurName)){
                    etFirstName.setError("Duplicate entry found");
                    isError = false;
                }
                adultNames.add(sPreName+sSurName);
            } else if (tvPassengerType.getText().toString().equalsIgnoreCase("Child")) {
                lObjPassDetails.setPassengerType("1");
                //Adding and comparing the child names
                if(childNames.contains(sPreName+sSurName)){
                    etFirstName.setError("Duplicate entry found");
                    isError = false;
                }
                childNames.add(sPreName+sSurName);
            } else if (tvPassengerType.getText().toString().equalsIgnoreCase("Infant")) {
                lObjPassDetails.setPassengerType("2");
                //Adding and comparing the infant names
                if(infantNames.contains(sPreName+sSurName)){
                    etFirstName.setError("Duplicate entry found");
                    isError = false;
                }
                infantNames.add(sPreName+sSurName);
            }

            // Gender and title codes: male gives 0/0, female gives 1/1, and the third option gives
            // gender 1 with title 2. If no button is checked, a toast asks for a gender and the
            // form fails.
            if (rbMale.isChecked()){
                lObjPassDetails.setGender("0");
                lObjPassDetails.setTitleType("0");
            }else if (rbFemale.isChecked()){
                lObjPassDetails.setGender("1");
                lObjPassDetails.setTitleType("1");
            }else if (rbTransgender.isChecked()){
                lObjPassDetails.setGender("1");
                lObjPassDetails.setTitleType("2");
            }else{
                Toast.makeText(context,"Please select gender",Toast.LENGTH_SHORT).show();
                isError = false;
            }

            // The date-of-birth text sits at child 1 of the frame in the second block of the title
            // row.
            LinearLayout llDob = (LinearLayout) llTitle.getChildAt(1);
            FrameLayout fl10 = (FrameLayout) llDob.getChildAt(0);
            TextView tvDob = (TextView) fl10.getChildAt(1);
            if (tvPassengerType.getText().toString().equalsIgnoreCase("Adult")) {
                // Both the placeholder and the error text count as unset, so a row that already
                // shows the error still fails on the next submit. A date of birth is required for
                // adults, children and infants alike.
                if (tvDob.getText().equals("Date of birth") ||
                        tvDob.getText().equals("* Date of birth required")) {
                    tvDob.setTextColor(ContextCompat.
                            getColor(context, android.R.color.holo_red_dark));
                    tvDob.setText("* Date of birth required");
                    isError = false;
                } else {
                    tvDob.setTextColor(ContextCompat.
                            getColor(getActivity(), android.R.color.darker_gray));
                    try {
                        lObjPassDetails.setDob(new SimpleDateFormat("yyyy-mm-dd").
                                format(new SimpleDateFormat("dd/mm/yyyy").
                                        parse(tvDob.getText().toString().trim())));
                    } catch (ParseException e) {
                        Log.e("IFragmentAddPassengers", e.getMessage(), e);
                    }
                }
            }

            if (tvPassengerType.getText().toString().equalsIgnoreCase("Infant")) {
                if (tvDob.getText().equals("Date of birth") ||
                        tvDob.getText().equals("* Date of birth required")) {
                    tvDob.setTextColor(ContextCompat.
                            getColor(context, android.R.color.holo_red_dark));
                    tvDob.setText("* Date of birth required");
                    isError = false;
                } else {
                    tvDob.setTextColor(ContextCompat.
                            getColor(getActivity(), android.R.color.darker_gray));
                    try {
                        lObjPassDetails.setDob(new SimpleDateFormat("yyyy-mm-dd").
                                format(new SimpleDateFormat("dd/mm/yyyy").parse(
                                        tvDob.getText().toString().trim())));
                    } catch (ParseException e) {
                        Log.e("IFragmentAddPassengers", e.getMessage(), e);
                    }
                }
            }
            if (tvPassengerType.getText().toString().equalsIgnoreCase("child")) {
                if (tvDob.getText().equals("Date of birth") ||
                        tvDob.getText().equals("* Date of birth required")) {
                    tvDob.setTextColor(ContextCompat.
                            getColor(context, android.R.color.holo_red_dark));
                    tvDob.setText("* Date of birth required");
                    isError = false;
                } else {
                    tvDob.setTextColor(ContextCompat.
                            getColor(getActivity(), android.R.color.darker_gray));
                    try {
                        lObjPassDetails.setDob(new SimpleDateFormat("yyyy-mm-dd").
                                format(new SimpleDateFormat("dd/mm/yyyy").parse(
                                        tvDob.getText().toString().trim())));
                    } catch (ParseException e) {
                        Log.e("IFragmentAddPassengers", e.getMessage(), e);
                    }
                }
            }

            // Email, phone and address are at children 3, 4 and 5 of the same block that holds the
            // gender and name fields.
            FrameLayout flEmail = (FrameLayout) ll2.getChildAt(3);
            AutoCompleteTextView etEmail = (AutoCompleteTextView) flEmail.getChildAt(0);
            FrameLayout flPhone = (FrameLayout) ll2.getChildAt(4);
            AutoCompleteTextView etPhone = (AutoCompleteTextView) flPhone.getChildAt(0);

            FrameLayout flAddress = (FrameLayout) ll2.getChildAt(5);
            AutoCompleteTextView etAddress = (AutoCompleteTextView) flAddress.getChildAt(0);


            ContactInfo lObjContact = new ContactInfo();
            // A passenger email must be non-empty, match Patterns.EMAIL_ADDRESS and get "SUCCESS"
            // from Validation. A pattern failure only shows the hint, while a Validation failure
            // sets an error on the field.
            if (etEmail.getText().toString().length() > 0 && isValidEmail(etEmail.getText().toString())) {
                if (Validation.getInstance().
                        getEmailValidation(etEmail.getText().toString().trim()).
                        equalsIgnoreCase("SUCCESS")) {
                    lObjContact.setEmailid(etEmail.getText().toString().trim());
                    etEmail.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    etEmail.setError("* Email-Id Required");
                    etEmail.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
                    isError = false;
                }
            } else {
                etEmail.setHint("* Email-Id Required");
                etEmail.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
                isError = false;
            }

            // The length is checked on the untrimmed text, so the mobile number must be exactly 10
            // characters as typed.
            if (etPhone.getText().toString().length() == 10) {
                lObjContact.setMobileNo(etPhone.getText().toString().trim());
                etPhone.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            } else {
                etPhone.setHint("* Valid Mobile Number Required");
                etPhone.setHintTextColor(getResources().getColor(android.R.color.holo_red_dark));
                isError = false;
            }
            // The address is optional; an empty one is sent as an empty string.
            if(etAddress.getText().toString().length() > 0){
                lObjContact.setAddress(etAddress.getText().toString().trim());
            }else{
                lObjContact.setAddress("");
            }
            lObjPassDetails.setContactInfo(lObjContact);

            // The defence-staff block is at child 6. It is validated only when visible; a hidden
            // block sends empty code and dates.
            LinearLayout llDefenceStaff = (LinearLayout) ll2.getChildAt(6);
            AutoCompleteTextView etDefencesStaffCode = (AutoCompleteTextView) llDefenceStaff.getChildAt(0);
            LinearLayout llDefenceStaffCodeDate = (LinearLayout) llDefenceStaff.getChildAt(1);
            LinearLayout llIssueDate = (LinearLayout) llDefenceStaffCodeDate.getChildAt(0);
            LinearLayout llExpiryDate = (LinearLayout) llDefenceStaffCodeDate.getChildAt(1);
            TextView tvIssueDefDate = (TextView) llIssueDate.getChildAt(1);
            TextView tvExpDefDate = (TextView) llExpiryDate.getChildAt(1);
            if(llDefenceStaff.getVisibility()==View.VISIBLE) {
                if (etDefencesStaffCode.getText().toString().length() > 0) {
                    lObjPassDetails.setDefStaffCode(etDefencesStaffCode.getText().toString().trim());
                    etDefencesStaffCode.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    etDefencesStaffCode.setError("* Defence Staff Code field Required");
                    isError = false;
                }

                // The defence dates only need non-empty text; they are stored as shown, without
                // reformatting.
                if (tvIssueDefDate.getText().toString().length() > 0) {
                    lObjPassDetails.setDefIssueDate(tvIssueDefDate.getText().toString().trim());
                    tvIssueDefDate.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    tvIssueDefDate.setError("* Defence Staff Code Issue date Required");
                    isError = false;
                }

                if (tvExpDefDate.getText().toString().length() > 0) {
                    lObjPassDetails.setDefExpDate(tvExpDefDate.getText().toString().trim());
                    tvExpDefDate.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    tvExpDefDate.setError("* Defence Staff Code Expiry Required");
                    isError = false;
                }
            }else{
                lObjPassDetails.setDefStaffCode("");
                lObjPassDetails.setDefIssueDate("");
                lObjPassDetails.setDefExpDate("");
            }
            // The employee block is at child 7, holding the code and the department fields.
            LinearLayout llEmployeeCode = (LinearLayout) ll2.getChildAt(7);
            AutoCompleteTextView et_EmployeeCode = (AutoCompleteTextView) llEmployeeCode.getChildAt(0);
            AutoCompleteTextView et_EmployeeDept = (AutoCompleteTextView) llEmployeeCode.getChildAt(1);
        if(llEmployeeCode.getVisibility()==View.VISIBLE) {
            if(et_EmployeeCode.getText().toString().length()>0) {
                lObjPassDetails.seteTypeId(et_EmployeeCode.getText().toString().trim());
                et_EmployeeCode.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            }else{
                et_EmployeeCode.setError("* Employee ID field Required");
                isError = false;

            }
            if(et_EmployeeDept.getText().toString().length()>0) {
                lObjPassDetails.seteTypeDep(et_EmployeeDept.getText().toString().trim());
                et_EmployeeDept.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            }else{
                et_EmployeeDept.setError("* Employee Department field Required");
                isError = false;

            }
            // eType is a field, not part of this row's details, so a later row with the block
            // hidden sets it back to "0".
            eType = "true";


        }else{
            eType= "0";
        }
            passengerDetailList.add(lObjPassDetails);
        }

        // Fares, pricing and infant data come from SearchResultsComboDetails.data, which
        // repriceAgain replaces after a fare change.
        LstFareDetails[] lstFareDetails = SearchResultsComboDetails.data.getLstFareDetails();
        PricingInfo[] pricingInfos = SearchResultsComboDetails.data.getPricingInfo();
        String sKey = FragmentPlanner.searchResultIntData.getSearchKey();
        // fKeys holds the two leg keys, departure first, then return.
        String[] fKeys = new String[]{SearchResultsComboDetails.selectedDepertureFlight.getKey(), SearchResultsComboDetails.selectedReturnFlight.getKey()};
        // Baggage is flagged as allowed when either the departure or the return leg allows it.
        boolean baggageAllowed = SearchResultsComboDetails.selectedDepertureFlight.isBaggageAllowed();
        if(!baggageAllowed)
            baggageAllowed = SearchResultsComboDetails.selectedReturnFlight.isBaggageAllowed();
        // infs stays null when the fare data has no infant entry.
        Inf[] infs = null;
        if (SearchResultsComboDetails.data.getInf() != null) {
            infs = SearchResultsComboDetails.data.getInf();
        }
        // The total comes from the first fare-detail entry only.
        String totalBaseFare = SearchResultsComboDetails.data.getLstFareDetails()[0].getTotal();
        String[] gstDetails = new String[0];
        // isFareChange is true only after a successful reprice, telling the server the user
        // accepted the new fare.
        boolean isFareChange = priceChange;
        if (isError) {
            // Checked only after all fields pass. An unchecked terms box shows an alert, and no
            // request is sent.
            if (!checkAccept.isChecked()) {
                new AlertDialogUtil(mainActivity, "Kindly accept the terms & conditions", mainActivity.getResources().getString(R.string.ADD_PASS_ERROR_TITLE_TEXT), 0).generateAlert();
            } else if (!TextUtils.isEmpty(token)) {
                // The JWT "sub" claim tells a guest token ("GUEST") apart from a signed-in one.
                String sub = new JWT(token).getClaim("sub").asString();

                // The credit-shell route is taken on the first submit that finds both the request
                // and the response in the singleton; isCreditShellSecondTime stops it from being
                // raised again.
                if (PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellRequest() != null &&
                        PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellResponse() != null &&
                        !isCreditShellSecondTime) {
                    isCreditShellTrue = true;
                    isCreditShellSecondTime = true;
                }

                // Guests without a validated OTP, and any raised credit-shell submit, request an
                // OTP instead of booking. The credit-shell OTP is used when both singleton values
                // exist.
                if ((sub.equalsIgnoreCase("GUEST") && !otpValidated) || isCreditShellTrue) {
                    // While secondClick is set, another submit does nothing, so a request already
                    // open is not repeated.
                    if (!secondClick) {
                        if (PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellRequest() != null &&
                                PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellResponse() != null){
                            createOTPForCreditShell();
                        } else {
                            createOTP();
                        }
                    }
                } else {
                    if (!secondClick) {
                        // Set before the request starts; the response and error paths clear it
                        // unless the user leaves this screen.
                        secondClick = true;
                        NetworkingUtils.showProgress(getActivity());
                        // Collects the key of every flight segment, departure leg first. Two
                        // outbound segments and one return segment give three keys in that order.
                        ArrayList<String > tempkey = new ArrayList<>();

                        LstFlightDetails[] selectedDepertureAirport = SearchResultsComboDetails.selectedDepertureFlight.getLstFlightDetails();
                        for(LstFlightDetails lfdlenth :selectedDepertureAirport){

                            tempkey.add(lfdlenth.getKey());
                        }

                        LstFlightDetails[] selectedReturnAirport = SearchResultsComboDetails.selectedReturnFlight.getLstFlightDetails();
                        for(LstFlightDetails lfdlenth :selectedReturnAirport){

                            tempkey.add(lfdlenth.getKey());
                        }

                        String[] stockArr = new String[tempkey.size()];
                        for(int i=0 ; i <tempkey.size() ;i++){
                             stockArr[i] = tempkey.get(i);
                        }


                        // These global flags are reset before the request; isDefence is read first
                        // so its current value is still sent.
                        ActivityMain.isGov = false;
                        boolean isDefence = ActivityMain.isDefence;
                        ActivityMain.isDefence = false;
                        IReprice.isBankCodeApplied = false;
                        IReprice.isBankCodeAppliedIndex = -1;

                        ArrayList<ModelValidCoupon> isVoucherCoupon = null;


                        // The voucher goes with the booking only when the card is visible and
                        // "yes" is picked.
                        if(checkCouponVoucherApplied()) {
                             isVoucherCoupon = validcoupon;
                        } else{
                            isVoucherCoupon = null;
                        }


                        // The two listeners below handle duplicate bookings, fare changes,
                        // sold-out flights, payment hand-off, OTP rejection and logout.
                        Networking.bookFlight(baggageAllowed,signMap, token, userDetails, "R", lstFareDetails, pricingInfos, passengerDetailList, sKey, fKeys, "true", infs, totalBaseFare, gstDetails, false, isFareChange, modelGstDetails, stockArr, otp, meals, bags, seatDataItemBookRequests, null, eType, isDefence,isVoucherCoupon,"0",null, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                AppLogger.e("Response", jsonObject.toString());
                                try {
                                    JSONObject jObj = new JSONObject(jsonObject.toString());
                                    // The status is compared with "SUCCESS" before the data object
                                    // is inspected.
                                    if (jObj.get("status").equals("SUCCESS")) {

                                        AppController.isDealCodeApplied = "";

                                        // A present "dup" key of "true" means a duplicate booking:
                                        // only a toast is shown, and the guard is cleared so the
                                        // user can try again.
                                        if(jObj.getJSONObject("data").has("dup")){
                                            if(jObj.getJSONObject("data").getString("dup").equals("true")){
                                                NetworkingUtils.dismissProgress();
                                                secondClick = false;
                                                Toast.makeText(context, getString(R.string.dup_booking), Toast.LENGTH_SHORT).show();
                                            }
                                            else {

                                                PojoBookTicket pojoBookTicket;
                                                // A fare change takes priority over parsing the
                                                // booking; the first fare total in the response goes
                                                // to the confirm dialog, and secondClick stays set
                                                // until the user answers.
                                                if(jObj.getJSONObject("data").has("isPriceChange") && jObj.getJSONObject("data").getString("isPriceChange").equals("1")){
                                                    if(jObj.getJSONObject("data").getString("isPriceChange").equals("1")){
                                                        NetworkingUtils.dismissProgress();
                                                        JSONArray lstFareDetails = jObj.getJSONObject("data").getJSONArray("lstFareDetails");
                                                        String total = lstFareDetails.getJSONObject(0).getString("total");
                                                        showPriceChangeDialog(total);
                                                    }
                                                }else {
                                                    // The booking data carries the payment fields that
                                                    // are stored statically below.
                                                    pojoBookTicket = new Gson().fromJson(jsonObject.toString(), PojoBookTicket.class);
                                                    if (pojoBookTicket.getStatus().equals("SUCCESS")) {
                                                        orderId = pojoBookTicket.getData().getOrder_ID();
                                                        txnAmount = pojoBookTicket.getData().getTxn_AMOUNT();
                                                        // The host:port in the payment and callback URLs is
                                                        // rewritten before they are stored.
                                                        paymentUrl = pojoBookTicket.getData().getPayment_URL().replace("localhost:18081", "www.flights.example");
                                                        callbackUrl = pojoBookTicket.getData().getCallback_URL().replace("localhost:18081", "www.flights.example");
                                                        custId = pojoBookTicket.getData().getCust_ID();
                                                        appCode = pojoBookTicket.getData().getApp_CODE();
                                                        txnType = pojoBookTicket.getData().getTxnType();
                                                        transactionInitiated = true;
                                                        transactionId = orderId;
                                                        FragmentAddPassengers.transactionId = orderId;
                                                        IFragmentAddPassengers.encData = pojoBookTicket.getData().getEncData();
                                                        ERROR_URL = pojoBookTicket.getData().getError_URL();
                                                        REPLAN_URL = pojoBookTicket.getData().getReplan_URL();

                                                         /* Replacing Fragment */
                                                        if (ActivityMain.isRunning) {
                                                            ActivityMain.lastActiveFragment = 1;
                                                            database.insertPassengerList(passengerDetailList);

                                                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                                            ft.replace(R.id.frame_layout, new IFragmentPayment());
                                                            ft.addToBackStack(null);
                                                            ft.commit();

                                                        }

                                                        NetworkingUtils.dismissProgress();
                                                    } else {
                                                        NetworkingUtils.dismissProgress();
                                                        Toast.makeText(context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                                // Checked whether or not the branch above booked or
                                                // reported a fare change. "1" shows a sold-out toast
                                                // and rebuilds the form through initAllData.
                                                if(jObj.getJSONObject("data").has("issoldOut")&&jObj.getJSONObject("data").getString("issoldOut").equals("1")){
                                                    NetworkingUtils.dismissProgress();
                                                    Toast.makeText(context, getString(R.string.soldOut), Toast.LENGTH_SHORT).show();
                                                    initAllData();
                                                }
                                            }
                                        }else if (jObj.getJSONObject("data").has("isPriceChange") && jObj.getJSONObject("data").getString("isPriceChange").equals("1")) {
                                            if (jObj.getJSONObject("data").getString("isPriceChange").equals("1")) {
                                                    NetworkingUtils.dismissProgress();
                                                    JSONArray lstFareDetails = jObj.getJSONObject("data").getJSONArray("lstFareDetails");
                                                    String total = lstFareDetails.getJSONObject(0).getString("total");
                                                    showPriceChangeDialog(total);

                                            }
                                        }else {
                                            // Same hand-off as in the "dup" branch: store the
                                            // payment fields, save the passengers and open the
                                            // payment screen.
                                            PojoBookTicket pojoBookTicket = new Gson().fromJson(jsonObject.toString(), PojoBookTicket.class);
                                            if (pojoBookTicket.getStatus().equals("SUCCESS")) {
                                                orderId = pojoBookTicket.getData().getOrder_ID();
                                                txnAmount = pojoBookTicket.getData().getTxn_AMOUNT();
                                                paymentUrl = pojoBookTicket.getData().getPayment_URL().replace("localhost:18081", "www.flights.example");
                                                callbackUrl = pojoBookTicket.getData().getCallback_URL().replace("localhost:18081", "www.flights.example");
                                                custId = pojoBookTicket.getData().getCust_ID();
                                                appCode = pojoBookTicket.getData().getApp_CODE();
                                                txnType = pojoBookTicket.getData().getTxnType();
                                                transactionInitiated = true;

                                                transactionId = orderId;
                                                FragmentAddPassengers.transactionId = orderId;

                                                encData = pojoBookTicket.getData().getEncData();
                                                ERROR_URL = pojoBookTicket.getData().getError_URL();
                                                REPLAN_URL = pojoBookTicket.getData().getReplan_URL();

                                                 /* Replacing Fragment */
                                                if (ActivityMain.isRunning) {
                                                    ActivityMain.lastActiveFragment = 1;
                                                    database.insertPassengerList(passengerDetailList);

                                                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                                    ft.replace(R.id.frame_layout, new IFragmentPayment());
                                                    ft.addToBackStack(null);
                                                    ft.commit();

                                                }
                                                NetworkingUtils.dismissProgress();
                                            } else {
                                                NetworkingUtils.dismissProgress();
                                                Toast.makeText(context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else {
                                        // Any status other than SUCCESS clears the guard so the
                                        // form can be sent again.
                                        NetworkingUtils.dismissProgress();
                                        secondClick = false;
                                        // An "OTP is not valid." response reopens the OTP dialog
                                        // in its error form, so the user can type the code again.
                                        if (jObj.get("status").equals("FAILURE")
                                                && jObj.get("data").equals("OTP is not valid.")) {
                                            showOTPdialog(getActivity().getResources().getString(R.string.guest_user_book_ticket_validate_otp_error));
                                            secondClick = false;
                                        } else if (jObj.get("status").equals("FAILURE") && jObj.has("message")) {
                                            String errorMessage = jObj.optString("message");
                                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                        } else if (jObj.get("status").equals("LOGOUT")) {
                                            // A LOGOUT status shows the shared logout alert
                                            // instead of a toast.
                                            ProjectUtil.showlogoutalert(context);
                                        } else {
                                            Toast.makeText(context, "Internal Server Error", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A JSON error while reading the response clears the guard and
                                    // shows a generic server error.
                                    Log.e("IFragmentAddPassengers", e.getMessage(), e);
                                    NetworkingUtils.dismissProgress();
                                    secondClick = false;
                                    Toast.makeText(context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // A transport error always clears the guard. A 500 status and a
                                // missing response show a server-error toast; any other status
                                // shows the no-internet message.
                                secondClick = false;
                                if (volleyError.networkResponse != null) {
                                    if (volleyError.networkResponse.statusCode == 500) {
                                        NetworkingUtils.dismissProgress();
                                        Toast.makeText(context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        NetworkingUtils.dismissProgress();
                                        NetworkingUtils.noInternetAccess(context);
                                    }
                                } else {
                                    NetworkingUtils.dismissProgress();
                                    Toast.makeText(context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            }
        } else {
            Toast.makeText(getActivity(), "Fields Required", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when the voucher card was shown by getVoucherFromServer and the "yes" button is
     * picked.
     */
    private boolean checkCouponVoucherApplied(){
        return voucherview.getVisibility() == View.VISIBLE && Rgvoucher.getCheckedRadioButtonId() == R.id.voucher_view_yes;
    }

    /**
     * Opens the given URL in a full-screen dialog with a WebView, a progress bar and a close
     * button.
     */
    private void showTermsCondition(String url) {

        lObjDialogShowFlightDetails = new Dialog(mainActivity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        mainActivity.
                getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lObjDialogShowFlightDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lObjDialogShowFlightDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
        lObjDialogShowFlightDetails.setContentView(R.layout.web_view_terms_condition);
        WebView mWVTermsCondition = (WebView) lObjDialogShowFlightDetails.findViewById(R.id.terms_condition_webView);
        Button btnCancelTerms = (Button) lObjDialogShowFlightDetails.findViewById(R.id.BTN_CANCEL_TERMS);
        // The progress bar goes into a field because MyWebViewClient reads it, so it must be set
        // before the page starts loading.
        progressBar=(ProgressBar) lObjDialogShowFlightDetails.findViewById(R.id.terms_progressBar);

        // Content and file access are off and JavaScript is on; clearing history and cache makes
        // every opening load the page again.
        mWVTermsCondition.getSettings().setAllowContentAccess(false);
        mWVTermsCondition.getSettings().setAllowFileAccess(false);
        mWVTermsCondition.getSettings().setJavaScriptEnabled(true);
        mWVTermsCondition.setWebViewClient(new MyWebViewClient());
        mWVTermsCondition.clearHistory();
        mWVTermsCondition.clearCache(true);

        mWVTermsCondition.loadUrl(url);

        btnCancelTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lObjDialogShowFlightDetails.cancel();
            }
        });
        lObjDialogShowFlightDetails.show();
    }

    /**
     * Shows the progressBar field while a page loads and hides it when the page finishes.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the link here keeps navigation inside this WebView.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap facIcon) {
            progressBar.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, facIcon);
        }



    }

    @Override
    public void onResume() {
        super.onResume();
        AppController appController = (AppController)AppController.getInstance();
        appController.trackScreenView("Add Passenger Screen");
        // activeFragment 11 marks this screen as the one in front.
        ActivityMain.activeFragment = 11;
    }

    /**
     * Fills the contact fields from the stored profile. Names over 26 characters only trigger a
     * warning and are still filled in. Only address1 goes into the field; address2 is sent from
     * preferences.
     */
    private void autoFill() {

        if (Pref.getString(getActivity(), "firstName").length() > 26 ||
                Pref.getString(getActivity(), "lastName").length() > 26) {
            showNameExceedsPopup();
        }
        userFirstName.setText(Pref.getString(getActivity(), "firstName"));
        userLastName.setText(Pref.getString(getActivity(), "lastName"));
        userPhoneNo.setText(Pref.getString(getActivity(), "mobileNo"));
        address.setText(Pref.getString(getActivity(), "address1"));
        userEmailId.setText(Pref.getString(getActivity(), "email"));
        userPincode.setText(Pref.getString(getActivity(), "pinCode"));
        userCity.setText(Pref.getString(getActivity(), "city"));
        // Always shows the state spinner and hides the free-text state, so bookFlight takes the
        // state from the spinner.
        stateList.setVisibility(View.VISIBLE);
        stateListHolder.setVisibility(View.VISIBLE);
        userState.setVisibility(View.GONE);
    }

    /**
     * Asks the user to accept a new fare. "Yes" reprices with the server's total; "No" clears the
     * guard and leaves the form as it is.
     */
    private void showPriceChangeDialog(final String total) {

        /**
         * Show a dialog to ask for price change repricing
         */
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        // secondClick stays set through the reprice; repriceAgain clears it in
                        // each of its callbacks.
                        repriceAgain(total);

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        secondClick = false;
                        dialog.dismiss();
                        break;
                }
            }
        };
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ActivityMain.context);
        dialogBuilder.setMessage("Price changed, Are you sure to continue?").setPositiveButton("Yes", onClickListener)
                .setNegativeButton("No", onClickListener).show();
    }

    /**
     * Shows the OTP dialog in one of two forms. A message equal to the send-OTP text shows a
     * confirmation with no input; any other message, including empty, shows the code input.
     */
    private void showOTPdialog(String message) {
        View mView = LayoutInflater.from(ActivityMain.context).inflate(R.layout.dialog_otp, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivityMain.context);
        alertDialogBuilder.setView(mView);

        final EditText userInput = (EditText) mView.findViewById(R.id.editTextDialogUserInput);
        final TextView tvMessage = (TextView) mView.findViewById(R.id.tv_send_otp);
        final TextView tvError = (TextView) mView.findViewById(R.id.tv_send_otp_error);
        tvError.setVisibility(View.GONE);
        // The send-OTP text picks the confirmation form; any other message picks the input form,
        // and the validate-error text also shows the error line.
        if (TextUtils.isEmpty(message) ||
                !message.equalsIgnoreCase(getActivity().getResources().getString(R.string.guest_user_msg_book_ticket_send_otp))) {
            userInput.setVisibility(View.VISIBLE);
            tvMessage.setText(getActivity().getResources().getString(R.string.guest_user_msg_book_ticket_validate_otp));
            if (!TextUtils.isEmpty(message) &&
                    message.equalsIgnoreCase(getActivity().getResources().getString(R.string.guest_user_book_ticket_validate_otp_error))) {
                tvError.setVisibility(View.VISIBLE);
            }
            // set dialog message
            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton(getActivity().
                                    getResources().
                                    getString(R.string.guest_user_cancel_ticket_validate_otp_button_lbl),
                            new DialogInterface.OnClickListener() {
                                // A non-empty code books with that OTP and otpValidated true. An
                                // empty code reopens the dialog in its error form and shows a
                                // toast.
                                public void onClick(DialogInterface dialog, int id) {
                                    if (!TextUtils.isEmpty(userInput.getText().toString())) {
                                        bookFlight(userInput.getText().toString(),true);
                                        dialog.cancel();
                                    } else {
                                        showOTPdialog(getActivity().
                                                getResources().
                                                getString(R.string.guest_user_book_ticket_validate_otp_error));
                                        Toast.makeText(getActivity().getApplicationContext(),
                                                getActivity().
                                                        getResources().
                                                        getString(R.string.guest_user_error_msg_cancel_ticket_validate_otp),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
            alertDialogBuilder.setCancelable(false).setNegativeButton(getActivity().
                            getResources().
                            getString(R.string.guest_user_cancel_ticket_cancel_button_lbl),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancelling clears the guard so the submit button works again.
                            secondClick = false;
                            dialog.cancel();
                        }
                    });
        } else {
            // The confirmation form has no input, and its only button requests an OTP.
            userInput.setVisibility(View.GONE);
            tvMessage.setText(getActivity().getResources().getString(R.string.guest_user_msg_book_ticket_send_otp));
            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton(getActivity().
                                    getResources().
                                    getString(R.string.guest_user_cancel_ticket_send_otp_button_lbl),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    createOTP();
                                    dialog.cancel();
                                }
                            });

        }

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Requests an OTP for the current token and sets the guard while the request is open.
     */
    private void createOTP() {
        secondClick = true;
        AirDatabase lObjDatabase = new AirDatabase(getActivity().getApplicationContext());
        String token = lObjDatabase.getAuthToken();
        NetworkingUtils.showProgress(getActivity());
        Networking.createOTP(token, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NetworkingUtils.dismissProgress();
                if (response != null) {
                    try {
                        if ((response.get("status")).equals("SUCCESS")) {
                            // A data value other than "false" means an OTP was sent, so the dialog
                            // shows the server's message. "false" means no OTP is needed, and the
                            // booking is sent straight away with otpValidated true.
                            if (!response.get("data").toString().equalsIgnoreCase("false")) {
                                String message = "";
                                if (!TextUtils.isEmpty(response.get("message").toString()))
                                    message = response.get("message").toString();
                                showOTPdialog(message);
                                secondClick = false;
                            } else {
                                secondClick = false;
                                bookFlight("",true);
                            }
                        } else {
                            // Any other status shows the message in a dialog whose OK button
                            // leaves this screen.
                            showDialog(response.get("message").toString());
                        }
                    } catch (JSONException e) {
                        Log.e("IFragmentAddPassengers", e.getMessage(), e);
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


    /**
     * Requests an OTP for a credit-shell booking, using the airline PNR from the singleton's
     * credit-shell request.
     */
    private void createOTPForCreditShell() {
        secondClick = true;
        AirDatabase lObjDatabase = new AirDatabase(getActivity().getApplicationContext());
        String token = lObjDatabase.getAuthToken();
        NetworkingUtils.showProgress(getActivity());
        Networking.createOTPCreditShell(token,
                PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellRequest().getAirlinePnr(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        NetworkingUtils.dismissProgress();
                        try {
                            if ((response.get("status")).equals("SUCCESS")) {
                                if (!response.get("data").toString().equalsIgnoreCase("false")) {
                                    String message = "";
                                    // The empty message opens the code-input form. Clearing
                                    // isCreditShellTrue lets the next bookFlight call with
                                    // otpValidated true go on to book.
                                    showOTPdialog(message);
                                    secondClick = false;
                                    isCreditShellTrue = false;
                                } else {
                                    // A data value of "false" shows the message, and OK leaves the
                                    // screen.
                                    showDialog(response.get("message").toString());
                                }
                            } else {
                                // Any other status shows the message and clears the guard.
                                secondClick = false;
                                Toast.makeText(getActivity(), response.optString("message", "Internal Server Error."), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Log.e("IFragmentAddPassengers", e.getMessage(), e);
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

    /**
     * Shows a message that can't be cancelled; OK dismisses it and calls the activity's back
     * handling.
     */
    private void showDialog(String msg) {
        /**
         * Show the message and go back when OK is pressed
         */
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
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
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ActivityMain.context);
        dialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("OK", onClickListener)
                .show();
    }


    /**
     * Reprices the selected legs at the new total. On success it stores the new signMap, typeBase
     * and fare data, then runs bookFlight again as a fare-change booking.
     */
    private void repriceAgain(String total) {
        boolean gst = false;
        {
            gst = FragmentPlanner.isGov;
        }
        // A true FragmentPlanner.isGov is sent as "true", otherwise as "0".
        String gov = gst ? "true" : "0";


            // The GST values sent here are this form's, as the last submit read them.
            modelGstDetails.setGstflag(gstFlag);
            modelGstDetails.setGstNumber(gstInNumber);
            modelGstDetails.setCompanyName(gstCompanyName);
            modelGstDetails.setEmailid(gstEmailId);

        // Here stockArr holds the two leg keys, and fKeys holds the first segment key of each leg.
        String[] stockArr = new String[]{SearchResultsComboDetails.selectedDepertureFlight.getKey(), SearchResultsComboDetails.selectedReturnFlight.getKey()};
        String[] fKeys = {SearchResultsComboDetails.selectedDepertureFlight.getLstFlightDetails()[0].getKey(), SearchResultsComboDetails.selectedReturnFlight.getLstFlightDetails()[0].getKey()};
        NetworkingUtils.showProgress(getActivity());
        Networking.repriceRoundTripInternational(total, FragmentPlanner.searchResultIntData.getSearchKey(), stockArr, FragmentPlanner.noOfAdults, FragmentPlanner.noOfChildren, FragmentPlanner.noOfInfants, modelGstDetails, fKeys, gov, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                NetworkingUtils.dismissProgress();
                 PojoOneWayReprice pojoOneWayReprice = new Gson().fromJson(jsonObject.toString(), PojoOneWayReprice.class);
                if (pojoOneWayReprice.getStatus().equalsIgnoreCase("SUCCESS")) {
                    JSONObject objData = null;
                    try {
                        objData = new  JSONObject(jsonObject.toString()).getJSONObject("data");
                        // The stored signMap is what bookFlight reads on its next call.
                        if(objData.has("signMap")) {
                            String signMap = objData.getJSONObject("signMap").toString();
                            SharedPrefrenceAir sharedPrefrenceAir = new SharedPrefrenceAir(getContext());
                            sharedPrefrenceAir.setSignMap(signMap);
                            AppLogger.e("signMap "   ,sharedPrefrenceAir.getSignMap());
                        }

                        SharedPrefrenceAir sharedPrefrenceAir = new SharedPrefrenceAir(getContext());
                        // typeBase is stored only when the array is present and non-empty;
                        // otherwise it is reset to null, so an old value is not kept.
                        JSONArray jsonArrayTypeBase = objData.optJSONArray("typeBase");
                        if(jsonArrayTypeBase!=null && jsonArrayTypeBase.length()>0) {
                            sharedPrefrenceAir.setTypeBase(objData.getJSONArray("typeBase").toString());
                            AppLogger.e("typeBase"   ,sharedPrefrenceAir.getTypeBase());
                        }else{
                            sharedPrefrenceAir.setTypeBase(null);
                        }
                    }catch (JSONException e){
                        Log.e("IFragmentAddPassengers", e.getMessage(), e);
                    }
                    // Replacing the shared data means the resubmitted booking uses the new fare
                    // details.
                    SearchResultsComboDetails.data = pojoOneWayReprice.getData();
                    priceChange = true;
                    secondClick = false;
                    // Resubmitted with otpValidated false, so a guest token goes through the OTP
                    // step again.
                    bookFlight("",false);
                } else {
                    // A failed reprice clears the guard and shows the server's message.
                    secondClick = false;
                    Toast.makeText(ActivityMain.context, pojoOneWayReprice.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every error clears the guard. A 500 status shows a server-error toast; any other
                // case shows the no-internet message.
                secondClick = false;
                if (volleyError.networkResponse != null) {
                    if (volleyError.networkResponse.statusCode == 500) {
                        NetworkingUtils.dismissProgress();
                        Toast.makeText(ActivityMain.context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                    } else {
                        NetworkingUtils.dismissProgress();
                        NetworkingUtils.noInternetAccess(ActivityMain.context);
                    }
                } else {
                    NetworkingUtils.dismissProgress();
                    NetworkingUtils.noInternetAccess(ActivityMain.context);
                }
            }
        });
    }

    /**
     * Only a warning: the names longer than 26 characters are still filled in, and bookFlight does
     * not check that length.
     */
    private void showNameExceedsPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("First Name & Last Name in Contact Information can't be more than 26 characters Long, Please change accordingly.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The parameter named context is the message text; OK just closes the dialog.
     */
    public void showGeneraliseErrorDialog(String context){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(context);
        builder.setCancelable(false);
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }


    /**
     * OK retries the state request, so each failure offers another attempt until one succeeds.
     */
    public void showStateNotAvailableErrorDialog(String context){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(context);
        builder.setCancelable(false);
        builder.setPositiveButton(
                "  OK  ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getStateList();
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Loads the state names from the server and rebuilds the spinner, preselecting the stored
     * profile state when it matches. Failure shows a retry dialog.
     */
    public boolean getStateList(){
        NetworkingUtils.showProgress(getActivity());
        Networking.getStateList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NetworkingUtils.dismissProgress();
                GetStateServiceModelResponse getStateServiceModelResponse = new Gson().fromJson(response.toString(), GetStateServiceModelResponse.class);
                if (getStateServiceModelResponse.getStatus().equals("SUCCESS")){
                    arrayStateList.clear();
                    // The placeholder is added first, which shifts every server state down by one
                    // position.
                    arrayStateList.add("--Select State--");
                    selectedState = -1;
                    for(int i=0;i<getStateServiceModelResponse.getData().size();i++) {
                        arrayStateList.add(getStateServiceModelResponse.getData().get(i).getStateName());
                        // selectedState is the index of the first state that matches the stored
                        // profile state, ignoring case. With no match, or no stored state, it
                        // stays -1.
                        if (selectedState == -1 && !Pref.getString(getActivity(), "state").equals("")
                                && getStateServiceModelResponse.getData().get(i).getStateName().equalsIgnoreCase(Pref.getString(getActivity(), "state"))){
                            selectedState = i;
                        }
                    }
                    stateList.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, arrayStateList));
                    // The +1 makes up for the placeholder. A match at data index 3 selects
                    // position 4, and no match (-1) selects position 0, the placeholder.
                    stateList.setSelection(selectedState + 1);
                    isStateListServiceSuccess = true;
                    } else{
                        isStateListServiceSuccess = false;
                        showStateNotAvailableErrorDialog("State not available. Please try again.");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                NetworkingUtils.dismissProgress();
                isStateListServiceSuccess = false;
                showStateNotAvailableErrorDialog("State not available. Please try again.");

            }
        });
        return isStateListServiceSuccess;
    }


    /**
     * Returns false for null or empty text, otherwise the result of the platform email pattern.
     */
    public final static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Fetches vouchers for the current token and, when one can be offered, shows the voucher card
     * and keeps the first coupon for the booking.
     */
    private void getVoucherFromServer() {
        String jwToken;

        Context context = getActivity();
        NetworkingUtils.showProgress(context);
        AirDatabase airDatabase = new AirDatabase(context.getApplicationContext());
        jwToken = airDatabase.getAuthToken();

        Networking.getVoucher(jwToken, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NetworkingUtils.dismissProgress();
                AppLogger.e("Response", response.toString());
                PojoVoucherCode pojoVoucherCode = new Gson().fromJson(response.toString(), PojoVoucherCode.class);

                // Voucher is offered only for a non-static coupon when no other voucher or bank discount is in use
                if (pojoVoucherCode.getStatus().equals("SUCCESS") && pojoVoucherCode.getData() != null && pojoVoucherCode.getData().size() > 0
                        && pojoVoucherCode.getData().get(0).getData() != null
                        && pojoVoucherCode.getData().get(0).getData().getValidCoupons().size() > 0
                        && !pojoVoucherCode.getData().get(0).getData().getValidCoupons().get(0).getStaticFlag()
                        && AppController.voucherDto == null && AppController.bankDiscountsData == null) {

                    // Without a company name the card stays as it is, and the server's message is
                    // shown as a toast.
                    if (!TextUtils.isEmpty(pojoVoucherCode.getData().get(0).getData().getCompanyName())) {
                        List<ValidCoupon1> data = pojoVoucherCode.getData().get(0).getData().getValidCoupons();
                        // Only the first valid coupon is copied, so the list sent with a booking
                        // holds exactly one entry.
                        validcoupon = new ArrayList<>();

                        voucherview.setVisibility(View.VISIBLE);
                        ModelValidCoupon modelValidCoupon = new ModelValidCoupon();
                        modelValidCoupon.setCouponCode(data.get(0).getCouponCode());
                        modelValidCoupon.setCouponDescription(data.get(0).getCouponDescription());
                        modelValidCoupon.setValidTill(data.get(0).getValidTill());
                        modelValidCoupon.setCampaginName(data.get(0).getCampaginName());
                        modelValidCoupon.setCompanyName(data.get(0).getCompanyName());
                        modelValidCoupon.setVoucherCampaignId(data.get(0).getVoucherCampaignId());
                        modelValidCoupon.setMaxDiscount(data.get(0).getMaxDiscount());
                        modelValidCoupon.setFlag(data.get(0).getFlag());
                        validcoupon.add(modelValidCoupon);


                    }else {
                        Toast.makeText(mainActivity.getApplicationContext(), pojoVoucherCode.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else if (pojoVoucherCode.getStatus().equalsIgnoreCase("LOGOUT")) {
                    // A LOGOUT status shows the shared logout alert.
                    ProjectUtil.showlogoutalert(ActivityMain.context);
                }




            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A failed voucher request only closes the progress and logs the error;
                // validcoupon stays null, so no voucher is sent.
                NetworkingUtils.dismissProgress();
                AppLogger.e("Error", volleyError.toString());
                NetworkResponse response = volleyError.networkResponse;


            }
        });

    }

}
