/*
 * Minimal abstract binding with no view fields that only forwards the component, root and field
 * count to ViewDataBinding.
 */
package com.velnevio.customframing.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding {

  protected BaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
