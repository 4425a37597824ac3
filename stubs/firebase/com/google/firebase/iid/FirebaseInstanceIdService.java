/*
 * Stand-in for Firebase Cloud Messaging's FirebaseInstanceIdService, which the registry does not
 * serve. A plain Service: the push service that would call onTokenRefresh is not rebuilt here.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
