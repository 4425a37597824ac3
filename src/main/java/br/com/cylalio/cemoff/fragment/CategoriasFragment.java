/*
 * Lists product categories fetched from the "Produtos/categorias" endpoint and opens a product tab
 * screen for the one tapped. onCreateView builds the request with the activity's progress
 * indicator and puts it on the activity's queue. The response's "retorno" array feeds a
 * CategoriaAdapter and, when it is not empty, is also cached in preferences. onItemClick reads the
 * tapped item's "id" and passes it to ProdutosTabFragment in a bundle.
 */
package br.com.cylalio.cemoff.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import br.com.cylalio.cemoff.App;
import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.adapter.CategoriaAdapter;
import br.com.cylalio.cemoff.util.PrefsKeys;
import br.com.cylalio.cemoff.util.Util;
import br.com.cylalio.cemoff.volley.VolleyRequest;

import com.android.volley.Response;
import com.google.gson.JsonElement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriasFragment extends ParentFragment implements AdapterView.OnItemClickListener {

    public CategoriasFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_categorias, container, false);

        final ListView lst_categorias = v.findViewById(R.id.lst_categorias);
        final TextView txv_empty = v.findViewById(R.id.txv_empty);

        lst_categorias.setOnItemClickListener(this);

        try {
            // No parameters are sent. The list and empty-text views are final so the listener,
            // which runs after onCreateView has returned, can reach them.
            VolleyRequest<JsonElement> request = new VolleyRequest<>(
                    App.getHost() + "Produtos/categorias",
                    null,
                    JsonElement.class,
                    actv.getProgress(),
                    1,
                    ctx,
                    new Response.Listener<JsonElement>() {
                        @Override
                        public void onResponse(JsonElement response) {
                            try {
                                // The response must be an object with a "retorno" array; otherwise
                                // the JSONException is only printed and the list stays empty, with
                                // no message shown.
                                JSONArray itens = new JSONObject(response.toString()).getJSONArray("retorno");

                                // An empty result shows the empty text and leaves the cached
                                // categories untouched, so an earlier non-empty list is not
                                // overwritten. The adapter is still set, with no rows.
                                if (itens.length() == 0) {
                                    txv_empty.setVisibility(View.VISIBLE);
                                } else {
                                    App.getPrefs().edit().putString(PrefsKeys.CATEGORIAS, itens.toString()).apply();
                                }

                                CategoriaAdapter adapter = new CategoriaAdapter(ctx, itens);

                                lst_categorias.setAdapter(adapter);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );

            actv.getVs().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Bundle b = new Bundle();
            // The cast requires CategoriaAdapter's items to be JSONObjects; the category id
            // reaches the next screen under the "id" key.
            b.putInt("id", Util.jsInt((JSONObject)parent.getItemAtPosition(position), "id"));
            actv.putFragment(new ProdutosTabFragment(), b);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
