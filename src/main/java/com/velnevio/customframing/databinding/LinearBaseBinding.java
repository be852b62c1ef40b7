/*
 * Base binding that exposes one LinearLayout, the container, which a subclass fills from its
 * mapped views.
 */
package com.velnevio.customframing.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LinearBaseBinding extends ViewDataBinding {

    // Data binding fields
    public final LinearLayout container;

    protected LinearBaseBinding(Object bindingComponent, View root, int localFieldCount
            , LinearLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

}
