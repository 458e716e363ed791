/*
 * Shows a full-screen dialog, which the user cannot cancel, summarising the per-guest fare. It
 * reads the first TourismDataModel in TourismDataHolder and takes the first normal occupancy fare
 * as the total. It divides that total by the booking's passenger count to get the fare per guest.
 * For AGENT users it also reveals the first agent occupancy fare as a base fare. onCreateView
 * binds the views and then fills them, and LAY_DONE dismisses.
 */
package com.zalsaro.tourism.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.model.FareAvailBean;
import com.zalsaro.tourism.model.KeyValueBean;
import com.zalsaro.tourism.model.PackageBookDetailBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.model.UserBookingBean;

public class FarePerInfoDialog extends DialogFragment implements View.OnClickListener{


    private TextView txtFarePerGuest,txtTotalGuest,txtTotalFare,txtBaseFare;
    private LinearLayout layAgentBaseFare,layDone;

    /**
     * Both fields are assigned in setDataInVariables.
     */
    private PackageBookDetailBean pkgDetailBean;
    private String userType;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fare_per_pax_information, null);
        // Views must be bound before setDataInVariables writes into them.
        initializeVariable(view);
        setDataInVariables();
        return view;
    }

    private void initializeVariable(View view){
        txtFarePerGuest = (TextView)view.findViewById(R.id.TXT_FARE_PER_GUEST);
        txtTotalGuest = (TextView)view.findViewById(R.id.TXT_TOTAL_GUEST);
        txtTotalFare = (TextView)view.findViewById(R.id.TXT_TOTAL_FARE);

        layAgentBaseFare = (LinearLayout)view.findViewById(R.id.LAY_AGENT_BASE_FARE);
        txtBaseFare = (TextView)view.findViewById(R.id.TXT_BASE_FARE);
        layDone = (LinearLayout)view.findViewById(R.id.LAY_DONE);
        layDone.setOnClickListener(this);
    }

    private void setDataInVariables(){

        // Requires a TourismDataModel at index 0 of the holder's list, as the other lookups here
        // do.
        UserBookingBean bookingBean = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getUserSelected();

        pkgDetailBean = ((TourismDataModel) TourismDataHolder
                .getListHolder().getList().get(0)).getPkgBookDetailBean();

        FareAvailBean fareAvailBean = ((TourismDataModel) TourismDataHolder
                .getListHolder().getList().get(0)).getFareAvailable();

        userType = pkgDetailBean.getPkgInfo().getPkgBookUser();

        // The comparison ignores case; only AGENT users see the base-fare row.
        if(userType.equalsIgnoreCase("AGENT")){
            layAgentBaseFare.setVisibility(View.VISIBLE);
            // The total comes from the first entry, so an empty occupancy list throws here. Both
            // the total and the passenger count must parse as numbers, or a NumberFormatException
            // is thrown.
            String totalFare = ((KeyValueBean) fareAvailBean.getNormalFare().getOccupencyFareList().get(0)).getTitleValue();
            // Fare per guest rounded to two decimals
            txtFarePerGuest.setText("₹ "+Math.round(Float.parseFloat(totalFare)/Integer.parseInt(bookingBean.getNoOfPass())*100.0)/100.0);
            txtTotalGuest.setText(bookingBean.getNoOfPass());
            txtTotalFare.setText("₹ "+totalFare);
            // The base fare is the first normal agent occupancy entry, shown as-is with the rupee
            // prefix.
            txtBaseFare.setText("₹ "+((KeyValueBean) fareAvailBean.getNormalAgentFare().getOccupencyAgentFareList().get(0)).getTitleValue());
        }else{
            layAgentBaseFare.setVisibility(View.GONE);
            String totalFare = ((KeyValueBean) fareAvailBean.getNormalFare().getOccupencyFareList().get(0)).getTitleValue();
            // Worked example: total "1000" and 3 passengers give 1000f/3 ≈ 333.3333, then ×100.0 ≈
            // 33333.33. Math.round gives 33333, and /100.0 gives "₹ 333.33"; an even split such as
            // 1000/2 shows "500.0".
            txtFarePerGuest.setText("₹ "+Math.round(Float.parseFloat(totalFare)/Integer.parseInt(bookingBean.getNoOfPass())*100.0)/100.0);
            txtTotalGuest.setText(bookingBean.getNoOfPass());
            // In this branch the total is shown without the rupee prefix that the agent branch
            // adds.
            txtTotalFare.setText(totalFare);
        }

    }


    /**
     * Same setup as in FareInfoDialog: an empty full-screen dialog that DialogFragment fills with
     * the view from onCreateView.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        RelativeLayout rootLayout = new RelativeLayout(getActivity());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Creating a dialog
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(rootLayout);
        // Disables back-press and outside-touch dismissal, so LAY_DONE is how this class closes
        // it.
        setCancelable(false);

        // A ColorDrawable of 0 is transparent, leaving only the layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.LAY_DONE:
                dismiss();
                break;
            default:
                break;
        }
    }

}
