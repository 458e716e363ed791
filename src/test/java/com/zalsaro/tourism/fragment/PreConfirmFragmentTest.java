package com.zalsaro.tourism.fragment;

import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.main.TMainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zalsaro.tourism.BookingSteps.*;
import static com.zalsaro.tourism.TourismApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The booking summary that the pre-booking answers, and Pay. */
@RunWith(RobolectricTestRunner.class)
public class PreConfirmFragmentTest {

    @ClassRule
    public static final TestRule SERVER = server();

    @Test
    public void continueStoresTheBookingWithItsAmountsAndPayOpensTheGatewayOnIt() {
        TMainActivity main = launch();
        tapDrawer(main, "Login");
        login(main, "ravi.k", "Ravi@2024");
        book(main, "Kerala Backwaters by Air", tourMonth(1), "19", "3");
        bookRooms(main, "2 Adults + 1 Infant");
        awaitScreen(main, AddPassengerFragment.class);
        RecyclerView guests = main.findViewById(R.id.REC_PASS_DETAILS);
        layout(guests);
        guests.getChildAt(1).findViewById(R.id.LAY_FEMALE).performClick();
        main.findViewById(R.id.CHK_CUPPON_CODE).performClick();
        ((EditText) main.findViewById(R.id.EDT_CUPPN_CODE)).setText("NEWS200");
        submitGuestDetails(main, "Ravi Kumar", "38", "Anita Kumar", "35", "Isha Kumar", "0");
        assertEquals("The coupon code NEWS200 is not valid.", awaitAlertMessage());
        okAlert();

        ((EditText) main.findViewById(R.id.EDT_CUPPN_CODE)).setText("NEWS2000");
        tap(main, R.id.LAY_SUBMIT);
        awaitScreen(main, PreConfirmFragment.class);
        assertEquals("[ AIR03 ] Kerala Backwaters by Air", text(main, R.id.TXT_PRE_PKG_NAME));
        assertEquals("1. Ravi Kumar, 38, Male\n2. Anita Kumar, 35, Female\n3. Isha Kumar, 0, Male", text(main, R.id.TXT_PRE_PASS_LIST));
        // Two adults at Rs 32900 and an infant at Rs 3500, less the coupon's Rs 2000.
        assertEquals("₹ 2000", text(main, R.id.TXT_PRE_DISCOUNT));
        assertEquals("₹ 67300", text(main, R.id.TXT_PRE_TOTAL_FARE));
        assertFalse(shown(main, R.id.LAY_PRE_AGENT));
        String transaction = text(main, R.id.TXT_PRE_TRANSC_ID);

        String page = pay(main);
        assertTrue(page, page.startsWith("http://127.0.0.1:8089/tourism/payment?APPReferenceNum=")
                && page.endsWith("&IRCTCTcktNum=" + transaction + "&ActualTcktFare=67300&ActualServiceCharge=0&origin=3"));
    }
}
