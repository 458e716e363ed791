/*
 * Collects the booker's contact details, optional GST details and one form per traveller for a
 * domestic round trip, checks them, and sends the booking. onCreateView binds the views, fills the
 * booker fields from preferences, builds traveller rows from the planner's counts, and starts the
 * state-list and voucher requests. The submit button runs bookFlight, which checks every field and
 * gathers PassengerDetails. It then takes either the two-step v2bookcall route or a summary screen
 * whose OK button calls bookcall. bookcall routes guest and credit-shell bookings through an OTP
 * dialog first, and a reported price change reprices and then calls bookcall again.
 */
package com.zalsaro.air.round.trip.domastic.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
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
import com.zalsaro.air.adapter.PassengerListAdapter;
import com.zalsaro.air.fragment.FragmentAddPassengers;
import com.zalsaro.air.fragment.FragmentOneWayFlight;
import com.zalsaro.air.fragment.FragmentPassengerList;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.ModelValidCoupon;
import com.zalsaro.air.model.PassDetailbean;
import com.zalsaro.air.model.RescheduleCreditShell.repricingRescheduleCreditShellReqRes.CreditShellResponse;
import com.zalsaro.air.model.RescheduleCreditShell.repricingRescheduleCreditShellReqRes.PricingCreditShellRequestResponseSingalton;
import com.zalsaro.air.model.Voucher_Code.PojoVoucherCode;
import com.zalsaro.air.model.Voucher_Code.ValidCoupon1;
import com.zalsaro.air.model.book_ticket.ContactInfo;
import com.zalsaro.air.model.book_ticket.PassengerDetails;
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
import com.zalsaro.air.round.trip.domastic.adapter.DPassengerDetailAdapter;
import com.zalsaro.air.round.trip.domastic.model.LstFlightDetails;
import com.zalsaro.air.util.AlertDialogUtil;
import com.zalsaro.air.util.AppLogger;
import com.zalsaro.air.util.BookData;
import com.zalsaro.air.util.EnumAnimation;
import com.zalsaro.air.util.NetworkingUtils;
import com.zalsaro.air.util.Pref;
import com.zalsaro.air.util.ProjectUtil;
import com.zalsaro.air.util.Validation;
import com.zalsaro.air.util.states.States;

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
 * The host must be ActivityMain because onAttach casts to it. Booking reads the chosen departure
 * and return flights from static fields of DSearchResults and dereferences both, so both must be
 * set before the user submits.
 */
public class DFragmentAddPassengers extends Fragment {

    /**
     * Booker contact fields. bookFlight checks them, bookcall and v2bookcall copy them into
     * UserDetails, and submitclick echoes them on the summary screen.
     */
    private EditText userFirstName, userLastName, userEmailId, userPhoneNo;
    private EditText userState, userPincode, userCity, address;
    private ImageView imgRecentSearch;
    private EditText empCode;
    private CheckBox checkAccept;
    private Button btnSubmit, btnok, btncancel;
    private ProgressBar progressBar;
    private ListView mLvPassengerDetail;
    private ActivityMain mainActivity;
    /**
     * Visible window frame captured once in onCreateView. The layout listener compares later
     * frames against it to tell whether the soft keyboard is open.
     */
    Rect visibleRect;
    private Activity activity;
    private LinearLayout layBookerDetailHeader, layBookerDetail;
    private ArrayList<PassDetailbean> mAlPassListBean;
    private FrameLayout space;
    /**
     * Shared by every instance because it is static. bookFlight, both reprice methods, bookcall
     * and v2bookcall each clear it and refill it with the RBD details of the departure segments
     * and then the return segments, skipping null entries.
     */
    public static ArrayList<RbdDetails> rbdDetailList = new ArrayList<>();

    Spinner stateList;
    private EditText ET_GSTIN_Number, ET_gst_Company_Name, ET_gst_Company_Email, ET_gst_Company_Pin_Code;
    /**
     * Time the view was created. isValidCurrentScreenSession counts whole minutes from this
     * moment, so recreating the view restarts the 13-minute window.
     */
    Date openDate;
    boolean isAdultAgeAllowed = false;
    private AutoCompleteTextView tvFirstName, tvLastName, tvMobNum, tvEmail, tvEmpCode;
    private TextView firstname, lastname, mobile, email, state;
    private LinearLayout passengerdetail, summarydetail;
    private RecyclerView passenger_recycler;
    private AdapterTravellerDetail pass_adapter;
    private LinearLayout summary_button;
    private AirDatabase database;
    /**
     * Passed unchanged as the booking category to both reprice requests. Nothing in this class
     * assigns another value.
     */
    private String bookingCategory = "0";
    /**
     * Starts false and becomes true only after a reprice that followed the price-change dialog
     * succeeds. bookcall and v2bookcall then send it as isPriceChange so the server accepts the
     * new fare.
     */
    private boolean priceChange = false;
    private Dialog lObjDialogShowFlightDetails;
    boolean secondClick = false;
    /**
     * Both flags are set together the first time bookcall or v2bookcall finds a credit-shell
     * request and response in the singleton. isCreditShellTrue forces the OTP route and is cleared
     * once the OTP dialog opens. isCreditShellSecondTime stays true so the credit shell triggers
     * that route only once per fragment instance.
     */
    boolean isCreditShellTrue = false;
    boolean isCreditShellSecondTime = false;
    FrameLayout stateListHolder;

    boolean isStateListServiceSuccess = false;
    /**
     * Spinner contents after a successful state fetch. Index 0 is the "--Select State--"
     * placeholder, which bookFlight treats as no state chosen, and the server's state names follow
     * in server order.
     */
    private ArrayList<String> arrayStateList = new ArrayList<>();
    /**
     * Position of the saved state in the server's data list, or -1 when none matches. The spinner
     * selection is this value plus one to skip the placeholder.
     */
    private int selectedState = 0;
    /**
     * Assigned only by v2bookcall. bookFlight and bookcall declare local variables of the same
     * name instead.
     */
    private DiscountDetails discountDetails;
    /**
     * These three arrays are passed as they are into every bookFlight and repricev2 request. This
     * class never assigns them.
     */
    public static Bags[] bags;
    public static Meal[] meals;
    public static SeatDataItemBookRequest[] seatDataItemBookRequests;
    /**
     * Coupon list sent by v2bookcall. It is reset to null on each call and points at validcoupon
     * only when the voucher "yes" option is checked.
     */
    private List<ModelValidCoupon> validCouponList;
    /**
     * Created in initiatizaVar. bookFlight fills the GST fields when GST input passes validation,
     * and every request path replaces its RBD details just before sending.
     */
    private ModelGstDetails modelGstDetails;
    /**
     * Becomes "true" when a traveller row's employee section is visible and "0" otherwise. It is
     * rewritten for each row in turn, so the value sent reflects the last row.
     */
    private String eType = "0";
    /**
     * Rebuilt from the traveller rows on every submit. Calls that start later from the OTP dialog,
     * price-change dialog or summary screen reuse this same list.
     */
    ArrayList<PassengerDetails> arrayListPassengerDetails;
    /**
     * True when either the departure or the return flight allows baggage. The departure flight is
     * checked first.
     */
    private boolean isBaggageAllowed;
    private static boolean showError;


    /**
     * Repriced data from the v2 flow. It is copied into DSearchResults.data before DReprice opens.
     */
    public static Data data;
    private RadioButton Voucher_yes, Voucher_no;
    private RadioGroup Rgvoucher;
    public CardView voucherview;
    /**
     * Holds at most one coupon, built from the first valid coupon in the voucher response. It is
     * sent only when checkCouponVoucherApplied returns true.
     */
    public static ArrayList<ModelValidCoupon> validcoupon;
    /**
     * Last GST values that passed validation, kept so repriceAgain and repriceSpecialFareAgain can
     * rebuild a GST model without reading the form again.
     */
    private String gstInNumber = "", gstCompanyName = "", gstEmailId = "", gstPinCode = "";
    private boolean gstFlag = false;

    /**
     * Payment fields copied from a successful booking response just before DFragmentPayment
     * replaces this screen. transactionInitiated is set to true alongside them.
     */
    public static String orderId;
    public static String txnAmount;
    public static String transactionId;
    public static String paymentUrl;
    public static String callbackUrl;
    public static String custId;
    public static String appCode;
    public static String encData;
    public static String txnType;
    public static boolean transactionInitiated = false;
    public static String ERROR_URL;
    public static String REPLAN_URL;




    /**
     * Runs before onCreateView. The cast fails with ClassCastException on any host other than
     * ActivityMain, and visibleRect has to exist before onCreateView writes the baseline frame
     * into it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (ActivityMain) activity;
        visibleRect = new Rect();

    }

    /**
     * Order matters here. initiatizaVar must run first because autoFill, setData and the layout
     * listener all use the views it binds. initiatizaVar also starts the state request, and
     * getVoucherFromServer starts a second request, each behind the shared progress indicator.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The layout is inflated without a parent, so the root takes no layout parameters from the
        // container.
        View view = inflater.inflate(R.layout.passenger_detail_layout, null);
        initiatizaVar(view);


        // Also switches the state input to the spinner, so bookFlight validates the spinner choice
        // rather than the free-text state field.
        autoFill();

        AirHeader.showRecentSearchIcon(true);
        AirHeader.showFareQuoteHeader(mainActivity, getString(R.string.traveller_details));
        AirHeader.showDrawerToggleAndToolbar(false, true);
        setData();

        // Starts the 13-minute screen session checked before each booking request.
        openDate=new Date();
        getVoucherFromServer();

        mainActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Baseline frame for the keyboard check, taken once while the view is created.
        view.getWindowVisibleDisplayFrame(visibleRect);
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                //r will be populated with the coordinates of your view that area still visible.
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);


                // Example: a baseline height of 1800 px and a current height of 1000 px give 800,
                // which is above 200, so the spacer appears. A difference of exactly 200 matches
                // neither test below and leaves the spacer as it was.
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


    /**
     * Builds one traveller row per seat, adults first, then children, then infants, and prefills
     * rows from PassengerListAdapter.selectedPassengers. Each type code ("0" adult, "1" child, "2"
     * infant) keeps its own cursor, index, so the next row takes the next match. The isFirstTime
     * flag stops later matches in the same scan from overwriting the first one.
     */
    private void setData() {
        int noOfInf, noOfAdults, noOfChild = 0;
        int index = 0;

        // The counts are strings on FragmentPlanner. A non-numeric value throws
        // NumberFormatException here before any row is built.
        noOfAdults = Integer.parseInt(FragmentPlanner.noOfAdults);
        noOfChild = Integer.parseInt(FragmentPlanner.noOfChildren);
        noOfInf = Integer.parseInt(FragmentPlanner.noOfInfants);

        // The employee code field shows only for LTC searches. bookFlight requires it only while
        // it is visible.
        if(FragmentPlanner.isLTC)
            empCode.setVisibility(View.VISIBLE);
        else
            empCode.setVisibility(View.GONE);

        ArrayList<ModelPassengerDetails> arrayList = new ArrayList<>();
        for (int i = 0; i < noOfAdults; i++) {
            ModelPassengerDetails modelPassengerDetails = new ModelPassengerDetails();
            modelPassengerDetails.setPassengerTypeString("Adult");
            // The guard compares the row number with the total number of selected passengers, not
            // the number of that type. Example: with selections [Adult A, Child C, Adult B], the
            // first adult row takes A and sets index to 1. The second adult row scans from 1,
            // skips C and takes B. A third adult row would fail i < 3 and stay blank.
            if (PassengerListAdapter.selectedPassengers!=null && i< PassengerListAdapter.selectedPassengers.size()){
                boolean isFirstTime=true;
                for (int j = index; j < PassengerListAdapter.selectedPassengers.size(); j++) {
                    if (PassengerListAdapter.selectedPassengers.get(j).getPassengerType().equals("0") && isFirstTime) {
                        modelPassengerDetails.setFirstName(PassengerListAdapter.selectedPassengers.get(j).getFirstName());
                        modelPassengerDetails.setLastName(PassengerListAdapter.selectedPassengers.get(j).getLastName());
                        modelPassengerDetails.setDob(PassengerListAdapter.selectedPassengers.get(j).getDob());
                        modelPassengerDetails.setGender(PassengerListAdapter.selectedPassengers.get(j).getGender());
                        modelPassengerDetails.setPassengerType(PassengerListAdapter.selectedPassengers.get(j).getPassengerType());
                        modelPassengerDetails.setTitleType(PassengerListAdapter.selectedPassengers.get(j).getTitleType());
                        index=j+1;
                        isFirstTime =false;
                    }
                }
            }


            arrayList.add(modelPassengerDetails);
        }


        // The cursor is reset so the child scan starts again from the first selected passenger.
        index = 0;
        for (int i = 0; i < noOfChild; i++) {


            ModelPassengerDetails modelPassengerDetails = new ModelPassengerDetails();
            modelPassengerDetails.setPassengerTypeString("Child");
            if (PassengerListAdapter.selectedPassengers!=null && i< PassengerListAdapter.selectedPassengers.size()){

                boolean isFirstTime=true;
                for (int j = index; j < PassengerListAdapter.selectedPassengers.size(); j++) {
                    if (PassengerListAdapter.selectedPassengers.get(j).getPassengerType().equals("1") && isFirstTime) {
                        modelPassengerDetails.setFirstName(PassengerListAdapter.selectedPassengers.get(j).getFirstName());
                        modelPassengerDetails.setLastName(PassengerListAdapter.selectedPassengers.get(j).getLastName());
                        modelPassengerDetails.setDob(PassengerListAdapter.selectedPassengers.get(j).getDob());
                        modelPassengerDetails.setGender(PassengerListAdapter.selectedPassengers.get(j).getGender());
                        modelPassengerDetails.setPassengerType(PassengerListAdapter.selectedPassengers.get(j).getPassengerType());
                        modelPassengerDetails.setTitleType(PassengerListAdapter.selectedPassengers.get(j).getTitleType());
                        index=j+1;
                        isFirstTime =false;
                    }
                }
            }
            arrayList.add(modelPassengerDetails);
        }

        // The cursor is reset again for the infant scan.
        index = 0;
        for (int i = 0; i < noOfInf; i++) {

            ModelPassengerDetails modelPassengerDetails = new ModelPassengerDetails();
            modelPassengerDetails.setPassengerTypeString("Infant");
            if (PassengerListAdapter.selectedPassengers!=null && i< PassengerListAdapter.selectedPassengers.size()){

                boolean isFirstTime=true;
                for (int j = index; j < PassengerListAdapter.selectedPassengers.size(); j++) {
                    if (PassengerListAdapter.selectedPassengers.get(j).getPassengerType().equals("2") && isFirstTime) {
                        modelPassengerDetails.setFirstName(PassengerListAdapter.selectedPassengers.get(j).getFirstName());
                        modelPassengerDetails.setLastName(PassengerListAdapter.selectedPassengers.get(j).getLastName());
                        modelPassengerDetails.setDob(PassengerListAdapter.selectedPassengers.get(j).getDob());
                        modelPassengerDetails.setGender(PassengerListAdapter.selectedPassengers.get(j).getGender());
                        modelPassengerDetails.setPassengerType(PassengerListAdapter.selectedPassengers.get(j).getPassengerType());
                        modelPassengerDetails.setTitleType(PassengerListAdapter.selectedPassengers.get(j).getTitleType());
                        index=j+1;
                        isFirstTime =false;
                    }
                }
            }

            arrayList.add(modelPassengerDetails);
        }


        // bookFlight later reads these rows back through the adapter's view hierarchy, not from
        // arrayList, so edits the user makes in the rows are what get booked.
        DPassengerDetailAdapter adapter = new DPassengerDetailAdapter(arrayList,mainActivity);
        mLvPassengerDetail.setAdapter(adapter);

        // bookFlight collects travellers from the ListView's child views, and a ListView only has
        // child views for rows it has laid out. A row that is not laid out is therefore not
        // collected.
        ProjectUtil.updateListViewHeight(mLvPassengerDetail);
    }

    /**
     * Binds every view, wires the state spinner, submit button and header icon, creates the
     * database helper and the empty GST model, and finally starts the state-list request. The form
     * starts in edit mode with the summary section hidden.
     */
    private void initiatizaVar(View view) {
        userFirstName = view.findViewById(R.id.ET_FIRST_NAME);
        address=view.findViewById(R.id.ET_Address);
        userCity=view.findViewById(R.id.ET_City);
        userPincode=view.findViewById(R.id.ET_Pincode);
        userLastName = view.findViewById(R.id.ET_LAST_NAME);
        userPhoneNo = view.findViewById(R.id.ET_MOB_NUM);
        userEmailId = view.findViewById(R.id.ET_ADD_EMAIL);

        userState = view.findViewById(R.id.state);
        empCode=view.findViewById(R.id.ET_EMP_CODE);
        space = view.findViewById(R.id.space);
        stateList = view.findViewById(R.id.stateList);
        stateListHolder = view.findViewById(R.id.stateListHolder);

        voucherview=view.findViewById(R.id.voucher_view);
        Voucher_no=view.findViewById(R.id.voucher_view_No);
        Voucher_yes=view.findViewById(R.id.voucher_view_yes);
        Rgvoucher=view.findViewById(R.id.rg_voucher);


        passengerdetail =  view.findViewById(R.id.passenger_detail);
        summarydetail =  view.findViewById(R.id.summary_detail);

        ET_GSTIN_Number = view.findViewById(R.id.ET_GSTIN_Number);
        ET_gst_Company_Name = view.findViewById(R.id.ET_gst_Company_Name);
        ET_gst_Company_Email = view.findViewById(R.id.ET_gst_Company_Email);
        ET_gst_Company_Pin_Code = view.findViewById(R.id.ET_gst_Company_Pin_Code);


        firstname = view.findViewById(R.id.tv_first_name);
        lastname = view.findViewById(R.id.tv_last_name);
        mobile = view.findViewById(R.id.tv_mobile);
        email = view.findViewById(R.id.tv_email);
        state = view.findViewById(R.id.tv_state);
        btnok = view.findViewById(R.id.ok);
        btncancel = view.findViewById(R.id.cancel);
        summary_button = view.findViewById(R.id.summary_button);
        summary_button.setVisibility(View.GONE);
        summarydetail.setVisibility(View.GONE);
        passengerdetail.setVisibility(View.VISIBLE);
        passenger_recycler = view.findViewById(R.id.rvPassenger);

        // Booker name, address, pincode and city are forced visible for any user type other than
        // "user". For "user" they keep the layout's visibility, and bookFlight flags an empty
        // field only while it is visible.
        if (!Pref.getString(ActivityMain.context, "UserType").equals("user")) {
            userFirstName.setVisibility(View.VISIBLE);
            userLastName.setVisibility(View.VISIBLE);
            address.setVisibility(View.VISIBLE);
            userPincode.setVisibility(View.VISIBLE);
            userCity.setVisibility(View.VISIBLE);

        }



        // Temporary list from the local States source. getStateList replaces this adapter with the
        // server list on success.
        stateList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, States.getList(ActivityMain.context)));

        // Any selection clears the light-red background that bookFlight sets when the placeholder
        // is still chosen.
        stateList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stateList.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        mLvPassengerDetail = view.findViewById(R.id.lvExp);
        checkAccept = view.findViewById(R.id.CHECKBOX_ACCEPT_TERMS);
        // LinkMovementMethod makes the links in the acceptance text tappable, not only the
        // checkbox itself.
        SpannableString myString = new SpannableString(getString(R.string.accept_final_amount));
        checkAccept.setText(myString);
        checkAccept.setMovementMethod(LinkMovementMethod.getInstance());



        database=new AirDatabase(mainActivity);

        btnSubmit = view.findViewById(R.id.BTN_SUBMIT_PASS);
        btnok = view.findViewById(R.id.ok);
        btncancel = view.findViewById(R.id.cancel);


        // A fresh submit passes no OTP and marks the OTP step as not yet handled.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookFlight("",false);


            }
        });


        // The icon lives in the activity's toolbar, not in this layout. Tapping it opens the
        // saved-passenger list. lastActiveFragment 11 matches the activeFragment value set in
        // onResume.
        imgRecentSearch =  mainActivity.findViewById(R.id.RECENT_SEARCH);
        imgRecentSearch.setVisibility(View.VISIBLE);
        imgRecentSearch.setImageResource(R.drawable.addpassenger48);
        imgRecentSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ActivityMain.isRunning) {
                    ActivityMain.lastActiveFragment = 11;
                    ProjectUtil.replaceFragment(mainActivity, new FragmentPassengerList(), R.id.frame_layout, EnumAnimation.DOWN_TO_TOP);
                }
            }
        });


        modelGstDetails = new ModelGstDetails();


        // The request runs in the background. The spinner keeps the local list until the response
        // arrives.
        getStateList();

    }

    /**
     * Runs every check even after one fails, so all bad fields are marked at once. isTermsAccepted
     * collects the results. Traveller data is then read row by row from the ListView. Only when
     * everything passes and the terms box is checked does the booking continue, through v2bookcall
     * or the summary screen.
     */
    private void bookFlight(final String typedOTP, final boolean isOtpAlreadyHandled) {

        // Overwritten further down with the RBD details of the selected round-trip segments, so
        // the one-way list does not reach a request.
        modelGstDetails.setRbdDetails(FragmentOneWayFlight.rbdDetailList.toArray(new RbdDetails[FragmentOneWayFlight.rbdDetailList.size()]));
        boolean isTermsAccepted = false;
        String authToken = "";
        String sign = "";
        FragmentActivity activity = getActivity();
        AirDatabase db = new AirDatabase(getActivity());
        authToken = db.getAuthToken();

        SharedPrefrenceAir sharedPrefrenceAir = new SharedPrefrenceAir(getContext());
        sign=sharedPrefrenceAir.getSignMap();




        UserDetails userDetails = new UserDetails();


        userDetails.setAddress1(address.getText().toString().trim());
        userDetails.setAddress2(Pref.getString(activity, "address2"));
        userDetails.setFirstName(userFirstName.getText().toString().trim());
        userDetails.setLastName(userLastName.getText().toString().trim());
        userDetails.setCity(userCity.getText().toString().trim());
        userDetails.setCountry(Pref.getString(activity, "country"));


        userDetails.setPinCode(userPincode.getText().toString().trim());

        userDetails.setState(stateList.getSelectedItem().toString().trim());

        userDetails.setEmail(userEmailId.getText().toString().trim());
        userDetails.setMobileNo(userPhoneNo.getText().toString().trim());
        userDetails.setEmpCode(empCode.getText().toString().trim());


        if (userState.getVisibility() == View.VISIBLE) {
            userDetails.setState(userState.getText().toString().trim());
        } else if (stateList.getVisibility() == View.VISIBLE) {
            userDetails.setState(stateList.getSelectedItem().toString());
        }


        // Every user type starts with the flag true. Each failed check below sets it false and
        // nothing sets it back.
        if (!Pref.getString(activity, "UserType").equals("user")) {

            isTermsAccepted = true;
        } else if (Pref.getString(activity, "UserType").equals("user")) {


            isTermsAccepted = true;
        }

        // Same pattern for the next fields: a filled field has its hint reset to grey, and an
        // empty field counts as an error only while visible.
        if (userFirstName.getText().toString().trim().length() > 0) {
            userFirstName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
        } else if (userFirstName.getVisibility() == View.VISIBLE) {
            userFirstName.setHint("* First Name Required");
            userFirstName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
            isTermsAccepted = false;
        }

        if (address.getText().toString().trim().length() > 0) {
            address.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
        } else if (address.getVisibility() == View.VISIBLE) {
            address.setHint("* Address Required");
            address.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
            isTermsAccepted = false;
        }

        // City needs at least 2 characters after trimming.
        if (userCity.getText().toString().trim().length() >= 2) {
            userCity.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
        } else if (userCity.getVisibility() == View.VISIBLE) {
            userCity.setHint("* City Required");
            userCity.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
            isTermsAccepted = false;
        }

        // Pincode must be exactly 6 characters. "56001" fails, and so would a 7-character value.
        if (userPincode.getText().toString().trim().length() == 6) {
            userPincode.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
        } else if (userPincode.getVisibility() == View.VISIBLE) {
            userPincode.setHint("* Pincode Required");
            userPincode.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
            isTermsAccepted = false;
        }

        if (userLastName.getText().toString().trim().length() > 0) {
            userLastName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
        } else if (userLastName.getVisibility() == View.VISIBLE) {
            userLastName.setHint("* Last Name Required");
            userLastName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
            isTermsAccepted = false;
        }

        // A visible free-text state field takes priority. Otherwise the spinner must be on
        // something other than the placeholder, and a failure turns its background light red until
        // a new selection is made.
        if (userState.getVisibility() == View.VISIBLE) {
            if (userState.getText().toString().trim().length() > 0) {
                userState.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            } else {
                userState.setHint("* State Required");
                userState.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                isTermsAccepted = false;
            }
        } else if (!stateList.getSelectedItem().toString().equals("--Select State--")) {
            stateList.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        } else {
            userState.setHint("* State Required");
            stateList.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorLightRed));
            isTermsAccepted = false;
        }

        // The booker email is checked whether or not the field is visible. An empty value only
        // changes the hint, while a non-empty value that fails the pattern also opens an error
        // dialog.
        if (!TextUtils.isEmpty(userEmailId.getText().toString().trim()) && (userEmailId.getText().toString().trim()).matches("^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$")) {
            userEmailId.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
        } else {
            if (userEmailId.getText().toString().trim().length() <= 0)
                userEmailId.setHint("* Email-Id Required");
            else {
                showGeneraliseErrorDialog("Please enter valid email Id.");
            }
            userEmailId.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
            isTermsAccepted = false;
        }

        if(empCode.getVisibility()==View.VISIBLE && empCode.getText().toString().trim().length()==0) {
            empCode.setHint("* Employee Code Required");
            empCode.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
            isTermsAccepted = false;
        }

        // A 10-character number starting with 0, such as "0123456789", is cleared with its own
        // hint. Any other length is also cleared. Only 10 characters without a leading 0 pass.
        if (userPhoneNo.getText().toString().trim().length() == 10 && userPhoneNo.getText().toString().trim().startsWith("0")) {
            userPhoneNo.setText("");
            userPhoneNo.setHint("* Phone-No should not start with 0.");
            userPhoneNo.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
            isTermsAccepted = false;
        } else if (userPhoneNo.getText().toString().trim().length() == 10) {
            userPhoneNo.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
        } else {
            userPhoneNo.setText("");
            userPhoneNo.setHint("* Phone-No Required");
            userPhoneNo.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
            isTermsAccepted = false;
        }


        // GST is optional, and the checks run only when any of the four GST fields has text. The
        // checks form a single else-if chain, so only the first problem is marked on each submit.
        if (!TextUtils.isEmpty(ET_GSTIN_Number.getText().toString()) || !TextUtils.isEmpty(ET_gst_Company_Name.getText().toString()) || !TextUtils.isEmpty(ET_gst_Company_Email.getText().toString()) || !TextUtils.isEmpty(ET_gst_Company_Pin_Code.getText().toString())) {

            if (ET_GSTIN_Number.getText().toString().trim().length() == 0) {
                ET_GSTIN_Number.setText("");
                ET_GSTIN_Number.setHint("* GSTIN Number Can't be blank");
                ET_GSTIN_Number.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));

                isTermsAccepted = false;
            } else if (!ET_GSTIN_Number.getText().toString().trim().matches("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$")) {
                ET_GSTIN_Number.setText("");
                ET_GSTIN_Number.setHint("* GSTIN Number is Invalid");
                ET_GSTIN_Number.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));

                isTermsAccepted = false;
            } else if (ET_gst_Company_Name.getText().toString().trim().length() == 0) {
                ET_gst_Company_Name.setText("");
                ET_gst_Company_Name.setHint("* Company Name Can't be blank");
                ET_gst_Company_Name.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));

                isTermsAccepted = false;
            } else if (ET_gst_Company_Email.getText().toString().trim().length() == 0) {
                ET_gst_Company_Email.setText("");
                ET_gst_Company_Email.setHint("* Email-Id Can't be blank");
                ET_gst_Company_Email.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));

                isTermsAccepted = false;
            } else if (!Patterns.EMAIL_ADDRESS.matcher(ET_gst_Company_Email.getText().toString().trim()).matches()) {
                ET_gst_Company_Email.setText("");
                ET_gst_Company_Email.setHint("* Email-Id is Invalid");
                ET_gst_Company_Email.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));

                isTermsAccepted = false;
            } else if (ET_gst_Company_Pin_Code.getText().toString().trim().length() == 6) {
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
            } else {
                ET_gst_Company_Pin_Code.setText("");
                ET_gst_Company_Pin_Code.setHint("* Enter 6 digits valid Pin code");
                ET_gst_Company_Pin_Code.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));

                isTermsAccepted = false;
            }
        } else {
            // With all GST fields empty, the model and the stored copies are cleared so an earlier
            // GST entry is not sent.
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


        arrayListPassengerDetails = new ArrayList<>();

        ListView lvExp = mLvPassengerDetail;
        String Tag = "DFragmentAddPassengers";
        List<String> adultNames = new ArrayList<>();
        List<String> childNames = new ArrayList<>();
        List<String> infantNames = new ArrayList<>();


        // Finds each row's widgets by fixed child positions inside the row layout built by
        // DPassengerDetailAdapter. Reordering that layout breaks these casts with
        // ClassCastException or silently reads the wrong fields.
        for (int i = 0; i < lvExp.getChildCount(); i++) {
            PassengerDetails passengerDetails;

            LinearLayout linearLayout = (LinearLayout) lvExp.getChildAt(i);
            CardView cardView = (CardView) linearLayout.getChildAt(0);
            LinearLayout linearNo1 = (LinearLayout) cardView.getChildAt(0);
            LinearLayout linearNo2 = (LinearLayout) linearNo1.getChildAt(0);
            // The visible type label ("Adult", "Child" or "Infant", compared ignoring case)
            // decides the type code and which duplicate list the row joins.
            TextView textView = (TextView) linearNo2.getChildAt(0); //Passenger type text

            LinearLayout linearNo1Inner = (LinearLayout) linearNo1.getChildAt(2);
            LinearLayout linearNo2Inner = (LinearLayout) linearNo1Inner.getChildAt(0);

            // The gender buttons sit at positions 0, 2 and 4 of the radio group.
            RadioGroup radioGroup = (RadioGroup) linearNo2Inner.getChildAt(0);
            RadioButton genderMale = (RadioButton) radioGroup.getChildAt(0);
            RadioButton genderFemale = (RadioButton) radioGroup.getChildAt(2);
            RadioButton genderTransgender = (RadioButton) radioGroup.getChildAt(4);

            FrameLayout fTFNames = (FrameLayout) linearNo2Inner.getChildAt(1);
            AutoCompleteTextView tFirstName = (AutoCompleteTextView) fTFNames.getChildAt(0);
            FrameLayout fTextLName = (FrameLayout) linearNo2Inner.getChildAt(2);
            AutoCompleteTextView tLastName = (AutoCompleteTextView) fTextLName.getChildAt(0);


            passengerDetails = new PassengerDetails();

            // Only leading whitespace is removed. This value feeds the empty check, the
            // 50-character limit and the duplicate key, while the stored name is fully trimmed.
            String firstNameAValue = tFirstName.getText().toString().replaceAll("^\\s+", "");


            if (firstNameAValue.length() > 0) {
                if (firstNameAValue.length() > 0) {
                    passengerDetails.setFirstName(tFirstName.getText().toString().trim());
                    tFirstName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    tFirstName.setError("First and Middle Name should be minimum 1 character long");
                    isTermsAccepted = false;
                }


            } else {
                tFirstName.setHint("* First and Middle Name Required");
                tFirstName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                isTermsAccepted = false;
            }

            String lastNameAValue = tLastName.getText().toString().replaceAll("^\\s+", "");


            String lastNameAValueNew = tLastName.getText().toString().trim();


            // When AppController.GDS is set, the last name needs at least 2 characters, otherwise
            // 1. A failure sets an error on the field instead of changing the hint.
            if (lastNameAValueNew.length() > 0) {


                if (AppController.GDS)

                {


                    if (lastNameAValueNew.length() > 1) {


                        passengerDetails.setLastName(tLastName.getText().toString().trim());
                        tLastName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                    } else {


                        tLastName.setError("Last Name should be minimum 2 character long");
                        isTermsAccepted = false;
                    }

                } else {
                    if (lastNameAValueNew.length() > 0) {
                        passengerDetails.setLastName(tLastName.getText().toString().trim());
                        tLastName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                    } else {
                        tLastName.setError("Last Name should be minimum 1 character long");
                        isTermsAccepted = false;
                    }
                }


            } else {
                tLastName.setHint("* Last Name Required");
                tLastName.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                isTermsAccepted = false;

                // A first name without a last name also gets a dialog explaining that the same
                // word may go in both fields.
                if (firstNameAValue.length() > 0) {

                    showGeneraliseErrorDialog("You can enter same value in first name and last name if your valid ID proof has single word name.");
                }

            }
            // Limit on the combined name length. Example: a 30-character first name plus a
            // 21-character last name totals 51 and is rejected. 25 plus 25 passes.
            if ((firstNameAValue.length() + lastNameAValue.length()) > 50) {

                showGeneraliseErrorDialog("Name more than 50 characters is not allowed.");
                isTermsAccepted = false;
            }

            if (textView.getText().toString().equalsIgnoreCase("Adult")) {
                passengerDetails.setPassengerType("0");

                // Duplicates are caught only within one passenger type, by comparing concatenated
                // names case-sensitively. "Ann"+"Lee" and "An"+"nLee" both give "AnnLee" and
                // clash. An adult and a child with the same name do not.
                if (adultNames.contains(firstNameAValue + lastNameAValue))

                {
                    tFirstName.setError("Duplicate entry found");
                    isTermsAccepted = false;
                }
                adultNames.add(firstNameAValue + lastNameAValue);

            } else if (textView.getText().toString().equalsIgnoreCase("Child")) {
                passengerDetails.setPassengerType("1");

                if (childNames.contains(firstNameAValue + lastNameAValue))

                {
                    tFirstName.setError("Duplicate entry found");
                    isTermsAccepted = false;
                }
                childNames.add(firstNameAValue + lastNameAValue);


            } else if (textView.getText().toString().equalsIgnoreCase("Infant")) {
                passengerDetails.setPassengerType("2");

                if (infantNames.contains(firstNameAValue + lastNameAValue))

                {
                    tFirstName.setError("Duplicate entry found");
                    isTermsAccepted = false;
                }
                infantNames.add(firstNameAValue + lastNameAValue);
            }
            // Codes sent to the server: male is gender "0" with title "0", female is gender "1"
            // with title "1", and transgender is gender "1" with title "2". No choice marks the
            // group red and fails validation.
            if (genderMale.isChecked()) {
                passengerDetails.setGender("0");
                passengerDetails.setTitleType("0");
            } else if (genderFemale.isChecked()) {
                passengerDetails.setGender("1");
                passengerDetails.setTitleType("1");
            } else if (genderTransgender.isChecked()) {
                passengerDetails.setGender("1");
                passengerDetails.setTitleType("2");
            } else {
                radioGroup.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.holo_red_dark));
                Toast.makeText(activity, "Please select title", Toast.LENGTH_SHORT).show();
                isTermsAccepted = false;
            }

            // Date of birth is checked only when its container is visible. Either placeholder text
            // means no date was picked.
            LinearLayout linearNo3Inner = (LinearLayout) linearNo1Inner.getChildAt(1);
            FrameLayout fDOB = (FrameLayout) linearNo3Inner.getChildAt(0);
            TextView tvDOB = (TextView) fDOB.getChildAt(1);

            if (linearNo3Inner.getVisibility() == View.VISIBLE) {
                if (tvDOB.getText().equals("Date of birth") || tvDOB.getText().equals("* Date of birth required")) {
                    tvDOB.setTextColor(ContextCompat.getColor(activity, android.R.color.holo_red_dark));
                    tvDOB.setText("* Date of birth required");
                    isTermsAccepted = false;
                } else {
                    tvDOB.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                    // The picked date is reformatted before it is stored. If it cannot be parsed,
                    // the error is only logged and the traveller keeps no date of birth.
                    try {
                        String original_date = tvDOB.getText().toString().trim();
                        SimpleDateFormat sdf_origigal = new SimpleDateFormat("dd/mm/yyyy");
                        Date date = sdf_origigal.parse(original_date);
                        SimpleDateFormat sdf_new = new SimpleDateFormat("yyyy-mm-dd");
                        String new_date = sdf_new.format(date);

                        passengerDetails.setDob(new_date);

                    } catch (ParseException ex) {
                        Log.e(Tag, ex.getMessage(), ex);
                    }

                }
            }


            // Email, mobile and address are at row positions 3, 4 and 5.
            AutoCompleteTextView tvEmail = (AutoCompleteTextView) ((FrameLayout) linearNo2Inner.getChildAt(3)).getChildAt(0);
            AutoCompleteTextView tvMobNum = (AutoCompleteTextView) ((FrameLayout) linearNo2Inner.getChildAt(4)).getChildAt(0);
            AutoCompleteTextView tvAddress = (AutoCompleteTextView) ((FrameLayout) linearNo2Inner.getChildAt(5)).getChildAt(0);

            ContactInfo contactInfo = new ContactInfo();

            // Email must pass both isValidEmail and Validation's check, which must return
            // "SUCCESS". Every traveller needs a valid email.
            if (tvEmail.getText().toString().length() > 0 && isValidEmail(tvEmail.getText().toString())) {
                if (Validation.getInstance().getEmailValidation(tvEmail.getText().toString().trim()).equalsIgnoreCase("SUCCESS")) {
                    contactInfo.setEmailid(tvEmail.getText().toString().trim());
                    tvEmail.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    tvEmail.setError("* Email-Id Required");
                    tvEmail.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                    isTermsAccepted = false;
                }
            } else {
                tvEmail.setHint("* Email-Id Required");
                tvEmail.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                isTermsAccepted = false;
            }
            // Traveller mobile needs exactly 10 characters, untrimmed. Unlike the booker phone, a
            // leading 0 is not rejected here.
            if (tvMobNum.getText().toString().length() == 10) {
                contactInfo.setMobileNo(tvMobNum.getText().toString().trim());
                tvMobNum.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
            } else {
                tvMobNum.setHint("* Valid Mobile Number Required");
                tvMobNum.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_red_dark));
                isTermsAccepted = false;
            }
            // Address is optional and is sent as an empty string when blank.
            if (tvAddress.getText().toString().length() > 0) {
                contactInfo.setAddress(tvAddress.getText().toString().trim());
            } else {
                contactInfo.setAddress("");
            }
            passengerDetails.setContactInfo(contactInfo);

            // Defence section at position 6. When it is visible, the code and both dates are
            // required. When it is hidden, all three are sent as empty strings.
            LinearLayout defenceStaffCode = (LinearLayout) linearNo2Inner.getChildAt(6);
            AutoCompleteTextView tvDefenceCode = (AutoCompleteTextView) defenceStaffCode.getChildAt(0);
            LinearLayout linearDate = (LinearLayout) defenceStaffCode.getChildAt(1);
            LinearLayout linearCodeIssue = (LinearLayout) linearDate.getChildAt(0);
            LinearLayout linearCodeExp = (LinearLayout) linearDate.getChildAt(1);
            TextView textViewCodeIssue = (TextView) linearCodeIssue.getChildAt(1);
            TextView textViewCodeExp = (TextView) linearCodeExp.getChildAt(1);

            if (defenceStaffCode.getVisibility() == View.VISIBLE) {
                if (tvDefenceCode.getText().toString().length() > 0) {
                    passengerDetails.setDefStaffCode(tvDefenceCode.getText().toString().trim());
                    tvDefenceCode.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    tvDefenceCode.setError("* Defence Staff Code field Required");
                    isTermsAccepted = false;
                }

                if (textViewCodeIssue.getText().toString().length() > 0) {
                    passengerDetails.setDefIssueDate(textViewCodeIssue.getText().toString().trim());
                    textViewCodeIssue.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    textViewCodeIssue.setError("* Defence Staff Code Issue date Required");
                    isTermsAccepted = false;
                }

                if (textViewCodeExp.getText().toString().length() > 0) {
                    passengerDetails.setDefExpDate(textViewCodeExp.getText().toString().trim());
                    textViewCodeExp.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    textViewCodeExp.setError("* Defence Staff Code Expiry Required");
                    isTermsAccepted = false;
                }

            } else {
                passengerDetails.setDefStaffCode("");
                passengerDetails.setDefIssueDate("");
                passengerDetails.setDefExpDate("");
            }

            // Employee section at position 7. When it is visible, ID and department are required.
            LinearLayout employee = (LinearLayout) linearNo2Inner.getChildAt(7);
            AutoCompleteTextView tvEmployeeId = (AutoCompleteTextView) employee.getChildAt(0);
            AutoCompleteTextView tvEmployeeDep = (AutoCompleteTextView) employee.getChildAt(1);

            if (employee.getVisibility() == View.VISIBLE) {
                if (tvEmployeeId.getText().toString().length() > 0) {
                    passengerDetails.seteTypeId(tvEmployeeId.getText().toString().trim());
                    tvEmployeeId.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    tvEmployeeId.setError("* Employee ID field Required");
                    isTermsAccepted = false;
                }

                if (tvEmployeeDep.getText().toString().length() > 0) {
                    passengerDetails.seteTypeDep(tvEmployeeDep.getText().toString().trim());
                    tvEmployeeDep.setHintTextColor(ContextCompat.getColor(getActivity(), android.R.color.darker_gray));
                } else {
                    tvEmployeeDep.setError("* Employee Department field Required");
                    isTermsAccepted = false;
                }
                eType = "true";
            } else {
                eType = "0";
            }

            arrayListPassengerDetails.add(passengerDetails);
        }


        LstFareDetails[] lstFareDetails = DSearchResults.data.getLstFareDetails();
        PricingInfo[] pricingInfo = DSearchResults.data.getPricingInfo();
        String sKey = FragmentPlanner.searchResultData.getSearchKey();
        String[] segKey = {DSearchResults.selectedDepertureFlight.getKey(), DSearchResults.selectedReturnFlight.getKey()};
        DiscountDetails discountDetails = null;
        if (DReprice.isCashBackApplied) {
            discountDetails = DSearchResults.selectedDepertureFlight.getDiscountDetails();
        }
        Inf[] lInf = null;
        if (DSearchResults.data.getInf() != null)
            lInf = DSearchResults.data.getInf();

        isBaggageAllowed = DSearchResults.selectedDepertureFlight.isBaggageAllowed();
        if (!isBaggageAllowed) {
            isBaggageAllowed = DSearchResults.selectedReturnFlight.isBaggageAllowed();
        }

        String total = DSearchResults.data.getLstFareDetails()[0].getTotal();
        LstFlightDetails[] lfd = DSearchResults.selectedDepertureFlight.getLstFlightDetails();

        StringBuilder depSb = new StringBuilder();
        // The static list is rebuilt from the departure segments and then the return segments. It
        // is stored on the GST model below whether or not validation passed.
        rbdDetailList.clear();
        ArrayList<String> segList = new ArrayList<>();
        if (lfd.length > 0) {
            for (int i = 0; i < lfd.length; i++) {
                segList.add(lfd[i].getKey());

                if(lfd[i].getRbdDetails()!=null)
                    rbdDetailList.add(lfd[i].getRbdDetails());
            }
        }

        LstFlightDetails[] lfdRoundTrip = DSearchResults.selectedReturnFlight.getLstFlightDetails();

        StringBuilder retSb = new StringBuilder();
        if (lfdRoundTrip.length > 0) {
            for (int i = 0; i < lfdRoundTrip.length; i++) {
                segList.add(lfdRoundTrip[i].getKey());

                if(lfdRoundTrip[i].getRbdDetails()!=null)
                    rbdDetailList.add(lfdRoundTrip[i].getRbdDetails());

            }
        }

        modelGstDetails.setRbdDetails(rbdDetailList.toArray(new RbdDetails[rbdDetailList.size()]));
        StringBuilder totalCalc = depSb;
        totalCalc.append(",").append(retSb);


        String[] fKeys = new String[segList.size()];
        for (int i = 0; i < segList.size(); i++) {
            fKeys[i] = segList.get(i);
        }
        boolean isSpecialFare = DSearchResults.specialFare;

        // The terms checkbox is checked only after all fields pass. An unchecked box shows an
        // alert and sends nothing.
        if (isTermsAccepted) {

            if (!checkAccept.isChecked()) {
                new AlertDialogUtil(mainActivity, "Kindly accept the terms & conditions",
                        mainActivity.getResources().getString(R.string.ADD_PASS_ERROR_TITLE_TEXT), 0).generateAlert();
            } else {

                // AppController.V2flag chooses the route. The v2 route goes straight to the
                // server, while the other route first shows the summary screen whose OK button
                // books.
                if (AppController.V2flag)
                    v2bookcall(false, arrayListPassengerDetails);
                else
                    submitclick(typedOTP, isOtpAlreadyHandled, arrayListPassengerDetails);


            }
        } else {
            Toast.makeText(getActivity(), "Fields Required", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Returns true only when the voucher card is visible and "yes" is checked. The card becomes
     * visible only after getVoucherFromServer accepted a coupon. The result is also recorded in
     * BookData.ischeckapplied as a side effect.
     */
    private boolean checkCouponVoucherApplied()
    {
        if((voucherview.getVisibility() == View.VISIBLE) && Rgvoucher.getCheckedRadioButtonId()==R.id.voucher_view_yes) {
            BookData.ischeckapplied = true;

            return true;

        }
        else {

            BookData.ischeckapplied = false;
            return false;
        }
    }

    /**
     * Shows a URL in a full-screen dialog. JavaScript is on, file and content access are off, and
     * links open inside the same WebView through MyWebViewClient. The progressBar field is
     * assigned here because that client shows and hides it.
     */
    private void showTermsCondition(String termsConditionsUrl) {

        lObjDialogShowFlightDetails = new Dialog(mainActivity, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        // This resizes the activity's window, not the dialog's.
        this.mainActivity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lObjDialogShowFlightDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lObjDialogShowFlightDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
        lObjDialogShowFlightDetails.setContentView(R.layout.web_view_terms_condition);


        WebView webView = lObjDialogShowFlightDetails.findViewById(R.id.terms_condition_webView);
        Button btnCancel = lObjDialogShowFlightDetails.findViewById(R.id.BTN_CANCEL_TERMS);
        progressBar = lObjDialogShowFlightDetails.findViewById(R.id.terms_progressBar);


        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        // History and cache are cleared before loading, so each opening fetches the page again.
        webView.clearHistory();
        webView.clearCache(true);


        webView.loadUrl(termsConditionsUrl);


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lObjDialogShowFlightDetails.cancel();
            }
        });

        lObjDialogShowFlightDetails.show();

    }


    /**
     * Marks this screen as active fragment 11, the value the header icon handler also uses.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppController.getInstance().trackScreenView("Add Passenger Screen");
        ActivityMain.activeFragment = 11;


    }

    /**
     * Fills the booker fields from saved preferences. Names longer than 26 characters still go in,
     * but a warning popup asks the user to shorten them.
     */
    private void autoFill() {

        if (Pref.getString(getActivity(), "firstName").length() > 26 || Pref.getString(getActivity(), "lastName").length() > 26) {

            showNameExceedsPopup();

        }
        userFirstName.setText(Pref.getString(getActivity(), "firstName"));
        userLastName.setText(Pref.getString(getActivity(), "lastName"));
        userPhoneNo.setText(Pref.getString(getActivity(), "mobileNo"));
        userEmailId.setText(Pref.getString(getActivity(), "email"));

        // Only the first address line goes into the field; the second is sent from preferences.
        address.setText(Pref.getString(getActivity(),"address1"));
        userPincode.setText(Pref.getString(getActivity(),"pinCode"));
        userCity.setText(Pref.getString(getActivity(),"city"));
        // The state spinner is shown and the free-text state field hidden. bookFlight and bookcall
        // then read the state from the spinner.
        stateList.setVisibility(View.VISIBLE);
        stateListHolder.setVisibility(View.VISIBLE);
        userState.setVisibility(View.GONE);

    }


    /**
     * "Yes" reprices at the new total, using the special-fare request when
     * DSearchResults.specialFare is set. "No" clears secondClick so the user can submit again.
     */
    private void showPriceChangeDialog(final String totalAmount) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        dialog.dismiss();
                        if (DSearchResults.specialFare)
                            repriceSpecialFareAgain(totalAmount);
                        else
                            repriceAgain(totalAmount);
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

    /**
     * Requests a new fare for both selected flights at the total the server reported. On success
     * it stores the signature map and typeBase, replaces DSearchResults.data, sets priceChange,
     * and calls bookcall again with the same travellers. A guest token therefore goes through the
     * OTP step again.
     */
    private void repriceAgain(final String totalAmount) {
        String isGov = "0";
        if (FragmentPlanner.isGov)
            isGov = "true";
        // A new GST model built from the values saved at the last valid submit. The form fields
        // are not read again.
        ModelGstDetails modelGstDetails = new ModelGstDetails();
        modelGstDetails.setGstflag(gstFlag);
        modelGstDetails.setGstNumber(gstInNumber);
        modelGstDetails.setCompanyName(gstCompanyName);
        modelGstDetails.setEmailid(gstEmailId);

        rbdDetailList.clear();

        String authToken = new AirDatabase(ActivityMain.context).getAuthToken();
        // Flight-level keys only, departure then return. Per-segment keys are not sent on this
        // path.
        String[] fKeys = {DSearchResults.selectedDepertureFlight.getKey(), DSearchResults.selectedReturnFlight.getKey()};


        if (DSearchResults.selectedDepertureFlight.getLstFlightDetails().length > 0) {
            for (int i = 0; i < DSearchResults.selectedDepertureFlight.getLstFlightDetails().length; i++) {

                if(DSearchResults.selectedDepertureFlight.getLstFlightDetails()[i].getRbdDetails() !=null)
                    rbdDetailList.add(DSearchResults.selectedDepertureFlight.getLstFlightDetails()[i].getRbdDetails());
            }
        }


        if (DSearchResults.selectedReturnFlight.getLstFlightDetails().length > 0) {
            for (int i = 0; i < DSearchResults.selectedReturnFlight.getLstFlightDetails().length; i++) {

                if(DSearchResults.selectedReturnFlight.getLstFlightDetails()[i].getRbdDetails() !=null)
                    rbdDetailList.add(DSearchResults.selectedReturnFlight.getLstFlightDetails()[i].getRbdDetails());
            }
        }
        modelGstDetails.setRbdDetails(rbdDetailList.toArray(new RbdDetails[rbdDetailList.size()]));
        // Shown before the request. Both listeners dismiss it.
        NetworkingUtils.showProgress(getActivity());

        Networking.repriceOneWay(totalAmount, FragmentPlanner.searchResultData.getSearchKey(), fKeys,
                FragmentPlanner.searchResultData.getIsInternational(), modelGstDetails, bookingCategory,isGov,authToken, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppLogger.e("Response", response.toString());
                        NetworkingUtils.dismissProgress();
                        PojoOneWayReprice pojoOneWayReprice = new Gson().fromJson(response.toString(), PojoOneWayReprice.class);
                        if (pojoOneWayReprice.getStatus().equalsIgnoreCase("SUCCESS")) {

                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                SharedPrefrenceAir sharedPrefrenceAir = new SharedPrefrenceAir(getContext());
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data.has("signMap")) {
                                    sharedPrefrenceAir.setSignMap(data.getJSONObject("signMap").toString());
                                    AppLogger.e("signMap ",sharedPrefrenceAir.getSignMap());
                                }

                                // An empty or missing typeBase array clears the stored value
                                // instead of keeping the old one.
                                JSONArray jsonArray = data.optJSONArray("typeBase");
                                if(jsonArray!=null && jsonArray.length()>0) {
                                    sharedPrefrenceAir.setTypeBase( data.getJSONArray("typeBase").toString());
                                    AppLogger.e("typeBase",sharedPrefrenceAir.getTypeBase());
                                }else{
                                    sharedPrefrenceAir.setTypeBase(null);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Replacing the shared fare data makes the following bookcall read the
                            // repriced fare details and total.
                            DSearchResults.data = pojoOneWayReprice.getData();
                            priceChange = true;
                            secondClick = false;
                            bookcall("",false,arrayListPassengerDetails);


                        } else if (pojoOneWayReprice.getStatus().equalsIgnoreCase("LOGOUT")) {
                            // A LOGOUT reply shows the logout alert without clearing secondClick.
                            ProjectUtil.showlogoutalert(ActivityMain.context);
                        } else {

                            secondClick = false;
                            Toast.makeText(ActivityMain.context, pojoOneWayReprice.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        secondClick = false;
                        // A 500 response gets a toast. Any other status, or no response at all,
                        // shows the no-internet message.
                        if (error.networkResponse != null) {
                            if (error.networkResponse.statusCode == 500) {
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
     * Special-fare version of repriceAgain. Besides the flight keys it sends GDS keys, the key of
     * every segment, the service provider and the passenger counts. The success handling matches
     * repriceAgain, including the follow-up bookcall.
     */
    private void repriceSpecialFareAgain(final String totalAmount) {

        String isGov = "0";
        if (FragmentPlanner.isGov)
            isGov = "true";
        ModelGstDetails modelGstDetails = new ModelGstDetails();
        modelGstDetails.setGstflag(gstFlag);
        modelGstDetails.setGstNumber(gstInNumber);
        modelGstDetails.setCompanyName(gstCompanyName);
        modelGstDetails.setEmailid(gstEmailId);
        NetworkingUtils.showProgress(getActivity());

        rbdDetailList.clear();
        // Example: a two-leg departure and a one-leg return give 2 entries here and 3 in fKeys1
        // below.
        String[] fKeys = {DSearchResults.selectedDepertureFlight.getKey(), DSearchResults.selectedReturnFlight.getKey()};
        String[] gdsKeys = {DSearchResults.selectedDepertureFlight.getGdsKey(), DSearchResults.selectedReturnFlight.getGdsKey()};
        LstFlightDetails[] lfd = DSearchResults.selectedDepertureFlight.getLstFlightDetails();

        StringBuilder depSb = new StringBuilder();
        ArrayList<String> segList = new ArrayList<>();
        if (lfd.length > 0) {
            for (int i = 0; i < lfd.length; i++) {
                segList.add(lfd[i].getKey());

                if(lfd[i].getRbdDetails() !=null)
                    rbdDetailList.add(lfd[i].getRbdDetails());

            }

        }

        LstFlightDetails[] lfdRoundTrip = DSearchResults.selectedReturnFlight.getLstFlightDetails();

        StringBuilder retSb = new StringBuilder();
        if (lfdRoundTrip.length > 0) {
            for (int i = 0; i < lfdRoundTrip.length; i++) {
                segList.add(lfdRoundTrip[i].getKey());
                if(lfdRoundTrip[i].getRbdDetails() !=null)
                    rbdDetailList.add(lfdRoundTrip[i].getRbdDetails());

            }

        }

        modelGstDetails.setRbdDetails(rbdDetailList.toArray(new RbdDetails[rbdDetailList.size()]));
        StringBuilder totalCalc = depSb;
        totalCalc.append(",").append(retSb);

        String[] fKeys1 = new String[segList.size()];
        for (int i = 0; i < segList.size(); i++) {
            fKeys1[i] = segList.get(i);

        }
        // The departure flight's provider is used for the whole request, falling back to "GDS"
        // when it is null.
        String serviceProvider = DSearchResults.selectedDepertureFlight.getServiceProvider();
        if (serviceProvider == null)
            serviceProvider = "GDS";
        Networking.repriceSpecialFare(totalAmount, FragmentPlanner.searchResultData.getSearchKey(), fKeys,
                FragmentPlanner.searchResultData.getIsInternational(), gdsKeys, fKeys1, serviceProvider, FragmentPlanner.noOfAdults,
                FragmentPlanner.noOfChildren, FragmentPlanner.noOfInfants, modelGstDetails, isGov, bookingCategory, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        AppLogger.e("Response", response.toString());
                        NetworkingUtils.dismissProgress();
                        PojoOneWayReprice pojoOneWayReprice = new Gson().fromJson(response.toString(), PojoOneWayReprice.class);
                        if (pojoOneWayReprice.getStatus().equalsIgnoreCase("SUCCESS")) {

                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data.has("signMap")) {
                                    String signMap = data.getJSONObject("signMap").toString();
                                    SharedPrefrenceAir sharedPrefrenceAir = new SharedPrefrenceAir(getContext());
                                    sharedPrefrenceAir.setSignMap(signMap);
                                    AppLogger.e("signMap ",sharedPrefrenceAir.getSignMap());
                                }

                                // typeBase is handled as in repriceAgain: a non-empty array is
                                // stored, otherwise the stored value is cleared.
                                SharedPrefrenceAir sharedPrefrenceAir = new SharedPrefrenceAir(getContext());
                                JSONArray jsonArray = data.optJSONArray("typeBase");
                                if(jsonArray!=null && jsonArray.length()>0) {
                                    sharedPrefrenceAir.setTypeBase( data.getJSONArray("typeBase").toString());
                                    AppLogger.e("typeBase", sharedPrefrenceAir.getTypeBase());
                                }else{
                                    sharedPrefrenceAir.setTypeBase(null);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Same follow-up as repriceAgain: the new data, then a booking retry
                            // with priceChange set.
                            DSearchResults.data = pojoOneWayReprice.getData();
                            priceChange = true;
                            secondClick = false;
                            bookcall("",false,arrayListPassengerDetails);

                        } else if (pojoOneWayReprice.getStatus().equalsIgnoreCase("LOGOUT")) {
                            ProjectUtil.showlogoutalert(ActivityMain.context);
                        } else {

                            secondClick = false;
                            Toast.makeText(ActivityMain.context, pojoOneWayReprice.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        secondClick = false;
                        if (error.networkResponse != null) {
                            if (error.networkResponse.statusCode == 500) {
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
     * Warning only. It cannot be dismissed by tapping outside, and OK just closes it without
     * changing the fields.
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
     * Has two modes, chosen by the message passed in. If the message equals the app's send-OTP
     * text, there is no input and the button requests an OTP. Anything else, including an empty
     * string, shows an input whose OK books with the typed code. The error line appears only for
     * the validate-error text.
     */
    private void showOTPdialog(String OTP) {
        LayoutInflater li = LayoutInflater.from(ActivityMain.context);
        View dialogView = li.inflate(R.layout.dialog_otp, null);
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
                ActivityMain.context);
        alertDialogBuilder.setView(dialogView);

        final EditText userInput = (EditText) dialogView
                .findViewById(R.id.editTextDialogUserInput);
        final TextView tVSendOtp = (TextView) dialogView.findViewById(R.id.tv_send_otp);
        TextView tvSendOtpError = (TextView) dialogView.findViewById(R.id.tv_send_otp_error);
        tvSendOtpError.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(OTP) && OTP.equalsIgnoreCase(getActivity().getResources().getString(R.string.guest_user_msg_book_ticket_send_otp))) {
            userInput.setVisibility(View.GONE);

            tVSendOtp.setText(getActivity().getResources().getString(R.string.guest_user_msg_book_ticket_send_otp));

            // Only this button exists in send mode, so the dialog closes only by requesting the
            // OTP.
            alertDialogBuilder.setCancelable(false).setPositiveButton(getActivity().getResources().getString(R.string.guest_user_cancel_ticket_send_otp_button_lbl),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            createOTP();
                            dialog.cancel();


                        }
                    });
        } else {
            userInput.setVisibility(View.VISIBLE);
            tVSendOtp.setText(getActivity().getResources().getString(R.string.guest_user_msg_book_ticket_validate_otp));
            if (!TextUtils.isEmpty(OTP) && OTP.equalsIgnoreCase(getActivity().getResources().getString(R.string.guest_user_book_ticket_validate_otp_error))) {

                tvSendOtpError.setVisibility(View.VISIBLE);
            }

            alertDialogBuilder.setCancelable(false).setPositiveButton(getActivity().getResources().getString(R.string.guest_user_cancel_ticket_validate_otp_button_lbl),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // A typed code books with isOtpAlreadyHandled true, which lets
                            // bookcall skip the guest OTP route. An empty entry reopens the dialog
                            // in error mode, and the button click has already closed the current
                            // one.
                            if (!TextUtils.isEmpty(userInput.getText().toString())) {
                                bookcall(userInput.getText().toString(),true,arrayListPassengerDetails);
                                dialog.cancel();
                            } else {
                                showOTPdialog(getActivity().getResources().getString(R.string.guest_user_book_ticket_validate_otp_error));
                                Toast.makeText(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.guest_user_error_msg_cancel_ticket_validate_otp), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

            // Cancel clears secondClick so the user can submit again.
            alertDialogBuilder.setCancelable(false)
                    .setNegativeButton(getActivity().getResources().getString(R.string.guest_user_cancel_ticket_cancel_button_lbl),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    secondClick =  false;
                                    dialog.cancel();
                                }
                            });

        }
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }


    /**
     * Sets secondClick before requesting so repeat taps cannot start a second request. A SUCCESS
     * reply either opens the OTP entry dialog or, when data is "false", books directly. A
     * non-success reply shows its message in a dialog that leaves the screen.
     */
    private void createOTP() {

        secondClick = true;

        AirDatabase db = new AirDatabase(getActivity().getApplicationContext());
        String authtoken = db.getAuthToken();
        NetworkingUtils.showProgress(getActivity());

        Networking.createOTP( authtoken, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                String OTP = "";
                NetworkingUtils.dismissProgress();
                // A null response is ignored after the progress is dismissed.
                if (response != null) {
                    try {
                        JSONObject jsonObject = response;
                        if (jsonObject.get("status").equals("SUCCESS")) {


                            // The server reports that no OTP is needed with data equal to "false".
                            if (!jsonObject.get("data").toString().equalsIgnoreCase("false")) {
                                // The server message picks the dialog mode in showOTPdialog.
                                OTP = !TextUtils.isEmpty(jsonObject.get("message").toString()) ? jsonObject.get("message").toString() : "";
                                showOTPdialog(OTP);
                                secondClick = false;

                            } else {
                                // Cleared first because bookcall refuses to send while secondClick
                                // is set. isOtpAlreadyHandled is true so the guest route is not
                                // taken again.
                                secondClick=false;
                                bookcall("",true,arrayListPassengerDetails);

                            }
                        } else {
                            showDialog(jsonObject.get("message").toString());
                        }


                    } catch (JSONException e) {
                        // A malformed reply clears the guard and shows a generic error.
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


    /**
     * Requests an OTP tied to the airline PNR in the credit-shell singleton. On success it opens
     * the entry dialog and clears isCreditShellTrue in this fragment and in BookData, so the
     * booking started by the dialog goes straight to the server.
     */
    private void createOTPForCreditShell() {

        secondClick = true;

        AirDatabase db = new AirDatabase(getActivity().getApplicationContext());
        String authtoken = db.getAuthToken();
        NetworkingUtils.showProgress(getActivity());

        Networking.createOTPCreditShell( authtoken, PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellRequest().getAirlinePnr(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                String OTP = "";
                NetworkingUtils.dismissProgress();

                try {
                    JSONObject jsonObject = response;

                    if (jsonObject.get("status").equals("SUCCESS")) {

                        if (!jsonObject.get("data").toString().equalsIgnoreCase("false")) {
                            // An empty string puts showOTPdialog into entry mode with no error
                            // line.
                            OTP="";
                            showOTPdialog(OTP);
                            secondClick = false;
                            isCreditShellTrue = false;
                            BookData.isCreditShellTrue = isCreditShellTrue;
                        }
                        else{
                            // A SUCCESS reply with data "false" shows the message and leaves the
                            // screen when OK is tapped.
                            showDialog(jsonObject.get("message").toString());
                        }
                    } else {
                        // A non-success status shows the server message, or a generic one when
                        // none is given.
                        secondClick = false;
                        Toast.makeText(getActivity(), jsonObject.optString("message", "Internal Server Error."), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors clear the guard so the user can try again.
                secondClick = false;
                NetworkingUtils.dismissProgress();
                NetworkingUtils.noInternetAccess(getActivity());
            }
        });
    }




    /**
     * Cannot be dismissed by tapping outside. OK closes it and triggers a back press, which leaves
     * this screen.
     */
    private void showDialog(String otpNotrequired)
    {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        dialog.dismiss();
                        getActivity().onBackPressed();

                        break;


                }

            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMain.context);
        builder.setMessage(otpNotrequired).setCancelable(false).setPositiveButton("OK", dialogClickListener).show();
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links load inside the same WebView instead of opening another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The progress bar tracks page loads. It is shown on each start and hidden on each
            // finish, including link navigations.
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
     * Modal message with a single OK. It does not change validation state.
     */
    public void showGeneraliseErrorDialog(String message) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());

        builder.setMessage(message);

        builder.setCancelable(false);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * Cannot be dismissed by tapping outside. OK always retries the state request, so the dialog
     * comes back until a fetch succeeds.
     */
    public void showStateNotAvailableErrorDialog(String message) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());

        builder.setMessage(message);

        builder.setCancelable(false);
        builder.setPositiveButton("  OK  ",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getStateList();

                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * Fetches the state list in the background and replaces the spinner's local list on success.
     * Any failure, whether status or network, opens the retry dialog.
     */
    public boolean getStateList() {
        NetworkingUtils.showProgress(getActivity());

        Networking.getStateList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NetworkingUtils.dismissProgress();

                GetStateServiceModelResponse stateServiceModelResponse = new Gson().fromJson(response.toString(), GetStateServiceModelResponse.class);

                // The placeholder is always added first, so index 0 of the spinner never holds a
                // real state.
                if (stateServiceModelResponse.getStatus().equals("SUCCESS")) {
                    arrayStateList.clear();
                    arrayStateList.add("--Select State--");
                    // -1 means no saved state matched. The selection below then becomes 0, the
                    // placeholder.
                    selectedState = -1;
                    for (int i = 0; i < stateServiceModelResponse.getData().size(); i++) {
                        arrayStateList.add(stateServiceModelResponse.getData().get(i).getStateName());
                        // preselect the first state matching the saved one
                        if (selectedState == -1 && !Pref.getString(getActivity(), "state").equals("")
                                && stateServiceModelResponse.getData().get(i).getStateName().equalsIgnoreCase(Pref.getString(getActivity(), "state"))) {
                            selectedState = i;
                        }
                    }
                    // Example: a saved state matching the third server entry (i = 2) selects
                    // position 3, because the placeholder shifts every state down by one.
                    stateList.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, arrayStateList));
                    stateList.setSelection(selectedState + 1);
                    isStateListServiceSuccess = true;
                } else {
                    isStateListServiceSuccess = false;
                    showStateNotAvailableErrorDialog("State not available. Please try again.");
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
    /**
     * Empty or null text is invalid. Otherwise the text must match the platform email pattern.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    /**
     * Whole minutes are counted by truncation. 12 minutes 59 seconds gives 12 and is still valid,
     * while 13 minutes 0 seconds is expired.
     */
    public boolean isValidCurrentScreenSession()
    {
        Date now = new Date();
        long diff = now.getTime() - openDate.getTime();

        long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
        Log.d("BOSS", "minutes" + minutes);

        if (minutes >= 13) {
            Log.d("BOSS", "minutes" + minutes);
            return false;
        }
        else
            return true;
    }



    /**
     * Builds and sends the booking request from the booker fields, the traveller list and the
     * shared search state. Nothing happens without a stored auth token. An expired screen timer
     * shows the timeout alert, and any other session failure shows the logout alert. Guest tokens
     * and a first-seen credit shell are routed through an OTP first.
     */
    private void bookcall(String typedOTP, final boolean isOtpAlreadyHandled,ArrayList arrayListPassengerDetails)
    {

        isBaggageAllowed = DSearchResults.selectedDepertureFlight.isBaggageAllowed();
        if (!isBaggageAllowed) {
            isBaggageAllowed = DSearchResults.selectedReturnFlight.isBaggageAllowed();
        }

        String sign="";

        SharedPrefrenceAir sharedPrefrenceAir = new SharedPrefrenceAir(getContext());
        sign=sharedPrefrenceAir.getSignMap();

        // The token is read again on every call so a token refreshed elsewhere is used.
        String authToken = new AirDatabase(ActivityMain.context).getAuthToken();
        UserDetails userDetails = new UserDetails();


        userDetails.setAddress1(address.getText().toString().trim());
        userDetails.setAddress2(Pref.getString(ActivityMain.context, "address2"));
        userDetails.setFirstName(userFirstName.getText().toString().trim());
        userDetails.setLastName(userLastName.getText().toString().trim());
        userDetails.setCity(userCity.getText().toString().trim());
        // The state comes from the spinner alone here, whichever state input was visible during
        // validation.
        userDetails.setState(stateList.getSelectedItem().toString());
        userDetails.setCountry(Pref.getString(ActivityMain.context, "country"));
        userDetails.setPinCode(userPincode.getText().toString().trim());
        userDetails.setEmail(userEmailId.getText().toString().trim());
        userDetails.setMobileNo(userPhoneNo.getText().toString().trim());
        userDetails.setEmpCode(empCode.getText().toString().trim());
        // These are read at call time, so after a reprice the new DSearchResults.data supplies the
        // fare details, pricing and total.
        LstFareDetails[] lstFareDetails = DSearchResults.data.getLstFareDetails();
        PricingInfo[] pricingInfo = DSearchResults.data.getPricingInfo();
        String sKey = FragmentPlanner.searchResultData.getSearchKey();
        // segKey holds the two flight-level keys. fKeys below holds every segment key, departure
        // legs first.
        String[] segKey = {DSearchResults.selectedDepertureFlight.getKey(), DSearchResults.selectedReturnFlight.getKey()};
        // A discount is sent only when cashback was applied on the reprice screen.
        DiscountDetails discountDetails = null;
        if (DReprice.isCashBackApplied) {
            discountDetails = DSearchResults.selectedDepertureFlight.getDiscountDetails();
        }
        Inf[] lInf = null;
        if (DSearchResults.data.getInf() != null)
            lInf = DSearchResults.data.getInf();

        String total = DSearchResults.data.getLstFareDetails()[0].getTotal();
        LstFlightDetails[] lfd = DSearchResults.selectedDepertureFlight.getLstFlightDetails();

        StringBuilder depSb = new StringBuilder();
        rbdDetailList.clear();
        ArrayList<String> segList = new ArrayList<>();
        if (lfd.length > 0) {
            for (int i = 0; i < lfd.length; i++) {
                segList.add(lfd[i].getKey());
                if(lfd[i].getRbdDetails()!=null)
                    rbdDetailList.add(lfd[i].getRbdDetails());

            }
        }

        LstFlightDetails[] lfdRoundTrip = DSearchResults.selectedReturnFlight.getLstFlightDetails();

        StringBuilder retSb = new StringBuilder();
        if (lfdRoundTrip.length > 0) {
            for (int i = 0; i < lfdRoundTrip.length; i++) {
                segList.add(lfdRoundTrip[i].getKey());
                if(lfdRoundTrip[i].getRbdDetails()!=null)
                    rbdDetailList.add(lfdRoundTrip[i].getRbdDetails());

            }
        }

        modelGstDetails.setRbdDetails(rbdDetailList.toArray(new RbdDetails[rbdDetailList.size()]));
        StringBuilder totalCalc = depSb;
        totalCalc.append(",").append(retSb);


        // Copied from the field, so the request reports a price change only after a successful
        // reprice.
        boolean isPriceChange = this.priceChange;
        String[] fKeys = new String[segList.size()];
        for (int i = 0; i < segList.size(); i++) {
            fKeys[i] = segList.get(i);

        }
        boolean isSpecialFare = DSearchResults.specialFare;

        if (!TextUtils.isEmpty(authToken)) {


            if (ProjectUtil.isValidSession(ActivityMain.context) && !TextUtils.isEmpty(authToken) && isValidCurrentScreenSession()) {

                // The JWT "sub" claim identifies a guest when it equals "GUEST", ignoring case.
                JWT jwt = new JWT(authToken);
                String email = jwt.getClaim("sub").asString();

                // Checked before the route is chosen, so the first booking attempt with a credit
                // shell goes through the credit-shell OTP.
                if (PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellRequest() != null
                        && PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellResponse() != null && !isCreditShellSecondTime) {
                    isCreditShellTrue = true;
                    isCreditShellSecondTime = true;
                }

                if ((email.equalsIgnoreCase("GUEST") && !isOtpAlreadyHandled) || isCreditShellTrue) {

                    // secondClick blocks repeat submissions while an OTP or booking request is in
                    // flight. It is set before the request. It is cleared again by the OTP
                    // dialog's cancel button, by an OTP dialog being shown, by a "no OTP needed"
                    // reply, by a failed request or non-success reply, by a declined price
                    // change, and once a changed price has been
                    // repriced. A successful booking leaves it set.
                    if (!secondClick) {

                        // A credit shell present in the singleton gets the PNR-bound OTP,
                        // otherwise the guest OTP is requested.
                        if (PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellRequest() != null
                                && PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellResponse() != null) {
                            createOTPForCreditShell();
                        } else {
                            createOTP();
                        }

                    }


                } else {


                    if (!secondClick) {

                        secondClick = true;
                        NetworkingUtils.showProgress(getActivity());

                        // These shared flags are reset before the request is sent. isDefence is
                        // read into a local first so the request still carries the value it had on
                        // entry.
                        ActivityMain.isGov = false;
                        boolean isDefence = ActivityMain.isDefence;
                        ActivityMain.isDefence = false;
                        DReprice.isBankCodeApplied = false;
                        DReprice.isBankCodeAppliedIndex = -1;

                        List<ModelValidCoupon> validCouponList = null;
                        // The coupon is attached only when the voucher card is showing with "yes"
                        // checked.
                        if (checkCouponVoucherApplied())
                            validCouponList = validcoupon;

                        // "R" marks a round trip. The typed OTP is passed through as it is, which
                        // is empty on a normal submit.
                        Networking.bookFlight(isBaggageAllowed, sign, authToken, userDetails,
                                "R", lstFareDetails, pricingInfo, arrayListPassengerDetails, sKey,
                                segKey, "false", lInf, total, fKeys, isSpecialFare, isPriceChange, modelGstDetails, null,
                                typedOTP,meals,bags,seatDataItemBookRequests,discountDetails,eType,isDefence,validCouponList,"0",null, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        AppLogger.e("Response", response.toString());
                                        NetworkingUtils.dismissProgress();

                                        try {
                                            JSONObject jsonObject = new JSONObject(response.toString());
                                            if (jsonObject.get("status").equals("SUCCESS")) {
                                                // Any successful reply clears the stored deal code,
                                                // including the duplicate and price-change outcomes.
                                                AppController.isDealCodeApplied="";
                                                if (jsonObject.getJSONObject("data").has("dup"))

                                                {
                                                    // A "dup" value of "true" means the server found the
                                                    // same booking already made. A toast is shown and
                                                    // the guard cleared so the user can act again.
                                                    if (jsonObject.getJSONObject("data").getString("dup").equals("true")) {
                                                        NetworkingUtils.dismissProgress();
                                                        secondClick = false;
                                                        Toast.makeText(ActivityMain.context, getString(R.string.dup_booking), Toast.LENGTH_SHORT).show();

                                                    } else if (jsonObject.getJSONObject("data").has("isPriceChange")
                                                            && jsonObject.getJSONObject("data").getString("isPriceChange").equals("1")) {
                                                        if (jsonObject.getJSONObject("data").getString("isPriceChange").equals("1")) {
                                                            NetworkingUtils.dismissProgress();
                                                            // The new total comes from the first fare detail in
                                                            // the reply. secondClick stays set until the price
                                                            // dialog is answered.
                                                            String prices = jsonObject.getJSONObject("data").getJSONArray("lstFareDetails").getJSONObject(0).getString("total");
                                                            showPriceChangeDialog(prices);
                                                        }
                                                    } else


                                                    {
                                                        NetworkingUtils.dismissProgress();
                                                        // The reply is parsed again as a typed booking. Its
                                                        // status decides whether payment starts.
                                                        PojoBookTicket pojoBookTicket = new Gson().fromJson(response.toString(), PojoBookTicket.class);
                                                        if (pojoBookTicket.getStatus().equals("SUCCESS")) {

                                                            // These static fields carry the payment request to
                                                            // DFragmentPayment. FragmentAddPassengers receives
                                                            // the same transaction id so the other booking flow
                                                            // sees it too.
                                                            orderId = pojoBookTicket.getData().getOrder_ID();
                                                            txnAmount = pojoBookTicket.getData().getTxn_AMOUNT();
                                                            paymentUrl = pojoBookTicket.getData().getPayment_URL();
                                                            callbackUrl = pojoBookTicket.getData().getCallback_URL();
                                                            custId = pojoBookTicket.getData().getCust_ID();
                                                            appCode = pojoBookTicket.getData().getApp_CODE();
                                                            txnType = pojoBookTicket.getData().getTxnType();
                                                            transactionInitiated = true;
                                                            transactionId = orderId;
                                                            FragmentAddPassengers.transactionId = orderId;
                                                            encData = pojoBookTicket.getData().getEncData();
                                                            ERROR_URL = pojoBookTicket.getData().getError_URL();
                                                            REPLAN_URL = pojoBookTicket.getData().getReplan_URL();
                                                            // Travellers are saved and the payment screen opened
                                                            // only while the activity is running. The
                                                            // transaction is added to the back stack so back
                                                            // returns here.
                                                            if (ActivityMain.isRunning) {
                                                                ActivityMain.lastActiveFragment = 1;
                                                                database.insertPassengerList(arrayListPassengerDetails);
                                                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                                                fragmentTransaction.replace(R.id.frame_layout, new DFragmentPayment());
                                                                fragmentTransaction.addToBackStack(null);
                                                                fragmentTransaction.commit();
                                                            }

                                                            NetworkingUtils.dismissProgress();



                                                        } else {
                                                            NetworkingUtils.dismissProgress();
                                                            Toast.makeText(ActivityMain.context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                } else if (jsonObject.getJSONObject("data").has("isPriceChange") && jsonObject.getJSONObject("data").getString("isPriceChange").equals("1")) {
                                                    if (jsonObject.getJSONObject("data").getString("isPriceChange").equals("1")) {
                                                        NetworkingUtils.dismissProgress();
                                                        String prices = jsonObject.getJSONObject("data").getJSONArray("lstFareDetails").getJSONObject(0).getString("total");
                                                        showPriceChangeDialog(prices);
                                                    }
                                                } else


                                                {
                                                    NetworkingUtils.dismissProgress();
                                                    PojoBookTicket pojoBookTicket = new Gson().fromJson(response.toString(), PojoBookTicket.class);
                                                    if (pojoBookTicket.getStatus().equals("SUCCESS")) {

                                                        orderId = pojoBookTicket.getData().getOrder_ID();
                                                        txnAmount = pojoBookTicket.getData().getTxn_AMOUNT();
                                                        paymentUrl = pojoBookTicket.getData().getPayment_URL();
                                                        callbackUrl = pojoBookTicket.getData().getCallback_URL();
                                                        custId = pojoBookTicket.getData().getCust_ID();
                                                        appCode = pojoBookTicket.getData().getApp_CODE();
                                                        txnType = pojoBookTicket.getData().getTxnType();
                                                        transactionInitiated = true;
                                                        transactionId = orderId;
                                                        FragmentAddPassengers.transactionId = orderId;
                                                        encData = pojoBookTicket.getData().getEncData();
                                                        ERROR_URL = pojoBookTicket.getData().getError_URL();
                                                        REPLAN_URL = pojoBookTicket.getData().getReplan_URL();
                                                        if (ActivityMain.isRunning) {
                                                            ActivityMain.lastActiveFragment = 1;
                                                            database.insertPassengerList(arrayListPassengerDetails);
                                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                                            fragmentTransaction.replace(R.id.frame_layout, new DFragmentPayment());
                                                            fragmentTransaction.addToBackStack(null);
                                                            fragmentTransaction.commit();
                                                        }

                                                        NetworkingUtils.dismissProgress();



                                                    } else {
                                                        NetworkingUtils.dismissProgress();
                                                        Toast.makeText(ActivityMain.context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                            } else {
                                                // Any non-success status clears the guard. The
                                                // branches below only choose the message.
                                                NetworkingUtils.dismissProgress();
                                                secondClick = false;
                                                // A rejected OTP reopens the entry dialog with its
                                                // error line shown.
                                                if (jsonObject.get("status").equals("FAILURE") && jsonObject.get("data").equals("OTP is not valid.")) {
                                                    showOTPdialog(getActivity().getResources().getString(R.string.guest_user_book_ticket_validate_otp_error));
                                                    secondClick = false;
                                                } else if (jsonObject.get("status").equals("FAILURE") && jsonObject.get("message") != null) {
                                                    String errMsg = jsonObject.optString("message");
                                                    Toast.makeText(ActivityMain.context, errMsg, Toast.LENGTH_SHORT).show();

                                                } else if (jsonObject.get("status").equals("LOGOUT"))
                                                    ProjectUtil.showlogoutalert(ActivityMain.context);
                                                else
                                                    Toast.makeText(ActivityMain.context, "Internal Server Error", Toast.LENGTH_SHORT).show();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            NetworkingUtils.dismissProgress();
                                            secondClick = false;
                                            Toast.makeText(ActivityMain.context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                                        }


                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Every network error clears the guard. A 500 response or
                                        // a missing response gets a toast, and other statuses get
                                        // the no-internet message.
                                        secondClick = false;
                                        if (error.networkResponse != null) {
                                            if (error.networkResponse.statusCode == 500) {
                                                NetworkingUtils.dismissProgress();

                                                Toast.makeText(ActivityMain.context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                                            } else {
                                                NetworkingUtils.dismissProgress();
                                                NetworkingUtils.noInternetAccess(ActivityMain.context);
                                            }

                                        }
                                        else{
                                            NetworkingUtils.dismissProgress();
                                            Toast.makeText(ActivityMain.context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                    }


                }
            } else if (!isValidCurrentScreenSession()) {
                ProjectUtil.showtimeoutalert(ActivityMain.context);
            } else {
                ProjectUtil.showlogoutalert(ActivityMain.context);
            }


        }
    }

    /**
     * Switches to summary mode by hiding the form and the submit button, showing the booker fields
     * and a list of the collected travellers, and rebinding OK and Cancel. OK books with no OTP.
     * Cancel returns to the editable form without sending anything.
     */
    private void submitclick(final String typedOTP, final boolean isOtpAlreadyHandled, final ArrayList arrayListPassengerDetails)
    {
        summarydetail.setVisibility(View.VISIBLE);
        passengerdetail.setVisibility(View.GONE);
        summary_button.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.GONE);
        firstname.setText(userFirstName.getText().toString().trim());
        lastname.setText(userLastName.getText().toString().trim());
        mobile.setText(userPhoneNo.getText().toString().trim());
        email.setText(userEmailId.getText().toString().trim());
        state.setText(stateList.getSelectedItem().toString().trim());
        initializeRecyclerView();
        // The listeners are replaced on each submit, so OK books the list built by the most recent
        // validation.
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bookcall("",isOtpAlreadyHandled,arrayListPassengerDetails);

            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passengerdetail.setVisibility(View.VISIBLE);
                summarydetail.setVisibility(View.GONE);
                summary_button.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.VISIBLE);

            }
        });


    }

    private void initializeRecyclerView() {
        // The adapter shows the list built by the last bookFlight call.
        pass_adapter = new AdapterTravellerDetail(arrayListPassengerDetails);
        passenger_recycler.setAdapter(pass_adapter);
        passenger_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    /**
     * Asks the server for a company voucher. The voucher card appears only when the reply has a
     * non-empty coupon list whose first coupon has a false static flag, no voucher or bank
     * discount is already held in AppController, and a company name is present. Only that first
     * coupon is kept.
     */
    private void getVoucherFromServer() {

        NetworkingUtils.showProgress(getActivity());

        AirDatabase db = new AirDatabase(getActivity().getApplicationContext());
        String authtoken = db.getAuthToken();
        Networking.getVoucher( authtoken,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        NetworkingUtils.dismissProgress();
                        AppLogger.e("Response", response.toString());
                        PojoVoucherCode pojoVoucherCode=new Gson().fromJson(response.toString(),PojoVoucherCode.class);

                        if (pojoVoucherCode.getStatus().equals("SUCCESS")&& pojoVoucherCode.getData() != null && pojoVoucherCode.getData().size()>0 && pojoVoucherCode.getData().get(0).getData()!=null
                                    && pojoVoucherCode.getData().get(0).getData().getValidCoupons().size()>0 && ! pojoVoucherCode.getData().get(0).getData().getValidCoupons().get(0).getStaticFlag())
                                {
                                    // When a voucher or bank discount is already stored in
                                    // AppController, the offer is silently skipped.
                                    if (AppController.voucherDto==null && AppController.bankDiscountsData==null) {
                                        if (!TextUtils.isEmpty(pojoVoucherCode.getData().get(0).getData().getCompanyName()))


                                                {


                                                    List<ValidCoupon1> validCoupon1List = pojoVoucherCode.getData().get(0).getData().getValidCoupons();
                                                    // A new list replaces any coupon kept by an earlier
                                                    // screen.
                                                    validcoupon = new ArrayList<>();
                                                    voucherview.setVisibility(View.VISIBLE);
                                                    ModelValidCoupon modelValidCoupon = new ModelValidCoupon();
                                                    modelValidCoupon.setCouponCode(validCoupon1List.get(0).getCouponCode());
                                                    modelValidCoupon.setCouponDescription(validCoupon1List.get(0).getCouponDescription());
                                                    modelValidCoupon.setValidTill(validCoupon1List.get(0).getValidTill());
                                                    modelValidCoupon.setCampaginName(validCoupon1List.get(0).getCampaginName());
                                                    modelValidCoupon.setCompanyName(validCoupon1List.get(0).getCompanyName());
                                                    modelValidCoupon.setVoucherCampaignId(validCoupon1List.get(0).getVoucherCampaignId());
                                                    modelValidCoupon.setMaxDiscount(validCoupon1List.get(0).getMaxDiscount());
                                                    modelValidCoupon.setFlag(validCoupon1List.get(0).getFlag());
                                                    validcoupon.add(modelValidCoupon);

                                                }
                                        else{

                                                    // A coupon without a company name shows the server
                                                    // message and keeps the card hidden.
                                                    Toast.makeText(mainActivity.getApplicationContext(),pojoVoucherCode.getMessage(),Toast.LENGTH_SHORT).show();
                                                }

                                    }

                                }

                                else if (pojoVoucherCode.getStatus().equalsIgnoreCase("LOGOUT")) {
                                    ProjectUtil.showlogoutalert(ActivityMain.context);
                                }







                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Voucher errors are only logged, and the form stays usable without a
                        // voucher.
                        NetworkingUtils.dismissProgress();
                        AppLogger.e("Error", error.toString());
                        NetworkResponse response = error.networkResponse;
                    }
                });

    }

    /**
     * Two-step booking. The first request, sent with the "PAX_INFO" step, submits the travellers.
     * When the reply's data has apiType true, a repricev2 request with the "GET_MEAL_BAGGAGE_INFO"
     * step fetches extras and opens DReprice. The chosen values are also copied into BookData for
     * later screens. A first-seen credit shell goes through the credit-shell OTP instead.
     */
    private void v2bookcall(final boolean isOtpAlreadyHandled, ArrayList arrayListPassengerDetails)
    {
        isBaggageAllowed = DSearchResults.selectedDepertureFlight.isBaggageAllowed();
        if (!isBaggageAllowed) {
            isBaggageAllowed = DSearchResults.selectedReturnFlight.isBaggageAllowed();
        }

        SharedPrefrenceAir sharedPrefrenceAir = new SharedPrefrenceAir(getContext());
        final String sign = sharedPrefrenceAir.getSignMap();

        String authToken = new AirDatabase(ActivityMain.context).getAuthToken();

        UserDetails userDetails = new UserDetails();


        userDetails.setAddress1(address.getText().toString().trim());
        userDetails.setAddress2(Pref.getString(ActivityMain.context, "address2"));
        userDetails.setFirstName(userFirstName.getText().toString().trim());
        userDetails.setLastName(userLastName.getText().toString().trim());
        userDetails.setCity(userCity.getText().toString().trim());
        userDetails.setState(stateList.getSelectedItem().toString());
        userDetails.setCountry(Pref.getString(ActivityMain.context, "country"));
        userDetails.setPinCode(userPincode.getText().toString().trim());
        userDetails.setEmail(userEmailId.getText().toString().trim());
        userDetails.setMobileNo(userPhoneNo.getText().toString().trim());
        userDetails.setEmpCode(empCode.getText().toString().trim());
        LstFareDetails[] lstFareDetails = DSearchResults.data.getLstFareDetails();
        PricingInfo[] pricingInfo = DSearchResults.data.getPricingInfo();
        String sKey = FragmentPlanner.searchResultData.getSearchKey();
        String[] segKey = {DSearchResults.selectedDepertureFlight.getKey(), DSearchResults.selectedReturnFlight.getKey()};
        // Writes the field, not a local as bookcall does, so the discount stays available after
        // the call.
        discountDetails = null;
        if (DReprice.isCashBackApplied) {
            discountDetails = DSearchResults.selectedDepertureFlight.getDiscountDetails();
        }
        final Inf[] lInf = DSearchResults.data.getInf() != null ? DSearchResults.data.getInf() : null;

        String total = DSearchResults.data.getLstFareDetails()[0].getTotal();
        LstFlightDetails[] lfd = DSearchResults.selectedDepertureFlight.getLstFlightDetails();

        StringBuilder depSb = new StringBuilder();
        rbdDetailList.clear();
        ArrayList<String> segList = new ArrayList<>();
        if (lfd.length > 0) {
            for (int i = 0; i < lfd.length; i++) {
                segList.add(lfd[i].getKey());
                if(lfd[i].getRbdDetails()!=null)
                    rbdDetailList.add(lfd[i].getRbdDetails());

            }
        }

        LstFlightDetails[] lfdRoundTrip = DSearchResults.selectedReturnFlight.getLstFlightDetails();

        StringBuilder retSb = new StringBuilder();
        if (lfdRoundTrip.length > 0) {
            for (int i = 0; i < lfdRoundTrip.length; i++) {
                segList.add(lfdRoundTrip[i].getKey());
                if(lfdRoundTrip[i].getRbdDetails()!=null)
                    rbdDetailList.add(lfdRoundTrip[i].getRbdDetails());

            }
        }

        // BookData receives the same GST model object, so later changes to it are visible there.
        modelGstDetails.setRbdDetails(rbdDetailList.toArray(new RbdDetails[rbdDetailList.size()]));
        if(modelGstDetails!=null)
            BookData.modelGstDetails=modelGstDetails;
        StringBuilder totalCalc = depSb;
        totalCalc.append(",").append(retSb);


        boolean isPriceChange = this.priceChange;
        String[] fKeys = new String[segList.size()];
        for (int i = 0; i < segList.size(); i++) {
            fKeys[i] = segList.get(i);

        }

        BookData.userDetails=userDetails;

        // Segment type "R" and all segment keys are recorded for the screens after DReprice.
        BookData.segmentType="R";
        BookData.segKeys=fKeys;


        boolean isSpecialFare = DSearchResults.specialFare;

        if (!TextUtils.isEmpty(authToken)) {


            if (ProjectUtil.isValidSession(ActivityMain.context) && !TextUtils.isEmpty(authToken) && isValidCurrentScreenSession()) {

                JWT jwt = new JWT(authToken);
                String email = jwt.getClaim("sub").asString();

                // This mirrors bookcall, but the credit-shell state is also copied into BookData.
                if (PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellRequest() != null
                        && PricingCreditShellRequestResponseSingalton.getInstance().getCreditShellResponse() != null && !isCreditShellSecondTime) {
                    isCreditShellTrue = true;
                    isCreditShellSecondTime = true;
                    BookData.isCreditShellTrue = isCreditShellTrue;
                    BookData.isCreditShellSecondTime = isCreditShellSecondTime;

                }

                // Guest tokens are not routed through an OTP here. Only a pending credit shell
                // diverts to it.
                if (!isCreditShellTrue) {

                    NetworkingUtils.showProgress(getActivity());

                    // The same shared-flag reset as in bookcall, with isDefence captured before it
                    // is cleared.
                    ActivityMain.isGov = false;
                    final boolean isDefence = ActivityMain.isDefence;
                    ActivityMain.isDefence = false;
                    DReprice.isBankCodeApplied = false;
                    DReprice.isBankCodeAppliedIndex = -1;
                    validCouponList = null;
                    if(checkCouponVoucherApplied())
                        validCouponList=validcoupon;

                    BookData.eType=eType;

                    BookData.isBaggageAllowed=isBaggageAllowed;

                    // BookData.passengerDetails ends up pointing at the same list this method
                    // received, so the new empty list made on the line above is replaced straight
                    // away.
                    BookData.passengerDetails = new ArrayList<>();
                    BookData.passengerDetails.clear();
                    BookData.passengerDetails =arrayListPassengerDetails;

                    Networking.bookFlight(isBaggageAllowed, sign, authToken, userDetails,
                            "R", lstFareDetails, pricingInfo, arrayListPassengerDetails, sKey,
                            segKey, "false", lInf, total, fKeys, isSpecialFare, isPriceChange, modelGstDetails, null,
                            null,meals,bags,seatDataItemBookRequests,discountDetails,eType,isDefence,validCouponList,"0",
                            "PAX_INFO", new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    AppLogger.d("Response", response.toString());
                                    NetworkingUtils.dismissProgress();

                                    try {
                                        JSONObject jsonObject = new JSONObject(response.toString());
                                        if (jsonObject.get("status").equals("SUCCESS")) {

                                            // Only apiType true continues to the second request. A
                                            // SUCCESS reply without it stops here with the
                                            // progress already dismissed.
                                            if(jsonObject.getJSONObject("data").has("apiType") && jsonObject.getJSONObject("data").getBoolean("apiType"))
                                            {

                                                NetworkingUtils.showProgress(getActivity());
                                                // It sends the same values as the first request,
                                                // differing only in the step name
                                                // "GET_MEAL_BAGGAGE_INFO".
                                                Networking.repricev2(isBaggageAllowed,
                                                        sign, authToken, userDetails, "R", lstFareDetails, pricingInfo, arrayListPassengerDetails, sKey,
                                                        segKey, "false", lInf, total, fKeys, isSpecialFare, isPriceChange, modelGstDetails, null,
                                                        null,  meals, bags, seatDataItemBookRequests, discountDetails, eType, isDefence, validCouponList,
                                                        "0", "GET_MEAL_BAGGAGE_INFO",new Response.Listener<JSONObject>() {
                                                    @Override
                                                    public void onResponse(JSONObject response) {

                                                        AppLogger.e("Response", response.toString());
                                                        NetworkingUtils.dismissProgress();
                                                        PojoOneWayReprice pojoOneWayReprice = new Gson().fromJson(response.toString(), PojoOneWayReprice.class);
                                                        if (pojoOneWayReprice.getStatus().equalsIgnoreCase("SUCCESS")) {

                                                            try {
                                                                JSONObject data = new JSONObject(response.toString()).getJSONObject("data");

                                                                // The reply's credit-shell response is stored in the
                                                                // singleton, replacing any earlier one, even when it
                                                                // is null.
                                                                CreditShellResponse creditShellResponse = new CreditShellResponse();
                                                                creditShellResponse = pojoOneWayReprice.getData().getCreditShellResponse();
                                                                PricingCreditShellRequestResponseSingalton.getInstance().setCreditShellResponse(creditShellResponse);

                                                                if (data.has("typeBase")) {
                                                                    String[] typeBase = new String[data.getJSONArray("typeBase").length()];

                                                                    for (int i = 0; i < typeBase.length; i++) {
                                                                        typeBase[i] = data.getJSONArray("typeBase").getJSONObject(i).toString();
                                                                    }


                                                                    JSONArray jsonArray = data.optJSONArray("typeBase");
                                                                    // Unlike repriceAgain, a missing or empty typeBase
                                                                    // leaves the stored value unchanged.
                                                                    if(jsonArray!=null && jsonArray.length()>0) {
                                                                        String typeBaseStr = data.getJSONArray("typeBase").toString();
                                                                        SharedPrefrenceAir sharedPrefrenceAir = new SharedPrefrenceAir(getContext());
                                                                        sharedPrefrenceAir.setTypeBase(typeBaseStr);
                                                                        AppLogger.e("typeBase", sharedPrefrenceAir.getTypeBase());
                                                                    }

                                                                }


                                                            } catch (JSONException e) {
                                                                Log.e("FragmentOnewayFlight", e.getMessage(), e);
                                                            }


                                                            // The repriced data replaces both this class's
                                                            // static copy and DSearchResults.data, which
                                                            // DReprice reads.
                                                            data = pojoOneWayReprice.getData();
                                                            DSearchResults.data = data;

                                                            if (DSearchResults.data.getLstBaggageDetails() != null) {

                                                                // One baggage entry goes to the departure flight
                                                                // only. With two, both flights receive the whole
                                                                // two-entry array. Other lengths change nothing.
                                                                if (DSearchResults.data.getLstBaggageDetails().length == 1) {
                                                                    DSearchResults.selectedDepertureFlight.setLstBaggageDetails(DSearchResults.data.getLstBaggageDetails());
                                                                } else if (DSearchResults.data.getLstBaggageDetails().length == 2) {
                                                                    DSearchResults.selectedDepertureFlight.setLstBaggageDetails(DSearchResults.data.getLstBaggageDetails());
                                                                    DSearchResults.selectedReturnFlight.setLstBaggageDetails(DSearchResults.data.getLstBaggageDetails());
                                                                }

                                                            }

                                                            ProjectUtil.replaceFragment(mainActivity, new DReprice(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);

                                                        }

                                                        else if (pojoOneWayReprice.getData() != null && !TextUtils.isEmpty(pojoOneWayReprice.getData().getIssoldOut()) && pojoOneWayReprice.getData().getIssoldOut().equals("1")) {

                                                            Toast.makeText(ActivityMain.context, getString(R.string.soldOut), Toast.LENGTH_SHORT).show();

                                                        } else {
                                                            // Any other failure offers a fresh search through
                                                            // showfaildialog.
                                                            showfaildialog();

                                                        }
                                                    }
                                                }, new Response.ErrorListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        AppLogger.d("Response",error.getMessage());
                                                        // A 500 response gets a long toast. Every other
                                                        // error shows the no-internet message.
                                                        if (error.networkResponse != null) {
                                                            if (error.networkResponse.statusCode == 500) {
                                                                NetworkingUtils.dismissProgress();

                                                                Toast.makeText(ActivityMain.context, "Internal Server error", Toast.LENGTH_LONG).show();
                                                            } else {
                                                                NetworkingUtils.dismissProgress();
                                                                AppLogger.d("Response",error.getMessage());
                                                                NetworkingUtils.noInternetAccess(ActivityMain.context);
                                                            }
                                                        } else {
                                                            NetworkingUtils.dismissProgress();
                                                            AppLogger.d("Response",error.getMessage());
                                                            NetworkingUtils.noInternetAccess(ActivityMain.context);
                                                        }
                                                    }
                                                });
                                            }
                                        } else {
                                            NetworkingUtils.dismissProgress();
                                            // A FAILURE status on the traveller step gets a
                                            // generic request to correct the traveller details.
                                            // The server's own message is not shown.
                                            if (jsonObject.get("status").equals("FAILURE") ) {

                                                Toast.makeText(ActivityMain.context, "Something wrong with your Passenger details please fill the details Correctly", Toast.LENGTH_SHORT).show();

                                            } else {
                                                Toast.makeText(ActivityMain.context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                        Toast.makeText(ActivityMain.context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                                    }


                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A 500 response or any other status is handled as in the second
                            // request. With no network response at all, a toast is shown instead.
                            if (error.networkResponse != null) {
                                if (error.networkResponse.statusCode == 500) {
                                    NetworkingUtils.dismissProgress();

                                    Toast.makeText(ActivityMain.context, "Internal Server error", Toast.LENGTH_LONG).show();
                                } else {
                                    NetworkingUtils.dismissProgress();
                                    AppLogger.d("Response",error.getMessage());
                                    NetworkingUtils.noInternetAccess(ActivityMain.context);
                                }
                            }
                            else{
                                NetworkingUtils.dismissProgress();
                                AppLogger.d("Response",error.getMessage());
                                Toast.makeText(ActivityMain.context, "Internal Server Error.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                } else if (!secondClick) {
                    // A pending credit shell is confirmed with its OTP first, as in bookcall; the
                    // OTP dialog then books.
                    createOTPForCreditShell();
                }
            } else if (!isValidCurrentScreenSession()) {
                ProjectUtil.showtimeoutalert(ActivityMain.context);
            } else {
                ProjectUtil.showlogoutalert(ActivityMain.context);
            }


        }
    }

    /**
     * Its only button sends the user back to the search planner. Dismissing the dialog another way
     * leaves the user on this screen.
     */
    private void showfaildialog()
    {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        dialog.dismiss();

                        ProjectUtil.replaceFragment(mainActivity, new FragmentPlanner(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);


                        break;



                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMain.context);
        // The button is labelled "Yes" though it is the only choice.
        builder.setMessage("Something went wrong , Please Search and try again ").setPositiveButton("Yes", dialogClickListener).show();
    }
}
