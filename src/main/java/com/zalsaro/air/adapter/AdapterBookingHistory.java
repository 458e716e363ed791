/*
 * Binds booking-history records to list rows and caches each row's child views in a holder kept in
 * the view's tag. Each row gets an arrow image chosen by trip type, plus the origin, destination,
 * transaction id, day, and month with year. It also gets a status label whose background colour is
 * picked by matching the booking status text. A private helper reads the departure time of
 * booked-history entry i from AirDataHolder and compares it with the current time through
 * DateUtility.
 */
package com.zalsaro.air.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalsaro.air.Dataholder.AirDataHolder;
import com.zalsaro.air.R;
import com.zalsaro.air.model.ModelBookingHistory;
import com.zalsaro.air.util.DateUtility;

import java.util.ArrayList;

public class AdapterBookingHistory extends BaseAdapter {

    /**
     * The list is kept by reference, so changes the caller makes to it show up on the next bind.
     */
    private ArrayList<ModelBookingHistory> list;
    private LayoutInflater inflater;
    private Context context;

    public AdapterBookingHistory(Context context, ArrayList<ModelBookingHistory> list) {
        this.context = context;
        this.list = list;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids are not stable across reordering.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflation and the view lookups happen only when there is no recycled row. A recycled row
        // returns its holder from the tag.
        if (view == null) {
            view = this.inflater.inflate(R.layout.booking_history_lv_item_layout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (list.get(i) != null) {
            ModelBookingHistory model = list.get(i);

            // Trip type "0" gets the onwards arrow. "3" and every other non-null value get the
            // return arrow. A null trip type leaves whatever image the row already had.
            if (model.getTripType() != null) {
                if (model.getTripType().equals("0")) {
                    holder.imgArrow.setImageResource(R.drawable.onwards_arrow48);
                } else if (model.getTripType().equals("3")) {
                    holder.imgArrow.setImageResource(R.drawable.returnarrow48);
                }else {
                    holder.imgArrow.setImageResource(R.drawable.returnarrow48);
                }
            }
            holder.tvFrom.setText(model.getOrigin());
            holder.tvTo.setText(model.getDestination());
            holder.tvTransactionId.setText(model.getTransactionId());

            // Month and year are joined by a single space into one label, and the day goes in its
            // own view.
            holder.tvDateMonth.setText(model.getMonth()+ " " + model.getYear());
            holder.tvDateDay.setText(model.getDate());

            // The colour is chosen by exact, case-sensitive matching. "Delivered" gets green; "Not
            // Booked", "for cancellation" and "Can/Mod" get red; any other status gets orange. A
            // null status throws here.
            if(model.getBookingStatus().equals("Delivered")){
                holder.textViewStatus.setBackgroundColor(ContextCompat.getColor(context,android.R.color.holo_green_dark));
            } else if(model.getBookingStatus().equals("Not Booked") || model.getBookingStatus().equals("for cancellation") || model.getBookingStatus().equals("Can/Mod")){
                holder.textViewStatus.setBackgroundColor(ContextCompat.getColor(context,android.R.color.holo_red_light));
            } else {
                holder.textViewStatus.setBackgroundColor(ContextCompat.getColor(context,android.R.color.holo_orange_light));
            }

            // Only the shown label is shortened: "Booking under process" displays as "Under
            // Process". The colour match above still uses the full text, so that status gets
            // orange.
            holder.textViewStatus.setText(model.getBookingStatus().replace("Booking under process","Under Process"));
        }
        return view;
    }



    /**
     * Follows the first held list, then booked-history entry i, then its first onward detail, then
     * that detail's first segment, and takes that segment's departure time. Both that time and the
     * current time pass through getBeforeAfterTime with offsets 0 and 0. The result of
     * compareDateTime on the pair is returned as is. Any list along that path that is too short
     * for its index throws IndexOutOfBoundsException, so i must be valid in the held history.
     */
    private boolean cancelButtonVisibility(int i) {
        boolean isOnwardsFutureDate = false;
        if (DateUtility.compareDateTime(DateUtility.getBeforeAfterTime(DateUtility.currentTime(System.currentTimeMillis()), 0, 0),
                DateUtility.getBeforeAfterTime(AirDataHolder.getListHolder().getList().get(0).getBookedCancelHistory().getBookedHistory().get(i).getAlBookedOnwardDetail().get(0).getAlSegmentDetail().get(0).getDepartTime(), 0, 0))) {
            isOnwardsFutureDate = true;
        }
        return isOnwardsFutureDate;
    }

    class ViewHolder {
        private TextView tvFrom;
        private TextView tvTo;
        private TextView tvFromTo;
        private TextView tvTransactionId;
        private TextView tvDateDay;
        private TextView tvDateMonth;
        private TextView tvDateYear;
        private TextView textViewStatus;
        private ImageView imgArrow;
        private ImageView imgCancelIcon;

        /**
         * The lookups run once per inflated row, and the holder is reused while the row is
         * recycled.
         */
        ViewHolder(View view) {
            tvFrom  = (TextView) view.findViewById(R.id.TXT_FROM);
            tvTo  = (TextView) view.findViewById(R.id.TXT_TO);
            tvFromTo  = (TextView) view.findViewById(R.id.FROM_TO);
            tvTransactionId = (TextView) view.findViewById(R.id.TRANSACTION_ID);
            imgCancelIcon   = (ImageView) view.findViewById(R.id.CANCEL_ICON);
            tvDateDay = (TextView) view.findViewById(R.id.TXT_DATE_DAY);
            tvDateMonth = (TextView) view.findViewById(R.id.TXT_DATE_MONTH);
            textViewStatus = (TextView) view.findViewById(R.id.textViewStatus);
            imgArrow = view.findViewById(R.id.IMG_ARROW_ICON);
        }
    }
}
