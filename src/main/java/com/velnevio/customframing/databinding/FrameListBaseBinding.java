/*
 * Abstract binding for the frame options panel that holds its root layout, a title view and two
 * lists, one for borders and one for frames; FrameListBinding fills them from slots 0 to 3.
 */
package com.velnevio.customframing.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FrameListBaseBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout listLayout;

  /**
   * FrameListBinding fills this from the view with id option_close.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView borderList;

  @NonNull
  public final RecyclerView frameList;

  protected FrameListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout listLayout, TextView titleText, RecyclerView borderList,
      RecyclerView frameList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listLayout = listLayout;
    this.titleText = titleText;
    this.borderList = borderList;
    this.frameList = frameList;
  }
}
