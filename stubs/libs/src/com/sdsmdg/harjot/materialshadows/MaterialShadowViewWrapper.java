// Stands in for MaterialShadowViewWrapper of the materialshadows library (com.sdsmdg.harjot),
// which no registry here serves: a RelativeLayout that holds the views it wraps and casts a soft
// shadow below and right of each visible child, from the child's bounds.
package com.sdsmdg.harjot.materialshadows;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class MaterialShadowViewWrapper extends RelativeLayout {

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float shadowOffset;

    public MaterialShadowViewWrapper(Context context) {
        this(context, null);
    }

    public MaterialShadowViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        shadowOffset = 4 * density;
        shadowPaint.setColor(Color.argb(90, 0, 0, 0));
        shadowPaint.setMaskFilter(new BlurMaskFilter(4 * density, BlurMaskFilter.Blur.NORMAL));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != VISIBLE || child.getWidth() == 0 || child.getHeight() == 0) {
                continue;
            }
            float left = child.getLeft() + child.getTranslationX() + shadowOffset;
            float top = child.getTop() + child.getTranslationY() + shadowOffset;
            canvas.drawRect(left, top, left + child.getWidth(), top + child.getHeight(), shadowPaint);
        }
        super.dispatchDraw(canvas);
    }
}
