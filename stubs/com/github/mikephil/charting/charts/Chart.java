// Stand-in for the chart library's Chart view (MPAndroidChart 2.x API), which no registry here
// serves. Written from this app's calls only: it keeps the no-data text and its paint.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public abstract class Chart extends View {
    public static final int PAINT_INFO = 7;

    protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected String mNoDataText = "";

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The paint of the given kind; only PAINT_INFO, the no-data text's, is kept. */
    public Paint getPaint(int which) {
        return which == PAINT_INFO ? mInfoPaint : null;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public void setNoDataTextDescription(String text) {
    }

    public void setDescription(String description) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    /** No animation: the data is drawn at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }
}
