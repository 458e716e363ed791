/*
 * Shows one filter row per airline, with an icon, the name, the minimum fare and a checkbox. The
 * checkbox state lives in static lists on DSearchResults and is shared with that class:
 * checkStatus holds one Boolean per airline position, and filteredAirlines collects the names of
 * checked airlines. A click writes the new state into both lists, and getView reads checkStatus
 * back, so a recycled row shows the stored state rather than that of its reused view. The
 * airlines, fare and icon lists are all read at the same position, so they must line up index for
 * index.
 */
package com.zalsaro.air.round.trip.domastic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.air.R;
import com.zalsaro.air.round.trip.domastic.fragment.DSearchResults;
import com.zalsaro.air.util.Pref;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DFilterAirlineAdapter extends BaseAdapter{

    Context mContext;
    /**
     * Static, so constructing a new adapter replaces the list for every instance, including click
     * listeners already bound, which read this field when they fire.
     */
    static ArrayList<String> airlines;
    ArrayList<String> airFare;
    ArrayList<String> airlineIcons;


    public DFilterAirlineAdapter(Context mContext, ArrayList<String> airlines, ArrayList<String> airFare, ArrayList<String> airlineIcons) {
        this.mContext = mContext;
        this.airlines = airlines;
        this.airFare = airFare;
        this.airlineIcons = airlineIcons;

        // The status list is created only while it is null, so it survives new adapters. Its
        // length comes from the first adapter's airlines, and getView expects an entry for every
        // position it shows.
        if(DSearchResults.checkStatus == null){
            DSearchResults.checkStatus = new ArrayList<>();
            for (String s : airlines) {

                DSearchResults.checkStatus.add(false);
            }
        }

    }

    @Override
    public int getCount() {
        return airlines.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {

        MyHolder holder = null;

        if (view == null) {
            LayoutInflater li = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = li.inflate(R.layout.filter_airlini_list_item, null);
            holder = new MyHolder(view);
            view.setTag(holder);

        } else {
            holder = (MyHolder) view.getTag();
        }

        // Rebound on every call so a recycled row toggles its current airline
        holder.checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Removing and then inserting at the same index replaces the entry in place. For
                // example, checking row 2 of [false, false, false] gives [false, false, true].
                if(((CheckBox)view).isChecked()){
                    // With an int argument, ArrayList.remove removes by index, not the Boolean
                    // value.
                    DSearchResults.checkStatus.remove(position);
                    DSearchResults.checkStatus.add(position, true);
                    DSearchResults.filteredAirlines.add(airlines.get(position));
                }else{
                    DSearchResults.checkStatus.remove(position);
                    DSearchResults.checkStatus.add(position, false);
                    // Removing by object drops one occurrence of this airline's name.
                    DSearchResults.filteredAirlines.remove(airlines.get(position));
                }
            }
        });

        // The icon name comes from airlineIcons at the same position, between the preference path
        // and ".png".
        Picasso.with(mContext).load(Pref.getString(mContext,"flightIconPath")+airlineIcons.get(position)+".png").into(holder.flightIcon);
        // Both branches set the checkbox explicitly, because a recycled row's checkbox still holds
        // the state of the airline it showed before.
        if(DSearchResults.checkStatus.get(position)){
            holder.checked.setChecked(true);
        }else{
            holder.checked.setChecked(false);
        }



        holder.flightName.setText(airlines.get(position));
        // Fares are shown after the rupee sign and a space, as stored with no formatting.
        holder.flightMinFare.setText("\u20B9 " + airFare.get(position));


        return view;
    }


    class MyHolder {
        ImageView flightIcon;
        TextView flightName;
        TextView flightMinFare;
        CheckBox checked;


        public MyHolder(View view) {
            flightIcon = (ImageView) view.findViewById(R.id.filter_list_item_img);
            flightName = (TextView) view.findViewById(R.id.filter_txt_air_name);
            flightMinFare = (TextView) view.findViewById(R.id.filter_txt_air_min_fare);
            checked = (CheckBox)view.findViewById(R.id.filter_list_item_check_bx);

        }
    }
}
