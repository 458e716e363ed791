package com.zalsaro.tourism.fragment;

import android.app.Dialog;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.main.TMainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.zalsaro.tourism.BookingSteps.*;
import static com.zalsaro.tourism.TourismApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the booking form branches on: availability, the flow of a package, the fare dialogs. */
@RunWith(RobolectricTestRunner.class)
public class BookingRulesTest {

    @ClassRule
    public static final TestRule SERVER = server();

    @Test
    public void categoryWithFewerSeatsThanTheGuestsIsNotAvailable() {
        TMainActivity main = launch();
        openBooking(main, "Golden Triangle Rail Trail");
        pickTourDate(main, tourMonth(1), "14");
        tap(main, R.id.CHK_SPECIAL_FARE);
        choose(main.findViewById(R.id.LAY_PKG_PASS), R.id.SPINNER_PKG_PASS, "24");
        tapCategory(main, 0);
        assertEquals("Comfort AVAILABLE - 24", categories(main).get(0));
        assertTrue(shown(main, R.id.LAY_CONTINUE));

        choose(main.findViewById(R.id.LAY_PKG_PASS), R.id.SPINNER_PKG_PASS, "25");
        assertEquals("Comfort NOT AVAILABLE", categories(main).get(0));
        assertFalse(shown(main, R.id.LAY_CONTINUE));
        assertEquals("This category is not available on the selected date.", awaitAlertMessage());
        okAlert();

        tap(main, R.id.CHK_SPECIAL_FARE);
        tapCategory(main, 1);
        assertEquals("Deluxe AVAILABLE - 2", categories(main).get(1));
        assertTrue(shown(main, R.id.LAY_CONTINUE));
    }

    /** Group booking offered or not, rooms chosen or not: the group box, and Continue (rooms) or Book. */
    @Test
    public void flowFollowsGroupBookingAndRooms() {
        String[][] cases = {
                {"Golden Triangle Rail Trail", tourMonth(1), "14", "group", "continue"},
                {"Seven Hills Temple Rail Tour", tourMonth(1), "13", "group", "book"},
                {"Singapore Island Holiday", tourMonth(9), "13", "", "continue"},
                {"Sacred Ganges Darshan", tourMonth(1), "21", "", "book"}};
        for (String[] flow : cases) {
            TMainActivity main = launch();
            openBooking(main, flow[0]);
            pickTourDate(main, flow[1], flow[2]);
            assertEquals(flow[0], flow[3].equals("group"), shown(main, R.id.LAY_PKG_SPECIAL_FAIR_CHECK));
            assertEquals(flow[0], flow[4].equals("continue"), shown(main, R.id.LAY_CONTINUE));
            assertEquals(flow[0], flow[4].equals("book"), shown(main, R.id.LAY_BOOK));
        }
    }

    @Test
    public void fareLinkShowsPerGuestFaresOrAgentFaresAsThePackageSays() {
        TMainActivity main = launch();
        book(main, "Desert Forts Weekend", tourMonth(9), "7", "2");
        tap(main, R.id.LAY_PKG_FARE_INFO);
        Dialog perGuest = awaitDialog(main, "FareInfo Dialog").getDialog();
        assertEquals(Arrays.asList("\u20B9 17200.0", "2", "34400"), Arrays.asList(text(perGuest.getWindow().getDecorView(), R.id.TXT_FARE_PER_GUEST),
                text(perGuest.getWindow().getDecorView(), R.id.TXT_TOTAL_GUEST), text(perGuest.getWindow().getDecorView(), R.id.TXT_TOTAL_FARE)));

        main = launch();
        openBooking(main, "Singapore Island Holiday");
        pickTourDate(main, tourMonth(9), "13");
        tap(main, R.id.LAY_PKG_FARE_INFO);
        Dialog agent = awaitDialog(main, "FareInfo Dialog").getDialog();
        assertTrue(agent.findViewById(R.id.LAY_AGENT).isShown());
        assertEquals(Arrays.asList("Single Occupancy Rs. 66928/-", "Double Occupancy Rs. 51230/-", "Triple Occupancy Rs. 49632/-"),
                rows(agent.findViewById(R.id.REC_VIEW_ADULT_OCCUPANCY_AGENT), R.id.TXT_KEY, R.id.TXT_VALUE));
    }
}
