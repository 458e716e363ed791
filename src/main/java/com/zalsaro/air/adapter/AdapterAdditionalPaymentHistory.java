/*
 * Binds a list of additional-payment records to list rows and caches each row's child views in a
 * holder kept in the view's tag. Each row shows the reference number, transaction id, trip
 * details, amount with a rupee prefix, travel date and a pay button. The button's label and colour
 * come from the record's status. Tapping the button passes the row position to the callback given
 * at construction, and that callback must map the position back to a record in the same list.
 */
package com.zalsaro.air.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.air.R;
import com.zalsaro.air.model.ModelAdditionalPaymentData;

import java.util.ArrayList;

public class AdapterAdditionalPaymentHistory extends BaseAdapter  {

    /**
     * The list is kept by reference, not copied, so the row count and row contents follow whatever
     * the caller later puts in this list.
     */
    private ArrayList<ModelAdditionalPaymentData> list;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the holder of the row being bound. It is reassigned on every getView call, so it only
     * refers to the current row during that call.
     */
    private ViewHolder holder = null;
    private AdapterCallback adapterCallback;


    public AdapterAdditionalPaymentHistory(Context context, ArrayList<ModelAdditionalPaymentData> list,AdapterCallback adapterCallback) {
        this.context = context;
        this.list = list;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        try {
            this.adapterCallback = adapterCallback;
        } catch (ClassCastException e) {
            Log.e("Adapt.Add.Pay.History", e.getMessage(), e);
        }
    }

    @Override
    public int getCount() {
        // A null list throws here, so the constructor needs a non-null list.
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot, not the record, if the list
        // is reordered.
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The layout is inflated and the child lookups are done only for a fresh row. A recycled
        // row already carries its holder in its tag.
        if (view == null) {
            view = this.inflater.inflate(R.layout.additional_payment_lv_item_layout, null);
            holder= new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A null entry skips all binding, and the row is returned as it was inflated or recycled.
        if (list.get(position) != null) {
            ModelAdditionalPaymentData model = list.get(position);
            if (model.getId() != null) {
                holder.tv_reference_no.setText(model.getId().toString());
            } else {
                holder.tv_reference_no.setText("");
            }
            if (model.getTransactionId()!= null) {
                holder.TRANSACTION_ID.setText(model.getTransactionId().toString());
            } else {
                holder.TRANSACTION_ID.setText("");
            }
            if (model.getTripDetails()!= null) {
                holder.tv_trip_details.setText(model.getTripDetails().toString());
            } else {
                holder.tv_trip_details.setText("");
            }
            if (model.getAmount()!= null) {
                // The rupee symbol string is prefixed to the amount, so an amount of 500 shows the
                // symbol followed by 500.
                holder.tv_addi_pay.setText(context.getResources().getString(R.string.RUPEE_SYMBOL) + model.getAmount().toString());
            } else {
                holder.tv_addi_pay.setText("");
            }
            if (model.getTravelDate()!= null) {
                holder.tv_travel_date.setText(model.getTravelDate().toString());
            } else {
                holder.tv_travel_date.setText("");
            }
            if (model.getStatus()!= null) {
                // Any non-null status ends up as one of two labels. "pending", in any letter case,
                // gives "Pay Now" on dark blue; every other value gives "Paid" on green. The raw
                // status set on this line is therefore replaced at once.
                holder.tv_make_pay.setText(model.getStatus().toString());

                if(model.getStatus().equalsIgnoreCase("pending")){
                    holder.tv_make_pay.setText("Pay Now");
                    holder.ll_make_payment.setBackgroundColor(context.getResources().getColor(R.color.bpDarker_blue));
                }else {
                    holder.tv_make_pay.setText("Paid");
                    holder.ll_make_payment.setBackgroundColor(context.getResources().getColor(R.color.TXT_GREEN));
                }
            } else {
                holder.tv_make_pay.setText("");
            }

            // A new listener is attached on each bind and captures this position, so a recycled
            // row reports the position it now shows. The click is delivered for "Paid" rows as
            // well as "Pay Now" rows.
            holder.tv_make_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        adapterCallback.onMethodCallback(position);
                    } catch (ClassCastException e) {
                        Log.e("Adapt.Add.Pay.History", e.getMessage(), e);
                    }
                }
            });
        }
        return view;
    }

    class ViewHolder {
        private TextView tv_reference_no;
        private TextView TRANSACTION_ID;
        private TextView tv_trip_details;
        private TextView tv_addi_pay;
        private TextView tv_travel_date;
        private  LinearLayout ll_make_payment;
        private TextView tv_make_pay;

        ViewHolder(View view) {
            tv_reference_no = (TextView) view.findViewById(R.id.tv_reference_no);
            TRANSACTION_ID = (TextView) view.findViewById(R.id.TRANSACTION_ID);
            tv_trip_details = (TextView) view.findViewById(R.id.tv_trip_details);
            tv_addi_pay = (TextView) view.findViewById(R.id.tv_addi_pay);
            tv_travel_date = (TextView) view.findViewById(R.id.tv_travel_date);
            ll_make_payment = (LinearLayout) view.findViewById(R.id.ll_make_payment);
            tv_make_pay = (TextView) view.findViewById(R.id.tv_make_pay);
        }
    }

    /**
     * Implemented by the owner to handle a tapped pay button. It receives the adapter position,
     * which is an index into the list passed to the constructor.
     */
    public interface AdapterCallback {
        void onMethodCallback(int position);
    }
}
