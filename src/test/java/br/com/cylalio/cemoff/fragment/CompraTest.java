/*
 * Drives the purchase screens through MainActivity against the server, using the waiting helpers
 * that AppTest provides. Tests either walk from login to the payment screen, or use abrir to place
 * PagamentoFragment directly with PIZZA as its "produto" argument. cartao and erro fill and read
 * the card fields, so a test can step the form from one validation message to the next. The cases
 * are the CPF detour through MeusDados before a first purchase and where back leads afterwards,
 * quantity limits and totals, the order of the card checks, and a refused then approved payment
 * that yields a coupon.
 */
package br.com.cylalio.cemoff.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import br.com.cylalio.cemoff.App;
import br.com.cylalio.cemoff.AppTest;
import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CompraTest extends AppTest {
    /**
     * The product as the payment screen receives it, as a JSON string. Its valor 25.00 is the unit
     * price behind every total checked below. Its validoem is empty, so any validity text on the
     * status screen cannot come from this argument.
     */
    private static final String PIZZA = "{\"id\":1,\"nome\":\"Pizza grande\",\"estabelecimento\":\"Pizzaria Napoli\","
            + "\"valor\":\"25.00\",\"disponiveis\":20,\"vendidos\":5,\"detalhes\":\"\",\"validoem\":\"\",\"comousar\":\"\"}";

    /**
     * Skips the catalogue walk: puts PIZZA under "produto", hands the fragment to the activity,
     * and returns its view once aguardarTela has found that fragment class.
     */
    private static View abrir(MainActivity main, Fragment tela) throws InterruptedException {
        Bundle b = new Bundle();
        b.putString("produto", PIZZA);
        main.putFragment(tela, b);
        return aguardarTela(main, tela.getClass()).getView();
    }

    /**
     * Sets all four card fields at once. An empty string clears a field, which lets a test keep
     * later fields blank while it exercises an earlier check.
     */
    private static void cartao(View v, String nome, String numero, String codigo, String validade) {
        ((EditText) v.findViewById(R.id.edt_pagamento_cartao_nome)).setText(nome);
        ((EditText) v.findViewById(R.id.edt_pagamento_cartao_numero)).setText(numero);
        ((EditText) v.findViewById(R.id.edt_pagamento_cartao_codigo)).setText(codigo);
        ((EditText) v.findViewById(R.id.edt_pagamento_cartao_validade)).setText(validade);
    }

    /**
     * Returns null when the field has no error, so a missing error fails the equality assert
     * instead of throwing.
     */
    private static String erro(View v, int id) {
        CharSequence erro = ((EditText) v.findViewById(id)).getError();
        return erro == null ? null : erro.toString();
    }

    /**
     * A user with an empty CPF must pass through MeusDados before paying. The CPF saved there then
     * lets a second purchase go straight to payment.
     */
    @Test
    public void buyingWithoutCpfCompletesMeusDadosThenPaysAndBackReturnsToTheDetail() throws Exception {
        MainActivity main = entrar(MARIA);
        aguardarLista(aguardarTela(main, CategoriasFragment.class).getView(), R.id.lst_categorias);
        main.findViewById(R.id.ln_menu_descontos).performClick();
        // Opens the first product on page 1 of the products tab; its detail screen holds the buy
        // button.
        linha(aguardarLista(CatalogoTest.pagina(aguardarTela(main, ProdutosTabFragment.class), 1), R.id.lst_produtos), 0).performClick();
        aguardarTela(main, ProdutoDetalheTabFragment.class).getView().findViewById(R.id.btn_comprar).performClick();

        View dados = aguardarTela(main, MeusDadosFragment.class).getView();
        // MeusDados opens with an alert asking for the missing data, and the alert is dismissed so
        // the form can be used.
        assertTrue(alerta().startsWith("Complete seus dados para realizar uma compra"));
        ShadowDialog.getLatestDialog().dismiss();
        EditText cpf = dados.findViewById(R.id.edt_meus_dados_cpf);
        cpf.setText("12345678909");
        // The field masks the eleven digits as they are set: 12345678909 shows as 123.456.789-09.
        assertEquals("123.456.789-09", cpf.getText().toString());
        dados.findViewById(R.id.btn_meus_dados_salvar).performClick();
        // Saving requires the password, so the first save stops at the senha error and stays on
        // MeusDados.
        assertEquals("Digite a senha", erro(dados, R.id.edt_meus_dados_senha));
        ((EditText) dados.findViewById(R.id.edt_meus_dados_senha)).setText("123456");
        dados.findViewById(R.id.btn_meus_dados_salvar).performClick();

        View pagamento = aguardarTela(main, PagamentoFragment.class).getView();
        assertEquals("Dados salvos com sucesso!", ShadowToast.getTextOfLatestToast());
        // The stored user keeps the CPF as bare digits, without the mask the field shows.
        assertEquals("12345678909", new JSONObject(App.getPrefs().getString("usuario", "")).getString("cpf"));
        assertEquals("Pizza grande", texto(pagamento.findViewById(R.id.txv_pagamento_produto)));

        // Going back from payment must land on the product detail, not on MeusDados.
        main.findViewById(R.id.ln_bar_icon_voltar).performClick();
        // Runs the pending main-looper work so the back navigation has finished before the
        // container and the fragment manager are read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = main.findViewById(R.id.fragment_container);
        // The container must hold exactly one child, the detail's view, so no view of MeusDados or
        // of payment is left stacked underneath.
        assertEquals(1, container.getChildCount());
        Fragment tela = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(tela instanceof ProdutoDetalheTabFragment);
        assertEquals(container.getChildAt(0), tela.getView());

        // A second back leads to the products tab, the screen that opened the detail.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        tela = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(tela instanceof ProdutosTabFragment);
        linha(aguardarLista(CatalogoTest.pagina((ProdutosTabFragment) tela, 1), R.id.lst_produtos), 0).performClick();
        // Buying again now opens PagamentoFragment directly, because the CPF saved above satisfies
        // the check that diverted the first purchase.
        aguardarTela(main, ProdutoDetalheTabFragment.class).getView().findViewById(R.id.btn_comprar).performClick();
        aguardarTela(main, PagamentoFragment.class);
    }

    /**
     * The total is quantity × 25.00, written with a decimal comma, and the quantity is held
     * between 1 and 999.
     */
    @Test
    public void quantityStaysBetweenOneAnd999() throws Exception {
        View v = abrir(entrar(MARIA), new PagamentoFragment());
        View mais = v.findViewById(R.id.imv_pagamento_qtd_add), menos = v.findViewById(R.id.imv_pagamento_qtd_rem);

        // At 1 the minus button only shows the minimum toast. The following plus click goes from 1
        // to 2, which gives 2 and 50,00.
        menos.performClick();
        assertEquals("A quantidade mínima é 1.", ShadowToast.getTextOfLatestToast());
        mais.performClick();
        assertEquals("2", texto(v.findViewById(R.id.imv_pagamento_qtd)));
        assertEquals("50,00", texto(v.findViewById(R.id.txv_pagamento_total)));

        // i runs from 2 to 998, which is 997 clicks taking the quantity from 2 to 999, so the
        // total is 999 × 25.00 = 24975,00.
        for (int i = 2; i < 999; i++) mais.performClick();
        assertEquals("24975,00", texto(v.findViewById(R.id.txv_pagamento_total)));
        // One click past the cap leaves the quantity at 999 and shows the maximum toast.
        mais.performClick();
        assertEquals("999", texto(v.findViewById(R.id.imv_pagamento_qtd)));
        assertEquals("A quantidade máxima é 999.", ShadowToast.getTextOfLatestToast());
        // Minus from the cap gives 998 × 25.00 = 24950,00.
        menos.performClick();
        assertEquals("24950,00", texto(v.findViewById(R.id.txv_pagamento_total)));
    }

    /**
     * Each click of finalizar reports only the first failing card field, in the order nome,
     * numero, codigo, validade, so the fields are filled in one more at a time.
     */
    @Test
    public void cardChecksInTurn() throws Exception {
        View v = abrir(entrar(MARIA), new PagamentoFragment());
        View finalizar = v.findViewById(R.id.btn_finalizar_pagamento);

        finalizar.performClick();
        assertEquals("Digite o nome impresso no cartão", erro(v, R.id.edt_pagamento_cartao_nome));
        cartao(v, "MARIA SILVA", "", "", "");
        finalizar.performClick();
        assertEquals("Digite o número do cartão", erro(v, R.id.edt_pagamento_cartao_numero));
        cartao(v, "MARIA SILVA", "4111111111111111", "", "");
        finalizar.performClick();
        assertEquals("Digite o código do cartão", erro(v, R.id.edt_pagamento_cartao_codigo));
        // A two-digit code passes the empty check, so validade is reported next. The code's format
        // is judged only once every field is filled, as the later steps show.
        cartao(v, "MARIA SILVA", "4111111111111111", "12", "");
        finalizar.performClick();
        assertEquals("Digite a validade do cartão", erro(v, R.id.edt_pagamento_cartao_validade));
        finalizar.performClick();
        // Setting 122030 is masked to 12/2030.
        cartao(v, "MARIA SILVA", "4111111111111111", "12", "122030");
        assertEquals("12/2030", texto(v.findViewById(R.id.edt_pagamento_cartao_validade)));
        // With all four fields filled, the two-digit code now fails its format check.
        finalizar.performClick();
        assertEquals("Digite corretamente o código do cartão", erro(v, R.id.edt_pagamento_cartao_codigo));
        // Once the code has three digits, the five validity digits 12203 fail their format check.
        cartao(v, "MARIA SILVA", "4111111111111111", "123", "12203");
        finalizar.performClick();
        assertEquals("Digite corretamente a validade do cartão", erro(v, R.id.edt_pagamento_cartao_validade));
        // The progress view stays hidden after these refusals.
        assertEquals(View.GONE, v.getRootView().findViewById(R.id.progress).getVisibility());
    }

    /**
     * The first payment is refused. After the quantity is raised to 2 and card approval is
     * switched on, the second attempt reaches the status screen with a coupon.
     */
    @Test
    public void refusedThenApprovedWithAnotherQuantityShowsTheCoupon() throws Exception {
        MainActivity main = entrar(MARIA);
        View v = abrir(main, new PagamentoFragment());
        cartao(v, "MARIA SILVA", "4111111111111111", "123", "122030");
        v.findViewById(R.id.btn_finalizar_pagamento).performClick();

        View recusado = v.findViewById(R.id.ln_pagamento_recusado);
        // Waits for the refusal panel to appear. The card number field is then empty, so the card
        // has to be entered again before retrying.
        aguardar(() -> recusado.getVisibility() == View.VISIBLE);
        assertEquals("", texto(v.findViewById(R.id.edt_pagamento_cartao_numero)));

        v.findViewById(R.id.imv_pagamento_qtd_add).performClick();
        // Approval is switched on only after the first attempt, which makes that attempt the
        // refused one.
        servidor.aprovarCartoes(true);
        cartao(v, "MARIA SILVA", "4111111111111111", "123", "122030");
        v.findViewById(R.id.btn_finalizar_pagamento).performClick();

        View status = aguardarTela(main, PagamentoStatusFragment.class).getView();
        assertEquals("Pizza grande", texto(status.findViewById(R.id.txv_pagamento_status_produto)));
        // The status screen shows 2, the quantity chosen after the refusal, not the 1 of the
        // refused attempt.
        assertEquals("2", texto(status.findViewById(R.id.txv_pagamento_status_qtd)));
        assertEquals("#1003", texto(status.findViewById(R.id.txv_pagamento_status_cupom)));
        // This text cannot come from the PIZZA argument, whose validoem is empty, so it comes from
        // the payment answer.
        assertEquals("De terça a domingo, das 18h às 23h.", texto(status.findViewById(R.id.txv_pagamento_status_validoem)));

        // Back from the status screen opens My coupons rather than returning to payment.
        main.findViewById(R.id.ln_bar_icon_voltar).performClick();
        aguardarTela(main, MeusCuponsTabFragment.class);
        // Two available coupons: MeusCuponsTest finds one for this user before any purchase, and
        // this purchase adds one.
        assertEquals(2, aguardarLista(MeusCuponsTest.aba(main, "nao"), R.id.lst_meus_cupons).getAdapter().getCount());
    }
}
