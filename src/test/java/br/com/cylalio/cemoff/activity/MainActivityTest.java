/*
 * Checks MainActivity's navigation after entrar stores a login. Drawer rows open their screens and
 * close the drawer, the back icon returns to the previous screen, leaving asks before logging out,
 * and the offers setting is switched on only on the first launch. Screen changes and drawer slides
 * are asynchronous, so each step waits through aguardar or aguardarGaveta instead of asserting at
 * once.
 */
package br.com.cylalio.cemoff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import br.com.cylalio.cemoff.App;
import br.com.cylalio.cemoff.AppTest;
import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.fragment.CategoriasFragment;
import br.com.cylalio.cemoff.fragment.ConfiguracoesFragment;
import br.com.cylalio.cemoff.fragment.MeusCuponsTabFragment;
import br.com.cylalio.cemoff.fragment.PerfilFragment;
import br.com.cylalio.cemoff.fragment.ProdutosTabFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    /** Robolectric draws no frames, and the frame's computeScroll is what slides the drawer. */
    private static void aguardarGaveta(DrawerLayout drawer, boolean aberta) throws InterruptedException {
        // Calling computeScroll on each poll moves the slide forward until the drawer's open state
        // matches the one wanted.
        aguardar(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START) == aberta;
        });
    }

    @Test
    public void drawerRowsOpenTheirScreensAndCloseTheDrawer() throws Exception {
        MainActivity main = entrar(MARIA);
        aguardarTela(main, CategoriasFragment.class);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Each row pairs a drawer view id with the fragment class it should show;
        // ln_menu_perfil_topo leads to the same PerfilFragment as ln_menu_perfil.
        Object[][] linhas = {
                {R.id.ln_menu_descontos, ProdutosTabFragment.class},
                {R.id.ln_menu_cupons, MeusCuponsTabFragment.class},
                {R.id.ln_menu_perfil, PerfilFragment.class},
                {R.id.ln_menu_categorias, CategoriasFragment.class},
                {R.id.ln_menu_perfil_topo, PerfilFragment.class},
        };
        for (Object[] linha : linhas) {
            // The drawer is reopened through the bar icon each time because every row click closes
            // it.
            main.findViewById(R.id.ln_bar_icon_menu).performClick();
            aguardarGaveta(drawer, true);

            main.findViewById((Integer) linha[0]).performClick();

            aguardarTela(main, (Class<? extends Fragment>) linha[1]);
            aguardarGaveta(drawer, false);
        }

        main.findViewById(R.id.ln_bar_icon_menu).performClick();
        aguardarGaveta(drawer, true);
        // The bar icon toggles, so a second click closes the drawer it opened.
        main.findViewById(R.id.ln_bar_icon_menu).performClick();
        aguardarGaveta(drawer, false);
    }

    @Test
    public void theBackIconGoesBack() throws Exception {
        MainActivity main = entrar(MARIA);
        main.findViewById(R.id.ln_menu_perfil).performClick();
        // Settings is reached from the profile screen, so back must land on PerfilFragment, not on
        // the first screen.
        aguardarTela(main, PerfilFragment.class).getView().findViewById(R.id.ln_perfil_configuracao).performClick();
        aguardarTela(main, ConfiguracoesFragment.class);

        main.findViewById(R.id.ln_bar_icon_voltar).performClick();

        // The check reads the fragment in fragment_container directly, not getCurrent_fragment.
        aguardar(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof PerfilFragment);
    }

    @Test
    public void sairAsksThenLogsOut() throws Exception {
        MainActivity main = entrar(MARIA);
        main.findViewById(R.id.ln_menu_sair).performClick();
        Dialog pergunta = ShadowDialog.getLatestDialog();
        assertEquals("Tem certeza que deseja sair? Será necessário acessar novamente.", alerta());
        // Answering no leaves the login flag set and the activity running.
        pergunta.findViewById(R.id.dialog_btn_nao).performClick();
        assertTrue(App.getPrefs().getBoolean("logado", false));
        assertFalse(main.isFinishing());

        main.findViewById(R.id.ln_menu_sair).performClick();
        // Answering yes clears the flag, starts AcessoActivity and finishes this activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sim).performClick();

        assertFalse(App.getPrefs().getBoolean("logado", true));
        assertEquals(AcessoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void offersAreTurnedOnOnceOnFirstLaunch() {
        entrar(MARIA);
        assertTrue(App.getPrefs().getBoolean(MainActivity.CONFIGURACOES_OFERTAS, false));

        // Once the first launch has set the setting, turning it off and launching again must not
        // turn it back on.
        App.getPrefs().edit().putBoolean(MainActivity.CONFIGURACOES_OFERTAS, false).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(App.getPrefs().getBoolean(MainActivity.CONFIGURACOES_OFERTAS, true));
    }
}
