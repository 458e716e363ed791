/*
 * Builds one passenger entry form per item of the passenger list, filling names, date of birth and
 * title from each model and contact fields from stored preferences. Rows are inflated once per
 * position and kept until notifyDataSetChanged. Which sections a row shows (date of birth,
 * passport, defence) depends on passenger type and on static booking state in FragmentPlanner and
 * FragmentOneWayFlight, read while the row is built. Each tap on a date field opens a new
 * DatePickerDialog whose limits come from the current time or from a reference date set in the
 * constructor, which keeps each passenger type within its age range. Building a row also sets
 * AppController.GDS from the carrier and, when reschedule data with a matching passenger count
 * exists, locks the names to those stored values.
 */
package com.zalsaro.air.adapter;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalsaro.air.AppController;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.fragment.FragmentOneWayFlight;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.model.RescheduleCreditShell.PassengerDetail;
import com.zalsaro.air.model.RescheduleCreditShell.RescheduleCreditShellSingalton;
import com.zalsaro.air.model.passenger.ModelPassengerDetails;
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

/**
 * Also serves as the item-selected listener for the country spinner of every row it builds.
 */
public class PassengerDetailAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener {

    private Context context;
    /**
     * Held by reference, not copied; getCount and every new row read it directly, so changes made
     * to this list elsewhere show up here.
     */
    ArrayList<ModelPassengerDetails> arrayListPassenger;
    private LayoutInflater mInflater;
    /**
     * The same object as context, cast in the constructor; it supplies preferences and hosts most
     * of the date dialogs.
     */
    private ActivityMain mainActivity;
    // Reference date (dd/MM/yyyy) for the date-of-birth limits: departure date for one-way, return date otherwise
    private String minMaxDate;
    /**
     * Carrier codes compared with the selected flight's carrier to set AppController.GDS; it is
     * cleared and refilled each time a new row is built.
     */
    ArrayList<String> NONGDS = new ArrayList<>();
    /**
     * Built rows keyed by position; getView hands these back instead of reusing recycled views,
     * and notifyDataSetChanged empties it.
     */
    private final SparseArray<View> rowViews = new SparseArray<View>();
    int adultCount = 0;
    int childCount = 0;
    int infantCount = 0;


    /**
     * Chooses the reference date for all date-of-birth limits once, at construction, so a later
     * change to the planner's dates does not reach an adapter that already exists.
     */
    public PassengerDetailAdapter(ArrayList<ModelPassengerDetails> arrayListPassenger, Context context) {
        this.context = context;
        this.arrayListPassenger = arrayListPassenger;
        mInflater = LayoutInflater.from(context);
        // Throws ClassCastException unless context is an ActivityMain.
        mainActivity = (ActivityMain) context;
        AppLogger.e("Date", FragmentPlanner.travellingDate);
        if (mainActivity.isOneWaySelected) {
            // One-way trips use travellingDate unchanged, so it must already be in dd/MM/yyyy for
            // the date helpers to parse it.
            minMaxDate = FragmentPlanner.travellingDate;
        } else {
            // The return date arrives as yyyy-MM-dd and is rewritten, e.g. 2024-08-20 becomes
            // 20/08/2024; if it cannot be parsed, minMaxDate is left empty and the pickers fall
            // back to the current time.
            minMaxDate = changeDateFormat(FragmentPlanner.travellReturnDate);
        }
    }

    public PassengerDetailAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // One row per passenger model.
        return arrayListPassenger.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed, not the passenger model.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void notifyDataSetChanged() {
        // The cache is cleared before super is called because the list redraws on notification and
        // would otherwise get the old rows back. Every row is then rebuilt from the model and
        // preferences, so this adapter does not carry text typed into the discarded rows over to
        // the new ones.
        rowViews.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A row is inflated once per position and kept, so values entered in it survive a
        // relayout; the recycled view is ignored. A new row is filled from the model and
        // preferences.
        View cached = rowViews.get(position);
        if (cached != null) {
            return cached;
        }
        view = mInflater.inflate(R.layout.layout_add_passenger, null);
        // Each row gets its own holder, which is also the check listener for that row's three
        // title buttons.
        final ViewHolder holder = new ViewHolder(context);

        holder.calendar = Calendar.getInstance();
        holder.itemHeader = view.findViewById(R.id.itemHeader);
        holder.option1 = view.findViewById(R.id.option1);
        holder.option2 = view.findViewById(R.id.option2);
        holder.option3 = view.findViewById(R.id.option3);
        holder.textViewDOB = view.findViewById(R.id.textViewDOB);
        holder.pass_issue_date = view.findViewById(R.id.pass_issue_date);
        holder.pass_exp_date = view.findViewById(R.id.pass_exp_date);
        holder.layoutDOB = view.findViewById(R.id.layoutDOB);
        holder.layoutPassportIssueDate = view.findViewById(R.id.layoutPassportIssueDate);
        holder.layoutPassportExpireDate = view.findViewById(R.id.layoutPassportExpireDate);
        holder.passportLayout = view.findViewById(R.id.passportLayout);
        holder.firstName = view.findViewById(R.id.ET_FIRST_NAME);
        holder.lastName = view.findViewById(R.id.ET_LAST_NAME);
        holder.ET_Address = view.findViewById(R.id.ET_Address);
        holder.country = view.findViewById(R.id.country);
        holder.ET_EMAIL_ID = view.findViewById(R.id.ET_EMAIL_ID);

        holder.ll_defence = view.findViewById(R.id.ll_defence);
        holder.defStaffCode = view.findViewById(R.id.ET_def_staff_code);
        holder.layoutDefenceIssueDate = view.findViewById(R.id.layoutDefenceIssueDate);
        holder.layoutDefenceExpireDate = view.findViewById(R.id.layoutDefenceExpireDate);
        holder.defence_issue_date = view.findViewById(R.id.defence_issue_date);
        holder.defence_exp_date = view.findViewById(R.id.defence_exp_date);
        holder.ll_gov = view.findViewById(R.id.ll_gov);

        holder.ET_PHONE_NUMBER = view.findViewById(R.id.ET_PHONE_NUMBER);
        // Phone and email are prefilled from saved preferences only when the stored value is
        // non-null and non-empty.
        if (Pref.getString(mainActivity,"mobileNo") != null && !TextUtils.isEmpty(Pref.getString(mainActivity,"mobileNo")))
            holder.ET_PHONE_NUMBER.setText(Pref.getString(mainActivity,"mobileNo"));

        if (Pref.getString(mainActivity,"email") != null && !TextUtils.isEmpty(Pref.getString(mainActivity,"email")))
            holder.ET_EMAIL_ID.setText(Pref.getString(mainActivity,"email"));

        // The address is filled only when both parts are present, and they are joined with no
        // separator, e.g. "Block A" and "Sector 5" give "Block ASector 5".
        if (Pref.getString(mainActivity,"address1") != null && Pref.getString(mainActivity,"address2") != null && !TextUtils.isEmpty(Pref.getString(mainActivity,"address1")) && !TextUtils.isEmpty(Pref.getString(mainActivity,"address2")))
            holder.ET_Address.setText(Pref.getString(mainActivity,"address1") + Pref.getString(mainActivity,"address2"));

        List<String> stringList = new ArrayList<>();
        // countries.json must be a JSON array of objects, each with a name field; the names fill
        // the spinner in file order. On a read or parse failure the error is logged and the
        // spinner is left without an adapter.
        try {
            String jsonString = AssetsUtils.AssetJSONFile("countries.json", context);
            JSONArray countryNames = new JSONArray(jsonString);
            JSONObject jsonObject;
            for (int i = 0; i < countryNames.length(); i++) {
                jsonObject = (JSONObject) countryNames.get(i);
                stringList.add(jsonObject.get("name").toString());
            }
            holder.country.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                    R.layout.spinner_item_layout_default, R.id.textViewListItem, stringList);
            holder.country.setAdapter(dataAdapter);
        } catch (IOException e) {
            Log.e("PassengerDetailAdapter",e.getMessage(),e);
        } catch (JSONException e) {
            Log.e("PassengerDetailAdapter",e.getMessage(),e);
        }

        // Each tap builds a new dialog, so limits based on the current time are taken at the
        // moment of the tap.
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


        // Listeners are attached before the saved title is restored below, so the setChecked calls
        // also apply the highlight colours.
        holder.option1.setOnCheckedChangeListener(holder);
        holder.option2.setOnCheckedChangeListener(holder);
        holder.option3.setOnCheckedChangeListener(holder);

        // Every row's spinner reports to this adapter's onItemSelected.
        holder.country.setOnItemSelectedListener(this);
        holder.country.getBackground().setColorFilter(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        holder.itemHeader.setText(arrayListPassenger.get(position).getPassengerTypeString());

        // The saved title is restored only when PassengerListAdapter.selectedPassengers is set and
        // the model has a passenger type; the model's titleType string picks the button, so "0"
        // checks option1, and an unlisted code checks nothing.
        if (PassengerListAdapter.selectedPassengers != null) {
            if (arrayListPassenger.get(position).getPassengerType() != null) {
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
                                holder.option2.setChecked(true);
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
                                holder.option2.setChecked(true);
                                break;
                        }
                        break;
                }
            }
        }

        // Names and date of birth are copied into the row only when the model holds a non-empty
        // value; otherwise the fields keep what the layout defines.
        if (arrayListPassenger.get(position).getFirstName() != null && !arrayListPassenger.get(position).getFirstName().equals("")) {
            holder.firstName.setText(arrayListPassenger.get(position).getFirstName());
        }
        if (arrayListPassenger.get(position).getLastName() != null && !arrayListPassenger.get(position).getLastName().equals("")) {
            holder.lastName.setText(arrayListPassenger.get(position).getLastName());
        }

        if (arrayListPassenger.get(position).getDob() != null && !arrayListPassenger.get(position).getDob().equals("")) {

            holder.textViewDOB.setText(arrayListPassenger.get(position).getDob());
        }

        // Adult rows use all three title buttons, while child and infant rows relabel the first
        // two and hide option3. The labels are set after the check above, so which button is
        // checked does not depend on its text.
        if (arrayListPassenger.get(position).getPassengerTypeString().equals("Adult")) {
            holder.option1.setText("Mr.");
            holder.option2.setText("Mrs");
            holder.option3.setText("Miss");
            // Adults see the date-of-birth field on international trips, and on domestic trips
            // only when the repriced flight's carrier is one of the five codes listed; otherwise
            // it is hidden. Child and infant rows always show it.
            if (FragmentPlanner.data.getIsInternational().equals("true")) {
                holder.layoutDOB.setVisibility(View.VISIBLE);
            } else {
                if (FragmentOneWayFlight.flightForReprice.getCarrier().equals("I5") || FragmentOneWayFlight.flightForReprice.getCarrier().equals("G8") || FragmentOneWayFlight.flightForReprice.getCarrier().equals("S9") || FragmentOneWayFlight.flightForReprice.getCarrier().equals("XI") || FragmentOneWayFlight.flightForReprice.getCarrier().equals("9I")) {
                    holder.layoutDOB.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutDOB.setVisibility(View.GONE);
                }
            }
        } else if (arrayListPassenger.get(position).getPassengerTypeString().equals("Child")) {
            holder.option1.setText("Master");
            holder.option2.setText("Miss");
            holder.option3.setVisibility(View.GONE);
            holder.layoutDOB.setVisibility(View.VISIBLE);
        } else if (arrayListPassenger.get(position).getPassengerTypeString().equals("Infant")) {
            holder.option1.setText("Master");
            holder.option2.setText("Miss");
            holder.option3.setVisibility(View.GONE);
            holder.layoutDOB.setVisibility(View.VISIBLE);
        }

        // Passport number and both passport dates appear only on international trips.
        if (FragmentPlanner.data.getIsInternational().equals("true")) {
            holder.passportLayout.setVisibility(View.VISIBLE);
            holder.layoutPassportIssueDate.setVisibility(View.VISIBLE);
            holder.layoutPassportExpireDate.setVisibility(View.VISIBLE);
        } else {
            holder.passportLayout.setVisibility(View.GONE);
            holder.layoutPassportIssueDate.setVisibility(View.GONE);
            holder.layoutPassportExpireDate.setVisibility(View.GONE);
        }
        String month;
        int m = holder.calendar.get(Calendar.MONTH) + 1;
        if (m < 10) {
            month = String.valueOf(m);
        } else {
            month = String.valueOf(m);
        }
        // The date-of-birth tap opens the picker for the row's type; any type other than Adult or
        // Child gets the infant picker.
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
        } else {
            holder.layoutDOB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getInfantDatePicker(holder.textViewDOB).show();
                }
            });
        }

        // With defence booking on, carrier 6E shows the defence block for all three passenger
        // types and any other carrier shows it only for adults. ll_gov is hidden only when defence
        // booking is off; in the defence branch it keeps its inflated visibility.
        if (FragmentPlanner.isDefence) {
            if (FragmentOneWayFlight.flightForReprice.getCarrier().equals("6E") && (arrayListPassenger.get(position).getPassengerTypeString().equals("Adult") || arrayListPassenger.get(position).getPassengerTypeString().equals("Child") || arrayListPassenger.get(position).getPassengerTypeString().equals("Infant"))) {
                holder.ll_defence.setVisibility(View.VISIBLE);
            } else if (!FragmentOneWayFlight.flightForReprice.getCarrier().equals("6E") && arrayListPassenger.get(position).getPassengerTypeString().equals("Adult")) {
                holder.ll_defence.setVisibility(View.VISIBLE);
            } else {
                holder.ll_defence.setVisibility(View.GONE);
            }

        } else {
            holder.ll_defence.setVisibility(View.GONE);
            holder.ll_gov.setVisibility(View.GONE);
        }

        // AppController.GDS becomes true when the carrier is not in NONGDS and false when it is;
        // with a null carrier the flag is left as it was. Every new row recomputes it from the
        // same static flight, so all rows agree.
        if (FragmentOneWayFlight.flightForReprice.getCarrier() != null) {
            NONGDS.clear();
            NONGDS.add("6E");
            NONGDS.add("SG");
            NONGDS.add("IX");
            NONGDS.add("I5");
            NONGDS.add("G8");
            NONGDS.add("9I");
            NONGDS.add("S9");

            if (!NONGDS.contains(FragmentOneWayFlight.flightForReprice.getCarrier())) {
                AppController.GDS = true;
            } else {
                AppController.GDS = false;
            }
        }


        // Reschedule data applies only when its passenger count equals this list's size. Entries
        // match on passengerNum against the 1-based position, so position 0 matches "1". A
        // non-empty stored name replaces whatever the model filled in above and the field is
        // disabled so it cannot be edited.
        if(RescheduleCreditShellSingalton.getInstance().getRescheduleCreditShellResponse() != null) {
            if(arrayListPassenger.size() == RescheduleCreditShellSingalton.getInstance().getRescheduleCreditShellResponse().getData().getPassengerDetails().size()) {
                for (int i = 0; i < RescheduleCreditShellSingalton.getInstance().getRescheduleCreditShellResponse().getData().getPassengerDetails().size(); i++) {
                    if (RescheduleCreditShellSingalton.getInstance().getRescheduleCreditShellResponse().getData().getPassengerDetails().get(i).getPassengerNum().equalsIgnoreCase((""+(position+1)))) {
                        PassengerDetail passengerDetail = RescheduleCreditShellSingalton.getInstance().getRescheduleCreditShellResponse().getData().getPassengerDetails().get(i);
                        if(!TextUtils.isEmpty(passengerDetail.getFirstName())) {
                            holder.firstName.setText(passengerDetail.getFirstName());
                            holder.firstName.setEnabled(false);
                        }
                        if(!TextUtils.isEmpty(passengerDetail.getLastName())) {
                            holder.lastName.setText(passengerDetail.getLastName());
                            holder.lastName.setEnabled(false);
                        }
                    }
                }

            }
        }

        // Kept until notifyDataSetChanged; later calls for this position return this same view
        // with whatever the user has typed into it.
        rowViews.put(position, view);
        return view;
    }


    /**
     * Passport issue date picker: opens on today, allows 01/01/2000 up to now, and writes
     * d/MM/yyyy with the day unpadded, e.g. 5 March 2024 shows "5/03/2024".
     */
    private DatePickerDialog passportIssueDatePicker(final TextView textViewDOB) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The calendar records the chosen date, but each tap creates a new calendar and
                // dialog, so the next dialog opens on today again.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String month;
                int m = monthOfYear + 1;
                if (m < 10) {
                    month = "0" + String.valueOf(m);
                } else {
                    month = String.valueOf(m);
                }
                {
                    textViewDOB.setText(dayOfMonth + "/" + month + "/" + year);
                    textViewDOB.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.darker_gray));
                }
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(mainActivity, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Lower bound is local midnight on 1 January 2000, taken from stringToDate.
        datePickerDialog.getDatePicker().setMinDate(stringToDate("01/01/2000"));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        return datePickerDialog;
    }

    /**
     * Passport expiry picker: the earliest selectable day is now and there is no upper limit; the
     * text uses the same d/MM/yyyy form as the issue date.
     */
    private DatePickerDialog passportExpiryDatePicker(final TextView textViewDOB) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String month;
                int m = monthOfYear + 1;
                if (m < 10) {
                    month = "0" + String.valueOf(m);
                } else {
                    month = String.valueOf(m);
                }
                {
                    textViewDOB.setText(dayOfMonth + "/" + month + "/" + year);
                    textViewDOB.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.darker_gray));
                }
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(mainActivity, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        return datePickerDialog;
    }

    /**
     * Defence issue date: the same 01/01/2000-to-now range as the passport issue date, but written
     * as yyyy-MM-dd with day and month zero-padded, e.g. 5 March 2024 shows "2024-03-05".
     */
    private DatePickerDialog defenceIssueDatePicker(final TextView textViewDOB) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String month;
                String day;
                int m = monthOfYear + 1;
                if (m < 10) {
                    month = "0" + String.valueOf(m);
                } else {
                    month = String.valueOf(m);
                }

                if (dayOfMonth < 10) {
                    day = "0" + String.valueOf(dayOfMonth);
                } else {
                    day = String.valueOf(dayOfMonth);
                }
                {
                    textViewDOB.setText(year + "-" + month + "-" + day);
                    textViewDOB.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.darker_gray));
                }
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(mainActivity, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(stringToDate("01/01/2000"));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        return datePickerDialog;
    }

    /**
     * Defence expiry: the earliest day is now, with no upper limit, written as yyyy-MM-dd like the
     * defence issue date.
     */
    private DatePickerDialog defenceExpiryDatePicker(final TextView textViewDOB) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String month;
                String day;
                int m = monthOfYear + 1;
                if (m < 10) {
                    month = "0" + String.valueOf(m);
                } else {
                    month = String.valueOf(m);
                }

                if (dayOfMonth < 10) {
                    day = "0" + String.valueOf(dayOfMonth);
                } else {
                    day = String.valueOf(dayOfMonth);
                }
                {
                    textViewDOB.setText(year + "-" + month + "-" + day);
                    textViewDOB.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.darker_gray));
                }
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(mainActivity, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        return datePickerDialog;
    }

    /**
     * Adult birth date picker: opens on today and sets only an upper limit from getAdultMaxDate,
     * so any date at least 12 years before the reference date can be picked; e.g. reference
     * 20/08/2024 allows up to 20/08/2012. Text is d/MM/yyyy.
     */
    private DatePickerDialog getAdultDatePicker(final TextView textViewDOB) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String month;
                int m = monthOfYear + 1;
                if (m < 10) {
                    month = "0" + String.valueOf(m);
                } else {
                    month = String.valueOf(m);
                }

                {
                    textViewDOB.setText(dayOfMonth + "/" + month + "/" + year);
                    textViewDOB.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.darker_gray));
                }
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(mainActivity, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(getAdultMaxDate(minMaxDate));
        return datePickerDialog;
    }

    private long getAdultMinDate(String date) {
        long datetime = new Date().getTime();
        try {
            Date dateFrom = new SimpleDateFormat("dd/MM/yyyy").parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(dateFrom);
            c.add(Calendar.DATE, 1);
            c.add(Calendar.YEAR, -12);
            datetime = c.getTimeInMillis();
            return datetime + 1000;
        } catch (Exception e) {
            Log.e("PassengerDetailAdapter",e.getMessage(),e);
        }
        return datetime;
    }

    /**
     * Latest adult birth date is the reference date minus 12 years. For 15/08/2024
     * that gives 15/08/2012 at local midnight. If minMaxDate is empty or cannot be parsed, the
     * current time is used instead.
     */
    private long getAdultMaxDate(String date) {
        long datetime = new Date().getTime();
        try {
            // Parsed with the device's default time zone and locale, so the limit falls at local
            // midnight of that day.
            Date dateFrom = new SimpleDateFormat("dd/MM/yyyy").parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(dateFrom);
            c.add(Calendar.YEAR, -12);
            datetime = c.getTimeInMillis();
        } catch (Exception e) {
            Log.e("PassengerDetailAdapter",e.getMessage(),e);
        }
        return datetime;
    }

    /**
     * Child birth date picker: opens on today's date with both limits taken from the reference
     * date; the chosen date is written as d/MM/yyyy.
     */
    private DatePickerDialog getChildDatePicker(final TextView textViewDOB) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String month;
                int m = monthOfYear + 1;
                if (m < 10) {
                    month = "0" + String.valueOf(m);
                } else {
                    month = String.valueOf(m);
                }

                {
                    textViewDOB.setText(dayOfMonth + "/" + month + "/" + year);
                    textViewDOB.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.darker_gray));
                }
            }
        };
        // Hosted by context rather than mainActivity; when built through the first constructor
        // both refer to the same object.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, dateSetListener, mYear, mMonth, mDay);

        // The opening date has already been read from c. Both helpers overwrite c with setTime
        // before shifting it, so the max is not affected by the min computed just before.
        datePickerDialog.getDatePicker().setMinDate(getChildMinDate(c, minMaxDate));
        datePickerDialog.getDatePicker().setMaxDate(getChildMaxDate(c, minMaxDate));

        return datePickerDialog;
    }

    /**
     * Earliest child birth date is the reference date plus 1 day, minus 12 years. For 15/08/2024
     * that gives 16/08/2012. Together with the max below, this keeps a child from 2 up to under 12
     * years old on the reference date. If minMaxDate cannot be parsed, the current time is
     * returned.
     */
    private long getChildMinDate(Calendar c, String minMaxDate) {
        try {
            Date dateFrom = new SimpleDateFormat("dd/MM/yyyy").parse(minMaxDate);
            c.setTime(dateFrom);
            c.add(Calendar.DATE, 1);
            c.add(Calendar.YEAR, -12);
            return c.getTimeInMillis();
        } catch (Exception e) {
            Log.e("PassengerDetailAdapter",e.getMessage(),e);
        }
        return new Date().getTime();
    }

    /**
     * Latest child birth date is the reference date minus 2 years. For 15/08/2024 that
     * gives 15/08/2022. On a parse failure the current time is returned.
     */
    private long getChildMaxDate(Calendar c, String minMaxDate) {
        try {
            Date dateFrom = new SimpleDateFormat("dd/MM/yyyy").parse(minMaxDate);
            c.setTime(dateFrom);
            c.add(Calendar.YEAR, -2);
            return c.getTimeInMillis();
        } catch (Exception e) {
            Log.e("PassengerDetailAdapter",e.getMessage(),e);
        }
        return new Date().getTime();
    }

    /**
     * Infant birth date picker: the earliest day comes from the reference date and the latest is
     * one second before now.
     */
    private DatePickerDialog getInfantDatePicker(final TextView textViewDOB) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String month;
                int m = monthOfYear + 1;
                if (m < 10) {
                    month = "0" + String.valueOf(m);
                } else {
                    month = String.valueOf(m);
                }

                {
                    textViewDOB.setText(dayOfMonth + "/" + month + "/" + year);
                    textViewDOB.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.darker_gray));
                }
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(mainActivity, dateSetListener, mYear, mMonth, mDay);

        datePickerDialog.getDatePicker().setMinDate(getInfantMinDate(c, minMaxDate));
        // The upper limit uses the current time, not the reference date, so a birth date after
        // today cannot be picked even when the trip is later.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);

        return datePickerDialog;
    }

    /**
     * Reference date plus one day, minus two years: 15/08/2024 gives 16/08/2022, so an infant is
     * under 2 on that date. Overwrites the caller's calendar; an unparsable date returns the
     * current time.
     */
    private long getInfantMinDate(Calendar c, String minMaxDate) {
        try {
            Date dateFrom = new SimpleDateFormat("dd/MM/yyyy").parse(minMaxDate);
            c.setTime(dateFrom);
            c.add(Calendar.DATE, 1);
            c.add(Calendar.YEAR, -2);
            return c.getTimeInMillis();
        } catch (Exception e) {
            Log.e("PassengerDetailAdapter",e.getMessage(),e);
        }
        return new Date().getTime();
    }

    private long getInfantMaxDate(String date) {
        long datetime = new Date().getTime();
        try {
            Date dateFrom = new SimpleDateFormat("dd/MM/yyyy").parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(dateFrom);
            c.add(Calendar.DATE, 1);
            c.add(Calendar.YEAR, 0);

            datetime = c.getTimeInMillis();
            return datetime - 1000;
        } catch (Exception e) {
            Log.e("PassengerDetailAdapter",e.getMessage(),e);
        }
        return datetime;
    }

    /**
     * Parses dd/MM/yyyy into epoch milliseconds at local midnight, e.g. "01/01/2000" gives the
     * start of that day in the device time zone; on failure the error is logged and the current
     * time is returned.
     */
    private long stringToDate(String date) {
        long datetime = new Date().getTime();
        try {
            Date dateFrom = new SimpleDateFormat("dd/MM/yyyy").parse(date);
            Calendar c = Calendar.getInstance();
            c.setTime(dateFrom);
            datetime = c.getTimeInMillis();
        } catch (Exception e) {
            Log.e("PassengerDetailAdapter",e.getMessage(),e);
        }
        return datetime;
    }

    /**
     * Converts yyyy-MM-dd to dd/MM/yyyy; on failure the error is logged and the empty initial
     * value is returned.
     */
    private String changeDateFormat(String inputDate) {
        String date = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date sourceDate = sdf.parse(inputDate);
            SimpleDateFormat targetSdf = new SimpleDateFormat("dd/MM/yyyy");
            date = targetSdf.format(sourceDate);
        } catch (Exception e) {
            Log.e("PassengerDetailAdapter",e.getMessage(),e);
        }
        return date;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Shared by all rows: sets the spinner's background to transparent once any country is
        // picked, whichever row it belongs to.
        parent.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Holds one row's view references. As the check listener for the title buttons, it recolours
     * all three whenever any of them changes.
     */
    private class ViewHolder implements CompoundButton.OnCheckedChangeListener {
        Calendar calendar;
        Context context;
        TextView itemHeader;
        RadioButton option1, option2, option3;
        TextView textViewDOB, pass_issue_date, pass_exp_date, defence_exp_date, defence_issue_date;
        LinearLayout layoutDOB, layoutDefenceExpireDate, layoutDefenceIssueDate;
        LinearLayout layoutPassportIssueDate;
        LinearLayout layoutPassportExpireDate;
        LinearLayout passportLayout;
        AutoCompleteTextView firstName, lastName;
        EditText ET_Address;
        AutoCompleteTextView defStaffCode;
        AutoCompleteTextView ET_EMAIL_ID;
        AutoCompleteTextView ET_PHONE_NUMBER;
        Spinner country;
        LinearLayout ll_defence;
        LinearLayout ll_gov;

        private ViewHolder(Context context) {
            this.context = context;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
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

}
