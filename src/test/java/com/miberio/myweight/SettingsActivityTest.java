/*
 * Robolectric tests that open the settings screen from the main screen's menu, change the weight
 * unit, date and time formats and the statistics switches, then leave. Saving through the floating
 * button must write the settings row, update the static values in GlobalApp and Global, finish the
 * screen, and make the main screen show the new unit and formats on return. Leaving through the
 * home button must write nothing and keep the static values as they were.
 */
package com.miberio.myweight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends AppTest {

    /**
     * Goes through the main screen's menu item, as a user does; comeBack later uses the returned
     * controller to bring the result back to main.
     */
    private ActivityController<SettingsActivity> openSettings(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.activity_main_action_settings);
        return open(main, SettingsActivity.class, GlobalApp.SETTINGS_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Reads an int column of the cursor's current row; getColumnIndexOrThrow makes a wrong column
     * name fail the test instead of reading index -1.
     */
    private int stored(Cursor settings, String column) {
        return settings.getInt(settings.getColumnIndexOrThrow(column));
    }

    @Test
    public void saveStoresTheChoicesAndTheAppShowsThem() {
        // This one 70 kg entry is read back later as 154.3 lb (70 × 2.20462 ≈ 154.3) and as
        // 08:00:00 in the new time format.
        db.addToHistory(0, daysAgo(1, 8), 70, "");
        MainActivity main = startMain();
        ActivityController<SettingsActivity> screen = openSettings(main);
        SettingsActivity settings = screen.get();
        assertEquals("kg", text(settings, R.id.activity_settings_tv_weight_unit));

        settings.findViewById(R.id.activity_settings_tv_weight_unit).performClick();
        choose(GlobalApp.WEIGHT_UNIT_LB);
        settings.findViewById(R.id.activity_settings_tv_label_date_format).performClick();
        choose(2);
        settings.findViewById(R.id.activity_settings_tv_time_format).performClick();
        choose(1);
        settings.findViewById(R.id.activity_settings_sw_show_avg).performClick();
        assertEquals("yyyy/MM/dd", text(settings, R.id.activity_settings_tv_date_format));
        settings.findViewById(R.id.fab_settings).performClick();

        Cursor row = db.getSettings();
        assertEquals(GlobalApp.WEIGHT_UNIT_LB, stored(row, DatabaseAdapter.SETTINGS_WEIGHT_UNIT));
        assertEquals(2, stored(row, DatabaseAdapter.SETTINGS_DATE_FORMAT));
        assertEquals(1, stored(row, DatabaseAdapter.SETTINGS_TIME_FORMAT));
        // Only the average switch was clicked, so it reads 0 while the untouched minimum switch
        // keeps 1.
        assertEquals(0, stored(row, DatabaseAdapter.SETTINGS_SHOW_AVG));
        assertEquals(1, stored(row, DatabaseAdapter.SETTINGS_SHOW_MIN));
        // Saving also changes the static values the rest of the app reads, not only the database
        // row.
        assertEquals(GlobalApp.WEIGHT_UNIT_LB, GlobalApp.WEIGHT_UNIT);
        assertEquals("yyyy/MM/dd", Global.CURRENT_DATE_FORMAT);
        assertEquals("HH:mm:ss", Global.CURRENT_TIME_FORMAT);
        assertEquals(0, GlobalApp.SHOW_AVG);
        assertTrue(settings.isFinishing());

        // On the return, the chart hides the average panel because the average was switched off.
        comeBack(main, screen);
        assertEquals(View.GONE, main.findViewById(R.id.fragment_chart_ll_avg).getVisibility());
        assertEquals("154.3", text(main, R.id.fragment_chart_tv_stats_current));
        ListView list = main.findViewById(android.R.id.list);
        View row0 = list.getAdapter().getView(0, null, list);
        assertEquals("lb", text(row0, R.id.row_history_tv_weight_unit));
        assertEquals("08:00:00", text(row0, R.id.row_history_tv_time));
    }

    @Test
    public void leavingWithoutSavingDiscardsTheChoices() {
        SettingsActivity settings = openSettings(startMain()).get();
        settings.findViewById(R.id.activity_settings_tv_weight_unit).performClick();
        choose(GlobalApp.WEIGHT_UNIT_ST);
        settings.findViewById(R.id.activity_settings_sw_show_max).performClick();

        shadowOf(settings).clickMenuItem(android.R.id.home);

        assertTrue(settings.isFinishing());
        // A count of zero means that leaving by home wrote no settings row at all.
        assertEquals(0, db.getSettings().getCount());
        assertEquals(GlobalApp.WEIGHT_UNIT_KG, GlobalApp.WEIGHT_UNIT);
        // The maximum switch was clicked, but since nothing was saved, SHOW_MAX stays 1.
        assertEquals(1, GlobalApp.SHOW_MAX);
    }
}
