package com.velnevio.customframing.simplecropview;

import android.graphics.Bitmap;
import android.net.Uri;

import io.reactivex.Single;

/**
 * An image cropping builder.<br />
 */
public class BitmapCropBuilder {

  private CropImageView cropView;
  private Uri sourceUri;
  private int outputWidth;
  private int outputHeight;
  private int sampleWidth;
  private int sampleHeight;

  /**
   * Create a builder instance.
   *
   * @param cropView  the internal cropping control
   * @param sourceUri the image's original URI
   */
  public BitmapCropBuilder(CropImageView cropView, Uri sourceUri) {
    this.cropView = cropView;
    this.sourceUri = sourceUri;
  }

  /**
   * Apply all builder settings before cropping an image.
   */
  private void applyOutputSize() {
    // A zero or negative size leaves the view's current output size unchanged.
    if (outputWidth > 0) {
      cropView.setOutputWidth(outputWidth);
    }
    if (outputHeight > 0) {
      cropView.setOutputHeight(outputHeight);
    }
    // The sample size is always passed, even when both values are 0.
    cropView.setSampleSize(sampleWidth, sampleHeight);
  }

  /**
   * Crop the image.<br />
   *
   * @return the source emitting the cropped bitmap.
   */
  public Single<Bitmap> execute() {
    // The settings must reach the view before crop reads them.
    applyOutputSize();
    return cropView.crop(sourceUri);
  }
}
