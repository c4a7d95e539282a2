// Stand-in for the chart library's LimitLine (MPAndroidChart 2.x API): a value on the y axis. Its
// label and style setters are not drawn by the stand-in chart, so they keep nothing.
package com.github.mikephil.charting.components;

public class LimitLine {
    private final float mLimit;

    public LimitLine(float limit, String label) {
        mLimit = limit;
    }

    public float getLimit() {
        return mLimit;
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
