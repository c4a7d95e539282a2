package com.miberio.myweight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChartTest extends AppTest {

    private void addThreeWeightsThisWeek() {
        db.addToHistory(0, daysAgo(3, 8), 80, "");
        db.addToHistory(0, daysAgo(2, 8), 78, "");
        db.addToHistory(0, daysAgo(1, 8), 79, "");
    }

    /** The weights of the chart's line and its average line, in the order drawn. */
    private static void assertLine(Activity activity, int chartId, float average, float... weights) {
        LineChart chart = activity.findViewById(chartId);
        LineData data = chart.getLineData();
        ILineDataSet line = data.getDataSets().get(0);
        assertEquals(weights.length, line.getEntryCount());
        assertEquals(weights.length, data.getXVals().size());
        for (int i = 0; i < weights.length; i++) {
            assertEquals(weights[i], line.getEntryForIndex(i).getVal(), 1e-4);
            assertEquals(i, line.getEntryForIndex(i).getXIndex());
        }
        assertEquals(1, chart.getAxisLeft().getLimitLines().size());
        assertEquals(average, chart.getAxisLeft().getLimitLines().get(0).getLimit(), 1e-4);
    }

    private int storedDateFilter() {
        Cursor settings = db.getSettings();
        return settings.getInt(settings.getColumnIndexOrThrow(DatabaseAdapter.SETTINGS_DATE_FILTER));
    }

    @Test
    public void showsStatsDifferenceAndLineOfTheRange() {
        addThreeWeightsThisWeek();
        MainActivity main = startMain();

        assertEquals("79.0", text(main, R.id.fragment_chart_tv_stats_current));
        assertEquals("79.0", text(main, R.id.fragment_chart_tv_stats_avg));
        assertEquals("78.0", text(main, R.id.fragment_chart_tv_stats_min));
        assertEquals("80.0", text(main, R.id.fragment_chart_tv_stats_max));
        assertEquals("kg", text(main, R.id.fragment_chart_tv_stats_label_max_weight_unit));
        assertEquals("Difference: -1.0 kg ", text(main, R.id.fragment_chart_tv_info_weight));
        assertLine(main, R.id.fragment_chart_lc_chart, 79, 80, 78, 79);
        LineChart chart = main.findViewById(R.id.fragment_chart_lc_chart);
        assertEquals(Global.formatUnixTimestampToDate(daysAgo(3, 8), "MMM d"), chart.getLineData().getXVals().get(0));
    }

    @Test
    public void filterChooserSavesTheRangeAndRedraws() {
        db.addToHistory(0, daysAgo(20, 8), 80, "");
        db.addToHistory(0, daysAgo(10, 8), 78, "");
        MainActivity main = startMain();
        LineChart chart = main.findViewById(R.id.fragment_chart_lc_chart);
        assertNull(chart.getData());
        assertEquals("No weights in this range", chart.getNoDataText());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.fragment_chart_tv_info_weight).getVisibility());

        main.findViewById(R.id.fragment_chart_bt_date_filter).performClick();
        choose(GlobalApp.DATE_FILTER_1_MONTH);
        assertEquals(GlobalApp.DATE_FILTER_1_MONTH, storedDateFilter());
        assertEquals("1 month", text(main, R.id.fragment_chart_bt_date_filter));
        assertEquals("Difference: -2.0 kg ", text(main, R.id.fragment_chart_tv_info_weight));
        assertLine(main, R.id.fragment_chart_lc_chart, 79, 80, 78);

        main.findViewById(R.id.fragment_chart_bt_date_filter).performClick();
        choose(GlobalApp.DATE_FILTER_7_DAYS);
        assertEquals(GlobalApp.DATE_FILTER_7_DAYS, storedDateFilter());
        assertNull(chart.getData());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.fragment_chart_tv_info_weight).getVisibility());
    }

    @Test
    public void stonesReadAsWholeStonesAndPounds() {
        GlobalApp.WEIGHT_UNIT = GlobalApp.WEIGHT_UNIT_ST;
        db.addToHistory(0, daysAgo(3, 8), 64, "");
        db.addToHistory(0, daysAgo(1, 8), 70, "");
        MainActivity main = startMain();

        // 70 kg = 11.023 st and 64 kg = 10.078 st: less than a stone apart, shown in pounds
        assertEquals("11 st 0.3", text(main, R.id.fragment_chart_tv_stats_current));
        assertEquals("10 st 1.1", text(main, R.id.fragment_chart_tv_stats_min));
        assertEquals(View.GONE, main.findViewById(R.id.fragment_chart_tv_stats_label_current_weight_unit).getVisibility());
        assertEquals("Difference: +13.2 lb ", text(main, R.id.fragment_chart_tv_info_weight));
    }

    @Test
    public void extendedChartShowsTheLineAndSavesItsFilter() {
        addThreeWeightsThisWeek();
        MainActivity main = startMain();
        main.findViewById(R.id.fragment_chart_lc_chart).performClick();
        ActivityController<ExtendedChartActivity> screen = open(main, ExtendedChartActivity.class, GlobalApp.EXTENDED_CHART_ACTIVITY_REQUEST_CODE);
        ExtendedChartActivity extended = screen.get();

        assertLine(extended, R.id.activity_extended_chart_lc_chart, 79, 80, 78, 79);
        assertEquals("Difference: -1.0 kg ", text(extended, R.id.activity_extended_chart_tv_info_weight));

        extended.findViewById(R.id.activity_extended_chart_bt_date_filter).performClick();
        choose(GlobalApp.DATE_FILTER_ALL_TIME);
        assertEquals(GlobalApp.DATE_FILTER_ALL_TIME, storedDateFilter());
        assertEquals("All time", text(extended, R.id.activity_extended_chart_bt_date_filter));
        shadowOf(extended).clickMenuItem(android.R.id.home);
        assertEquals(true, extended.isFinishing());

        comeBack(main, screen);
        assertEquals("All time", text(main, R.id.fragment_chart_bt_date_filter));
    }
}
