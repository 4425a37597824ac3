/*
 * Shows the outcome of a completed payment: the product name, company and quantity bought, plus
 * the coupon number and its dates. All of these arrive as JSON strings in the "produto" and
 * "cupom" arguments, which PagamentoFragment fills after a card is accepted, adding "qtd" to the
 * product there. Tapping ln_todos_cupons opens the coupon tabs.
 */
package br.com.cylalio.cemoff.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class PagamentoStatusFragment extends ParentFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pagamento_status, container, false);

        actv.handleBarVoltar(true);

        v.findViewById(R.id.ln_todos_cupons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actv.putFragment(new MeusCuponsTabFragment());
            }
        });

        TextView txv_produto = v.findViewById(R.id.txv_pagamento_status_produto);
        TextView txv_empresa = v.findViewById(R.id.txv_pagamento_status_empresa);
        TextView txv_qtd = v.findViewById(R.id.txv_pagamento_status_qtd);
        TextView txv_cupom = v.findViewById(R.id.txv_pagamento_status_cupom);
        TextView txv_validoem = v.findViewById(R.id.txv_pagamento_status_validoem);
        TextView txv_expiraem = v.findViewById(R.id.txv_pagamento_status_expiraem);

        try {
            // A parse error stops the filling at that point, and the remaining labels keep
            // whatever the layout defines.
            JSONObject produto = new JSONObject(getArguments().getString("produto"));
            JSONObject cupom = new JSONObject(getArguments().getString("cupom"));

            txv_produto.setText(Util.jsStr(produto, "nome"));
            txv_empresa.setText(Util.jsStr(produto, "estabelecimento"));
            txv_qtd.setText(Util.jsStr(produto, "qtd"));
            // The coupon id is shown with a leading "#", so id 42 appears as "#42".
            txv_cupom.setText("#" + Util.jsStr(cupom, "id"));
            txv_validoem.setText(Util.jsStr(cupom, "validoem"));
            // The expiry label is filled from the coupon's "observacoes" value.
            txv_expiraem.setText(Util.jsStr(cupom, "observacoes"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return v;
    }
}
