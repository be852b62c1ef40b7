package com.velnevio.customframing.simplecropview;

import android.graphics.Bitmap;
import android.net.Uri;

import io.reactivex.Single;

/**
 * A cropped image saving builder.<br />
 */
public class CropSaveBuilder {

  private CropImageView cropView;
  private Bitmap bitmap;

  private Bitmap.CompressFormat compressFormat;
  /**
   * -1 means unset; only values of 0 or more are pushed to the view.
   */
  private int compressQuality = -1;

  /**
   * Create a builder instance.
   *
   * @param cropView  the internal cropping control
   * @param sourceUri the bitmap to save
   */
  public CropSaveBuilder(CropImageView cropView, Bitmap sourceUri) {
    this.cropView = cropView;
    this.bitmap = sourceUri;
  }

  /**
   * Set the image compression format.
   *
   * @param compressFormat the format used when saving the image
   * @return the builder instance itself
   */
  public CropSaveBuilder setCompressFormat(Bitmap.CompressFormat compressFormat) {
    this.compressFormat = compressFormat;
    return this;
  }

  /**
   * Apply all builder settings before saving a cropped image.
   */
  private void applySettings() {
    // A null format leaves the view's current format in place.
    if (compressFormat != null) {
      cropView.setCompressFormat(compressFormat);
    }
    if (compressQuality >= 0) {
      cropView.setCompressQuality(compressQuality);
    }
  }

  /**
   * Save a cropped image with all builder settings.<br />
   * This method is equivalent to {@link CropImageView#save(Bitmap, Uri)}.
   *
   * @param saveUri where the cropped image will be saved
   * @return the source emitting the saved image's URI.
   */
  public Single<Uri> saveTo(Uri saveUri) {
    // These settings are written into the view itself, so they remain for later saves through the
    // same view.
    applySettings();
    return cropView.save(bitmap, saveUri);
  }
}
