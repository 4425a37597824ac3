/*
 * Each time the Firebase instance token is refreshed, subscribes the device to the "/topics/all"
 * topic and logs the event under the messaging service's tag.
 */
package br.com.cylalio.cemoff.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class PushFirebaseInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        FirebaseMessaging.getInstance().subscribeToTopic("/topics/all");
        Log.i(PushFirebaseMessagingService.TAG, "onTokenRefresh");
    }
}
