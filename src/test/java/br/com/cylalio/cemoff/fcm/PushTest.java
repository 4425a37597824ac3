/*
 * Sends Firebase data messages straight into PushFirebaseMessagingService.onMessageReceived and
 * reads what Robolectric's NotificationManager shadow recorded. The tests check that an offer
 * posts one notification on the main channel, that a newer offer replaces it, and that nothing
 * posts with offers off or with empty data. They also check that the notification's tap intent
 * opens the product in MainActivity, and that the token refresh subscribes to the topic.
 */
package br.com.cylalio.cemoff.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import br.com.cylalio.cemoff.App;
import br.com.cylalio.cemoff.AppTest;
import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.activity.MainActivity;
import br.com.cylalio.cemoff.fragment.ProdutoDetalheTabFragment;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushTest extends AppTest {
    /**
     * One offer message's data. "produto" is a product id sent as a string, which the tap intent
     * carries as an int extra.
     */
    private static final Map<String, String> OFERTA = new HashMap<>();

    static {
        OFERTA.put("title", "Oferta do dia");
        OFERTA.put("message", "Rodízio pela metade do preço");
        OFERTA.put("ticker", "Oferta");
        OFERTA.put("produto", "2");
    }

    private static ShadowNotificationManager receber(Map<String, String> dados) {
        // A new service is built for each message, but the notification manager belongs to the
        // application, so notifications from earlier calls in the same test stay counted.
        Robolectric.setupService(PushFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("/topics/all", dados));
        Context ctx = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void anOfferPostsANotificationThatOpensTheProduct() throws Exception {
        // Offers have to be on for anything to post, as nothingIsPostedWithOffersOffOrWithoutData
        // shows.
        App.getPrefs().edit().putBoolean("configuracoes_ofertas", true).putString("usuario", MARIA).commit();

        ShadowNotificationManager notificacoes = receber(OFERTA);

        assertEquals(1, notificacoes.size());
        Notification n = notificacoes.getAllNotifications().get(0);
        assertEquals(PushFirebaseMessagingService.NOTIFICATION_CHANNEL_ID_MAIN, n.getChannelId());
        assertNotNull(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)
                .getNotificationChannel(n.getChannelId()));
        // getSavedIntent returns the Intent inside the PendingIntent, so the tap can be replayed
        // by starting MainActivity with it.
        Intent toque = shadowOf(n.contentIntent).getSavedIntent();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toque).setup().get();
        ProdutoDetalheTabFragment detalhe = aguardarTela(main, ProdutoDetalheTabFragment.class);
        assertEquals("Rodízio de sushi", texto(detalhe.getView().findViewById(R.id.txv_produto_detalhe_nome)));
    }

    @Test
    public void aNewerOfferReplacesTheNotificationAndOpensItsOwnProduct() {
        App.getPrefs().edit().putBoolean("configuracoes_ofertas", true).commit();
        receber(OFERTA);
        Map<String, String> pizza = new HashMap<>(OFERTA);
        pizza.put("produto", "1");

        ShadowNotificationManager notificacoes = receber(pizza);

        // There is still only one notification after two offers, because the newer one replaces
        // the first.
        assertEquals(1, notificacoes.size());
        Intent toque = shadowOf(notificacoes.getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The remaining notification carries the newer product id, 1; the default of 0 would only
        // show if the extra were missing.
        assertEquals(1, toque.getIntExtra(PushFirebaseMessagingService.NOTIFICATION_KEY, 0));
    }

    @Test
    public void nothingIsPostedWithOffersOffOrWithoutData() {
        App.getPrefs().edit().putBoolean("configuracoes_ofertas", false).commit();
        assertEquals(0, receber(OFERTA).size());

        App.getPrefs().edit().putBoolean("configuracoes_ofertas", true).commit();
        // Empty data posts nothing, even with offers on.
        assertEquals(0, receber(new HashMap<>()).size());
    }

    @Test
    public void aTokenRefreshSubscribesToAllAndBothServicesAreDeclared() {
        Robolectric.setupService(PushFirebaseInstanceIdService.class).onTokenRefresh();
        // The subscribed topic is the same one the test messages come from.
        assertTrue(FirebaseMessaging.getInstance().topics.contains("/topics/all"));

        Context ctx = RuntimeEnvironment.getApplication();
        for (String acao : new String[]{"com.google.firebase.MESSAGING_EVENT", "com.google.firebase.INSTANCE_ID_EVENT"}) {
            // Each Firebase action must resolve to exactly one service in the app's own package,
            // which tests the manifest declarations.
            assertEquals(1, ctx.getPackageManager().queryIntentServices(new Intent(acao).setPackage(ctx.getPackageName()), 0).size());
        }
    }
}
