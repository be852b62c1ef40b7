// Stands in for XAxis of com.github.PhilJay:MPAndroidChart, which no registry here serves: the
// axis along which the bars stand (on a horizontal bar chart, the vertical one).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    /** BOTTOM: below a bar chart, left of a horizontal bar chart. */
    public enum XAxisPosition {
        BOTTOM
    }
}
