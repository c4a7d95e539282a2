/*
 * Lets the user edit the app's display settings: a weight unit, a date format, a time format, and
 * four switches for showing the current, average, minimum and maximum values. onCreate binds the
 * views, loads the option string arrays and opens a writable database, then showCurrentSettings
 * copies the global values into the activity's fields and onto the views. The picker dialogs
 * change only those fields. The switches are read only when save runs, from the floating button or
 * the toolbar save action. save writes the values to the database, copies them back into the
 * global state and leaves the screen, so leaving by back or the up arrow discards pending choices.
 */
package com.miberio.myweight;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Each setting has a label view and a value view, and both open the same picker through
     * myClick, so the whole row acts as one tap target.
     */
    TextView tvLabelWeightUnit, tvLabelDateFormat, tvLabelTimeFormat, tvWeightUnit, tvDateFormat, tvTimeFormat;
    Switch swShowCurrent, swShowAvg, swShowMin, swShowMax;

    FloatingActionButton fab_settings;

    DatabaseAdapter databaseAdapter;

    /**
     * Filled in onCreate from string-array resources; the stored int settings are indexes into
     * these arrays, so they must be loaded before showCurrentSettings or any picker runs.
     */
    String[] asWeightUnits = null, asDateFormats = null, asTimeFormats = null;

    /**
     * Pending values edited on this screen; the show flags use 1 for shown and 0 for hidden. These
     * defaults are replaced by the global values in showCurrentSettings before anything reads
     * them.
     */
    int iWeightUnit = 0, iDateFormat = 0, iTimeFormat = 0, iShowCurrent = 1, iShowAvg = 1, iShowMin = 1, iShowMax = 1;

    FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        //Force a portrait orientation
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Get the settings layout views
        tvLabelWeightUnit = findViewById(R.id.activity_settings_tv_label_weight_unit);
        tvWeightUnit = findViewById(R.id.activity_settings_tv_weight_unit);
        tvLabelDateFormat = findViewById(R.id.activity_settings_tv_label_date_format);
        tvDateFormat = findViewById(R.id.activity_settings_tv_date_format);
        tvLabelTimeFormat = findViewById(R.id.activity_settings_tv_label_time_format);
        tvTimeFormat = findViewById(R.id.activity_settings_tv_time_format);

        swShowCurrent = findViewById(R.id.activity_settings_sw_show_current);
        swShowAvg = findViewById(R.id.activity_settings_sw_show_avg);
        swShowMin = findViewById(R.id.activity_settings_sw_show_min);
        swShowMax = findViewById(R.id.activity_settings_sw_show_max);

        fab_settings = findViewById(R.id.fab_settings);
        fab_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // Label and value share one listener, which dispatches on the view id.
        tvLabelWeightUnit.setOnClickListener(myClick);
        tvWeightUnit.setOnClickListener(myClick);
        tvLabelDateFormat.setOnClickListener(myClick);
        tvDateFormat.setOnClickListener(myClick);
        tvLabelTimeFormat.setOnClickListener(myClick);
        tvTimeFormat.setOnClickListener(myClick);

        //Get the weight unit, date format and time format options
        Resources res = getResources();
        // Loading these before showCurrentSettings matters because that method indexes into them;
        // for example, a stored weight unit of 1 displays the second entry of weight_units.
        asWeightUnits = res.getStringArray(R.array.weight_units);
        asDateFormats = res.getStringArray(R.array.date_formats);
        asTimeFormats = res.getStringArray(R.array.time_formats);

        //Connect with database with writing permission
        databaseAdapter = new DatabaseAdapter(this);
        // Writable because save calls updateSettings on this adapter.
        databaseAdapter.openDatabaseWritable();

        showCurrentSettings();

        //Add a bottom padding with the ad_view height
        NestedScrollView nsv = findViewById(R.id.nsv_settings);
        // The bottom padding equals the ad height, so the last rows can scroll clear of the ad
        // view instead of sitting underneath it.
        nsv.setPadding(
                nsv.getPaddingLeft(),
                nsv.getPaddingTop(),
                nsv.getPaddingRight(),
                getResources().getDimensionPixelSize(R.dimen.ad_height)
        );

        //Show the ad view and load the ad
        final AdView adView = findViewById(R.id.adViewSettings);
        adView.setVisibility(View.VISIBLE);
        Global.loadAd(this, adView);

        //Init Firebase analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Global.setCurrentScreen(firebaseAnalytics, this, getClass().getSimpleName(), null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_settings, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Home and back leave without saving, while the save action does the same as the floating
        // button.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.activity_settings_action_save:
                save();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the globals into the pending fields, then mirrors them on screen; an index outside the
     * bounds of its option array would throw here.
     */
    public void showCurrentSettings() {
        iWeightUnit = GlobalApp.WEIGHT_UNIT;
        iDateFormat = Global.CURRENT_DATE_FORMAT_ID;
        iTimeFormat = Global.CURRENT_TIME_FORMAT_ID;
        iShowCurrent = GlobalApp.SHOW_CURRENT;
        iShowAvg = GlobalApp.SHOW_AVG;
        iShowMin = GlobalApp.SHOW_MIN;
        iShowMax = GlobalApp.SHOW_MAX;

        tvWeightUnit.setText(asWeightUnits[iWeightUnit]);
        tvDateFormat.setText(asDateFormats[iDateFormat]);
        tvTimeFormat.setText(asTimeFormats[iTimeFormat]);

        // Only the value 1 checks a switch; 0 or any other value leaves it unchecked.
        if(iShowCurrent == 1) {
            swShowCurrent.setChecked(true);
        } else {
            swShowCurrent.setChecked(false);
        }

        if(iShowAvg == 1) {
            swShowAvg.setChecked(true);
        } else {
            swShowAvg.setChecked(false);
        }

        if(iShowMin == 1) {
            swShowMin.setChecked(true);
        } else {
            swShowMin.setChecked(false);
        }

        if(iShowMax == 1) {
            swShowMax.setChecked(true);
        } else {
            swShowMax.setChecked(false);
        }
    }

    /**
     * The picker indexes are already in the fields, but the switch states are converted to 1 or 0
     * only here, so toggling a switch changes nothing until save runs.
     */
    public void save(){
        //Hide keyboard
        Global.hideSoftKeyboard(SettingsActivity.this);

        if(swShowCurrent.isChecked()){
            iShowCurrent = 1;
        } else {
            iShowCurrent = 0;
        }

        if(swShowAvg.isChecked()) {
            iShowAvg = 1;
        } else {
            iShowAvg = 0;
        }

        if(swShowMin.isChecked()){
            iShowMin = 1;
        } else {
            iShowMin = 0;
        }

        if(swShowMax.isChecked()) {
            iShowMax = 1;
        } else {
            iShowMax = 0;
        }

        // DATE_FILTER is not edited on this screen, so its current global value is passed through
        // so that the update keeps it.
        databaseAdapter.updateSettings(iWeightUnit, iDateFormat, iTimeFormat, GlobalApp.DATE_FILTER, iShowCurrent, iShowAvg, iShowMin, iShowMax);

        //Sync global vars with the saved settings
        GlobalApp.WEIGHT_UNIT = iWeightUnit;
        // The database is written before the globals are synced. If updateSettings throws, none of
        // the lines below run, and the globals keep their old values.
        Global.setDateFormat(iDateFormat);
        Global.setTimeFormat(iTimeFormat);
        GlobalApp.SHOW_CURRENT = iShowCurrent;
        GlobalApp.SHOW_AVG = iShowAvg;
        GlobalApp.SHOW_MIN = iShowMin;
        GlobalApp.SHOW_MAX = iShowMax;

        //Exit
        SettingsActivity.this.onBackPressed();
    }

    /**
     * Opens a single-choice list built from the same date_formats resource as asDateFormats, so
     * the tapped position "which" maps straight to the matching text. Tapping an item closes the
     * dialog and sets the pending index. Cancel, back or an outside tap leaves the index
     * unchanged.
     */
    public void showDateFormats() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(getString(R.string.global_dialog_choose_single_title));
        builderSingle.setCancelable(true);

        builderSingle.setItems(R.array.date_formats, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the pending field and label change here; the global format stays as it was
                // until save runs.
                iDateFormat = which;
                tvDateFormat.setText(asDateFormats[which]);
            }
        });
        builderSingle.setNegativeButton(
                R.string.global_dialog_choose_single_action_negative,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Dismiss
                    }
                });

        builderSingle.show();
    }

    /**
     * Works the same way as showDateFormats, but uses time_formats and updates iTimeFormat and the
     * time label.
     */
    public void showTimeFormats() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(getString(R.string.global_dialog_choose_single_title));
        builderSingle.setCancelable(true);

        builderSingle.setItems(R.array.time_formats, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                iTimeFormat = which;
                tvTimeFormat.setText(asTimeFormats[which]);
            }
        });
        builderSingle.setNegativeButton(
                R.string.global_dialog_choose_single_action_negative,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Dismiss
                    }
                });

        builderSingle.show();
    }

    /**
     * Works the same way as showDateFormats, but uses weight_units and updates iWeightUnit and the
     * weight-unit label.
     */
    public void showWeightUnits() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setTitle(getString(R.string.global_dialog_choose_single_title));
        builderSingle.setCancelable(true);

        builderSingle.setItems(R.array.weight_units, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The position in weight_units becomes the stored unit; for example, choosing the
                // first entry stores 0.
                iWeightUnit = which;
                tvWeightUnit.setText(asWeightUnits[which]);
            }
        });
        builderSingle.setNegativeButton(
                R.string.global_dialog_choose_single_action_negative,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Dismiss
                    }
                });

        builderSingle.show();
    }

    /**
     * Routes taps from the six setting views to their picker; each label and value pair falls
     * through to the same dialog, and any other id is ignored.
     */
    View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activity_settings_tv_label_weight_unit:
                case R.id.activity_settings_tv_weight_unit:
                    showWeightUnits();
                    break;
                case R.id.activity_settings_tv_label_date_format:
                case R.id.activity_settings_tv_date_format:
                    showDateFormats();
                    break;
                case R.id.activity_settings_tv_label_time_format:
                case R.id.activity_settings_tv_time_format:
                    showTimeFormats();
                    break;
                default:
                    break;
            }
        }
    };
}
