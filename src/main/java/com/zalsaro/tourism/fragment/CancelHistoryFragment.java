/*
 * Lists the user's cancelled bookings from the history data in TourismDataHolder. A tap opens
 * CancelledDetailsFragment, which is given the row position as its "Position" argument. The header
 * is set to "My Bookings", the same title the booked-history screen uses.
 */
package com.zalsaro.tourism.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.adapter.CancelHistoryRecViewAdapter;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.CancelHistoryDetailBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;

import java.util.ArrayList;

public class CancelHistoryFragment extends Fragment implements CancelHistoryRecViewAdapter.CancelHistoryListener{
    private TMainActivity mainActivity;
    private RecyclerView cancelHistoryRecView;
    private CancelHistoryRecViewAdapter mCamcelAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the header calls and for replaceFragment in the click handler.
        mainActivity = (TMainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cancel_history_fragment, null);
        initializeVariable(view);
        TourismHeader.showHeaderText(mainActivity, true, "My Bookings");
        TourismHeader.showRecentSearchIcon(false);
        TourismHeader.showDrawerToggleAndToolbar(true, true);
        setDataInVariables();
        return view;
    }

    private void initializeVariable(View view) {
        cancelHistoryRecView = (RecyclerView) view.findViewById(R.id.REC_CANCELED_HISTORY);
    }

    private void setDataInVariables() {
        ArrayList<CancelHistoryDetailBean> cancelHistory =
                ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getHistoryBean().getCanceledHistory();
        mCamcelAdapter = new CancelHistoryRecViewAdapter(mainActivity, cancelHistory);
        cancelHistoryRecView.setAdapter(mCamcelAdapter);
        // Row taps come back to onCancelHistoryClick on this fragment.
        mCamcelAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onCancelHistoryClick(int position, View v) {
        // Only the index is passed; the detail screen looks the record up again in the holder's
        // cancelled-history list.
        CancelledDetailsFragment fragment = new CancelledDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Position", position);
        fragment.setArguments(bundle);
        TProjectUtil.replaceFragment(mainActivity, fragment, R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
    }
}
