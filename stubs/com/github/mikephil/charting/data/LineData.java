// Stand-in for the chart library's LineData (MPAndroidChart 2.x API): the x labels and the data
// sets of a line chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData {
    private final List<String> mXVals;
    private final List<ILineDataSet> mDataSets;

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        mXVals = xVals;
        mDataSets = dataSets;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    /** The stand-in chart has no touch handling, so there is nothing to highlight. */
    public void setHighlightEnabled(boolean enabled) {
    }
}
