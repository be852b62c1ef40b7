// Stands in for YAxis of com.github.PhilJay:MPAndroidChart, which no registry here serves: an axis
// of the bar values (on a horizontal bar chart, the left one runs along the top, the right one
// along the bottom).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
