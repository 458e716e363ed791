/*
 * Builds each row of a one-way flight results list, one row per entry in a list of Flights.
 * getView inflates a row layout only when the list hands in no recycled view. It caches that row's
 * child views in a MyHolder stored as the view's tag, then fills every field from the flight at
 * that position. Because rows are reused, each optional part (baggage icon, stops text, cashback
 * block) is set on both its shown and its hidden path.
 */
package com.zalsaro.air.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.air.R;
import com.zalsaro.air.model.search_result_one_way.Flights;
import com.zalsaro.air.util.Pref;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterOneWaySearchResults extends BaseAdapter {

    /**
     * Used both to inflate rows and to load icons and read the icon path preference.
     */
    Context mContext;
    /**
     * The row count follows this list's size, and positions index straight into it.
     */
    ArrayList<Flights> flightsList;

    public AdapterOneWaySearchResults(Context context, ArrayList<Flights> flightsList) {
        this.mContext = context;
        this.flightsList = flightsList;
    }

    public int getCount() {
        return flightsList.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHolder myHolder;
        // A recycled view already carries its MyHolder as tag, so the lookups by id run once per
        // inflated row, not on every bind.
        if (view == null) {
            view = ((LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fragment_oneway_list_item, null);
            myHolder = new MyHolder(view);
            view.setTag(myHolder);
        } else {
            myHolder = (MyHolder) view.getTag();
        }
        // The icon URL is the stored "flightIconPath" preference followed by the carrier code and
        // ".png", so carrier "XY" ends in "XY.png".
        Picasso.with(this.mContext).load(Pref.getString(this.mContext, "flightIconPath") + flightsList.get(i).getCarrier() + ".png").into(myHolder.flightIcon);
        myHolder.txtFlightNo.setText(flightsList.get(i).getCarrier() + "-" + flightsList.get(i).getFlightNumber());
        myHolder.txtDepart.setText(flightsList.get(i).getDepartureTime());
        myHolder.txtArrive.setText(flightsList.get(i).getArrivalTime());
        myHolder.txtDuration.setText(flightsList.get(i).getDuration());
        // The price is shown after a leading space.
        myHolder.txtFlightPrice.setText(" " + flightsList.get(i).getPrice());

        // The icon is set on both branches because a recycled row may still show the baggage icon
        // from an earlier flight.
        if (flightsList.get(i).isBaggageAllowed()) {
            myHolder.ivBag.setVisibility(View.VISIBLE);
        } else {
            myHolder.ivBag.setVisibility(View.GONE);
        }

        // When stops is null, txtStops is cleared. A value ending in "0" shows as "Non
        // Stop", and "1" shows as "1 Stop".
        if (flightsList.get(i).getStops() != null) {
            if (flightsList.get(i).getStops().endsWith("0")) {
                myHolder.txtStops.setText("Non Stop");
            } else {
                myHolder.txtStops.setText(flightsList.get(i).getStops() + " Stop");
            }
        } else {
            myHolder.txtStops.setText("");
        }

        // The cashback block appears only when a code is present, and GONE otherwise also removes
        // the space it takes.
        if (flightsList.get(i).getCashBackCode() != null) {
            myHolder.ll_cashback.setVisibility(View.VISIBLE);
            myHolder.txtCashBackCode.setText(flightsList.get(i).getCashBackCode());
        } else {
            myHolder.ll_cashback.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Caches the row's child views, found once when the row is inflated.
     */
    class MyHolder {
        LinearLayout mLLayout;
        ImageView flightIcon;
        TextView txtFlightNo;
        TextView txtDepart;
        TextView txtArrive;
        TextView txtDuration;
        TextView txtStops;
        TextView txtFlightPrice;
        ImageView ivBag;
        LinearLayout ll_cashback;
        TextView txtCashBackCode;

        public MyHolder(View view) {

            mLLayout = view.findViewById(R.id.flightListItemLLayout);
            this.flightIcon = (ImageView) view.findViewById(R.id.imgFlight);
            this.txtFlightNo = (TextView) view.findViewById(R.id.txtFlightNo);
            this.txtDepart = (TextView) view.findViewById(R.id.txtDepart);
            this.txtArrive = (TextView) view.findViewById(R.id.txtArrive);
            this.txtDuration = (TextView) view.findViewById(R.id.txtDuration);
            this.txtStops = (TextView) view.findViewById(R.id.txtStops);
            this.txtFlightPrice = (TextView) view.findViewById(R.id.txtPrice);
            ivBag = view.findViewById(R.id.ivBag);
            ll_cashback = view.findViewById(R.id.ll_cashback);
            txtCashBackCode = view.findViewById(R.id.txtCashBackCode);
        }
    }
}
