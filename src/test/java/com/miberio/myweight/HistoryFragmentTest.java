package com.miberio.myweight;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest extends AppTest {

    @Test
    public void listsNewestFirstInTheChosenFormatsAndUnit() {
        db.updateSettings(GlobalApp.WEIGHT_UNIT_ST, 1, 1, GlobalApp.DATE_FILTER_7_DAYS, 1, 1, 1, 1);
        db.addToHistory(0, daysAgo(5, 7), 80, "");
        db.addToHistory(0, daysAgo(1, 20), 70, "evening");
        db.addToHistory(0, daysAgo(3, 9), 75, "");
        ListView list = startMain().findViewById(android.R.id.list);

        assertEquals(3, list.getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals(Global.formatUnixTimestampToDate(daysAgo(1, 20), "MM/dd/yyyy"), text(newest, R.id.row_history_tv_date));
        assertEquals("20:00:00", text(newest, R.id.row_history_tv_time));
        // 70 kg = 11.023 st: 11 st and 0.3 lb
        assertEquals("11", text(newest, R.id.row_history_tv_weight));
        assertEquals("st", text(newest, R.id.row_history_tv_weight_unit));
        assertEquals("0.3", text(newest, R.id.row_history_tv_weight_2));
        assertEquals("evening", text(newest, R.id.row_history_tv_notes));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.row_history_tv_notes).getVisibility());

        View middle = list.getAdapter().getView(1, null, list);
        assertEquals(Global.formatUnixTimestampToDate(daysAgo(3, 9), "MM/dd/yyyy"), text(middle, R.id.row_history_tv_date));
        assertEquals(View.GONE, middle.findViewById(R.id.row_history_tv_notes).getVisibility());
        View oldest = list.getAdapter().getView(2, null, list);
        assertEquals(Global.formatUnixTimestampToDate(daysAgo(5, 7), "MM/dd/yyyy"), text(oldest, R.id.row_history_tv_date));
    }

    @Test
    public void longPressDeletesAfterConfirming() {
        db.addToHistory(0, daysAgo(2, 9), 71, "");
        db.addToHistory(0, daysAgo(1, 9), 70, "gone");
        ListView list = startMain().findViewById(android.R.id.list);

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, historyCount());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, historyCount());
        assertEquals(1, list.getCount());
        assertEquals("71.0", text(list.getAdapter().getView(0, null, list), R.id.row_history_tv_weight));
    }
}
