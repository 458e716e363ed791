/*
 * Lists the user's booked tours from the history data in TourismDataHolder and opens a detail
 * screen for the tapped one. The tap handler reads the same holder list again by position. It
 * chooses between an error alert, a rail-tour history screen and a land history screen. Before
 * replacing the fragment it records the position and package type on TMainActivity.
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
import com.zalsaro.tourism.adapter.BookHistoryRecViewAdapter;
import com.zalsaro.tourism.header.TourismHeader;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.BookHistoryDetailBean;
import com.zalsaro.tourism.model.TourismDataModel;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;

import java.util.ArrayList;

public class BookedHistoryFragment extends Fragment implements BookHistoryRecViewAdapter.BookHistoryListener {
    private TMainActivity mainActivity;
    private RecyclerView bookHistoryRecView;
    private BookHistoryRecViewAdapter mBookAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cached here so onCreateView and the click handler can reach the header helpers and
        // activity fields.
        mainActivity = (TMainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.booking_history_fragment, null);
        initializeVariable(view);
        TourismHeader.showHeaderText(mainActivity, true, "My Bookings");
        TourismHeader.showRecentSearchIcon(false);
        TourismHeader.showDrawerToggleAndToolbar(true, true);
        setDataInVariables();
        return view;
    }

    private void initializeVariable(View view) {
        bookHistoryRecView = (RecyclerView) view.findViewById(R.id.REC_BOOKED_HISTORY);
    }

    private void setDataInVariables() {
        ArrayList<BookHistoryDetailBean> bookedHistory =
                ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getHistoryBean().getBookedHistory();
        mBookAdapter = new BookHistoryRecViewAdapter(mainActivity, bookedHistory);
        bookHistoryRecView.setAdapter(mBookAdapter);
        // The fragment itself receives row taps through onBookHistoryClick.
        mBookAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onBookHistoryClick(int position, View v) {
        BookHistoryDetailBean bean = ((TourismDataModel) TourismDataHolder.getListHolder().getList().get(0)).getHistoryBean().getBookedHistory().get(position);
        // A confirmation number of "0" stops the user from opening details and shows the history
        // error alert.
        if(bean.getConfirmNum().equalsIgnoreCase("0")){
            new TAlertDialogUtil(mainActivity,
                    mainActivity.getString(R.string.HISTORY_ERROR_MESSAGE), mainActivity.getResources().getString(R.string.MY_HISTORY_TITLE_TEXT), 0).generateAlert();
        }else if(bean.getTicketDetails().getTrainType().equalsIgnoreCase("RAIL TOUR")) {
            // Stored in a static field before the replace, so the next fragment is created after
            // the position is set.
            TMainActivity.bookedPosition = position;
            mainActivity.packageType = "Rail";
            TProjectUtil.replaceFragment(mainActivity, new RailErsHistoryFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
        }else{
            TMainActivity.bookedPosition = position;
            mainActivity.packageType = "Land";
            TProjectUtil.replaceFragment(mainActivity, new LandErsHistoryFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
        }
    }
}
