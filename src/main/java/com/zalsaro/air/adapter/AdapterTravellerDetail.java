/*
 * Binds one passenger-detail record to each row of a RecyclerView list by turning its gender,
 * date-of-birth and passenger-type fields into short display text. onCreateViewHolder inflates
 * traveller_detail_rv_item and travellerViewHolder looks up its TextViews once. onBindViewHolder
 * then fills them for each position, and getItemCount sizes the list from the same dataList.
 */
package com.zalsaro.air.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.air.R;
import com.zalsaro.air.model.book_ticket.PassengerDetails;

import java.util.ArrayList;

public class AdapterTravellerDetail extends RecyclerView.Adapter<AdapterTravellerDetail.travellerViewHolder> {

    /**
     * The list passed to the constructor is kept as-is, so the item count and row data follow
     * whatever that list holds when RecyclerView asks for them.
     */
    private ArrayList<PassengerDetails> dataList;

    public AdapterTravellerDetail(ArrayList<PassengerDetails> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public travellerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.traveller_detail_rv_item,parent,false);
        return new travellerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull travellerViewHolder holder, int position) {

        PassengerDetails passengerDetails = dataList.get(position);

        // First and last name are joined with a single space, so a passenger with first name "Ana"
        // and last name "Ruiz" shows "Ana Ruiz".
        holder.name.setText(passengerDetails.getFirstName() + " " +passengerDetails.getLastName());

        // Only the code "0" maps to "M"; every other gender code, such as "1", shows "F".
        if (passengerDetails.getGender().equals("0")) {
            holder.gender.setText("M");
        }else {
            holder.gender.setText("F");
        }

        // A null or empty date of birth shows the placeholder "NA" rather than leaving the row
        // blank.
        if(passengerDetails.getDob() != null && !TextUtils.isEmpty(passengerDetails.getDob())) {
            holder.dob.setText(passengerDetails.getDob());
        }else {
            holder.dob.setText("NA");
        }

        // Codes "0" and "1" give Adult and Child; any other value, not only one specific code,
        // falls through to Infant.
        if (passengerDetails.getPassengerType().equals("0")) {
            holder.type.setText("Adult");
        }else if (passengerDetails.getPassengerType().equals("1")) {
            holder.type.setText("Child");
        }else {
            holder.type.setText("Infant");
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the five TextViews of a row so that binding does not repeat findViewById.
     */
    public static class travellerViewHolder extends RecyclerView.ViewHolder {

        TextView snum,name,type,gender,dob;

        public travellerViewHolder(@NonNull View itemView) {
            super(itemView);

            snum = itemView.findViewById(R.id.s_num);
            name = itemView.findViewById(R.id.pass_name);
            type = itemView.findViewById(R.id.pass_type);
            gender = itemView.findViewById(R.id.pass_gender);
            dob = itemView.findViewById(R.id.pass_dob);

        }

    }

}
