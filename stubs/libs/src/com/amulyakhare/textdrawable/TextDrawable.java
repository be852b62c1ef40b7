// Stands in for TextDrawable of com.amulyakhare:com.amulyakhare.textdrawable, which no registry
// here serves. A drawable that fills a rectangle or a circle with a colour and draws its text
// centred on it, optionally inside a darker border.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final Shape shape;
    private final int fontSize;
    private final int borderThickness;

    private TextDrawable(Builder builder) {
        super(builder.shape);
        shape = builder.shape;
        text = builder.text;
        fontSize = builder.fontSize;
        borderThickness = builder.borderThickness;
        getPaint().setColor(builder.color);

        textPaint.setColor(Color.WHITE);
        // Text always uses Typeface.DEFAULT in this stub, while the library's builder defaults to
        // the sans-serif-light family, so letters here may look heavier than in the real drawable.
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // The border is the fill colour darkened a little.
        borderPaint.setColor(Color.rgb((int) (0.9f * Color.red(builder.color)),
                (int) (0.9f * Color.green(builder.color)), (int) (0.9f * Color.blue(builder.color))));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderThickness);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        if (borderThickness > 0) {
            RectF inside = new RectF(r);
            inside.inset(borderThickness / 2f, borderThickness / 2f);
            if (shape instanceof OvalShape) {
                canvas.drawOval(inside, borderPaint);
            } else {
                canvas.drawRect(inside, borderPaint);
            }
        }
        textPaint.setTextSize(fontSize < 0 ? Math.min(r.width(), r.height()) / 2f : fontSize);
        float baseline = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, r.exactCenterX(), baseline, textPaint);
    }

    public interface IConfigBuilder {

        IConfigBuilder withBorder(int thickness);

        IConfigBuilder fontSize(int size);

        IShapeBuilder endConfig();
    }

    public interface IShapeBuilder {

        IConfigBuilder beginConfig();

        IBuilder round();
    }

    public interface IBuilder {

        TextDrawable build(String text, int color);
    }

    private static class Builder implements IConfigBuilder, IShapeBuilder, IBuilder {

        private Shape shape = new RectShape();
        private String text = "";
        private int color = Color.GRAY;
        private int fontSize = -1;
        private int borderThickness;

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public IConfigBuilder withBorder(int thickness) {
            borderThickness = thickness;
            return this;
        }

        @Override
        public IConfigBuilder fontSize(int size) {
            fontSize = size;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public IBuilder round() {
            shape = new OvalShape();
            return this;
        }

        @Override
        public TextDrawable build(String text, int color) {
            this.text = text;
            this.color = color;
            return new TextDrawable(this);
        }
    }
}
