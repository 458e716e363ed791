/*
 * Shows, read-only, one line per room: the room number and the label part of that room's chosen
 * accommodation.
 */
package com.zalsaro.tourism.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.model.AccomodationBean;

import java.util.ArrayList;

public class PassInRoomRecyclerViewAdapter extends RecyclerView.Adapter<PassInRoomRecyclerViewAdapter.DataObjectHolder> {

    /**
     * The caller's list; each bean's selected accommodation is expected in the form label, then
     * "^", then details.
     */
    private ArrayList<AccomodationBean> mDataset;
    Context applicationContext;

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtPassInRoom;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtPassInRoom = (TextView) itemView.findViewById(R.id.TXT_PASS_IN_ROOM);

        }
    }

    public PassInRoomRecyclerViewAdapter(Context applicationContext, ArrayList<AccomodationBean> myDataset) {
        mDataset = myDataset;
        this.applicationContext = applicationContext;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pass_in_room_list_item, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        AccomodationBean bean = mDataset.get(position);
        String roomDetails = bean.getSelectedAccomodation();
        // Keeps only the text before the first "^", so "Deluxe^2_0_0_1800" becomes "Deluxe". The
        // text must contain a "^", since indexOf returns -1 otherwise and substring(0, -1) throws.
        roomDetails = roomDetails.substring(0, roomDetails.indexOf("^"));
        // Room 3 with that selection shows "Room-3  Deluxe", with two spaces.
        holder.txtPassInRoom.setText("Room-" + bean.getRoomNo() + "  " + roomDetails);
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
