/*
 * Common parent type that every BaseActivity view model must extend.
 */
package com.velnevio.base;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {
}
