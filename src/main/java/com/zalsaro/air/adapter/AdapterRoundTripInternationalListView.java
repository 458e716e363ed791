/*
 * Binds round-trip combos to RecyclerView cards, each summarising the first onward and first
 * return flight of a ModelFlightsCombo. Onward data fills the airline, price and outbound fields,
 * and return data fills the return fields. Each card also counts how many further flights its
 * combo holds. Tapping a card stores its combo in the static clickedModel, then replaces the main
 * frame with SearchResultsComboDetails and pushes that change on the back stack.
 */
package com.zalsaro.air.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.air.model.search_result_round_trip.model_combo.ModelFlightsCombo;
import com.zalsaro.air.round.trip.international.fragment.SearchResultsComboDetails;
import com.zalsaro.air.util.Pref;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AdapterRoundTripInternationalListView extends RecyclerView.Adapter<AdapterRoundTripInternationalListView.MyViewHolder> {

    /**
     * Combos in display order; getItemCount and the click position both index into this list.
     */
    private ArrayList<ModelFlightsCombo> diffFlightList;
    /**
     * Static, so it is shared by all instances and holds the last combo tapped in any of them.
     */
    public static ModelFlightsCombo clickedModel;

    public AdapterRoundTripInternationalListView(ArrayList<ModelFlightsCombo> combo) {
        this.diffFlightList = combo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attach set to false, so the card gets the
        // RecyclerView's layout params while the RecyclerView adds it itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_round_trip_international, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int pos) {

        final ModelFlightsCombo model = diffFlightList.get(pos);
        // A combo is bound only when both lists are non-empty; otherwise the card is hidden.
        if (model.getOnwardFlightsList().size() > 0 && model.getReturnFlightsList().size() > 0) {
            holder.itemView.setVisibility(View.VISIBLE);
            // The icon, airline name and price are taken from the first onward flight only.
            Picasso.with(ActivityMain.context)
                    .load(Pref.getString(ActivityMain.context, "flightIconPath") + model.getOnwardFlightsList().get(0).getCarrier() + ".png")
                    .into(holder.airlineIcon);
            holder.airlineName.setText(model.getOnwardFlightsList().get(0).getCarrierName());
            // The price text is the symbol_rs string resource followed by the first onward
            // flight's price.
            holder.price.setText(ActivityMain.context.getString(R.string.symbol_rs) + model.getOnwardFlightsList().get(0).getPrice());
            holder.textViewRoundTripInternational.setText(model.getOnwardFlightsList().get(0).getCarrierName());

            holder.station_code_from.setText(model.getOnwardFlightsList().get(0).getDepartureCityWithCode());
            holder.station_code_to.setText(model.getOnwardFlightsList().get(0).getArrivalCityWithCode());
            holder.station_code_dep_from.setText(model.getReturnFlightsList().get(0).getDepartureCityWithCode());
            holder.station_code_dep_to.setText(model.getReturnFlightsList().get(0).getArrivalCityWithCode());
            // Only a stops value of exactly "0" reads "NonStop"; any other value gets " stops"
            // appended, so "1" reads "1 stops".
            if (model.getOnwardFlightsList().get(0).getStops().equals("0")) {
                holder.onwardStops.setText("NonStop");
            } else {
                holder.onwardStops.setText(model.getOnwardFlightsList().get(0).getStops() + " stops");
            }
            if (model.getReturnFlightsList().get(0).getStops().equals("0")) {
                holder.returnStops.setText("NonStop");
            } else {
                holder.returnStops.setText(model.getReturnFlightsList().get(0).getStops() + " stops");
            }

            holder.onwardDuration.setText(model.getOnwardFlightsList().get(0).getDuration());
            holder.returnDuration.setText(model.getReturnFlightsList().get(0).getDuration());

            holder.onwardDepartureTime.setText(model.getOnwardFlightsList().get(0).getDepartureTime());
            holder.onwardArrivalTime.setText(model.getOnwardFlightsList().get(0).getArrivalTime());
            holder.returnDepartureTime.setText(model.getReturnFlightsList().get(0).getDepartureTime());
            holder.returnArrivalTime.setText(model.getReturnFlightsList().get(0).getArrivalTime());
            // The first flight of each list is already on the card, so two are subtracted. With 3
            // onward and 2 return flights the card reads "3 more flights", while 1 and 1 hides the
            // line.
            int allFlightList = model.getReturnFlightsList().size() + model.getOnwardFlightsList().size();
            if (allFlightList > 2) {
                holder.moreFlights.setVisibility(View.VISIBLE);
                holder.moreFlights.setText((allFlightList - 2) + " more flights");
            } else {
                holder.moreFlights.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE keeps the card's space in the list, unlike GONE, so the other cards do not
            // shift.
            holder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return diffFlightList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView airlineIcon;
        TextView textViewRoundTripInternational;
        TextView airlineName;
        TextView station_code_from;
        TextView station_code_to;
        TextView station_code_dep_from;
        TextView station_code_dep_to;
        TextView onwardStops;
        TextView returnStops;
        TextView onwardDuration;
        TextView returnDuration;
        TextView onwardDepartureTime;
        TextView onwardArrivalTime;
        TextView returnDepartureTime;
        TextView returnArrivalTime;
        TextView moreFlights;
        TextView price;

        /**
         * Child views are looked up once per holder. The click listener is also set once here and
         * reads the holder's current position at tap time, not a position captured at bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            airlineIcon = (CircleImageView) itemView.findViewById(R.id.airlineIcon);
            textViewRoundTripInternational = (TextView) itemView.findViewById(R.id.textViewRoundTripInternational);
            airlineName = (TextView) itemView.findViewById(R.id.airlineName);
            station_code_from = (TextView) itemView.findViewById(R.id.station_code_from);
            station_code_to = (TextView) itemView.findViewById(R.id.station_code_to);
            station_code_dep_from = (TextView) itemView.findViewById(R.id.station_code_dep_from);
            station_code_dep_to = (TextView) itemView.findViewById(R.id.station_code_dep_to);
            onwardStops = (TextView) itemView.findViewById(R.id.onwardStops);
            returnStops = (TextView) itemView.findViewById(R.id.returnStops);
            onwardDuration = (TextView) itemView.findViewById(R.id.onwardDuration);
            returnDuration = (TextView) itemView.findViewById(R.id.returnDuration);
            onwardDepartureTime = (TextView) itemView.findViewById(R.id.onwardDepartureTime);
            onwardArrivalTime = (TextView) itemView.findViewById(R.id.onwardArrivalTime);
            returnDepartureTime = (TextView) itemView.findViewById(R.id.returnDepartureTime);
            returnArrivalTime = (TextView) itemView.findViewById(R.id.returnArrivalTime);
            moreFlights = (TextView) itemView.findViewById(R.id.moreFlights);
            price = (TextView) itemView.findViewById(R.id.price);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // getAdapterPosition returns NO_POSITION while the item is being removed, so
                    // such taps are ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    clickedModel = diffFlightList.get(position);

                    // The view's context is cast to ActivityMain, so the list must be hosted in
                    // that activity. The transaction is kept in FragmentPlanner's static field
                    // before it is committed.
                    FragmentPlanner.transaction = ((ActivityMain) view.getContext()).getSupportFragmentManager().beginTransaction();
                    FragmentPlanner.transaction.replace(R.id.frame_layout, new SearchResultsComboDetails());
                    FragmentPlanner.transaction.addToBackStack(null);
                    FragmentPlanner.transaction.commit();
                }
            });
        }
    }
}
