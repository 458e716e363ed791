package com.zalsaro.air.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.Database.AirDatabase;
import com.zalsaro.air.OneWaySteps;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.model.book_ticket.PassengerDetails;
import com.zalsaro.tourism.TourismApp;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentAddPassengersTest extends AirTestSupport {
    @Test
    public void aRowPerPassengerSavedPassengersAndAMissingFieldSendsNothing() throws Exception {
        final ActivityMain main = launch();
        int stored = server.airBookings().count(); // the users' bookings of the data
        OneWaySteps.login(main, false, "ravi.k", "Ravi@2024");
        ArrayList<PassengerDetails> saved = new ArrayList<>();
        saved.add(saved("Kiran", "Rao", "0", "1", "1985-04-12"));
        saved.add(saved("Anu", "Rao", "1", "2", "2018-06-05"));
        new AirDatabase(main).insertPassengerList(saved);
        OneWaySteps.results(main, "New Delhi (DEL)", "Mumbai (BOM)", 1, 1, 0);
        OneWaySteps.chooseFlight(main, "F02");
        OneWaySteps.continueToPassengers(main, FragmentAddPassengers.class);

        assertEquals(2, ((ListView) main.findViewById(R.id.lvExp)).getChildCount());
        // a domestic flight of Air India asks a child's date of birth only, and no passport
        assertEquals("[Adult, Mr., Mrs, Miss, ravi.kumar@mail.example, 9876543210, 12 MG RoadIndiranagar]",
                OneWaySteps.shown(OneWaySteps.row(main, 0)));
        assertEquals("[Child, Master, Miss, ravi.kumar@mail.example, 9876543210, 12 MG RoadIndiranagar, Date of birth]",
                OneWaySteps.shown(OneWaySteps.row(main, 1)));
        // the saved state is chosen, and the states after it are offered too
        Spinner states = main.findViewById(R.id.stateList);
        assertEquals("Karnataka", states.getSelectedItem());
        assertEquals("West Bengal", states.getItemAtPosition(states.getCount() - 1));

        // the saved passengers, picked
        click(main, R.id.RECENT_SEARCH);
        assertTrue(screen(main) instanceof FragmentPassengerList);
        ListView savedList = main.findViewById(R.id.LV_SAVED_PASSENGERS);
        shadowOf(savedList).populateItems();
        assertEquals("[Anu Rao, Child, born 2018-06-05]", OneWaySteps.shown(savedList.getChildAt(0)));
        ((CheckBox) savedList.getChildAt(0).findViewById(R.id.CB_SAVED_PASSENGER)).setChecked(true);
        ((CheckBox) savedList.getChildAt(1).findViewById(R.id.CB_SAVED_PASSENGER)).setChecked(true);
        click(main, R.id.BTN_PASSENGERS_DONE);
        assertTrue(screen(main) instanceof FragmentAddPassengers);
        View adult = OneWaySteps.row(main, 0), child = OneWaySteps.row(main, 1);
        assertEquals("Kiran", ((TextView) adult.findViewById(R.id.ET_FIRST_NAME)).getText().toString());
        assertTrue(((RadioButton) adult.findViewById(R.id.option2)).isChecked());
        assertEquals("Anu", ((TextView) child.findViewById(R.id.ET_FIRST_NAME)).getText().toString());
        assertEquals("5/06/2018", ((TextView) child.findViewById(R.id.textViewDOB)).getText().toString());

        // no last name: its message, and nothing is sent
        ((TextView) child.findViewById(R.id.ET_LAST_NAME)).setText("");
        ((CheckBox) main.findViewById(R.id.CHECKBOX_ACCEPT_TERMS)).setChecked(true);
        click(main, R.id.BTN_SUBMIT_PASS);
        assertEquals("Fields Required", ShadowToast.getTextOfLatestToast());
        assertEquals("* Last Name Required ", ((TextView) child.findViewById(R.id.ET_LAST_NAME)).getHint().toString());
        assertEquals("You can enter same value in first name and last name if your valid ID proof has single word name.",
                alertMessage());
        assertEquals(View.GONE, main.findViewById(R.id.summary_detail).getVisibility());
        assertEquals(stored, server.airBookings().count());

        // the picks were for that booking: after a logout, the next booking's form is empty
        drawerItem(main, "Logout");
        OneWaySteps.login(main, false, "ravi.k", "Ravi@2024");
        OneWaySteps.results(main, "New Delhi (DEL)", "Mumbai (BOM)", 1, 1, 0);
        OneWaySteps.chooseFlight(main, "F02");
        OneWaySteps.continueToPassengers(main, FragmentAddPassengers.class);
        assertEquals("", ((TextView) OneWaySteps.row(main, 0).findViewById(R.id.ET_FIRST_NAME)).getText().toString());
    }

    @Test
    public void passengerRulesAgesByTypeNamesAndEmail() throws Exception {
        final ActivityMain main = launch();
        int stored = server.airBookings().count(); // the users' bookings of the data
        OneWaySteps.login(main, false, "ravi.k", "Ravi@2024");
        OneWaySteps.results(main, "New Delhi (DEL)", "Dubai (DXB)", 1, 1, 1);
        OneWaySteps.chooseFlight(main, "F14");
        OneWaySteps.continueToPassengers(main, FragmentAddPassengers.class);
        LocalDate travel = LocalDate.parse(FragmentPlanner.travellingDate, DateTimeFormatter.ofPattern("dd/MM/yyyy"));

        // international: every row asks the date of birth and the passport
        for (int i = 0; i < 3; i++) {
            assertTrue(OneWaySteps.shown(OneWaySteps.row(main, i)).endsWith("Date of birth, Country, Afghanistan, Issue Date, Expire Date]"));
        }
        // born 12 years before the journey at least (adult), from 2 to 12 (child), under 2 (infant)
        assertEquals(midnight(travel.minusYears(12)), datePicker(main, 0).getMaxDate());
        assertEquals(midnight(travel.plusDays(1).minusYears(12)), datePicker(main, 1).getMinDate());
        assertEquals(midnight(travel.minusYears(2)), datePicker(main, 1).getMaxDate());
        assertEquals(midnight(travel.plusDays(1).minusYears(2)), datePicker(main, 2).getMinDate());
        long infantLatest = datePicker(main, 2).getMaxDate();
        assertTrue(midnight(LocalDate.now()) < infantLatest && infantLatest < midnight(LocalDate.now().plusDays(1)));

        // a one-letter last name on a GDS carrier, a name over 50 letters, a wrong e-mail
        OneWaySteps.passenger(main, 0, 1, "Ravi", "K", "10/01/1980");
        OneWaySteps.passenger(main, 1, 1, "Abhimanyu Venkataraghavan Subramaniam Iyer", "Ramakrishnan", "3/05/2018");
        OneWaySteps.passenger(main, 2, 2, "Tara", "Kumar", "1/02/" + (travel.getYear() - 1));
        ((TextView) OneWaySteps.row(main, 2).findViewById(R.id.ET_EMAIL_ID)).setText("tara@mail");
        OneWaySteps.bookerField(main, R.id.ET_ADD_EMAIL).setText("ravi.kumar@");
        ((CheckBox) main.findViewById(R.id.CHECKBOX_ACCEPT_TERMS)).setChecked(true);
        click(main, R.id.BTN_SUBMIT_PASS);

        assertEquals("Last Name should be minimum 2 character long",
                ((TextView) OneWaySteps.row(main, 0).findViewById(R.id.ET_LAST_NAME)).getError().toString());
        assertEquals("* Email-Id Required", ((TextView) OneWaySteps.row(main, 2).findViewById(R.id.ET_EMAIL_ID)).getHint().toString());
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                messages.add(shadowOf((AlertDialog) dialog).getMessage().toString());
            }
        }
        assertEquals("[Please enter valid email Id., Name more than 50 characters is not allowed.]", messages.toString());
        assertEquals("Fields Required", ShadowToast.getTextOfLatestToast());
        assertEquals(stored, server.airBookings().count());
    }

    @Test
    public void aUserWithNoAddressBooksWithoutTheHiddenBookerFields() throws Exception {
        final ActivityMain main = launch();
        OneWaySteps.login(main, false, "kavya.n", "Kavya@2024");
        OneWaySteps.results(main, "New Delhi (DEL)", "Mumbai (BOM)", 1, 0, 0);
        OneWaySteps.chooseFlight(main, "F02");
        OneWaySteps.continueToPassengers(main, FragmentAddPassengers.class);
        OneWaySteps.passenger(main, 0, 2, "Kavya", "Nair", null);
        ((CheckBox) main.findViewById(R.id.CHECKBOX_ACCEPT_TERMS)).setChecked(true);
        click(main, R.id.BTN_SUBMIT_PASS);
        assertEquals(View.VISIBLE, main.findViewById(R.id.summary_detail).getVisibility());
    }

    @Test
    public void theGstEnteredIsBookedAgainAfterAPriceChange() throws Exception {
        final ActivityMain main = launch();
        List<String> bookings = bodies("bookFlight");
        OneWaySteps.login(main, false, "ravi.k", "Ravi@2024");
        OneWaySteps.results(main, "New Delhi (DEL)", "Bengaluru (BLR)", 1, 0, 0);
        OneWaySteps.chooseFlight(main, "F06");
        OneWaySteps.continueToPassengers(main, FragmentAddPassengers.class);
        OneWaySteps.passenger(main, 0, 1, "Ravi", "Kumar", null);
        OneWaySteps.gst(main);
        ((CheckBox) main.findViewById(R.id.CHECKBOX_ACCEPT_TERMS)).setChecked(true);
        OneWaySteps.submit(main);
        assertEquals("Price changed, Are you sure to continue?", TourismApp.awaitAlertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitReplies("the payment page", () -> screen(main) instanceof FragmentPayment);

        // the booking after the new fare carries the GST of this form, as the first one did
        assertEquals(2, bookings.size());
        String gst = new JSONObject(bookings.get(0)).get("gstDetails").toString();
        assertTrue(gst, gst.contains("29ABCDE1234F1Z5"));
        assertEquals(gst, new JSONObject(bookings.get(1)).get("gstDetails").toString());
    }

    private static PassengerDetails saved(String first, String last, String type, String title, String dob) {
        PassengerDetails passenger = new PassengerDetails();
        passenger.setFirstName(first);
        passenger.setLastName(last);
        passenger.setPassengerType(type);
        passenger.setTitleType(title);
        passenger.setGender(title.equals("0") ? "0" : "1");
        passenger.setDob(dob);
        return passenger;
    }

    /** The date picker of the row's date of birth. */
    private static android.widget.DatePicker datePicker(ActivityMain main, int row) {
        OneWaySteps.row(main, row).findViewById(R.id.layoutDOB).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.dismiss();
        return picker.getDatePicker();
    }

    private static long midnight(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
