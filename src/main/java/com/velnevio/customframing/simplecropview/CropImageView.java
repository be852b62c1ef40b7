/*
 * Displays a bitmap scaled to fit the view with a dimmed crop frame drawn over it, and turns that
 * frame into a pixel crop of a freshly decoded image. setImageBitmap, rotateImage and size changes
 * all go through layoutImage, which recomputes imageRect and the image matrix before resetFrame
 * places frameRect. Touch events then move or resize frameRect, clamped against imageRect. Both
 * rects are in view coordinates, so getActualCropRect divides by the display scale to get bitmap
 * pixels. crop and save return deferred RxJava Singles that decode, cut and write only when
 * subscribed.
 */
package com.velnevio.customframing.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.velnevio.customframing.simplecropview.animation.AnimationController;
import com.velnevio.customframing.simplecropview.animation.AnimationListener;
import com.velnevio.customframing.simplecropview.animation.ValueAnimatorController;
import com.velnevio.customframing.simplecropview.util.ImageUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Shows a picture fitted into the view with a crop frame over it. The frame is moved by dragging
 * inside it and resized by dragging a corner; outside FREE mode it keeps the mode's width:height
 * ratio. crop reads the picture again from its URI and cuts the same part out of it.
 */
public class CropImageView extends ImageView {

    /**
     * Each mode other than FREE fixes the frame's width:height ratio, as returned by ratio();
     * CUSTOM uses customRatioX:customRatioY.
     */
    public enum CropMode { FREE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, CUSTOM }

    /**
     * Rotation steps for rotateImage; the only step is a 90-degree turn passed to
     * Matrix.postRotate.
     */
    public enum RotateDegrees {
        ROTATE_90D(90);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final int HANDLE_DP = 24;
    private static final int MIN_FRAME_DP = 48;

    /**
     * The bitmap currently shown, replaced by the rotated copy after each rotateImage; crop uses
     * its size to map the frame onto the decoded source.
     */
    private Bitmap bitmap;
    /**
     * Total rotation since the last setImageBitmap, kept in 0..359 by the modulo; crop applies the
     * same turn to the image decoded from the URI so it matches what is shown.
     */
    private int angle;
    /**
     * Where the bitmap is drawn, in view coordinates; empty until both the view and a bitmap have
     * a size.
     */
    private final RectF imageRect = new RectF();
    /**
     * Crop frame in view coordinates; empty before the first resetFrame, and onDraw and
     * onTouchEvent treat empty as no frame.
     */
    private final RectF frameRect = new RectF();
    private CropMode cropMode = CropMode.FREE;
    /**
     * Only positive values reach these fields, so ratio() never divides by zero in CUSTOM mode.
     */
    private int customRatioX = 1, customRatioY = 1;

    // 0 = none, 1..4 = corner (left-top, right-top, left-bottom, right-bottom), 5 = move
    private int touchArea;
    /**
     * Last touch position, so ACTION_MOVE moves the frame by the delta since the previous event.
     */
    private float lastX, lastY;

    /**
     * Target size of crop's result; 0 means unset, and when only one side is set the other is
     * scaled to keep the crop's aspect.
     */
    private int outputWidth, outputHeight;
    /**
     * When positive, the larger of these limits the longest edge of the source decoded in crop;
     * otherwise ImageUtils.getMaxSize() does.
     */
    private int sampleWidth, sampleHeight;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int compressQuality = 100;

    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final AnimationController animator = new ValueAnimatorController(new DecelerateInterpolator());
    /**
     * Pixels per dp, used to turn HANDLE_DP and MIN_FRAME_DP into pixels.
     */
    private final float density;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        // The MATRIX scale type lets layoutImage place the bitmap with its own matrix, so
        // imageRect matches what is actually drawn.
        setScaleType(ScaleType.MATRIX);
        overlayPaint.setColor(0xAA000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A new picture starts unrotated, and its frame is placed without animation.
        bitmap = bm;
        angle = 0;
        super.setImageBitmap(bm);
        layoutImage(false);
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        // Changing the mode recentres the frame at the largest size of the new ratio, animated
        // when a frame already exists.
        resetFrame(true);
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        // Non-positive parts are ignored, leaving both the mode and the ratio unchanged.
        if (ratioX <= 0 || ratioY <= 0) {
            return;
        }
        customRatioX = ratioX;
        customRatioY = ratioY;
        cropMode = CropMode.CUSTOM;
        resetFrame(true);
    }

    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        bitmap = rotated;
        // Mirrors the rotations so crop can repeat them; four quarter turns bring it back to 0.
        angle = (angle + degrees.degrees) % 360;
        super.setImageBitmap(rotated);
        // A 90-degree turn swaps width and height, so the image is refitted and the frame reset,
        // animated from its old place.
        layoutImage(true);
    }

    /**
     * The frame in pixels of the picture as shown (after rotation).
     */
    public RectF getActualCropRect() {
        // Without a bitmap or a laid-out image there is no mapping, so an empty rect is returned.
        if (bitmap == null || imageRect.width() <= 0) {
            return new RectF();
        }
        // One factor serves both axes because layoutImage scales the bitmap uniformly. Example: a
        // 2000 px wide bitmap drawn 1000 px wide gives scale 2, so a frame edge 250 px right of
        // imageRect.left becomes x = 500.
        float scale = bitmap.getWidth() / imageRect.width();
        return new RectF((frameRect.left - imageRect.left) * scale, (frameRect.top - imageRect.top) * scale,
                (frameRect.right - imageRect.left) * scale, (frameRect.bottom - imageRect.top) * scale);
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    public void setSampleSize(int sampleWidth, int sampleHeight) {
        this.sampleWidth = sampleWidth;
        this.sampleHeight = sampleHeight;
    }

    public void setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
    }

    public void setCompressQuality(int compressQuality) {
        this.compressQuality = compressQuality;
    }

    public BitmapCropBuilder cropBuilder(Uri sourceUri) {
        return new BitmapCropBuilder(this, sourceUri);
    }

    public CropSaveBuilder save(Bitmap bitmap) {
        return new CropSaveBuilder(this, bitmap);
    }

    /**
     * Decodes the picture at sourceUri, turns it as the view shows it and cuts out the part under
     * the frame (taken now, as fractions of the picture), scaled to the output size if one is set.
     */
    public Single<Bitmap> crop(final Uri sourceUri) {
        // Frame, shown size and angle are read now, on the calling thread, so the Single cuts the
        // frame as it was at this call even if it runs later.
        final RectF part = getActualCropRect();
        // With no bitmap the part is empty, and the shown size of 1 only keeps the division below
        // from dividing by zero.
        final float shownWidth = bitmap == null ? 1 : bitmap.getWidth();
        final float shownHeight = bitmap == null ? 1 : bitmap.getHeight();
        final int turn = angle;
        final int maxSize = Math.max(sampleWidth, sampleHeight) > 0 ? Math.max(sampleWidth, sampleHeight) : ImageUtils.getMaxSize();
        return Single.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // The source is decoded again from the URI instead of reusing the shown bitmap,
                // possibly at a different size, which scaleX and scaleY below account for.
                Bitmap source = ImageUtils.decodeSampledBitmap(getContext(), sourceUri, maxSize);
                if (turn != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(turn);
                    source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                }
                // Maps shown-bitmap pixels onto source pixels. Example: frame left 500 on a shown
                // 2000 px bitmap with a 1000 px decoded source gives scaleX 0.5 and left 250.
                float scaleX = source.getWidth() / shownWidth;
                float scaleY = source.getHeight() / shownHeight;
                int left = Math.max(0, Math.round(part.left * scaleX));
                int top = Math.max(0, Math.round(part.top * scaleY));
                // The size is cut to what remains of the source past left or top so createBitmap
                // stays in bounds, and kept at least 1 because createBitmap rejects a zero size.
                int width = Math.max(1, Math.min(source.getWidth() - left, Math.round(part.width() * scaleX)));
                int height = Math.max(1, Math.min(source.getHeight() - top, Math.round(part.height() * scaleY)));
                Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
                // With both sides set the crop is stretched to exactly that size, whatever its
                // aspect.
                if (outputWidth > 0 && outputHeight > 0) {
                    return Bitmap.createScaledBitmap(cropped, outputWidth, outputHeight, true);
                }
                if (outputWidth > 0) {
                    // Only the width is set, so the height follows the crop's aspect in integer
                    // math: a 600x400 crop with outputWidth 300 gives 300*400/600 = 200.
                    return Bitmap.createScaledBitmap(cropped, outputWidth, Math.max(1, outputWidth * height / width), true);
                }
                if (outputHeight > 0) {
                    return Bitmap.createScaledBitmap(cropped, Math.max(1, outputHeight * width / height), outputHeight, true);
                }
                return cropped;
            }
        });
    }

    /**
     * Writes the bitmap to saveUri in the compress format and quality set on this view.
     */
    public Single<Uri> save(final Bitmap image, final Uri saveUri) {
        // Format and quality are read at call time, so later setter calls do not change a save
        // that is already pending.
        final Bitmap.CompressFormat format = compressFormat;
        final int quality = compressQuality;
        return Single.fromCallable(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                    // A null stream or a failed compress becomes an IOException, which the Single
                    // delivers as an error.
                    if (out == null || !image.compress(format, quality, out)) {
                        throw new IOException("Could not write image to " + saveUri);
                    }
                }
                return saveUri;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so a resize refits the image and resets the frame.
        layoutImage(false);
    }

    /**
     * Fits the picture into the view, centred, and puts the frame back to its start.
     */
    private void layoutImage(boolean animate) {
        // The content area excludes padding; with no bitmap or no area yet nothing is laid out,
        // and imageRect keeps its old value.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // The smaller scale fits the whole bitmap and leaves bars on the other axis. Example:
        // 2000x1000 in a 1000x800 area gives min(0.5, 0.8) = 0.5, a 1000x500 image at top 150.
        float scale = Math.min((float) viewWidth / bitmap.getWidth(), (float) viewHeight / bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (viewWidth - width) / 2;
        float top = getPaddingTop() + (viewHeight - height) / 2;
        imageRect.set(left, top, left + width, top + height);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Scaling comes first and the translation after it, so the offset is in view pixels rather
        // than bitmap pixels.
        matrix.postTranslate(left, top);
        setImageMatrix(matrix);
        resetFrame(animate);
    }

    /**
     * Width divided by height for the current mode; 0 means FREE, which callers read as no ratio
     * constraint.
     */
    private float ratio() {
        switch (cropMode) {
            case SQUARE:
                return 1f;
            case RATIO_3_4:
                return 3f / 4f;
            case RATIO_4_3:
                return 4f / 3f;
            case RATIO_9_16:
                return 9f / 16f;
            case CUSTOM:
                return (float) customRatioX / customRatioY;
            default:
                return 0f;
        }
    }

    /**
     * The largest frame of the mode's ratio centred on the picture (the whole picture in FREE).
     */
    private void resetFrame(boolean animate) {
        if (imageRect.isEmpty()) {
            return;
        }
        float ratio = ratio();
        float width = imageRect.width();
        float height = imageRect.height();
        if (ratio > 0) {
            // Shrinks whichever side is too long for the ratio. Example: a 1000x500 image in
            // SQUARE mode has 2 > 1, so the frame becomes 500x500, centred at x 250..750.
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        final RectF target = new RectF(imageRect.centerX() - width / 2, imageRect.centerY() - height / 2,
                imageRect.centerX() + width / 2, imageRect.centerY() + height / 2);
        // The first frame, or any non-animated reset, is set at once because there is nothing to
        // animate from.
        if (!animate || frameRect.isEmpty()) {
            frameRect.set(target);
            invalidate();
            return;
        }
        // Copies the start, since frameRect itself changes on every update.
        final RectF from = new RectF(frameRect);
        animator.setListener(new AnimationListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onUpdate(float value) {
                // Interpolates each edge linearly, using value as the fraction of the way from the
                // old frame to target.
                frameRect.set(from.left + (target.left - from.left) * value, from.top + (target.top - from.top) * value,
                        from.right + (target.right - from.right) * value, from.bottom + (target.bottom - from.bottom) * value);
                invalidate();
            }

            @Override
            public void onEnd() {
                // Ends exactly on target, whatever the last update value was.
                frameRect.set(target);
                invalidate();
            }
        });
        animator.start(150);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || frameRect.isEmpty()) {
            return;
        }
        // Four bands dim the picture around the frame. The bands above and below span the whole
        // image width, and the side bands only the frame's height, so they never overlap.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frameRect.top, overlayPaint);
        canvas.drawRect(imageRect.left, frameRect.bottom, imageRect.right, imageRect.bottom, overlayPaint);
        canvas.drawRect(imageRect.left, frameRect.top, frameRect.left, frameRect.bottom, overlayPaint);
        canvas.drawRect(frameRect.right, frameRect.top, imageRect.right, frameRect.bottom, overlayPaint);
        canvas.drawRect(frameRect, framePaint);
        // The drawn corner squares are one third of the 24 dp touch reach, that is 8 dp wide.
        float handle = HANDLE_DP * density / 3;
        for (float x : new float[]{frameRect.left, frameRect.right}) {
            for (float y : new float[]{frameRect.top, frameRect.bottom}) {
                canvas.drawRect(x - handle / 2, y - handle / 2, x + handle / 2, y + handle / 2, framePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || bitmap == null || frameRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = areaAt(x, y);
                lastX = x;
                lastY = y;
                // Returning false when the touch misses both the frame and its corners declines
                // the gesture, so this view gets no MOVE or UP events for it.
                return touchArea != 0;
            case MotionEvent.ACTION_MOVE:
                // Area 5 drags the whole frame by the delta, while areas 1 to 4 resize it from the
                // touched corner.
                if (touchArea == 5) {
                    moveFrame(x - lastX, y - lastY);
                } else if (touchArea != 0) {
                    resizeFrame(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchArea = 0;
                return true;
            default:
                return false;
        }
    }

    /**
     * Corners are tested first, so a touch within reach of a corner resizes even when it is inside
     * the frame. The reach is 24 dp each way, for example 48 px at density 2.
     */
    private int areaAt(float x, float y) {
        float reach = HANDLE_DP * density;
        boolean left = Math.abs(x - frameRect.left) <= reach;
        boolean right = Math.abs(x - frameRect.right) <= reach;
        boolean top = Math.abs(y - frameRect.top) <= reach;
        boolean bottom = Math.abs(y - frameRect.bottom) <= reach;
        if (left && top) return 1;
        if (right && top) return 2;
        if (left && bottom) return 3;
        if (right && bottom) return 4;
        return frameRect.contains(x, y) ? 5 : 0;
    }

    private void moveFrame(float dx, float dy) {
        // Clamps the delta so no edge passes imageRect. Example: with the frame's left edge 10 px
        // right of the image's and dx -30, dx becomes -10.
        dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, dx));
        dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, dy));
        frameRect.offset(dx, dy);
    }

    /**
     * Drags the touched corner to (x, y) inside the picture while the opposite corner stays put.
     */
    private void resizeFrame(float x, float y) {
        // Corners 1 and 3 are on the left and corners 1 and 2 on top; the opposite corner is the
        // fixed anchor.
        boolean leftSide = touchArea == 1 || touchArea == 3;
        boolean topSide = touchArea == 1 || touchArea == 2;
        float anchorX = leftSide ? frameRect.right : frameRect.left;
        float anchorY = topSide ? frameRect.bottom : frameRect.top;
        float minSize = MIN_FRAME_DP * density;
        // The room between the anchor and the image edge on the dragged side bounds the frame
        // size.
        float maxWidth = leftSide ? anchorX - imageRect.left : imageRect.right - anchorX;
        float maxHeight = topSide ? anchorY - imageRect.top : imageRect.bottom - anchorY;
        // Takes the distance from the anchor, capped by the room and raised to the 48 dp minimum;
        // abs lets a drag past the anchor still size the frame on the dragged side.
        float width = Math.max(minSize, Math.min(maxWidth, Math.abs(x - anchorX)));
        float height = Math.max(minSize, Math.min(maxHeight, Math.abs(y - anchorY)));
        float ratio = ratio();
        if (ratio > 0) {
            // The ratio is kept by shrinking the longer side. If the result still does not fit the
            // room, which can happen when the minimum raised a side, the move is ignored and the
            // frame stays as it was.
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
            if (width > maxWidth || height > maxHeight) {
                return;
            }
        }
        // Builds the rect from the anchor toward the dragged side, so the anchor corner never
        // moves.
        frameRect.set(leftSide ? anchorX - width : anchorX, topSide ? anchorY - height : anchorY,
                leftSide ? anchorX : anchorX + width, topSide ? anchorY : anchorY + height);
    }
}
