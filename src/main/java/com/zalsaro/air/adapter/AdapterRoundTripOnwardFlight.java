/*
 * Shows one row per IntlFlights in a ListView, reusing rows through a MyHolder tag. Each row is
 * filled with the flight number, times, duration, stops and carrier icon of the flight at its
 * position.
 */
package com.zalsaro.air.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.model.search_result_round_trip.IntlFlights;
import com.zalsaro.air.util.Pref;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterRoundTripOnwardFlight extends BaseAdapter {

    Context mContext;
    /**
     * Row source; getCount follows its size and positions index straight into it.
     */
    ArrayList<IntlFlights> mFlightsClone;

    public AdapterRoundTripOnwardFlight(Context mContext, ArrayList<IntlFlights> mFlightsClone) {
        this.mContext = mContext;
        this.mFlightsClone = mFlightsClone;
    }

    @Override
    public int getCount() {
        return mFlightsClone.size();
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

        MyHolder myHolder;

        // A new row is inflated only when no recycled view is passed in; otherwise the cached
        // holder is taken from its tag.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.round_trip_list_item, null);

            myHolder = new MyHolder(convertView);
            convertView.setTag(myHolder);

        } else {
            myHolder = (MyHolder) convertView.getTag();
        }

        // The model is read once and reused for every field below.
        IntlFlights model = mFlightsClone.get(position);
        // The flight number reads as carrier, a hyphen, then the number, for example "XY-123".
        myHolder.TXT_ROUND_FLIGHT_NO.setText(model.getCarrier() + "-" + model.getFlightNumber());
        myHolder.TXT_ROUND_DEPART_TIME.setText(model.getDepartureTime());
        myHolder.TXT_ROUND_ARRIVE_TIME.setText(model.getArrivalTime());
        myHolder.TXT_ROUND_DURATION.setText(model.getDuration());

        // Only a stops value of exactly "0" reads "Non Stop"; "2" reads "2 Stops".
        if (model.getStops().equals("0")) {
            myHolder.TXT_ROUND_STOPS.setText("Non Stop");
        } else {
            myHolder.TXT_ROUND_STOPS.setText(model.getStops() + " Stops");
        }

        // The icon URL is the "flightIconPath" preference plus the carrier code and ".png", loaded
        // through the static ActivityMain.context.
        Picasso.with(ActivityMain.context).load(Pref.getString(ActivityMain.context, "flightIconPath") + model.getCarrier() + ".png").into(myHolder.IMG_ROUND_FLIGHT_ICON);


        return convertView;
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    class MyHolder {

        ImageView IMG_ROUND_FLIGHT_ICON;
        TextView TXT_ROUND_DEPART_TIME;
        TextView TXT_ROUND_ARRIVE_TIME;
        TextView TXT_ROUND_DURATION;
        TextView TXT_ROUND_STOPS;
        TextView TXT_ROUND_FLIGHT_NO;
        TextView TXT_ROUND_PRICE;

        public MyHolder(View v) {
            IMG_ROUND_FLIGHT_ICON = (ImageView) v.findViewById(R.id.IMG_ROUND_FLIGHT_ICON);
            TXT_ROUND_DEPART_TIME = (TextView) v.findViewById(R.id.TXT_ROUND_DEPART_TIME);
            TXT_ROUND_ARRIVE_TIME = (TextView) v.findViewById(R.id.TXT_ROUND_ARRIVE_TIME);
            TXT_ROUND_DURATION = (TextView) v.findViewById(R.id.TXT_ROUND_DURATION);
            TXT_ROUND_STOPS = (TextView) v.findViewById(R.id.TXT_ROUND_STOPS);
            TXT_ROUND_FLIGHT_NO = (TextView) v.findViewById(R.id.TXT_ROUND_FLIGHT_NO);
            TXT_ROUND_PRICE = (TextView) v.findViewById(R.id.TXT_ROUND_PRICE);
        }
    }
}
