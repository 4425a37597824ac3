package br.com.cylalio.cemoff;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.com.cylalio.cemoff.activity.MainActivity;

import java.time.Duration;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import webservice.WebServiceStub;

/**
 * Runs each test against a fresh stand-in web service on this machine, pointed at by cemoff.host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The stand-in's user as the app keeps it once logged in: no password, and no CPF yet. */
    protected static final String MARIA = "{\"id\":1,\"nome\":\"Maria Silva\",\"email\":\"maria@example.com\","
            + "\"telefone\":\"(17) 99123-4567\",\"endereco\":\"Rua das Flores, 10 - Centro\",\"cpf\":\"\"}";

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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        return t;
    }

    /** MainActivity, as the app starts it once the user has logged in. */
    protected static MainActivity entrar(String usuario) {
        App.getPrefs().edit().putBoolean("logado", true).putString("usuario", usuario).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The screen MainActivity shows, once it is a T with its view made. */
    protected static <T extends Fragment> T aguardarTela(MainActivity main, Class<T> tela) throws InterruptedException {
        return aguardar(() -> tela.isInstance(main.getCurrent_fragment()) && main.getCurrent_fragment().getView() != null
                ? tela.cast(main.getCurrent_fragment()) : null);
    }

    /** The view of the tab page of the screen that the test picks, once it is made. */
    protected static View pagina(Fragment tela, Predicate<Fragment> qual) throws InterruptedException {
        return aguardar(() -> {
            for (Fragment f : tela.getChildFragmentManager().getFragments()) {
                if (qual.test(f) && f.getView() != null) return f.getView();
            }
            return null;
        });
    }

    /** The list of the view once its answer has filled it. */
    protected static ListView aguardarLista(View v, int id) throws InterruptedException {
        ListView lista = v.findViewById(id);
        return aguardar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() > 0 ? lista : null);
    }

    /** The row the list shows at that position. */
    protected static View linha(ListView lista, int posicao) {
        return lista.getAdapter().getView(posicao, null, lista);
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
