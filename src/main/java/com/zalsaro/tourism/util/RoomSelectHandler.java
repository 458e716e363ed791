package com.zalsaro.tourism.util;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalsaro.tourism.fragment.BookingFragment;

/**
 * The room-selection screen as the room rows see it: the totals they fill in, the Book panel they
 * show and the guest limits they check.
 */
public abstract class RoomSelectHandler extends Fragment {
    public TextView txtTotalAdult;
    public TextView txtTotalChild;
    public TextView txtTotalFare;
    public TextView txtTotalPass;
    public LinearLayout farePassInfo;
    public LinearLayout layBook;
    public String group;
    public int noOfPass, minPass, maxPass;
    public BookingFragment bookingFragment;
}
