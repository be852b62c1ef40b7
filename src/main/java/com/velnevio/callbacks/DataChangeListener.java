/*
 * Callback with one no-argument method, called when data has changed.
 */
package com.velnevio.callbacks;

public interface DataChangeListener {

    public void onDataChanged();

}
