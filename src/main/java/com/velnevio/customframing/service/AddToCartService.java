/*
 * An IntentService whose onHandleIntent body is empty, so any intent sent to it is accepted and
 * nothing is done with it.
 */
package com.velnevio.customframing.service;

import android.app.IntentService;
import android.content.Intent;

public class AddToCartService extends IntentService {

    public AddToCartService() {
        super("AddToCartService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }



}
