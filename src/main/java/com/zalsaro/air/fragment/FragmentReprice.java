package com.zalsaro.air.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zalsaro.air.AppController;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.adapter.DealCodeAdapter;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.Voucher_Code.VoucherDTOCoupons;
import com.zalsaro.air.model.reprice_one_way.Data;
import com.zalsaro.air.model.reprice_one_way.Bags;
import com.zalsaro.air.model.reprice_one_way.Meal;
import com.zalsaro.air.model.reprice_one_way.PojoOneWayReprice;
import com.zalsaro.air.model.reprice_one_way.PricingInfo;
import com.zalsaro.air.model.route_list.ModelRoutListItem;
import com.zalsaro.air.model.seatSelectionModel.SeatDataItemBookRequest;
import com.zalsaro.air.networking.Networking;
import com.zalsaro.air.util.AlertDialogUtil;
import com.zalsaro.air.util.EnumAnimation;
import com.zalsaro.air.util.NetworkingUtils;
import com.zalsaro.air.util.ProjectUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The fare quote of the chosen flight (FragmentOneWayFlight.data and repriceData): the fare
 * breakup, the deal codes (each with its terms) and the meals, extra baggage and seats that the
 * flight offers. The choices are kept in statics, as the seat map comes back to a new fare quote;
 * Continue hands them to the passenger form (after a login when there is no session).
 */
public class FragmentReprice extends Fragment implements View.OnClickListener {

    /** A deal code's discount is applied (FragmentOneWayFlight.data.discountDetails). */
    public static boolean isCashBackApplied;
    /** Bank offers: this fare quote offers none. */
    public static boolean isBankCodeApplied;
    public static int isBankCodeAppliedIndex = -1;
    /** The seats picked on the seat map; the meal and baggage picked (position, 0 none). */
    static ArrayList<SeatDataItemBookRequest> seats = new ArrayList<>();
    static int mealChoice, bagChoice;

    private ActivityMain mainActivity;
    private View view;
    private JSONArray dealCodes, meals, bags;

    /**
     * A new flight starts with no deal, meal, baggage or seat.
     */
    static void clearChoices() {
        isCashBackApplied = false;
        AppController.voucherDto = null;
        AppController.isDealCodeApplied = "";
        seats.clear();
        mealChoice = 0;
        bagChoice = 0;
        FragmentAddPassengers.meals = null;
        FragmentAddPassengers.bags = null;
        FragmentAddPassengers.seatDataItemBookRequests = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (ActivityMain) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_reprice, null);
        AirHeader.showRecentSearchIcon(false);
        AirHeader.showFareQuoteHeader(mainActivity, getString(R.string.AIR_FARE_QUOTE));

        List<ModelRoutListItem> segments = FragmentPlanner.data.getFlightDetails(FragmentOneWayFlight.flightForReprice.getKey());
        ModelRoutListItem first = segments.get(0), last = segments.get(segments.size() - 1);
        ((TextView) view.findViewById(R.id.TXT_QUOTE_FLIGHT)).setText(FragmentOneWayFlight.flightForReprice.getCarrier()
                + "-" + FragmentOneWayFlight.flightForReprice.getFlightNumber() + "   " + first.getDepartureDate());
        ((TextView) view.findViewById(R.id.TXT_QUOTE_ROUTE)).setText(first.getFromAirportCode() + " "
                + first.getDepartureTime() + "  -  " + last.getToAirportCode() + " " + last.getArrivalTime());

        dealCodes = optArray("dealCodes");
        meals = optArray("meals");
        bags = optArray("bags");
        showDealCodes();
        setUpExtra(R.id.LL_MEALS, R.id.SP_MEAL, meals, R.string.AIR_NO_MEAL, true);
        setUpExtra(R.id.LL_BAGS, R.id.SP_BAGGAGE, bags, R.string.AIR_NO_BAGGAGE, false);
        view.findViewById(R.id.BTN_SEATS).setVisibility(FragmentOneWayFlight.repriceData.optBoolean("seatMap")
                ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.BTN_SEATS).setOnClickListener(this);
        view.findViewById(R.id.BTN_CONTINUE).setOnClickListener(this);
        showFare();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityMain.activeFragment = 7;
        AppController.getInstance().trackScreenView("Fare Quote Screen");
    }

    private JSONArray optArray(String name) {
        JSONArray array = FragmentOneWayFlight.repriceData.optJSONArray(name);
        return array == null ? new JSONArray() : array;
    }

    private void showDealCodes() {
        final ArrayList<VoucherDTOCoupons> coupons = new ArrayList<>();
        for (int i = 0; i < dealCodes.length(); i++) {
            coupons.add(new Gson().fromJson(dealCodes.optJSONObject(i).toString(), VoucherDTOCoupons.class));
        }
        view.findViewById(R.id.LL_DEALS).setVisibility(coupons.isEmpty() ? View.GONE : View.VISIBLE);
        ListView listView = view.findViewById(R.id.LV_DEAL_CODES);
        // The rows' terms and apply links are wired here.
        listView.setAdapter(new DealCodeAdapter(mainActivity, coupons) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                row.findViewById(R.id.tv_terms).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTerms(position);
                    }
                });
                row.findViewById(R.id.tv_btn_apply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyDealCode(coupons.get(position));
                    }
                });
                return row;
            }
        });
        ProjectUtil.updateListViewHeight(listView);
    }

    private void showTerms(int position) {
        JSONArray terms = dealCodes.optJSONObject(position).optJSONArray("terms");
        List<String> lines = new ArrayList<>();
        for (int i = 0; terms != null && i < terms.length(); i++) {
            lines.add(terms.optString(i));
        }
        TermsDialogFragment.getInstance(lines).show(getFragmentManager(), "terms");
    }

    /**
     * The server prices the deal; its discount then counts in the fare and goes with the booking.
     */
    private void applyDealCode(final VoucherDTOCoupons coupon) {
        NetworkingUtils.showProgress(mainActivity);
        Networking.applyDealCode(coupon.getCouponCode(), FragmentPlanner.data.getSearchKey(),
                new String[]{FragmentOneWayFlight.flightForReprice.getKey()}, new AirDatabase(mainActivity).getAuthToken(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        NetworkingUtils.dismissProgress();
                        PojoOneWayReprice reply = new Gson().fromJson(response.toString(), PojoOneWayReprice.class);
                        if ("SUCCESS".equalsIgnoreCase(reply.getStatus())) {
                            FragmentOneWayFlight.data = reply.getData();
                            isCashBackApplied = true;
                            AppController.voucherDto = coupon;
                            AppController.isDealCodeApplied = coupon.getCouponCode();
                            if (isAdded()) {
                                showFare();
                            }
                        } else {
                            new AlertDialogUtil(mainActivity, reply.getMessage(), mainActivity.getString(R.string.AIR_FARE_QUOTE), 0).generateAlert();
                        }
                    }
                }, NetworkingUtils.noAnswer(mainActivity));
    }

    /**
     * A spinner of the offered meals or extra baggage, "none" first; each passenger but the
     * infants gets the pick.
     */
    private void setUpExtra(int layoutId, int spinnerId, final JSONArray options, int none, final boolean isMeal) {
        view.findViewById(layoutId).setVisibility(options.length() == 0 ? View.GONE : View.VISIBLE);
        List<String> items = new ArrayList<>();
        items.add(getString(none));
        for (int i = 0; i < options.length(); i++) {
            JSONObject option = options.optJSONObject(i);
            items.add(option.optString("description") + " (" + getString(R.string.RUPEE_SYMBOL) + option.optString("price") + ")");
        }
        Spinner spinner = view.findViewById(spinnerId);
        spinner.setAdapter(new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_dropdown_item, items));
        spinner.setSelection(isMeal ? mealChoice : bagChoice);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                int passengers = Integer.parseInt(FragmentPlanner.noOfAdults) + Integer.parseInt(FragmentPlanner.noOfChildren);
                String chosen = position == 0 ? null : options.optJSONObject(position - 1).toString();
                if (isMeal) {
                    mealChoice = position;
                    FragmentAddPassengers.meals = chosen == null ? null : new Meal[passengers];
                    for (int i = 0; chosen != null && i < passengers; i++) {
                        FragmentAddPassengers.meals[i] = new Gson().fromJson(chosen, Meal.class);
                    }
                } else {
                    bagChoice = position;
                    FragmentAddPassengers.bags = chosen == null ? null : new Bags[passengers];
                    for (int i = 0; chosen != null && i < passengers; i++) {
                        FragmentAddPassengers.bags[i] = new Gson().fromJson(chosen, Bags.class);
                    }
                }
                showFare();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The fare breakup: base fare by passenger type, taxes, the extras picked, the deal, the total.
     */
    private void showFare() {
        LinearLayout breakup = fareRows(this, view, FragmentOneWayFlight.data);
        int total = Integer.parseInt(FragmentOneWayFlight.data.getLstFareDetails()[0].getTotal());
        int mealPrice = choicePrice(meals, mealChoice), bagPrice = choicePrice(bags, bagChoice), seatPrice = 0;
        StringBuilder seatText = new StringBuilder();
        for (SeatDataItemBookRequest seat : seats) {
            seatPrice += Integer.parseInt(seat.getSeatPrice());
            seatText.append(getString(R.string.AIR_SEAT_OF_PASSENGER, seat.getPaxNo(), seat.getSeatNo())).append("\n");
        }
        ((TextView) view.findViewById(R.id.TXT_CHOSEN_SEATS)).setText(seatText.toString().trim());
        int passengers = Integer.parseInt(FragmentPlanner.noOfAdults) + Integer.parseInt(FragmentPlanner.noOfChildren);
        if (mealPrice > 0) {
            addFareRow(this, breakup, getString(R.string.AIR_MEALS), mealPrice * passengers);
        }
        if (bagPrice > 0) {
            addFareRow(this, breakup, getString(R.string.AIR_EXTRA_BAGGAGE), bagPrice * passengers);
        }
        if (seatPrice > 0) {
            addFareRow(this, breakup, getString(R.string.AIR_SEATS), seatPrice);
        }
        total += (mealPrice + bagPrice) * passengers + seatPrice;
        if (isCashBackApplied && FragmentOneWayFlight.data.getDiscountDetails() != null) {
            JsonElement discount = FragmentOneWayFlight.data.getDiscountDetails().get("discount");
            addFareRow(this, breakup, getString(R.string.AIR_DEAL, AppController.isDealCodeApplied), -discount.getAsInt());
            total -= discount.getAsInt();
        }
        ((TextView) view.findViewById(R.id.TXT_QUOTE_TOTAL)).setText(getString(R.string.RUPEE_SYMBOL) + total);
    }

    private static int choicePrice(JSONArray options, int choice) {
        return choice == 0 ? 0 : options.optJSONObject(choice - 1).optInt("price");
    }

    /**
     * The first rows of a fare quote's breakup (LL_FARE_BREAKUP, emptied first): the base fare by
     * passenger type, then the taxes.
     */
    public static LinearLayout fareRows(Fragment fragment, View view, Data data) {
        LinearLayout breakup = view.findViewById(R.id.LL_FARE_BREAKUP);
        breakup.removeAllViews();
        String[] names = {"ADT", fragment.getString(R.string.AIR_ADULT), "CHD", fragment.getString(R.string.AIR_CHILD),
                "INF", fragment.getString(R.string.AIR_INFANT)};
        int taxes = 0;
        for (PricingInfo pricing : data.getPricingInfo()) {
            int count = pricing.get("count").getAsInt();
            for (int i = 0; i < names.length; i += 2) {
                if (names[i].equals(pricing.get("paxType").getAsString())) {
                    addFareRow(fragment, breakup, names[i + 1] + " x " + count, count * pricing.get("baseFare").getAsInt());
                }
            }
            taxes += count * pricing.get("tax").getAsInt();
        }
        addFareRow(fragment, breakup, fragment.getString(R.string.AIR_TAXES), taxes);
        return breakup;
    }

    public static void addFareRow(Fragment fragment, LinearLayout breakup, String label, int amount) {
        TextView row = (TextView) fragment.getLayoutInflater().inflate(R.layout.fare_breakup_row, breakup, false);
        row.setText(label + ":  " + (amount < 0 ? "- " : "") + fragment.getString(R.string.RUPEE_SYMBOL) + Math.abs(amount));
        breakup.addView(row);
    }

    @Override
    public void onClick(View clicked) {
        if (clicked.getId() == R.id.BTN_SEATS) {
            openSeatMap();
        } else {
            FragmentAddPassengers.seatDataItemBookRequests = seats.isEmpty() ? null
                    : seats.toArray(new SeatDataItemBookRequest[seats.size()]);
            openPassengers(mainActivity);
        }
    }

    /**
     * The passenger form of the trip (screen 11), after a login when there is no session.
     */
    public static void openPassengers(ActivityMain mainActivity) {
        if (ProjectUtil.isValidSession(mainActivity)) {
            mainActivity.openScreen(11);
        } else {
            ActivityMain.lastActiveFragment = 11;
            ProjectUtil.replaceFragment(mainActivity, new FragmentLogin(), R.id.frame_layout,
                    EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
        }
    }

    /**
     * The seat map (screen 8) comes back here when its seats are confirmed, or on Back.
     */
    private void openSeatMap() {
        NetworkingUtils.showProgress(mainActivity);
        Networking.getSeatMap(FragmentPlanner.data.getSearchKey(), FragmentOneWayFlight.flightForReprice.getKey(),
                new AirDatabase(mainActivity).getAuthToken(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        NetworkingUtils.dismissProgress();
                        if ("SUCCESS".equals(response.optString("status")) && isAdded()) {
                            SeatlayoutFragment.seatJson = response.toString();
                            seats.clear();
                            ActivityMain.activeFragment = 8;
                            ActivityMain.lastActiveFragment = 7;
                            ProjectUtil.replaceFragment(mainActivity, SeatlayoutFragment.getInsatance(seats, 0, false),
                                    R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                        } else {
                            new AlertDialogUtil(mainActivity, response.optString("message"), mainActivity.getString(R.string.AIR_FARE_QUOTE), 0).generateAlert();
                        }
                    }
                }, NetworkingUtils.noAnswer(mainActivity));
    }
}
