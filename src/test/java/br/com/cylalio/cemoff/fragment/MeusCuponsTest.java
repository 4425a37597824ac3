/*
 * Checks the My coupons tabs: the used and available lists of the signed-in user, the detail that
 * a coupon opens, and the empty label for a user who owns none. aba reopens the screen from the
 * drawer on every call and then picks a page by its "utilizados" argument, so one test can read
 * both lists in turn.
 */
package br.com.cylalio.cemoff.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import br.com.cylalio.cemoff.AppTest;
import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.activity.MainActivity;

import org.junit.Test;

public class MeusCuponsTest extends AppTest {

    /** The tab of My coupons, opened from the drawer, that lists the used ("sim") or available ("nao") ones. */
    static View aba(MainActivity main, String utilizados) throws InterruptedException {
        main.findViewById(R.id.ln_menu_cupons).performClick();
        // pagina receives a predicate over the page fragments, and it matches only the page whose
        // "utilizados" argument equals the given string.
        return pagina(aguardarTela(main, MeusCuponsTabFragment.class), f -> utilizados.equals(f.getArguments().getString("utilizados")));
    }

    @Test
    public void availableAndUsedCouponsOpenTheirDetail() throws Exception {
        MainActivity main = entrar(MARIA);
        ListView usados = aguardarLista(aba(main, "sim"), R.id.lst_meus_cupons);
        assertEquals(1, usados.getAdapter().getCount());
        assertEquals("Corte de cabelo", texto(linha(usados, 0).findViewById(R.id.txv_adapter_meus_cupons_nome)));

        ListView disponiveis = aguardarLista(aba(main, "nao"), R.id.lst_meus_cupons);
        assertEquals(1, disponiveis.getAdapter().getCount());
        View cupom = linha(disponiveis, 0);
        assertEquals("Pizza grande", texto(cupom.findViewById(R.id.txv_adapter_meus_cupons_nome)));
        // The list row writes the validity without a colon, while the detail checked below adds
        // one.
        assertEquals("Válido até 31/12/2030", texto(cupom.findViewById(R.id.txv_adapter_meus_cupons_validade)));
        // The click goes to the row's ln_container rather than to the row view itself.
        cupom.findViewById(R.id.ln_container).performClick();

        View v = aguardarTela(main, MeusCuponsDetalheFragment.class).getView();
        // The detail reuses the adapter's view ids for the name, company and validity.
        assertEquals("Pizza grande", texto(v.findViewById(R.id.txv_adapter_meus_cupons_nome)));
        assertEquals("Pizzaria Napoli", texto(v.findViewById(R.id.txv_adapter_meus_cupons_empresa)));
        assertEquals("Válido até: 31/12/2030", texto(v.findViewById(R.id.txv_adapter_meus_cupons_validade)));
        assertEquals("#1001", texto(v.findViewById(R.id.txv_meu_cupom_detalhe_cupom)));
        assertEquals("Apresente o número do cupom no caixa.", texto(v.findViewById(R.id.txv_produto_detalhe_comousar)));
        assertEquals(View.VISIBLE, v.findViewById(R.id.view_produto_detalhe_middle2).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.linha_cinza).getVisibility());
    }

    @Test
    public void aUserWithoutCouponsSeesTheEmptyLabel() throws Exception {
        // Changing the user id from 1 to 7 makes the coupon request ask for a user who owns no
        // coupons.
        MainActivity main = entrar(MARIA.replace("\"id\":1", "\"id\":7"));
        View vazio = aba(main, "nao").findViewById(R.id.txv_empty);
        aguardar(() -> vazio.getVisibility() == View.VISIBLE);
    }
}
