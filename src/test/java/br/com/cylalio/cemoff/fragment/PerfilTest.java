/*
 * Exercises the profile menu: editing MeusDados and its save rules, the three settings checkboxes
 * kept in App.getPrefs(), and the terms dialog. perfil opens the profile from the drawer, checks
 * that the header shows the signed-in user, and clicks the requested row, so each test starts on
 * the screen that row opens. The MeusDados tests sign in with MARIA_COM_CPF, so the form starts
 * out complete and only the field under test is wrong.
 */
package br.com.cylalio.cemoff.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import br.com.cylalio.cemoff.App;
import br.com.cylalio.cemoff.AppTest;
import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PerfilTest extends AppTest {
    /**
     * replace changes MARIA only if it holds "cpf":"" exactly, the empty CPF that the first
     * CompraTest case depends on.
     */
    private static final String MARIA_COM_CPF = MARIA.replace("\"cpf\":\"\"", "\"cpf\":\"12345678909\"");

    private static View perfil(MainActivity main, int linha) throws InterruptedException {
        main.findViewById(R.id.ln_menu_perfil).performClick();
        View v = aguardarTela(main, PerfilFragment.class).getView();
        // Both header lines must match the signed-in user before the row is clicked.
        assertEquals("Maria Silva", texto(v.findViewById(R.id.txv_usuario_nome)));
        assertEquals("maria@example.com", texto(v.findViewById(R.id.txv_usuario_email)));
        v.findViewById(linha).performClick();
        return v;
    }

    @Test
    public void meusDadosSavesAChangeThroughTheServer() throws Exception {
        MainActivity main = entrar(MARIA_COM_CPF);
        perfil(main, R.id.ln_perfil_dados);
        View v = aguardarTela(main, MeusDadosFragment.class).getView();
        assertEquals("123.456.789-09", texto(v.findViewById(R.id.edt_meus_dados_cpf)));
        assertEquals("(17) 99123-4567", texto(v.findViewById(R.id.edt_meus_dados_telefone)));

        // The password field opens empty rather than filled from the stored user, so it has to be
        // typed for every save.
        assertEquals("", texto(v.findViewById(R.id.edt_meus_dados_senha)));

        ((EditText) v.findViewById(R.id.edt_meus_dados_endereco)).setText("Av. Nova, 5");
        ((EditText) v.findViewById(R.id.edt_meus_dados_senha)).setText("123456");
        v.findViewById(R.id.btn_meus_dados_salvar).performClick();

        // The success toast comes after the save round trip, so the test waits for it instead of
        // checking once.
        aguardar(() -> "Dados salvos com sucesso!".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject usuario = new JSONObject(App.getPrefs().getString("usuario", ""));
        assertEquals("Av. Nova, 5", usuario.getString("endereco"));
        // The stored copy of the user must carry no senha key.
        assertFalse(usuario.has("senha"));
    }

    @Test
    public void meusDadosChecks() throws Exception {
        MainActivity main = entrar(MARIA_COM_CPF);
        perfil(main, R.id.ln_perfil_dados);
        View v = aguardarTela(main, MeusDadosFragment.class).getView();
        View salvar = v.findViewById(R.id.btn_meus_dados_salvar);

        // When no field has changed, an alert refuses the save before any field is checked.
        salvar.performClick();
        assertEquals("É necessário alterar alguma informação para salvar.", alerta());
        ShadowDialog.getLatestDialog().dismiss();

        // Each case holds a field id, the text to set and the expected error. A 10-digit CPF is
        // too short, and an email without @ is malformed.
        Object[][] casos = {
                {R.id.edt_meus_dados_nome_completo, "", "Digite o nome"},
                {R.id.edt_meus_dados_cpf, "", "Digite o CPF"},
                {R.id.edt_meus_dados_cpf, "1234567890", "Digite corretamente o CPF"},
                {R.id.edt_meus_dados_email, "", "Digite o email"},
                {R.id.edt_meus_dados_telefone, "", "Digite o telefone"},
                {R.id.edt_meus_dados_email, "maria.example.com", "Digite o email corretamente"},
        };
        for (Object[] caso : casos) {
            EditText campo = v.findViewById((Integer) caso[0]);
            String antes = campo.getText().toString();
            campo.setText((String) caso[1]);
            salvar.performClick();
            assertEquals(caso[2], campo.getError().toString());
            // Restoring the old text leaves only the next case's field wrong, so each error is
            // checked on its own.
            campo.setText(antes);
        }
        ((EditText) v.findViewById(R.id.edt_meus_dados_endereco)).setText("Av. Nova, 5");
        // After a real change every other field passes, and the missing password is the error
        // reported.
        salvar.performClick();
        assertEquals("Digite a senha", ((EditText) v.findViewById(R.id.edt_meus_dados_senha)).getError().toString());
        // The progress view stays hidden after these refused saves.
        assertEquals(View.GONE, main.findViewById(R.id.progress).getVisibility());
    }

    /**
     * Each checkbox click must be written to the preferences at once.
     */
    @Test
    public void configuracoesKeepEachSetting() throws Exception {
        MainActivity main = entrar(MARIA);
        perfil(main, R.id.ln_perfil_configuracao);
        View v = aguardarTela(main, ConfiguracoesFragment.class).getView();
        CheckBox ofertas = v.findViewById(R.id.chk_configuracoes_ofertas);
        CheckBox expirar = v.findViewById(R.id.chk_configuracoes_cupons_expirar);
        CheckBox disponiveis = v.findViewById(R.id.chk_configuracoes_cupons_disponiveis);
        assertTrue(ofertas.isChecked());
        assertFalse(expirar.isChecked());

        ofertas.performClick();
        expirar.performClick();
        disponiveis.performClick();

        // Each getBoolean default is the opposite of the expected value, so a key that was never
        // written fails its assert.
        assertFalse(App.getPrefs().getBoolean(MainActivity.CONFIGURACOES_OFERTAS, true));
        assertTrue(App.getPrefs().getBoolean(MainActivity.CONFIGURACOES_CUPONS_EXPIRAR, false));
        assertTrue(App.getPrefs().getBoolean(MainActivity.CONFIGURACOES_CUPONS_DISPONIVEIS, false));
    }

    @Test
    public void termosDeUsoCloseWithOk() throws Exception {
        perfil(entrar(MARIA), R.id.ln_perfil_termos);

        // The terms open in the yes/no dialog titled Termos de uso, and its sim button closes it.
        assertTrue(alerta().contains("16. DO CANCELAMENTO"));
        Dialog termos = ShadowDialog.getLatestDialog();
        assertEquals("Termos de uso", texto(termos.findViewById(R.id.dialog_sim_nao_txt_titulo)));
        termos.findViewById(R.id.dialog_btn_sim).performClick();
        assertFalse(termos.isShowing());
    }
}
