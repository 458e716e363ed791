package com.zalsaro.air;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.air.activity.ActivityMain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Steps of the round-trip bookings that the air tests take as a user does (the one-way steps do
 * the rest).
 */
public final class RoundTripSteps {

    private RoundTripSteps() {
    }

    /** The texts with this id in the list's rows, top to bottom. */
    public static List<String> column(ActivityMain main, int listId, int textId) {
        AirTestSupport.screen(main);
        ListView list = main.findViewById(listId);
        shadowOf(list).populateItems();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Taps the row of the list whose (first) flight is this one ("6E-5042"). */
    public static void tapFlight(ActivityMain main, int listId, String flight) {
        int row = column(main, listId, R.id.TXT_ROUND_FLIGHT_NO).indexOf(flight);
        if (row < 0) {
            throw new AssertionError("no row of " + flight);
        }
        shadowOf((ListView) main.findViewById(listId)).performItemClick(row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the airline filter, ticks these airlines and applies it. */
    public static void filter(ActivityMain main, String... airlines) {
        AirTestSupport.click(main, R.id.TXT_FILTER);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = (ListView) shadowOf(dialog).getView();
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Arrays.asList(airlines).contains(((TextView) row.findViewById(R.id.filter_txt_air_name)).getText().toString())) {
                row.findViewById(R.id.filter_list_item_check_bx).performClick();
            }
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills a passenger's passport: number, and the issue and expiry dates ("d/MM/yyyy") when given. */
    public static void passport(ActivityMain main, int position, String number, String issue, String expiry) {
        View row = OneWaySteps.row(main, position);
        ((TextView) ((ViewGroup) row.findViewById(R.id.passportLayout)).getChildAt(0)).setText(number);
        if (issue != null) {
            ((TextView) row.findViewById(R.id.pass_issue_date)).setText(issue);
            ((TextView) row.findViewById(R.id.pass_exp_date)).setText(expiry);
        }
    }
}
