package com.zalsaro.air.adapter.webcheckin;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.air.R;
import com.zalsaro.air.adapter.PassengerListOneWayAdapter;
import com.zalsaro.air.adapter.TicketOneWayAdapter;
import com.zalsaro.air.model.route_list.ModelRoutListItem;
import com.zalsaro.air.util.ListViewInsideScrollView;

import java.util.ArrayList;

/**
 * The onward sectors of a web check-in: each sector as the ticket shows it (TicketOneWayAdapter)
 * with its passengers and their seats, and, where the sector is open for web check-in and has a
 * seat map, a button that hands the sector's position to the callback (the screen opens that
 * sector's seat map); a closed sector shows its message instead. seatMode -1: no seats chosen yet
 * ("Select seats"); 0: seats are chosen ("Change seats").
 */
public class AdapterWebcheckinSectorItem extends BaseAdapter {

    public interface AdapterCallback {
        void onMethodCallback(int pos);
    }

    private final Context context;
    private final ArrayList<ModelRoutListItem> routeList;
    private final AdapterCallback callback;
    private final int seatMode;
    private final TicketOneWayAdapter sectors;

    public AdapterWebcheckinSectorItem(Context context, ArrayList<ModelRoutListItem> routeList, AdapterCallback callback,
                                       int seatMode) {
        this.context = context;
        this.routeList = routeList;
        this.callback = callback;
        this.seatMode = seatMode;
        this.sectors = new TicketOneWayAdapter(context, routeList);
    }

    @Override
    public int getCount() {
        return routeList.size();
    }

    @Override
    public Object getItem(int position) {
        return routeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ModelRoutListItem item = routeList.get(position);
        View row = LayoutInflater.from(context).inflate(R.layout.item_webcheckin_sector, parent, false);
        View sector = sectors.getView(position, null, parent);
        ListView passengers = sector.findViewById(R.id.passengerList);
        passengers.setAdapter(new PassengerListOneWayAdapter(context, item.getPassengersList(), ""));
        passengers.setVisibility(View.VISIBLE);
        ListViewInsideScrollView.open(passengers);
        ((ViewGroup) row.findViewById(R.id.LL_WC_SECTOR)).addView(sector);

        TextView message = row.findViewById(R.id.TXT_WC_MESSAGE);
        message.setText(item.getMessage());
        message.setVisibility(TextUtils.isEmpty(item.getMessage()) ? View.GONE : View.VISIBLE);
        Button seats = row.findViewById(R.id.BTN_WC_SEATS);
        seats.setVisibility("true".equalsIgnoreCase(item.getWcAllowed()) && item.isSeatEnabled() ? View.VISIBLE : View.GONE);
        seats.setText(seatMode < 0 ? R.string.AIR_WC_SELECT_SEATS : R.string.AIR_WC_CHANGE_SEATS);
        seats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onMethodCallback(position);
            }
        });
        return row;
    }
}
