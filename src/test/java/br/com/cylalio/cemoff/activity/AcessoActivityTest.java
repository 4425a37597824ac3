package br.com.cylalio.cemoff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import br.com.cylalio.cemoff.App;
import br.com.cylalio.cemoff.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AcessoActivityTest {

    @Test
    public void startsOnTheLoginForm() {
        AcessoActivity a = Robolectric.buildActivity(AcessoActivity.class).setup().get();

        assertEquals(View.VISIBLE, a.findViewById(R.id.ln_container_form_login).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.imv_acesso_logo_login).getVisibility());
        for (int id : new int[]{R.id.ln_container_form_cadastro, R.id.ln_container_form_recuperar,
                R.id.imv_acesso_logo_cadastro, R.id.imv_voltar, R.id.progress}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void logadoGoesStraightToMainActivity() {
        App.getPrefs().edit().putBoolean("logado", true).commit();

        AcessoActivity a = Robolectric.buildActivity(AcessoActivity.class).setup().get();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
