package com.zalsaro.air;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonRequest;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.stub.StubServer;
import com.zalsaro.tourism.TourismApp;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the air tests share: the server stand-in (one per test class, kept for the calls a test
 * makes on it), launching the host as the tourism drawer does, waiting for the stand-in's replies,
 * and reading what the screens show.
 */
public abstract class AirTestSupport {

    protected static StubServer server;
    /** The air server calls of this test not answered yet. */
    private static AtomicInteger unanswered = new AtomicInteger();

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(Integer.getInteger("stub.port", StubServer.DEFAULT_PORT));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each test starts as the app does: no payment or ticket page open (statics that an earlier
     * test may have left); its server calls are counted.
     */
    @Before
    public void startAsTheAppDoes() {
        ActivityMain.paymentPage = false;
        ActivityMain.ticketPage = false;
        final AtomicInteger calls = new AtomicInteger();
        unanswered = calls;
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                calls.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                calls.decrementAndGet();
            }
        });
    }

    /** A test ends with every reply in: a late one would reach a screen that has gone. */
    @After
    public void awaitLastReplies() {
        awaitReplies("the last replies", () -> true);
    }

    /**
     * Runs the main looper (TourismApp.await) until done holds and every server call has been
     * answered, so that no reply reaches a screen after the test has left it.
     */
    public static void awaitReplies(String what, BooleanSupplier done) {
        TourismApp.await(what, () -> unanswered.get() == 0 && done.getAsBoolean());
    }

    /** The bodies of the air server calls to this path (as "bookFlight") from now on, in order. */
    public static List<String> bodies(final String path) {
        final List<String> bodies = new ArrayList<>();
        AppController.getInstance().getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().endsWith("/" + path)) {
                bodies.add(new String(((JsonRequest<?>) request).getBody(), StandardCharsets.UTF_8));
            }
        });
        return bodies;
    }

    /** The host, started with no login, once the planner's airports have arrived. */
    public static ActivityMain launch() {
        final ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        awaitReplies("the airports", () -> ((AutoCompleteTextView) main.findViewById(R.id.ET_FROM)).getAdapter().getCount() > 0);
        return main;
    }

    public static Fragment screen(ActivityMain main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** Taps the drawer item with this text. */
    public static void drawerItem(ActivityMain main, String text) {
        ListView items = main.findViewById(R.id.lv_nav_drawer);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (text.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer item " + text);
    }

    public static void click(ActivityMain main, int id) {
        View view = main.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(ActivityMain main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The texts each row of the list shows. */
    public static List<List<String>> rows(ListView list) {
        shadowOf(list).populateItems();
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(TourismApp.shownTexts(list.getChildAt(i)));
        }
        return rows;
    }

    /** Waits until an alert other than this one (and no progress) shows, and returns it. */
    public static AlertDialog awaitDialog(final AlertDialog previous) {
        awaitReplies("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != previous
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types the OTP into a dialog built on the OTP layout and taps its first button. */
    public static void enterOtp(AlertDialog dialog, String otp) {
        ((TextView) dialog.findViewById(R.id.editTextDialogUserInput)).setText(otp);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the latest alert, which is then closed. */
    public static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        return message;
    }
}
