/*
 * Builds the location tab of a product's detail: it inflates the layout, parses the product JSON
 * passed in the "produto" argument, writes the establishment name, and then chooses between the
 * address block and the empty label. Only the address decides that choice, and the establishment
 * text is set whether or not an address exists.
 */
package br.com.cylalio.cemoff.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows where the offer is: the establishment and its address, read from the product JSON under
 * "produto". Without an address the empty label shows instead of the address block.
 */
public class ProdutoDetalheLocalFragment extends ParentFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_produto_detalhe_local, container, false);

        LinearLayout ln_empty = v.findViewById(R.id.ln_empty);
        LinearLayout ln_endereco = v.findViewById(R.id.ln_produto_detalhe_local_endereco);
        TextView txv_estabelecimento = v.findViewById(R.id.txv_produto_detalhe_local_estabelecimento);
        TextView txv_endereco = v.findViewById(R.id.txv_produto_detalhe_local_endereco);

        try {
            // The fragment needs a "produto" string argument; if it cannot be parsed, the catch
            // below leaves every view as the layout inflated it.
            JSONObject produto = new JSONObject(getArguments().getString("produto"));
            String endereco = Util.jsStr(produto, "endereco");

            txv_estabelecimento.setText(Util.jsStr(produto, "estabelecimento"));

            // An empty address hides the address block completely (GONE, not INVISIBLE), so no
            // blank space is left under the establishment name.
            if (endereco.isEmpty()) {
                ln_empty.setVisibility(View.VISIBLE);
                ln_endereco.setVisibility(View.GONE);
            } else {
                ln_empty.setVisibility(View.GONE);
                ln_endereco.setVisibility(View.VISIBLE);
                txv_endereco.setText(endereco);
            }
        } catch (JSONException e) {
            // A parse failure is only logged, and the view is still returned so the tab shows
            // anyway.
            e.printStackTrace();
        }

        return v;
    }
}
