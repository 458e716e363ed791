package com.zalsaro.tourism.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.fragment.BookingFragment;
import com.zalsaro.tourism.fragment.CalendarDialog;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * One row per tour month ("March 2025"), holding a cell for each tour day of that month, seven
 * to a line. Tapping a day makes it the tour date, closes the calendar and asks for the fare.
 */
public class MonthYearDataAdapter extends RecyclerView.Adapter<MonthYearDataAdapter.DataObjectHolder> {
    private static final int DAYS_PER_LINE = 7;
    private LinkedHashMap<String, ArrayList<String>> mDataset;
    private ArrayList<String> monthYears;
    Context applicationContext;
    private CalendarDialog calendarDialog;
    private BookingFragment bookingFragment;

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtMonthYear;
        LinearLayout layDays;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtMonthYear = (TextView) itemView.findViewById(R.id.TXT_MONTH_YEAR);
            layDays = (LinearLayout) itemView.findViewById(R.id.LAY_DAYS);
        }
    }

    public MonthYearDataAdapter(CalendarDialog calendarDialog, Context applicationContext,
                                BookingFragment bookingFragment, LinkedHashMap<String, ArrayList<String>> myDataset) {
        this.calendarDialog = calendarDialog;
        this.applicationContext = applicationContext;
        this.bookingFragment = bookingFragment;
        this.mDataset = myDataset;
        // The map keeps the order of the package's dates, so the months show in that order.
        this.monthYears = new ArrayList<>(myDataset.keySet());
    }

    @Override
    public MonthYearDataAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.month_year_list_item, parent, false);
        MonthYearDataAdapter.DataObjectHolder dataObjectHolder = new MonthYearDataAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(MonthYearDataAdapter.DataObjectHolder holder, int position) {
        final String monthYear = monthYears.get(position);
        ArrayList<String> days = mDataset.get(monthYear);
        holder.txtMonthYear.setText(monthYear);
        // The holder may have shown another month before, so its day lines are rebuilt.
        holder.layDays.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(applicationContext);
        LinearLayout dayLine = null;
        for (int i = 0; i < days.size(); i++) {
            if (i % DAYS_PER_LINE == 0) {
                dayLine = new LinearLayout(applicationContext);
                dayLine.setOrientation(LinearLayout.HORIZONTAL);
                // A short last line keeps the cell width of the full lines.
                dayLine.setWeightSum(DAYS_PER_LINE);
                holder.layDays.addView(dayLine, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            final String day = days.get(i);
            View dayCell = inflater.inflate(R.layout.month_day_item, dayLine, false);
            TextView txtDay = (TextView) dayCell.findViewById(R.id.TXT_DAY);
            txtDay.setText(day);
            dayCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bookingFragment.userPrefrence.setTourDate(getTourDate(monthYear, day));
                    calendarDialog.dismiss();
                    // fareServiceCall also shows the new date on the booking form.
                    bookingFragment.fareServiceCall();
                }
            });
            dayLine.addView(dayCell);
        }
    }

    /**
     * Turns a month key and a day back into the month/day/year form the package dates come in,
     * so "March 2025" and "15" give "3/15/2025". The key's month name is looked up in the same
     * default-locale month names the booking-detail parser made it from.
     */
    private String getTourDate(String monthYear, String day) {
        String monthName = monthYear.substring(0, monthYear.lastIndexOf(" "));
        String year = monthYear.substring(monthYear.lastIndexOf(" ") + 1);
        int month = Arrays.asList(new DateFormatSymbols().getMonths()).indexOf(monthName) + 1;
        return month + "/" + day + "/" + year;
    }

    @Override
    public int getItemCount() {
        return monthYears.size();
    }
}
