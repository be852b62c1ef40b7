package com.sdsmdg.harjot.materialshadows;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for the materialshadows library (not served): a RelativeLayout that holds the views it
 * wraps, so layouts that name it inflate. It draws no computed shadows.
 */
public class MaterialShadowViewWrapper extends RelativeLayout {

    public MaterialShadowViewWrapper(Context context) {
        super(context);
    }

    public MaterialShadowViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
