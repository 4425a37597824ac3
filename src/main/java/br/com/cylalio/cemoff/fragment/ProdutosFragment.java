/*
 * Lists the products of one category, whose id arrives as the "id" argument. It loads them with a
 * Volley request and filters them through the shared search box of ProdutosTabFragment. The full
 * result is kept in itens_full, while the adapter shows either that list or a filtered copy, and
 * txv_empty shows the empty or no-match message instead. The text watcher is attached only after a
 * non-empty result arrives and is detached when the view is destroyed.
 */
package br.com.cylalio.cemoff.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import br.com.cylalio.cemoff.App;
import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.adapter.ProdutoAdapter;
import br.com.cylalio.cemoff.util.Util;
import br.com.cylalio.cemoff.volley.VolleyRequest;

import com.android.volley.Response;
import com.google.gson.JsonElement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProdutosFragment extends ParentFragment {

    private ProdutoAdapter adapter;
    /**
     * Shared by the response handler and the watcher; every filter starts from this unfiltered
     * list.
     */
    private JSONArray itens_full;
    private TextView txv_empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_produtos, container, false);

        // Requires arguments to be set, as ProdutosTabFragment's adapter does.
        int id = getArguments().getInt("id");

        ListView lst_produtos = v.findViewById(R.id.lst_produtos);
        txv_empty = v.findViewById(R.id.txv_empty);

        // Removing before any add keeps this fragment's watcher registered at most once on the
        // search box.
        ProdutosTabFragment.edt_buscar.removeTextChangedListener(watcher);

        // The adapter starts on an empty array and is switched to the loaded one through
        // updateAdapter.
        itens_full = new JSONArray();
        adapter = new ProdutoAdapter(ctx, itens_full, actv);

        lst_produtos.setAdapter( adapter );

        try {

            VolleyRequest<JsonElement> request = new VolleyRequest<>(App.getHost() + "Produtos/listar/" + id,
                    null,
                    JsonElement.class,
                    actv.getProgress(),
                    1,
                    ctx,
                    new Response.Listener<JsonElement>() {

                        @Override
                        public void onResponse(JsonElement response) {
                            try {

                                JSONObject js = new JSONObject( response.toString() );
                                // Expects an object whose "retorno" field is an array; anything
                                // else throws JSONException, which is only logged.
                                JSONArray itens = js.getJSONArray("retorno");

                                // The answer can come after the page is gone, so the strings
                                // come from the activity.
                                if (itens.length() == 0) {
                                    setEmptyFiltro(ctx.getResources().getString(R.string.msg_empty_array));
                                }else{
                                    txv_empty.setVisibility(View.GONE);

                                    itens_full = itens;
                                    updateAdapter(itens);

                                    // Every category page with products adds its own watcher to
                                    // the same static search box, so one typed filter is applied
                                    // to each such page.
                                    ProdutosTabFragment.edt_buscar.addTextChangedListener(watcher);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

            actv.getVs().addToRequestQueue(request);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A page the pager destroys stops filtering; onCreateView registers it again.
        ProdutosTabFragment.edt_buscar.removeTextChangedListener(watcher);
    }

    /**
     * Shows msg while the adapter keeps its current items.
     */
    private void setEmptyFiltro(String msg){
        txv_empty.setText(msg);
        txv_empty.setVisibility(View.VISIBLE);
    }

    private void updateAdapter(JSONArray itens){
        txv_empty.setVisibility(View.GONE);

        adapter.setItens(itens);
        adapter.notifyDataSetChanged();
    }

    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String filtro = s.toString();

            // An empty filter restores the full list. With no items loaded, the empty-array
            // message shows instead.
            if (filtro.isEmpty() || itens_full.length() <= 0) {
                if (itens_full.length() > 0){
                    updateAdapter(itens_full);
                }else{
                    setEmptyFiltro(ctx.getResources().getString(R.string.msg_empty_array));
                }
            } else {
                JSONArray itens_filter = new JSONArray();
                for (int i = 0; i < itens_full.length(); i++) {
                    try {
                        JSONObject obj = itens_full.getJSONObject(i);

                        // Matching ignores case and looks for the filter anywhere in nome or
                        // estabelecimento. Typing "Piz" becomes "piz" and keeps an item named
                        // "Pizza Grande".
                        filtro = filtro.toLowerCase();
                        if (Util.jsStr(obj, "nome").toLowerCase().contains(filtro) ||
                                Util.jsStr(obj, "estabelecimento").toLowerCase().contains(filtro)) {

                            itens_filter.put(obj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A filter matching nothing shows msg_empty_filtro, a different message from the
                // one for an empty category.
                if (itens_filter.length() > 0) {
                    txv_empty.setVisibility(View.GONE);

                    updateAdapter(itens_filter);
                } else {
                    setEmptyFiltro(ctx.getResources().getString(R.string.msg_empty_filtro));
                }
            }
        }

    };
}
