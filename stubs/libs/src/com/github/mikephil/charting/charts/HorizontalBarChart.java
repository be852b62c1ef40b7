// Stands in for HorizontalBarChart of com.github.PhilJay:MPAndroidChart, which no registry here
// serves. A view that holds its bar data and draws it plainly: one horizontal bar per entry, its
// x along the vertical axis (lowest at the bottom) and its value as the bar's length from zero;
// optional bar shadows, grid lines, axis lines and labels, the legend and the description; and
// the bars can grow in over a given time.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's chart, which handles drag, pinch zoom and tap highlighting, this stub has
 * no touch handling: it is a plain View that only draws.
 */
public class HorizontalBarChart extends View {

    /**
     * Value labels and grid lines sit at this fixed number of even steps across the value range.
     * The value axes' label count and granularity, which the library uses to pick rounded steps,
     * are ignored here.
     */
    private static final int VALUE_STEPS = 4;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private BarData data;
    private boolean drawBarShadow;
    private float phase = 1f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalBarChart(Context context) {
        this(context, null);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(10 * density);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /** Grows the bars from zero to their values over the given milliseconds. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<BarEntry> entries = new ArrayList<>();
        if (data != null) {
            for (BarDataSet set : data.getDataSets()) {
                entries.addAll(set.getEntries());
            }
        }
        if (entries.isEmpty()) {
            drawCentered(canvas, "No chart data available.");
            return;
        }
        float barWidth = data.getBarWidth();
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0f, yMax = 0f;
        for (BarEntry e : entries) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
        xMin -= barWidth / 2;
        xMax += barWidth / 2;
        if (yMax == yMin) yMax = yMin + 1f;

        // The x labels are taken in rising x, at most labelCount of them and at least the
        // granularity apart.
        List<Float> labelled = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        // X labels here come only from the entries' distinct x values, while the library spreads
        // them evenly over the axis range. The label count, and the granularity when it is
        // enabled, still thin them out.
        if (xAxis.isDrawLabelsEnabled()) {
            List<Float> xs = new ArrayList<>();
            for (BarEntry e : entries) if (!xs.contains(e.getX())) xs.add(e.getX());
            java.util.Collections.sort(xs);
            int every = Math.max(1, (int) Math.ceil(xs.size() / (double) Math.max(1, xAxis.getLabelCount())));
            for (int i = 0; i < xs.size(); i += every) {
                float x = xs.get(i);
                if (!labelled.isEmpty() && x - labelled.get(labelled.size() - 1) < xAxis.getMinimumLabelStep()) continue;
                labelled.add(x);
                labels.add(xAxis.getFormattedLabel(x));
            }
        }
        float labelWidth = 0f;
        for (String label : labels) labelWidth = Math.max(labelWidth, textPaint.measureText(label));
        float textHeight = textPaint.getFontSpacing();
        float gap = textHeight / 2;

        boolean legendShown = legend.isEnabled();
        String descriptionText = description == null ? null : description.getText();
        boolean descriptionShown = descriptionText != null && !descriptionText.isEmpty();
        boolean labelsLeft = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float left = getPaddingLeft() + (labelsLeft && !labels.isEmpty() ? labelWidth + gap : gap);
        float right = getWidth() - getPaddingRight() - (!labelsLeft && !labels.isEmpty() ? labelWidth + gap : gap);
        float top = getPaddingTop() + (axisLeft.isDrawLabelsEnabled() ? textHeight + gap : gap);
        float bottom = getHeight() - getPaddingBottom() - (axisRight.isDrawLabelsEnabled() ? textHeight + gap : gap)
                - (legendShown || descriptionShown ? textHeight + gap : 0f);
        RectF content = new RectF(left, top, right, bottom);
        if (content.width() <= 0 || content.height() <= 0) return;

        // Value grid lines and labels, at VALUE_STEPS even steps.
        for (int i = 0; i <= VALUE_STEPS; i++) {
            float value = yMin + (yMax - yMin) * i / VALUE_STEPS;
            float px = valueToPx(value, yMin, yMax, content);
            if (axisLeft.isDrawGridLinesEnabled() || axisRight.isDrawGridLinesEnabled()) {
                canvas.drawLine(px, content.top, px, content.bottom, linePaint);
            }
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (axisLeft.isDrawLabelsEnabled()) canvas.drawText(axisLeft.getFormattedLabel(value), px, content.top - gap, textPaint);
            if (axisRight.isDrawLabelsEnabled()) canvas.drawText(axisRight.getFormattedLabel(value), px, content.bottom + gap + textHeight * 0.8f, textPaint);
        }

        // Bars, each with its shadow across the whole value range behind it.
        float zero = valueToPx(0f, yMin, yMax, content);
        for (BarDataSet set : data.getDataSets()) {
            List<BarEntry> setEntries = set.getEntries();
            for (int i = 0; i < setEntries.size(); i++) {
                BarEntry e = setEntries.get(i);
                float barTop = xToPx(e.getX() + barWidth / 2, xMin, xMax, content);
                float barBottom = xToPx(e.getX() - barWidth / 2, xMin, xMax, content);
                if (drawBarShadow) {
                    barPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(content.left, barTop, content.right, barBottom, barPaint);
                }
                float end = valueToPx(e.getY() * phase, yMin, yMax, content);
                barPaint.setColor(set.getColor(i));
                canvas.drawRect(Math.min(zero, end), barTop, Math.max(zero, end), barBottom, barPaint);
            }
        }

        // Grid lines and labels along the x axis.
        textPaint.setTextAlign(labelsLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < labelled.size(); i++) {
            float py = xToPx(labelled.get(i), xMin, xMax, content);
            if (xAxis.isDrawGridLinesEnabled()) canvas.drawLine(content.left, py, content.right, py, linePaint);
            float px = labelsLeft ? content.left - gap / 2 : content.right + gap / 2;
            canvas.save();
            canvas.rotate(xAxis.getLabelRotationAngle(), px, py);
            canvas.drawText(labels.get(i), px, py + textHeight / 3, textPaint);
            canvas.restore();
        }

        // Axis lines: the x axis beside the bars, the left value axis on top, the right below.
        if (xAxis.isDrawAxisLineEnabled()) {
            float px = labelsLeft ? content.left : content.right;
            canvas.drawLine(px, content.top, px, content.bottom, linePaint);
        }
        if (axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(content.left, content.top, content.right, content.top, linePaint);
        if (axisRight.isDrawAxisLineEnabled()) canvas.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint);

        float baseline = getHeight() - getPaddingBottom() - gap;
        if (legendShown) {
            float x = getPaddingLeft() + gap;
            for (BarDataSet set : data.getDataSets()) {
                barPaint.setColor(set.getColor(0));
                canvas.drawRect(x, baseline - textHeight * 0.7f, x + textHeight * 0.7f, baseline, barPaint);
                x += textHeight;
                textPaint.setTextAlign(Paint.Align.LEFT);
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x, baseline, textPaint);
                x += textPaint.measureText(label) + textHeight;
            }
        }
        if (descriptionShown) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(descriptionText, getWidth() - getPaddingRight() - gap, baseline, textPaint);
        }
    }

    private void drawCentered(Canvas canvas, String text) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f, textPaint);
    }

    private static float valueToPx(float value, float min, float max, RectF content) {
        return content.left + (value - min) / (max - min) * content.width();
    }

    private static float xToPx(float x, float min, float max, RectF content) {
        return content.bottom - (x - min) / (max - min) * content.height();
    }
}
