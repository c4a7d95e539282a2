// Stand-in for the chart library's LimitLine (MPAndroidChart 2.x API): a value on the y axis with
// a label. Its style setters are not drawn by the stand-in chart.
package com.github.mikephil.charting.components;

public class LimitLine {
    private final float mLimit;
    private final String mLabel;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() {
        return mLimit;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLineWidth(float width) {
    }

    public void setLineColor(int color) {
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }
}
