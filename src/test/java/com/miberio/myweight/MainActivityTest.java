package com.miberio.myweight;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void startsWithStoredSettings() {
        db.updateSettings(GlobalApp.WEIGHT_UNIT_LB, 2, 1, GlobalApp.DATE_FILTER_1_MONTH, 1, 1, 0, 1);
        db.addToHistory(0, daysAgo(1, 8), 70, "");

        MainActivity main = startMain();

        assertEquals(GlobalApp.DATE_FILTER_1_MONTH, GlobalApp.DATE_FILTER);
        assertEquals("1 month", text(main, R.id.fragment_chart_bt_date_filter));
        assertEquals("154.3", text(main, R.id.fragment_chart_tv_stats_current));
        assertEquals("lb", text(main, R.id.fragment_chart_tv_stats_label_avg_weight_unit));
        assertEquals(View.GONE, main.findViewById(R.id.fragment_chart_ll_min).getVisibility());
        ListView list = main.findViewById(android.R.id.list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("lb", text(row, R.id.row_history_tv_weight_unit));
        assertEquals(Global.formatUnixTimestampToDate(daysAgo(1, 8), "yyyy/MM/dd"), text(row, R.id.row_history_tv_date));
        assertEquals("08:00:00", text(row, R.id.row_history_tv_time));
    }

    @Test
    public void startsWithDefaultsWhenNoSettingsAreStored() {
        Global.CURRENT_DATE_FORMAT = Global.CURRENT_TIME_FORMAT = "";

        startMain();

        assertEquals("dd/MM/yyyy", Global.CURRENT_DATE_FORMAT);
        assertEquals("HH:mm", Global.CURRENT_TIME_FORMAT);
    }

    @Test
    public void floatingButtonOpensAddForANewWeight() {
        MainActivity main = startMain();
        main.findViewById(R.id.fab_main).performClick();

        AddActivity add = open(main, AddActivity.class, GlobalApp.ADD_ACTIVITY_REQUEST_CODE).get();
        assertEquals(0, add.iId);
    }

    @Test
    public void tapOnHistoryRowOpensAddForThatRow() {
        db.addToHistory(0, daysAgo(3, 8), 71, "");
        int id = (int) db.addToHistory(0, daysAgo(1, 8), 70, "");
        MainActivity main = startMain();

        ListView list = main.findViewById(android.R.id.list);
        list.performItemClick(null, 0, 0);

        AddActivity add = open(main, AddActivity.class, GlobalApp.ADD_ACTIVITY_REQUEST_CODE).get();
        assertEquals(id, add.iId);
    }

    @Test
    public void tapOnChartOpensExtendedChart() {
        MainActivity main = startMain();
        main.findViewById(R.id.fragment_chart_lc_chart).performClick();

        open(main, ExtendedChartActivity.class, GlobalApp.EXTENDED_CHART_ACTIVITY_REQUEST_CODE);
    }

    @Test
    public void savedWeightShowsWhenComingBack() {
        MainActivity main = startMain();
        main.findViewById(R.id.fab_main).performClick();
        ActivityController<AddActivity> add = open(main, AddActivity.class, GlobalApp.ADD_ACTIVITY_REQUEST_CODE);
        ((EditText) add.get().findViewById(R.id.activity_add_et_weight)).setText("72.5");
        add.get().findViewById(R.id.fab_add).performClick();

        comeBack(main, add);

        ListView list = main.findViewById(android.R.id.list);
        assertEquals(1, list.getCount());
        assertEquals("72.5", text(main, R.id.fragment_chart_tv_stats_current));
    }
}
