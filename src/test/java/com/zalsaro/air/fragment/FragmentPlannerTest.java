package com.zalsaro.air.fragment;

import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalsaro.air.AirTestSupport;
import com.zalsaro.air.R;
import com.zalsaro.air.activity.ActivityMain;
import com.zalsaro.air.round.trip.domastic.fragment.DSearchResults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FragmentPlannerTest extends AirTestSupport {
    @Test
    public void searchFormChecksAirportsAndKeepsTheChoices() throws Exception {
        final ActivityMain main = launch();
        TextView from = main.findViewById(R.id.ET_FROM);
        TextView to = main.findViewById(R.id.ET_TO);
        from.setText("");
        to.setText("");

        click(main, R.id.BTN_SEARCH);
        assertEquals(main.getString(R.string.AIR_SELECT_ORIGIN), alertMessage());
        from.setText("New Delhi (DEL)");
        click(main, R.id.BTN_SEARCH);
        assertEquals(main.getString(R.string.AIR_SELECT_DESTINATION), alertMessage());
        to.setText("New Delhi (DEL)");
        click(main, R.id.BTN_SEARCH);
        assertEquals(main.getString(R.string.AIR_SAME_AIRPORTS), alertMessage());

        to.setText("Mumbai (BOM)");
        click(main, R.id.RB_ROUND_TRIP);
        assertFalse(main.isOneWaySelected);
        ((Spinner) main.findViewById(R.id.SP_ADULTS)).setSelection(1);
        ((Spinner) main.findViewById(R.id.SP_CHILDREN)).setSelection(1);
        ((Spinner) main.findViewById(R.id.SP_INFANTS)).setSelection(1);
        ((Spinner) main.findViewById(R.id.SP_CLASS)).setSelection(2);
        ((CheckBox) main.findViewById(R.id.CB_DEFENCE)).setChecked(true);
        ((CheckBox) main.findViewById(R.id.CB_LTC)).setChecked(false);
        ((CheckBox) main.findViewById(R.id.CB_GOV)).setChecked(false);
        click(main, R.id.BTN_SEARCH);

        assertEquals("2", FragmentPlanner.noOfAdults);
        assertEquals("1", FragmentPlanner.noOfChildren);
        assertEquals("1", FragmentPlanner.noOfInfants);
        assertEquals("B", FragmentPlanner.flightTravellClass);
        assertTrue(FragmentPlanner.isDefence && ActivityMain.isDefence);
        assertFalse(FragmentPlanner.isLTC || FragmentPlanner.isGov);
        assertTrue(FragmentPlanner.travellingDate.matches("\\d\\d/\\d\\d/\\d{4}"));
        assertTrue(FragmentPlanner.travellReturnDate.matches("\\d{4}-\\d\\d-\\d\\d"));
        awaitReplies("the round trip's flights", () -> screen(main) instanceof DSearchResults);

        // a new planner (as after a calendar) shows the same form
        androidx.fragment.app.Fragment before = screen(main);
        main.openScreen(1);
        assertNotSame(before, screen(main));
        assertEquals("Mumbai (BOM)", text(main, R.id.ET_TO));
        assertEquals(2, ((Spinner) main.findViewById(R.id.SP_CLASS)).getSelectedItemPosition());
        assertTrue(((CheckBox) main.findViewById(R.id.CB_DEFENCE)).isChecked());
    }
}
