package com.miberio.myweight;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithStoredSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals(0, list.getCount());
        TextView tv = activity.findViewById(R.id.fragment_chart_tv_stats_current);
        assertEquals("0.0", tv.getText().toString());
    }
}
