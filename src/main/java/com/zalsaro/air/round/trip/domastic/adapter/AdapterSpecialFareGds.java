/*
 * Binds a list of flight pairs to rows of an AdapterView. Each pair is shown as two legs: its
 * first entry as the onward leg and its second as the return leg, each with carrier-number,
 * departure and arrival times, duration, a stop label and an airline icon. A row is inflated only
 * when no view is passed in, and its child views are cached in a holder stored as the view's tag,
 * so a recycled row only has its text and images rebound. Icon URLs are built from the
 * "flightIconPath" preference and loaded with Picasso through the static ActivityMain.context, and
 * only the return leg's price is displayed.
 */
package com.zalsaro.air.round.trip.domastic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.round.trip.domastic.model.Flights;
import com.zalsaro.air.util.Pref;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterSpecialFareGds extends BaseAdapter {

    Context mContext;
    /**
     * Each inner list is read as a pair, with index 0 the onward flight and index 1 the return
     * flight; any entries after index 1 are ignored.
     */
    ArrayList<ArrayList<Flights>> flightsPairList;


    public AdapterSpecialFareGds(Context mContext, ArrayList<ArrayList<Flights>> flightsPairList) {
        this.mContext = mContext;
        this.flightsPairList = flightsPairList;
    }

    @Override
    public int getCount() {
        // Counts pairs rather than single flights, so one row stands for two flights.
        return flightsPairList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        MyHolder holder = null;

        if (view == null) {
            LayoutInflater li = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.view_special_fare_gds, null);
            // The holder is built once per inflated view and kept in its tag, so the findViewById
            // calls run only once for that view.
            holder = new MyHolder(view);
            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }


        ArrayList<Flights> list = flightsPairList.get(i);
        // A pair with fewer than two flights leaves the row's views untouched, so a new row keeps
        // its layout defaults and a recycled row keeps whatever pair it showed before.
        if (list.size()>1){

            Flights flights = list.get(0);
            //OnwardFlight
            holder.TXT_ROUND_FLIGHT_NO.setText(flights.getCarrier() + "-" + flights.getFlightNumber());
            holder.TXT_ROUND_DEPART_TIME.setText(flights.getDepartureTime());
            holder.TXT_ROUND_ARRIVE_TIME.setText(flights.getArrivalTime());
            holder.TXT_ROUND_DURATION.setText(flights.getDuration());

            // Stops is compared as a string: "0" gives "Non Stop", while any other value, for
            // example "2", is shown as "2 Stops".
            if (flights.getStops().equals("0")) {
                holder.TXT_ROUND_STOPS.setText("Non Stop");
            } else {
                holder.TXT_ROUND_STOPS.setText(flights.getStops() + " Stops");
            }

            // The URL is the preference value followed by the carrier code and ".png", so carrier
            // "XY" loads the path prefix plus "XY.png".
            Picasso.with(ActivityMain.context).load(Pref.getString(ActivityMain.context, "flightIconPath") + flights.getCarrier() + ".png").into(holder.IMG_ROUND_FLIGHT_ICON);


            //ReturnFlight
            Flights flights1 = list.get(1);
            holder.TXT_ROUND_FLIGHT_NO1.setText(flights1.getCarrier() + "-" + flights1.getFlightNumber());
            holder.TXT_ROUND_DEPART_TIME1.setText(flights1.getDepartureTime());
            holder.TXT_ROUND_ARRIVE_TIME1.setText(flights1.getArrivalTime());
            holder.TXT_ROUND_DURATION1.setText(flights1.getDuration());
            // Only the return leg has a price view, and its text is the symbol_rs resource string
            // followed by the price.
            holder.TXT_ROUND_PRICE1.setText(ActivityMain.context.getString(R.string.symbol_rs) + flights1.getPrice());

            if (flights1.getStops().equals("0")) {
                holder.TXT_ROUND_STOPS1.setText("Non Stop");
            } else {
                holder.TXT_ROUND_STOPS1.setText(flights1.getStops() + " Stops");
            }
            Picasso.with(ActivityMain.context).load(Pref.getString(ActivityMain.context, "flightIconPath") + flights1.getCarrier() + ".png").into(holder.IMG_ROUND_FLIGHT_ICON1);

        }


        return view;
    }


    /**
     * Caches the row's views. Fields without a suffix belong to the onward leg, and fields ending
     * in 1 belong to the return leg.
     */
    class MyHolder {
        ImageView IMG_ROUND_FLIGHT_ICON;
        TextView TXT_ROUND_DEPART_TIME;
        TextView TXT_ROUND_ARRIVE_TIME;
        TextView TXT_ROUND_DURATION;
        TextView TXT_ROUND_STOPS;
        TextView TXT_ROUND_FLIGHT_NO;

        ImageView IMG_ROUND_FLIGHT_ICON1;
        TextView TXT_ROUND_DEPART_TIME1;
        TextView TXT_ROUND_ARRIVE_TIME1;
        TextView TXT_ROUND_DURATION1;
        TextView TXT_ROUND_STOPS1;
        TextView TXT_ROUND_FLIGHT_NO1;
        TextView TXT_ROUND_PRICE1;

        public MyHolder(View view) {
            IMG_ROUND_FLIGHT_ICON = (ImageView) view.findViewById(R.id.IMG_ROUND_FLIGHT_ICON);
            TXT_ROUND_DEPART_TIME = (TextView) view.findViewById(R.id.TXT_ROUND_DEPART_TIME);
            TXT_ROUND_ARRIVE_TIME = (TextView) view.findViewById(R.id.TXT_ROUND_ARRIVE_TIME);
            TXT_ROUND_DURATION = (TextView) view.findViewById(R.id.TXT_ROUND_DURATION);
            TXT_ROUND_STOPS = (TextView) view.findViewById(R.id.TXT_ROUND_STOPS);
            TXT_ROUND_FLIGHT_NO = (TextView) view.findViewById(R.id.TXT_ROUND_FLIGHT_NO);



            IMG_ROUND_FLIGHT_ICON1 = (ImageView) view.findViewById(R.id.IMG_ROUND_FLIGHT_ICON1);
            TXT_ROUND_DEPART_TIME1 = (TextView) view.findViewById(R.id.TXT_ROUND_DEPART_TIME1);
            TXT_ROUND_ARRIVE_TIME1 = (TextView) view.findViewById(R.id.TXT_ROUND_ARRIVE_TIME1);
            TXT_ROUND_DURATION1 = (TextView) view.findViewById(R.id.TXT_ROUND_DURATION1);
            TXT_ROUND_STOPS1 = (TextView) view.findViewById(R.id.TXT_ROUND_STOPS1);
            TXT_ROUND_FLIGHT_NO1 = (TextView) view.findViewById(R.id.TXT_ROUND_FLIGHT_NO1);
            TXT_ROUND_PRICE1 = (TextView) view.findViewById(R.id.TXT_ROUND_PRICE1);
        }
    }
}
