package com.zalsaro.tourism;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.zalsaro.stub.StubServer;
import com.zalsaro.tourism.fragment.PackageDetailFragment;
import com.zalsaro.tourism.fragment.TSearchPackageFragment;
import com.zalsaro.tourism.fragment.TSelectedPackageFragment;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.main.TSplashActivity;
import com.zalsaro.tourism.model.TAllPackagesBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the app from its start, TSplashActivity, against the server stand-in, taps
 * through it and lets the Volley replies arrive. A test class runs the stand-in with
 * {@code @ClassRule public static final TestRule SERVER = TourismApp.server();}.
 */
public final class TourismApp {

    private TourismApp() {
    }

    private static StubServer running;

    /** Starts the server stand-in before the test class and stops it after. */
    public static TestRule server() {
        return new ExternalResource() {
            @Override
            protected void before() {
                running = StubServer.start(Integer.getInteger("stub.port", StubServer.DEFAULT_PORT));
            }

            @Override
            protected void after() {
                running.stop();
            }
        };
    }

    /** The stand-in that server() runs, for what only a test does on it: marking an order paid. */
    public static StubServer stub() {
        return running;
    }

    /** Starts the app: the splash loads the catalogue, and the main screen it opens is returned. */
    public static TMainActivity launch() {
        TSplashActivity splash = Robolectric.buildActivity(TSplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        await("the splash opens the main screen",
                () -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(TMainActivity.class, next[0]).setup().get();
    }

    /** Sends the app to the background: its state (dialogs' arguments too) is saved and parcelled. */
    public static void background(TMainActivity main) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        Bundle state = new Bundle();
        instrumentation.callActivityOnSaveInstanceState(main, state);
        state.writeToParcel(Parcel.obtain(), 0);
    }

    /** Runs the main looper, 100 ms of its clock at a time, until done holds; fails after 20 s. */
    public static void await(String what, BooleanSupplier done) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("Timed out waiting until " + what);
    }

    /** The screen (fragment) that t_frame_layout shows. */
    public static Fragment screen(TMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.t_frame_layout);
    }

    /** Waits until t_frame_layout shows a screen of the given class, and returns it. */
    public static <T extends Fragment> T awaitScreen(TMainActivity main, Class<T> type) {
        await("the app shows " + type.getSimpleName(), () -> type.isInstance(screen(main)) && screen(main).isResumed());
        return type.cast(screen(main));
    }

    /** Waits until an alert (not a progress dialog) shows, and returns its message. */
    public static String awaitAlertMessage() {
        await("an alert shows", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The entries the search list shows: cities, "Source-Destination" routes, packages as "Name||Source city". */
    public static List<String> searchEntries(TMainActivity main) {
        ListView list = main.findViewById(R.id.ALL_PACKAGE_LISTVIEW);
        List<String> names = new ArrayList<>();
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                names.add(((TAllPackagesBean) list.getAdapter().getItem(i)).getPackageName());
            }
        }
        return names;
    }

    /**
     * From the planner: opens the search, types the text and taps the entry named so or else the
     * first one starting with it.
     */
    public static void tapSearchEntry(TMainActivity main, String text) {
        main.findViewById(R.id.TXT_SEARCH).performClick();
        awaitScreen(main, TSearchPackageFragment.class);
        ((EditText) main.findViewById(R.id.EDIT_SEARCH_BOX)).setText(text);
        List<String> names = searchEntries(main);
        int entry = names.indexOf(text);
        for (int i = 0; entry < 0 && i < names.size(); i++) {
            entry = names.get(i).startsWith(text) ? i : -1;
        }
        ListView list = main.findViewById(R.id.ALL_PACKAGE_LISTVIEW);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(entry);
    }

    /** tapSearchEntry, and the package list it opens. */
    public static TSelectedPackageFragment searchAndOpenList(TMainActivity main, String text) {
        tapSearchEntry(main, text);
        return awaitScreen(main, TSelectedPackageFragment.class);
    }

    /** The text of the view with this id in each row of the list, top to bottom. */
    public static List<String> rowTexts(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** The texts of the shown text views under root, top to bottom, once laid out 1080 px wide. */
    public static List<String> shownTexts(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        addTexts(root, texts);
        return texts;
    }

    private static void addTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The package names the package list shows, top to bottom. */
    public static List<String> packageNames(TMainActivity main) {
        return rowTexts(main.findViewById(R.id.REC_VIEW_PKG_SELECTED), R.id.TXT_PKG_NAME);
    }

    /** Taps the row at this position of the package list and waits for the package details. */
    public static PackageDetailFragment openListRow(TMainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.REC_VIEW_PKG_SELECTED);
        rowTexts(list, R.id.TXT_PKG_NAME);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return awaitScreen(main, PackageDetailFragment.class);
    }

    /**
     * From the planner to the details of a package, as a user gets there: search the package by
     * its name, tap it, tap it again in the package list.
     */
    public static PackageDetailFragment openPackageDetails(TMainActivity main, String packageName) {
        searchAndOpenList(main, packageName);
        return openListRow(main, 0);
    }
}
