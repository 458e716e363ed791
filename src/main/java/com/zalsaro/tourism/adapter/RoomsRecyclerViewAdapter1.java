/*
 * Shows one row per room, each with a spinner of room options taken from the first held fare
 * entry's room list, and keeps running guest and fare totals across all rooms. Binding a row
 * writes the room's stored choice into its label and spinner. Picking a spinner entry other than
 * the first stores the option string and index on that room's bean, then recomputes totals over
 * every bean in addPassFare. The totals are kept in adapter fields and copied into the fragment's
 * user preference. setMinMaxPass then checks them against the fragment's group flag and passenger
 * limits before setFare writes them to the fragment's text views.
 */
package com.zalsaro.tourism.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.fragment.RoomSelectionFragment;
import com.zalsaro.tourism.model.AccomodationBean;
import com.zalsaro.tourism.model.FareAvailBean;

import java.util.ArrayList;

public class RoomsRecyclerViewAdapter1 extends RecyclerView.Adapter<RoomsRecyclerViewAdapter1.DataObjectHolder> {
    /**
     * Room beans, one per row; each carries its selected option string and spinner index, and
     * addPassFare reads these from every row.
     */
    private ArrayList<AccomodationBean> mDataset;
    /**
     * Option strings shown in every row's spinner; apart from a "Select" entry, each is read as a
     * label, a '^', then underscore-separated numbers.
     */
    private ArrayList<String> roomsData;
    private Context context;
    /**
     * Row index of the last bound or tapped row. It is set both when a row is bound and when a row
     * is tapped.
     */
    private int clickPosition;
    /**
     * Adults plus children from the latest addPassFare run, compared with the fragment's limits in
     * setMinMaxPass.
     */
    public int totalSelectedPassenger;
    private RoomSelectionFragment roomSelectHandler;
    /**
     * Shared bean reference, reassigned by both onBindViewHolder and onItemSelected, so it holds
     * whichever was set last.
     */
    AccomodationBean bean;

    /**
     * Row holder that also listens to its own spinner and to taps on the arrow and the
     * row-combination layout.
     */
    public class DataObjectHolder extends RecyclerView.ViewHolder implements
            AdapterView.OnItemSelectedListener, View.OnClickListener{
        ImageView arrowImage;
        TextView  txtRoomNo, txtSelectedAccomodation;
        Spinner spinnerPass;
        LinearLayout layRoomCombo;

        public DataObjectHolder(View itemView) {
            super(itemView);
            arrowImage = (ImageView) itemView.findViewById(R.id.IMG_SPINNER_TRIANGLE);
            txtRoomNo = (TextView) itemView.findViewById(R.id.TXT_ROOM);
            spinnerPass = (Spinner) itemView.findViewById(R.id.SPINNER_PASS_IN_ROOM);
            txtSelectedAccomodation = (TextView)itemView.findViewById(R.id.TXT_SELECTED_ACCOMODATION);
            layRoomCombo = (LinearLayout)itemView.findViewById(R.id.LAY_ROOM_COMBINATION);
            // The holder is its own listener, so the handler can use getLayoutPosition to find its
            // room.
            spinnerPass.setOnItemSelectedListener(this);
            arrowImage.setOnClickListener(this);
            layRoomCombo.setOnClickListener(this);
        }


        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is ignored, so choosing the first entry neither clears the room's stored
            // choice nor recalculates the totals.
            if(position != 0){
                bean = mDataset.get(getLayoutPosition());
                String accomadation = roomsData.get(position).toString();
                bean.setSelectedAccomodation(accomadation);
                // Only the text before '^' is shown, e.g. "A^2_0" shows "A"; the chosen option
                // must contain '^', or indexOf gives -1 and substring throws.
                txtSelectedAccomodation.setText(accomadation.substring(0, accomadation.indexOf("^")));

                // The index is saved so that a later bind of this row restores the same spinner
                // entry.
                bean.setSelectPosition(position);
                // Totals are rebuilt from every room, not adjusted by the change in this one.
                addPassFare();
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.IMG_SPINNER_TRIANGLE || v.getId() == R.id.LAY_ROOM_COMBINATION){
                // The tapped row is recorded here before the spinner opens.
                clickPosition = getAdapterPosition();
                // Opening the spinner from code lets the arrow and the whole combination layout
                // act as its trigger.
                spinnerPass.performClick();
            }
        }
    }

    public RoomsRecyclerViewAdapter1(Context applicationContext, ArrayList<AccomodationBean> myDataset, RoomSelectionFragment roomSelectHandler1) {
        mDataset = myDataset;
        this.context = applicationContext;
        // ArrayList.clone gives the adapter its own list object holding the same strings; the held
        // list must have at least one entry.
        this.roomsData = (ArrayList<String>) TourismDataHolder.getListHolder().getList().get(0).getFareAvailable().getRoomAvail().clone();
        this.roomSelectHandler = roomSelectHandler1;
    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rooms_list_item, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }


    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        clickPosition = position;
        bean = mDataset.get(position);
        String rooms = roomsData.get(bean.getSelectPosition());
        // A stored index that points at "Select" (in any case) shows that text whole; any other
        // entry is cut at '^'.
        if (roomsData.get(bean.getSelectPosition()).equalsIgnoreCase("Select")){
            holder.txtSelectedAccomodation.setText(roomsData.get(bean.getSelectPosition()));
        }else{
            holder.txtSelectedAccomodation.setText(rooms.substring(0, rooms.indexOf("^")));
        }
        holder.txtRoomNo.setText("Room-"+bean.getRoomNo());
        // A new spinner adapter is created on each bind, over the same shared option list.
        holder.spinnerPass.setAdapter(new TSpinnerRoomAdapter(context, roomsData));
        // Restores the room's saved index; the listener skips index 0, so a room with no choice
        // changes no totals.
        holder.spinnerPass.setSelection(bean.getSelectPosition());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    /**
     * Recomputes every guest count and the fare from scratch by walking each room's stored option
     * string, then publishes the results.
     */
    private void addPassFare() {
        int ttlAdult = 0;
        int ttlChild = 0;
        int ttlChild511 = 0;
        int ttlChild25 = 0;
        int ttlChild02 = 0;
        int ttlFare = 0;
        for (int i = 0; i < mDataset.size(); i++) {
            AccomodationBean bean = mDataset.get(i);
            String acc = bean.getSelectedAccomodation();
            // Rooms whose stored choice equals "SELECT" in any case add nothing.
            if (!acc.equalsIgnoreCase("SELECT")) {
                // The part after '^' is split on '_', so "X^2_1_0_4_0_0_5_0_0_3500" yields ten
                // fields.
                String arr[] = acc.substring(acc.indexOf("^") + 1, acc.length()).split("_");

                // Ten fields: field 0 adults; field 1 children, added to ttlChild and ttlChild511;
                // field 3 equal to "4" adds one to ttlChild25; field 6 equal to "5" adds one to
                // ttlChild02; field 9 the fare. The example above gives 2 adults, ttlChild 3,
                // ttlChild511 1, ttlChild25 1, ttlChild02 1 and fare 3500.
                if (arr.length == 10) {
                    ttlAdult = ttlAdult + Integer.parseInt(arr[0]);
                    ttlFare = ttlFare + Integer.parseInt(arr[9]);

                    if (!arr[1].equalsIgnoreCase("0")) {
                        ttlChild = ttlChild + Integer.parseInt(arr[1]);
                        ttlChild511 = ttlChild511 + Integer.parseInt(arr[1]);
                    }
                    if (arr[3].equalsIgnoreCase("4")) {
                        ttlChild25 = ttlChild25 + 1;
                        ttlChild = ttlChild + 1;
                    }
                    if (arr[6].equalsIgnoreCase("5")) {
                        ttlChild02 = ttlChild02 + 1;
                        ttlChild = ttlChild + 1;
                    }
                } else {

                    // Any other field count reads field 0 as adults, field 1 as children and field
                    // 3 as fare; "X^1_2_0_2000" adds 1 adult, 2 to ttlChild and ttlChild511, and
                    // 2000. Fewer than four fields makes arr[3] throw.
                    FareAvailBean fareAvailable = TourismDataHolder.getListHolder().getList().get(0).getFareAvailable();
                    if(fareAvailable.getChild2To11().equalsIgnoreCase("1")) {
                        ttlChild511 = ttlChild511 + Integer.parseInt(arr[1]);
                    }else{
                        ttlChild511 = ttlChild511 + Integer.parseInt(arr[1]);
                    }

                    ttlAdult = ttlAdult + Integer.parseInt(arr[0]);
                    ttlFare = ttlFare + Integer.parseInt(arr[3]);
                    if (!arr[1].equalsIgnoreCase("0")) {
                        ttlChild = ttlChild + Integer.parseInt(arr[1]);
                    }
                }
                // The fragment's fare panel is made visible once any room has a non-SELECT choice;
                // it is never hidden again here.
                if (roomSelectHandler.farePassInfo.getVisibility() == View.GONE) {
                    roomSelectHandler.farePassInfo.setVisibility(View.VISIBLE);
                }
            }
        }
        // Totals are copied into fields because setFare, reached through setMinMaxPass, reads them
        // instead of taking arguments.
        this.ttlFare = ttlFare;
        this.ttlAdult = ttlAdult;
        this.ttlChild = ttlChild;
        this.ttlChild511 = ttlChild511;
        this.ttlChild25 = ttlChild25;
        this.ttlChild02 = ttlChild02;

        // The counts reach the preference before the limit check, so they are stored even when
        // setMinMaxPass then shows a warning toast.
        roomSelectHandler.userPrefrence.setNoOfAdult(ttlAdult);
        roomSelectHandler.userPrefrence.setNoOfChild(ttlChild);
        roomSelectHandler.userPrefrence.setNoOfChild511(ttlChild511);
        roomSelectHandler.userPrefrence.setNoOfChild25(ttlChild25);
        roomSelectHandler.userPrefrence.setNoOfChild02(ttlChild02);


        // For example, 2 adults and 3 children give 5.
        totalSelectedPassenger = this.ttlAdult+this.ttlChild;

        setMinMaxPass();
    }

    /**
     * Last totals from addPassFare; each stays 0 until a room is first chosen.
     */
    int ttlFare = 0;
    int ttlAdult =0;
    int ttlChild = 0;
    int ttlChild511 = 0;
    int ttlChild25=0;
    int ttlChild02=0;

    private void setFare() {
        // Zero and one take the singular label; two or more take the plural.
        if (totalSelectedPassenger == 1 || totalSelectedPassenger == 0) {
            roomSelectHandler.txtTotalPassTitle.setText("Total Guest : ");
        } else {
            roomSelectHandler.txtTotalPassTitle.setText("Total Guests : ");
        }
        if (ttlAdult == 1 || ttlAdult == 0) {
            roomSelectHandler.txtTotalAdultTitle.setText("Adult : ");
        } else {
            roomSelectHandler.txtTotalAdultTitle.setText("Adults : ");
        }
        if (ttlChild == 1 || ttlChild == 0) {
            roomSelectHandler.txtTotalChildTitle.setText("Child : ");
        } else {
            roomSelectHandler.txtTotalChildTitle.setText("Childs : ");
        }
        roomSelectHandler.txtTotalAdult.setText("" + ttlAdult);
        roomSelectHandler.txtTotalChild.setText("" + ttlChild);
        roomSelectHandler.txtTotalPass.setText("" + (ttlAdult + ttlChild));
        roomSelectHandler.txtTotalFare.setText("" + ttlFare);
    }

    /**
     * Checks the new total against the fragment's limits; setFare refreshes the labels only when
     * the check passes, and otherwise the previous figures stay on screen beside a toast.
     */
    private void setMinMaxPass() {
        // When group is "YES" (any case), a total above noOfPass only shows a toast; every other
        // total reaches setFare.
        if (roomSelectHandler.group.equalsIgnoreCase("YES")) {

            if (totalSelectedPassenger > roomSelectHandler.noOfPass) {
                Toast.makeText(context, "should be equals to  " + roomSelectHandler.noOfPass, Toast.LENGTH_SHORT).show();

            } else {

                if (totalSelectedPassenger > roomSelectHandler.noOfPass
                        && totalSelectedPassenger < roomSelectHandler.noOfPass) {
                    Toast.makeText(context, "should be equals to  " + roomSelectHandler.noOfPass, Toast.LENGTH_SHORT).show();
                } else {
                    setFare();
                }

                if (totalSelectedPassenger == roomSelectHandler.noOfPass) {
                }

            }
        } else {

            // Otherwise a total above noOfPass is rejected first, then any total outside minPass
            // to maxPass; e.g. with noOfPass 6, a total of 7 shows the first toast.
            if (totalSelectedPassenger > roomSelectHandler.noOfPass) {
                Toast.makeText(context, "Total no. of guest can not be more than " + roomSelectHandler.noOfPass + ". ", Toast.LENGTH_SHORT).show();


            } else {

                if (totalSelectedPassenger < roomSelectHandler.minPass || totalSelectedPassenger > roomSelectHandler.maxPass) {

                    Toast.makeText(context, "Total no. of guest can not be more than " + roomSelectHandler.maxPass + ". ", Toast.LENGTH_SHORT).show();

                } else {
                    // The fare is stored in the preference only when the total equals noOfPass
                    // exactly; a smaller valid total still updates the screen but keeps the stored
                    // fare.
                    if (totalSelectedPassenger == roomSelectHandler.noOfPass) {

                        roomSelectHandler.userPrefrence.setTotalFare(ttlFare + "");

                    }
                    setFare();
                }
            }
        }

    }

}
