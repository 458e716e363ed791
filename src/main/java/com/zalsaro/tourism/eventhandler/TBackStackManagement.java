/*
 * Turns a screen code into the screen to show when the user goes back, putting a new fragment into
 * t_frame_layout of the host activity. Some codes read or reset fields kept on TMainActivity, such
 * as isSelectOnlineBanner, isPackageSelcted, hotelOccupancy, isComingFromHotelRoom,
 * tourLastActiveFragment and packageType, so the result depends on what earlier screens stored
 * there. Codes 1 and 15 build a Yes/No dialog instead of switching at once, and code 16 hands a
 * planner fragment to TAlertDialogUtil. A code with no matching case does nothing.
 */
package com.zalsaro.tourism.eventhandler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AppCompatActivity;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.fragment.AddPassengerFragment;
import com.zalsaro.tourism.fragment.BookingFragment;
import com.zalsaro.tourism.fragment.HistoryFragment;
import com.zalsaro.tourism.fragment.LandErsHistoryFragment;
import com.zalsaro.tourism.fragment.PackageDetailFragment;
import com.zalsaro.tourism.fragment.RailErsHistoryFragment;
import com.zalsaro.tourism.fragment.RoomSelectionFragment;
import com.zalsaro.tourism.fragment.TPlannerFragment;
import com.zalsaro.tourism.fragment.TSelectedPackageFragment;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.util.TAlertDialogUtil;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;

public class TBackStackManagement {

    private Context context;
    private TMainActivity mainActivity;

    /**
     * The context must be a TMainActivity. Any other context fails this cast with a
     * ClassCastException, so build this only from that activity.
     */
    public TBackStackManagement(Context context) {
        this.context = context;
        mainActivity = (TMainActivity) context;
    }


    /**
     * Each navigating case creates a new fragment instance and uses NEITHER_LEFT_NOR_RIGHT.
     * Several codes share a target: 2, 17, 21, 22 and 30 all lead to the planner, and 23 to 28 to
     * history.
     */
    public void initFragment(int activityNo) {
        switch (activityNo) {
            case 1:
                showAlertDialog();
                break;
            case 4:
                // The flag is reset before switching, so only the first code 4 after it was set
                // goes to the planner. A later code 4 shows the selected package unless the flag
                // is set again. Only this case uses replaceFragment1.
                if (mainActivity.isSelectOnlineBanner) {
                    mainActivity.isSelectOnlineBanner = false;
                    TProjectUtil.replaceFragment1(context, new TPlannerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                } else {
                    TProjectUtil.replaceFragment1(context, new TSelectedPackageFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }
                break;
            case 3:
                // isPackageSelcted is cleared before the planner replaces the screen, so anything
                // reading it afterwards sees false.
                mainActivity.isPackageSelcted = false;
                TProjectUtil.replaceFragment(context, new TPlannerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 2:
                TProjectUtil.replaceFragment(context, new TPlannerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 2222:
                TProjectUtil.replaceFragment(context, new TSelectedPackageFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 10:
                TProjectUtil.replaceFragment(context, new PackageDetailFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 11:
                TProjectUtil.replaceFragment(context, new BookingFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 12:
                // hotelOccupancy alone decides whether going back lands on room selection or
                // directly on booking.
                if (mainActivity.hotelOccupancy){
                    TProjectUtil.replaceFragment(context, new RoomSelectionFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }
                else {
                    TProjectUtil.replaceFragment(context, new BookingFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }

                break;
            case 13:
                TProjectUtil.replaceFragment(context, new AddPassengerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 14:
                TProjectUtil.replaceFragment(context, new AddPassengerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 15:
                // Cleared before the dialog is built, so it stays false even if the user answers
                // No.
                mainActivity.isPackageSelcted = false;
                showAlertDialogAndRedirctToplanner();
                break;
            case 16:
                // Same flow as a Yes in the code 15 dialog, but titled with PRINT_TICKET_TITLE and
                // with no confirmation step first.
                TAlertDialogUtil alert = new TAlertDialogUtil(context, "We are redirecting to planner screen.", context.getResources().getString(R.string.PRINT_TICKET_TITLE), 1, new TPlannerFragment());
                alert.generateAlert();
                break;
            case 17:
                TProjectUtil.replaceFragment(context, new TPlannerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 20:
                // The test for 11 with isComingFromHotelRoom must stay ahead of the plain 11 test,
                // or it would never be reached. Example: last fragment 11 with the flag true shows
                // room selection and keeps 11, so a second code 20 does the same. With the flag
                // false the value becomes 20, and a second code 20 falls through to the planner.
                if(mainActivity.tourLastActiveFragment == 10)
                {
                    // Storing 20 means a repeated code 20 no longer matches 10 or 11 and lands on
                    // the planner.
                    mainActivity.tourLastActiveFragment = 20;
                    TProjectUtil.replaceFragment(context, new BookingFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }
                else if (mainActivity.tourLastActiveFragment == 11 && mainActivity.isComingFromHotelRoom)
                {
                    TProjectUtil.replaceFragment(context, new RoomSelectionFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }
                else if(mainActivity.tourLastActiveFragment == 11)
                {
                    mainActivity.tourLastActiveFragment = 20;
                    TProjectUtil.replaceFragment(context, new RoomSelectionFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }
                else
                {
                    TProjectUtil.replaceFragment(context, new TPlannerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }
                break;
            case 21:
                TProjectUtil.replaceFragment(context, new TPlannerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 22:
                TProjectUtil.replaceFragment(context, new TPlannerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 23:
                TProjectUtil.replaceFragment(context, new HistoryFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 24:
                TProjectUtil.replaceFragment(context, new HistoryFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 25:
                TProjectUtil.replaceFragment(context, new HistoryFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 26:
                TProjectUtil.replaceFragment(context, new HistoryFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 27:
                TProjectUtil.replaceFragment(context, new HistoryFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 28:
                TProjectUtil.replaceFragment(context, new HistoryFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
            case 29:
                // Compared ignoring case, so "RAIL" or "rail" also open the rail history; any
                // other value opens the land history.
                if (mainActivity.packageType.equalsIgnoreCase("Rail"))
                {
                    TProjectUtil.replaceFragment(context, new RailErsHistoryFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }
                else
                {
                    TProjectUtil.replaceFragment(context, new LandErsHistoryFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                }
                break;
            case 30:
                TProjectUtil.replaceFragment(context, new TPlannerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
                break;
        }
    }

    /**
     * Confirmation for code 15, titled PAYMENT_TITLE with TOUR_CONFIRM_BACK_MESSAGE. Yes hands a
     * new TPlannerFragment to TAlertDialogUtil; No only cancels the dialog and leaves the current
     * screen in place.
     */
    private void showAlertDialogAndRedirctToplanner() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(R.string.PAYMENT_TITLE);
        alertDialog.setMessage(R.string.TOUR_CONFIRM_BACK_MESSAGE);

        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                TAlertDialogUtil alert = new TAlertDialogUtil(context, "We are redirecting to planner screen.", context.getResources().getString(R.string.PAYMENT_TITLE), 1, new TPlannerFragment());
                alert.generateAlert();
            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // This method never calls show itself; the builder is passed to
        // TProjectUtil.dialogColorAlert.
        TProjectUtil.dialogColorAlert(alertDialog);
    }

    /**
     * Exit prompt for code 1, titled with the app name. Yes finishes the host activity, which
     * requires the context to be an AppCompatActivity; No cancels only the dialog.
     */
    private void showAlertDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(R.string.t_app_name);
        alertDialog.setMessage(R.string.T_EXIT);

        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ((AppCompatActivity) context).finish();
            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        TProjectUtil.dialogColorAlert(alertDialog);
    }
}
