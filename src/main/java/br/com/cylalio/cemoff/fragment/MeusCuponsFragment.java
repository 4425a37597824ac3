/*
 * Lists the user's coupons from the "Pedidos/cupons" endpoint, posting the "utilizados" argument
 * and the user id taken from the activity. The request uses the activity's progress indicator and
 * goes on the activity's queue. When the response's "retorno" array is empty, an empty message is
 * shown. Otherwise a MeusCuponsAdapter, which is also given the activity, fills the list.
 */
package br.com.cylalio.cemoff.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import br.com.cylalio.cemoff.App;
import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.adapter.MeusCuponsAdapter;
import br.com.cylalio.cemoff.util.Alert;
import br.com.cylalio.cemoff.volley.VolleyRequest;

import com.android.volley.Response;
import com.google.gson.JsonElement;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeusCuponsFragment extends ParentFragment {

    public MeusCuponsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_meus_cupons, container, false);

        final ListView lst_meus_cupons = v.findViewById(R.id.lst_meus_cupons);
        final TextView txv_empty = v.findViewById(R.id.txv_empty);

        try {
            HashMap<String, String> params = new HashMap<>();
            // Arguments must be set before the view is created; a null bundle throws here, the
            // catch below prints it, and no request is sent.
            params.put("utilizados", getArguments().getString("utilizados"));
            params.put("usuario", actv.getIdUsuario());

            VolleyRequest<JsonElement> request = new VolleyRequest<>(
                    App.getHost() + "Pedidos/cupons",
                    params,
                    JsonElement.class,
                    actv.getProgress(),
                    1,
                    ctx,
                    new Response.Listener<JsonElement>() {
                        @Override
                        public void onResponse(JsonElement response) {
                            try {
                                // The response must be an object whose "retorno" key holds an
                                // array. Otherwise the exception is printed and the standard error
                                // is shown.
                                JSONArray itens = new JSONObject(response.toString()).getJSONArray("retorno");

                                // With no coupons no adapter is set, so the list stays blank
                                // beneath the empty message.
                                if (itens.length() == 0) {
                                    txv_empty.setVisibility(View.VISIBLE);
                                } else {
                                    final MeusCuponsAdapter adapter = new MeusCuponsAdapter(ctx, itens, actv);

                                    lst_meus_cupons.setAdapter(adapter);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Alert.showText(ctx, ctx.getResources().getString(R.string.erro_padrao));
                            }
                        }
                    }
            );

            // The listener runs later, after onCreateView has returned, which is why the list and
            // the empty-text view are captured as final.
            actv.getVs().addToRequestQueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }
}
