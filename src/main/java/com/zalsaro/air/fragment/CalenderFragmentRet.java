/*
 * Shows a month grid for picking a departure or return date, checks the tapped day against the
 * server's current date, then writes it into the first entry of AirDataHolder and swaps in
 * FragmentPlanner. onCreateView picks the first month to show: the server date from
 * ServerDateSharedPrefernce for one-way trips, otherwise the held departure date. It then hands
 * that calendar to a CalendarAdapterReturn. The previous/next buttons and taps on spill-over cells
 * move `month` and call refreshCalendar. onAttach must run before onCreateView, because
 * mainActivity is used there.
 */
package com.zalsaro.air.fragment;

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
import com.zalsaro.air.adapter.CalendarAdapterReturn;
import com.zalsaro.air.header.AirHeader;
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

public class CalenderFragmentRet extends Fragment {

	/**
	 * `month` is the month currently shown; the navigation methods change it in place and the
	 * title is formatted from it.
	 */
	private GregorianCalendar month, itemmonth;// calendar instances.

	private CalendarAdapterReturn adapter;// adapter instance
	private Handler handler;// for grabbing some event values for showing the dot
							// marker.
	public ArrayList<String> items; // container to store calendar items which
									// needs showing the event marker

	private ActivityMain mainActivity;
	/**
	 * Parallel static lists shared by every instance: startDates[i] is a "yyyy-MM-dd" day,
	 * compared as a string with the tapped cell, and nameOfEvent[i] is the label listed for it.
	 */
	public static ArrayList<String> nameOfEvent = new ArrayList<String>();
	public static ArrayList<String> startDates = new ArrayList<String>();
	ArrayList<String> date;
	ArrayList<String> desc;
	ImageView cancelbtn;
	LinearLayout rLayout;
	String selectedGridDate;
	int IS_TRAIN_LIST_INTENT = 0;
	String[] dateObj;
	SimpleDateFormat sdf;
	Date date1, date2;

	public CalenderFragmentRet() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		View view = inflater.inflate(R.layout.calendar, null);

		// Header Initialisation

		AirHeader.showRecentSearchIcon(false);

		String Text = "Select Date";
		AirHeader.showHeaderText(mainActivity, true, Text);

		AirHeader.showDrawerToggleAndToolbar(false, false);

		rLayout = (LinearLayout) view.findViewById(R.id.text);

		month = null;
		Calendar c = Calendar.getInstance();
		c.clear();
		// The shown calendar uses the GMT+05:30 zone and US locale, whatever the device's settings
		// are.
		month = (GregorianCalendar) GregorianCalendar.getInstance(TimeZone.getTimeZone("GMT+05:30"), Locale.US);

		String serverDate = new ServerDateSharedPrefernce(mainActivity).getServerDate();

		// Split on spaces, the server date gives the month name at [1], the day at [2], the zone
		// at [4] and the year at [5]. This is the layout of Date.toString.
		dateObj = serverDate.split(" ");

		if (mainActivity.isOneWaySelected) {

			month.set(Integer.parseInt(dateObj[5]), DateUtility.monthInInteger(dateObj[1]),
					Integer.parseInt(dateObj[2]));
		} else {
			// A round trip opens on the month of the already chosen departure, which is stored in
			// the same space-separated layout.
			month = setDepartureDate(AirDataHolder.getListHolder().getList().get(0).getDepDate());
		}

		itemmonth = (GregorianCalendar) month.clone();

		sdf = new SimpleDateFormat("yyyy-MM-dd");

		items = new ArrayList<String>();

		adapter = new CalendarAdapterReturn(mainActivity, month);

		GridView gridview = (GridView) view.findViewById(R.id.gridview);
		gridview.setAdapter(adapter);
		handler = new Handler();
		// Posting calendarUpdater clears `items` on the main thread once the current work is done.
		handler.post(calendarUpdater);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));

		RelativeLayout previous = (RelativeLayout) view.findViewById(R.id.previous);

		previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setPreviousMonth();
				refreshCalendar();
			}
		});

		RelativeLayout next = (RelativeLayout) view.findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setNextMonth();
				refreshCalendar();

			}
		});

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				try {

					// The first child of a cell's layout is its day TextView. Padding cells keep
					// it INVISIBLE, so taps on them are ignored.
					final TextView date_tv = (TextView) ((LinearLayout) parent.getChildAt(position)).getChildAt(0);

					if (date_tv.getVisibility() == View.INVISIBLE) {
						return;
					}

					if (rLayout.getChildCount() > 0) {
						rLayout.removeAllViews();
					}
					desc = new ArrayList<String>();
					date = new ArrayList<String>();
					((CalendarAdapterReturn) parent.getAdapter()).setSelected(view);

					selectedGridDate = CalendarAdapterReturn.dayString.get(position);
					String[] separatedTime = selectedGridDate.split("-");
					// For a day string ending in "02", the leading zeros are stripped to "2" and
					// then parsed to 2.
					String gridvalueString = separatedTime[2].replaceFirst("^0*", "");// taking last part of date. ie; 2 from 2012-12-02
					int gridvalue = Integer.parseInt(gridvalueString);
					// A day above 10 in the first row must be the tail of the previous month (for
					// example 29 at position 3). A day below 7 past position 28 must be the start
					// of the next month (for example 3 at position 35). The grid moves to that
					// month first.
					if ((gridvalue > 10) && (position < 8)) {
						setPreviousMonth();
						refreshCalendar();
					} else if ((gridvalue < 7) && (position > 28)) {
						setNextMonth();
						refreshCalendar();
					}
					((CalendarAdapterReturn) parent.getAdapter()).setSelected(view);

					// Collects the name of each event whose start date matches the tapped day;
					// with duplicates, each one gets its own row.
					for (int i = 0; i < startDates.size(); i++) {
						if (startDates.get(i).equals(selectedGridDate)) {
							desc.add(nameOfEvent.get(i));
						}
					}

					if (desc.size() > 0) {

						for (int i = 0; i < desc.size(); i++) {
							TextView rowTextView = new TextView(mainActivity);

							rowTextView.setText("Event:" + desc.get(i));
							rowTextView.setTextColor(Color.BLACK);

							rLayout.addView(rowTextView);

						}

					}
					desc = null;

					String serverDate = new ServerDateSharedPrefernce(mainActivity).getServerDate();

					String[] serverDateObj = serverDate.split(" ");

					try {
						// Parsed by sdf, so the tapped day is midnight in the device's default
						// zone.
						date1 = sdf.parse(selectedGridDate);

						date2 = sdf.parse(serverDateObj[5] + "-" + DateUtility.monthInInteger(serverDateObj[1]) + "-"
								+ serverDateObj[2]);

						// The server time of day is replaced with 00:00:00, so the lower bound is
						// the start of the server's current day rather than the current moment.
						Date serverDate1 = DateUtility.getDateInFormat(serverDateObj[0] + " " + serverDateObj[1] + " "
								+ serverDateObj[2] + " 00:00:00 " + serverDateObj[4] + " " + serverDateObj[5]);

						// Days before the server's current day are rejected, with a message that
						// depends on whether a one-way or a return date was being picked.
						if (date1.before(serverDate1)) {
							if (mainActivity.isOneWaySelected) {
								new AlertDialogUtil(mainActivity,
										mainActivity.getResources().getString(R.string.CALENDER_INVALID_ONWARD_DATE),
										mainActivity.getResources().getString(R.string.CALENDER_HEADER), 0).generateAlert();
							} else {
								new AlertDialogUtil(mainActivity,
										mainActivity.getResources().getString(R.string.CALENDER_INVALID_RETURN_DATE),
										mainActivity.getResources().getString(R.string.CALENDER_HEADER), 0).generateAlert();
							}

						} else if (date1.after(getDateAfterOneYearFromToday(serverDate1))) {
							// Reached when the day is later than 365 days after the server's
							// midnight. That limit comes from getDateAfterOneYearFromToday.
							new AlertDialogUtil(mainActivity, mainActivity.getResources()
									.getString(R.string.CALENDER_INVALID_DATE_AFTER_ONE_YEAR),
									mainActivity.getResources().getString(R.string.CALENDER_HEADER), 0).generateAlert();
						} else {
							AppLogger.e("selectedGridDate : ", "" + selectedGridDate);
							AppLogger.e("Saved date in holder : ", "" + date2);
							AppLogger.e("Saved date in holder : ", "" + date1);

							boolean isReturnDateValid = false;

							// Picking a departure stores it, then calls
							// isReturnDateSmallerThenDepDate with the new departure and the held
							// return date. When that returns true, the return date is set to the
							// same day.
							if (mainActivity.isDepartureDateSelected) {


								// The stored value is Date.toString output, which is the layout
								// setDepartureDate splits back apart when the calendar is opened
								// again.
								AirDataHolder.getListHolder().getList().get(0).setDepDate(date1.toString());

								isReturnDateValid = DateUtility.isReturnDateSmallerThenDepDate(date1.toString(), AirDataHolder.getListHolder().getList()
										.get(0).getReturnDate());

								if (isReturnDateValid) {
									AirDataHolder.getListHolder().getList().get(0).setReturnDate(date1.toString());
								}

								// lastActiveFragment is set before the planner replaces this
								// fragment.
								mainActivity.lastActiveFragment = 1;
								ProjectUtil.replaceFragment(mainActivity, new FragmentPlanner(), R.id.frame_layout,
										EnumAnimation.NEITHER_LEFT_NOR_RIGHT);

							} else {

								// A return date is saved and the planner opened only when
								// isReturnDateGreaterThenDepDate accepts it against the held
								// departure. Otherwise an alert is shown and the calendar stays
								// open.
								isReturnDateValid = DateUtility.isReturnDateGreaterThenDepDate(date1.toString(),AirDataHolder.getListHolder().getList().get(0).getDepDate());

								if(isReturnDateValid)
								{
									AirDataHolder.getListHolder().getList().get(0).setReturnDate(date1.toString());
									mainActivity.lastActiveFragment = 1;
									ProjectUtil.replaceFragment(mainActivity, new FragmentPlanner(), R.id.frame_layout,
											EnumAnimation.NEITHER_LEFT_NOR_RIGHT);
								}
								else
								{
									new AlertDialogUtil(mainActivity,
											mainActivity.getResources().getString(R.string.CALENDER_INVALID_RETURN_DATE),
											mainActivity.getResources().getString(R.string.CALENDER_HEADER), 0).generateAlert();   
								}
							}

						}

					} catch (ParseException e) {
						// A date that fails to parse is logged, and the tap changes nothing more.
						Log.e("CalenderFragmentRet",e.getMessage(),e);
					}

				} catch (Exception e) {
					// Any other failure in handling a tap, such as a short split array or a null
					// view, is logged here, so the grid stays usable.
					Log.e("CalenderFragmentRet",e.getMessage(),e);
				}
			}
		});

		return view;
	}

	protected void setNextMonth() {
		try {
			// In the last month of the year, the calendar jumps to day 1 of the first month of the
			// next year; otherwise it moves forward one month.
			if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
				month.set((month.get(GregorianCalendar.YEAR) + 1), month.getActualMinimum(GregorianCalendar.MONTH), 1);
			} else {
				month.add(GregorianCalendar.MONTH, 1);
			}
		} catch (Exception e) {
			AppLogger.e("setNextMonth ", e.getLocalizedMessage());
		}
	}

	protected void setPreviousMonth() {
		try {
			// The lower limit is the device clock's current month, not the server date. When
			// `month` is already that month, nothing changes.
			Calendar today = Calendar.getInstance();
			int currentYear = today.get(Calendar.YEAR);
			int currentMonth = today.get(Calendar.MONTH);

			if ((currentYear == month.get(GregorianCalendar.YEAR))
					&& (currentMonth == month.get(GregorianCalendar.MONTH))) {

			} else {
				if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
					// From the first month of the year, the calendar goes to day 1 of the last
					// month of the year before.
					month.set((month.get(GregorianCalendar.YEAR) - 1), month.getActualMaximum(GregorianCalendar.MONTH),
							1);
				} else {
					month.add(GregorianCalendar.MONTH, -1);
				}
			}
		} catch (Exception e) {
			AppLogger.e("setPreviousMonth ", e.getLocalizedMessage());
		}
	}

	public void refreshCalendar() {
		try {
			// The title is looked up through the activity because the fragment keeps no reference
			// to its own view. If it is not found, the title is simply not updated.
			TextView title = (TextView) mainActivity.findViewById(R.id.title);

			// The adapter's refreshDays and notifyDataSetChanged run before the title is set.
			// Callers change `month` before calling this method.
			adapter.refreshDays();
			adapter.notifyDataSetChanged();
			handler.post(calendarUpdater); // clears the calendar items

			if (title != null) {
				title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
			}
		} catch (Exception e) {
			AppLogger.e("refreshCalendar ", e.getLocalizedMessage());
		}
	}

	public Runnable calendarUpdater = new Runnable() {
		@Override
		public void run() {

			items.clear();

		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws a ClassCastException if the host activity is not an ActivityMain.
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
		// Sets the shared activeFragment marker to 3 each time this screen resumes.
		ActivityMain.activeFragment = 3;
	}

	/**
	 * Builds a calendar from a date string in the same space-separated layout. The month name is
	 * parsed with the default locale's "MMM" pattern and then copied into a non-lenient
	 * GregorianCalendar. Fields that are not set keep the current time of day.
	 */
	public GregorianCalendar setServerToday(String serverDate) {

		String[] dateObj = serverDate.split(" ");

		Date date = null;
		try {
			date = new SimpleDateFormat("MMM").parse(dateObj[1]);
		} catch (ParseException e1) {
			Log.e("CalenderFragmentRet",e1.getMessage(),e1);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		GregorianCalendar cal1 = new GregorianCalendar();
		cal1.setLenient(false);
		cal1.set(GregorianCalendar.YEAR, Integer.parseInt(dateObj[5]));
		cal1.set(GregorianCalendar.MONTH, cal.get(Calendar.MONTH));
		cal1.set(GregorianCalendar.DATE, Integer.parseInt(dateObj[2]));
		return cal1;
	}

	/**
	 * Adds exactly 365 days, not one calendar year. Across a 29 February, the limit lands one day
	 * before the same date in the next year.
	 */
	private Date getDateAfterOneYearFromToday(Date todaysDate) {

		Calendar cal = new GregorianCalendar();
		cal.setTime(todaysDate);
		cal.add(Calendar.DATE, 365);
		return cal.getTime();
	}

	/**
	 * Reads the year, month name and day from a Date.toString-style string. Because the calendar
	 * is non-lenient, an out-of-range day surfaces as an exception on a later field read, not as a
	 * rolled-over date.
	 */
	public GregorianCalendar setDepartureDate(String depDate) {

		String[] dateObj = depDate.split(" ");

		GregorianCalendar cal1 = new GregorianCalendar();
		cal1.setLenient(false);
		cal1.set(GregorianCalendar.YEAR, Integer.parseInt(dateObj[5]));
		cal1.set(GregorianCalendar.MONTH, DateUtility.monthInInteger(dateObj[1]));
		cal1.set(GregorianCalendar.DATE, Integer.parseInt(dateObj[2]));
		return cal1;
	}

}
