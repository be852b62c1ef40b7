// Stands in for RatingBar of com.fuzzproductions:ratingbar, which no registry here serves.
// A view that holds a rating out of a number of stars and draws that many stars side by side,
// filled up to the rating (a part-filled star for a fraction).
package com.fuzzproductions.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class RatingBar extends View {

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private int max = 5;

    public RatingBar(Context context) {
        this(context, null);
    }

    /**
     * This stub hands attrs only to View and reads no custom XML attributes, unlike the library,
     * which styles its stars from them; it also takes no touch input, so the rating changes only
     * through setRating.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.LTGRAY);
        filledPaint.setColor(Color.parseColor("#FFC107"));
    }

    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = Math.round(20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(Math.max(max, 0) * starSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (max <= 0) return;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(height, (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) max);
        for (int i = 0; i < max; i++) {
            float left = getPaddingLeft() + i * size;
            buildStar(left + size / 2, getPaddingTop() + height / 2, size / 2);
            canvas.drawPath(star, emptyPaint);
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + size * fill, getPaddingTop() + height);
                canvas.drawPath(star, filledPaint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star around (cx, cy) with the given outer radius. */
    private void buildStar(float cx, float cy, float radius) {
        star.reset();
        for (int point = 0; point < 10; point++) {
            double angle = Math.PI / 5 * point - Math.PI / 2;
            float r = point % 2 == 0 ? radius : radius * 0.45f;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (point == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }
}
