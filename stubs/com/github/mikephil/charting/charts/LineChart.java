// Stand-in for the chart library's LineChart (MPAndroidChart 2.x API), which no registry here
// serves. Written from this app's calls only: it keeps the data, axes and legend, and draws the
// data sets as plain lines, or the no-data text. No axes, zoom, touch or animation are drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends Chart {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    public LineData getLineData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getXVals().isEmpty()) {
            canvas.drawText(mNoDataText, getWidth() / 2f - mInfoPaint.measureText(mNoDataText) / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        // Every point shares one scale: x by index over the labels, y between the lowest and
        // highest value of all the sets.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getVal());
                max = Math.max(max, set.getEntryForIndex(i).getVal());
            }
        }
        float stepX = getWidth() / (float) Math.max(1, mData.getXVals().size() - 1);
        float rangeY = max > min ? max - min : 1f;
        for (ILineDataSet set : mData.getDataSets()) {
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(set.getLineWidth());
            for (int i = 1; i < set.getEntryCount(); i++) {
                float x0 = set.getEntryForIndex(i - 1).getXIndex() * stepX;
                float y0 = getHeight() * (1 - (set.getEntryForIndex(i - 1).getVal() - min) / rangeY);
                float x1 = set.getEntryForIndex(i).getXIndex() * stepX;
                float y1 = getHeight() * (1 - (set.getEntryForIndex(i).getVal() - min) / rangeY);
                canvas.drawLine(x0, y0, x1, y1, mLinePaint);
            }
        }
    }
}
