/*
 * Turns incoming Firebase data messages into a notification that opens MainActivity on a given
 * product. onMessageReceived skips messages with no data, and also skips them while the offers
 * preference is off, with on as its default. It then passes the title, message, ticker and produto
 * fields to sendNotification. That method puts the product id into the launch intent, builds the
 * notification on a single channel and posts it under a fixed id.
 */
package br.com.cylalio.cemoff.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import br.com.cylalio.cemoff.App;
import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.activity.MainActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PushFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = "push_fcm_msg";
    /**
     * Intent extra name under which the product id is handed to MainActivity.
     */
    public static final String NOTIFICATION_KEY = "notification_key";
    public static final String NOTIFICATION_CHANNEL_ID_MAIN = "notification_channel_id_main";
    /**
     * Single id used for every notification and its PendingIntent, so only the latest one is
     * shown.
     */
    public static final int NOTIFICATION_ID = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "FCM From: " + remoteMessage.getFrom());

        // Messages that carry only a notification part have empty data and produce nothing here.
        if (remoteMessage.getData().size() > 0) {
            if (App.getPrefs().getBoolean(MainActivity.CONFIGURACOES_OFERTAS, true)) {
                Map<String, String> arr_not = remoteMessage.getData();

                Log.d(TAG, "FCM data payload: " + arr_not);

                // Besides lookup errors, this catches the NumberFormatException that parseInt in
                // sendNotification throws when "produto" is missing or not a number; in that case
                // no notification appears.
                try {
                    String title = arr_not.get("title");
                    String message = arr_not.get("message");
                    String ticker = arr_not.get("ticker");
                    String produto = arr_not.get("produto");

                    sendNotification(title, message, ticker, produto);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void sendNotification(String title, String message, String ticker, String produto) {
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are cleared, so the
        // product opens in the existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(NOTIFICATION_KEY, Integer.parseInt(produto));
        // The request code and the notification id are both the fixed NOTIFICATION_ID. Each new
        // notification replaces the previous one and reuses the same PendingIntent slot, updated
        // with this product.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_MAIN)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(ticker)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        // From Lollipop on, the white icon is used and tinted with the primary color; older
        // versions use the full-color icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            nBuilder.setSmallIcon(R.drawable.img_logo_icon_white);
            nBuilder.setColor(getResources().getColor(R.color.colorPrimary));
        } else {
            nBuilder.setSmallIcon(R.drawable.img_logo_icon);
        }

        NotificationManager nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From Oreo on, a notification on a channel that doesn't exist is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID_MAIN, "Ofertas",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        nManager.notify(NOTIFICATION_ID, nBuilder.build());
    }
}
