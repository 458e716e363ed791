/*
 * Lets the user choose an accommodation option for each room from a spinner, whose options are
 * copied from the first TourismDataModel in TourismDataHolder. A choice is stored on the row's
 * bean as both the option text and its index. After each choice, every bean is summed again into
 * adult, child and fare totals. Those totals are then checked against the passenger limits held by
 * the RoomSelectHandler, which decides whether the totals and the Book layout are shown or a toast
 * is raised.
 */
package com.zalsaro.tourism.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.model.AccomodationBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.util.RoomSelectHandler;

import java.util.ArrayList;

public class RoomsRecyclerViewAdapter extends RecyclerView.Adapter<RoomsRecyclerViewAdapter.DataObjectHolder> {

    private ArrayList<AccomodationBean> mDataset;
    private Context applicationContext;
    private ArrayList<String> roomsData;
    /**
     * Adults plus children, as computed by the most recent addPassFare.
     */
    private int totalSelectedPassenger;
    private RoomSelectHandler roomSelectHandler;
    /**
     * Scratch reference that is overwritten by every bind and every spinner choice; it does not
     * stay tied to one row.
     */
    AccomodationBean bean;
    /**
     * Row last bound or last tapped. Each bind sets it to the row just bound; tapping a
     * row's arrow sets it to that row before opening the spinner.
     */
    private int clickPosition;
    /**
     * The most recent totals from addPassFare, which setFare reads.
     */
    int ttlFare = 0;
    int ttlAdult = 0;
    int ttlChild = 0;


    public class DataObjectHolder extends RecyclerView.ViewHolder implements AdapterView.OnItemSelectedListener, View.OnClickListener {
        ImageView arrowImage;
        TextView txtRoomNo;
        Spinner spinnerPass;

        TextView txtSelectedAccomodation;

        public DataObjectHolder(View itemView) {
            super(itemView);
            arrowImage=(ImageView)itemView.findViewById(R.id.IMG_SPINNER_TRIANGLE);
            txtRoomNo = (TextView) itemView.findViewById(R.id.TXT_ROOM);
            spinnerPass = (Spinner) itemView.findViewById(R.id.SPINNER_PASS_IN_ROOM);
            txtSelectedAccomodation = (TextView) itemView.findViewById(R.id.TXT_SELECTED_ACCOMODATION);
            // The spinner's choice listener and the arrow tap both belong to the holder, so each
            // works on whichever row the holder is bound to at that moment.
            spinnerPass.setOnItemSelectedListener(this);
            arrowImage.setOnClickListener(this);
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int rowPosition = getAdapterPosition();
            // Index 0 is never stored. NO_POSITION means the holder is no longer bound to a row,
            // so there is no bean to update.
            if (position != 0 && rowPosition != RecyclerView.NO_POSITION) {
                bean = mDataset.get(rowPosition);
                String accomadation = roomsData.get(position).toString();

                bean.setSelectedAccomodation(accomadation);
                // Displays only the label before "^"; the full string is stored so addPassFare can
                // parse the fields that follow it.
                txtSelectedAccomodation.setText(accomadation.substring(0, accomadation.indexOf("^")));
                bean.setSelectPosition(position);
                addPassFare();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        @Override
        public void onClick(View v) {
            // Tapping the arrow opens this row's spinner dropdown.
            clickPosition=getAdapterPosition();
            spinnerPass.performClick();
        }
    }

    public RoomsRecyclerViewAdapter(Context applicationContext, ArrayList<AccomodationBean> myDataset, RoomSelectHandler roomSelectHandler) {
        mDataset = myDataset;
        this.applicationContext = applicationContext;
        // Copies the option list with a shallow clone, so this adapter's list is a separate list
        // from the model's. This needs the holder's list to be non-empty and its first element to
        // be a TourismDataModel.
        roomsData = (ArrayList<String>) ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0))
                .getFareAvailable().getRoomAvail().clone();
        this.roomSelectHandler = roomSelectHandler;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rooms_list_item, parent, false);


        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        clickPosition = position;
        bean = mDataset.get(position);
        // selectPosition indexes roomsData. The "Select" entry is shown as it is, and any other
        // entry shows only its label before "^".
        String selectText = roomsData.get(bean.getSelectPosition());
        if (roomsData.get(bean.getSelectPosition()).equalsIgnoreCase("Select")) {
            holder.txtSelectedAccomodation.setText(roomsData.get(bean.getSelectPosition()));

        } else {

            holder.txtSelectedAccomodation.setText((selectText.substring(0, selectText.indexOf("^"))));
        }
        holder.txtRoomNo.setText("Room-" + (bean.getRoomNo()));

        // A new spinner adapter is set on each bind, then setSelection restores this bean's saved
        // choice.
        holder.spinnerPass.setAdapter(new TSpinnerRoomAdapter(applicationContext, roomsData));
        holder.spinnerPass.setSelection(bean.getSelectPosition());

    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    /**
     * Rebuilds all three totals from zero over every room, so changing one room's choice replaces
     * its old share instead of adding it a second time. The locals shadow the fields until they
     * are copied over at the end.
     */
    private void addPassFare() {
        int ttlFare = 0;
        int ttlAdult = 0;
        int ttlChild = 0;
        for (int i = 0; i < mDataset.size(); i++) {
            AccomodationBean bean = mDataset.get(i);
            String acc = bean.getSelectedAccomodation();
            if (!acc.equalsIgnoreCase("SELECT")) {
                // Splits the text after "^" on "_". With ten fields, adults are field 0, children
                // are field 1, one more child is added when field 3 is "4" and another when field
                // 6 is "5", and the fare is field 9. For example, "2_1_0_4_0_0_5_0_0_3000" gives 2
                // adults, 3 children and a fare of 3000.
                String arr[] = acc.substring((acc.indexOf("^") + 1), acc.length()).split("_");
                if (arr.length == 10) {
                    ttlAdult = ttlAdult + Integer.parseInt(arr[0]);
                    ttlFare = ttlFare + Integer.parseInt(arr[9]);
                    if (!arr[1].equalsIgnoreCase("0")) {
                        ttlChild = ttlChild + Integer.parseInt(arr[1]);
                    }
                    if (arr[3].equalsIgnoreCase("4")) {
                        ttlChild = ttlChild + 1;
                    }
                    if (arr[6].equalsIgnoreCase("5")) {
                        ttlChild = ttlChild + 1;
                    }
                } else {
                    // In any other shape, adults are field 0, children field 1 and the fare field
                    // 3, so "2_0_0_1800" gives 2 adults, 0 children and 1800. At least four fields
                    // are required.
                    ttlAdult = ttlAdult + Integer.parseInt(arr[0]);
                    ttlFare = ttlFare + Integer.parseInt(arr[3]);
                    if (!arr[1].equalsIgnoreCase("0")) {
                        ttlChild = ttlChild + Integer.parseInt(arr[1]);
                    }
                }
                // The fare panel is shown once any room has a real choice; it is never hidden
                // again here.
                if (roomSelectHandler.farePassInfo.getVisibility() == View.GONE) {
                    roomSelectHandler.farePassInfo.setVisibility(View.VISIBLE);
                }

            }

        }

        this.ttlFare = ttlFare;
        this.ttlAdult = ttlAdult;
        this.ttlChild = ttlChild;
        totalSelectedPassenger = ttlAdult + ttlChild;
        setMinMaxPass();


    }

    /**
     * Writes the current totals into the handler's text views.
     */
    private void setFare() {
        roomSelectHandler.txtTotalAdult.setText(ttlAdult + "");
        roomSelectHandler.txtTotalChild.setText(ttlChild + "");
        roomSelectHandler.txtTotalPass.setText(totalSelectedPassenger + "");
        roomSelectHandler.txtTotalFare.setText(ttlFare + "");
    }

    private void setMinMaxPass() {

        // For a non-group booking, totals are shown only when the count is within minPass to
        // maxPass and no more than noOfPass, and Book appears only at exactly noOfPass. With
        // noOfPass 4, minPass 1 and maxPass 6: a count of 3 shows the totals without Book, 4 shows
        // Book, and 5 hides Book and raises a toast naming 4.
        if (!roomSelectHandler.group.equalsIgnoreCase("YES")) {
            if (totalSelectedPassenger <= roomSelectHandler.noOfPass) {
                if (totalSelectedPassenger >= roomSelectHandler.minPass && totalSelectedPassenger <= roomSelectHandler.maxPass) {
                    if (totalSelectedPassenger == roomSelectHandler.noOfPass) {
                        roomSelectHandler.layBook.setVisibility(View.VISIBLE);
                    } else {
                        roomSelectHandler.layBook.setVisibility(View.GONE);
                    }
                    setFare();
                } else {
                    roomSelectHandler.layBook.setVisibility(View.GONE);
                    Toast.makeText(roomSelectHandler.bookingFragment.context, "maximum of " + roomSelectHandler.maxPass + " passengers can be booked at a time", Toast.LENGTH_SHORT).show();

                }
            } else {
                roomSelectHandler.layBook.setVisibility(View.GONE);
                Toast.makeText(roomSelectHandler.bookingFragment.context, "maximum of " + roomSelectHandler.noOfPass + " passengers can be booked at a time", Toast.LENGTH_SHORT).show();
            }
        } else {
            // For a group booking, totals are shown whenever the count is at most noOfPass, and
            // Book appears at exactly noOfPass and is hidden otherwise.
            if (totalSelectedPassenger <= roomSelectHandler.noOfPass) {

                if (totalSelectedPassenger > roomSelectHandler.noOfPass && totalSelectedPassenger < roomSelectHandler.noOfPass) {

                    Toast.makeText(roomSelectHandler.bookingFragment.context, "should be equals to  " + roomSelectHandler.noOfPass, Toast.LENGTH_SHORT).show();
                } else {
                    setFare();

                }
                if (totalSelectedPassenger == roomSelectHandler.noOfPass) {
                    roomSelectHandler.layBook.setVisibility(View.VISIBLE);
                } else {
                    roomSelectHandler.layBook.setVisibility(View.GONE);
                }
            } else {
                // A group count above noOfPass hides Book and leaves the totals shown earlier
                // unchanged.
                roomSelectHandler.layBook.setVisibility(View.GONE);
                Toast.makeText(roomSelectHandler.bookingFragment.context, "should be equals to  " + roomSelectHandler.noOfPass, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
