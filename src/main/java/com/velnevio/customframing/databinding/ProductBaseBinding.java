/*
 * Abstract binding for the product options panel that keeps its root layout and title view;
 * ProductBinding supplies them from slots 0 and 1.
 */
package com.velnevio.customframing.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProductBaseBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * ProductBinding fills this from the view with id close_product.
   */
  @NonNull
  public final TextView titleText;

  protected ProductBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView titleText, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }
}
