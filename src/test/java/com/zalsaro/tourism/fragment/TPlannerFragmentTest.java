package com.zalsaro.tourism.fragment;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.zalsaro.tourism.Dataholder.TourismDataHolder;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.TourismApp;
import com.zalsaro.tourism.main.TMainActivity;
import com.zalsaro.tourism.model.BannerBean;
import com.zalsaro.tourism.model.TAllPackagesBean;
import com.zalsaro.tourism.util.TEnumAnimation;
import com.zalsaro.tourism.util.TProjectUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The planner's banners, one test per kind (stubs/data/catalogue.json holds one of each). */
@RunWith(RobolectricTestRunner.class)
public class TPlannerFragmentTest {

    @ClassRule
    public static final TestRule SERVER = TourismApp.server();

    /** Shows the page of the banner with this name (or, for a web address, code) and taps it. */
    public static void tapBanner(TMainActivity main, String nameOrCode) throws ReflectiveOperationException {
        List<BannerBean> banners = TourismDataHolder.getListHolder().getList().get(0).getBannerList();
        int index = 0;
        while (!banners.get(index).getBannerName().equals(nameOrCode) && !banners.get(index).getBannerCode().equals(nameOrCode)) {
            index++;
        }
        ViewPager pager = main.findViewById(R.id.pager_introduction);
        pager.setCurrentItem(index / 2, false);
        // The pager keeps the pages next to the shown one too; its layout params tell each page's number.
        Field pagePosition = ViewPager.LayoutParams.class.getDeclaredField("position");
        pagePosition.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (pagePosition.getInt(page.getLayoutParams()) == index / 2) {
                page.findViewById(index % 2 == 0 ? R.id.img_pager_item : R.id.img_pager_item2).performClick();
                return;
            }
        }
        throw new AssertionError("banner page " + index / 2 + " is not shown");
    }

    @Test
    public void cityAndCategoryBannersOpenTheListOfTheirPackages() throws Exception {
        TMainActivity main = TourismApp.launch();
        tapBanner(main, "Delhi");
        TourismApp.awaitScreen(main, TSelectedPackageFragment.class);
        // The packages that leave from or go to Delhi, by fare.
        assertEquals(Arrays.asList("Sacred Ganges Darshan", "Golden Triangle Rail Trail", "Kerala Backwaters by Air",
                "Himalayan Foothills Semi Luxury Rail"), TourismApp.packageNames(main));

        main.onBackPressed();
        TourismApp.awaitScreen(main, TPlannerFragment.class);
        tapBanner(main, "Pilgrimage");
        TourismApp.awaitScreen(main, TSelectedPackageFragment.class);
        assertEquals(Arrays.asList("Seven Hills Temple Rail Tour", "Sacred Ganges Darshan"), TourismApp.packageNames(main));
    }

    @Test
    public void onlinePackageBannerOpensItsDetails() throws Exception {
        TMainActivity main = TourismApp.launch();
        tapBanner(main, "KeralaBackwaters");
        TourismApp.awaitScreen(main, PackageDetailFragment.class);
        assertEquals("Kerala Backwaters by Air", ((TextView) main.findViewById(R.id.TXT_PKG_DETAIL_NAME)).getText().toString());
    }

    @Test
    public void offlinePackageBannerShowsThePackagesMessage() throws Exception {
        TMainActivity main = TourismApp.launch();
        tapBanner(main, "HimalayanRail");
        assertEquals("Bookings for this train open 60 days before departure. Please try again later.",
                TourismApp.awaitAlertMessage());
        assertTrue(TourismApp.screen(main) instanceof TPlannerFragment);
    }

    @Test
    public void urlBannerOpensItsAddress() throws Exception {
        TMainActivity main = TourismApp.launch();
        tapBanner(main, "Offers");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.zalsaro.example/holiday-offers", intent.getDataString());
    }

    @Test
    public void offlineBannerItemOpensTheListOfItsPackages() {
        TMainActivity main = TourismApp.launch();
        List<TAllPackagesBean> offline = TourismDataHolder.getListHolder().getList().get(0).getOfflinePkgList();
        int delhi = 0;
        while (!offline.get(delhi).getPackageName().equals("Delhi")) {
            delhi++;
        }
        ((TPlannerFragment) TourismApp.screen(main)).offlineItemClick(delhi, null);
        TourismApp.awaitScreen(main, TSelectedPackageFragment.class);
        assertEquals(Arrays.asList("Sacred Ganges Darshan", "Golden Triangle Rail Trail", "Kerala Backwaters by Air",
                "Himalayan Foothills Semi Luxury Rail"), TourismApp.packageNames(main));
    }

    /** Counts the page changes of the banner pager shown now. */
    private static int[] swipes(TMainActivity main) {
        int[] swipes = {0};
        ((ViewPager) main.findViewById(R.id.pager_introduction)).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                swipes[0]++;
            }
        });
        return swipes;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Pauses the app for 20 s, resumes it and returns the swipes until millis after that. */
    private static int swipesPausedAndResumed(TMainActivity main, long millis) {
        int[] swipes = swipes(main);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        idle(20_000);
        instrumentation.callActivityOnResume(main);
        idle(millis);
        return swipes[0];
    }

    @Test
    public void bannersSwipeOnlyWhileThePlannerShows() {
        TMainActivity main = TourismApp.launch();
        // None while paused; once resumed, one at once and one every 5 s.
        assertEquals(3, swipesPausedAndResumed(main, 14_900));

        int[] left = swipes(main);
        main.findViewById(R.id.TXT_SEARCH).performClick();
        TourismApp.awaitScreen(main, TSearchPackageFragment.class);
        idle(20_000);
        assertEquals(0, left[0]);
        main.onBackPressed();
        TourismApp.awaitScreen(main, TPlannerFragment.class);
        int[] back = swipes(main);
        idle(12_000);
        assertEquals(2, back[0]);
    }

    @Test
    public void tourPlannerSwipesOnlyWhileItShowsAndBuildsWithoutBanners() {
        TMainActivity main = TourismApp.launch();
        TProjectUtil.replaceFragment(main, new TourPlannerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
        TourismApp.awaitScreen(main, TourPlannerFragment.class);
        // None while paused; once resumed, one at once and one every 3 s.
        assertEquals(3, swipesPausedAndResumed(main, 8_900));

        int[] left = swipes(main);
        TourismDataHolder.getListHolder().getList().get(0).getDualBannerList().clear();
        TProjectUtil.replaceFragment(main, new TourPlannerFragment(), R.id.t_frame_layout, TEnumAnimation.NEITHER_LEFT_NOR_RIGHT);
        TourismApp.awaitScreen(main, TourPlannerFragment.class);
        idle(20_000);
        assertEquals(0, left[0]);
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.viewPagerCountDots)).getChildCount());
    }
}
