/*
 * Shows the user's weight history for a chosen date range as a line chart, with current, average,
 * minimum and maximum weight and the change over the range. onCreateView binds the views, then
 * onActivityCreated opens the database and calls showChart, which reads the range, stats and chart
 * rows through DatabaseAdapter and converts them to the chosen unit. The date-filter button opens
 * a dialog that stores the new filter in GlobalApp, saves the settings and calls showChart again.
 * Tapping the chart asks MainActivity to open the extended chart. Range, unit and which stats are
 * visible all come from static GlobalApp settings shared with other screens.
 */
package com.miberio.myweight;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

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

/**
 * Acts as click listener for its own date-filter button and chart, so one onClick serves both.
 */
public class ChartFragment 
	extends Fragment 
	implements View.OnClickListener 
{
	// Obj firebase
	FirebaseAnalytics firebaseAnalytics;
	
	// Attributes
	TextView tvInfoWeight;
	/**
	 * Its label always shows the entry of asDateFilters at the current GlobalApp.DATE_FILTER
	 * index.
	 */
	Button btDateFilter;
	/**
	 * Tapping the chart opens the extended chart; zoom and highlight are turned off in showChart
	 * so taps only act as clicks.
	 */
	LineChart mLineChart;
	/**
	 * Containers of the four stat blocks, shown or hidden by hideShowStats from the
	 * GlobalApp.SHOW_* flags.
	 */
	LinearLayout llCurrent;
	LinearLayout llAvg;
	LinearLayout llMin;
	LinearLayout llMax;
	/**
	 * Stat values written by showChart in the unit chosen in GlobalApp.WEIGHT_UNIT.
	 */
	TextView tvStatsCurrent;
	TextView tvStatsAvg;
	TextView tvStatsMin;
	TextView tvStatsMax;
	/**
	 * Unit labels beside each stat; hidden for stones because that value string already holds its
	 * own units.
	 */
	TextView tvStatsCurrentUnit;
	TextView tvStatsAvgUnit;
	TextView tvStatsMinUnit;
	TextView tvStatsMaxUnit;
	
	// date filters
	String [] asDateFilters = null;
	
	// Obj DatabaseAdapter
	DatabaseAdapter databaseAdapter;
	
	// construct
	public ChartFragment() {
	}
	
	/**
	 * Binds every view used later and loads the filter labels, so it must run before showChart
	 * touches any of these fields.
	 */
	@Override
	public View onCreateView(
		LayoutInflater inflater, 
		ViewGroup container, 
		Bundle savedInstanceState
	) {
		View root = inflater.inflate(R.layout.fragment_chart, container, false);
		tvInfoWeight = root.findViewById(R.id.fragment_chart_tv_info_weight);
		btDateFilter = root.findViewById(R.id.fragment_chart_bt_date_filter);
		mLineChart = root.findViewById(R.id.fragment_chart_lc_chart);
		tvStatsCurrent = root.findViewById(R.id.fragment_chart_tv_stats_current);
		tvStatsAvg = root.findViewById(R.id.fragment_chart_tv_stats_avg);
		tvStatsMin = root.findViewById(R.id.fragment_chart_tv_stats_min);
		tvStatsMax = root.findViewById(R.id.fragment_chart_tv_stats_max);
		tvStatsCurrentUnit = root.findViewById(R.id.fragment_chart_tv_stats_label_current_weight_unit);
		tvStatsAvgUnit = root.findViewById(R.id.fragment_chart_tv_stats_label_avg_weight_unit);
		tvStatsMinUnit = root.findViewById(R.id.fragment_chart_tv_stats_label_min_weight_unit);
		tvStatsMaxUnit = root.findViewById(R.id.fragment_chart_tv_stats_label_max_weight_unit);
		llCurrent = root.findViewById(R.id.fragment_chart_ll_current);
		llAvg = root.findViewById(R.id.fragment_chart_ll_avg);
		llMin = root.findViewById(R.id.fragment_chart_ll_min);
		llMax = root.findViewById(R.id.fragment_chart_ll_max);

		// Both views share this fragment as listener; onClick tells them apart by view id.
		btDateFilter.setOnClickListener(this);
		mLineChart.setOnClickListener(this);
		
		// date filters
		asDateFilters = getResources().getStringArray(R.array.date_filters);
		
		// Return the view loaded from the layout
		return root;
	}
	
	/**
	 * The analytics instance is taken from the application context here so onStart can use it on
	 * every start.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Obj firebase
		firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity().getApplication());
	}

	/**
	 * Reports this fragment's class name as the current screen each time it becomes visible.
	 */
	@Override
	public void onStart() {
		super.onStart();
		
		// Obj firebase
		Global.setCurrentScreen(firebaseAnalytics, getActivity(), getClass().getSimpleName(), null);
	}
	
	/**
	 * Runs after onCreateView, so the views and asDateFilters are ready when showChart is first
	 * called here.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// obj DatabaseAdapter
		databaseAdapter = new DatabaseAdapter(getActivity());
		// Opened writable because the filter dialog writes settings back through updateSettings.
		databaseAdapter.openDatabaseWritable();

		// chart
		showChart();
		
		// change padding to add ad
		RelativeLayout rlRoot = getActivity().findViewById(R.id.rl_chart);
		// Keeps left, top and right padding and only replaces the bottom with the ad height; the
		// layout is found on the activity, so rl_chart must be in its hierarchy by now.
		rlRoot.setPadding(
			rlRoot.getPaddingLeft(), 
			rlRoot.getPaddingTop(), 
			rlRoot.getPaddingRight(), 
			getResources().getDimensionPixelSize(R.dimen.ad_height)
		);
	}

	@Override
	public void onClick(View v) 
	{
		// Only the two registered ids are handled; any other view id falls through with no effect.
		switch (v.getId()) {
			case R.id.fragment_chart_bt_date_filter:
				dialogShowDateFilters();
			break;
			
			case R.id.fragment_chart_lc_chart:
				// The cast requires this fragment to be hosted by MainActivity, otherwise it
				// throws ClassCastException.
				callMainActivityToShowExtendedChartActivity();
			break;
		}
	}
	
	/**
	 * Call to show larger chart
	 */
	public void callMainActivityToShowExtendedChartActivity() 
	{
		((MainActivity) getActivity()).showExtendedChartActivity();
	}

	/**
	 * Show chart of weight with filters
	 */
	public void showChart() 
	{
		// filter
		btDateFilter.setText(asDateFilters[GlobalApp.DATE_FILTER]);

		// dates
		Calendar calendarToday = Calendar.getInstance();
		// dToday is taken before calendarToday is moved back, so it stays the end of the range.
		long dToday = calendarToday.getTimeInMillis();
		long dRange = dToday;
		// Moves the calendar back by the chosen span to get the range start; for example 1 month
		// back from 31 March lands on the last day of February, as Calendar clamps the day. A
		// filter value matching no case leaves dRange equal to dToday.
		switch (GlobalApp.DATE_FILTER) {
			case GlobalApp.DATE_FILTER_7_DAYS:
				calendarToday.add(Calendar.DAY_OF_MONTH,-7);
				dRange = calendarToday.getTimeInMillis();
			break;

			case GlobalApp.DATE_FILTER_15_DAYS:
				calendarToday.add(Calendar.DAY_OF_MONTH,-15);
				dRange = calendarToday.getTimeInMillis();
			break;

			case GlobalApp.DATE_FILTER_1_MONTH:
				calendarToday.add(Calendar.MONTH,-1);
				dRange = calendarToday.getTimeInMillis();
			break;

			case GlobalApp.DATE_FILTER_3_MONTH:
				calendarToday.add(Calendar.MONTH,-3);
				dRange = calendarToday.getTimeInMillis();
			break;

			case GlobalApp.DATE_FILTER_6_MONTH:
				calendarToday.add(Calendar.MONTH,-6);
				dRange = calendarToday.getTimeInMillis();
			break;

			case GlobalApp.DATE_FILTER_1_YEAR:
				calendarToday.add(Calendar.YEAR,-1);
				dRange = calendarToday.getTimeInMillis();
			break;

			case GlobalApp.DATE_FILTER_2_YEARS:
				calendarToday.add(Calendar.YEAR,-2);
				dRange = calendarToday.getTimeInMillis();
			break;

			case GlobalApp.DATE_FILTER_ALL_TIME:
				// Epoch zero as start lets every stored entry with a non-negative time fall in the
				// range.
				dRange = 0L;
				calendarToday.setTimeInMillis(dRange);
			break;
		}

		// convert to calendar
		Calendar cDateStart = Calendar.getInstance();
		cDateStart.setTimeInMillis(dRange);

		// convert to calendar
		Calendar cDateEnd = Calendar.getInstance();
		cDateEnd.setTimeInMillis(dToday);

		//select format of date by years
		int idStartYear = cDateStart.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, and month differences only make sense within one year,
		// which is why each month test also checks that the years are equal.
		int idStartMonth = cDateStart.get(Calendar.MONTH);
		int idEndYear = cDateEnd.get(Calendar.YEAR);
		int idEndMonth = cDateEnd.get(Calendar.MONTH);
		if (idStartYear != idEndYear && (idEndYear - idStartYear) >= GlobalApp.YEARS_TO_HIDE_MONTH) {
			GlobalApp.getDateFormatForXAxis(GlobalApp.DATE_FILTER_6_MONTH);
		}
		if (idStartYear != idEndYear && (idEndYear - idStartYear) < GlobalApp.YEARS_TO_HIDE_MONTH) {
			GlobalApp.getDateFormatForXAxis(GlobalApp.DATE_FILTER_6_MONTH);
		}
		if (idStartYear == idEndYear && (idEndMonth - idStartMonth) >= GlobalApp.MONTHS_TO_HIDE_DAY_OF_WEEK) {
			GlobalApp.getDateFormatForXAxis(GlobalApp.DATE_FILTER_1_MONTH);
		}
		if (idStartYear == idEndYear && (idEndMonth - idStartMonth) < GlobalApp.MONTHS_TO_HIDE_DAY_OF_WEEK) {
			GlobalApp.getDateFormatForXAxis(GlobalApp.DATE_FILTER_1_MONTH);
		}
		if (idStartYear == idEndYear && (idStartMonth == idEndMonth)) {
			GlobalApp.getDateFormatForXAxis(GlobalApp.DATE_FILTER_1_MONTH);
		}

		// range unix timestamp
		long range = Global.convertDateFromMillisToUnixTimestamp(cDateStart.getTimeInMillis());
		// Both range ends are passed to the database queries in this converted form rather than as
		// milliseconds.
		long today = Global.convertDateFromMillisToUnixTimestamp(cDateEnd.getTimeInMillis());

		// weight
		double weight = databaseAdapter.getLastWeight(range, today);

		// stats
		double weightAvg = 0;
		// Stats stay 0 when the query gives no row, so an empty range shows 0.0 in every stat.
		double weightMin = 0;
		double weightMax = 0;
		Cursor cursorStat = databaseAdapter.getHistoryStats(range, today);
		// Reads the first row only; the three columns are aggregates of the same range used for
		// the chart.
		if (cursorStat != null && cursorStat.getCount() > 0) {
			weightAvg = cursorStat.getDouble(cursorStat.getColumnIndexOrThrow("weight_avg"));
			weightMin = cursorStat.getDouble(cursorStat.getColumnIndexOrThrow("weight_min"));
			weightMax = cursorStat.getDouble(cursorStat.getColumnIndexOrThrow("weight_max"));
		}
		cursorStat.close();
		String strWeight = "";
		String strWeightAvg = "";
		String strWeightMin = "";
		String strWeightMax = "";
		long weightStPart = 0;
		double weightLbPart = 0;
		long weightStAvgPart = 0;
		double weightLbAvgPart = 0;
		long weightStMinPart = 0;
		double weightLbMinPart = 0;
		long weightStMaxPart = 0;
		double weightLbMaxPart = 0;

		// 0: kg, 1: lb, 2: st
		switch (GlobalApp.WEIGHT_UNIT) {
			case GlobalApp.WEIGHT_UNIT_KG:
				strWeight = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, weight);
				strWeightAvg = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, weightAvg);
				strWeightMin = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, weightMin);
				strWeightMax = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, weightMax);

				tvStatsCurrent.setText(strWeight);
				tvStatsAvg.setText(strWeightAvg);
				tvStatsMin.setText(strWeightMin);
				tvStatsMax.setText(strWeightMax);

				// unit visible
				tvStatsCurrentUnit.setText(getString(R.string.global_weight_unit_kg));
				tvStatsAvgUnit.setText(getString(R.string.global_weight_unit_kg));
				tvStatsMinUnit.setText(getString(R.string.global_weight_unit_kg));
				tvStatsMaxUnit.setText(getString(R.string.global_weight_unit_kg));

				tvStatsCurrentUnit.setVisibility(View.VISIBLE);
				tvStatsAvgUnit.setVisibility(View.VISIBLE);
				tvStatsMinUnit.setVisibility(View.VISIBLE);
				tvStatsMaxUnit.setVisibility(View.VISIBLE);
			break;

			case GlobalApp.WEIGHT_UNIT_LB:
				weight = GlobalApp.CONVERT_KG_TO_LB(weight);
				weightAvg = GlobalApp.CONVERT_KG_TO_LB(weightAvg);
				weightMin = GlobalApp.CONVERT_KG_TO_LB(weightMin);
				weightMax = GlobalApp.CONVERT_KG_TO_LB(weightMax);

				strWeight = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, weight);
				strWeightAvg = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, weightAvg);
				strWeightMin = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, weightMin);
				strWeightMax = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, weightMax);

				tvStatsCurrent.setText(strWeight);
				tvStatsAvg.setText(strWeightAvg);
				tvStatsMin.setText(strWeightMin);
				tvStatsMax.setText(strWeightMax);

				// unit visible
				tvStatsCurrentUnit.setText(getString(R.string.global_weight_unit_lb));
				tvStatsAvgUnit.setText(getString(R.string.global_weight_unit_lb));
				tvStatsMinUnit.setText(getString(R.string.global_weight_unit_lb));
				tvStatsMaxUnit.setText(getString(R.string.global_weight_unit_lb));

				tvStatsCurrentUnit.setVisibility(View.VISIBLE);
				tvStatsAvgUnit.setVisibility(View.VISIBLE);
				tvStatsMinUnit.setVisibility(View.VISIBLE);
				tvStatsMaxUnit.setVisibility(View.VISIBLE);
			break;

			case GlobalApp.WEIGHT_UNIT_ST:

				// current
				weight = GlobalApp.CONVERT_KG_TO_ST(weight);
				// Splits stones into whole stones by truncation and the fractional stone converted
				// to pounds; with 14 lb per stone, 10.5 st becomes 10 st and 7.0 lb.
				weightStPart = (long)weight;
				weightLbPart = weight-weightStPart;
				weightLbPart = GlobalApp.CONVERT_ST_TO_LB(weightLbPart);

				// avg
				weightAvg = GlobalApp.CONVERT_KG_TO_ST(weightAvg);
				weightStAvgPart = (long)weightAvg;
				weightLbAvgPart = weightAvg-weightStAvgPart;
				weightLbAvgPart = GlobalApp.CONVERT_ST_TO_LB(weightLbAvgPart);

				// min
				weightMin = GlobalApp.CONVERT_KG_TO_ST(weightMin);
				weightStMinPart = (long)weightMin;
				weightLbMinPart = weightMin-weightStMinPart;
				weightLbMinPart = GlobalApp.CONVERT_ST_TO_LB(weightLbMinPart);

				// max
				weightMax = GlobalApp.CONVERT_KG_TO_ST(weightMax);
				weightStMaxPart = (long)weightMax;
				weightLbMaxPart = weightMax-weightStMaxPart;
				weightLbMaxPart = GlobalApp.CONVERT_ST_TO_LB(weightLbMaxPart);

				// current
				strWeight = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_0, weightStPart);
				// Builds strings such as whole stones, the stone unit, then pounds with one
				// decimal, which is why the separate unit labels are hidden below.
				strWeight += " " + getString(R.string.global_weight_unit_st) + " ";
				strWeight += String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, weightLbPart);

				// avg
				strWeightAvg = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_0, weightStAvgPart);
				strWeightAvg += " " + getString(R.string.global_weight_unit_st) + " ";
				strWeightAvg += String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, weightLbAvgPart);

				// min
				strWeightMin = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_0, weightStMinPart);
				strWeightMin += " " + getString(R.string.global_weight_unit_st) + " ";
				strWeightMin += String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, weightLbMinPart);

				// max
				strWeightMax = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_0, weightStMaxPart);
				strWeightMax += " " + getString(R.string.global_weight_unit_st) + " ";
				strWeightMax += String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, weightLbMaxPart);

				tvStatsCurrent.setText(strWeight);
				tvStatsAvg.setText(strWeightAvg);
				tvStatsMin.setText(strWeightMin);
				tvStatsMax.setText(strWeightMax);

				// unit hide
				tvStatsCurrentUnit.setVisibility(View.GONE);
				tvStatsAvgUnit.setVisibility(View.GONE);
				tvStatsMinUnit.setVisibility(View.GONE);
				tvStatsMaxUnit.setVisibility(View.GONE);
			break;
		}
		
		// get data from database
		ArrayList<String> xValues = new ArrayList<>();
		ArrayList<Entry> entries = new ArrayList<>();
		
		
		// wfirst keeps the first row's weight and wdata ends holding the last row's, giving the
		// change over the range.
		double wdata = 0 ,  wfirst = 0,wlast;
		long dt = 0;
		int i=0;
		Cursor cursorChart = databaseAdapter.getHistoryForChart(range, today);
		// The do-while reads the current row before moving, so it relies on the cursor already
		// being on its first row when it has any.
		if (cursorChart != null && cursorChart.getCount() > 0) {
			do {
				dt = cursorChart.getLong(cursorChart.getColumnIndexOrThrow("unix_timestamp"));
				wdata = cursorChart.getDouble(cursorChart.getColumnIndexOrThrow("weight"));
				// Chart points use the same unit as the stats; kilograms need no case and pass
				// through unchanged.
				switch (GlobalApp.WEIGHT_UNIT) {
					case GlobalApp.WEIGHT_UNIT_LB:
						wdata = GlobalApp.CONVERT_KG_TO_LB(wdata);
					break;
					case GlobalApp.WEIGHT_UNIT_ST:
						wdata = GlobalApp.CONVERT_KG_TO_ST(wdata);
					break;
				}
				
				if(i==0)
					wfirst = wdata;
				
				xValues.add(Global.formatUnixTimestampToDate(dt, GlobalApp.CHART_DATE_FORMAT));
				// Entry takes the value and the x index i, which points into xValues for its date
				// label.
				entries.add(new Entry((float)wdata,i));
				i++;
			} while (cursorChart.moveToNext());
		}
		cursorChart.close();
		// With no rows, wfirst and wlast both stay 0; with one row they are equal, so in both
		// cases loss is 0.
		wlast = wdata;
		
		// Positive means weight gained; for example a first row of 80.0 kg and a last of 78.5 kg
		// give -1.5.
		double loss = wlast-wfirst;
		String strloss = "", lossUnit="";
		String strloss1 = "";
		
		if(loss==0)
		{
			// INVISIBLE rather than GONE keeps the layout space reserved when there is no change.
			tvInfoWeight.setVisibility(View.INVISIBLE);
		}
		else
		{
			switch (GlobalApp.WEIGHT_UNIT) {
				case GlobalApp.WEIGHT_UNIT_KG:
					strloss = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, loss);
					lossUnit = getString(R.string.global_weight_unit_kg);
				break;

				case GlobalApp.WEIGHT_UNIT_LB:
					strloss = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, loss);
					lossUnit = getString(R.string.global_weight_unit_lb);
				break;

				case GlobalApp.WEIGHT_UNIT_ST:
						
					// Truncation keeps the sign on both parts, so -1.25 st gives -1 st and -3.5
					// lb; with no whole stones only the pounds are shown, with the lb unit and an
					// empty third part.
					weightStPart = (long)loss;
					weightLbPart = loss-weightStPart;
					weightLbPart = GlobalApp.CONVERT_ST_TO_LB(weightLbPart);
					if(weightStPart != 0)
					{
						strloss = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_0, weightStPart);
						lossUnit = getString(R.string.global_weight_unit_st);
						strloss1 = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, weightLbPart);
					}
					else
					{
						strloss1 = "";
						strloss = String.format(Global.FORMAT_DOUBLE_DECIMAL_PLACES_1, weightLbPart);
						lossUnit = getString(R.string.global_weight_unit_lb);
					}
				
				break;
			}
			// Only gains get a leading plus; losses already carry the minus from formatting.
			if(loss>0)
				strloss = "+"+strloss;
				
			tvInfoWeight.setVisibility(View.VISIBLE);
			// The format string receives the amount, its unit and the extra pounds, which is empty
			// except for stones with a whole-stone part.
			tvInfoWeight.setText(String.format(getString(R.string.fragment_chart_weight_difference),strloss,lossUnit,strloss1));
		}
		
		// if there is data to show draw the curve if is not inform about it
		if (xValues.size() > 0) {
			// Colors are resolved through the activity context so the chart uses the app's theme
			// colors.
			int colorPrimary = ContextCompat.getColor(getActivity(), R.color.colorPrimary);
			int colorBackgroundUnderTheCurve = ContextCompat.getColor(getActivity(), R.color.colorFill);
			
			// Clearing first drops the data set of the previous range before the new one is set.
			mLineChart.clear();
            mLineChart.invalidate();
			
			LineDataSet dataset = new LineDataSet(entries, null);
			dataset.setAxisDependency(YAxis.AxisDependency.LEFT);
			dataset.setLineWidth(2f);
			dataset.setColor(colorPrimary);
			dataset.setDrawFilled(true);
			dataset.setFillColor(colorBackgroundUnderTheCurve);
			dataset.setDrawCircles(true);
			dataset.setCircleRadius(3);
			dataset.setCircleColor(Color.GRAY);
			dataset.setDrawValues(false);
			dataset.setValueTextSize(10);
			dataset.setValueTextColor(Color.GRAY);
			dataset.setDrawCubic(true);
			
			ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
			dataSets.add(dataset);
			// This chart API pairs the x labels with the data sets; each entry's x index selects
			// its label.
			LineData data = new LineData(xValues, dataSets);
			
			// average limit line on axis Y left
			LimitLine avgLimit = new LimitLine((float)weightAvg, getString(R.string.fragment_chart_avg_weight));
			avgLimit.setLineWidth(1f);
			avgLimit.setLineColor(Color.RED);
			avgLimit.setTextSize(10);
			avgLimit.setTextColor(Color.RED);
			
			// axis X (bottom)
			XAxis xAxis = mLineChart.getXAxis();
			xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
			xAxis.setDrawAxisLine(true);
			xAxis.setDrawGridLines(false);
			xAxis.setAvoidFirstLastClipping(true);
			
			// axis Y left
			YAxis yAxisLeft = mLineChart.getAxisLeft(); 
			// Old limit lines are removed so repeated calls to showChart don't stack average
			// lines.
			yAxisLeft.removeAllLimitLines();
			yAxisLeft.addLimitLine(avgLimit);
			
			// axis Y right
			YAxis yAxisRight = mLineChart.getAxisRight();
			yAxisRight.setDrawLabels(false);
			
			// chart
			mLineChart.setPinchZoom(false);
			// Scaling and zoom are off so the small chart stays fixed and a tap goes to the click
			// listener.
			mLineChart.setScaleXEnabled(false);
			mLineChart.setScaleYEnabled(false);
			mLineChart.setDoubleTapToZoomEnabled(false);
			mLineChart.setData(data);
			mLineChart.getLineData().setHighlightEnabled(false);

			// hide legend
			Legend legend = mLineChart.getLegend();
			legend.setEnabled(false);
			
			// no highlight on tap, animate and hide description of the chart
			mLineChart.setHighlightPerTapEnabled(false);
			// Animates the curve rising along Y over 1000 ms each time the chart is redrawn.
			mLineChart.animateY(1000);
			mLineChart.setDescription("");
		} 
		else {
			// With no rows, the chart keeps no data set and only shows this text with the paint
			// styled below. The data of the previous range is dropped.
			mLineChart.clear();
			mLineChart.setNoDataText(getString(R.string.global_no_data));
			mLineChart.setNoDataTextDescription("");

			// chart: style of the no data text
			float fontSize = getResources().getDimensionPixelSize(R.dimen.text_extra_big);
			// PAINT_INFO is the paint the chart uses for its no-data message.
			Paint paintLC = mLineChart.getPaint(Chart.PAINT_INFO);
			paintLC.setTextSize(fontSize);
			paintLC.setColor(Color.RED);
			paintLC.setStyle(Paint.Style.STROKE);
		}
		// refresh the chart
		mLineChart.invalidate();

		// hide or show stats
		hideShowStats();
	}
	
	/**
	 * Init dialog to choose the date filter
	 */
	public void dialogShowDateFilters()
	{
		// Lists the same array as asDateFilters, so the picked position is also the index of its
		// label.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
			getActivity()
		);
		alertDialog.setTitle(getString(R.string.global_dialog_choose_single_title));
		alertDialog.setCancelable(true);
		alertDialog.setItems(
			R.array.date_filters,
			new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int pos) 
				{
					// change the date filter
					GlobalApp.DATE_FILTER = pos;
					// The global filter is set first because both updateSettings and showChart
					// read GlobalApp.DATE_FILTER.
					btDateFilter.setText(asDateFilters[pos]);

					// update data in obj DatabaseAdapter
					databaseAdapter.updateSettings(
						GlobalApp.WEIGHT_UNIT,
						Global.CURRENT_DATE_FORMAT_ID, 
						Global.CURRENT_TIME_FORMAT_ID, 
						GlobalApp.DATE_FILTER,
						GlobalApp.SHOW_CURRENT,
						GlobalApp.SHOW_AVG,
						GlobalApp.SHOW_MIN,
						GlobalApp.SHOW_MAX
					);

					// show chart
					showChart();
				}
			}
		);
		// The negative button does nothing beyond closing the dialog, leaving the filter
		// unchanged.
		alertDialog.setNegativeButton(R.string.global_dialog_choose_single_action_negative, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		alertDialog.show();
	}

	/**
	 * Hide or show stats
	 */
	public void hideShowStats()
	{
		// current
		if (GlobalApp.SHOW_CURRENT == 1) {
			// Only the value 1 shows a block; any other value hides it with GONE so the remaining
			// blocks close the gap.
			llCurrent.setVisibility(View.VISIBLE);
		}
		else {
			llCurrent.setVisibility(View.GONE);
		}

		// avg
		if (GlobalApp.SHOW_AVG == 1) {
			llAvg.setVisibility(View.VISIBLE);
		}
		else {
			llAvg.setVisibility(View.GONE);
		}

		// min
		if(GlobalApp.SHOW_MIN == 1){
			llMin.setVisibility(View.VISIBLE);
		}
		else{
			llMin.setVisibility(View.GONE);
		}

		// max
		if(GlobalApp.SHOW_MAX == 1){
			llMax.setVisibility(View.VISIBLE);
		}
		else{
			llMax.setVisibility(View.GONE);
		}
	}
}
