/*
 * Walks MainActivity's catalogue flow against the WebServiceStub: the category list, the product
 * tabs with one page per category, search within a page, the empty texts, and a product's detail
 * with its details and location tabs. The category list's answer is saved under the "categorias"
 * pref and the tab screen is built from it, so most tests first wait for that list to fill. Lists
 * fill and pages are made only after asynchronous answers, so every step waits through aguardar.
 */
package br.com.cylalio.cemoff.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import br.com.cylalio.cemoff.App;
import br.com.cylalio.cemoff.AppTest;
import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.activity.MainActivity;

import org.json.JSONArray;
import org.junit.Test;

public class CatalogoTest extends AppTest {

    /** The page of the product tabs that lists the category id. */
    static View pagina(ProdutosTabFragment tabs, int id) throws InterruptedException {
        // Pages are told apart by the "id" argument each page fragment carries, not by tab
        // position.
        return pagina(tabs, f -> f.getArguments().getInt("id") == id);
    }

    @Test
    public void categoriesOpenTheirProductTab() throws Exception {
        MainActivity main = entrar(MARIA);
        ListView categorias = aguardarLista(aguardarTela(main, CategoriasFragment.class).getView(), R.id.lst_categorias);

        assertEquals(3, categorias.getAdapter().getCount());
        View restaurantes = linha(categorias, 0);
        assertEquals("Restaurantes", texto(restaurantes.findViewById(R.id.txv_adapter_categoria_nome)));
        assertEquals("2 descontos", texto(restaurantes.findViewById(R.id.txv_adapter_categoria_descontos)));
        // The whole category answer is kept in prefs, one array entry per listed category.
        assertEquals(3, new JSONArray(App.getPrefs().getString("categorias", "")).length());

        // Clicking position 1 selects tab index 1, and in this data that tab's page lists category
        // id 2.
        categorias.performItemClick(null, 1, 0);

        ProdutosTabFragment tabs = aguardarTela(main, ProdutosTabFragment.class);
        TabLayout tabLayout = tabs.getView().findViewById(R.id.tab_produtos);
        assertEquals(3, tabLayout.getTabCount());
        assertEquals(1, tabLayout.getSelectedTabPosition());
        ListView produtos = aguardarLista(pagina(tabs, 2), R.id.lst_produtos);
        View corte = linha(produtos, 0);
        assertEquals("Corte de cabelo", texto(corte.findViewById(R.id.txv_adapter_produto_nome)));

        // This product has no address, so its location tab takes the empty branch of
        // ProdutoDetalheLocalFragment.
        corte.performClick();
        View local = pagina(aguardarTela(main, ProdutoDetalheTabFragment.class), ProdutoDetalheLocalFragment.class::isInstance);
        assertEquals(View.VISIBLE, local.findViewById(R.id.ln_empty).getVisibility());
        assertEquals(View.GONE, local.findViewById(R.id.ln_produto_detalhe_local_endereco).getVisibility());
    }

    @Test
    public void productsListAndSearch() throws Exception {
        MainActivity main = entrar(MARIA);
        aguardarLista(aguardarTela(main, CategoriasFragment.class).getView(), R.id.lst_categorias);
        main.findViewById(R.id.ln_menu_descontos).performClick();

        ProdutosTabFragment tabs = aguardarTela(main, ProdutosTabFragment.class);
        // Opened from the drawer with no category picked, the first tab is selected.
        assertEquals(0, ((TabLayout) tabs.getView().findViewById(R.id.tab_produtos)).getSelectedTabPosition());
        View pagina = pagina(tabs, 1);
        ListView produtos = aguardarLista(pagina, R.id.lst_produtos);
        assertEquals(2, produtos.getAdapter().getCount());
        View pizza = linha(produtos, 0);
        assertEquals("Pizza grande", texto(pizza.findViewById(R.id.txv_adapter_produto_nome)));
        assertEquals("Pizzaria Napoli", texto(pizza.findViewById(R.id.txv_adapter_produto_empresa)));
        assertEquals("Restam 20 promoções", texto(pizza.findViewById(R.id.txv_adapter_produto_qtd_disponivel)));
        // Prices show a comma as the decimal separator.
        assertEquals("25,00", texto(pizza.findViewById(R.id.txv_adapter_produto_preco)));

        // The page for category 3 has no products; its empty text is msg_empty_array, which
        // differs from the filter's msg_empty_filtro below.
        View lazer = pagina(tabs, 3).findViewById(R.id.txv_empty);
        aguardar(() -> lazer.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.msg_empty_array), texto(lazer));

        EditText buscar = tabs.getView().findViewById(R.id.edt_tab_produtos_buscar);
        // The count is checked straight after setText with no wait, so filtering runs
        // synchronously on the list already loaded. An uppercase query that matches only the
        // establishment name still finds a product, so matching ignores case and covers more than
        // the product name.
        buscar.setText("KENZO");
        assertEquals(1, produtos.getAdapter().getCount());
        assertEquals("Rodízio de sushi", texto(linha(produtos, 0).findViewById(R.id.txv_adapter_produto_nome)));

        // A word added past the product name leaves no match, and the same empty view switches to
        // the filter text.
        buscar.setText("pizza grande de");
        View vazio = pagina.findViewById(R.id.txv_empty);
        assertEquals(View.VISIBLE, vazio.getVisibility());
        assertEquals(main.getString(R.string.msg_empty_filtro), texto(vazio));

        // Clearing the query brings back the full list and hides the empty text again.
        buscar.setText("");
        assertEquals(View.GONE, vazio.getVisibility());
        assertEquals(2, produtos.getAdapter().getCount());
    }

    @Test
    public void descontosWithNoCategoriesSavedShowsTheEmptyText() throws Exception {
        MainActivity main = entrar(MARIA);
        aguardarLista(aguardarTela(main, CategoriasFragment.class).getView(), R.id.lst_categorias);
        // Removing the saved categories after the list has loaded leaves the tab screen with
        // nothing to build tabs from.
        App.getPrefs().edit().remove("categorias").commit();

        main.findViewById(R.id.ln_menu_descontos).performClick();

        View tabs = aguardarTela(main, ProdutosTabFragment.class).getView();
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.txv_empty).getVisibility());
    }

    @Test
    public void anEmptyPageAnsweredAfterBackIsLeftAlone() throws Exception {
        MainActivity main = entrar(MARIA);
        aguardarLista(aguardarTela(main, CategoriasFragment.class).getView(), R.id.lst_categorias);
        View[] lazer = new View[1];
        // Registering with true makes the callbacks see child page fragments too, so the test can
        // act the moment the category 3 page has a view.
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle b) {
                if (f instanceof ProdutosFragment && f.getArguments().getInt("id") == 3) {
                    // Back comes before the page's answer can.
                    lazer[0] = v.findViewById(R.id.txv_empty);
                    // postAtFrontOfQueue runs back ahead of every message already queued.
                    new Handler(Looper.getMainLooper()).postAtFrontOfQueue(main::onBackPressed);
                }
            }
        }, true);

        main.findViewById(R.id.ln_menu_descontos).performClick();

        // The empty text still turns visible after back, with categories on screen, so the late
        // answer is handled on a page that has left the screen.
        aguardar(() -> lazer[0] != null && lazer[0].getVisibility() == View.VISIBLE);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CategoriasFragment);
    }

    @Test
    public void productDetailWithItsTabsAndBack() throws Exception {
        MainActivity main = entrar(MARIA);
        aguardarLista(aguardarTela(main, CategoriasFragment.class).getView(), R.id.lst_categorias);
        main.findViewById(R.id.ln_menu_descontos).performClick();
        ListView produtos = aguardarLista(pagina(aguardarTela(main, ProdutosTabFragment.class), 1), R.id.lst_produtos);
        // Row 1 of the first category's page is the product whose detail is checked below.
        linha(produtos, 1).performClick();

        ProdutoDetalheTabFragment detalhe = aguardarTela(main, ProdutoDetalheTabFragment.class);
        View v = detalhe.getView();
        assertEquals("Rodízio de sushi", texto(v.findViewById(R.id.txv_produto_detalhe_nome)));
        assertEquals("12 vendidos", texto(v.findViewById(R.id.txv_produto_detalhe_qtd_vendido)));
        assertEquals("10 disponíveis", texto(v.findViewById(R.id.txv_produto_detalhe_qtd_disponivel)));
        assertEquals("49,90", texto(v.findViewById(R.id.txv_produto_detalhe_valor)));
        // The establishment name is the collapsing toolbar's title.
        assertEquals("Sushi Kenzo", ((CollapsingToolbarLayout) v.findViewById(R.id.collapsing_toolbar)).getTitle());

        View detalhes = pagina(detalhe, ProdutoDetalheDetalhesFragment.class::isInstance);
        assertEquals("Rodízio completo para uma pessoa.", texto(detalhes.findViewById(R.id.txv_produto_detalhe_detalhes)));
        // ln_produto_detalhe_validoem and both middle separators are GONE while
        // ln_produto_detalhe_comousar stays visible, so each section is hidden on its own.
        assertEquals(View.GONE, detalhes.findViewById(R.id.ln_produto_detalhe_validoem).getVisibility());
        assertEquals(View.GONE, detalhes.findViewById(R.id.view_produto_detalhe_middle1).getVisibility());
        assertEquals(View.GONE, detalhes.findViewById(R.id.view_produto_detalhe_middle2).getVisibility());
        assertEquals(View.VISIBLE, detalhes.findViewById(R.id.ln_produto_detalhe_comousar).getVisibility());

        View local = pagina(detalhe, ProdutoDetalheLocalFragment.class::isInstance);
        assertEquals("Sushi Kenzo", texto(local.findViewById(R.id.txv_produto_detalhe_local_estabelecimento)));
        assertEquals("Rua XV de Novembro, 300", texto(local.findViewById(R.id.txv_produto_detalhe_local_endereco)));
        // With an address present, the empty label is hidden and the address block is shown.
        assertEquals(View.GONE, local.findViewById(R.id.ln_empty).getVisibility());

        // Back from the detail returns to the product tabs it was opened from.
        main.onBackPressed();
        aguardarTela(main, ProdutosTabFragment.class);
    }
}
