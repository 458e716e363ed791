package com.zalsaro.tourism;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsaro.tourism.fragment.BookingFragment;
import com.zalsaro.tourism.fragment.LoginFragment;
import com.zalsaro.tourism.fragment.RoomSelectionFragment;
import com.zalsaro.tourism.fragment.TourismPaymentWebviewFragment;
import com.zalsaro.tourism.main.TMainActivity;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static com.zalsaro.tourism.TourismApp.await;
import static com.zalsaro.tourism.TourismApp.awaitScreen;
import static com.zalsaro.tourism.TourismApp.openPackageDetails;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test steps of the tourism booking screens, on top of TourismApp (start, waits, package details):
 * open a package's booking form, pick its tour date, category, guests and rooms, log in, use the
 * drawer, enter the guest details, pay, and read what the screens show.
 */
public final class BookingSteps {

    private BookingSteps() {
    }

    /** Waits until the dialog fragment with this tag shows, and returns it. */
    public static DialogFragment awaitDialog(TMainActivity main, String tag) {
        await(tag + " shows", () -> main.getSupportFragmentManager().findFragmentByTag(tag) instanceof DialogFragment
                && ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** From the planner: the package's details, then their Book button; returns the booking form. */
    public static BookingFragment openBooking(TMainActivity main, String packageName) {
        openPackageDetails(main, packageName);
        tap(main, R.id.BTN_PKG_BOOK);
        return awaitScreen(main, BookingFragment.class);
    }

    /**
     * From the planner: the booking form of the package with its tour date picked and, where it
     * asks for them at once, the number of guests chosen; returns the booking form.
     */
    public static BookingFragment book(TMainActivity main, String packageName, String monthYear, String day, String guests) {
        BookingFragment booking = openBooking(main, packageName);
        pickTourDate(main, monthYear, day);
        choose(main.findViewById(R.id.LAY_PKG_PASS), R.id.SPINNER_PKG_PASS, guests);
        return booking;
    }

    /**
     * The month monthsAhead months from now as the calendar names it ("March 2027"): the stand-in's
     * tour dates are a day of the month so many months ahead (booking_options.json).
     */
    public static String tourMonth(int monthsAhead) {
        return YearMonth.now().plusMonths(monthsAhead).format(DateTimeFormatter.ofPattern("MMMM yyyy"));
    }

    /** That tour date as the booking form shows it ("3/14/2027"). */
    public static String tourDate(int monthsAhead, int day) {
        return YearMonth.now().plusMonths(monthsAhead).atDay(day).format(DateTimeFormatter.ofPattern("M/d/yyyy"));
    }

    /** Picks a tour date (tourMonth(1), "14") in the booking form's calendar; the fare reply follows. */
    public static void pickTourDate(TMainActivity main, String monthYear, String day) {
        main.findViewById(R.id.LAY_PKG_TOUR_DATE).performClick();
        RecyclerView months = awaitDialog(main, "Calendar Dialog").getDialog().findViewById(R.id.my_recycler_view);
        layout(months);
        View dayCell = null;
        for (int i = 0; i < months.getChildCount(); i++) {
            View month = months.getChildAt(i);
            if (((TextView) month.findViewById(R.id.TXT_MONTH_YEAR)).getText().toString().equals(monthYear)) {
                for (View cell : cells(month.findViewById(R.id.LAY_DAYS))) {
                    if (((TextView) cell.findViewById(R.id.TXT_DAY)).getText().toString().equals(day)) {
                        dayCell = cell;
                    }
                }
            }
        }
        assertNotNull(monthYear + " " + day + " is in the calendar", dayCell);
        dayCell.performClick();
        awaitReplies();
    }

    /** The calendar's months, each with its days: "March 2027: 14 28". */
    public static List<String> calendar(TMainActivity main) {
        main.findViewById(R.id.LAY_PKG_TOUR_DATE).performClick();
        DialogFragment dialog = awaitDialog(main, "Calendar Dialog");
        RecyclerView months = dialog.getDialog().findViewById(R.id.my_recycler_view);
        layout(months);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < months.getChildCount(); i++) {
            StringBuilder text = new StringBuilder(((TextView) months.getChildAt(i).findViewById(R.id.TXT_MONTH_YEAR)).getText() + ":");
            for (View cell : cells(months.getChildAt(i).findViewById(R.id.LAY_DAYS))) {
                text.append(' ').append(((TextView) cell.findViewById(R.id.TXT_DAY)).getText());
            }
            texts.add(text.toString());
        }
        dialog.dismiss();
        return texts;
    }

    /** Taps a category of the booking form (its list reads taps through an item-touch listener). */
    public static void tapCategory(TMainActivity main, int position) {
        RecyclerView categories = main.findViewById(R.id.REC_VIEW_CATEGORY);
        layout(categories);
        View row = categories.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        categories.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        categories.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        awaitReplies();
    }

    /** The categories of the booking form with their availability: "Comfort AVAILABLE - 24". */
    public static List<String> categories(TMainActivity main) {
        RecyclerView categories = main.findViewById(R.id.REC_VIEW_CATEGORY);
        layout(categories);
        return rows(categories, R.id.TXT_CATEGORY_NAME, R.id.TXT_CATEGORY_AVAIL);
    }

    /** Chooses the entry with this text in a spinner of the screen, as a user does. */
    public static void choose(View screen, int spinnerId, String entry) {
        Spinner spinner = screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).startsWith(entry)) {
                spinner.setSelection(i);
                awaitReplies();
                return;
            }
        }
        throw new AssertionError(entry + " is not in the list");
    }

    /** Chooses the occupancy of a room (1, 2, ...) on the room selection screen: "2 Adults (". */
    public static void chooseRoom(TMainActivity main, int room, String occupancy) {
        RecyclerView rooms = main.findViewById(R.id.REC_VIEW_ROOMS);
        layout(rooms);
        choose(rooms.getChildAt(room - 1), R.id.SPINNER_PASS_IN_ROOM, occupancy);
    }

    /** On the booking form: Continue to the rooms, a room of each occupancy, and the rooms' Book. */
    public static void bookRooms(TMainActivity main, String... occupancies) {
        tap(main, R.id.BTN_CONTINUE);
        awaitScreen(main, RoomSelectionFragment.class);
        for (int room = 1; room <= occupancies.length; room++) {
            if (room > 1) {
                tap(main, R.id.LAY_ADD_ROOMS);
            }
            chooseRoom(main, room, occupancies[room - 1]);
        }
        tap(main, R.id.LAY_BOOK);
    }

    /** Logs in on the login screen as a registered user. */
    public static void login(TMainActivity main, String userId, String password) {
        awaitScreen(main, LoginFragment.class);
        ((EditText) main.findViewById(R.id.EDT_LOGIN_USER_ID)).setText(userId);
        ((EditText) main.findViewById(R.id.EDT_LOGIN_PASSWORD)).setText(password);
        main.findViewById(R.id.BTN_LOGIN).performClick();
        awaitReplies();
    }

    /** Logs in on the login screen as a guest. */
    public static void loginGuest(TMainActivity main, String email, String mobile) {
        awaitScreen(main, LoginFragment.class);
        main.findViewById(R.id.RB_GUEST_USER).performClick();
        ((EditText) main.findViewById(R.id.EDT_GUEST_EMAIL)).setText(email);
        ((EditText) main.findViewById(R.id.EDT_GUEST_MOBILE)).setText(mobile);
        main.findViewById(R.id.BTN_LOGIN).performClick();
        awaitReplies();
    }

    /** The labels of the drawer's items, top to bottom. */
    public static List<String> drawer(TMainActivity main) {
        ExpandableListView items = main.findViewById(R.id.T_elv_nav_drawer);
        layout(items);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            labels.add(((TextView) items.getChildAt(i).findViewById(R.id.T_TXT_SLIDER)).getText().toString());
        }
        return labels;
    }

    /** Taps the drawer item with this label. */
    public static void tapDrawer(TMainActivity main, String label) {
        int position = drawer(main).indexOf(label);
        assertTrue(label + " is in the drawer", position >= 0);
        ExpandableListView items = main.findViewById(R.id.T_elv_nav_drawer);
        items.performItemClick(items.getChildAt(position), position, position);
        awaitReplies();
    }

    /** On the guest details: types the name and age of each guest, top to bottom ("Ravi Kumar", "38", ...). */
    public static void enterGuests(TMainActivity main, String... namesAndAges) {
        RecyclerView guests = main.findViewById(R.id.REC_PASS_DETAILS);
        for (int i = 0; i < namesAndAges.length / 2; i++) {
            layout(guests);
            ((EditText) guests.getChildAt(i).findViewById(R.id.EDT_PASS_NAME)).setText(namesAndAges[2 * i]);
            layout(guests);
            ((EditText) guests.getChildAt(i).findViewById(R.id.EDT_PASS_AGE)).setText(namesAndAges[2 * i + 1]);
        }
    }

    /** On the guest details: the guests, Website, Passport K4127781, the terms ticked, and Continue. */
    public static void submitGuestDetails(TMainActivity main, String... namesAndAges) {
        enterGuests(main, namesAndAges);
        choose(main.getWindow().getDecorView(), R.id.SPINNER_SOURCE_INFO, "Website");
        choose(main.getWindow().getDecorView(), R.id.SPINNER_I_CARD, "Passport");
        ((EditText) main.findViewById(R.id.EDT_ICARD_NO)).setText("K4127781");
        ((CheckBox) main.findViewById(R.id.CHECKBOX_ACCEPT_TERMS)).setChecked(true);
        tap(main, R.id.LAY_SUBMIT);
    }

    /** On the booking summary: Pay; returns the address the payment page's WebView was given. */
    public static String pay(TMainActivity main) {
        tap(main, R.id.BTN_PRE_PAY);
        awaitScreen(main, TourismPaymentWebviewFragment.class);
        return shadowOf((WebView) main.findViewById(R.id.t_webView)).getLastLoadedUrl();
    }

    /**
     * The browser's part on the payment page, which the WebView can't play under Robolectric: fetches
     * the address the WebView was given from the stand-in, follows its redirect and hands the address
     * it ends on to the app's own WebViewClient.
     */
    public static void browsePayment(TMainActivity main) throws IOException {
        WebView page = main.findViewById(R.id.t_webView);
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        connection.getResponseCode();
        shadowOf(page).getWebViewClient().onPageStarted(page, connection.getURL().toString(), null);
        awaitReplies();
    }

    /** Waits until no progress dialog shows, that is, until the screen's requests have their replies. */
    public static void awaitReplies() {
        await("the replies arrive", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Presses OK on the alert that shows. */
    public static void okAlert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("an alert shows", dialog != null && dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitReplies();
    }

    /** Taps the view with this id, which must show, and waits for the replies it asks for. */
    public static void tap(TMainActivity main, int id) {
        assertTrue(main.getResources().getResourceEntryName(id) + " shows", shown(main, id));
        main.findViewById(id).performClick();
        awaitReplies();
    }

    public static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(TMainActivity main, int id) {
        return text(main.getWindow().getDecorView(), id);
    }

    /** Whether the view with this id shows (it and its parents are visible). */
    public static boolean shown(TMainActivity main, int id) {
        View view = main.findViewById(id);
        return view != null && view.isShown();
    }

    /** The rows of a list, each as the texts of these views of the row, joined by spaces. */
    public static List<String> rows(RecyclerView list, int... textIds) {
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : textIds) {
                row.append(row.length() == 0 ? "" : " ").append(text(list.getChildAt(i), id));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /** Gives a view a size and lays it out, so that its lists bind their rows. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    private static List<View> cells(ViewGroup lines) {
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < lines.getChildCount(); i++) {
            ViewGroup line = (ViewGroup) lines.getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                cells.add(line.getChildAt(j));
            }
        }
        return cells;
    }
}
