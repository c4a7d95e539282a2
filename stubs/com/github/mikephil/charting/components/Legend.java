// Stand-in for the chart library's Legend (MPAndroidChart 2.x API): the stand-in chart draws no
// legend, so this only keeps whether it is enabled.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
