/*
 * Shows the segments of a booked ticket as list rows, one per ModelRoutListItem, with the
 * passenger list attached under the last segment only. getView recycles rows through a MyHolder
 * tag. It asks each model to derive its date-only and time-only fields from its raw departure and
 * arrival values, then reads those fields back into the row. Rows after the first show a
 * change-of-flight line naming that segment's departure airport. A static helper sizes a ListView
 * to the summed height of its rows.
 */
package com.zalsaro.air.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.model.route_list.ModelRoutListItem;
import com.zalsaro.air.util.ListViewInsideScrollView;
import com.zalsaro.air.util.Pref;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterReadyToCancelTicket extends BaseAdapter {

    Context mContext;
    /**
     * Public field; its last entry is the segment whose passengers are listed.
     */
    public ArrayList<ModelRoutListItem> routeList;

    public AdapterReadyToCancelTicket(Context context, ArrayList<ModelRoutListItem> routeList) {
        this.mContext = context;
        this.routeList = routeList;
    }

    public int getCount() {
        return routeList.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHolder myHolder;
        if (view == null) {
            // Inflated with a null parent, so the layout parameters of the XML root are not
            // resolved against the list.
            view = ((LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_ticket_segment, null);
            myHolder = new MyHolder(view);
            view.setTag(myHolder);
        } else {
            myHolder = (MyHolder) view.getTag();
        }
        // The icon loads through the static ActivityMain.context rather than mContext, from the
        // "flightIconPath" preference plus the carrier code and ".png".
        Picasso.with(ActivityMain.context)
                .load(Pref.getString(ActivityMain.context, "flightIconPath") + routeList.get(i).getCarrear() + ".png")
                .into(myHolder.flightIcon);
        myHolder.flightFromAirCode.setText(routeList.get(i).getFlightCode());
        // Each bind writes the four derived fields on the model from the raw arrival and departure
        // values before reading them back. The texts set below therefore depend on these setters
        // having run first.
        routeList.get(i).setArrivalDateOnlyAnd(routeList.get(i).getArrivalTimeAnd());
        routeList.get(i).setArrivalTimeOnlyAnd(routeList.get(i).getArrivalTimeAnd());
        routeList.get(i).setDepartureDateOnlyAnd(routeList.get(i).getDepartureTimeAnd());
        routeList.get(i).setDepartureTimeOnlyAnd(routeList.get(i).getDepartureTimeAnd());
        myHolder.flightDepartTime.setText(routeList.get(i).getDepartureTimeOnlyAnd());
        myHolder.flightStartDate.setText(routeList.get(i).getDepartureDateOnlyAnd());
        myHolder.flightEndDate.setText(routeList.get(i).getArrivalDateOnlyAnd());
        myHolder.flightArriveTime.setText(routeList.get(i).getArrivalTimeOnlyAnd());
        myHolder.flightDuration.setText(routeList.get(i).getTravelDuration());
        myHolder.flightDepartFromCode.setText(routeList.get(i).getFromAirportCode());
        myHolder.flightArriveToCode.setText(routeList.get(i).getToAirportCode());

        // Without a terminal the newline is still appended, so the airport name is followed by a
        // line break either way.
        if (routeList.get(i).getToAirportTerminal() != null) {
            myHolder.flightArriveCity.setText(routeList.get(i).getToAirportName() + "\n" + routeList.get(i).getToAirportTerminal());
        } else {
            myHolder.flightArriveCity.setText(routeList.get(i).getToAirportName() + "\n");
        }
        if (routeList.get(i).getFromAirportTerminal() != null) {
            myHolder.flightDepartCity.setText(routeList.get(i).getFromAirportName() + "\n" + routeList.get(i).getFromAirportTerminal());
        } else {
            myHolder.flightDepartCity.setText(routeList.get(i).getFromAirportName() + "\n");
        }

        // The first segment has nothing to change from, so its layover block is hidden. Every
        // later row names its own departure airport, so a second segment leaving airport B reads
        // "Change Flight at B".
        if (i == 0) {
            myHolder.layoverTime.setVisibility(View.GONE);
            myHolder.layLayover.setVisibility(View.GONE);
        } else {
            myHolder.layoverTime.setVisibility(View.VISIBLE);
            myHolder.layLayover.setVisibility(View.VISIBLE);
            if (routeList.get(i).getFromAirportName() != null) {
                myHolder.layoverTime.setText("Change Flight at " + routeList.get(i).getFromAirportName());
            } else {
                myHolder.layoverTime.setText("Change Flight");
            }
        }

        // Only the last row shows the passenger list and its separators. It gets a new
        // AdapterReadyToCancelPassengerList built from that segment's passengers and the whole
        // route list.
        if (i == routeList.size() - 1) {
            myHolder.tvlList.setVisibility(View.VISIBLE);
            myHolder.v1.setVisibility(View.VISIBLE);
            myHolder.v2.setVisibility(View.VISIBLE);
            myHolder.passengerList.setVisibility(View.VISIBLE);
            myHolder.passengerList.setAdapter(new AdapterReadyToCancelPassengerList(mContext, routeList.get(i).getPassengersList(), routeList));
            ListViewInsideScrollView.open(myHolder.passengerList);

        } else {
            myHolder.tvlList.setVisibility(View.GONE);
            myHolder.v1.setVisibility(View.GONE);
            myHolder.v2.setVisibility(View.GONE);
            myHolder.passengerList.setVisibility(View.GONE);
            // Clearing the adapter stops a recycled last row from still listing passengers when it
            // is reused for an earlier segment.
            myHolder.passengerList.setAdapter(null);
        }

        return view;
    }

    class MyHolder {
        ImageView flightIcon;
        TextView flightFromAirCode;
        TextView flightStartDate;
        TextView flightEndDate;
        TextView flightDuration;
        TextView flightDepartFromCode;
        TextView flightDepartTime;
        TextView flightDepartCity;
        TextView flightArriveToCode;
        TextView flightArriveTime;
        TextView flightArriveCity;
        TextView layoverTime;
        LinearLayout layLayover;
        ListView passengerList;
        TextView tvlList;
        View v1, v2;

        public MyHolder(View view) {

            this.flightIcon = (ImageView) view.findViewById(R.id.FLIGHT_IMAGE);
            this.flightFromAirCode = (TextView) view.findViewById(R.id.FLIGHT_NUMBER);
            this.flightStartDate = (TextView) view.findViewById(R.id.TXT_FLIGHT_START_DATE);
            this.flightEndDate = (TextView) view.findViewById(R.id.TXT_END_FLIGHT_END_DATE);
            this.flightDuration = (TextView) view.findViewById(R.id.FLIGHT_DURATION);
            this.flightDepartFromCode = (TextView) view.findViewById(R.id.TXT_START_STN_CODE);
            this.flightDepartTime = (TextView) view.findViewById(R.id.TXT_FROM_STN_FLIGHT_TIME);
            this.flightDepartCity = (TextView) view.findViewById(R.id.TXT_START_STN_CITY_NAME);
            this.flightArriveToCode = (TextView) view.findViewById(R.id.TXT_END_STN_CODE);
            this.flightArriveTime = (TextView) view.findViewById(R.id.TXT_END_STN_FLIGHT_TIME);
            this.flightArriveCity = (TextView) view.findViewById(R.id.TXT_END_STN_CITY_NAME);
            this.layoverTime = (TextView) view.findViewById(R.id.LAYOVER_TIME);
            this.layLayover = view.findViewById(R.id.LAYOVER_LAYOUT);
            this.passengerList = (ListView) view.findViewById(R.id.passengerList);
            this.tvlList = view.findViewById(R.id.tvlList);
            this.v1 = view.findViewById(R.id.v1);
            this.v2 = view.findViewById(R.id.v2);
        }
    }

    /**
     * Sums the measured heights of every row the adapter builds, adds a divider between each pair,
     * and sets the total as the ListView's height. For example, three rows of 100 px with 2 px
     * dividers give 300 + 2 * 2 = 304. The method returns without change when the list has no
     * adapter.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int childCount = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            listItem.measure(0, 0);
            childCount += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = childCount + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
