/*
 * Color picker observer that paints the view it was built with in the picked color; the adapter
 * argument is not kept.
 */
package com.velnevio.adapter;

import android.view.View;

import top.defaults.colorpicker.ColorPickerPopup;

class ColorSelectListener extends ColorPickerPopup.ColorPickerObserver {
    final View targetView;

    ColorSelectListener(ColorAdapter colorAdapter, View view) {
        targetView = view;
    }

    @Override
    public void onColorPicked(int i) {
        targetView.setBackgroundColor(i);
    }
}
