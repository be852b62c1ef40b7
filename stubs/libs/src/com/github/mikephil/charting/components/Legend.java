// Stands in for Legend of com.github.PhilJay:MPAndroidChart, which no registry here serves: the
// key of colours to data set labels under the chart.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
