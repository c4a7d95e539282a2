/*
 * Screen for entering a new weight record or editing a stored one, chosen by the id passed in the
 * intent extras, where 0 means a new record. onCreate wires the views and the date and time picker
 * listeners, opens the database, and calls showWeightDetails. That method sets up the input fields
 * for the global weight unit, then fills them either with the current time or with the stored
 * record converted from kilograms. save runs validateWeight, converts the entry to kilograms and,
 * for new records only, looks for a record on the same calendar day, diverting to dialogOverwrite
 * when one exists. The shared fields cTimestamp, dWeight, dWeight2 and sNotes are changed by the
 * listeners, loading and validation, and are read when the record is written.
 */
package com.miberio.myweight;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

public class AddActivity extends AppCompatActivity {

    CoordinatorLayout coordinatorLayout;
    TextView tvLabelDateAndTime, tvDate, tvTime, tvLabelWeight, tvLabelWeightUnit, tvLabelWeightUnit2,tvLabelNotes;
    EditText etWeight, etWeight2, etNotes;
    FloatingActionButton fab_add;

    /**
     * Both listeners stay null until onCreate assigns them; myClick passes them to the picker
     * dialogs, so clicks handled after onCreate always get a listener.
     */
    DatePickerDialog.OnDateSetListener onDateSetListener = null;
    TimePickerDialog.OnTimeSetListener onTimeSetListener = null;
    DatabaseAdapter databaseAdapter;
    FirebaseAnalytics firebaseAnalytics;

    /**
     * Record id from the intent, 0 for a new record. It decides whether delete is shown, whether
     * the same-day check runs, which title is set, and which id addToHistory receives.
     */
    int iId = 0;
    /**
     * One Calendar holds the chosen date and time. The date listener changes only year, month and
     * day, and the time listener only hour and minute, so each keeps the other's part; save then
     * sets the seconds.
     */
    Calendar cTimestamp = Calendar.getInstance();
    /**
     * After validateWeight, dWeight holds the entered value in the selected unit and dWeight2
     * holds the pounds part in stone mode. While a record is loaded they hold the converted stored
     * values.
     */
    double dWeight=0, dWeight2=0;
    String sNotes = "";

    /**
     * Character limits for the LengthFilters in showWeightDetails: 6 fits "250.99" or "550.99", 2
     * fits whole stones up to 40, and 5 fits a pounds remainder such as "13.99".
     */
    int
        WEIGHT_UNIT_KG_LENGTH = 6,
        WEIGHT_UNIT_LB_LENGTH = 6,
        WEIGHT_UNIT_ST_LENGTH = 2,
        WEIGHT_UNIT_ST_LB_LENGTH = 5;

    /**
     * Inclusive bounds checked in validateWeight, in the unit being entered. The ST pair bounds
     * the whole-stone field and the ST_LB pair bounds the pounds remainder, e.g. 10 st and 13.99
     * lb pass, but 10 st and 14 lb fail.
     */
    double
        WEIGHT_UNIT_KG_MIN_VALUE = 1,
        WEIGHT_UNIT_KG_MAX_VALUE = 250.99,

        WEIGHT_UNIT_LB_MIN_VALUE = 1,
        WEIGHT_UNIT_LB_MAX_VALUE = 550.99,

        WEIGHT_UNIT_ST_MIN_VALUE = 1,
        WEIGHT_UNIT_ST_MAX_VALUE = 40,

        WEIGHT_UNIT_ST_LB_MIN_VALUE = 0,
        WEIGHT_UNIT_ST_LB_MAX_VALUE = 13.99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        coordinatorLayout = findViewById(R.id.cl_add);

        tvDate = findViewById(R.id.activity_add_tv_date);
        tvTime = findViewById(R.id.activity_add_tv_time);
        etWeight = findViewById(R.id.activity_add_et_weight);
        tvLabelWeightUnit = findViewById(R.id.activity_add_tv_label_weight_unit);
        etWeight2 = findViewById(R.id.activity_add_et_weight_2);
        tvLabelWeightUnit2 = findViewById(R.id.activity_add_tv_label_weight_unit_2);
        etNotes = findViewById(R.id.activity_add_et_notes);
        fab_add = findViewById(R.id.fab_add);

        // The floating button and the toolbar save action both call save, so both paths share the
        // same validation and same-day check.
        fab_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // set the onClickListeners for TextViews tvDate and tvTime
        tvDate.setOnClickListener(myClick);
        tvTime.setOnClickListener(myClick);

        // The picker's month is zero-based like Calendar.MONTH, so it is stored without
        // adjustment.
        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                cTimestamp.set(Calendar.YEAR, year);
                cTimestamp.set(Calendar.MONTH, month);
                cTimestamp.set(Calendar.DATE, dayOfMonth);
                // The label is rebuilt through the same unix-timestamp conversion used when
                // storing, so it shows the value that will be saved.
                tvDate.setText(Global.formatUnixTimestampToDate(Global.convertDateFromMillisToUnixTimestamp(cTimestamp.getTimeInMillis()), Global.CURRENT_DATE_FORMAT));
            }
        };

        // Only hour and minute are set here; save sets the seconds just before writing.
        onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                cTimestamp.set(Calendar.HOUR_OF_DAY, hourOfDay);
                cTimestamp.set(Calendar.MINUTE, minute);
                tvTime.setText(Global.formatUnixTimestampToDate(Global.convertDateFromMillisToUnixTimestamp(cTimestamp.getTimeInMillis()), Global.CURRENT_TIME_FORMAT));
            }
        };

        // The writable connection is opened once and used for loading, the same-day lookup, saving
        // and deleting.
        databaseAdapter = new DatabaseAdapter(this);
        databaseAdapter.openDatabaseWritable();

        // The launching intent must carry extras. If the id key is missing, getInt returns 0 and
        // the screen opens in new-record mode.
        Bundle extras = getIntent().getExtras();
        iId = extras.getInt(GlobalApp.EXTRA_WEIGHT_ID);

        // This must come after the database is opened and iId is read, because edit mode loads the
        // record by iId.
        showWeightDetails();

        NestedScrollView nestedScrollView = findViewById(R.id.nsv_add);
        // Only the bottom padding is replaced, set to the ad height; the other three sides keep
        // their layout values.
        nestedScrollView.setPadding(
                nestedScrollView.getPaddingLeft(),
                nestedScrollView.getPaddingTop(),
                nestedScrollView.getPaddingRight(),
                getResources().getDimensionPixelSize(R.dimen.ad_height));

        // load and show adView (banner)
        AdView adView = findViewById(R.id.adViewAdd);
        adView.setVisibility(View.VISIBLE);
        Global.loadAd(this, adView);

        // obtain the FirebaseAnalytics instance
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // set current screen
        Global.setCurrentScreen(firebaseAnalytics, this, this.getClass().getSimpleName(), null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // inflate the menu and add it to the Toolbar if present
        getMenuInflater().inflate(R.menu.menu_activity_add, menu);

        // hide the delete action for new records
        if (iId == 0) {
            // iId was set in onCreate before the menu is built, so new records never show the
            // delete action.
            menu.findItem(R.id.activity_add_action_delete).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.activity_add_action_delete:
                // This repeats the visibility rule, so a delete request is ignored while the
                // record has no id.
                if (iId != 0) {
                    dialogDelete(iId);
                }
                return true;
            case R.id.activity_add_action_save:
                save();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // save the current main form data to the History table on the database
    public void save(){

        // The keyboard is hidden before validation; if a check fails, validateWeight opens it
        // again on the faulty field.
        Global.hideSoftKeyboard(this);

        // validateWeight also parses dWeight and dWeight2, and the kilogram conversion below
        // relies on them, so it must run first.
        if (!validateWeight()) {
            return;
        }

        // add seconds to the timestamp
        Calendar cTimestampSeconds = Calendar.getInstance();
        // Seconds come from the wall clock at save time because the pickers only set hours and
        // minutes. A loaded record's stored seconds are therefore replaced too.
        cTimestamp.set(Calendar.SECOND, cTimestampSeconds.get(Calendar.SECOND));

        // initialize sNotes
        sNotes = etNotes.getText().toString();

        // store the current weight in kilograms (0 = kg, 1 = lb, 2 = st)
        double dCurrentWeightToKg = 0;
        // All three units end in kilograms. In stone mode, 10 in the first field and 7.5 in the
        // second give CONVERT_ST_TO_KG(10) + CONVERT_LB_TO_KG(7.5). A unit matching no case leaves
        // the value at 0.
        switch (GlobalApp.WEIGHT_UNIT) {
            case GlobalApp.WEIGHT_UNIT_KG:
                dCurrentWeightToKg = dWeight;
                break;
            case GlobalApp.WEIGHT_UNIT_LB:
                dCurrentWeightToKg = GlobalApp.CONVERT_LB_TO_KG(dWeight);
                break;
            case GlobalApp.WEIGHT_UNIT_ST:
                dCurrentWeightToKg = GlobalApp.CONVERT_ST_TO_KG(dWeight) + GlobalApp.CONVERT_LB_TO_KG(dWeight2);
                break;
        }

        // Check if a record with the new timestamp's day exists. If it exists, ask to overwrite the old record
        if (iId == 0) {

            // set the start timestamp in 00:00:00
            Calendar cTimestampMin = Calendar.getInstance();
            cTimestampMin.setTimeInMillis(cTimestamp.getTimeInMillis());
            // Hour, minute and second are set to their Calendar minimums, so a picked 14:37
            // becomes the start of that day at 00:00:00. The max copy below is set to 23:59:59 the
            // same way.
            cTimestampMin.set(Calendar.HOUR_OF_DAY, cTimestampMin.getMinimum(Calendar.HOUR_OF_DAY));
            cTimestampMin.set(Calendar.MINUTE, cTimestampMin.getMinimum(Calendar.MINUTE));
            cTimestampMin.set(Calendar.SECOND, cTimestampMin.getMinimum(Calendar.SECOND));

            // set the end timestamp in 23:59:59
            Calendar cTimestampMax = Calendar.getInstance();
            cTimestampMax.setTimeInMillis(cTimestamp.getTimeInMillis());
            cTimestampMax.set(Calendar.HOUR_OF_DAY, cTimestampMax.getMaximum(Calendar.HOUR_OF_DAY));
            cTimestampMax.set(Calendar.MINUTE, cTimestampMax.getMaximum(Calendar.MINUTE));
            cTimestampMax.set(Calendar.SECOND, cTimestampMax.getMaximum(Calendar.SECOND));

            // convert the start timestamp (min) and end timestamp (max) to unix_timestamp format
            long lTimestampMin = Global.convertDateFromMillisToUnixTimestamp(cTimestampMin.getTimeInMillis());
            long lTimestampMax = Global.convertDateFromMillisToUnixTimestamp(cTimestampMax.getTimeInMillis());
            // existsDate returns 0 when no record falls inside [lTimestampMin, lTimestampMax]. Any
            // other value is the id of the record on that day.
            int iTimestampId = databaseAdapter.existsDate(lTimestampMin, lTimestampMax);

            // When the day already has a record, nothing is written here. The overwrite dialog
            // receives that record's id and the kilogram value, because the value is a local that
            // would otherwise be lost.
            if (iTimestampId != 0) {
                dialogOverwrite(iTimestampId, dCurrentWeightToKg);
                return;
            }
        }

        // This line is reached for edits, and for new records whose day is still free, in which
        // case iId is 0. Leaving the screen afterwards returns to the previous screen.
        databaseAdapter.addToHistory(iId, Global.convertDateFromMillisToUnixTimestamp(cTimestamp.getTimeInMillis()), dCurrentWeightToKg, sNotes);
        onBackPressed();
    }

    /**
     * Returns false at the first failing check, after showing a snackbar and focusing the keyboard
     * on the field at fault. On success the parsed values stay in dWeight and dWeight2 for save to
     * use.
     */
    public boolean validateWeight() {
        if (etWeight.getText().toString().trim().isEmpty()) {
            showErrorMessage(getString(R.string.activity_add_enter_a_value));
            Global.showSoftKeyboard(this, etWeight);
            return false;
        } else {
            // Commas are accepted, so "72,5" in kg parses as 72.5 and passes the 1 to 250.99
            // check, while "251" fails it.
            dWeight = convertStringToDouble(etWeight.getText().toString());

            switch (GlobalApp.WEIGHT_UNIT) {
                case GlobalApp.WEIGHT_UNIT_KG:
                    if (dWeight < WEIGHT_UNIT_KG_MIN_VALUE || dWeight > WEIGHT_UNIT_KG_MAX_VALUE) {
                        showErrorMessage(String.format(getString(R.string.activity_add_value_must_be_between_x_and_y), String.valueOf(WEIGHT_UNIT_KG_MIN_VALUE), String.valueOf(WEIGHT_UNIT_KG_MAX_VALUE)));
                        Global.showSoftKeyboard(this, etWeight);
                        etWeight.selectAll();
                        return false;
                    }
                    break;
                case GlobalApp.WEIGHT_UNIT_LB:
                    if (dWeight < WEIGHT_UNIT_LB_MIN_VALUE || dWeight > WEIGHT_UNIT_LB_MAX_VALUE) {
                        showErrorMessage(String.format(getString(R.string.activity_add_value_must_be_between_x_and_y), String.valueOf(WEIGHT_UNIT_LB_MIN_VALUE), String.valueOf(WEIGHT_UNIT_LB_MAX_VALUE)));
                        Global.showSoftKeyboard(this, etWeight);
                        etWeight.selectAll();
                        return false;
                    }
                    break;
                case GlobalApp.WEIGHT_UNIT_ST:
                    // In stone mode the whole-stone field is checked first; the pounds field is
                    // only read once the stone value is within 1 to 40.
                    if (dWeight < WEIGHT_UNIT_ST_MIN_VALUE || dWeight > WEIGHT_UNIT_ST_MAX_VALUE) {
                        showErrorMessage(String.format(getString(R.string.activity_add_value_must_be_between_x_and_y), String.valueOf(WEIGHT_UNIT_ST_MIN_VALUE), String.valueOf(WEIGHT_UNIT_ST_MAX_VALUE)));
                        Global.showSoftKeyboard(this, etWeight);
                        etWeight.selectAll();
                        return false;
                    }

                    // The pounds remainder is required in stone mode, but "0" is allowed because
                    // its minimum is 0.
                    if (etWeight2.getText().toString().trim().isEmpty()) {
                        showErrorMessage(getString(R.string.activity_add_enter_a_value));
                        Global.showSoftKeyboard(this, etWeight2);
                        return false;
                    } else {
                        dWeight2 = convertStringToDouble(etWeight2.getText().toString());

                        if (dWeight2 < WEIGHT_UNIT_ST_LB_MIN_VALUE || dWeight2 > WEIGHT_UNIT_ST_LB_MAX_VALUE) {
                            showErrorMessage(String.format(getString(R.string.activity_add_value_must_be_between_x_and_y), String.valueOf(WEIGHT_UNIT_ST_LB_MIN_VALUE), String.valueOf(WEIGHT_UNIT_ST_LB_MAX_VALUE)));
                            Global.showSoftKeyboard(this, etWeight2);
                            etWeight2.selectAll();
                            return false;
                        }

                    }

                    break;
            }
        }
        return true;
    }

    /**
     * The first part sets the unit label, keyboard type and length limit for the global unit; only
     * stone mode reveals the second pounds field. The second part fills the date, time, weight and
     * notes for a new or loaded record.
     */
    public void showWeightDetails() {
        switch (GlobalApp.WEIGHT_UNIT) {
            case GlobalApp.WEIGHT_UNIT_KG:
                tvLabelWeightUnit.setText(getString(R.string.global_weight_unit_kg));
                etWeight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                etWeight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(WEIGHT_UNIT_KG_LENGTH)});
                break;
            case GlobalApp.WEIGHT_UNIT_LB:
                tvLabelWeightUnit.setText(getString(R.string.global_weight_unit_lb));
                etWeight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                etWeight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(WEIGHT_UNIT_LB_LENGTH)});
                break;
            case GlobalApp.WEIGHT_UNIT_ST:
                tvLabelWeightUnit.setText(getString(R.string.global_weight_unit_st));
                // The stones field is integer-only, with no decimal flag; fractions are entered
                // through the pounds field.
                etWeight.setInputType(InputType.TYPE_CLASS_NUMBER);
                etWeight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(WEIGHT_UNIT_ST_LENGTH)});

                etWeight2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                etWeight2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(WEIGHT_UNIT_ST_LB_LENGTH)});
                etWeight2.setVisibility(View.VISIBLE);
                tvLabelWeightUnit2.setVisibility(View.VISIBLE);
                break;
        }

        // A new record starts at the current moment and opens the keyboard on the weight field.
        if (iId == 0) {
            // get current timestamp and populate tvDate and tvTime
            cTimestamp.setTimeInMillis(System.currentTimeMillis());
            tvDate.setText(Global.formatUnixTimestampToDate(Global.convertDateFromMillisToUnixTimestamp(cTimestamp.getTimeInMillis()), Global.CURRENT_DATE_FORMAT));
            tvTime.setText(Global.formatUnixTimestampToDate(Global.convertDateFromMillisToUnixTimestamp(cTimestamp.getTimeInMillis()), Global.CURRENT_TIME_FORMAT));
            setTitle(getString(R.string.activity_add_title_new_record));
            Global.showSoftKeyboard(this, etWeight);
        } else {
            // Columns are read without moving the cursor, so the returned cursor must already sit
            // on the record's row.
            Cursor cursor = databaseAdapter.getHistory(iId);

            long lTimestamp = cursor.getLong(cursor.getColumnIndex("unix_timestamp"));
            // The stored weight is in kilograms and is converted below to the display unit.
            dWeight = (cursor.getDouble(cursor.getColumnIndex("weight")));
            sNotes = (cursor.getString(cursor.getColumnIndex("notes")));
            cursor.close();

            // store the current timestamp and populate tvDate and tvTime
            cTimestamp.setTimeInMillis(Global.convertDateFromUnixTimestampToMillis(lTimestamp));
            tvDate.setText(Global.formatUnixTimestampToDate(Global.convertDateFromMillisToUnixTimestamp(cTimestamp.getTimeInMillis()), Global.CURRENT_DATE_FORMAT));
            tvTime.setText(Global.formatUnixTimestampToDate(Global.convertDateFromMillisToUnixTimestamp(cTimestamp.getTimeInMillis()), Global.CURRENT_TIME_FORMAT));

            // populate etWeight and etNotes
            switch (GlobalApp.WEIGHT_UNIT) {
                case GlobalApp.WEIGHT_UNIT_KG:
                    etWeight.setText(String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, dWeight));
                    break;
                case GlobalApp.WEIGHT_UNIT_LB:
                    dWeight = GlobalApp.CONVERT_KG_TO_LB(dWeight);
                    etWeight.setText(String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, dWeight));
                    break;
                case GlobalApp.WEIGHT_UNIT_ST:
                    // The converted stone value is split into parts: for example, 10.5 stones
                    // shows 10 in the stones field, and the 0.5 fraction goes through
                    // CONVERT_ST_TO_LB to fill the pounds field.
                    dWeight = GlobalApp.CONVERT_KG_TO_ST(dWeight);
                    dWeight2 = GlobalApp.CONVERT_ST_TO_LB(dWeight - (long) dWeight);
                    etWeight.setText(String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_0, (long) dWeight));
                    etWeight2.setText(String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, dWeight2));
                    break;
            }

            etNotes.setText(sNotes);
            // The caret is placed at the end of the loaded weight so typing continues after it.
            etWeight.setSelection(etWeight.getText().length());
            Global.hideSoftKeyboard(this);

            setTitle(getString(R.string.activity_add_title_edit_record));
        }
    }

    // normalize user input with ',' to decimal numbers with '.'
    public double convertStringToDouble(String sNumber) {
        // a lone '.' is read as 0.0 to avoid crashes
        String sWeight = sNumber.replace(",",".");

        // A lone "." becomes 0.0, which then fails the minimum of 1 for kg, lb and whole stones
        // but passes the pounds remainder, whose minimum is 0.
        if (sWeight.equals("."))
            sWeight = "0.0";

        return Double.parseDouble(sWeight);
    }

    /**
     * One listener serves both text views and opens the picker that matches the clicked view's id.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activity_add_tv_date:
                    // The dialog starts at the date in cTimestamp, either now or the loaded
                    // record's date.
                    DatePickerDialog datePickerDialog = new DatePickerDialog(AddActivity.this, onDateSetListener,
                            cTimestamp.get(Calendar.YEAR),
                            cTimestamp.get(Calendar.MONTH),
                            cTimestamp.get(Calendar.DATE));

                    // disable future dates and show the DatePickerDialog after setting properties
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    datePickerDialog.show();
                    break;
                case R.id.activity_add_tv_time:
                    // The time picker starts at the stored hour and minute, and true selects
                    // 24-hour mode.
                    TimePickerDialog timePickerDialog = new TimePickerDialog(AddActivity.this, onTimeSetListener,
                            cTimestamp.get(Calendar.HOUR_OF_DAY),
                            cTimestamp.get(Calendar.MINUTE),
                            true);
                    timePickerDialog.show();
                    break;
                default:
            }
        }
    };

    /**
     * Empty messages are dropped, so no blank snackbar appears.
     */
    public void showErrorMessage (String sMessage) {
        //show the snackbar if the message isn't empty
        if (!sMessage.equals(""))
            Global.showSnackbar(coordinatorLayout, sMessage, getString(R.string.global_snackbar_action_ok), Snackbar.LENGTH_LONG, true);
    }

    /**
     * The iId parameter hides the field. The record is deleted and the screen left only on the
     * positive button; the negative button and cancelling just close the dialog.
     */
    public void dialogDelete(final int iId) {
        // AlertDialog.Builder dialogInsertHistoryDelete to show when the user want to delete an existent weight from the history
        AlertDialog.Builder dialogInsertHistoryDelete = new AlertDialog.Builder(this);
        dialogInsertHistoryDelete.setMessage(getString(R.string.fragment_history_dialog_delete_message));
        dialogInsertHistoryDelete.setCancelable(true);

        dialogInsertHistoryDelete.setPositiveButton(
                R.string.fragment_history_dialog_delete_action_positive,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        databaseAdapter.deleteFromHistory(iId);
                        onBackPressed();
                    }
                });

        dialogInsertHistoryDelete.setNegativeButton(
                R.string.fragment_history_dialog_delete_action_negative,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        dialogInsertHistoryDelete.show();
    }

    /**
     * The iId parameter here is the id of the record already on that day, not the field, so
     * confirming writes over that record. The timestamp and sNotes are read from the fields when
     * the button is clicked, after save has set both.
     */
    public void dialogOverwrite(final int iId, final double dWeightInKg) {
        // dialogInsertHistoryOverwrite to show when the user want to overwrite an existent weight value in the history
        AlertDialog.Builder dialogInsertHistoryOverwrite = new AlertDialog.Builder(this);
        dialogInsertHistoryOverwrite.setMessage(getString(R.string.activity_add_dialog_overwrite_record_message));
        dialogInsertHistoryOverwrite.setCancelable(true);

        dialogInsertHistoryOverwrite.setPositiveButton(
                R.string.activity_add_dialog_overwrite_record_action_positive,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        databaseAdapter.addToHistory(
                                iId,
                                Global.convertDateFromMillisToUnixTimestamp(cTimestamp.getTimeInMillis()),
                                dWeightInKg,
                                sNotes
                        );
                        onBackPressed();
                    }
                });

        dialogInsertHistoryOverwrite.setNegativeButton(
                R.string.activity_add_dialog_overwrite_record_action_negative,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // Declining or cancelling leaves the form open with its entries, so the user can pick
        // another day and save again.
        dialogInsertHistoryOverwrite.show();
    }
}
