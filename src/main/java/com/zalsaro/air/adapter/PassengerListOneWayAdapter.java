/*
 * Shows the passengers of a one-way booking as list rows with an age-group icon, a titled name, a
 * delivery status and optional policy, seat and ticket lines. getView reuses a row's MyHolder from
 * its view tag and fills it from the ModelPassengerListItem at that position. A policy number
 * becomes a clickable span that opens the insurance URL given to the constructor, which is why
 * that URL is kept as a field.
 */
package com.zalsaro.air.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.model.passenger_list.ModelPassengerListItem;

import java.util.ArrayList;

public class PassengerListOneWayAdapter extends BaseAdapter {

    Context context;
    ArrayList<ModelPassengerListItem> passengerList;
    ProgressBar progressBar;
    String insURL;

    /**
     * insuranceURL is stored for the policy-number link; a null or empty value makes the link do
     * nothing when tapped.
     */
    public PassengerListOneWayAdapter(Context pObjContext, ArrayList<ModelPassengerListItem> lArrLayoverList, String insuranceURL) {
        this.context = pObjContext;
        this.passengerList = lArrLayoverList;
        this.insURL = insuranceURL;
    }

    Dialog lObjDialogShowFlightDetails;

    @Override
    public int getCount() {
        return passengerList.size();
    }

    @Override
    public Object getItem(int position) {
        return passengerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.passenger_list_item, null);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }

        // Type "0" is adult, "1" child and "2" infant; there is no default branch, so any other
        // code leaves the icon and name that the recycled row last showed.
        switch (passengerList.get(position).getType()) {
            case "0":
                holder.userIcon.setImageResource(R.drawable.adult);
                // Adult titles follow the gender code: "0" gives "Mr.", "1" gives "Mrs." and "2"
                // gives "Miss.", so gender "1" with first name "Sara" and last name "Lee" shows
                // "Mrs. Sara Lee".
                switch (passengerList.get(position).getGender()) {
                    case "0":
                        holder.fullName.setText("Mr. " + passengerList.get(position).getFirstName() + " " + passengerList.get(position).getLastName());
                        break;
                    case "1":
                        holder.fullName.setText("Mrs. " + passengerList.get(position).getFirstName() + " " + passengerList.get(position).getLastName());
                        break;
                    case "2":
                        holder.fullName.setText("Miss. " + passengerList.get(position).getFirstName() + " " + passengerList.get(position).getLastName());
                        break;
                }
                break;

            case "1":
                holder.userIcon.setImageResource(R.drawable.child);
                // Children and infants both get "Master." for gender "0" and "Miss." for "1" or
                // "2".
                switch (passengerList.get(position).getGender()) {
                    case "0":
                        holder.fullName.setText("Master. " + passengerList.get(position).getFirstName() + " " + passengerList.get(position).getLastName());
                        break;
                    case "1":
                        holder.fullName.setText("Miss. " + passengerList.get(position).getFirstName() + " " + passengerList.get(position).getLastName());
                        break;
                    case "2":
                        holder.fullName.setText("Miss. " + passengerList.get(position).getFirstName() + " " + passengerList.get(position).getLastName());
                        break;
                }
                break;

            case "2":
                holder.userIcon.setImageResource(R.drawable.infant);
                switch (passengerList.get(position).getGender()) {
                    case "0":
                        holder.fullName.setText("Master. " + passengerList.get(position).getFirstName() + " " + passengerList.get(position).getLastName());
                        break;
                    case "1":
                        holder.fullName.setText("Miss. " + passengerList.get(position).getFirstName() + " " + passengerList.get(position).getLastName());
                        break;
                    case "2":
                        holder.fullName.setText("Miss. " + passengerList.get(position).getFirstName() + " " + passengerList.get(position).getLastName());
                        break;
                }
                break;
        }

        // The status line is always shown, with the delivery status appended to a fixed "Status :
        // " label.
        holder.status.setText("Status : " + passengerList.get(position).getDeliveryStatus());

        // The policy row is shown only when a policy number exists; otherwise it is hidden so a
        // recycled row does not keep an earlier passenger's link.
        if (!TextUtils.isEmpty(passengerList.get(position).getPolicyNo())) {
            holder.policyNumber.setVisibility(View.VISIBLE);
            SpannableString ss = new SpannableString("Policy No : " + passengerList.get(position).getPolicyNo());
            String key = passengerList.get(position).getPolicyNo();
            // The span covers only the number, not the label: for policy "P99" the text is "Policy
            // No : P99", indexOf finds "P99" at 12, and the span runs from 12 to 15.
            int start = ss.toString().indexOf(key);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    // The URL is read when the span is tapped, not when the row is bound. The cast
                    // requires the adapter's context to be an ActivityMain.
                    if (!TextUtils.isEmpty(insURL)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(insURL));
                        ((ActivityMain) context).startActivity(intent);
                    }
                }
            };
            ss.setSpan(clickableSpan, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.policyNumber.setText(ss);
            // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan,
            // so tapping the number would do nothing.
            holder.policyNumber.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.policyNumber.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(passengerList.get(position).getSeatNo())) {
            holder.seatNumber.setVisibility(View.VISIBLE);
            holder.seatNumber.setText("Seat No. : " + passengerList.get(position).getSeatNo());
        } else {
            holder.seatNumber.setVisibility(View.GONE);
        }

        // A ticket number of "NA" in any letter case is treated like an empty one and hides the
        // row, so "na" is hidden as well.
        if (!TextUtils.isEmpty(passengerList.get(position).getTicketNo()) && !passengerList.get(position).getTicketNo().equalsIgnoreCase("NA")) {
            holder.ticketNumber.setVisibility(View.VISIBLE);
            holder.ticketNumber.setText("Ticket No. : " + passengerList.get(position).getTicketNo());
        } else {
            holder.ticketNumber.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's views; fullName, status, userIcon and the policy, seat and ticket TextViews
     * are looked up here and set by getView.
     */
    class MyHolder {
        TextView fullName, status, policyNumber, seatNumber, ticketNumber, flightStartDate, flightEndDate, flightDuration;
        ImageView userIcon;

        public MyHolder(View row) {
            fullName = row.findViewById(R.id.fullName);
            status = row.findViewById(R.id.status);
            userIcon = row.findViewById(R.id.userIcon);
            policyNumber = row.findViewById(R.id.tv_policy_number);
            seatNumber = row.findViewById(R.id.tv_seat_no);
            ticketNumber = row.findViewById(R.id.tv_ticket_no);
        }
    }
}
