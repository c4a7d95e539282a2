// Stand-in for the chart library's Legend (MPAndroidChart 2.x API): the stand-in chart draws no
// legend, so this keeps nothing.
package com.github.mikephil.charting.components;

public class Legend {
    public void setEnabled(boolean enabled) {
    }
}
