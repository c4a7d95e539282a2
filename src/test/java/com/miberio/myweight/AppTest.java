package com.miberio.myweight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Shared steps of the screen tests: fresh globals, the database, and moving between screens. */
public abstract class AppTest {
    protected DatabaseAdapter db;

    @Before
    public void resetGlobals() {
        // The globals are static and outlive a test, as they outlive a screen in the app.
        GlobalApp.WEIGHT_UNIT = GlobalApp.WEIGHT_UNIT_KG;
        GlobalApp.DATE_FILTER = GlobalApp.DATE_FILTER_7_DAYS;
        GlobalApp.SHOW_CURRENT = GlobalApp.SHOW_AVG = GlobalApp.SHOW_MIN = GlobalApp.SHOW_MAX = 1;
        Global.setDateFormat(0);
        Global.setTimeFormat(0);
        db = new DatabaseAdapter(RuntimeEnvironment.getApplication()).openDatabaseWritable();
    }

    /** Unix seconds at hour:00 of the day `days` before today. */
    protected static long daysAgo(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis() / 1000L;
    }

    protected MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the screen that `from` asked for last, checking its class and request code. */
    protected <T extends Activity> ActivityController<T> open(Activity from, Class<T> type, int requestCode) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return Robolectric.buildActivity(type, started.intent).setup();
    }

    /** Brings `main` back from a screen that left through onBackPressed. */
    protected static void comeBack(MainActivity main, ActivityController<?> screen) {
        shadowOf(main).receiveResult(screen.getIntent(), Activity.RESULT_CANCELED, null);
    }

    protected static <T extends Dialog> T latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked") T dialog = (T) ShadowDialog.getLatestDialog();
        return dialog;
    }

    /** Picks item `position` of the chooser that is showing. */
    protected static void choose(int position) {
        androidx.appcompat.app.AlertDialog dialog = latestDialog();
        ListView list = dialog.getListView();
        list.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void answer(int button) {
        androidx.appcompat.app.AlertDialog dialog = latestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected int historyCount() {
        return db.getHistory(0).getCount();
    }
}
