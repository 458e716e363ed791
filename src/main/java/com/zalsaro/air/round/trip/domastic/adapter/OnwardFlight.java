/*
 * Renders one Flights object per row, showing carrier-number, times, duration, price, a stop label
 * and an airline icon, plus two optional parts: a baggage icon and a cashback code row. Rows reuse
 * the inflate-once pattern, with the child views cached in a holder kept in the view's tag. Each
 * optional view is set to either VISIBLE or GONE on every bind, so a recycled row never keeps the
 * visibility from its previous flight. The price symbol and the icon loading go through the static
 * ActivityMain.context rather than mContext.
 */
package com.zalsaro.air.round.trip.domastic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.round.trip.domastic.model.Flights;
import com.zalsaro.air.util.Pref;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OnwardFlight extends BaseAdapter {

    Context mContext;
    /**
     * Only the reference is stored, so the row count and the rows follow the list's contents at
     * the time getCount and getView run.
     */
    ArrayList<Flights> mFlightsClone;


    public OnwardFlight(Context mContext, ArrayList<Flights> mFlightsClone) {
        this.mContext = mContext;
        this.mFlightsClone = mFlightsClone;
    }

    @Override
    public int getCount() {
        return mFlightsClone.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        MyHolder holder = null;

        if (view == null) {
            LayoutInflater li = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.round_trip_list_item, null);
            holder = new MyHolder(view);
            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }

        Flights flights = mFlightsClone.get(i);
        holder.TXT_ROUND_FLIGHT_NO.setText(flights.getCarrier() + "-" + flights.getFlightNumber());
        holder.TXT_ROUND_DEPART_TIME.setText(flights.getDepartureTime());
        holder.TXT_ROUND_ARRIVE_TIME.setText(flights.getArrivalTime());
        holder.TXT_ROUND_DURATION.setText(flights.getDuration());
        // The price text is the symbol_rs resource string followed by the raw price value.
        holder.TXT_ROUND_PRICE.setText(ActivityMain.context.getString(R.string.symbol_rs) + flights.getPrice());
        // The baggage icon is collapsed with GONE rather than hidden, so it takes no space when
        // baggage is not allowed.
        if (flights.isBaggageAllowed())
            holder.ivBag.setVisibility(View.VISIBLE);
        else
            holder.ivBag.setVisibility(View.GONE);

        // A stop count of "0" shows "Non Stop"; any other value, for example "2", shows "2 Stops".
        if (flights.getStops().equals("0")) {
            holder.TXT_ROUND_STOPS.setText("Non Stop");
        } else {
            holder.TXT_ROUND_STOPS.setText(flights.getStops() + " Stops");
        }

        // A null cashback code collapses the whole cashback layout, and any other value shows the
        // layout with the code as its text.
        if (flights.getCashBackCode() != null) {
            holder.ll_cashback.setVisibility(View.VISIBLE);
            holder.txtCashBackCode.setText(flights.getCashBackCode());
        } else {
            holder.ll_cashback.setVisibility(View.GONE);
        }
        // The icon URL is the "flightIconPath" preference plus the carrier code and ".png".
        Picasso.with(ActivityMain.context).load(Pref.getString(ActivityMain.context, "flightIconPath") + flights.getCarrier() + ".png").into(holder.IMG_ROUND_FLIGHT_ICON);
        return view;
    }


    /**
     * Holds the row's child views, looked up once in the constructor when the row is inflated.
     */
    class MyHolder {
        ImageView IMG_ROUND_FLIGHT_ICON;
        TextView TXT_ROUND_DEPART_TIME;
        TextView TXT_ROUND_ARRIVE_TIME;
        TextView TXT_ROUND_DURATION;
        TextView TXT_ROUND_STOPS;
        TextView TXT_ROUND_FLIGHT_NO;
        TextView TXT_ROUND_PRICE;
        ImageView ivBag;
        LinearLayout ll_cashback;
        TextView txtCashBackCode;

        public MyHolder(View view) {
            IMG_ROUND_FLIGHT_ICON = (ImageView) view.findViewById(R.id.IMG_ROUND_FLIGHT_ICON);
            TXT_ROUND_DEPART_TIME = (TextView) view.findViewById(R.id.TXT_ROUND_DEPART_TIME);
            TXT_ROUND_ARRIVE_TIME = (TextView) view.findViewById(R.id.TXT_ROUND_ARRIVE_TIME);
            TXT_ROUND_DURATION = (TextView) view.findViewById(R.id.TXT_ROUND_DURATION);
            TXT_ROUND_STOPS = (TextView) view.findViewById(R.id.TXT_ROUND_STOPS);
            TXT_ROUND_FLIGHT_NO = (TextView) view.findViewById(R.id.TXT_ROUND_FLIGHT_NO);
            TXT_ROUND_PRICE = (TextView) view.findViewById(R.id.TXT_ROUND_PRICE);
            ivBag = (ImageView) view.findViewById(R.id.ivBag);
            ll_cashback = (LinearLayout) view.findViewById(R.id.ll_cashback);
            txtCashBackCode = (TextView) view.findViewById(R.id.txtCashBackCode);
        }
    }
}
