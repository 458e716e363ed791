package com.zalsaro.start;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalsaro.tourism.R;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.main.TSplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Launches the app as its manifest does and prints the texts of the visible views of the first
 * screen of TMainActivity, top to bottom. Run by TourismStart; not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class TourismStartScreen {

    @Test
    public void start() throws Exception {
        TSplashActivity splash = Robolectric.buildActivity(TSplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(100);
        }
        if (next == null) {
            throw new AssertionError("the catalogue did not load");
        }
        TMainActivity main = Robolectric.buildActivity(TMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.pager_introduction);
        System.out.println("== " + main.getTitle() + ": " + main.getClass().getSimpleName());
        print(main.getWindow().getDecorView());
        System.out.println("banner pages: " + pager.getAdapter().getCount());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println("[" + ((TextView) view).getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
