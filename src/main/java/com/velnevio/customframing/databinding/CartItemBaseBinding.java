/*
 * Abstract binding for a cart item row. Its constructor takes the row's views in a fixed
 * positional order, which CartItemBinding fills from its mapped slots, and forwards only the
 * component, root and field count to ViewDataBinding.
 */
package com.velnevio.customframing.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CartItemBaseBinding extends ViewDataBinding {

  /**
   * Several parameters share a type, so only the argument order at the call site tells them apart.
   */
  protected CartItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCartFrame, ImageView ivAddItems, TextView ivEdit, ImageView ivProductDetails,
      ImageView ivship, LinearLayout llCartItemsInfo, LinearLayout llDeleteContainer,
      LinearLayout llEditContainer, LinearLayout llOperationButton,
      RelativeLayout llQuantityContainer, RelativeLayout relativeCompletetest,
      Spinner spinnerSelectQuantity, TextView txtFrameName, TextView txtFrameSize,
      TextView txtImageSize, TextView txtPrice, TextView txtProductDetails, TextView txtShipDays) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
