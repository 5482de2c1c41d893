/*
 * Stand-in for Firebase Cloud Messaging, a push service that needs Google Play services and the
 * maker's project keys, and is not rebuilt here: no message ever arrives.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
