/*
 * Drives AcessoActivity under Robolectric against AppTest's WebServiceStub, checking its login,
 * sign-up and password-recovery forms, what each shows on bad input, and where each leads. A test
 * builds a fresh activity, types with digitar and clicks. It then waits on the main Looper through
 * aguardar for the server's answer, which shows up as an alert or as the next started activity.
 * The "logado" and "usuario" prefs show whether a login was kept.
 */
package br.com.cylalio.cemoff.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import br.com.cylalio.cemoff.App;
import br.com.cylalio.cemoff.AppTest;
import br.com.cylalio.cemoff.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AcessoActivityTest extends AppTest {

    /**
     * setup() creates, starts and resumes a new activity on each call, so no test reuses another's
     * screen state.
     */
    private AcessoActivity iniciar() {
        return Robolectric.buildActivity(AcessoActivity.class).setup().get();
    }

    /**
     * A hidden view must be GONE; INVISIBLE fails this check.
     */
    private static void assertVisivel(AcessoActivity a, int visivel, int... ocultos) {
        assertEquals(View.VISIBLE, a.findViewById(visivel).getVisibility());
        for (int id : ocultos) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
    }

    /**
     * getNextStartedActivity returns null until the activity starts something, and aguardar treats
     * null as no answer yet.
     */
    private Intent aguardarProximaTela(AcessoActivity a) throws InterruptedException {
        return aguardar(() -> shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void startsOnTheLoginForm() {
        AcessoActivity a = iniciar();

        assertVisivel(a, R.id.ln_container_form_login, R.id.ln_container_form_cadastro,
                R.id.ln_container_form_recuperar, R.id.imv_acesso_logo_cadastro, R.id.imv_voltar, R.id.progress);
        assertEquals(View.VISIBLE, a.findViewById(R.id.imv_acesso_logo_login).getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void logadoGoesStraightToMainActivity() {
        // With "logado" already true, setup alone forwards to MainActivity and finishes the
        // activity before any form is touched.
        App.getPrefs().edit().putBoolean("logado", true).commit();

        AcessoActivity a = iniciar();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void logInOpensMainActivityWithTheUser() throws Exception {
        AcessoActivity a = iniciar();
        digitar(a, R.id.edt_acesso_email, "maria@example.com");
        digitar(a, R.id.edt_acesso_senha, "123456");
        a.findViewById(R.id.btn_acessar).performClick();

        // Login is asynchronous, so the intent only appears after the server's answer has been
        // handled on the main Looper.
        Intent next = aguardarProximaTela(a);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(App.getPrefs().getBoolean("logado", false));
        JSONObject usuario = new JSONObject(App.getPrefs().getString("usuario", ""));
        assertEquals("1", usuario.getString("id"));
        // The user kept in prefs must not carry the password.
        assertFalse(usuario.has("senha"));

        // Replaying the same intent shows that MainActivity reads the saved user into its header.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Maria Silva", texto(main.findViewById(R.id.txv_usuario_nome)));
        assertEquals("maria@example.com", texto(main.findViewById(R.id.txv_usuario_email)));
    }

    @Test
    public void logInErrors() throws Exception {
        AcessoActivity a = iniciar();
        // With an empty email the error is set before any request, so the progress view never
        // appears.
        a.findViewById(R.id.btn_acessar).performClick();
        assertEquals("Digite o email", ((EditText) a.findViewById(R.id.edt_acesso_email)).getError().toString());
        assertEquals(View.GONE, a.findViewById(R.id.progress).getVisibility());

        digitar(a, R.id.edt_acesso_email, "maria@example.com");
        digitar(a, R.id.edt_acesso_senha, "errada");
        a.findViewById(R.id.btn_acessar).performClick();

        // A wrong password gets the server's refusal as an alert, and the login flag stays unset.
        assertEquals("Email ou senha incorretos.", alerta());
        assertTrue(!App.getPrefs().getBoolean("logado", false));
    }

    @Test
    public void signUpCreatesTheUserAndOpensMainActivity() throws Exception {
        AcessoActivity a = iniciar();
        a.findViewById(R.id.btn_cadastrar).performClick();
        assertVisivel(a, R.id.ln_container_form_cadastro, R.id.ln_container_form_login, R.id.ln_container_form_recuperar);
        assertEquals(View.VISIBLE, a.findViewById(R.id.imv_voltar).getVisibility());

        digitar(a, R.id.edt_acesso_cadastro_nome, "João");
        digitar(a, R.id.edt_acesso_cadastro_email, "joao@example.com");
        digitar(a, R.id.edt_acesso_cadastro_telefone, "17991234567");
        // The phone mask rewrites the field as soon as 11 digits are set.
        assertEquals("(17) 99123-4567", texto(a.findViewById(R.id.edt_acesso_cadastro_telefone)));
        digitar(a, R.id.edt_acesso_cadastro_senha, "segredo");
        digitar(a, R.id.edt_acesso_cadastro_conf_senha, "segredo");
        ((CheckBox) a.findViewById(R.id.chk_acesso_termos)).setChecked(true);
        a.findViewById(R.id.btn_cadastrar).performClick();

        aguardarProximaTela(a);
        JSONObject usuario = new JSONObject(App.getPrefs().getString("usuario", ""));
        assertEquals("João", usuario.getString("nome"));
        // The saved phone holds digits only, with none of the mask's punctuation.
        assertEquals("17991234567", usuario.getString("telefone"));
    }

    /**
     * Errors come one at a time, in order: phone length, email format, password confirmation, then
     * the terms box. Each fix brings up the next error. The email used last is the MARIA user's,
     * which is already registered, so the final click reaches the server and gets the duplicate
     * alert.
     */
    @Test
    public void signUpChecksEachFieldInTurn() throws Exception {
        AcessoActivity a = iniciar();
        a.findViewById(R.id.btn_cadastrar).performClick();
        digitar(a, R.id.edt_acesso_cadastro_nome, "João");
        digitar(a, R.id.edt_acesso_cadastro_email, "joao.example.com");
        // Phone, email and confirmation are all wrong here, yet the first click reports only the
        // phone, so the phone is checked first.
        digitar(a, R.id.edt_acesso_cadastro_telefone, "179912");
        digitar(a, R.id.edt_acesso_cadastro_senha, "segredo");
        digitar(a, R.id.edt_acesso_cadastro_conf_senha, "outra");

        EditText telefone = a.findViewById(R.id.edt_acesso_cadastro_telefone);
        a.findViewById(R.id.btn_cadastrar).performClick();
        assertEquals("Digite o telefone completo com DDD", telefone.getError().toString());

        digitar(a, R.id.edt_acesso_cadastro_telefone, "1732214567");
        // Ten digits take the shorter, 4-digit-prefix pattern.
        assertEquals("(17) 3221-4567", telefone.getText().toString());
        a.findViewById(R.id.btn_cadastrar).performClick();
        assertEquals("Digite o email corretamente",
                ((EditText) a.findViewById(R.id.edt_acesso_cadastro_email)).getError().toString());

        digitar(a, R.id.edt_acesso_cadastro_email, "maria@example.com");
        a.findViewById(R.id.btn_cadastrar).performClick();
        assertEquals("A senha de confirmação não está igual",
                ((EditText) a.findViewById(R.id.edt_acesso_cadastro_conf_senha)).getError().toString());

        digitar(a, R.id.edt_acesso_cadastro_conf_senha, "segredo");
        a.findViewById(R.id.btn_cadastrar).performClick();
        assertEquals("É necessário aceitar os termos de uso antes de se cadastrar.", alerta());
        // The alert is dismissed so the next alerta() call waits for the terms dialog instead of
        // returning this one.
        ShadowDialog.getLatestDialog().dismiss();

        a.findViewById(R.id.txv_acesso_termos).performClick();
        assertEquals("Termos de uso", texto(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sim_nao_txt_titulo)));
        // Only the opening words of the terms text are checked.
        assertTrue(alerta().startsWith("Termo de Adesão"));
        ShadowDialog.getLatestDialog().dismiss();

        ((CheckBox) a.findViewById(R.id.chk_acesso_termos)).setChecked(true);
        a.findViewById(R.id.btn_cadastrar).performClick();
        assertEquals("Este email já está cadastrado.", alerta());
    }

    @Test
    public void recoverThePassword() throws Exception {
        AcessoActivity a = iniciar();
        a.findViewById(R.id.txv_esqueci_senha).performClick();
        assertVisivel(a, R.id.ln_container_form_recuperar, R.id.ln_container_form_login, R.id.ln_container_form_cadastro);

        a.findViewById(R.id.btn_recuperar).performClick();
        // Recovery checks for an empty email before sending anything, the same way login does.
        assertEquals("Digite o email", ((EditText) a.findViewById(R.id.edt_acesso_email_recuperar)).getError().toString());

        digitar(a, R.id.edt_acesso_email_recuperar, "maria@example.com");
        a.findViewById(R.id.btn_recuperar).performClick();
        assertEquals("Sua senha foi enviado para seu email", alerta());
        ShadowDialog.getLatestDialog().dismiss();

        digitar(a, R.id.edt_acesso_email_recuperar, "ninguem@example.com");
        a.findViewById(R.id.btn_recuperar).performClick();
        // An unknown email gets the server's own refusal as an alert.
        assertEquals("Email não cadastrado.", alerta());
    }

    @Test
    public void backFromTheSignUpFormReturnsToLogin() {
        AcessoActivity a = iniciar();
        a.findViewById(R.id.btn_cadastrar).performClick();

        // Back from a sub-form returns to login instead of closing the activity.
        a.onBackPressed();

        assertVisivel(a, R.id.ln_container_form_login, R.id.ln_container_form_cadastro, R.id.imv_voltar);
        assertTrue(!a.isFinishing());
    }

    @Test
    public void networkErrorsShowTheAlert() throws Exception {
        AcessoActivity a = iniciar();
        digitar(a, R.id.edt_acesso_email, "maria@example.com");
        digitar(a, R.id.edt_acesso_senha, "123456");

        // With the server stopped the request fails and shows erro_padrao. A host name that never
        // resolves shows erro_internet instead, so the two failures are told apart.
        servidor.stop();
        a.findViewById(R.id.btn_acessar).performClick();
        assertEquals(a.getString(R.string.erro_padrao), alerta());
        ShadowDialog.getLatestDialog().dismiss();

        // Hosts under the reserved .invalid domain never resolve; pararServidor clears this
        // property after the test.
        System.setProperty("cemoff.host", "http://servidor.invalid/webservice/");
        a.findViewById(R.id.btn_acessar).performClick();
        assertEquals(a.getString(R.string.erro_internet), alerta());
    }
}
