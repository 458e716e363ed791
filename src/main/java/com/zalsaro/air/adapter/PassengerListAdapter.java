package com.zalsaro.air.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalsaro.air.R;
import com.zalsaro.air.model.book_ticket.PassengerDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved passengers, each with a box to pick them. selectedPassengers holds the picks that the
 * passenger form fills its rows from (null until passengers are picked).
 */
public class PassengerListAdapter extends BaseAdapter {

    public static List<PassengerDetails> selectedPassengers;

    private static final String[] TYPES = {"Adult", "Child", "Infant"};

    private Context context;
    private ArrayList<PassengerDetails> passengers;
    private boolean[] checked;

    public PassengerListAdapter(Context context, ArrayList<PassengerDetails> passengers) {
        this.context = context;
        this.passengers = passengers;
        this.checked = new boolean[passengers.size()];
    }

    @Override
    public int getCount() {
        return passengers.size();
    }

    @Override
    public Object getItem(int position) {
        return passengers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The picked passengers, in the list's order.
     */
    public ArrayList<PassengerDetails> getCheckedPassengers() {
        ArrayList<PassengerDetails> picked = new ArrayList<>();
        for (int i = 0; i < passengers.size(); i++) {
            if (checked[i]) {
                picked.add(passengers.get(i));
            }
        }
        return picked;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.saved_passenger_item, null);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        PassengerDetails passenger = passengers.get(position);
        holder.name.setOnCheckedChangeListener(null);
        holder.name.setText(passenger.getFirstName() + " " + passenger.getLastName());
        holder.name.setChecked(checked[position]);
        holder.name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                checked[position] = isChecked;
            }
        });
        String type = TYPES[Integer.parseInt(passenger.getPassengerType())];
        holder.info.setText(TextUtils.isEmpty(passenger.getDob()) ? type : type + ", born " + passenger.getDob());
        return convertView;
    }

    class MyHolder {
        CheckBox name;
        TextView info;

        MyHolder(View row) {
            name = row.findViewById(R.id.CB_SAVED_PASSENGER);
            info = row.findViewById(R.id.TXT_SAVED_PASSENGER_INFO);
        }
    }
}
