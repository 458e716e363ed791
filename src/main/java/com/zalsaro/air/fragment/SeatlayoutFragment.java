/*
 * Draws an aircraft seat map from the static seatJson, lets the user pick at most numOfPax seats,
 * and on confirm turns the picks into SeatDataItemBookRequest entries. onCreateView parses the
 * JSON with clubedList and encodes it with seatLayout into a string of '/', 'A', 'U' and '_'. It
 * then walks that string and builds one horizontal row of TextViews per '/'. Each seat view's id
 * is its 1-based position in eArrayList, and onClick uses that id to look the seat back up. A
 * selection is recorded in selectedIds, totalSeatsSelected, mapTotalSeatsSelected and
 * arrayListOfselectedSeatdesignator, and adds a row with a passenger spinner to layoutSeats.
 * validateData reads those spinners and fills the list passed to getInsatance.
 */
package com.zalsaro.air.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.seatSelectionModel.SeatDataItemBookRequest;
import com.zalsaro.air.model.seatSelectionModel.SeatLst;
import com.zalsaro.air.model.seatSelectionModel.SeatSelactionResponseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SeatlayoutFragment extends Fragment implements View.OnClickListener{

    public LinearLayout layoutSeats;
    private ActivityMain mainActivity;
    View view1;
    private Button btn_confirm_selectSeats;
    ArrayList<SeatDataItemBookRequest> seatDataItemBookRequests ;
    /**
     * Static, so it is shared by every instance; it must hold the seat-map JSON before
     * onCreateView runs, because clubedList parses it there.
     */
    public static String seatJson = "";
    private ViewGroup layout;
    /**
     * Seats in map order with "$" designators removed; the entry at index i belongs to the seat
     * view whose id is i + 1.
     */
    private ArrayList<SeatLst> eArrayList = new ArrayList<SeatLst>();
    /**
     * Layout code built by seatLayout: '/' starts a row, 'A' is an open seat, 'U' an unavailable
     * one and '_' a gap.
     */
    private String seats = "";
    String seatsManupulation = "";
    private ArrayList<TextView> seatViewList = new ArrayList<TextView>();
    /**
     * LayoutParams take pixels, so every seat, gap and row label is 75 px square.
     */
    private int seatSize = 75;
    private int seatGaping = 1;
    /**
     * View tags for seat state: onClick toggles views tagged 1 and shows a toast for views tagged
     * 2.
     */
    private int STATUS_AVAILABLE = 1;
    private int STATUS_BOOKED = 2;
    private int STATUS_RESERVED = 3;
    /**
     * Ids of selected seat views, each followed by a comma, for example "3,7,".
     */
    private String selectedIds = "";
    private String seatsColounm = "";
    private int seatsRow = 0;
    private int seatsTotalColounm = 0;
    private int numOfPax = 0;
    /**
     * Keyed by zero-based index into eArrayList; its size is the count checked against numOfPax.
     */
    private Map<Integer, SeatLst> totalSeatsSelected = new HashMap<>();
    /**
     * Keyed by seat designator, so validateData can get units, seat number and price for each
     * spinner row.
     */
    private Map<String, SeatLst> mapTotalSeatsSelected = new HashMap<>();
    private ArrayList<String> stringArrayList;
    private String errorMsg = "";
    private String origen = "";
    private String dest = "";
    private String flightNum = "";
    private String airlineCode = "";
    private String paxNo = "";
    private String paxKeys = "";
    private String units = "";
    /**
     * Designators in the order they were selected; validateData goes through them in this order.
     */
    private ArrayList<String> arrayListOfselectedSeatdesignator;
    /**
     * These two are static, so the values getInsatance writes are shared by every instance of the
     * fragment.
     */
    static boolean isFromWebCheckIn;
    static int numberOfPaxWebCheckin;

    /**
     * Keeps a reference to the caller's list; validateData adds to it and clears it, so the caller
     * sees the result in the same list.
     */
    public static SeatlayoutFragment getInsatance(ArrayList<SeatDataItemBookRequest> seatDataItemBookRequests, int numberOfPaxWebCheckin, boolean isFromWebCheckIn) {
        SeatlayoutFragment seatlayoutFragment = new SeatlayoutFragment();
        seatlayoutFragment.seatDataItemBookRequests = seatDataItemBookRequests;
        seatlayoutFragment.numberOfPaxWebCheckin =  numberOfPaxWebCheckin;
        seatlayoutFragment.isFromWebCheckIn =  isFromWebCheckIn;
        return seatlayoutFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view1 = inflater.inflate(R.layout.seatlayout, null);
        AirHeader.showFareQuoteHeader(mainActivity, "Select Seat");

        layout = (ViewGroup) view1.findViewById(R.id.layoutSeat);
        layoutSeats = view1.findViewById(R.id.ll_dynamic_dropdown_seats);
        // Any exception in the block below stops the build, and the seats drawn up to that point
        // stay on screen.
        try{
            //Parse the seat map JSON and build the layout string
            eArrayList.clear();
            seats = "";
            selectedIds = "";
            totalSeatsSelected.clear();
            mapTotalSeatsSelected.clear();
            seatViewList.clear();
            eArrayList = clubedList(seatJson);
            seatsRow = getRow(eArrayList);
            // The leading "/" makes the loop below open a row before it places the first seat.
            seats = "/" + seatLayout(eArrayList);

            // Passenger count comes from the planner's adult and child strings; if either is not a
            // number, the catch below leaves the map empty.
            int numberOfPax = Integer.parseInt(FragmentPlanner.noOfAdults) + Integer.parseInt(FragmentPlanner.noOfChildren);
            numOfPax = numberOfPax;

            if (isFromWebCheckIn) {
                numOfPax = numberOfPaxWebCheckin;
            }
            LinearLayout seatLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams size = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            seatLayout.setOrientation(LinearLayout.VERTICAL);
            seatLayout.setLayoutParams(size);
            seatLayout.setPadding(seatGaping * 4, seatGaping * 4, seatGaping * 4, seatGaping * 4);
            layout.addView(seatLayout);

            // Needs the final numOfPax, so it must come after the web check-in override.
            stringArrayList = getSpinnerItem();

            btn_confirm_selectSeats = view1.findViewById(R.id.btn_confirm_selectSeats);
            btn_confirm_selectSeats.setOnClickListener(this);
            arrayListOfselectedSeatdesignator = new ArrayList<>();

            // Clicking this layout shows or hides the ll_info panel in onClick.
            LinearLayout linearLayout = view1.findViewById(R.id.tv_info_seats_fare);
            linearLayout.setOnClickListener(this);
            // build the seat rows dynamically from the layout string

            int tempSeatsCount = 0;
            LinearLayout indivisualSeatRow = null;
            for (int i = 0; i < seats.length(); i++) {
                //creating new row when ( / ) occures
                if (seats.charAt(i) == '/') {
                    // At a '/' the count has not yet been incremented for the next seat, so
                    // get(tempSeatsCount) is the first seat of the new row. For example, after a
                    // six-seat row the count is 6 and get(6) is the seventh seat.
                    indivisualSeatRow = new LinearLayout(getContext());
                    indivisualSeatRow.setOrientation(LinearLayout.HORIZONTAL);

                    TextView rowName = new TextView(getContext());
                    LinearLayout.LayoutParams rowSize = new LinearLayout.LayoutParams(seatSize, seatSize);
                    rowSize.setMargins(seatGaping, seatGaping, seatGaping, seatGaping);
                    rowName.setLayoutParams(rowSize);
                    rowName.setPadding(0, 0, 0, seatGaping * 2);
                    rowName.setGravity(Gravity.LEFT);
                    rowName.setTextColor(Color.BLACK);
                    rowName.setTag(STATUS_BOOKED);
                    rowName.setText("" + eArrayList.get(tempSeatsCount).getRow());
                    rowName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                    indivisualSeatRow.addView(rowName);
                    seatLayout.addView(indivisualSeatRow);

                }
                //add unavailable seat when string has "U"
                else if (seats.charAt(i) == 'U') {
                    tempSeatsCount = tempSeatsCount + 1;
                    TextView unAvilableSeats = new TextView(getContext());
                    LinearLayout.LayoutParams unAvilablesize = new LinearLayout.LayoutParams(seatSize, seatSize);
                    unAvilablesize.setMargins(seatGaping, seatGaping, seatGaping, seatGaping);
                    unAvilableSeats.setLayoutParams(unAvilablesize);
                    unAvilableSeats.setPadding(0, 0, 0, seatGaping * 2);
                    // The id ties the view to eArrayList.get(id - 1); onClick relies on this.
                    unAvilableSeats.setId(tempSeatsCount);
                    unAvilableSeats.setGravity(Gravity.CENTER);

                    unAvilableSeats.setBackgroundResource(R.drawable.ic_seats_ua);
                    unAvilableSeats.setTextColor(Color.WHITE);
                    // The booked tag makes a tap show the "Seat is Unavailable" toast instead of
                    // selecting the seat.
                    unAvilableSeats.setTag(STATUS_BOOKED);
                    unAvilableSeats.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                    indivisualSeatRow.addView(unAvilableSeats);
                    seatViewList.add(unAvilableSeats);
                    unAvilableSeats.setOnClickListener(this);
                }
                //add available seat when string has "A"
                else if (seats.charAt(i) == 'A') {

                    tempSeatsCount = tempSeatsCount + 1;
                    TextView avilableSeats = new TextView(getContext());
                    LinearLayout.LayoutParams avilablesize = new LinearLayout.LayoutParams(seatSize, seatSize);
                    avilablesize.setMargins(seatGaping, seatGaping, seatGaping, seatGaping);
                    avilableSeats.setLayoutParams(avilablesize);
                    avilableSeats.setPadding(0, 0, 0, seatGaping * 2);
                    avilableSeats.setId(tempSeatsCount);
                    avilableSeats.setGravity(Gravity.CENTER);

                    // The amount must parse as an integer, otherwise the outer catch stops the map
                    // at this seat. Background bands are 1–100, 101–200, 201–300, 301–400 and
                    // above 400; zero or a negative amount uses ic_seats_us. For example, 150 gets
                    // the second band.
                    int fare = Integer.parseInt(eArrayList.get(tempSeatsCount - 1).getAmt());
                    if (fare > 0 && fare <= 100) {
                        avilableSeats.setBackgroundResource(R.drawable.ic_seats_one_handrad);
                    } else if (fare > 100 && fare <= 200) {
                        avilableSeats.setBackgroundResource(R.drawable.ic_seats_one_handard_one_two_handrad);
                    } else if (fare > 200 && fare <= 300) {
                        avilableSeats.setBackgroundResource(R.drawable.ic_seats_two_handard_one_three_handrad);
                    } else if (fare > 300 && fare <= 400) {
                        avilableSeats.setBackgroundResource(R.drawable.ic_seats_three_handard_one_four_handrad);
                    } else if (fare > 400) {
                        avilableSeats.setBackgroundResource(R.drawable.ic_seats_four_handard_one_more);
                    } else {
                        avilableSeats.setBackgroundResource(R.drawable.ic_seats_us);
                    }

                    avilableSeats.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                    avilableSeats.setTextColor(Color.BLACK);
                    // Only views with this tag can be selected or deselected in onClick.
                    avilableSeats.setTag(STATUS_AVAILABLE);

                    indivisualSeatRow.addView(avilableSeats);
                    seatViewList.add(avilableSeats);
                    avilableSeats.setOnClickListener(this);
                }
                //add blank seat when string has "_"
                else if (seats.charAt(i) == '_') {

                    TextView blank = new TextView(getContext());
                    LinearLayout.LayoutParams blanksize = new LinearLayout.LayoutParams(seatSize, seatSize);
                    blanksize.setMargins(seatGaping, seatGaping, seatGaping, seatGaping);
                    blank.setLayoutParams(blanksize);
                    blank.setBackgroundColor(Color.TRANSPARENT);
                    blank.setText("");
                    indivisualSeatRow.addView(blank);
                }
            }
        }catch (IndexOutOfBoundsException e) {
            // leave the seat map incomplete when the data doesn't fit
        } catch (Exception e) {
            // leave the seat map incomplete when the data can't be parsed
        }
        return view1;
    }

    @Override
    public void onClick(View v) {
        // One handler serves seat views, the confirm button and the fare-info layout; seat views
        // are told apart by their Integer tag.
        try{if (v.getTag() != null && (Integer) v.getTag() == STATUS_AVAILABLE) {
            // The seat is already selected, so this click deselects it.
            if (selectedIds.contains(v.getId() + ",")) {
                selectedIds = selectedIds.replace(v.getId() + ",", "");
                int selId = Integer.parseInt(v.getId() + "");
                // The Integer is autoboxed, so this removes the map key; it is not a list
                // position.
                totalSeatsSelected.remove(selId - 1);
                // Restores the same fare-band background that onCreateView gave the seat.
                int fare = Integer.parseInt(eArrayList.get(selId - 1).getAmt());
                if (fare > 0 && fare <= 100) {
                    v.setBackgroundResource(R.drawable.ic_seats_one_handrad);
                } else if (fare > 100 && fare <= 200) {
                    v.setBackgroundResource(R.drawable.ic_seats_one_handard_one_two_handrad);
                } else if (fare > 200 && fare <= 300) {
                    v.setBackgroundResource(R.drawable.ic_seats_two_handard_one_three_handrad);
                } else if (fare > 300 && fare <= 400) {
                    v.setBackgroundResource(R.drawable.ic_seats_three_handard_one_four_handrad);
                } else if (fare > 400) {
                    v.setBackgroundResource(R.drawable.ic_seats_four_handard_one_more);
                } else {
                    v.setBackgroundResource(R.drawable.ic_seats_us);
                }

                arrayListOfselectedSeatdesignator.remove(eArrayList.get(selId - 1).getSeatdesignator());
                arrayListOfselectedSeatdesignator.remove(eArrayList.get(selId - 1).getUnits());
                mapTotalSeatsSelected.remove(eArrayList.get(selId - 1).getSeatdesignator());
                mapTotalSeatsSelected.remove(eArrayList.get(selId - 1).getUnits());
                // Finds the passenger row by the designator tag set when the seat was selected,
                // and removes it from layoutSeats.
                View view = layoutSeats.findViewWithTag(eArrayList.get(selId - 1).getSeatdesignator());
                layoutSeats.removeView(view);

            } else {
                // The passenger row is built before the cap check below, and it is only attached
                // if the cap allows one more seat.
                View view = getLayoutInflater().inflate(R.layout.seat_selection_item_layout, null);
                TextView tv_seat = view.findViewById(R.id.tv_select_seat);
                Spinner materialSpinner = view.findViewById(R.id.spinner_pax_no);


                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                        R.layout.spinner_item, android.R.id.text1, stringArrayList) {
                    @Override
                    public View getDropDownView(int position, View convertView,
                                                ViewGroup parent) {
                        final View v = super.getDropDownView(position, convertView, parent);
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                                tv.setSingleLine(false);
                            }
                        });
                        return v;
                    }
                };
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                materialSpinner.setAdapter(dataAdapter);
                // Index 0 is "Select Passenger", and validateData rejects it until the user picks
                // a passenger.
                materialSpinner.setSelection(0);
                materialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // Caps the number of selections at numOfPax. For example, with numOfPax 2 and two
                // seats already selected, 3 <= 2 fails and the tap does nothing.
                if (totalSeatsSelected.size() + 1 <= numOfPax) {
                    // The trailing comma matches the format checked by contains above.
                    selectedIds += (v.getId() + ",");
                    v.setBackgroundResource(R.drawable.ic_seats_ss);
                    int selId = Integer.parseInt(v.getId() + "");

                    totalSeatsSelected.put(selId - 1, eArrayList.get(selId - 1));
                    tv_seat.setText(eArrayList.get(selId - 1).getSeatdesignator() + "\n" + eArrayList.get(selId - 1).getAmt());

                    arrayListOfselectedSeatdesignator.add(eArrayList.get(selId - 1).getSeatdesignator());
                    mapTotalSeatsSelected.put(eArrayList.get(selId - 1).getSeatdesignator(), eArrayList.get(selId - 1));
                    // The designator tag lets deselection and validateData find this row with
                    // findViewWithTag.
                    view.setTag(eArrayList.get(selId - 1).getSeatdesignator());
                    layoutSeats.addView(view);
                    view1.findViewById(R.id.ll_selectedSeatDetail).setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (v.getTag() != null && (Integer) v.getTag() == STATUS_BOOKED) {
                Toast.makeText(getContext(), "Seat is Unavailable", Toast.LENGTH_SHORT).show();
            }
        }

        if (v.getId() == R.id.btn_confirm_selectSeats) {
                // On success the requests are already in the list given to getInsatance before the
                // screen is left.
                if (validateData()) {
                    getActivity().onBackPressed();
                } else {
                    Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
                }
            }

            // Toggles the fare legend panel each time it is tapped.
            if (v.getId() == R.id.tv_info_seats_fare) {
                if (view1.findViewById(R.id.ll_info).getVisibility() == View.VISIBLE) {
                    view1.findViewById(R.id.ll_info).setVisibility(View.GONE);
                } else {
                    view1.findViewById(R.id.ll_info).setVisibility(View.VISIBLE);
                }

            }
        } catch (IndexOutOfBoundsException e) {
            Log.e("SeatlayoutFragment", e.getMessage(), e);
        } catch (Exception e) {
            Log.e("SeatlayoutFragment", e.getMessage(), e);
        }
    }

    /**
     * Gson maps the JSON to SeatSelactionResponseModel. The route, flight and airline fields are
     * stored for the booking requests. The seat lists of every entry in getComplst are then
     * flattened into eArrayList, which is appended to, so callers clear it first.
     */
    public ArrayList<SeatLst> clubedList(String jsonresponse) {

        SeatSelactionResponseModel seatSelactionResponseModel = new Gson().fromJson(jsonresponse.toString(), SeatSelactionResponseModel.class);
        origen = seatSelactionResponseModel.getData().getDeptStation();
        dest = seatSelactionResponseModel.getData().getArrivalStaion();
        flightNum = seatSelactionResponseModel.getData().getFlightnum();
        airlineCode = seatSelactionResponseModel.getData().getAirlinCode();
        if (seatSelactionResponseModel != null && seatSelactionResponseModel.getData().getComplst() != null) {

            if (seatSelactionResponseModel != null && seatSelactionResponseModel.getData().getComplst().size() > 0) {
                for (int i = 0; i < seatSelactionResponseModel.getData().getComplst().size(); i++) {
                    if (seatSelactionResponseModel.getData().getComplst().get(i).getSeatLst().size()>0) {
                        // paxKeys is overwritten for each non-empty compartment, so the last one
                        // wins and goes into every booking request.
                        paxKeys = seatSelactionResponseModel.getData().getComplst().get(i).getSeatLst().get(0).getPaxKeys();
                        for (int j = 0; j < seatSelactionResponseModel.getData().getComplst().get(i).getSeatLst().size(); j++) {
                            // Seats whose designator starts with "$" get no list entry, so they
                            // have no view in the map.
                            if (!seatSelactionResponseModel.getData().getComplst().get(i).getSeatLst().get(j).getSeatdesignator().startsWith("$")) {
                                eArrayList.add(seatSelactionResponseModel.getData().getComplst().get(i).getSeatLst().get(j));
                            }
                        }
                    }
                }
            }

        }
        return eArrayList;
    }


    /**
     * Appends to the seats field and returns the whole field, so the caller resets it first. A new
     * row starts whenever getRow differs from the previous entry's row, ignoring case, so the list
     * must be grouped by row. For example, one row with xaxis 1, 2 and 4, all open, encodes as
     * "AA_A".
     */
    public String seatLayout(ArrayList<SeatLst> eArrayList) {
        if (eArrayList != null && eArrayList.size() > 0) {
            for (int i = 0; i < eArrayList.size(); i++) {
                if (i != 0) {
                    if (eArrayList.get(i - 1).getRow().equalsIgnoreCase(eArrayList.get(i).getRow())) {

                    } else {
                        seats += "/";
                    }
                }

                if (i == 0) {
                    // The first seat is preceded by xaxis - 1 blanks; for example, xaxis 3 gives
                    // "__".
                    int xcoixnate = Integer.parseInt(eArrayList.get(i).getXaxis());
                    for (int j = 1; j < xcoixnate; j++) {
                        seats += "_";
                    }
                    // A seat is 'A' only when availability is "true" and seatavailability is
                    // "open", both ignoring case; anything else is 'U'.
                    if (eArrayList.get(i).getAvailability().equalsIgnoreCase("true") && eArrayList.get(i).getSeatavailability().equalsIgnoreCase("open")) {
                        seats += "A";
                    } else {
                        seats += "U";
                    }
                }
                //get free space from row if not
                else {
                    int xcoixnate = eArrayList.get(i - 1).getRow().equalsIgnoreCase(eArrayList.get(i).getRow()) ? Integer.parseInt(eArrayList.get(i - 1).getXaxis()) : 0;
                    int xcoixnate2 = Integer.parseInt(eArrayList.get(i).getXaxis());
                    // Blanks are counted from the previous entry's xaxis, or from column 0 at a row break.
                    // An xaxis of 3 then 5 gives one "_", and a difference of 1 or less adds none.
                    int blankcount = xcoixnate2 - xcoixnate;
                    for (int j = 1; j < blankcount; j++) {
                        seats += "_";
                    }
                    if (eArrayList.get(i).getAvailability().equalsIgnoreCase("true") && eArrayList.get(i).getSeatavailability().equalsIgnoreCase("open")) {
                        seats += "A";
                    } else {
                        seats += "U";
                    }

                }
            }
        }
        return seats;
    }

    /**
     * Finds the first seat whose next seat has a higher numeric row, and takes the first character
     * of its col as the last column of that row. It then steps down letter by letter to 'A' or
     * 'a', for at most 51 steps. For example, 'C' builds "|C", then "|B|C", then "|A|B|C", and the
     * result is "A|B|C" with seatsTotalColounm increased by 3.
     */
    public String getColoumn(ArrayList<SeatLst> eArrayList) {
        if (eArrayList != null && eArrayList.size() > 0) {
            for (int i = 0; i < eArrayList.size(); i++) {
                if (Integer.parseInt(eArrayList.get(i).getRow()) < Integer.parseInt(eArrayList.get(i + 1).getRow())) {

                    char temp = eArrayList.get(i).getCol().charAt(0);
                    seatsColounm = "|" + temp;
                    seatsTotalColounm = seatsTotalColounm + 1;
                    for (int j = 0; j <= 50; j++) {
                        temp = (char) (temp - 1);
                        seatsColounm = "|" + temp + seatsColounm;
                        seatsTotalColounm = seatsTotalColounm + 1;
                        // stop once column 'A' or 'a' is reached and drop the leading separator
                        if (temp == 'A' || temp == 'a') {
                            seatsColounm = seatsColounm.substring(1);
                            break;
                        }
                    }
                    break;
                }
            }
        }
        return seatsColounm;
    }

    /**
     * Returns the numeric row of the last seat in list order; an empty or null list leaves the
     * previous seatsRow.
     */
    public int getRow(ArrayList<SeatLst> eArrayList) {
        if (eArrayList != null && eArrayList.size() > 0) {
            seatsRow = Integer.parseInt(eArrayList.get(eArrayList.size() - 1).getRow());
        }
        return seatsRow;
    }

    /**
     * Builds the placeholder followed by "Passenger No. 1" through "Passenger No. n"; the
     * 14-character prefix is what validateData strips with substring(14).
     */
    public ArrayList<String> getSpinnerItem() {
        stringArrayList = new ArrayList<>();
        stringArrayList.add("Select Passenger");
        for (int i = 0; i < numOfPax; i++) {

            stringArrayList.add("Passenger No. " + (i + 1));

        }
        return stringArrayList;
    }

    /**
     * Goes through the selected seats in selection order, reading each row's spinner. It fails,
     * sets errorMsg and clears the shared list if any spinner is still on the placeholder or if
     * two rows name the same passenger. The clear also drops requests already added for earlier
     * seats in this pass. Otherwise it adds one request per seat and returns true.
     */
    private boolean validateData() {

        for (int i = 0; i < arrayListOfselectedSeatdesignator.size(); i++) {
            View view = layoutSeats.findViewWithTag(arrayListOfselectedSeatdesignator.get(i));
            Spinner spinner = (Spinner) view.findViewById(R.id.spinner_pax_no);
            if (spinner.getSelectedItem().toString().equalsIgnoreCase("Select Passenger")) {
                errorMsg = "Please select passenger corresponding to selected seats.";
                seatDataItemBookRequests.clear();
                return false;
            }
            // Compares seat i with every later seat; with three seats, 0 is checked against 1 and
            // 2, and 1 against 2.
            if (arrayListOfselectedSeatdesignator.size()>1) {
                for (int j = i + 1; j < arrayListOfselectedSeatdesignator.size(); j++) {
                    View view2 = layoutSeats.findViewWithTag(arrayListOfselectedSeatdesignator.get(j));
                    Spinner spinner2 = (Spinner) view2.findViewById(R.id.spinner_pax_no);
                    if (spinner2.getSelectedItem().toString().equalsIgnoreCase("Select Passenger")) {
                        errorMsg = "Please select passenger corresponding to selected seats.";
                        seatDataItemBookRequests.clear();
                        return false;
                    }
                    if (spinner.getSelectedItem().toString().equalsIgnoreCase(spinner2.getSelectedItem().toString())) {
                        errorMsg = "Two seats can not be assigned to one passenger.";
                        seatDataItemBookRequests.clear();
                        return false;
                    }
                }
            }

            if (spinner.getVisibility() == View.VISIBLE) {
                SeatDataItemBookRequest seatDataItemBookRequest = new SeatDataItemBookRequest();
                // Strips "Passenger No. ", so "Passenger No. 2" gives "2".
                paxNo = spinner.getSelectedItem().toString().substring(14);
                seatDataItemBookRequest.setAirlinCode(airlineCode);
                seatDataItemBookRequest.setpaxKeys(paxKeys);
                seatDataItemBookRequest.setDest(dest);
                seatDataItemBookRequest.setOrg(origen);
                // Units, seat number and price come from the SeatLst stored under this designator
                // when it was selected.
                seatDataItemBookRequest.setUnits(mapTotalSeatsSelected.get(arrayListOfselectedSeatdesignator.get(i)).getUnits());
                seatDataItemBookRequest.setSeatNo(mapTotalSeatsSelected.get(arrayListOfselectedSeatdesignator.get(i)).getSeatdesignator());
                seatDataItemBookRequest.setPaxNo(paxNo);
                seatDataItemBookRequest.setFlightnum(flightNum);
                seatDataItemBookRequest.setSeatPrice(mapTotalSeatsSelected.get(arrayListOfselectedSeatdesignator.get(i)).getAmt());
                seatDataItemBookRequests.add(seatDataItemBookRequest);
            }
        }

        return true;
    }
}
