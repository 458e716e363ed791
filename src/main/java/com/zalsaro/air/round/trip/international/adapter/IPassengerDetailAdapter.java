/*
 * Builds the editable form rows for an international round-trip booking, one row per passenger in
 * the list it is given. getView inflates a row once, prefills it from the passenger model, saved
 * preferences and any reschedule credit-shell response, and caches it by position;
 * notifyDataSetChanged drops that cache. Each row's date fields open DatePickerDialogs whose
 * limits come from minMaxDate, which the constructor takes from the planner's travel or return
 * date. While binding, getView also reads the selected departure and return carriers to show or
 * hide the defence section and to set the app-wide AppController.GDS flag.
 */
package com.zalsaro.air.round.trip.international.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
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
import com.zalsaro.air.round.trip.international.fragment.SearchResultsComboDetails;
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

public class IPassengerDetailAdapter extends BaseAdapter {


    /**
     * Stays null when the one-argument constructor is used; the ViewHolder, the date pickers and
     * the country adapter all rely on it.
     */
    private Context context;
    private LayoutInflater mInflater;


    /**
     * Passenger models, one per row; getCount returns its size and getView reads the entry at each
     * position. The list is held by reference, so changes made elsewhere appear after
     * notifyDataSetChanged.
     */
    ArrayList<ModelPassengerDetails> arrayListPassenger;

    /**
     * Carrier codes that getView checks against both selected flights; it is cleared and refilled
     * on each bind, so entries never pile up.
     */
    ArrayList<String> NONGDS = new ArrayList<>();

    /**
     * Inflated rows keyed by adapter position, so that values typed into a row stay put when the
     * list lays out again.
     */
    private final SparseArray<View> rowViews = new SparseArray<View>();
    /**
     * Sets up only the inflater; the passenger list, context, activity and date limit are filled
     * by the two-argument constructor.
     */
    public IPassengerDetailAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Holds the same object as context, cast to FragmentActivity.
     */
    private FragmentActivity fragmantmanageCtx;
    int adultCount = 0;
    int childCount = 0;
    int infantCount = 0;

    /**
     * Holds the same object as context, cast to ActivityMain. The date pickers use it as their
     * dialog context, and getView uses it to read preferences.
     */
    private ActivityMain mainActivity;
    Calendar myCalendar;

    /**
     * Travel date as dd/MM/yyyy text. Every birth-date limit is measured from it. If it is empty
     * or cannot be parsed, each limit method falls back to the current time.
     */
    private String minMaxDate;
    /**
     * The context must be an ActivityMain, because it is cast both to FragmentActivity and to
     * ActivityMain; any other context throws ClassCastException.
     */
    public IPassengerDetailAdapter(ArrayList<ModelPassengerDetails> arrayListPassenger, Context context) {
        this.context = context;
        this.arrayListPassenger = arrayListPassenger;
        this.fragmantmanageCtx = (FragmentActivity) context;
        mInflater = LayoutInflater.from(context);
        mainActivity = (ActivityMain) context;
        myCalendar = Calendar.getInstance();
        // A one-way search uses the departure date as it stands, and the later parsing expects it
        // as dd/MM/yyyy. A round trip uses the return date, which arrives as yyyy-MM-dd and must
        // be converted first. For year Y, month 3, day 5 it becomes 05/03/Y.
        if (mainActivity.isOneWaySelected) {
            minMaxDate = FragmentPlanner.travellingDate;
        } else {
            // If the return date cannot be converted, changeDateFormat yields an empty string, and
            // the birth-date limits then fall back to "now".
            minMaxDate = changeDateFormat(FragmentPlanner.travellReturnDate);
        }
    }

    @Override
    public int getCount() {
        return arrayListPassenger.size();
    }

    /**
     * Returns the position itself, boxed, and not the passenger model at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Any change to the list must go through this method. Clearing the cache first makes getView
     * inflate fresh rows from the models. Anything typed into the old rows and not yet copied into
     * a model is lost.
     */
    @Override
    public void notifyDataSetChanged() {
        rowViews.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A row is inflated once per position and kept, so values entered in it survive a
        // relayout; convertView is not reused. So every visibility, text, enabled state and
        // listener below starts from the layout defaults and never needs resetting.
        View cached = rowViews.get(position);
        // A cached row is returned unchanged, so the prefill and visibility rules below run only
        // once for each position until the cache is cleared.
        if (cached != null) {
            return cached;
        }
        // Inflated with a null parent, so the row is not attached here and the ListView attaches
        // it later.
        convertView = mInflater.inflate(R.layout.layout_add_passenger_international, null);

        // The holder is used both to keep the row's views and as the listener that recolours the
        // title buttons.
        final ViewHolder holder = new ViewHolder(context);
        holder.calendar = Calendar.getInstance();

        holder.itemHeader = (TextView) convertView.findViewById(R.id.itemHeader);
        holder.option1 = (RadioButton) convertView.findViewById(R.id.option1);
        holder.option2 = (RadioButton) convertView.findViewById(R.id.option2);
        holder.option3 = (RadioButton) convertView.findViewById(R.id.option3);
        holder.textViewDOB = (TextView) convertView.findViewById(R.id.textViewDOB);
        holder.pass_issue_date = (TextView) convertView.findViewById(R.id.pass_issue_date);
        holder.pass_exp_date = (TextView) convertView.findViewById(R.id.pass_exp_date);
        holder.layoutDOB = (LinearLayout) convertView.findViewById(R.id.layoutDOB);
        holder.layoutPassportIssueDate = (LinearLayout) convertView.findViewById(R.id.layoutPassportIssueDate);
        holder.layoutPassportExpireDate = (LinearLayout) convertView.findViewById(R.id.layoutPassportExpireDate);
        holder.passportLayout = (LinearLayout) convertView.findViewById(R.id.passportLayout);
        holder.firstName = (AutoCompleteTextView) convertView.findViewById(R.id.ET_FIRST_NAME);
        holder.lastName = (AutoCompleteTextView) convertView.findViewById(R.id.ET_LAST_NAME);
        holder.country = (Spinner) convertView.findViewById(R.id.country);
        holder.ll_defence = convertView.findViewById(R.id.ll_defence);
        holder.defStaffCode = convertView.findViewById(R.id.ET_def_staff_code);
        holder.layoutDefenceIssueDate = convertView.findViewById(R.id.layoutDefenceIssueDate);
        holder.layoutDefenceExpireDate = convertView.findViewById(R.id.layoutDefenceExpireDate);
        holder.defence_issue_date = convertView.findViewById(R.id.defence_issue_date);
        holder.defence_exp_date = convertView.findViewById(R.id.defence_exp_date);
        holder.ll_gov = convertView.findViewById(R.id.ll_gov);
        holder.ET_EMAIL_ID = convertView.findViewById(R.id.ET_EMAIL_ID);
        holder.ET_PHONE_NUMBER = convertView.findViewById(R.id.ET_PHONE_NUMBER);

        // Fills the phone and email fields of every row, not only the first, from the saved
        // values. An empty saved value leaves the layout's default in place.
        if (Pref.getString(mainActivity, "mobileNo") != null &&
                !TextUtils.isEmpty(Pref.getString(mainActivity, "mobileNo"))) {
            holder.ET_PHONE_NUMBER.setText(Pref.getString(mainActivity, "mobileNo"));
        }

        if (Pref.getString(mainActivity, "email") != null &&
                !TextUtils.isEmpty(Pref.getString(mainActivity, "email"))) {
            holder.ET_EMAIL_ID.setText(Pref.getString(mainActivity, "email"));
        }

        // Each click builds a new dialog, so the picker always opens on today's date, not on a
        // date chosen earlier. The result is written as yyyy-MM-dd.
        holder.layoutDefenceExpireDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defenceExpiryDatePicker(holder.defence_exp_date).show();
            }
        });

        holder.layoutDefenceIssueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defenceIssueDatePicker(holder.defence_issue_date).show();
            }
        });

        // Country names are read from the countries.json asset on every row inflation, in the
        // order they appear in the file. If the read or the JSON parse fails, the error is only
        // logged and the spinner is left without an adapter.
        List<String> list = new ArrayList<String>();
        try {
            String strJson = AssetsUtils.AssetJSONFile("countries.json", context);
            JSONArray jsonarr = new JSONArray(strJson);
            for (int i = 0; i < jsonarr.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonarr.get(i);
                list.add(jsonObj.get("name").toString());
            }

            // A CLEAR filter in transparent colour blanks the spinner's background drawable, so
            // only the list item layout is drawn.
            holder.country.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item_layout_default, R.id.textViewListItem, list);
            holder.country.setAdapter(dataAdapter);
        } catch (IOException e) {
            Log.e("IPassengerDetailAdapter",e.getMessage(),e);
        } catch (JSONException e) {
            Log.e("IPassengerDetailAdapter",e.getMessage(),e);
        }


        // The issue date may fall between 01/01/2000 and today. The expiry date may be any date
        // from today on. Both are shown as d/MM/yyyy.
        holder.layoutPassportIssueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passportIssueDatePicker(holder.pass_issue_date).show();
            }
        });

        holder.layoutPassportExpireDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passportExpiryDatePicker(holder.pass_exp_date).show();
            }
        });

        // The holder listens to all three buttons, so whichever one changes, the colours of the
        // whole set are worked out again.
        holder.option1.setOnCheckedChangeListener(holder);
        holder.option2.setOnCheckedChangeListener(holder);
        holder.option3.setOnCheckedChangeListener(holder);

        // Title preselection happens only when a passenger list has been picked and the model has
        // a passenger type. Each of the type codes "0", "1" and "2" maps a title type of "0", "1"
        // or "2" to option1, option2 or option3. Any other code leaves all three unchecked.
        holder.itemHeader.setText(arrayListPassenger.get(position).getPassengerTypeString());
        if (PassengerListAdapter.selectedPassengers != null && arrayListPassenger.get(position).getPassengerType() != null) {
            switch (arrayListPassenger.get(position).getPassengerType()) {
                case "0":
                    switch (arrayListPassenger.get(position).getTitleType()) {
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
                    switch (arrayListPassenger.get(position).getTitleType()) {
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
                case "2":
                    switch (arrayListPassenger.get(position).getTitleType()) {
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
            }
        }


        // Names and date of birth are copied from the model only when they are non-empty, so blank
        // model values keep the layout's hints.
        if (arrayListPassenger.get(position).getFirstName() != null && !arrayListPassenger.get(position).getFirstName().equals("")) {
            holder.firstName.setText(arrayListPassenger.get(position).getFirstName());
        }
        if (arrayListPassenger.get(position).getLastName() != null && !arrayListPassenger.get(position).getLastName().equals("")) {
            holder.lastName.setText(arrayListPassenger.get(position).getLastName());
        }
        if (arrayListPassenger.get(position).getDob() != null && !arrayListPassenger.get(position).getDob().equals("")) {
            holder.textViewDOB.setText(arrayListPassenger.get(position).getDob());
        }

        // The type string decides the labels. An adult gets three titles. A child or an infant
        // gets two, because option2 is hidden, so any title type that maps to option2 is checked
        // but cannot be seen for them. A type matching none of the three strings keeps the
        // layout's labels and visibility.
        if (arrayListPassenger.get(position).getPassengerTypeString().equals("Adult")) {
            holder.option1.setText("Mr.");
            holder.option2.setText("Mrs");
            holder.option3.setText("Miss");
            holder.layoutDOB.setVisibility(View.VISIBLE);
        } else if (arrayListPassenger.get(position).getPassengerTypeString().equals("Child")) {
            holder.option1.setText("Master");
            holder.option3.setText("Miss");
            holder.option2.setVisibility(View.GONE);
            holder.layoutDOB.setVisibility(View.VISIBLE);
        } else if (arrayListPassenger.get(position).getPassengerTypeString().equals("Infant")) {
            holder.option1.setText("Master");
            holder.option3.setText("Miss");
            holder.option2.setVisibility(View.GONE);
            holder.layoutDOB.setVisibility(View.VISIBLE);
        }

        // The passport section is shown for every passenger type.
        holder.passportLayout.setVisibility(View.VISIBLE);
        int month = holder.calendar.get(Calendar.MONTH ) + 1;
        String displayMonth = "";
        if(month<10){
            displayMonth = String.valueOf(month);
        } else {
            displayMonth = String.valueOf(month);
        }

        // Each type opens its own birth-date picker: adult (latest allowed birth twelve years
        // before travel), child (between twelve and two years before), infant (from two years
        // before travel up to today). A type matching none of these gets no click listener, so its
        // date of birth cannot be picked.
        if (arrayListPassenger.get(position).getPassengerTypeString().equals("Adult")) {
            holder.calendar.set(Calendar.YEAR, holder.calendar.get(Calendar.YEAR) - 12);
            holder.layoutDOB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdultDatePicker(holder.textViewDOB).show();
                }
            });
        } else if (arrayListPassenger.get(position).getPassengerTypeString().equals("Child")) {
            holder.calendar.set(Calendar.YEAR, holder.calendar.get(Calendar.YEAR) - 2);
            holder.layoutDOB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getChildDatePicker(holder.textViewDOB).show();
                }
            });
        } else if (arrayListPassenger.get(position).getPassengerTypeString().equals("Infant")) {
            holder.layoutDOB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getInfantDatePicker(holder.textViewDOB).show();
                }
            });
        }



        // The defence section depends on the carriers. If either leg uses carrier code 6E, it is
        // shown for adults, children and infants. If neither leg does, only adults see it. The
        // middle branch catches every non-adult, because a 6E on both legs has already matched the
        // first branch. The government section is hidden only when the defence flag is off;
        // otherwise the layout's default applies.
        if(FragmentPlanner.isDefence){
            if((SearchResultsComboDetails.selectedDepertureFlight.getCarrier().equals("6E") || SearchResultsComboDetails.selectedReturnFlight.getCarrier().equals("6E")) && (arrayListPassenger.get(position).getPassengerTypeString().equals("Adult")
                    || arrayListPassenger.get(position).getPassengerTypeString().equals("Child") || arrayListPassenger.get(position).getPassengerTypeString().equals("Infant"))) {
                holder.ll_defence.setVisibility(View.VISIBLE);
            } else if((SearchResultsComboDetails.selectedDepertureFlight.getCarrier().equals("6E") && SearchResultsComboDetails.selectedReturnFlight.getCarrier().equals("6E")) ||
                    !arrayListPassenger.get(position).getPassengerTypeString().equals("Adult")){
                holder.ll_defence.setVisibility(View.GONE);
            } else {
                holder.ll_defence.setVisibility(View.VISIBLE);
            }
        } else {
            holder.ll_defence.setVisibility(View.GONE);
            holder.ll_gov.setVisibility(View.GONE);
        }

        /**
         * Marks the booking as non-GDS when both flights are on non-GDS carriers, otherwise as GDS.
         */
        if (SearchResultsComboDetails.selectedDepertureFlight.getCarrier() != null &&
                SearchResultsComboDetails.selectedReturnFlight.getCarrier() != null) {
            // GDS is set only when both carrier codes are non-null; otherwise the flag keeps
            // whatever value it had. The check is an exact, case-sensitive match, and both legs
            // must be in the list for GDS to become false. Because the flag is a static field,
            // every row writes the same value again.
            NONGDS.clear();
            NONGDS.add("6E"); //Indigo
            NONGDS.add("SG"); //Spicejet
            NONGDS.add("IX"); //AirIndia Express
            NONGDS.add("I5"); //AirAsia India
            NONGDS.add("G8"); //GoAir
            NONGDS.add("9I"); //Alliance Air
            NONGDS.add("S9");
            if (NONGDS.contains(SearchResultsComboDetails.selectedDepertureFlight.getCarrier())
                    && NONGDS.contains(SearchResultsComboDetails.selectedReturnFlight.getCarrier())) {
                AppController.GDS = false;
            } else {
                AppController.GDS = true;
            }
        }

        // Names from a credit-shell response replace whatever came from the model, and the fields
        // are locked so they cannot be edited. This only applies when the response has exactly as
        // many passengers as this adapter has rows.
        if (RescheduleCreditShellSingalton.getInstance().getRescheduleCreditShellResponse() != null) {
            if (arrayListPassenger.size() == RescheduleCreditShellSingalton.getInstance().getRescheduleCreditShellResponse().getData().getPassengerDetails().size()) {
                for (int i = 0; i < RescheduleCreditShellSingalton.getInstance().getRescheduleCreditShellResponse().getData().getPassengerDetails().size(); i++) {
                    // Passenger numbers in the response count from 1 while positions count from 0,
                    // so position 0 matches passengerNum "1". The match ignores case, and if
                    // several entries share a number, the last one wins.
                    if (RescheduleCreditShellSingalton.getInstance().getRescheduleCreditShellResponse().getData().getPassengerDetails().get(i).getPassengerNum().equalsIgnoreCase("" + (position + 1))) {
                        PassengerDetail passengerDetail = RescheduleCreditShellSingalton.getInstance().getRescheduleCreditShellResponse().getData().getPassengerDetails().get(i);
                        if (!TextUtils.isEmpty(passengerDetail.getFirstName())) {
                            holder.firstName.setText(passengerDetail.getFirstName());
                            // A name is locked only when the response supplies it, so a missing
                            // last name stays editable even when the first name is locked.
                            holder.firstName.setEnabled(false);
                        }
                        if (!TextUtils.isEmpty(passengerDetail.getLastName())) {
                            holder.lastName.setText(passengerDetail.getLastName());
                            holder.lastName.setEnabled(false);
                        }
                    }
                }
            }
        }

        // The row is cached only after it has been fully bound, so a position served from the
        // cache never runs the binding steps again.
        rowViews.put(position, convertView);
        return convertView;
    }

    /**
     * Holds the views of one row and also recolours its three title buttons.
     */
    private class ViewHolder implements CompoundButton.OnCheckedChangeListener {
        TextView itemHeader;
        RadioButton option1;
        RadioButton option2;
        RadioButton option3;
        TextView textViewDOB;
        TextView pass_issue_date;
        TextView pass_exp_date;
        LinearLayout layoutDOB;
        LinearLayout layoutPassportIssueDate;
        LinearLayout layoutPassportExpireDate;
        LinearLayout passportLayout;
        AutoCompleteTextView firstName;
        AutoCompleteTextView lastName;
        Spinner country;
        AutoCompleteTextView ET_EMAIL_ID;
        AutoCompleteTextView ET_PHONE_NUMBER;
        Calendar calendar;

        //govt
        LinearLayout ll_defence;
        AutoCompleteTextView defStaffCode;
        LinearLayout layoutDefenceIssueDate;
        LinearLayout layoutDefenceExpireDate;
        TextView defence_issue_date;
        TextView defence_exp_date;
        LinearLayout ll_gov;

        Context context;
        private ViewHolder(Context context) {
            this.context = context;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Each check is independent, so the colours follow whichever button is checked at the
            // moment, whatever the event that fired. If none is checked, for example during an
            // uncheck event before the new button is set, the colours are not changed.
            if (option1.isChecked()) {
                option1.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorLightBlue));
                option2.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorDARKGrey));
                option3.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorDARKGrey));
            }
            if (option2.isChecked()) {
                option2.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorLightBlue));
                option1.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorDARKGrey));
                option3.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorDARKGrey));
            }
            if (option3.isChecked()) {
                option3.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorLightBlue));
                option2.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorDARKGrey));
                option1.setBackgroundColor(ContextCompat.getColor(this.context, R.color.colorDARKGrey));
            }
        }
    }

    /**
     * Picker for the passport issue date. It opens on today's date and allows dates from local
     * midnight on 01/01/2000 up to the current moment.
     */
    private DatePickerDialog passportIssueDatePicker(final TextView textViewDOB) {


        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                int month = monthOfYear + 1;
                String displayMonth = "";
                // Only the month is zero-padded. Day 5 of month index 2 in year Y is shown as
                // 5/03/Y. The text also turns dark grey to mark that a date has been chosen.
                if(month<10){
                    displayMonth = "0"+String.valueOf(month);
                } else {
                    displayMonth = String.valueOf(month);
                }
                String parsedDate = dayOfMonth + "/" + displayMonth + "/" + year;
                textViewDOB.setText(parsedDate);
                textViewDOB.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.darker_gray));
            }

        };

        DatePickerDialog dialog = new DatePickerDialog(mainActivity, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // stringToDate returns local midnight, so the whole first day is selectable. If parsing
        // ever failed, the lower limit would become "now".
        dialog.getDatePicker().setMinDate(stringToDate("01/01/2000"));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        return dialog;
    }

    /**
     * Picker for the passport expiry date. Only a lower limit is set, the current moment, so any
     * future date is allowed. The result is written as d/MM/yyyy.
     */
    private DatePickerDialog passportExpiryDatePicker(final TextView textViewDOB) {


        final Calendar calendar = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                int month = monthOfYear + 1;
                String displayMonth = "";
                if(month<10){
                    displayMonth = "0"+String.valueOf(month);
                } else {
                    displayMonth = String.valueOf(month);
                }
                String parsedDate = dayOfMonth + "/" + displayMonth + "/" + year;
                textViewDOB.setText(parsedDate);
                textViewDOB.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.darker_gray));
            }

        };

        DatePickerDialog dialog = new DatePickerDialog(mainActivity, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        return dialog;
    }

    /**
     * Date of birth picker for adults, limited to dates at least 12 years before the travel date.
     */
    private DatePickerDialog getAdultDatePicker(final TextView textViewDOB) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                int month = monthOfYear + 1;
                String displayMonth = "";
                if(month<10){
                    displayMonth = "0"+String.valueOf(month);
                } else {
                    displayMonth = String.valueOf(month);
                }
                String parsedDate = dayOfMonth + "/" + displayMonth + "/" + year;
                textViewDOB.setText(parsedDate);
                textViewDOB.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.darker_gray));
            }

        };

        DatePickerDialog dialog = new DatePickerDialog(mainActivity, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Only an upper limit is set, so any earlier birth date is allowed. If minMaxDate cannot
        // be parsed, the limit falls back to the current time.
        dialog.getDatePicker().setMaxDate(getAdultMaxDate(minMaxDate));

        return dialog;
    }

    /**
     * Computes local midnight after the travel day, twelve years earlier, plus one second, that is
     * 00:00:01 on day D+1. If parsing fails, it returns the current time.
     */
    private long getAdultMinDate(String minMaxDate) {
        long millis = 0;
        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(minMaxDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, 1);
            cal.add(Calendar.YEAR, (-12));
            millis = cal.getTimeInMillis();
        } catch (Exception e) {
            Log.e("IPassengerDetailAdapter", e.getMessage(), e);
            return new Date().getTime();
        }
        // Adds 1000 ms on top of the shifted midnight, two seconds past getAdultMaxDate.
        return millis + 1000; // adding 1 sec
    }

    /**
     * Latest birth instant for an adult: the travel day plus one day, minus twelve years, minus
     * one second. For travel on day D this is 23:59:59 on day D, twelve years earlier.
     * getChildMinDate returns this value plus one second, so the adult and child ranges meet
     * without overlapping.
     */
    private long getAdultMaxDate(String minMaxDate) {
        long millis = 0;
        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(minMaxDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, 1);
            cal.add(Calendar.YEAR, (-12));
            millis = cal.getTimeInMillis();
        } catch (Exception e) {
            Log.e("IPassengerDetailAdapter", e.getMessage(), e);
            return new Date().getTime();
        }

        return millis - 1000;
    }


    /**
     * Date of birth picker for children, limited to between 12 and 2 years before the travel date.
     */
    private DatePickerDialog getChildDatePicker(final TextView textViewDOB) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                int month = monthOfYear + 1;
                String displayMonth = "";
                if(month<10){
                    displayMonth = "0"+String.valueOf(month);
                } else {
                    displayMonth = String.valueOf(month);
                }
                String parsedDate = dayOfMonth + "/" + displayMonth + "/" + year;
                textViewDOB.setText(parsedDate);
                textViewDOB.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.darker_gray));
            }

        };

        DatePickerDialog dialog = new DatePickerDialog(mainActivity, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The child range goes from just after the adult limit up to the day two years before
        // travel. A failed parse of minMaxDate makes both limits "now".
        dialog.getDatePicker().setMinDate(getChildMinDate(minMaxDate));
        dialog.getDatePicker().setMaxDate(getChildMaxDate(minMaxDate));

        return dialog;
    }

    /**
     * Earliest birth instant for a child: the travel day plus one day, minus twelve years. No
     * second is taken off, so this falls exactly one second after getAdultMaxDate.
     */
    private long getChildMinDate(String minMaxDate) {
        long millis = 0;
        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(minMaxDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, 1);
            cal.add(Calendar.YEAR, (-12));
            millis = cal.getTimeInMillis();
        } catch (Exception e) {
            Log.e("IPassengerDetailAdapter", e.getMessage(), e);
            return new Date().getTime();
        }
        return millis;
    }

    /**
     * Latest birth instant for a child: the travel day minus two years, the day before
     * getInfantMinDate, so the child range ends where the infant range begins.
     */
    private long getChildMaxDate(String minMaxDate) {
        long millis = 0;
        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(minMaxDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // No day is added here, unlike the other limits, so the result is local midnight on
            // the travel day's calendar date two years back. That day is still selectable as a
            // child birth date.
            cal.add(Calendar.YEAR, (-2));
            millis = cal.getTimeInMillis();
        } catch (Exception e) {
            Log.e("IPassengerDetailAdapter", e.getMessage(), e);
            return new Date().getTime();
        }
        return millis;
    }


    /**
     * Date of birth picker for infants, limited to between 2 years before the travel date and today.
     */
    private DatePickerDialog getInfantDatePicker(final TextView textViewDOB) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                int month = monthOfYear + 1;
                String displayMonth = "";
                if(month<10){
                    displayMonth = "0"+String.valueOf(month);
                } else {
                    displayMonth = String.valueOf(month);
                }
                String parsedDate = dayOfMonth + "/" + displayMonth + "/" + year;
                textViewDOB.setText(parsedDate);
                textViewDOB.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.darker_gray));
            }

        };

        DatePickerDialog dialog = new DatePickerDialog(mainActivity, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The lower limit is taken from the travel date, but the upper limit is the current
        // moment, not the travel date.
        dialog.getDatePicker().setMinDate(getInfantMinDate(minMaxDate));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        return dialog;
    }

    /**
     * Computes local midnight after the travel day, two years earlier. For travel on day D of year
     * Y, this is the start of day D+1 in year Y-2, so a birth on day D of year Y-2 falls to the
     * child picker.
     */
    private long getInfantMinDate(String minMaxDate) {
        long millis = 0;
        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(minMaxDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Adding the day before subtracting the years means month-end and leap-day travel
            // dates roll forward first. For example, a travel date of 29 February becomes 1 March
            // before the two years are taken off.
            cal.add(Calendar.DATE, 1);
            cal.add(Calendar.YEAR, (-2));
            millis = cal.getTimeInMillis();
        } catch (Exception e) {
            Log.e("IPassengerDetailAdapter", e.getMessage(), e);
            return new Date().getTime();
        }
        return millis;
    }


    /**
     * Turns yyyy-MM-dd into dd/MM/yyyy. For year Y, month 12, day 1 it gives 01/12/Y. Parsing is
     * lenient by default, so an out-of-range value such as month 13 rolls into the next year
     * instead of failing.
     */
    private String changeDateFormat(String strDate) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date toDate = inputFormat.parse(strDate);

            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
            strDate = outputFormat.format(toDate);
        } catch (Exception e) {
            Log.e("IPassengerDetailAdapter", e.getMessage(), e);
            // On any parse failure the result is an empty string, and every later parse of
            // minMaxDate then fails and falls back to the current time.
            strDate = "";
        }
        return strDate;
    }

    /**
     * Parses dd/MM/yyyy into epoch millis at local midnight in the device's default time zone, or
     * returns the current time if parsing fails.
     */
    private long stringToDate(String dateString) {
        long millis = 0;
        try {
            Date date = new SimpleDateFormat("dd/MM/yyyy").parse(dateString);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            millis = cal.getTimeInMillis();
        } catch (Exception e) {
            Log.e("IPassengerDetailAdapter", e.getMessage(), e);
            return new Date().getTime();
        }
        return millis;
    }


    /**
     * Defence issue date: the same limits as the passport issue date (01/01/2000 to now), but
     * written in a different format.
     */
    private DatePickerDialog defenceIssueDatePicker(final TextView textViewDOB) {


        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                int month = monthOfYear + 1;
                String displayMonth = "";
                String displayday = "";
                if(month<10){
                    displayMonth = "0"+String.valueOf(month);
                } else {
                    displayMonth = String.valueOf(month);
                }

                // Unlike the passport pickers, the day is zero-padded too. Day 5 of month index 2
                // in year Y gives Y-03-05.
                if(dayOfMonth<10){
                    displayday = "0"+String.valueOf(dayOfMonth);
                } else {
                    displayday = String.valueOf(dayOfMonth);
                }
                String parsedDate = year + "-" + displayMonth + "-" + displayday;
                textViewDOB.setText(parsedDate);
                textViewDOB.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.darker_gray));
            }

        };

        DatePickerDialog dialog = new DatePickerDialog(mainActivity, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(stringToDate("01/01/2000"));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        return dialog;
    }

    /**
     * Defence expiry date: any date from now on, written as yyyy-MM-dd with the day and month
     * zero-padded.
     */
    private DatePickerDialog defenceExpiryDatePicker(final TextView textViewDOB) {


        final Calendar calendar = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                int month = monthOfYear + 1;
                String displayMonth = "";
                String displayday = "";
                if(month<10){
                    displayMonth = "0"+String.valueOf(month);
                } else {
                    displayMonth = String.valueOf(month);
                }

                if(dayOfMonth<10){
                    displayday = "0"+String.valueOf(dayOfMonth);
                } else {
                    displayday = String.valueOf(dayOfMonth);
                }
                String parsedDate =year + "-" + displayMonth + "-" + displayday;
                textViewDOB.setText(parsedDate);
                textViewDOB.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.darker_gray));
            }

        };

        DatePickerDialog dialog = new DatePickerDialog(mainActivity, dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Only a lower limit is set. Using the current moment, not midnight, still allows today to
        // be selected in the date picker.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        return dialog;
    }

}
