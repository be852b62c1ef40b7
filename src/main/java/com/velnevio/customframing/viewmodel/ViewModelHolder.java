package com.velnevio.customframing.viewmodel;

import androidx.lifecycle.u;

import com.velnevio.base.BaseViewModel;

/**
 * Constructs two instances and keeps no reference to either of them.
 */
public class ViewModelHolder extends BaseViewModel {

    public ViewModelHolder() {
        new u<>();
        new u<>();
    }
}
