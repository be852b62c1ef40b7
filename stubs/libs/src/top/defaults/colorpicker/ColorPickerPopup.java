// Stands in for ColorPickerPopup of top.defaults:colorpicker, which no registry here serves.
// A popup over the anchor view with a hue bar, optional brightness and alpha bars, an optional
// swatch of the current colour, and OK / Cancel; OK hands the colour to the observer.
package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

/**
 * Picks the colour with a hue bar and optional brightness and alpha bars, unlike the library's
 * popup, which picks hue and saturation together on a colour wheel. So here the saturation always
 * stays that of the initial colour, and only the hue, brightness and alpha can change.
 */
public class ColorPickerPopup {

    private final Context context;
    private final int initialColor;
    private final boolean enableBrightness;
    private final boolean enableAlpha;
    private final String okTitle;
    private final String cancelTitle;
    private final boolean showIndicator;

    private ColorPickerPopup(Builder builder) {
        context = builder.context;
        initialColor = builder.initialColor;
        enableBrightness = builder.enableBrightness;
        enableAlpha = builder.enableAlpha;
        okTitle = builder.okTitle;
        cancelTitle = builder.cancelTitle;
        showIndicator = builder.showIndicator;
    }

    public void show(View parent, final ColorPickerObserver observer) {
        float[] hsv = new float[3];
        Color.colorToHSV(initialColor, hsv);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        final View indicator = new View(context);
        final SeekBar hueBar = addBar(content, 360, Math.round(hsv[0]));
        final SeekBar brightnessBar = enableBrightness ? addBar(content, 100, Math.round(hsv[2] * 100)) : null;
        final SeekBar alphaBar = enableAlpha ? addBar(content, 255, Color.alpha(initialColor)) : null;
        final float saturation = hsv[1];
        final float value = hsv[2];
        final int alpha = Color.alpha(initialColor);
        final int[] color = {initialColor};

        SeekBar.OnSeekBarChangeListener onChange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float v = brightnessBar != null ? brightnessBar.getProgress() / 100f : value;
                int a = alphaBar != null ? alphaBar.getProgress() : alpha;
                color[0] = Color.HSVToColor(a, new float[]{hueBar.getProgress(), saturation, v});
                indicator.setBackgroundColor(color[0]);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        hueBar.setOnSeekBarChangeListener(onChange);
        if (brightnessBar != null) brightnessBar.setOnSeekBarChangeListener(onChange);
        if (alphaBar != null) alphaBar.setOnSeekBarChangeListener(onChange);

        if (showIndicator) {
            indicator.setBackgroundColor(initialColor);
            content.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(cancelTitle);
        Button ok = new Button(context);
        ok.setText(okTitle);
        buttons.addView(cancel);
        buttons.addView(ok);
        content.addView(buttons);

        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                observer.onColorPicked(color[0]);
            }
        });
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private SeekBar addBar(LinearLayout content, int max, int progress) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        bar.setProgress(progress);
        bar.setPadding(dp(16), dp(12), dp(16), dp(12));
        content.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    public static class Builder {

        private final Context context;
        private int initialColor = Color.MAGENTA;
        private boolean enableBrightness = true;
        private boolean enableAlpha = false;
        private String okTitle = "OK";
        private String cancelTitle = "Cancel";
        private boolean showIndicator = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initialColor(int color) {
            initialColor = color;
            return this;
        }

        public Builder enableBrightness(boolean enable) {
            enableBrightness = enable;
            return this;
        }

        public Builder enableAlpha(boolean enable) {
            enableAlpha = enable;
            return this;
        }

        public Builder okTitle(String title) {
            okTitle = title;
            return this;
        }

        public Builder cancelTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder showIndicator(boolean show) {
            showIndicator = show;
            return this;
        }

        public ColorPickerPopup build() {
            return new ColorPickerPopup(this);
        }
    }

    /** Told the colour when the user confirms it. */
    public abstract static class ColorPickerObserver {

        public abstract void onColorPicked(int color);
    }
}
