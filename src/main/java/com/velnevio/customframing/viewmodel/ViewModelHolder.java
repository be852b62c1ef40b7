/*
 * A BaseViewModel whose constructor creates two MutableLiveData instances and keeps neither, so it
 * adds no state.
 */
package com.velnevio.customframing.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.velnevio.base.BaseViewModel;

public class ViewModelHolder extends BaseViewModel {

    public ViewModelHolder() {
        new MutableLiveData<>();
        new MutableLiveData<>();
    }
}
