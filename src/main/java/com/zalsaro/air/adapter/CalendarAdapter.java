package com.zalsaro.air.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.air.Dataholder.AirDataHolder;
import com.zalsaro.air.R;
import com.zalsaro.air.util.DateUtility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The departure calendar's month grid, whole weeks from Sunday. Each cell is a LinearLayout whose
 * TextView child 0 shows the day; the days of the neighbouring months that fill the first and last
 * week are INVISIBLE. The stored departure day is marked.
 */
public class CalendarAdapter extends BaseAdapter {

    /** One "yyyy-MM-dd" per cell of the grid shown last. */
    public static List<String> dayString = new ArrayList<>();

    private Context mContext;
    /** The month shown; the calendar screen moves it in place and then calls refreshDays. */
    private GregorianCalendar month;
    private View selectedView;

    public CalendarAdapter(Context context, GregorianCalendar month) {
        this.mContext = context;
        this.month = month;
        refreshDays();
    }

    /**
     * Rebuilds the cells for the month the calendar now holds.
     */
    public void refreshDays() {
        List<String> days = new ArrayList<>();
        GregorianCalendar day = (GregorianCalendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int leading = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int cells = (leading + day.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        day.add(Calendar.DAY_OF_MONTH, -leading);
        for (int i = 0; i < cells; i++) {
            days.add(String.format("%04d-%02d-%02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                    day.get(Calendar.DAY_OF_MONTH)));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        dayString = days;
        selectedView = null;
    }

    @Override
    public int getCount() {
        return dayString.size();
    }

    @Override
    public Object getItem(int position) {
        return dayString.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.calendar_item, parent, false);
        TextView dayView = (TextView) cell.getChildAt(0);
        String date = dayString.get(position);
        dayView.setText(String.valueOf(Integer.parseInt(date.substring(8))));
        if (Integer.parseInt(date.substring(5, 7)) != month.get(Calendar.MONTH) + 1) {
            dayView.setVisibility(View.INVISIBLE);
        } else if (date.equals(day(markedDate()))) {
            setSelected(cell);
        }
        return cell;
    }

    /**
     * Marks the cell, and unmarks the one marked before.
     */
    public View setSelected(View view) {
        if (selectedView != null) {
            selectedView.setBackgroundColor(Color.TRANSPARENT);
            ((TextView) ((LinearLayout) selectedView).getChildAt(0)).setTextColor(Color.BLACK);
        }
        view.setBackgroundResource(R.drawable.button_round_shape_both_corner_blue_bg);
        ((TextView) ((LinearLayout) view).getChildAt(0)).setTextColor(Color.WHITE);
        selectedView = view;
        return view;
    }

    /**
     * The date to mark, in the data holder's layout.
     */
    protected String markedDate() {
        return AirDataHolder.getListHolder().getList().get(0).getDepDate();
    }

    /**
     * A date in Date.toString() layout as "yyyy-MM-dd", read from its own fields.
     */
    private static String day(String date) {
        if (date == null) {
            return "";
        }
        String[] parts = date.split(" ");
        return String.format("%s-%02d-%s", parts[5], DateUtility.monthInInteger(parts[1]) + 1, parts[2]);
    }
}
