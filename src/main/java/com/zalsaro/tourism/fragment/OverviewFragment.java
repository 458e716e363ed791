/*
 * Shows the overview of the package the user selected: its name, duration, fare, a type icon, a
 * description and several lists. onCreateView finds the views, sets the header, then fills the
 * views from the shared data holder. The package comes from the selected-package list of the first
 * TourismDataModel, at mainActivity.selectedPackagePosition. The description and lists come from
 * that model's OverviewBean. Each list section is hidden when its data is empty, except the
 * peak-season list.
 */
package com.zalsaro.tourism.fragment;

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
import com.zalsaro.tourism.adapter.FlightOnwRetRecyclerViewAdapter;
import com.zalsaro.tourism.adapter.SeasonGroupRecViewAdapter;
import com.zalsaro.tourism.adapter.SeasonNewRecViewAdapter;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.OverviewBean;
import com.zalsaro.tourism.model.TSelectedPackageBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.util.TProjectUtil;

public class OverviewFragment extends Fragment {
    private TextView txtPkgName, txtDur, txtFare, txtDesc;
    private ImageView pkgTypIconImage;
    private TMainActivity mainActivity;
    private RecyclerView detailsRecView, peekSeasonRecView, offSeasonRecView, spclSeasonRecView, noteRecView, peekGrpSeasonRecView;
    private LinearLayout layPkgDetails, laySeason, layOffSeason, laySpclSeason, laypeekGroupSeason, layNote;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.overview_fragment, null);
        initializeVariable(view);
        TourismHeader.showRecentSearchIcon(false);
        TourismHeader.showDrawerToggleAndToolbar(false, false);
        setDataInVariables();
        return view;
    }

    private void initializeVariable(View view) {
        // mainActivity is set here, so initializeVariable must run before setDataInVariables,
        // which uses it for the position and the adapters.
        mainActivity = (TMainActivity) getActivity();
        txtPkgName = (TextView) view.findViewById(R.id.TXT_PKG_NAME);
        txtDur = (TextView) view.findViewById(R.id.TXT_PKG_DURATION);
        txtFare = (TextView) view.findViewById(R.id.TXT_PKG_FARE);
        txtDesc = (TextView) view.findViewById(R.id.TXT_DESCPTION);
        pkgTypIconImage = (ImageView) view.findViewById(R.id.IMG_PKG_TYPE_ICON);
        layPkgDetails = (LinearLayout) view.findViewById(R.id.LAY_PKG_DTAILS);
        detailsRecView = (RecyclerView) view.findViewById(R.id.REC_PKG_DETAIL);
        peekSeasonRecView = (RecyclerView) view.findViewById(R.id.REC_PEEK_SEASON);
        laySeason = (LinearLayout) view.findViewById(R.id.LAY_SEASONS);
        offSeasonRecView = (RecyclerView) view.findViewById(R.id.REC_OFF_SEASON);
        spclSeasonRecView = (RecyclerView) view.findViewById(R.id.REC_SPECIAL_SEASON);
        laypeekGroupSeason = (LinearLayout) view.findViewById(R.id.LAY_PEEK_GROUP);
        peekGrpSeasonRecView = (RecyclerView) view.findViewById(R.id.REC_PEEK_GROUP_SEASON);
        layNote = (LinearLayout) view.findViewById(R.id.LAY_OVERVIEW_NOTE);
        noteRecView = (RecyclerView) view.findViewById(R.id.REC_OVER_NOTE);
    }

    private void setDataInVariables() {
        TSelectedPackageBean selectedPackageBean = (((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).
                getSelectedPkgList().get(mainActivity.selectedPackagePosition));
        txtPkgName.setText(TProjectUtil.capitalizeFirstLetter(selectedPackageBean.getPkgName()));
        // For duration "5 Days" and code "P1" this gives "5 Days [ P1]".
        txtDur.setText(selectedPackageBean.getPkgDuration() + " [ " + selectedPackageBean.getPkgCode() + "]");
        // The fare gets the currency sign in front and an asterisk after it.
        txtFare.setText("\u20B9 " + selectedPackageBean.getFare() + "*");
        // Matches the type ignoring case; a type not listed here leaves the icon as set in the
        // layout.
        if (selectedPackageBean.getPkgType().equalsIgnoreCase("Railtour Package")) {
            pkgTypIconImage.setImageResource(R.drawable.rtp_red);

        } else if (selectedPackageBean.getPkgType().equalsIgnoreCase("Land Package")) {
            pkgTypIconImage.setImageResource(R.drawable.land_red);

        } else if (selectedPackageBean.getPkgType().equalsIgnoreCase("Air Package")) {
            pkgTypIconImage.setImageResource(R.drawable.air_red);

        } else if (selectedPackageBean.getPkgType().equalsIgnoreCase("International")) {
            pkgTypIconImage.setImageResource(R.drawable.int_red);
        } else if (selectedPackageBean.getPkgType().equalsIgnoreCase("Bharat Darshan")) {
            pkgTypIconImage.setImageResource(R.drawable.bharatdarshan);
        } else if (selectedPackageBean.getPkgType().equalsIgnoreCase("Semi Luxury Tourist Train")) {
            pkgTypIconImage.setImageResource(R.drawable.semiluxury);
        }
        // The overview comes from the same first model, but it is not picked by the selected
        // position.
        OverviewBean overviewBean = (((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getOverview());
        txtDesc.setText(overviewBean.getDescription());

        /**************** Set package details *******************/
        if (overviewBean.getPkgDetailList().size() == 0) layPkgDetails.setVisibility(View.GONE);
        else {
            // A non-empty list makes the section visible explicitly rather than relying on the
            // layout's default.
            layPkgDetails.setVisibility(View.VISIBLE);
            detailsRecView.setAdapter(new FlightOnwRetRecyclerViewAdapter(mainActivity, overviewBean.getPkgDetailList()));
        }

        /**************** Set Peek Season *******************/
        peekSeasonRecView.setAdapter(new SeasonNewRecViewAdapter(mainActivity, overviewBean.getPeekList()));
        // The peak list is bound without an empty check, so its section is never hidden here.
        peekSeasonRecView.setNestedScrollingEnabled(false);

        /**************** Set Off Season *******************/
        if (overviewBean.getOffSeasonList().size() > 0 || overviewBean.getSpecialSeasonList().size() > 0) {
            // The shared season section stays when either list has entries, so one of the two
            // adapters may get an empty list.
            offSeasonRecView.setAdapter(new SeasonNewRecViewAdapter(mainActivity, overviewBean.getOffSeasonList()));
            offSeasonRecView.setNestedScrollingEnabled(false);

            /**************** Set Special Season *******************/
            spclSeasonRecView.setAdapter(new SeasonNewRecViewAdapter(mainActivity, overviewBean.getSpecialSeasonList()));
            spclSeasonRecView.setNestedScrollingEnabled(false);
        } else laySeason.setVisibility(View.GONE);

        /**************** Set Peek Group Season *******************/
        if (overviewBean.getPeekGroupList().size() > 0) {
            // The peak group section is hidden when its list is empty; otherwise its own group
            // adapter is attached.
            peekGrpSeasonRecView.setAdapter(new SeasonGroupRecViewAdapter(mainActivity, overviewBean.getPeekGroupList()));
        } else laypeekGroupSeason.setVisibility(View.GONE);

        // The note section is shown only when there is at least one note.
        if (overviewBean.getNoteList().size() > 0) {
            noteRecView.setAdapter(new CommonStringRecViewAdapter(mainActivity, overviewBean.getNoteList()));
            noteRecView.setNestedScrollingEnabled(false);
        } else layNote.setVisibility(View.GONE);
    }
}
