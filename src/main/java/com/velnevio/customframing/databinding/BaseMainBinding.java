/*
 * Abstract binding for the main editing screen. It holds the three included option panels as child
 * bindings, along with the layouts, shadow wrapper and image view the screen works with.
 * MainBindingImpl maps the view tree and passes each piece in by constructor position, so the
 * parameter order here must match the casts there.
 */
package com.velnevio.customframing.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sdsmdg.harjot.materialshadows.MaterialShadowViewWrapper;

public abstract class BaseMainBinding extends ViewDataBinding {

  @NonNull
  public final FrameListBaseBinding optionsView;

  @NonNull
  public final ProductBaseBinding productOptionsView;

  @NonNull
  public final DetailsBaseBinding sizeOptionsView;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final MaterialShadowViewWrapper frameShadow;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final LinearLayout productLayout;

  /**
   * Views arrive by position, and many parameters share a type, so swapping two of them would
   * still compile but wire the wrong views.
   */
  protected BaseMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigation, FrameListBaseBinding optionsView,
      ProductBaseBinding productOptionsView, DetailsBaseBinding sizeOptionsView, ImageView buttonBW,
      ImageView buttonDelete, ImageView buttonPickImage, ImageView buttonRotate,
      ImageView buttonRotateRight, LinearLayout editLayout, MaterialShadowViewWrapper frameShadow,
      ImageView imageView, LinearLayout linearLayout2, LinearLayout infoLayout,
      LinearLayout optionLayout, LinearLayout productLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionsView = optionsView;
    // Registers each included binding as contained by this one, so the data binding library treats
    // it as a child of this binding when rebinding.
    setContainedBinding(this.optionsView);
    this.productOptionsView = productOptionsView;
    setContainedBinding(this.productOptionsView);
    this.sizeOptionsView = sizeOptionsView;
    setContainedBinding(this.sizeOptionsView);
    this.editLayout = editLayout;
    this.frameShadow = frameShadow;
    this.imageView = imageView;
    this.infoLayout = infoLayout;
    this.optionLayout = optionLayout;
    this.productLayout = productLayout;
  }
}
