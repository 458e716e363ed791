/*
 * A month-grid date picker for choosing a departure or return date. It opens on the server date
 * for one-way trips and on the stored departure date otherwise. A tapped day is checked against
 * the server date: it may not be earlier than that day or more than one year after it. A valid day
 * is written into the first AirDataModel held by AirDataHolder, and the fragment is then replaced
 * with FragmentPlanner. The month shown lives in one GregorianCalendar that the adapter also
 * receives. setNextMonth and setPreviousMonth change that calendar, and refreshCalendar must
 * follow them so the grid and title are rebuilt. mainActivity is set in onAttach and is used
 * throughout, so onAttach has to run before onCreateView.
 */
package com.zalsaro.air.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalsaro.air.Database.ServerDateSharedPrefernce;
import com.zalsaro.air.Dataholder.AirDataHolder;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.adapter.CalendarAdapter;
import com.zalsaro.air.header.AirHeader;
import com.zalsaro.air.model.AirDataModel;
import com.zalsaro.air.util.AlertDialogUtil;
import com.zalsaro.air.util.AppLogger;
import com.zalsaro.air.util.DateUtility;
import com.zalsaro.air.util.EnumAnimation;
import com.zalsaro.air.util.ProjectUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This Fragment will fetch and populate the calendar view to user so that user can select his required date
 */
@SuppressLint({"ServiceCast", "SimpleDateFormat"})
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class CalenderFragment extends Fragment {
    // Emptied each time calendarUpdater runs; nothing in this class adds entries to it.
    public ArrayList<String> items; // container to store calendar items which
    // needs showing the event marker
    private CalendarAdapter adapter;
    // Created in onCreateView and reused by refreshCalendar to post calendarUpdater.
    private Handler handler;
    private ActivityMain mainActivity;

    // Pattern yyyy-MM-dd, which matches the grid day strings and the server date rebuilt in the
    // click handler.
    SimpleDateFormat sdf;
    String selectedGridDate;
    int IS_TRAIN_LIST_INTENT = 0;
    ImageView cancelbtn;
    LinearLayout rLayout;
    ArrayList<String> desc;
    // Parallel static lists shared by every instance: startDates.get(i) is the yyyy-MM-dd day of
    // the event named nameOfEvent.get(i), so both lists must be kept the same length and order.
    public static ArrayList<String> nameOfEvent = new ArrayList<String>();
    public static ArrayList<String> startDates = new ArrayList<String>();
    ArrayList<String> event;
    ArrayList<String> date;
    Date date1, date2;
    String[] dateObj;
    //to display month and year
    private GregorianCalendar month, itemmonth;// calendar instances.

    /**
     * clears the calendar items
     */
    public Runnable calendarUpdater = new Runnable() {
        // Runs on the handler's thread after each post and only empties items.
        public void run() {
            items.clear();
        }
    };

    @SuppressLint("ServiceCast")
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the fragment container are not
        // applied to the root.
        View v = inflater.inflate(R.layout.calendar, null);
        AirHeader.showRecentSearchIcon(false);
        AirHeader.showHeaderText(mainActivity, true, "Select Date");
        AirHeader.showDrawerToggleAndToolbar(false, false);

        rLayout = (LinearLayout) v.findViewById(R.id.text);

        month = null;
        GregorianCalendar.getInstance().clear();
        // The calendar shown uses the fixed GMT+05:30 zone and US locale, independent of the
        // device settings.
        month = (GregorianCalendar) GregorianCalendar.getInstance(TimeZone.getTimeZone("GMT+05:30"), Locale.US);

        // The server date string is split on spaces: field 1 is the month name, field 2 the day
        // and field 5 the year, as in the layout Date.toString produces.
        dateObj = new ServerDateSharedPrefernce(mainActivity).getServerDate().split(" ");
        //in one way we set local/server date but for round way first set departure date then next time when we open return calendar we have to set current return date
        if (mainActivity.isOneWaySelected) {
            // One-way trips open the grid on the server's current day.
            month.set(Integer.parseInt(dateObj[5]), DateUtility.monthInInteger(dateObj[1]), Integer.parseInt(dateObj[2]));
        } else {
            // Round trips open on the stored departure date, so a return date is picked starting
            // from the departure month.
            month = setDepartureDate(((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getDepDate());
        }
        // A separate copy, so later changes to month do not affect itemmonth.
        itemmonth = (GregorianCalendar) month.clone();

        items = new ArrayList<String>();
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The same month object is passed rather than a copy, so later month changes act on the
        // object the adapter was given.
        adapter = new CalendarAdapter(mainActivity, month);

        GridView gridview = (GridView) v.findViewById(R.id.gridview);
        gridview.setAdapter(adapter);


        handler = new Handler();
        // Clears items once the handler processes the post.
        handler.post(calendarUpdater);

        TextView title = (TextView) v.findViewById(R.id.title);
        // Shows the full month name and four-digit year of month.
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));


        RelativeLayout previous = (RelativeLayout) v.findViewById(R.id.previous);
        previous.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });

        RelativeLayout next = (RelativeLayout) v.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
            }
        });
        //when clicked on date
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressLint({"SimpleDateFormat", "SimpleDateFormat"})
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                try {
                    // The cell's first child is the day TextView; invisible cells are padding and
                    // ignore taps.
                    LinearLayout layout = (LinearLayout) parent.getChildAt(position);
                    TextView gridValue = (TextView) layout.getChildAt(0);

                    if (gridValue.getVisibility() == View.INVISIBLE) {
                        return;
                    }

                    // Removes event rows left from the previous selection.
                    if (rLayout.getChildCount() > 0) {
                        rLayout.removeAllViews();
                    }

                    desc = new ArrayList<String>();

                    date = new ArrayList<String>();

                    ((CalendarAdapter) parent.getAdapter()).setSelected(v);

                    // dayString is the adapter's static list of grid days as yyyy-MM-dd strings,
                    // indexed by grid position.
                    selectedGridDate = CalendarAdapter.dayString.get(position);
                    String[] separatedTime = selectedGridDate.split("-");
                    String gridvalueString = separatedTime[2].replaceFirst("^0*",
                            "");// taking last part of date. ie; 2 from 2012-12-02.
                    // For example "2012-12-02" splits to "02", the leading zero is stripped to
                    // "2", and the day number is 2.
                    int gridvalue = Integer.parseInt(gridvalueString);
                    // navigate to next or previous month on clicking offdays.
                    if ((gridvalue > 10) && (position < 8)) {
                        // A day above 10 in the first eight cells is taken as a trailing day of
                        // the previous month, e.g. day 30 at position 3, so the grid steps back
                        // one month.
                        setPreviousMonth();
                        refreshCalendar();
                    } else if ((gridvalue < 7) && (position > 28)) {
                        // A day below 7 after position 28 is taken as a leading day of the next
                        // month, e.g. day 3 at position 33, so the grid steps forward.
                        setNextMonth();
                        refreshCalendar();
                    }
                    ((CalendarAdapter) parent.getAdapter()).setSelected(v);

                    // Collects the names of every event whose start date equals the tapped day,
                    // using the parallel static lists.
                    for (int i = 0; i < startDates.size(); i++) {
                        if (startDates.get(i).equals(selectedGridDate)) {
                            desc.add(nameOfEvent.get(i));
                        }
                    }

                    if (desc.size() > 0) {
                        for (int i = 0; i < desc.size(); i++) {

                            // One black text row per matching event, added under the grid.
                            TextView rowTextView = new TextView(mainActivity);

                            // set some properties of rowTextView or something
                            rowTextView.setText("Event:" + desc.get(i));
                            rowTextView.setTextColor(Color.BLACK);

                            // add the textview to the linearlayout
                            rLayout.addView(rowTextView);

                        }

                    }

                    desc = null;
                    ServerDateSharedPrefernce serverDateSharedPrefernce = new ServerDateSharedPrefernce(mainActivity);
                    // The server date is re-read at tap time instead of reusing dateObj from
                    // onCreateView.
                    String[] dateArray = serverDateSharedPrefernce.getServerDate().split(" ");
                    try {
                        //selectedGridDate
                        date1 = sdf.parse(selectedGridDate);
                        //server date
                        date2 = sdf.parse(dateArray[5] + "-" + DateUtility.monthInInteger(dateArray[1]) + "-" + dateArray[2]);

                    /*
                     * We are now checking for server date with selected selectedGridDate date.*/
                        //here instead of current date we will take server date
                        Date today = DateUtility.getDateInFormat(dateArray[0] + " " + dateArray[1]
                                + " " + dateArray[2] + " 00:00:00 " + dateArray[4] + " " + dateArray[5]);

                        // today is the server date with its time set to 00:00:00. A day earlier
                        // than it is rejected, with the message chosen by trip type.
                        if (date1.before(today)) {
                            if (mainActivity.isOneWaySelected) {
                                AlertDialogUtil alertDialogUtil = new AlertDialogUtil(mainActivity,
                                        mainActivity.getResources().getString(R.string.CALENDER_INVALID_ONWARD_DATE),
                                        mainActivity.getResources().getString(R.string.CALENDER_HEADER),
                                        0);
                                alertDialogUtil.generateAlert();
                            } else {
                                AlertDialogUtil alertDialogUtil = new AlertDialogUtil(mainActivity,
                                        mainActivity.getResources().getString(R.string.CALENDER_INVALID_RETURN_DATE),
                                        mainActivity.getResources().getString(R.string.CALENDER_HEADER),
                                        0);
                                alertDialogUtil.generateAlert();
                            }

                        } else if (date1.after(getDateAfterOneYearFromToday(today))) {
                            // The upper bound is today plus one year. after() is strict, so the
                            // day exactly one year out is still accepted.
                            AlertDialogUtil alertDialogUtil = new AlertDialogUtil(mainActivity,
                                    mainActivity.getResources().getString(R.string.CALENDER_INVALID_DATE_AFTER_ONE_YEAR),
                                    mainActivity.getResources().getString(R.string.CALENDER_HEADER),
                                    0);
                            alertDialogUtil.generateAlert();
                        } else {
                            // Reached only for days inside the allowed range.
                            AppLogger.e("selectedGridDate : ", "" + selectedGridDate);
                            AppLogger.e("Saved date in holder : ", "" + date2);
                            AppLogger.e("Saved date in holder : ", "" + date1);
                        /*
                         * We are now checking whether user selected date is Departure/Return by checking flag.
                         * Based on flag, the selected date is stored and the planner is opened again.
                         */
                            if (mainActivity.isDepartureDateSelected) {
                                ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setDepDate(date1.toString());
                                // The new departure is stored as date1.toString(), the
                                // space-separated layout that setDepartureDate later splits. When
                                // the DateUtility check against the stored return date passes, the
                                // return date is moved to the new departure as well.
                                if (DateUtility.isReturnDateSmallerThenDepDate(date1.toString(), ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getReturnDate())) {
                                    ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setReturnDate(date1.toString());
                                }

                                // Recorded before the planner replaces this fragment.
                                ActivityMain.lastActiveFragment = 1;
                                ProjectUtil.replaceFragment(mainActivity, new FragmentPlanner(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);

                            } else {
                            /*
                             * We are come to know that date selection is for Returing date
                             */
                                if (DateUtility.isReturnDateGreaterThenDepDate(date1.toString(), ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).getDepDate())) {
                                    ((AirDataModel) AirDataHolder.getListHolder().getList().get(0)).setReturnDate(date1.toString());
                                    // The return date is stored and the planner opened only when
                                    // DateUtility accepts it against the departure date. Otherwise
                                    // an alert is shown and the calendar stays open.
                                    ActivityMain.lastActiveFragment = 1;
                                    ProjectUtil.replaceFragment(mainActivity, new FragmentPlanner(), R.id.frame_layout, EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                                } else {
                                    AlertDialogUtil alertDialogUtil = new AlertDialogUtil(mainActivity,
                                            mainActivity.getResources().getString(R.string.CALENDER_INVALID_RETURN_DATE),
                                            mainActivity.getResources().getString(R.string.CALENDER_HEADER),
                                            0);
                                    alertDialogUtil.generateAlert();
                                }
                            }
                        }
                    } catch (ParseException e) {
                        // A parse failure is logged and the tap then has no further effect.
                        Log.e("CalenderFragment", e.getMessage(), e);
                    }

                } catch (Exception e) {
                    // Any other failure, such as a cast error or a missing field in a malformed
                    // date string, is logged the same way and the tap is dropped.
                    Log.e("CalenderFragment", e.getMessage(), e);
                }
            }
        });
        return v;
    }

    /**
     * Set next month on calendar
     */
    protected void setNextMonth() {
        try {
            // In the last month of the year the grid wraps to the first month of the next year,
            // day 1. In any other month one month is added.
            if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
                month.set((month.get(GregorianCalendar.YEAR) + 1), month.getActualMinimum(GregorianCalendar.MONTH), 1);
            } else {
                month.add(GregorianCalendar.MONTH, 1);
            }
        } catch (Exception e) {
            AppLogger.e("setNextMonth ", e.getLocalizedMessage());
        }
    }

    /**
     * Set previous month on calendar
     */
    protected void setPreviousMonth() {
        try {
            // The lower limit comes from the device clock, not the server date.
            Calendar c = Calendar.getInstance();
            int currentYear = c.get(Calendar.YEAR);
            int currentMonth = c.get(Calendar.MONTH);

            //month contains calendar instance according to user selected date
            //so compare user selected month year with current and disable previous if same match
            if ((currentYear != month.get(GregorianCalendar.YEAR))
                    || (currentMonth != month.get(GregorianCalendar.MONTH))) {
                // Stepping back stops at the device's current month and year. Otherwise the first
                // month wraps to the last month of the previous year, day 1.
                if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
                    month.set((month.get(GregorianCalendar.YEAR) - 1), month.getActualMaximum(GregorianCalendar.MONTH), 1);
                } else {
                    month.add(GregorianCalendar.MONTH, -1);
                }
            }
        } catch (Exception e) {
            AppLogger.e("setPreviousMonth ", e.getLocalizedMessage());
        }
    }

    /**
     * Refresh Calendar onclick
     */
    public void refreshCalendar() {
        try {
            // The title is looked up through the activity's view tree, and the null check skips
            // updating it when the view is not found.
            TextView title = (TextView) mainActivity.findViewById(R.id.title);
            // The adapter is rebuilt from its month calendar and then notified, so this must
            // follow any setNextMonth or setPreviousMonth call.
            adapter.refreshDays();
            adapter.notifyDataSetChanged();
            handler.post(calendarUpdater);

            if (title != null)
                title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
        } catch (Exception e) {
            AppLogger.e("refreshCalendar ", e.getLocalizedMessage());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with ClassCastException if the host activity is not ActivityMain.
        mainActivity = (ActivityMain) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks this screen as the active one each time it resumes.
        ActivityMain.activeFragment = 3;
    }

    /**
     * Set server date on calendar view
     *
     * @param serverDate server date string split on spaces
     */
    @SuppressLint("SimpleDateFormat")
    public GregorianCalendar setServerToday(String serverDate) {
        // Only fields 1, 2 and 5 of the space-separated string are read: month name, day and year.
        String[] serverDateArray = serverDate.split(" ");
        Date date = null;
        try {
            // Only the month is taken from this parse. It is read back through cal and copied into
            // gregCal.
            date = new SimpleDateFormat("MMM")
                    .parse(serverDateArray[1]);
        } catch (ParseException e) {
            Log.e("CalenderFragment", e.getMessage(), e);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        GregorianCalendar gregCal = new GregorianCalendar();
        //Make the GregorianCalendar as strict as the Calendar class
        gregCal.setLenient(false);
        gregCal.set(Calendar.YEAR, Integer.parseInt(serverDateArray[5]));
        gregCal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        gregCal.set(Calendar.DATE, Integer.parseInt(serverDateArray[2]));
        return gregCal;
    }

    // Adds one calendar year in the default time zone. GregorianCalendar clamps the day, so a 29
    // February start gives 28 February of the next year.
    private Date getDateAfterOneYearFromToday(Date date) {
        Calendar cal = new GregorianCalendar();

//Setting the date to the given date
        cal.setTime(date);

//Add one year
        cal.add(Calendar.YEAR, 1);

//Date after adding the year to the given date
        return cal.getTime();
    }

    // Reads a Date.toString-style string: field 5 is the year, field 1 the month name and field 2
    // the day. The time of day stays at the current clock time because only year, month and date
    // are set.
    public GregorianCalendar setDepartureDate(String depDate) {
        String[] serverDateArray = depDate.split(" ");

        GregorianCalendar gregCal = new GregorianCalendar();
        //Make the GregorianCalendar as strict as the Calendar class
        gregCal.setLenient(false);
        // Non-lenient, so an out-of-range day throws once the fields are computed. A non-numeric
        // year or day field throws NumberFormatException here.
        gregCal.set(Calendar.YEAR, Integer.parseInt(serverDateArray[5]));
        gregCal.set(Calendar.MONTH, DateUtility.monthInInteger(serverDateArray[1]));
        gregCal.set(Calendar.DATE, Integer.parseInt(serverDateArray[2]));
        return gregCal;
    }
}
