package com.zalsaro.tourism.fragment;

import android.app.ProgressDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.main.TMainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zalsaro.tourism.BookingSteps.*;
import static com.zalsaro.tourism.TourismApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guest details of a booking: what they show, the terms page, and the rules Continue checks. */
@RunWith(RobolectricTestRunner.class)
public class AddPassengerFragmentTest {

    @ClassRule
    public static final TestRule SERVER = server();

    /** Kerala Backwaters by Air, the 19th of next month, three guests in a room for two adults and an infant. */
    private static void bookKeralaWithAnInfant(TMainActivity main) {
        book(main, "Kerala Backwaters by Air", tourMonth(1), "19", "3");
        bookRooms(main, "2 Adults + 1 Infant");
    }

    private static List<String> entries(TMainActivity main, int spinnerId) {
        Spinner spinner = main.findViewById(spinnerId);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            entries.add(String.valueOf(spinner.getItemAtPosition(i)));
        }
        return entries;
    }

    @Test
    public void guestLoginSeesGuestsRoomsItsContactReadOnlyTheCouponAndTheTermsPage() throws Exception {
        TMainActivity main = launch();
        bookKeralaWithAnInfant(main);
        loginGuest(main, "asha@mail.example", "9812345678");
        awaitScreen(main, AddPassengerFragment.class);

        assertEquals(Arrays.asList("Guest 1", "Guest 2", "Guest 3"), rows(main.findViewById(R.id.REC_PASS_DETAILS), R.id.TXT_PASS_NO));
        assertEquals(Arrays.asList("Room-1  2 Adults + 1 Infant (Rs.69300)"), rows(main.findViewById(R.id.REC_ROOMS), R.id.TXT_PASS_IN_ROOM));
        assertEquals(Arrays.asList("9812345678", "asha@mail.example"), Arrays.asList(text(main, R.id.EDT_MOBILE_NO), text(main, R.id.EDT_EMAIL_ID)));
        assertFalse(main.findViewById(R.id.EDT_MOBILE_NO).isEnabled() || main.findViewById(R.id.EDT_EMAIL_ID).isEnabled());
        assertEquals(Arrays.asList("Select", "Newspaper", "Website", "Friends and family", "Travel agent"), entries(main, R.id.SPINNER_SOURCE_INFO));
        assertEquals(Arrays.asList("Select", "Passport", "PAN Card", "Voter ID", "Driving Licence"), entries(main, R.id.SPINNER_I_CARD));
        assertTrue(shown(main, R.id.EDT_ICARD_NO) && shown(main, R.id.LAY_REFERAL));
        // An adult fare of Rs 32900, where the coupon offer begins: its field instead of the offers.
        assertEquals("Big trip coupon", text(main, R.id.CHK_CUPPON_CODE));
        assertFalse(shown(main, R.id.LAY_OFFER_CODE));

        CheckBox terms = main.findViewById(R.id.CHECKBOX_ACCEPT_TERMS);
        Spanned label = (Spanned) terms.getText();
        label.getSpans(0, label.length(), ClickableSpan.class)[0].onClick(terms);
        WebView page = awaitDialog(main, "Terms Dialog").getDialog().findViewById(R.id.terms_condition_webView);
        assertEquals(main.getString(R.string.TERMS_CONDITION_WEB_URL), shadowOf(page).getLastLoadedUrl());
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>Terms &amp; Conditions</h2>"));
        }
    }

    /** Continue with the details as they stand: nothing is sent, and the message of the toast is returned. */
    private static String refused(TMainActivity main) {
        main.findViewById(R.id.LAY_SUBMIT).performClick();
        assertFalse("the booking is sent", ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals(AddPassengerFragment.class, screen(main).getClass());
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(TMainActivity main, int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    @Test
    public void continueWithADetailWrongOrMissingShowsTheMessageAndSendsNothing() {
        TMainActivity main = launch();
        tapDrawer(main, "Login");
        login(main, "ravi.k", "Ravi@2024");
        bookKeralaWithAnInfant(main);
        awaitScreen(main, AddPassengerFragment.class);

        assertEquals("Please enter the guest's name (at least 3 letters).", refused(main));
        enterGuests(main, "Ravi Kumar", "38", "Anita Kumar", "121", "Isha Kumar", "0");
        assertEquals("Please enter an age from 0 to 120.", refused(main));
        enterGuests(main, "Ravi Kumar", "38", "Anita Kumar", "35");
        type(main, R.id.EDT_MOBILE_NO, "98765");
        assertEquals("Mobile no. can not be less than 10 digits.", refused(main));
        type(main, R.id.EDT_MOBILE_NO, "9876543210");
        assertEquals("Please select the source of information.", refused(main));
        choose(main.getWindow().getDecorView(), R.id.SPINNER_SOURCE_INFO, "Website");
        assertEquals("Please select the Id card type.", refused(main));
        choose(main.getWindow().getDecorView(), R.id.SPINNER_I_CARD, "Passport");
        assertEquals("Please enter the valid Id card number.", refused(main));
        type(main, R.id.EDT_ICARD_NO, "K41");
        assertEquals("Id card number contains 4 to 20 digits.", refused(main));
        type(main, R.id.EDT_ICARD_NO, "K4127781");
        main.findViewById(R.id.CHK_CUPPON_CODE).performClick();
        assertEquals("please fill the coupon code", refused(main));
        main.findViewById(R.id.CHK_CUPPON_CODE).performClick();
        assertEquals("Please accept the terms & condition.", refused(main));

        // A child of 5 where the room holds an infant.
        ((CheckBox) main.findViewById(R.id.CHECKBOX_ACCEPT_TERMS)).setChecked(true);
        enterGuests(main, "Ravi Kumar", "38", "Anita Kumar", "35", "Isha Kumar", "5");
        refused(main);
        String message = awaitAlertMessage();
        assertTrue(message, message.startsWith("As per your Selection") && message.contains("No. of Infant(0-2) :  1"));
        assertFalse(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog);
    }
}
