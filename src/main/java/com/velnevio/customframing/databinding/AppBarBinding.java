/*
 * Abstract binding for the app bar layout that exposes only its root AppBarLayout; ToolbarBinding
 * supplies the views from its mapped slots.
 */
package com.velnevio.customframing.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBinding extends ViewDataBinding {

  /**
   * Root of the app bar view tree; ToolbarBinding passes slot 0 here and then clears that view's
   * tag.
   */
  @NonNull
  public final AppBarLayout appBar;

  protected AppBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageView icon, ImageView ivAccount, ImageView ivProfileMenu,
      Toolbar toolbar, TextView txtItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
  }
}
