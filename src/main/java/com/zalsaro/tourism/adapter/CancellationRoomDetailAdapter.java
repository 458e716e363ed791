package com.zalsaro.tourism.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.model.OccupancyRoomDetails;

import java.util.ArrayList;

/**
 * One block per booked room on the cancellation screen. For each kind of occupant the room holds,
 * a spinner picks how many to cancel (0 up to the booked number) and writes it to
 * setCanceledAdult/Child/Child25/Infant. The child bed boxes say which bed's child goes
 * (setCanceledExtraBedChild, setCanceledShareBedChild; shown by the room's "Extra Bed Child" label:
 * "Extra Bed", another bed, or both joined by '^'), and the 2-5 and infant boxes tick their shared
 * bed (setBedChild25, setBedInfant). A room with anyone cancelled is marked setIsCancelFromRoom, so
 * CancelationFragment sends its remaining occupancy instead of the booked one.
 */
public class CancellationRoomDetailAdapter extends RecyclerView.Adapter<CancellationRoomDetailAdapter.DataObjectHolder> {
    private ArrayList<OccupancyRoomDetails> mDataset;
    Context applicationContext;

    public static class DataObjectHolder extends RecyclerView.ViewHolder {
        TextView txtRoomNo, txtAdult, txtChild, txtChild25, txtInfant;
        LinearLayout layChild, layChild25, layInfant;
        Spinner spnAdult, spnChild, spnChild25, spnInfant;
        CheckBox chkExtraBedChild, chkShareBedChild, chkBedChild25, chkBedInfant;

        public DataObjectHolder(View itemView) {
            super(itemView);
            txtRoomNo = (TextView) itemView.findViewById(R.id.TXT_ROOM_NO);
            txtAdult = (TextView) itemView.findViewById(R.id.TXT_ADULT);
            txtChild = (TextView) itemView.findViewById(R.id.TXT_CHILD);
            txtChild25 = (TextView) itemView.findViewById(R.id.TXT_CHILD25);
            txtInfant = (TextView) itemView.findViewById(R.id.TXT_INFANT);
            layChild = (LinearLayout) itemView.findViewById(R.id.LAY_CANCEL_CHILD);
            layChild25 = (LinearLayout) itemView.findViewById(R.id.LAY_CANCEL_CHILD25);
            layInfant = (LinearLayout) itemView.findViewById(R.id.LAY_CANCEL_INFANT);
            spnAdult = (Spinner) itemView.findViewById(R.id.SPN_CANCEL_ADULT);
            spnChild = (Spinner) itemView.findViewById(R.id.SPN_CANCEL_CHILD);
            spnChild25 = (Spinner) itemView.findViewById(R.id.SPN_CANCEL_CHILD25);
            spnInfant = (Spinner) itemView.findViewById(R.id.SPN_CANCEL_INFANT);
            chkExtraBedChild = (CheckBox) itemView.findViewById(R.id.CHK_EXTRA_BED_CHILD);
            chkShareBedChild = (CheckBox) itemView.findViewById(R.id.CHK_SHARE_BED_CHILD);
            chkBedChild25 = (CheckBox) itemView.findViewById(R.id.CHK_BED_CHILD25);
            chkBedInfant = (CheckBox) itemView.findViewById(R.id.CHK_BED_INFANT);
        }
    }

    public CancellationRoomDetailAdapter(Context applicationContext, ArrayList<OccupancyRoomDetails> roomDetails) {
        this.mDataset = roomDetails;
        this.applicationContext = applicationContext;
    }

    @Override
    public CancellationRoomDetailAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cancellation_room_detail_list_item, parent, false);
        return new CancellationRoomDetailAdapter.DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(CancellationRoomDetailAdapter.DataObjectHolder holder, int position) {
        final OccupancyRoomDetails room = mDataset.get(position);
        holder.txtRoomNo.setText("Room " + room.getRoomNum() + " - select the guests to cancel");

        holder.txtAdult.setText("Adults (" + room.getNoOfAdults() + " booked)");
        bindCount(holder.spnAdult, room.getNoOfAdults(), room.getCanceledAdult(), new CountSetter() {
            public void set(int count) { room.setCanceledAdult(count); }
        }, room);

        holder.layChild.setVisibility(room.getNoOfChild() != 0 ? View.VISIBLE : View.GONE);
        holder.txtChild.setText("Children 5-11 yrs (" + room.getNoOfChild() + " booked)");
        bindCount(holder.spnChild, room.getNoOfChild(), room.getCanceledChild(), new CountSetter() {
            public void set(int count) { room.setCanceledChild(count); }
        }, room);
        // "a^b" means one child on each bed, so both boxes show. "Extra Bed" shows only the extra
        // bed box, and any other label only the shared bed box.
        String childBed = room.getExtraBedChild();
        boolean bothBeds = childBed.contains("^");
        holder.chkExtraBedChild.setText("Extra Bed");
        holder.chkExtraBedChild.setVisibility(bothBeds || childBed.equalsIgnoreCase("Extra Bed") ? View.VISIBLE : View.GONE);
        holder.chkShareBedChild.setText(bothBeds ? "Shared Bed" : childBed);
        holder.chkShareBedChild.setVisibility(bothBeds || !(childBed.equalsIgnoreCase("") || childBed.equalsIgnoreCase("Extra Bed")) ? View.VISIBLE : View.GONE);
        bindBed(holder.chkExtraBedChild, room.isCanceledExtraBedChild(), new BedSetter() {
            public void set(boolean checked) { room.setCanceledExtraBedChild(checked); }
        });
        bindBed(holder.chkShareBedChild, room.isCanceledShareBedChild(), new BedSetter() {
            public void set(boolean checked) { room.setCanceledShareBedChild(checked); }
        });

        holder.layChild25.setVisibility(room.getNoOfChild2To5() != 0 ? View.VISIBLE : View.GONE);
        holder.txtChild25.setText("Children 2-5 yrs (" + room.getNoOfChild2To5() + " booked)");
        bindCount(holder.spnChild25, room.getNoOfChild2To5(), room.getCanceledChild25(), new CountSetter() {
            public void set(int count) { room.setCanceledChild25(count); }
        }, room);
        holder.chkBedChild25.setText(room.getExtraBedChild2To5());
        holder.chkBedChild25.setVisibility(room.getExtraBedChild2To5().equalsIgnoreCase("Shared Bed(2-5)yrs") ? View.VISIBLE : View.GONE);
        bindBed(holder.chkBedChild25, room.isBedChild25(), new BedSetter() {
            public void set(boolean checked) { room.setBedChild25(checked); }
        });

        holder.layInfant.setVisibility(room.getNoOfChildInfant() != 0 ? View.VISIBLE : View.GONE);
        holder.txtInfant.setText("Infants 0-2 yrs (" + room.getNoOfChildInfant() + " booked)");
        bindCount(holder.spnInfant, room.getNoOfChildInfant(), room.getCanceledInfant(), new CountSetter() {
            public void set(int count) { room.setCanceledInfant(count); }
        }, room);
        holder.chkBedInfant.setText(room.getExtraBedChildInfant());
        holder.chkBedInfant.setVisibility(room.getExtraBedChildInfant().equalsIgnoreCase("Shared Bed(Infant)") ? View.VISIBLE : View.GONE);
        bindBed(holder.chkBedInfant, room.isBedInfant(), new BedSetter() {
            public void set(boolean checked) { room.setBedInfant(checked); }
        });
    }

    private interface CountSetter {
        void set(int count);
    }

    private interface BedSetter {
        void set(boolean checked);
    }

    /**
     * Fills the spinner with "0" to "booked", shows the stored count and writes each pick back,
     * then re-marks whether anyone in the room is cancelled.
     */
    private void bindCount(Spinner spinner, int booked, int canceled, final CountSetter setter, final OccupancyRoomDetails room) {
        // The old listener goes first, so filling a recycled spinner cannot write into the
        // previous room.
        spinner.setOnItemSelectedListener(null);
        ArrayList<String> counts = new ArrayList<>();
        for (int i = 0; i <= booked; i++) {
            counts.add(String.valueOf(i));
        }
        ArrayAdapter<String> countAdapter = new ArrayAdapter<>(applicationContext, android.R.layout.simple_spinner_item, counts);
        countAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(countAdapter);
        spinner.setSelection(canceled);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setter.set(position);
                room.setIsCancelFromRoom(room.getCanceledAdult() + room.getCanceledChild() + room.getCanceledChild25() + room.getCanceledInfant() != 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void bindBed(CheckBox checkBox, boolean checked, final BedSetter setter) {
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setter.set(isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }
}
