/*
 * Builds and caches one booking-form row per passenger for a round trip, covering title, names,
 * date of birth, contact details, country and defence documents. getView fills each new row from
 * the passenger model, saved preferences, static flight selections and any reschedule credit shell
 * response. It then keeps the finished view in rowViews until notifyDataSetChanged clears it. The
 * two-argument constructor fixes minMaxDate, a dd/MM/yyyy reference date, and each birth-date
 * picker factory turns it into selectable minimum and maximum dates through small bound helpers.
 * Building a row also rewrites the global AppController.GDS flag from the two selected carriers.
 */
package com.zalsaro.air.round.trip.domastic.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.zalsaro.air.AppController;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.adapter.PassengerListAdapter;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.model.RescheduleCreditShell.PassengerDetail;
import com.zalsaro.air.model.RescheduleCreditShell.RescheduleCreditShellSingalton;
import com.zalsaro.air.model.passenger.ModelPassengerDetails;
import com.zalsaro.air.round.trip.domastic.fragment.DSearchResults;
import com.zalsaro.air.util.AppLogger;
import com.zalsaro.air.util.AssetsUtils;
import com.zalsaro.air.util.Pref;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DPassengerDetailAdapter extends BaseAdapter {

    public static boolean minlength;

    private FragmentActivity fragmantmanageCtx;

    /**
     * The same object as context, cast so date pickers, colours and preference reads can use the
     * activity and its isOneWaySelected flag.
     */
    private ActivityMain mainActivity;
    Calendar myCalendar;
    /**
     * Reference date in dd/MM/yyyy from which every birth-date bound is computed. It is empty when
     * the return date cannot be converted, and then each bound helper fails to parse it and falls
     * back to the current time.
     */
    private String minMaxDate;
    private LayoutInflater mInflater;
    /**
     * Used for the holder colour lookups, the country asset read and the spinner adapter.
     */
    private Context context;
    /**
     * Held by reference, not copied. Rows read their starting values from it, and its size is
     * compared with the credit shell passenger count.
     */
    ArrayList<ModelPassengerDetails> arrayListPassenger;

    /**
     * Refilled on every getView call with a fixed set of seven carrier codes; only the GDS check
     * reads it.
     */
    ArrayList<String> NONGDS = new ArrayList<String>();

    /**
     * Row cache keyed by position. getView returns these views instead of rebinding the recycled
     * view, so every row built stays in memory until notifyDataSetChanged.
     */
    private final SparseArray<View> rowViews = new SparseArray<View>();


    int adultCount = 0;
    int childCount = 0;
    int infantCount = 0;

    /**
     * Holds the views of one row and also acts as the checked-change listener for the three title
     * buttons. It is not stored as a view tag, because rowViews keeps the whole row instead.
     */
    private class ViewHolder implements CompoundButton.OnCheckedChangeListener {
        TextView itemHeader, textViewDOB, defence_issue_date, defence_exp_date;
        AutoCompleteTextView firstName, lastName, ET_PHONE_NUMBER, ET_EMAIL_ID, defStaffCode;
        Calendar calendar;
        RadioButton option1, option2, option3;
        Spinner country;
        LinearLayout layoutDOB, layoutPassportIssueDate, layoutPassportExpireDate, passportLayout, ll_defence, ll_gov, layoutDefenceExpireDate, layoutDefenceIssueDate;
        Context context;

        private ViewHolder(Context context) {
            this.context = context;
        }

        // Highlights the checked title option and greys out the others
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // The three checks are separate ifs, and each one recolours all three buttons. If more
            // than one button reports checked, the last matching branch decides the colours. With
            // none checked, the colours stay as they were.
            if (option1.isChecked()) {
                option1.setBackgroundColor(ContextCompat.getColor(context, R.color.colorLightBlue));
                option2.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDARKGrey));
                option3.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDARKGrey));

            }
            if (option2.isChecked()) {
                option2.setBackgroundColor(ContextCompat.getColor(context, R.color.colorLightBlue));
                option1.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDARKGrey));
                option3.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDARKGrey));

            }

            if (option3.isChecked()) {
                option3.setBackgroundColor(ContextCompat.getColor(context, R.color.colorLightBlue));
                option2.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDARKGrey));
                option1.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDARKGrey));
            }


        }

    }

    /**
     * Sets only the inflater. The list, context and activity stay null, so an instance built this
     * way cannot serve getCount or getView.
     */
    public DPassengerDetailAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The context must be an ActivityMain that is also a FragmentActivity; any other context fails
     * the casts with ClassCastException.
     */
    public DPassengerDetailAdapter(ArrayList<ModelPassengerDetails> arrayListPassenger, Context context) {
        this.context = context;
        this.arrayListPassenger = arrayListPassenger;
        fragmantmanageCtx=(FragmentActivity) context;
        mInflater = LayoutInflater.from(context);
        mainActivity = (ActivityMain) context;
        myCalendar = Calendar.getInstance();
        // For a one-way trip the travelling date is used as it is, so it must already be
        // dd/MM/yyyy for the bound helpers to parse it. Otherwise the return date is converted
        // from yyyy-MM-dd.
        if (mainActivity.isOneWaySelected) {
            minMaxDate = FragmentPlanner.travellingDate;
        } else {
            minMaxDate = changeDateFormat(FragmentPlanner.travellReturnDate);
        }
    }

    @Override
    public int getCount() {
        // Because the list is shared, a change to it shows only after notifyDataSetChanged, which
        // also drops the cached rows.
        return arrayListPassenger.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, rather than the passenger model.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing the cache first makes the next getView calls rebuild every row from the model,
        // preferences and credit shell data. Text typed only into the dropped views is not carried
        // over.
        rowViews.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A row is inflated once per position and kept, so values entered in it survive scrolling;
        // the recycled view is not reused. A new row is built from the model, the saved
        // preferences and the static flight selection.
        View cached = rowViews.get(i);
        if (cached != null) {
            return cached;
        }
        View v = mInflater.inflate(R.layout.layout_add_passenger, null);


        final ViewHolder holder = new ViewHolder(context);
        holder.calendar = Calendar.getInstance();
        holder.itemHeader = (TextView) v.findViewById(R.id.itemHeader);
        holder.option1 = (RadioButton) v.findViewById(R.id.option1);
        holder.option2 = (RadioButton) v.findViewById(R.id.option2);
        holder.option3 = (RadioButton) v.findViewById(R.id.option3);
        holder.textViewDOB = (TextView) v.findViewById(R.id.textViewDOB);
        holder.layoutDOB = (LinearLayout) v.findViewById(R.id.layoutDOB);
        holder.layoutPassportIssueDate = (LinearLayout) v.findViewById(R.id.layoutPassportIssueDate);
        holder.layoutPassportExpireDate = (LinearLayout) v.findViewById(R.id.layoutPassportExpireDate);
        // Both passport date rows are always hidden here, and passportLayout is hidden further
        // down.
        holder.layoutPassportIssueDate.setVisibility(View.GONE);
        holder.layoutPassportExpireDate.setVisibility(View.GONE);
        holder.passportLayout = (LinearLayout) v.findViewById(R.id.passportLayout);
        holder.firstName = (AutoCompleteTextView) v.findViewById(R.id.ET_FIRST_NAME);
        holder.lastName = (AutoCompleteTextView) v.findViewById(R.id.ET_LAST_NAME);
        holder.country = (Spinner) v.findViewById(R.id.country);
        holder.ET_EMAIL_ID = (AutoCompleteTextView) v.findViewById(R.id.ET_EMAIL_ID);
        holder.ll_defence = (LinearLayout) v.findViewById(R.id.ll_defence);
        holder.defStaffCode = (AutoCompleteTextView) v.findViewById(R.id.ET_def_staff_code);
        holder.layoutDefenceIssueDate = (LinearLayout) v.findViewById(R.id.layoutDefenceIssueDate);
        holder.layoutDefenceExpireDate = (LinearLayout) v.findViewById(R.id.layoutDefenceExpireDate);
        holder.defence_issue_date = (TextView) v.findViewById(R.id.defence_issue_date);
        holder.defence_exp_date = (TextView) v.findViewById(R.id.defence_exp_date);
        holder.ll_gov = (LinearLayout) v.findViewById(R.id.ll_gov);




        /**
         * Prefill mobile and email from the saved preferences
         */
        holder.ET_PHONE_NUMBER = (AutoCompleteTextView) v.findViewById(R.id.ET_PHONE_NUMBER);
        // Each check reads the preference again. A null or empty value leaves the field at its
        // layout default, and every row gets the same saved values.
        if (Pref.getString(mainActivity, "mobileNo") != null && !TextUtils.isEmpty(Pref.getString(mainActivity, "mobileNo"))) {
            holder.ET_PHONE_NUMBER.setText(Pref.getString(mainActivity, "mobileNo"));
        }
        if (Pref.getString(mainActivity, "email") != null && !TextUtils.isEmpty(Pref.getString(mainActivity, "email"))) {
            holder.ET_EMAIL_ID.setText(Pref.getString(mainActivity, "email"));
        }


        // A new dialog is built on each click, so the expiry minimum is the current time at the
        // moment of the tap.
        holder.layoutDefenceExpireDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defenceExpiryDatePicker(holder.defence_exp_date).show();
            }
        });


        holder.layoutDefenceIssueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defenceIssueDatePicker(holder.defence_issue_date).show();
            }
        });

        // The asset file is read and parsed again for every new row. Each array element's name
        // field becomes one spinner entry, in file order.
        List<String> CountryName = new ArrayList<>();
        try {
            String countryNameString = AssetsUtils.AssetJSONFile("countries.json", context);
            JSONArray list = new JSONArray(countryNameString);
            for (int j = 0; j < list.length();
                 ++j) {
                CountryName.add(((JSONObject) list.get(j))
                        .get("name")
                        .toString());

            }
            // Mode CLEAR with colour 0 blanks the spinner's default background drawable, so only
            // the item layout shows.
            holder.country.getBackground().setColorFilter(0, PorterDuff.Mode.CLEAR);
            ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item_layout_default, R.id.textViewListItem, CountryName);
            holder.country.setAdapter(countryAdapter);
        } catch (IOException e) {
            Log.e("DPassengerDetailAdapter", e.getMessage(), e);
        } catch (JSONException e) {
            Log.e("DPassengerDetailAdapter", e.getMessage(), e);
        }
        // Listeners are attached before the title is preselected below, so setChecked there fires
        // onCheckedChanged and the chosen button is coloured from the start.
        holder.option1.setOnCheckedChangeListener(holder);
        holder.option2.setOnCheckedChangeListener(holder);
        holder.option3.setOnCheckedChangeListener(holder);


        // The header shows getPassengerTypeString, the same string later compared with Adult,
        // Child and Infant.
        holder.itemHeader.setText(arrayListPassenger.get(i).getPassengerTypeString());


        // Titles are preselected only when PassengerListAdapter.selectedPassengers is set and the
        // type is 0, 1 or 2. titleType 0 checks option1 and 1 checks option2 for every type.
        // titleType 2 checks option3 for type 0 but option2 for types 1 and 2. Any other value
        // leaves all three buttons unchecked.
        if (PassengerListAdapter.selectedPassengers != null) {
            if (arrayListPassenger.get(i).getPassengerType() != null) {
                switch (arrayListPassenger.get(i).getPassengerType()) {
                    case "0":
                        switch (arrayListPassenger.get(i).getTitleType()) {
                            case "0":
                                holder.option1.setChecked(true);
                                break;
                            case "1":
                                holder.option2.setChecked(true);
                                break;
                            case "2":
                                holder.option3.setChecked(true);
                                break;

                        }
                        break;
                    case "1":
                        switch (arrayListPassenger.get(i).getTitleType()) {
                            case "0":
                                holder.option1.setChecked(true);
                                break;
                            case "1":
                                holder.option2.setChecked(true);
                                break;
                            case "2":
                                holder.option2.setChecked(true);
                                break;

                        }
                        break;
                    case "2":
                        switch (arrayListPassenger.get(i).getTitleType()) {
                            case "0":
                                holder.option1.setChecked(true);
                                break;
                            case "1":
                                holder.option2.setChecked(true);
                                break;
                            case "2":
                                holder.option2.setChecked(true);
                                break;

                        }
                        break;

                }
            }
        }


        // Model names and date of birth replace the field only when they are non-null and
        // non-empty, so an empty model value keeps the layout hint.
        if (arrayListPassenger.get(i).getFirstName() != null) {
            if (!arrayListPassenger.get(i).getFirstName().equals("")) {
                holder.firstName.setText(arrayListPassenger.get(i).getFirstName());
            }
        }

        if (arrayListPassenger.get(i).getLastName() != null) {
            if (!arrayListPassenger.get(i).getLastName().equals("")) {
                holder.lastName.setText(arrayListPassenger.get(i).getLastName());
            }

        }


        if (arrayListPassenger.get(i).getDob() != null) {
            if (!arrayListPassenger.get(i).getDob().equals("")) {
                holder.textViewDOB.setText(arrayListPassenger.get(i).getDob());
            }
        }

        // The type string sets the title labels and DOB visibility. Adults get three titles, and
        // their DOB row shows only when either leg's carrier is I5, G8, S9, XI or 9I. Child and
        // Infant rows hide option3 and always show DOB. Any other string keeps the layout's labels
        // and visibility. Both selected flights must be set, since their carriers are read
        // directly.
        if (arrayListPassenger.get(i).getPassengerTypeString().equals("Adult")) {
            holder.option1.setText("Mr.");
            holder.option2.setText("Mrs");
            holder.option3.setText("Miss");

            if (DSearchResults.selectedDepertureFlight.getCarrier().equals("I5") ||
                    DSearchResults.selectedReturnFlight.getCarrier().equals("I5") ||
                    DSearchResults.selectedDepertureFlight.getCarrier().equals("G8") ||
                    DSearchResults.selectedReturnFlight.getCarrier().equals("G8") ||
                    DSearchResults.selectedDepertureFlight.getCarrier().equals("S9") ||
                    DSearchResults.selectedReturnFlight.getCarrier().equals("S9") ||

                    DSearchResults.selectedDepertureFlight.getCarrier().equals("XI") ||
                    DSearchResults.selectedReturnFlight.getCarrier().equals("XI") ||

                    DSearchResults.selectedDepertureFlight.getCarrier().equals("9I") ||
                    DSearchResults.selectedReturnFlight.getCarrier().equals("9I")) {
                holder.layoutDOB.setVisibility(View.VISIBLE);
            } else {
                holder.layoutDOB.setVisibility(View.GONE);
            }
        } else if (arrayListPassenger.get(i).getPassengerTypeString().equals("Child")) {
            holder.option1.setText("Master");
            holder.option2.setText("Miss");
            holder.option3.setVisibility(View.GONE);
            holder.layoutDOB.setVisibility(View.VISIBLE);
        } else if (arrayListPassenger.get(i).getPassengerTypeString().equals("Infant")) {
            holder.option1.setText("Master");
            holder.option2.setText("Miss");
            holder.option3.setVisibility(View.GONE);
            holder.layoutDOB.setVisibility(View.VISIBLE);

        }


        holder.passportLayout.setVisibility(View.GONE);
        int month = holder.calendar.get(Calendar.MONTH) + 1;
        String passpotIssueMOnthValues = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
        String passportExpiryDate = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
        // Each type gets its own picker, built fresh on every tap, so its bounds come from
        // minMaxDate at that moment. A row whose type string matches none of the three gets no
        // click handler, and tapping its DOB does nothing.
        if (arrayListPassenger.get(i).getPassengerTypeString().equals("Adult")) {
            holder.calendar.set(Calendar.YEAR, holder.calendar.get(Calendar.YEAR) - 12);
            holder.layoutDOB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdultDatePicker(holder.textViewDOB).show();
                }
            });
        } else if (arrayListPassenger.get(i).getPassengerTypeString().equals("Child")) {
            holder.calendar.set(Calendar.YEAR, holder.calendar.get(Calendar.YEAR) - 2);
            holder.layoutDOB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getChildDatePicker(holder.textViewDOB).show();
                    AppLogger.e("Dates",minMaxDate+" : "+FragmentPlanner.departureDate);
                }
            });

        } else if (arrayListPassenger.get(i).getPassengerTypeString().equals("Infant")) {
            AppLogger.e("Hi","Hi");
            holder.layoutDOB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getInfantDatePicker(holder.textViewDOB).show();
                }
            });
        }


        // With the defence flag on, the defence block shows for every Adult row, and for Child and
        // Infant rows only when at least one leg is 6E. Example: a Child with 6E only on the
        // return leg fails the outer test and reaches the VISIBLE branch. A Child with neither leg
        // on 6E passes the outer test and is hidden by the non-Adult check. ll_gov is hidden only
        // when the flag is off.
        if (FragmentPlanner.isDefence) {


            if (!(DSearchResults.selectedDepertureFlight.getCarrier().equals("6E") || DSearchResults.selectedReturnFlight.getCarrier().equals("6E")) ||
                    !(arrayListPassenger.get(i).getPassengerTypeString().equals("Adult")
                            || arrayListPassenger.get(i).getPassengerTypeString().equals("Child")
                            || arrayListPassenger.get(i).getPassengerTypeString().equals("Infant"))) {

                if ((DSearchResults.selectedDepertureFlight.getCarrier().equals("6E") && DSearchResults.selectedReturnFlight.getCarrier().equals("6E")) ||
                        !(arrayListPassenger.get(i).getPassengerTypeString().equals("Adult"))) {
                    holder.ll_defence.setVisibility(View.GONE);
                } else {
                    holder.ll_defence.setVisibility(View.VISIBLE);
                }
            } else {
                holder.ll_defence.setVisibility(View.VISIBLE);
            }
        } else {
            holder.ll_defence.setVisibility(View.GONE);
            holder.ll_gov.setVisibility(View.GONE);
        }



        // GDS becomes false only when both legs use carriers from the list. For example, 6E out
        // and a listed carrier back gives false, while one carrier outside the list gives true. If
        // either carrier is null, the flag keeps its old value. Every new row rewrites the same
        // global flag.
        if(DSearchResults.selectedDepertureFlight.getCarrier()!=null&&DSearchResults.selectedReturnFlight.getCarrier()!=null){
            NONGDS.clear();
            NONGDS.add("6E");
            NONGDS.add("SG");
            NONGDS.add("IX");
            NONGDS.add("I5");
            NONGDS.add("G8");
            NONGDS.add("9I");
            NONGDS.add("S9");
            if(NONGDS.contains(DSearchResults.selectedDepertureFlight.getCarrier()) && NONGDS.contains(DSearchResults.selectedReturnFlight.getCarrier())){
                AppController.GDS = false;
            }else {
                AppController.GDS = true;
            }
        }


        // Credit shell names apply only when a response exists and it lists exactly as many
        // passengers as this adapter. A detail matches row i when its passengerNum equals i plus
        // one, ignoring case, so row 0 takes passenger 1. A matched non-empty name replaces any
        // model value, and the field is disabled so it cannot be edited.
        if (RescheduleCreditShellSingalton.getInstance().getRescheduleCreditShellResponse() != null
                && arrayListPassenger.size() == RescheduleCreditShellSingalton.getInstance().getRescheduleCreditShellResponse().getData().getPassengerDetails().size()) {
            for (int j = 0; j < RescheduleCreditShellSingalton.getInstance().getRescheduleCreditShellResponse().getData().getPassengerDetails().size(); j++) {
                if (RescheduleCreditShellSingalton.getInstance().getRescheduleCreditShellResponse().getData().getPassengerDetails().get(j).getPassengerNum().equalsIgnoreCase("" + (i + 1))) {
                    PassengerDetail detail = RescheduleCreditShellSingalton.getInstance().getRescheduleCreditShellResponse().getData().getPassengerDetails().get(j);
                    if (!TextUtils.isEmpty(detail.getFirstName())) {
                        holder.firstName.setText(detail.getFirstName());
                        holder.firstName.setEnabled(false);
                    }
                    if (!TextUtils.isEmpty(detail.getLastName())) {
                        holder.lastName.setText(detail.getLastName());
                        holder.lastName.setEnabled(false);
                    }
                }
            }
        }


        // The row is cached only after all setup, so a later call for this position returns the
        // finished row unchanged.
        rowViews.put(i, v);
        return v;
    }



    /**
     * The adult picker opens at today with no minimum and a maximum from getAdultMaxDate. Any
     * birth date up to twelve years before travel can be picked.
     */
    private DatePickerDialog getAdultDatePicker(final TextView dateofBirth) {

        final Calendar calendar = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                int month = monthOfYear + 1;

                String formattedMonth = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
                // Writes d/MM/yyyy, with the month zero-padded but the day not, so the 5th of
                // March shows as 5/03 followed by the year. The child and infant pickers write the
                // same form.
                dateofBirth.setText(dayOfMonth + "/" + formattedMonth + "/" + year);
                dateofBirth.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.darker_gray));
            }


        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(mainActivity, date, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(getAdultMaxDate(minMaxDate));
        return datePickerDialog;

    }

    private long getAdultMinDate(String dateStr) {
        long milisDepartDate = 0;
        try {

            Date dateDepart = new SimpleDateFormat("dd/MM/yyyy").parse(dateStr);
            Calendar c = Calendar.getInstance();
            c.setTime(dateDepart);
            c.add(Calendar.DATE, 1);
            c.add(Calendar.YEAR, -12);
            milisDepartDate = c.getTimeInMillis();
            return milisDepartDate+ 1000;

        } catch (Exception e) {
            Log.e("DPassengerDetailAdapter", e.getMessage(), e);
        }
        return new Date().getTime();
    }

    /**
     * Latest birth date an adult may pick: travel date plus 1 day, minus 12 years, minus 1
     * second. For travel on the 10th, that is the end of the 10th of the same month twelve years
     * earlier. Days are added before years are taken away, so a result that lands on 29 February
     * in a non-leap year is clamped to 28 February by Calendar.
     */
    private long getAdultMaxDate(String dateStr) {
        long milisDepartDate = 0;
        try {
            Date dateDepart = new SimpleDateFormat("dd/MM/yyyy").parse(dateStr);
            Calendar c = Calendar.getInstance();
            c.setTime(dateDepart);
            c.add(Calendar.DATE, 1);
            c.add(Calendar.YEAR, -12);
            milisDepartDate = c.getTimeInMillis();
            return milisDepartDate - 1000;
        } catch (Exception e) {
            Log.e("DPassengerDetailAdapter", e.getMessage(), e);
        }
        return new Date().getTime();
    }




    /**
     * The child picker's range lies between the two child bounds, which together span ten years
     * less one day.
     */
    private DatePickerDialog getChildDatePicker(final TextView dateofBirth) {

        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                int month = monthOfYear + 1;
                String formattedMonth = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
                dateofBirth.setText(dayOfMonth + "/" + formattedMonth + "/" + year);
                dateofBirth.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.darker_gray));
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(mainActivity, date, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(getChildMinDate(minMaxDate));
        datePickerDialog.getDatePicker().setMaxDate(getChildMaxDate(minMaxDate));
        return datePickerDialog;

    }

    /**
     * Earliest child birth date: travel date plus 1 day, minus 12 years, at midnight. This is
     * exactly 1 second after the adult maximum, so the adult and child ranges meet without a gap.
     * For travel on the 10th, it is the 11th, twelve years earlier.
     */
    private long getChildMinDate(String dateStr) {
        long milisDepartDate = 0;
        try {

            Date dateDepart = new SimpleDateFormat("dd/MM/yyyy").parse(dateStr);
            Calendar c = Calendar.getInstance();
            c.setTime(dateDepart);
            c.add(Calendar.DATE, 1);
            c.add(Calendar.YEAR, -12);
            milisDepartDate = c.getTimeInMillis();
            return milisDepartDate;

        } catch (Exception e) {
            Log.e("DPassengerDetailAdapter", e.getMessage(), e);
        }
        return new Date().getTime();
    }

    /**
     * Latest child birth date: travel date minus 2 years. For travel on the 10th, it is the 10th,
     * two years earlier, the day before getInfantMinDate.
     */
    private long getChildMaxDate(String dateStr) {
        long milisDepartDate = 0;
        try {

            Date dateDepart = new SimpleDateFormat("dd/MM/yyyy").parse(dateStr);
            Calendar c = Calendar.getInstance();
            c.setTime(dateDepart);
            c.add(Calendar.YEAR, -2);
            milisDepartDate = c.getTimeInMillis();
            return milisDepartDate;

        } catch (Exception e) {
            Log.e("DPassengerDetailAdapter", e.getMessage(), e);
        }
        return new Date().getTime();
    }

    /**
     * The infant picker runs from getInfantMinDate up to now, so the latest allowed birth is today
     * rather than the travel date.
     */
    private DatePickerDialog getInfantDatePicker(final TextView dateofBirth) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                int month = monthOfYear + 1;
                String formattedMonth = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
                dateofBirth.setText(dayOfMonth + "/" + formattedMonth + "/" + year);
                dateofBirth.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.darker_gray));
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(mainActivity, date, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(getInfantMinDate(minMaxDate));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        return datePickerDialog;


    }

    /**
     * Earliest infant birth is the travel date plus 1 day minus 2 years, at midnight. For travel
     * on the 10th, that is the 11th two years earlier, the day after getChildMaxDate. As with the
     * other bounds, a parse failure returns the current time.
     */
    private long getInfantMinDate(String date) {
        long milisDepartDate = 0;
        try {

            Date dateDepart = new SimpleDateFormat("dd/MM/yyyy").parse(date);

            Calendar c = Calendar.getInstance();
            c.setTime(dateDepart);
            c.add(Calendar.DATE, 1);
            c.add(Calendar.YEAR, -2);
            milisDepartDate = c.getTimeInMillis();
            return milisDepartDate;

        } catch (Exception e) {
            Log.e("DPassengerDetailAdapter", e.getMessage(), e);
        }
        return new Date().getTime();
    }

    /**
     * Converts yyyy-MM-dd to dd/MM/yyyy, padding day and month to two digits. Any failure,
     * including a null input, is logged and yields an empty string.
     */
    private String changeDateFormat(String date) {
        String myDate;


        try {
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formatter2 = new SimpleDateFormat("dd/MM/yyyy");

            myDate = formatter2.format(formatter1.parse(date));
        } catch (Exception e) {
            Log.e("DPassengerDetailAdapter", e.getMessage(), e);
            myDate = "";
        }
        return myDate;
    }

    /**
     * Issue-date picker for the defence block, covering today and earlier back to the fixed start
     * date parsed by stringToDate. Unlike the birth-date pickers, it writes yyyy-MM-dd with both
     * day and month padded, so the 5th of March shows as the year followed by -03-05.
     */
    private DatePickerDialog defenceIssueDatePicker(final TextView dateofBirth) {


        final Calendar calendar = Calendar.getInstance();


        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                int month = monthOfYear + 1;
                String formattedMonth = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
                String formattedDay = dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
                dateofBirth.setText(year + "-" + formattedMonth + "-" + formattedDay);
                dateofBirth.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.darker_gray));

            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(mainActivity, date, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(stringToDate("01/01/2000"));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        return datePickerDialog;

    }

    /**
     * Expiry-date picker with the current time as minimum and no maximum. It writes the same
     * yyyy-MM-dd text as the issue picker.
     */
    private DatePickerDialog defenceExpiryDatePicker(final TextView dateofBirth) {

        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                int month = monthOfYear + 1;
                String formattedMonth = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
                String formattedDay = dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
                dateofBirth.setText(year + "-" + formattedMonth + "-" + formattedDay);
                dateofBirth.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.darker_gray));

            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(mainActivity, date, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        return datePickerDialog;

    }

    /**
     * Parses a dd/MM/yyyy string to local midnight in milliseconds. On failure it logs and returns
     * the current time, which would narrow the issue picker's range to today only.
     */
    private long stringToDate(String date) {
        Date dateDepart;
        long milisDepartDate = 0;
        try {

            dateDepart = new SimpleDateFormat("dd/MM/yyyy").parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(dateDepart);
            milisDepartDate = c.getTimeInMillis();
            return milisDepartDate;

        } catch (Exception e) {
            Log.e("DPassengerDetailAdapter", e.getMessage(), e);
        }
        return new Date().getTime();
    }


}
