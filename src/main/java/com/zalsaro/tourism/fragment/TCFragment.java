/*
 * Shows the terms-and-conditions screen for the package the user picked. The host activity is
 * cached on attach. On view creation the fragment binds the layout's views, hides header controls
 * and fills the views from the first TourismDataModel in TourismDataHolder. The package comes from
 * the activity's selectedPackagePosition, so the holder must already contain that data when the
 * view is created.
 */
package com.zalsaro.tourism.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.adapter.CommonStringRecViewAdapter;
import com.zalsaro.tourism.adapter.TnCRecyclerViewAdapter;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.TSelectedPackageBean;
import com.zalsaro.tourism.model.TermsConditionBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.util.TProjectUtil;

public class TCFragment extends Fragment {
    private TMainActivity mainActivity;
    private TextView txtPkgName, txtDur, txtFare;
    private ImageView pkgTypIconImage;
    private RecyclerView tncRecView, noteRecView;
    private TnCRecyclerViewAdapter mContactAdapter;
    private LinearLayout layInclusionNote;
    private TextView txtPolicy;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException under any other host; the cached activity supplies
        // selectedPackagePosition and serves as the adapters' context.
        mainActivity = (TMainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // Inflating without a parent means the root's layout_ attributes are not resolved against
        // the container.
        View rootView = inflater.inflate(R.layout.tnc_fragment, null);
        // Views must be bound first, because setDataInVariables writes into them without null
        // checks.
        initializeVariable(rootView);

        TourismHeader.showRecentSearchIcon(false);
        TourismHeader.showDrawerToggleAndToolbar(false, false);
        setDataInVariables();

        return rootView;
    }

    private void initializeVariable(View rootView) {
        txtPkgName = rootView.findViewById(R.id.TXT_PKG_NAME);
        txtDur = rootView.findViewById(R.id.TXT_PKG_DURATION);
        txtFare = rootView.findViewById(R.id.TXT_PKG_FARE);

        pkgTypIconImage = rootView.findViewById(R.id.IMG_PKG_TYPE_ICON);
        tncRecView = rootView.findViewById(R.id.REC_TNC);
        layInclusionNote = rootView.findViewById(R.id.LAY_TC_NOTE);
        noteRecView = rootView.findViewById(R.id.REC_TERMS_NOTE);

        txtPolicy = rootView.findViewById(R.id.TXT_POLICY);
    }

    private void setDataInVariables() {
        // This throws if the holder list is empty, if item 0 is not a TourismDataModel, or if the
        // position is outside the selected-package list.
        TSelectedPackageBean tSelectedPackageBean = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getSelectedPkgList().get(mainActivity.selectedPackagePosition);

        txtPkgName.setText(TProjectUtil.capitalizeFirstLetter(tSelectedPackageBean.getPkgName()));
        // For example, duration "5 Days" with code "AB12" gives "5 Days [ AB12]".
        txtDur.setText(tSelectedPackageBean.getPkgDuration() + " [ "+tSelectedPackageBean.getPkgCode()+"]");
        // The fare is shown with a rupee sign before it and an asterisk after it.
        txtFare.setText("\u20B9 " + tSelectedPackageBean.getFare() + "*");

        // Types are matched ignoring case; an unmatched type leaves whatever icon the layout sets,
        // and a null type throws.
        if(tSelectedPackageBean.getPkgType().equalsIgnoreCase("Railtour Package")) {
            pkgTypIconImage.setImageResource(R.drawable.rtp_red);
        } else if(tSelectedPackageBean.getPkgType().equalsIgnoreCase("Land Package")) {
            pkgTypIconImage.setImageResource(R.drawable.land_red);
        } else if(tSelectedPackageBean.getPkgType().equalsIgnoreCase("Air Package")) {
            pkgTypIconImage.setImageResource(R.drawable.air_red);
        } else if(tSelectedPackageBean.getPkgType().equalsIgnoreCase("International")) {
            pkgTypIconImage.setImageResource(R.drawable.int_red);
        } else if(tSelectedPackageBean.getPkgType().equalsIgnoreCase("Bharat Darshan")) {
            pkgTypIconImage.setImageResource(R.drawable.bharatdarshan);
        } else if(tSelectedPackageBean.getPkgType().equalsIgnoreCase("Semi Luxury Tourist Train")) {
            pkgTypIconImage.setImageResource(R.drawable.semiluxury);
        }

        // Terms come from the same model as the package rather than from the selected package
        // itself.
        TermsConditionBean tnc = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getTermsCondition();

        txtPolicy.setText(tnc.getTncDesc());

        mContactAdapter = new TnCRecyclerViewAdapter(mainActivity, tnc.getCancelPolicyList());
        tncRecView.setAdapter(mContactAdapter);
        // With nested scrolling off, the list does not scroll on its own inside its parent.
        tncRecView.setNestedScrollingEnabled(false);

        // The note list must be non-null; when it is empty, the whole note section is hidden
        // instead of leaving an empty list.
        if(tnc.getNoteList().size() > 0) {
            noteRecView.setAdapter(new CommonStringRecViewAdapter(mainActivity, tnc.getNoteList()));
            noteRecView.setNestedScrollingEnabled(false);
        } else {
            layInclusionNote.setVisibility(View.GONE);
        }
    }
}
