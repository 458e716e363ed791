package com.zalsaro.tourism.navigationdrawer;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.fragment.FragmentPlanner;
import com.zalsaro.tourism.R;
import com.zalsaro.tourism.TourismApp;
import com.zalsaro.tourism.main.TMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tourism drawer's Flights item opens the air host.
 */
@RunWith(RobolectricTestRunner.class)
public class TSliderMenuFlightsTest extends AirTestSupport {
    /** From the start to the tourism home, then the drawer's Flights item. */
    private static ActivityMain flightsFromTheStart() throws Exception {
        TMainActivity tourism = TourismApp.launch();
        ExpandableListView drawer = tourism.findViewById(R.id.T_elv_nav_drawer);
        int flights = 5;
        assertEquals(tourism.getString(R.string.T_SIDE_MENU_SEVEN), drawer.getExpandableListAdapter().getGroup(flights));
        drawer.performItemClick(drawer.getExpandableListAdapter().getGroupView(flights, false, null, drawer), flights, flights);
        Intent[] next = new Intent[1];
        TourismApp.await("the flights open", () -> (next[0] = shadowOf(tourism).getNextStartedActivity()) != null);
        Intent air = next[0];
        assertEquals(ActivityMain.class.getName(), air.getComponent().getClassName());
        assertTrue(tourism.isFinishing());
        return Robolectric.buildActivity(ActivityMain.class, air).setup().get();
    }

    @Test
    public void visitorWithoutLoginArrivesAsGuest() throws Exception {
        ActivityMain main = flightsFromTheStart();
        assertTrue(screen(main) instanceof FragmentPlanner);
        assertEquals("Guest", ((TextView) main.findViewById(com.zalsaro.air.R.id.TXT_USER_ID)).getText().toString());
    }
}
