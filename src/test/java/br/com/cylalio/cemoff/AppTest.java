package br.com.cylalio.cemoff;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import webservice.WebServiceStub;

/**
 * Runs each test against a fresh stand-in web service on this machine, pointed at by cemoff.host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected WebServiceStub servidor;

    @Before
    public void iniciarServidor() throws Exception {
        servidor = new WebServiceStub();
        System.setProperty("cemoff.host", servidor.getHost());
    }

    @After
    public void pararServidor() {
        servidor.stop();
        System.clearProperty("cemoff.host");
    }

    /** Idles the main Looper until the answer is neither null nor false, for 10 s at most. */
    protected static <T> T aguardar(Supplier<T> resposta) throws InterruptedException {
        long fim = System.currentTimeMillis() + 10000;
        T t;
        while ((t = resposta.get()) == null || Boolean.FALSE.equals(t)) {
            assertTrue("no answer in 10 s", System.currentTimeMillis() < fim);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return t;
    }

    /** The message of the alert on screen, once one shows. */
    protected static String alerta() throws InterruptedException {
        Dialog dialog = aguardar(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? d : null;
        });
        return texto(dialog.findViewById(R.id.dialog_txt_mensagem));
    }

    protected static String texto(View v) {
        return ((TextView) v).getText().toString();
    }

    protected static void digitar(Activity a, int id, String texto) {
        ((EditText) a.findViewById(id)).setText(texto);
    }
}
