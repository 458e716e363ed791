/*
 * Renders the segments of a one-way flight route as list rows: carrier icon, flight code,
 * departure and arrival times, dates, airports, halts or layovers, and a no-free-meal label.
 * getView recycles rows through the MyHolder stored as the view tag. Before reading them, it
 * writes derived date-only and time-only values back into each ModelRoutListItem, so binding a row
 * changes the shared routeList entries. The icon URL is built from a path saved in Pref and the
 * segment's carrier code.
 */
package com.zalsaro.air.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.model.route_list.ModelRoutListItem;
import com.zalsaro.air.util.Pref;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TicketOneWayAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Public, and read by getCount and getView; getItem returns null, so callers reach a segment
     * through this list.
     */
    public ArrayList<ModelRoutListItem> routeList;

    public TicketOneWayAdapter(Context context, ArrayList<ModelRoutListItem> routeList) {

        this.mContext = context;
        this.routeList = routeList;
    }

    @Override
    public int getCount() {
        return routeList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_ticket_segment, null);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }

        // The icon URL is the saved "flightIconPath" prefix plus the carrier code plus ".png", so
        // carrier "6E" loads the prefix followed by "6E.png". The Picasso context and the Pref
        // read both use the static ActivityMain.context, not mContext.
        Picasso.with(ActivityMain.context)
                .load(Pref.getString(ActivityMain.context, "flightIconPath")+routeList.get(position).getCarrear()+".png")
                .into(holder.flightIcon);
        holder.flightFromAirCode.setText(routeList.get(position).getFlightCode());

        // These setters fill the date-only and time-only fields from the full arrival and
        // departure values on the model item itself. They must run before the getters below, which
        // read those derived fields.
        routeList.get(position).setArrivalDateOnlyAnd(routeList.get(position).getArrivalTimeAnd());
        routeList.get(position).setArrivalTimeOnlyAnd(routeList.get(position).getArrivalTimeAnd());

        routeList.get(position).setDepartureDateOnlyAnd(routeList.get(position).getDepartureTimeAnd());
        routeList.get(position).setDepartureTimeOnlyAnd(routeList.get(position).getDepartureTimeAnd());


        holder.flightDepartTime.setText(routeList.get(position).getDepartureTimeOnlyAnd());

        holder.flightStartDate.setText(routeList.get(position).getDepartureDateOnlyAnd());
        holder.flightEndDate.setText(routeList.get(position).getArrivalDateOnlyAnd());

        holder.flightArriveTime.setText(routeList.get(position).getArrivalTimeOnlyAnd());
        holder.flightDuration.setText(routeList.get(position).getTravelDuration());
        holder.flightDepartFromCode.setText(routeList.get(position).getFromAirportCode());
        holder.flightArriveToCode.setText(routeList.get(position).getToAirportCode());


        // The no-free-meal label is shown only when the provider is "GDS" in any letter case and
        // the segment has no free meal; the same rule is applied again after the halt and layover
        // blocks.
        if (routeList.get(position).getServiceProvider().equalsIgnoreCase("GDS")) {
            // checking for free meal for GDS
            if (!routeList.get(position).isFreeMeal()) {
                holder.tv_no_free_meel.setVisibility(View.VISIBLE);
            } else {
                holder.tv_no_free_meel.setVisibility(View.GONE);
            }
        }else {
            holder.tv_no_free_meel.setVisibility(View.GONE);
        }


        // A non-null terminal goes on a second line under the airport name; a null terminal keeps
        // the newline with nothing after it.
        if (routeList.get(position).getToAirportTerminal() != null) {
            holder.flightArriveCity.setText(routeList.get(position).getToAirportName() + "\n" + routeList.get(position).getToAirportTerminal());
        } else {
            holder.flightArriveCity.setText(routeList.get(position).getToAirportName() + "\n");
        }

        if (routeList.get(position).getFromAirportTerminal() != null) {
            holder.flightDepartCity.setText(routeList.get(position).getFromAirportName() + "\n" + routeList.get(position).getFromAirportTerminal());
        } else {
            holder.flightDepartCity.setText(routeList.get(position).getFromAirportName() + "\n");
        }

        // A halt takes precedence over a layover. "|" separators become line breaks, so "A|B" is
        // shown as two lines.
        if (!TextUtils.isEmpty(routeList.get(position).getHalt()) && routeList.get(position).getHalt() != null) {
            String halt = routeList.get(position).getHalt();
            String replace = halt.replace("|", "\n");

            // The match is case-sensitive on "Halt" or "Layover". Text that contains either word
            // goes to the halt row and hides the layover views; any other text, such as a bare
            // duration, goes to the layover time.
            if (replace.contains("Halt") || replace.contains("Layover")) {
                holder.layoverTime.setVisibility(View.GONE);
                holder.relativelay1.setVisibility(View.GONE);
                holder.layLayover.setVisibility(View.GONE);

                holder.relativehalt.setVisibility(View.VISIBLE);
                holder.tv_halt.setVisibility(View.VISIBLE);
                holder.tv_halt.setText(replace);
            } else {
                holder.relativehalt.setVisibility(View.GONE);
                holder.tv_halt.setVisibility(View.GONE);

                holder.layoverTime.setVisibility(View.VISIBLE);
                holder.relativelay1.setVisibility(View.VISIBLE);
                holder.layLayover.setVisibility(View.VISIBLE);
                holder.layoverTime.setText(replace);
            }

        } else if (!TextUtils.isEmpty(routeList.get(position).getLayover()) && routeList.get(position).getLayover() != null) {
            String layover = routeList.get(position).getLayover();
            String replace = layover.replace("|", "\n");
            if (replace.contains("Halt") || replace.contains("Layover")) {
                holder.layoverTime.setVisibility(View.GONE);
                holder.relativelay1.setVisibility(View.GONE);
                holder.layLayover.setVisibility(View.GONE);

                holder.relativehalt.setVisibility(View.VISIBLE);
                holder.tv_halt.setVisibility(View.VISIBLE);
                holder.tv_halt.setText(replace);
            } else {
                holder.relativehalt.setVisibility(View.GONE);
                holder.tv_halt.setVisibility(View.GONE);

                holder.layoverTime.setVisibility(View.VISIBLE);
                holder.relativelay1.setVisibility(View.VISIBLE);
                holder.layLayover.setVisibility(View.VISIBLE);
                holder.layoverTime.setText(replace);
            }

        }  else {
            holder.relativehalt.setVisibility(View.GONE);
            holder.tv_halt.setVisibility(View.GONE);
            holder.relativelay1.setVisibility(View.GONE);
            holder.layoverTime.setVisibility(View.GONE);
            holder.layLayover.setVisibility(View.VISIBLE);
        }

        // This check runs after the GDS block and shows the no-free-meal label only for GDS
        // segments.
        if (!routeList.get(position).isFreeMeal() && routeList.get(position).getServiceProvider().equalsIgnoreCase("GDS")) {
            holder.tv_no_free_meel.setVisibility(View.VISIBLE);
        } else {
            holder.tv_no_free_meel.setVisibility(View.GONE);
        }




        return convertView;
    }

    /**
     * Holds the row's views, found once per inflated row; the explicit casts and the uncast
     * lookups both give the same view references.
     */
    class MyHolder {
        ImageView flightIcon;
        TextView flightFromAirCode, flightStartDate, flightEndDate, flightDuration, flightDepartFromCode, flightDepartTime,
                flightDepartCity, flightArriveToCode, flightArriveTime, flightArriveCity, tv_halt,tv_no_free_meel;
        LinearLayout layLayover;
        TextView layoverTime;
        ListView passengerList;
        RelativeLayout relativelay1, relativehalt;

        public MyHolder(View row) {
            flightIcon = (ImageView) row.findViewById(R.id.FLIGHT_IMAGE);
            flightFromAirCode = (TextView) row.findViewById(R.id.FLIGHT_NUMBER);
            relativelay1 = (RelativeLayout) row.findViewById(R.id.relativeLAy1);
            relativehalt = (RelativeLayout) row.findViewById(R.id.relativeLAyhalt);
            tv_halt = (TextView) row.findViewById(R.id.tv_halt_TIME);
            flightStartDate = (TextView) row.findViewById(R.id.TXT_FLIGHT_START_DATE);
            flightEndDate = (TextView) row.findViewById(R.id.TXT_END_FLIGHT_END_DATE);
            tv_no_free_meel=row.findViewById(R.id.tv_no_free_meel);
            flightDuration = (TextView) row.findViewById(R.id.FLIGHT_DURATION);
            flightDepartFromCode = (TextView) row.findViewById(R.id.TXT_START_STN_CODE);
            flightDepartTime = (TextView) row.findViewById(R.id.TXT_FROM_STN_FLIGHT_TIME);
            flightDepartCity = (TextView) row.findViewById(R.id.TXT_START_STN_CITY_NAME);
            flightArriveToCode = (TextView) row.findViewById(R.id.TXT_END_STN_CODE);
            flightArriveTime = (TextView) row.findViewById(R.id.TXT_END_STN_FLIGHT_TIME);
            flightArriveCity = (TextView) row.findViewById(R.id.TXT_END_STN_CITY_NAME);
            layoverTime = row.findViewById(R.id.LAYOVER_TIME);
            layLayover = row.findViewById(R.id.LAYOVER_LAYOUT);
            passengerList = row.findViewById(R.id.passengerList);
        }
    }
}
