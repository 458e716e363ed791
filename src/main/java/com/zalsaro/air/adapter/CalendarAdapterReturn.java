package com.zalsaro.air.adapter;

import android.content.Context;

import com.zalsaro.air.Dataholder.AirDataHolder;

import java.util.GregorianCalendar;

/**
 * The return calendar's month grid: as the departure one, with the stored return day marked.
 */
public class CalendarAdapterReturn extends CalendarAdapter {

    public CalendarAdapterReturn(Context context, GregorianCalendar month) {
        super(context, month);
    }

    @Override
    protected String markedDate() {
        return AirDataHolder.getListHolder().getList().get(0).getReturnDate();
    }
}
