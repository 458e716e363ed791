package com.zalsaro.air.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.HistorySteps;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingHistoryFragmentTest extends AirTestSupport {
    @Test
    public void myBookingsAskForALoginThenListTheUsersBookingsWithTheirStatusColours() throws Exception {
        ActivityMain main = launch();
        drawerItem(main, "My Bookings");
        assertTrue(screen(main) instanceof FragmentLogin);
        ((TextView) main.findViewById(R.id.ET_USER_ID)).setText("ravi.k");
        ((TextView) main.findViewById(R.id.ET_PASSWORD)).setText("Ravi@2024");
        click(main, R.id.BTN_LOGIN);

        ListView list = HistorySteps.awaitRows(main);
        assertTrue(screen(main) instanceof BookingHistoryFragment);
        // the latest first; the date is the onward journey's (the data's 10 days on, for 6E-2134 daily)
        LocalDate day = LocalDate.now().plusDays(10);
        assertEquals(Arrays.asList(day.format(DateTimeFormatter.ofPattern("dd")),
                day.format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH)), "DEL", "BOM", "ZA2400102", "Delivered"),
                rows(list).get(3));
        assertEquals(5, list.getChildCount());
        status(main, "ZA2400105", "Under Process", android.R.color.holo_orange_light, R.drawable.returnarrow48);
        status(main, "ZA2400104", "Not Booked", android.R.color.holo_red_light, R.drawable.onwards_arrow48);
        status(main, "ZA2400103", "Delivered", android.R.color.holo_green_dark, R.drawable.onwards_arrow48);
    }

    private static void status(ActivityMain main, String transactionId, String status, int colour, int arrow) {
        View row = HistorySteps.booking(main, transactionId);
        TextView chip = row.findViewById(R.id.textViewStatus);
        assertEquals(status, chip.getText().toString());
        assertEquals(main.getColor(colour), ((ColorDrawable) chip.getBackground()).getColor());
        assertEquals(arrow, shadowOf(((ImageView) row.findViewById(R.id.IMG_ARROW_ICON)).getDrawable()).getCreatedFromResId());
    }
}
