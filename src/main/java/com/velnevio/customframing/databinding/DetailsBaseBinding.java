/*
 * Abstract binding for the size and details option panel. It holds the root layout, title, two
 * text inputs, the price area, and the text views and list that show a framed item's details.
 * BaseMainBinding keeps an instance of this type as its sizeOptionsView, and MainBindingImpl fills
 * it from slot 3.
 */
package com.velnevio.customframing.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DetailsBaseBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Editable name field; this class reads and checks nothing from it.
   */
  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText sizeInput;

  @NonNull
  public final RelativeLayout priceLayout;

  @NonNull
  public final TextView frameNameText;

  @NonNull
  public final TextView imageSizeText;

  @NonNull
  public final LinearLayout itemInfoLayout;

  @NonNull
  public final RecyclerView productDetailsList;

  @NonNull
  public final TextView frameSizeText;

  @NonNull
  public final TextView shipDaysText;

  /**
   * Views are told apart only by position, and more than a dozen are TextViews or layouts, so
   * callers must pass them in exactly this order.
   */
  protected DetailsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView priceText, TextView frameText, TextView titleText,
      EditText nameInput, EditText sizeInput, LinearLayout sizeLayout, LinearLayout nameLayout,
      RelativeLayout priceLayout, TextView shipLabel, TextView frameNameText,
      RelativeLayout shipLayout, RelativeLayout detailsLayout, TextView detailsTitle,
      TextView quantityTitle, TextView imageSizeText, LinearLayout itemInfoLayout,
      RecyclerView productDetailsList, TextView frameSizeText, TextView quantityText,
      TextView frameSizeTitle, TextView shipDaysText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.nameInput = nameInput;
    this.sizeInput = sizeInput;
    this.priceLayout = priceLayout;
    this.frameNameText = frameNameText;
    this.imageSizeText = imageSizeText;
    this.itemInfoLayout = itemInfoLayout;
    this.productDetailsList = productDetailsList;
    this.frameSizeText = frameSizeText;
    this.shipDaysText = shipDaysText;
  }
}
