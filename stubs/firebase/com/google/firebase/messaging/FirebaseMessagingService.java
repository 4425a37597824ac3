/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which the registry does not
 * serve. A plain Service: the push service that would call onMessageReceived is not rebuilt here.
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
