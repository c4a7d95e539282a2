/*
 * Shows recorded weights as a landscape line chart over a date range the user picks, with the
 * average drawn as a red limit line and a label giving the change from the first to the last
 * weigh-in in that range. onCreate opens the DatabaseAdapter and loads the filter labels, then
 * draws the chart once with showChart. The filter button opens dialogShowDateFilters, which stores
 * the choice in the static GlobalApp.DATE_FILTER, saves it to the settings row and calls showChart
 * again. showChart reads DATE_FILTER and WEIGHT_UNIT, queries HISTORY, converts kilograms to the
 * chosen unit and rebuilds the chart. The adapter stays open until onDestroy closes its helper.
 */
package com.miberio.myweight;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;

public class ExtendedChartActivity extends AppCompatActivity {

    TextView tvInfoWeight;
    Button btDateFilter;
    LineChart mLineChart;
    /**
     * Labels for the date filters, indexed by the same number stored in GlobalApp.DATE_FILTER;
     * filled in onCreate before the first showChart, which reads it.
     */
    String[] asDateFilters = null;
    DatabaseAdapter databaseAdapter;
    FirebaseAnalytics firebaseAnalytics;

    /**
     * Only the date filter button is given this listener, so the switch has a single case.
     */
    View.OnClickListener myClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.activity_extended_chart_bt_date_filter:
                    dialogShowDateFilters();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // We set the content view
        setContentView(R.layout.activity_extended_chart);

        // The activity is always shown in landscape
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Set up the support action bar
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvInfoWeight = findViewById(R.id.activity_extended_chart_tv_info_weight);
        btDateFilter = findViewById(R.id.activity_extended_chart_bt_date_filter);
        mLineChart = findViewById(R.id.activity_extended_chart_lc_chart);

        btDateFilter.setOnClickListener(myClick);

        databaseAdapter = new DatabaseAdapter(this);
        // Opened writable because the filter dialog saves settings through updateSettings; it must
        // be open before showChart, which queries it straight away.
        databaseAdapter.openDatabaseWritable();

        asDateFilters = getResources().getStringArray(R.array.date_filters);

        showChart();

        // Firebase log screen analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Global.setCurrentScreen(firebaseAnalytics, this, getClass().getSimpleName(), null);

    }

    @Override
    protected void onDestroy()
    {
        // Closes the adapter's helper, ending the connection opened in onCreate.
        databaseAdapter.closeDatabase();
        super.onDestroy();
    }

    /**
     * The home button of the action bar goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the action bar's home item is handled here; every other item falls through to the
        // default handling.
        if(item.getItemId() != android.R.id.home)
        {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    /**
     * Rebuilds the whole chart for the current GlobalApp.DATE_FILTER and GlobalApp.WEIGHT_UNIT, so
     * it can be called again after either value changes.
     */
    public void showChart()
    {
        // DATE_FILTER must be a valid index into asDateFilters, or this lookup throws.
        btDateFilter.setText(asDateFilters[GlobalApp.DATE_FILTER]);

        Calendar cStartDate = Calendar.getInstance();
        // The end of the range is taken as now, before the calendar is moved back, because
        // Calendar.add changes cStartDate in place.
        long lEndDate = cStartDate.getTimeInMillis();
        switch(GlobalApp.DATE_FILTER)
        {
            case GlobalApp.DATE_FILTER_7_DAYS:
                cStartDate.add(Calendar.DATE, -7);
                break;
            case GlobalApp.DATE_FILTER_15_DAYS:
                cStartDate.add(Calendar.DATE, -15);
                break;
            case GlobalApp.DATE_FILTER_1_MONTH:
                cStartDate.add(Calendar.MONTH, -1);
                break;
            case GlobalApp.DATE_FILTER_3_MONTH:
                cStartDate.add(Calendar.MONTH, -3);
                break;
            case GlobalApp.DATE_FILTER_6_MONTH:
                cStartDate.add(Calendar.MONTH, -6);
                break;
            case GlobalApp.DATE_FILTER_1_YEAR:
                cStartDate.add(Calendar.YEAR, -1);
                break;
            case GlobalApp.DATE_FILTER_2_YEARS:
                cStartDate.add(Calendar.YEAR, -2);
                break;
            // Start is set to epoch zero so that every stored row falls inside the range. If
            // DATE_FILTER matches no case, start stays equal to end and the range covers a single
            // instant.
            case GlobalApp.DATE_FILTER_ALL_TIME:
                cStartDate.setTimeInMillis(0);
                break;
        }

        long lStartDate = cStartDate.getTimeInMillis();

        // We calculate the ellapsed time between two dates in years/months/days
        Calendar cDate1 = Calendar.getInstance();
        cDate1.setTimeInMillis(lStartDate);
        Calendar cDate2 = Calendar.getInstance();
        cDate2.setTimeInMillis(lEndDate);

        // We check the difference between dates, to show some dates or not
        int iYear1 = cDate1.get(Calendar.YEAR);
        int iMonth1 = cDate1.get(Calendar.MONTH);
        int iYear2 = cDate2.get(Calendar.YEAR);
        int iMonth2 = cDate2.get(Calendar.MONTH);
        if((iYear1 != iYear2) && (iYear2 - iYear1 >= GlobalApp.YEARS_TO_HIDE_MONTH))
        {
            GlobalApp.getDateFormatForXAxis(GlobalApp.DATE_FILTER_6_MONTH);
        }
        if((iYear1 != iYear2) && (iYear2 - iYear1 < GlobalApp.YEARS_TO_HIDE_MONTH))
        {
            GlobalApp.getDateFormatForXAxis(GlobalApp.DATE_FILTER_6_MONTH);
        }
        if((iYear1 == iYear2) && (iMonth2 - iMonth1 >= GlobalApp.MONTHS_TO_HIDE_DAY_OF_WEEK))
        {
            GlobalApp.getDateFormatForXAxis(GlobalApp.DATE_FILTER_1_MONTH);
        }
        if((iYear1 == iYear2) && (iMonth2 - iMonth1 < GlobalApp.MONTHS_TO_HIDE_DAY_OF_WEEK))
        {
            GlobalApp.getDateFormatForXAxis(GlobalApp.DATE_FILTER_1_MONTH);
        }
        if((iYear1 == iYear2) && (iMonth1 == iMonth2))
        {
            GlobalApp.getDateFormatForXAxis(GlobalApp.DATE_FILTER_1_MONTH);
        }

        // To unix timestamp date from milliseconds
        long lStartDateUnixTimestamp = Global.convertDateFromMillisToUnixTimestamp(cDate1.getTimeInMillis());
        long lEndDateUnixTimestamp = Global.convertDateFromMillisToUnixTimestamp(cDate2.getTimeInMillis());
        // An aggregate query without GROUP BY returns one row even when the range holds no
        // weigh-ins, so the count check passes and the three values are read from that row.
        Cursor cDates = databaseAdapter.getHistoryStats(lStartDateUnixTimestamp, lEndDateUnixTimestamp);
        double dWeightAvg = 0;
        double dWeightMin = 0;
        double dWeightMax = 0;
        if(cDates != null && cDates.getCount() > 0)
        {
            dWeightAvg = cDates.getDouble(cDates.getColumnIndexOrThrow(DatabaseAdapter.HISTORY_WEIGHT_IN_KG_AVG));
            dWeightMin = cDates.getDouble(cDates.getColumnIndexOrThrow(DatabaseAdapter.HISTORY_WEIGHT_IN_KG_MIN));
            dWeightMax = cDates.getDouble(cDates.getColumnIndexOrThrow(DatabaseAdapter.HISTORY_WEIGHT_IN_KG_MAX));
        }
        cDates.close();

        // Converting to lb, st
        switch(GlobalApp.WEIGHT_UNIT)
        {
            case GlobalApp.WEIGHT_UNIT_KG:
                // In kg the value is already ok
                break;
            case GlobalApp.WEIGHT_UNIT_LB:
                dWeightAvg = GlobalApp.CONVERT_KG_TO_LB(dWeightAvg);
                dWeightMin = GlobalApp.CONVERT_KG_TO_LB(dWeightMin);
                dWeightMax = GlobalApp.CONVERT_KG_TO_LB(dWeightMax);
                break;
            case GlobalApp.WEIGHT_UNIT_ST:

                dWeightAvg = GlobalApp.CONVERT_KG_TO_ST(dWeightAvg);
                double dRestAvg = dWeightAvg - (long) dWeightAvg;
                dRestAvg = GlobalApp.CONVERT_ST_TO_LB(dRestAvg);

                dWeightMin = GlobalApp.CONVERT_KG_TO_ST(dWeightMin);
                double dRestMin = dWeightMin - (long) dWeightMin;
                dRestMin = GlobalApp.CONVERT_ST_TO_LB(dRestMin);

                dWeightMax = GlobalApp.CONVERT_KG_TO_ST(dWeightMax);
                double dRestMax = dWeightMax - (long) dWeightMax;
                dRestMax = GlobalApp.CONVERT_ST_TO_LB(dRestMax);
                break;
        }

        // We generate the chart
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();
        // Rows come back oldest first and the adapter has already moved the cursor to the first
        // row, which is why a do-while reads that row before calling moveToNext.
        Cursor cHistory = databaseAdapter.getHistoryForChart(lStartDateUnixTimestamp, lEndDateUnixTimestamp);
        double dWeightBegin = 0;
        double dWeightEnd = 0;
        if(cHistory != null && cHistory.getCount() > 0)
        {
            int i = 0;
            do
            {
                long lUnixDate = cHistory.getLong(cHistory.getColumnIndexOrThrow(DatabaseAdapter.HISTORY_UNIX_TIMESTAMP));
                double dWeight = cHistory.getDouble(cHistory.getColumnIndexOrThrow(DatabaseAdapter.HISTORY_WEIGHT_IN_KG));

                switch(GlobalApp.WEIGHT_UNIT)
                {
                    case GlobalApp.WEIGHT_UNIT_KG:
                        // In kg the value is already ok
                        break;
                    case GlobalApp.WEIGHT_UNIT_LB:
                        dWeight = GlobalApp.CONVERT_KG_TO_LB(dWeight);
                        break;
                    case GlobalApp.WEIGHT_UNIT_ST:
                        dWeight = GlobalApp.CONVERT_KG_TO_ST(dWeight);
                        break;
                }

                // With ascending order the first row is the earliest weigh-in and the last row the
                // latest, so their difference is the change over the range.
                if(i == 0)
                {
                    dWeightBegin = dWeight;
                }
                dWeightEnd = dWeight;
                xVals.add(Global.formatUnixTimestampToDate(lUnixDate, GlobalApp.CHART_DATE_FORMAT));
                // The x index i pairs each point with the date label added to xVals at the same
                // position.
                yVals.add(new Entry((float) dWeight, i));

                i++;
            }while(cHistory.moveToNext());
        }
        cHistory.close();

        // Show text on weight lost/gained
        double dWeightDifference = dWeightEnd - dWeightBegin;
        if(dWeightDifference == 0)
        {
            tvInfoWeight.setVisibility(View.INVISIBLE);
        }
        else
        {
            String sWeightDifference1 = "";
            String sWeightDifference2 = "";
            String sWeightUnit = "";
            switch(GlobalApp.WEIGHT_UNIT)
            {
                case GlobalApp.WEIGHT_UNIT_KG:
                    sWeightDifference1 = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, dWeightDifference);
                    sWeightUnit = getString(R.string.global_weight_unit_kg);
                    break;
                case GlobalApp.WEIGHT_UNIT_LB:
                    sWeightDifference1 = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, dWeightDifference);
                    sWeightUnit = getString(R.string.global_weight_unit_lb);
                    break;
                // The difference in stones is split into whole stones, truncated toward zero, and
                // the fraction converted to pounds. For example, 1.25 st gives 1 st plus the
                // pounds for 0.25 st. When the whole part is 0, only the pounds are shown,
                // labelled in pounds.
                case GlobalApp.WEIGHT_UNIT_ST:

                    long lStones = (long) dWeightDifference;
                    double dPounds = GlobalApp.CONVERT_ST_TO_LB(dWeightDifference - lStones);

                    if(lStones != 0)
                    {
                        sWeightDifference1 = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_0, lStones);
                        sWeightUnit = getString(R.string.global_weight_unit_st);
                        sWeightDifference2 = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, dPounds);
                    }
                    else
                    {
                        sWeightDifference1 = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, dPounds);
                        sWeightUnit = getString(R.string.global_weight_unit_lb);
                    }
                    break;
            }
            // Only gains get an explicit plus sign; a negative number already carries its minus
            // sign from the format.
            if(dWeightDifference > 0)
            {
                sWeightDifference1 = "+" + sWeightDifference1;
            }
            tvInfoWeight.setVisibility(View.VISIBLE);
            // The format takes three values; the third is empty except when both stones and pounds
            // are shown.
            tvInfoWeight.setText(String.format(getString(R.string.fragment_chart_weight_difference), sWeightDifference1, sWeightUnit, sWeightDifference2));
        }

        if(xVals.size() > 0)
        {
            int iPrimaryColor = ContextCompat.getColor(this, R.color.colorPrimary);
            int iFillColor = ContextCompat.getColor(this, R.color.colorFill);

            // Any data from a previous range is removed before the new data set is built.
            mLineChart.clear();
            mLineChart.invalidate();

            // Creating a dataset object for the chart and passing data to it
            LineDataSet dataSet = new LineDataSet(yVals, null);
            dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            dataSet.setLineWidth(2f); // Line width
            dataSet.setColor(iPrimaryColor); // Line colour
            dataSet.setDrawFilled(true);
            dataSet.setFillColor(iFillColor);
            dataSet.setDrawCircles(true);
            dataSet.setCircleRadius(3f);
            dataSet.setCircleColor(Color.GRAY);
            dataSet.setDrawValues(false);
            dataSet.setValueTextSize(10f);
            dataSet.setValueTextColor(Color.GRAY);
            // Draws a smoothed curve between points; value labels are turned off, so the text size
            // and colour only apply if values are shown.
            dataSet.setDrawCubic(true);

            // List of loaded data
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(dataSet);

            // Creating the chart object with the data set to show in the graph
            LineData lineData = new LineData(xVals, dataSets);

            // Line with the average weight
            LimitLine llAverageWeight = new LimitLine((float) dWeightAvg, getString(R.string.fragment_chart_avg_weight));
            llAverageWeight.setLineWidth(1f);
            llAverageWeight.setLineColor(Color.RED);
            llAverageWeight.setTextSize(10f);
            llAverageWeight.setTextColor(Color.RED);

            // Layout
            XAxis xAxis = mLineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(false);
            xAxis.setAvoidFirstLastClipping(true);
            YAxis yAxis = mLineChart.getAxisLeft();
            // Earlier average lines are removed first; otherwise each filter change would add
            // another line to the same axis.
            yAxis.removeAllLimitLines();
            yAxis.addLimitLine(llAverageWeight);
            YAxis yAxis2 = mLineChart.getAxisRight();
            yAxis2.setDrawLabels(false);
            // Zoom and scaling are switched off, so the whole range always stays in view.
            mLineChart.setPinchZoom(false);
            mLineChart.setScaleXEnabled(false);
            mLineChart.setScaleYEnabled(false);
            mLineChart.setDoubleTapToZoomEnabled(false);
            // Set the chart's data
            mLineChart.setData(lineData);
            // Highlighting is disabled on the data after setData, because getData returns the data
            // just set.
            mLineChart.getData().setHighlightEnabled(false);
            Legend legend = mLineChart.getLegend();
            legend.setEnabled(false);
            mLineChart.setHighlightPerTapEnabled(false);
            mLineChart.animateY(1000);
            mLineChart.setDescription("");
        }
        else
        {
            // The data of the previous range is dropped, so only the no-data text shows.
            mLineChart.clear();
            mLineChart.setNoDataText(getString(R.string.global_no_data));
            mLineChart.setNoDataTextDescription("");
            // Style of the no-data text
            final float textSize = getResources().getDimensionPixelSize(R.dimen.text_extra_big);
            // The info paint draws the no-data text, so changing it restyles that message.
            Paint p = mLineChart.getPaint(Chart.PAINT_INFO);
            p.setTextSize(textSize);
            p.setColor(Color.RED);
            p.setStyle(Paint.Style.STROKE);
        }
        // Called in both branches so the view redraws with either the new data or the no-data
        // message.
        mLineChart.invalidate();
    }

    /**
     * We show a dialog for choose a value
     */

    public void dialogShowDateFilters()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.global_dialog_choose_single_title));
        builder.setCancelable(true);

        // The dialog lists the same array as asDateFilters, so the tapped position is used
        // directly as the new filter value; the array order must match the GlobalApp.DATE_FILTER_*
        // constants that showChart switches on.
        builder.setItems(R.array.date_filters, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                GlobalApp.DATE_FILTER = which;
                btDateFilter.setText(asDateFilters[which]);
                // updateSettings rewrites every column of the single settings row, updating it or
                // inserting it if missing, so all the other current values are passed back
                // unchanged to keep them from being overwritten.
                databaseAdapter.updateSettings(GlobalApp.WEIGHT_UNIT, Global.CURRENT_DATE_FORMAT_ID, Global.CURRENT_TIME_FORMAT_ID, GlobalApp.DATE_FILTER, GlobalApp.SHOW_CURRENT, GlobalApp.SHOW_AVG, GlobalApp.SHOW_MIN, GlobalApp.SHOW_MAX);
                // Redrawn after the static value is set, since showChart reads
                // GlobalApp.DATE_FILTER for its range.
                showChart();
            }
        });
        // The negative button has an empty handler; tapping it only closes the dialog and leaves
        // the filter unchanged.
        builder.setNegativeButton(R.string.global_dialog_choose_single_action_negative, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {}
        });
        builder.show();
    }
}
