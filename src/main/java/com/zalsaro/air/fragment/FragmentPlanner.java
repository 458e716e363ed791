package com.zalsaro.air.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zalsaro.air.Dataholder.AirDataHolder;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.adapter.PassengerListAdapter;
import com.zalsaro.air.calander.CustomCalanderFragment;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.AirDataModel;
import com.zalsaro.air.model.search_result_one_way.SearchData;
import com.zalsaro.air.model.search_result_round_trip.SearchResultIntData;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.round.trip.domastic.fragment.DSearchResults;
import com.zalsaro.air.round.trip.domastic.model.SearchResultData;
import com.zalsaro.air.round.trip.international.fragment.SearchResultsComboDetails;
import com.zalsaro.air.util.AlertDialogUtil;
import com.zalsaro.air.util.AppLogger;
import com.zalsaro.air.util.DateUtility;
import com.zalsaro.air.util.EnumAnimation;
import com.zalsaro.air.util.NetworkingUtils;
import com.zalsaro.air.util.ProjectUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The air home: the flight search form. Every screen that comes back here builds a new planner,
 * so the form's values live in statics (the ones the later screens read) and in the data holder's
 * dates. Search checks the form, leaves its values in those statics and searches the flights of a
 * one-way trip (data) or of a round trip (searchResultData or searchResultIntData) and shows them.
 */
public class FragmentPlanner extends Fragment implements View.OnClickListener {

    private static final String[] CLASS_CODES = {"E", "PE", "B"};

    public static FragmentTransaction transaction;
    /** Passengers by type, as numbers. */
    public static String noOfAdults = "1", noOfChildren = "0", noOfInfants = "0";
    public static boolean isLTC, isDefence, isGov;
    /** Class code: E economy, PE premium economy, B business. */
    public static String flightTravellClass = "E";
    /** The departure day as "dd/MM/yyyy" and the return day as "yyyy-MM-dd", set by Search. */
    public static String travellingDate, travellReturnDate;
    /** The departure date as the data holder keeps it, set by Search. */
    public static String departureDate;
    /** The airport fields' texts, "City (CODE)" when one of the airports is picked. */
    public static String fromAirport = "", toAirport = "";
    /** The last one-way search's reply. */
    public static SearchData data;
    /** The last round-trip search's reply: within one country, or between countries (the other null). */
    public static SearchResultData searchResultData;
    public static SearchResultIntData searchResultIntData;
    /** The airports' "City (CODE)" texts, fetched once. */
    static ArrayList<String> airports = new ArrayList<>();

    private ActivityMain mainActivity;
    private AutoCompleteTextView etFrom, etTo;
    private TextView txtDepDate, txtRetDate;
    private View layReturn;
    private Spinner spAdults, spChildren, spInfants, spClass;
    private CheckBox cbLtc, cbDefence, cbGov;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (ActivityMain) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_planner, null);
        AirHeader.showRecentSearchIcon(false);
        AirHeader.showHeaderText(mainActivity, true, getString(R.string.AIR_HEADER_PLANNER));
        AirHeader.showDrawerToggleAndToolbar(true, true);

        etFrom = view.findViewById(R.id.ET_FROM);
        etTo = view.findViewById(R.id.ET_TO);
        txtDepDate = view.findViewById(R.id.TXT_DEP_DATE);
        txtRetDate = view.findViewById(R.id.TXT_RET_DATE);
        layReturn = view.findViewById(R.id.LAY_RETURN);
        spAdults = view.findViewById(R.id.SP_ADULTS);
        spChildren = view.findViewById(R.id.SP_CHILDREN);
        spInfants = view.findViewById(R.id.SP_INFANTS);
        spClass = view.findViewById(R.id.SP_CLASS);
        cbLtc = view.findViewById(R.id.CB_LTC);
        cbDefence = view.findViewById(R.id.CB_DEFENCE);
        cbGov = view.findViewById(R.id.CB_GOV);
        RadioGroup rgTripType = view.findViewById(R.id.RG_TRIP_TYPE);

        etFrom.setText(fromAirport);
        etTo.setText(toAirport);
        setAirportAdapters();
        if (airports.isEmpty()) {
            getAirports();
        }
        AirDataModel model = AirDataHolder.getListHolder().getList().get(0);
        txtDepDate.setText(displayDate(model.getDepDate()));
        txtRetDate.setText(displayDate(model.getReturnDate()));
        rgTripType.check(mainActivity.isOneWaySelected ? R.id.RB_ONE_WAY : R.id.RB_ROUND_TRIP);
        layReturn.setVisibility(mainActivity.isOneWaySelected ? View.GONE : View.VISIBLE);
        rgTripType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mainActivity.isOneWaySelected = checkedId == R.id.RB_ONE_WAY;
                layReturn.setVisibility(mainActivity.isOneWaySelected ? View.GONE : View.VISIBLE);
            }
        });
        spAdults.setSelection(Integer.parseInt(noOfAdults) - 1);
        spChildren.setSelection(Integer.parseInt(noOfChildren));
        spInfants.setSelection(Integer.parseInt(noOfInfants));
        spClass.setSelection(Arrays.asList(CLASS_CODES).indexOf(flightTravellClass));
        cbLtc.setChecked(isLTC);
        cbDefence.setChecked(isDefence);
        cbGov.setChecked(isGov);

        txtDepDate.setOnClickListener(this);
        txtRetDate.setOnClickListener(this);
        view.findViewById(R.id.TXT_DEP_FARE_CALENDAR).setOnClickListener(this);
        view.findViewById(R.id.TXT_RET_FARE_CALENDAR).setOnClickListener(this);
        view.findViewById(R.id.BTN_SEARCH).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityMain.activeFragment = 1;
        ActivityMain.lastActiveFragment = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        saveForm();
    }

    /**
     * Keeps the form for the next planner.
     */
    private void saveForm() {
        fromAirport = etFrom.getText().toString().trim();
        toAirport = etTo.getText().toString().trim();
        noOfAdults = spAdults.getSelectedItem().toString();
        noOfChildren = spChildren.getSelectedItem().toString();
        noOfInfants = spInfants.getSelectedItem().toString();
        flightTravellClass = CLASS_CODES[spClass.getSelectedItemPosition()];
        isLTC = cbLtc.isChecked();
        isDefence = cbDefence.isChecked();
        isGov = cbGov.isChecked();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.TXT_DEP_DATE:
                mainActivity.isDepartureDateSelected = true;
                ProjectUtil.replaceFragment(mainActivity, new CalenderFragment(), R.id.frame_layout,
                        EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case R.id.TXT_RET_DATE:
                mainActivity.isDepartureDateSelected = false;
                ProjectUtil.replaceFragment(mainActivity, new CalenderFragmentRet(), R.id.frame_layout,
                        EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case R.id.TXT_DEP_FARE_CALENDAR:
                openLowFareCalendar(true);
                break;
            case R.id.TXT_RET_FARE_CALENDAR:
                openLowFareCalendar(false);
                break;
            case R.id.BTN_SEARCH:
                search();
                break;
        }
    }

    /**
     * The low-fare calendar of the route (the return leg's for the return date); it needs both
     * airports.
     */
    private void openLowFareCalendar(boolean departure) {
        if (checkAirports()) {
            Bundle arguments = new Bundle();
            arguments.putString("org", departure ? airportCode(etFrom) : airportCode(etTo));
            arguments.putString("dest", departure ? airportCode(etTo) : airportCode(etFrom));
            CustomCalanderFragment fragment = new CustomCalanderFragment();
            fragment.setArguments(arguments);
            mainActivity.isClickedDepartDate = departure;
            ProjectUtil.replaceFragment(mainActivity, fragment, R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
        }
    }

    /**
     * Checks the form; when it is complete, its values are left in the statics.
     */
    private void search() {
        AirDataModel model = AirDataHolder.getListHolder().getList().get(0);
        if (!checkAirports()) {
            return;
        }
        if (!mainActivity.isOneWaySelected
                && DateUtility.isReturnDateSmallerThenDepDate(model.getDepDate(), model.getReturnDate())) {
            new AlertDialogUtil(mainActivity, getString(R.string.CALENDER_INVALID_RETURN_DATE),
                    getString(R.string.CALENDER_HEADER), 0).generateAlert();
            return;
        }
        saveForm();
        ActivityMain.isDefence = isDefence;
        departureDate = model.getDepDate();
        String[] departure = model.getDepDate().split(" ");
        String[] ret = (mainActivity.isOneWaySelected ? model.getDepDate() : model.getReturnDate()).split(" ");
        travellingDate = departure[2] + "/" + month(departure) + "/" + departure[5];
        travellReturnDate = ret[5] + "-" + month(ret) + "-" + ret[2];
        searchFlights(mainActivity.isOneWaySelected, departure[5] + "-" + month(departure) + "-" + departure[2]);
    }

    /**
     * One way: the day's flights (travelDate "yyyy-MM-dd") for the passengers and class. A round
     * trip: the flights out and back (travellReturnDate), which the domestic results or the
     * international combos show, as the airports' countries make the route. None: the server's
     * message.
     */
    private void searchFlights(final boolean oneWay, String travelDate) {
        // A search starts a new booking, with no saved passengers picked
        PassengerListAdapter.selectedPassengers = null;
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                NetworkingUtils.dismissProgress();
                JSONObject reply = response.optJSONObject("data");
                if (!"SUCCESS".equals(response.optString("status")) || reply == null) {
                    new AlertDialogUtil(mainActivity, response.optString("message"),
                            mainActivity.getString(R.string.AIR_HEADER_PLANNER), 0).generateAlert();
                } else if (oneWay) {
                    data = new Gson().fromJson(reply.toString(), SearchData.class);
                    mainActivity.openScreen(6);
                } else {
                    boolean international = "true".equals(reply.optString("isInternational"));
                    searchResultData = international ? null : new Gson().fromJson(reply.toString(), SearchResultData.class);
                    searchResultIntData = international ? new Gson().fromJson(reply.toString(), SearchResultIntData.class) : null;
                    DSearchResults.clear();
                    SearchResultsComboDetails.clear();
                    mainActivity.openScreen(international ? 23 : 20);
                }
            }
        };
        NetworkingUtils.showProgress(mainActivity);
        if (oneWay) {
            Networking.searchOneWay(airportCode(etFrom), airportCode(etTo), travelDate, noOfAdults, noOfChildren,
                    noOfInfants, flightTravellClass, listener, NetworkingUtils.noAnswer(mainActivity));
        } else {
            Networking.searchRoundTrip(airportCode(etFrom), airportCode(etTo), travelDate, travellReturnDate, noOfAdults,
                    noOfChildren, noOfInfants, flightTravellClass, listener, NetworkingUtils.noAnswer(mainActivity));
        }
    }

    /**
     * Both airports picked from the list and not the same one; otherwise says what is wrong.
     */
    private boolean checkAirports() {
        int message = 0;
        if (airportCode(etFrom) == null) {
            message = R.string.AIR_SELECT_ORIGIN;
        } else if (airportCode(etTo) == null) {
            message = R.string.AIR_SELECT_DESTINATION;
        } else if (airportCode(etFrom).equals(airportCode(etTo))) {
            message = R.string.AIR_SAME_AIRPORTS;
        }
        if (message != 0) {
            new AlertDialogUtil(mainActivity, getString(message), getString(R.string.AIR_HEADER_PLANNER), 0).generateAlert();
        }
        return message == 0;
    }

    /**
     * The code of the airport in the field, or null if the text is none of the airports.
     */
    private static String airportCode(TextView field) {
        String text = field.getText().toString().trim();
        if (!airports.contains(text)) {
            return null;
        }
        return text.substring(text.lastIndexOf('(') + 1, text.length() - 1);
    }

    private void setAirportAdapters() {
        etFrom.setAdapter(new ArrayAdapter<>(mainActivity, android.R.layout.simple_dropdown_item_1line, airports));
        etTo.setAdapter(new ArrayAdapter<>(mainActivity, android.R.layout.simple_dropdown_item_1line, airports));
    }

    private void getAirports() {
        Networking.getAirports(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray data = response.optJSONArray("data");
                if ("SUCCESS".equals(response.optString("status")) && data != null) {
                    airports.clear();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject airport = data.optJSONObject(i);
                        airports.add(airport.optString("city") + " (" + airport.optString("code") + ")");
                    }
                    if (isAdded()) {
                        setAirportAdapters();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLogger.e("airports", "" + error);
                if (isAdded()) {
                    NetworkingUtils.noAnswer(mainActivity).onErrorResponse(error);
                }
            }
        });
    }

    /**
     * A date of the data holder (Date.toString() layout) as the form shows it, e.g.
     * "Mon, 06 Jan 2025".
     */
    private static String displayDate(String date) {
        String[] parts = date.split(" ");
        return parts[0] + ", " + parts[2] + " " + parts[1] + " " + parts[5];
    }

    /**
     * The month of a split Date.toString() date as "MM".
     */
    private static String month(String[] date) {
        return String.format(Locale.US, "%02d", DateUtility.monthInInteger(date[1]) + 1);
    }
}
