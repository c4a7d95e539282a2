// Stand-in for the chart library's YAxis (MPAndroidChart 2.x API): it keeps the limit lines that
// the app puts on it. The stand-in chart draws no axes.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis {
    public enum AxisDependency { LEFT }

    private final List<LimitLine> mLimitLines = new ArrayList<>();

    public void addLimitLine(LimitLine limitLine) {
        mLimitLines.add(limitLine);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public void setDrawLabels(boolean enabled) {
    }
}
