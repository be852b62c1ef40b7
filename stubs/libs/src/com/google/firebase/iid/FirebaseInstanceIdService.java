// Stands in for FirebaseInstanceIdService, which older com.google.firebase:firebase-iid releases
// held and no served release (20.1.5 here) still has. Token refreshes now reach
// FirebaseMessagingService.onNewToken; this service binds to nothing.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
