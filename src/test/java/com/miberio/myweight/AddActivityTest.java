package com.miberio.myweight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AddActivityTest extends AppTest {

    /** Opens the add screen from the main screen, as the app does. */
    private AddActivity openAdd(int id) {
        return startAdd(id).get();
    }

    private ActivityController<AddActivity> startAdd(int id) {
        MainActivity main = startMain();
        main.showAddActivity(id);
        return open(main, AddActivity.class, GlobalApp.ADD_ACTIVITY_REQUEST_CODE);
    }

    private static void type(AddActivity add, int id, String value) {
        ((EditText) add.findViewById(id)).setText(value);
    }

    private static boolean deleteItemShown(AddActivity add) {
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = add.findViewById(R.id.toolbar);
        return toolbar.getMenu().findItem(R.id.activity_add_action_delete).isVisible();
    }

    private Cursor onlyRow() {
        assertEquals(1, historyCount());
        return db.getHistory(0);
    }

    private static double weight(Cursor row) {
        return row.getDouble(row.getColumnIndexOrThrow(DatabaseAdapter.HISTORY_WEIGHT_IN_KG));
    }

    @Test
    public void addsAWeightInKgWithNotesOnAPickedDate() {
        AddActivity add = openAdd(0);
        assertEquals("New record", add.getTitle().toString());
        assertFalse(deleteItemShown(add));

        add.findViewById(R.id.activity_add_tv_date).performClick();
        DatePickerDialog picker = latestDialog();
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -3);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.activity_add_tv_time).performClick();
        TimePickerDialog clock = latestDialog();
        clock.updateTime(7, 15);
        clock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(add, R.id.activity_add_et_weight, "70,5");
        type(add, R.id.activity_add_et_notes, "after a run");
        shadowOf(add).clickMenuItem(R.id.activity_add_action_save);

        Cursor row = onlyRow();
        assertEquals(70.5, weight(row), 1e-9);
        assertEquals("after a run", row.getString(row.getColumnIndexOrThrow(DatabaseAdapter.HISTORY_NOTES)));
        long stamp = row.getLong(row.getColumnIndexOrThrow(DatabaseAdapter.HISTORY_UNIX_TIMESTAMP));
        assertEquals(Global.formatUnixTimestampToDate(daysAgo(3, 7), "yyyyMMdd 07:15"), Global.formatUnixTimestampToDate(stamp, "yyyyMMdd HH:mm"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void addsStonesAndPoundsAsTheirSumInKg() {
        GlobalApp.WEIGHT_UNIT = GlobalApp.WEIGHT_UNIT_ST;
        AddActivity add = openAdd(0);
        assertEquals(View.VISIBLE, add.findViewById(R.id.activity_add_et_weight_2).getVisibility());
        assertEquals(View.VISIBLE, add.findViewById(R.id.activity_add_tv_label_weight_unit_2).getVisibility());

        type(add, R.id.activity_add_et_weight, "11");
        type(add, R.id.activity_add_et_weight_2, "6.5");
        add.findViewById(R.id.fab_add).performClick();

        // 11 st = 69.853 kg and 6.5 lb = 2.948 kg
        assertEquals(72.80, weight(onlyRow()), 0.01);
    }

    private void assertRefused(int unit, String stones, String pounds, String message) {
        GlobalApp.WEIGHT_UNIT = unit;
        ActivityController<AddActivity> screen = startAdd(0);
        AddActivity add = screen.get();
        type(add, R.id.activity_add_et_weight, stones);
        type(add, R.id.activity_add_et_weight_2, pounds);
        add.findViewById(R.id.fab_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(message, text(add, R.id.snackbar_text));
        assertFalse(add.isFinishing());
        assertEquals(0, historyCount());

        // Close the screen, so that its snackbar leaves the manager before the next case shows its own.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusesBadInputWithAMessage() {
        assertRefused(GlobalApp.WEIGHT_UNIT_KG, " ", "", "Enter a value");
        assertRefused(GlobalApp.WEIGHT_UNIT_KG, "251", "", "The value must be between 1.0 and 250.99");
        assertRefused(GlobalApp.WEIGHT_UNIT_LB, ".", "", "The value must be between 1.0 and 550.99");
        assertRefused(GlobalApp.WEIGHT_UNIT_ST, "11", "", "Enter a value");
        assertRefused(GlobalApp.WEIGHT_UNIT_ST, "11", "14", "The value must be between 0.0 and 13.99");
    }

    @Test
    public void sameDayAsksBeforeReplacing() {
        db.addToHistory(0, daysAgo(0, 0), 60, "");
        AddActivity add = openAdd(0);
        type(add, R.id.activity_add_et_weight, "65");

        add.findViewById(R.id.fab_add).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(60, weight(onlyRow()), 1e-9);
        assertFalse(add.isFinishing());

        add.findViewById(R.id.fab_add).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(65, weight(onlyRow()), 1e-9);
        assertTrue(add.isFinishing());
    }

    @Test
    public void editsARecordInTheCurrentUnit() {
        GlobalApp.WEIGHT_UNIT = GlobalApp.WEIGHT_UNIT_LB;
        int id = (int) db.addToHistory(0, daysAgo(2, 9), 70, "light lunch");
        AddActivity add = openAdd(id);

        assertEquals("Edit record", add.getTitle().toString());
        assertTrue(deleteItemShown(add));
        assertEquals("154.3", text(add, R.id.activity_add_et_weight));
        assertEquals("lb", text(add, R.id.activity_add_tv_label_weight_unit));
        assertEquals("light lunch", text(add, R.id.activity_add_et_notes));
        assertEquals(Global.formatUnixTimestampToDate(daysAgo(2, 9), "dd/MM/yyyy"), text(add, R.id.activity_add_tv_date));
        assertEquals("09:00", text(add, R.id.activity_add_tv_time));

        type(add, R.id.activity_add_et_weight, "150");
        add.findViewById(R.id.fab_add).performClick();

        Cursor row = onlyRow();
        assertEquals(id, row.getInt(row.getColumnIndexOrThrow(DatabaseAdapter.HISTORY_ID)));
        assertEquals(150 / GlobalApp.KG_IN_LB, weight(row), 1e-9);
    }

    @Test
    public void deletesFromTheEditMenuAfterConfirming() {
        int id = (int) db.addToHistory(0, daysAgo(2, 9), 70, "");
        AddActivity add = openAdd(id);

        shadowOf(add).clickMenuItem(R.id.activity_add_action_delete);
        answer(DialogInterface.BUTTON_POSITIVE);

        assertEquals(0, historyCount());
        assertTrue(add.isFinishing());
    }
}
