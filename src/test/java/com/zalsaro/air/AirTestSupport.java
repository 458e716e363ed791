package com.zalsaro.air;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.stub.StubServer;
import com.zalsaro.tourism.TourismApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the air tests share: the server stand-in (one per test class, kept for the calls a test
 * makes on it), launching the host as the tourism drawer does, and reading what the screens show.
 * TourismApp waits for the stand-in's replies.
 */
public abstract class AirTestSupport {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(Integer.getInteger("stub.port", 8089));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The host, started with no login, once the planner's airports have arrived. */
    public static ActivityMain launch() {
        // a host that an earlier test left on a payment or ticket page never stopped it
        ActivityMain.paymentPage = false;
        ActivityMain.ticketPage = false;
        final ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        TourismApp.await("the airports", () -> ((AutoCompleteTextView) main.findViewById(R.id.ET_FROM)).getAdapter().getCount() > 0);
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

    /** The message of the latest alert, which is then closed. */
    public static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.dismiss();
        return message;
    }
}
