/*
 * Abstract binding for a card screen that keeps the included app bar binding and the upload image;
 * CardBinding builds it from mapped slots.
 */
package com.velnevio.customframing.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardBaseBinding extends ViewDataBinding {

  @NonNull
  public final AppBarBinding appBarBinding;

  @NonNull
  public final ImageView uploadImage;

  protected CardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView banner, AppBarBinding appBarBinding, CardView cardView, ImageView uploadImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarBinding = appBarBinding;
    // Links the app bar binding as a child so that its rebinds follow this binding's.
    setContainedBinding(this.appBarBinding);
    this.uploadImage = uploadImage;
  }
}
