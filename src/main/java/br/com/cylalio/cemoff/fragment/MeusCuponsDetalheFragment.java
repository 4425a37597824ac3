/*
 * Shows one coupon's details from two JSON strings passed in the arguments, "produto" and "cupom".
 * Product fields fill the name, establishment and validity, and the coupon id is shown with a
 * leading "#". Each of the three optional sections (details, where it is valid, how to use)
 * appears only when its text is not empty. Each separator between two sections depends on both of
 * the sections next to it.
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

public class MeusCuponsDetalheFragment extends ParentFragment {

    public MeusCuponsDetalheFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_meus_cupons_detalhe, container, false);
        TextView txv_produto, txv_empresa, txv_validade, txv_cupom, txv_detalhes, txv_validoem, txv_comousar;
        LinearLayout ln_detalhes, ln_validoem, ln_comousar;
        View view_middle1, view_middle2;

        actv.handleBarVoltar(true);

        // Hides the gray line that the shared layout draws.
        v.findViewById(R.id.linha_cinza).setVisibility(View.GONE);

        view_middle1 = v.findViewById(R.id.view_produto_detalhe_middle1);
        view_middle2 = v.findViewById(R.id.view_produto_detalhe_middle2);

        txv_produto = v.findViewById(R.id.txv_adapter_meus_cupons_nome);
        txv_empresa = v.findViewById(R.id.txv_adapter_meus_cupons_empresa);
        txv_validade = v.findViewById(R.id.txv_adapter_meus_cupons_validade);
        txv_cupom = v.findViewById(R.id.txv_meu_cupom_detalhe_cupom);

        ln_detalhes = v.findViewById(R.id.ln_produto_detalhe_detalhes);
        ln_validoem = v.findViewById(R.id.ln_produto_detalhe_validoem);
        ln_comousar = v.findViewById(R.id.ln_produto_detalhe_comousar);

        txv_detalhes = v.findViewById(R.id.txv_produto_detalhe_detalhes);
        txv_validoem = v.findViewById(R.id.txv_produto_detalhe_validoem);
        txv_comousar = v.findViewById(R.id.txv_produto_detalhe_comousar);

        try {
            // The arguments must hold both keys; malformed JSON throws a JSONException, which is
            // printed, and the view is returned with only the fields set before it.
            JSONObject produto = new JSONObject(getArguments().getString("produto"));
            JSONObject cupom = new JSONObject(getArguments().getString("cupom"));
            String detalhes, validoem, comousar;

            txv_produto.setText(Util.jsStr(produto, "nome"));
            txv_empresa.setText(Util.jsStr(produto, "estabelecimento"));
            txv_validade.setText("Válido até: " + Util.jsStr(produto, "validade"));
            txv_cupom.setText("#" + Util.jsStr(cupom, "id"));

            // optString with an empty default makes a missing key count as an empty section.
            detalhes = cupom.optString("detalhes", "");
            validoem = cupom.optString("validoem", "");
            comousar = cupom.optString("comousar", "");

            // The first separator sits between details and where-valid. For details "x", validoem
            // "" and comousar "y", both separators are hidden, and the details and how-to sections
            // show next to each other.
            if (Util.s(detalhes).isEmpty() || Util.s(validoem).isEmpty()) {
                view_middle1.setVisibility(View.GONE);
            } else {
                view_middle1.setVisibility(View.VISIBLE);
            }

            if (Util.s(validoem).isEmpty() || Util.s(comousar).isEmpty()) {
                view_middle2.setVisibility(View.GONE);
            } else {
                view_middle2.setVisibility(View.VISIBLE);
            }

            if (Util.s(detalhes).isEmpty()) {
                ln_detalhes.setVisibility(View.GONE);
            } else {
                ln_detalhes.setVisibility(View.VISIBLE);

                txv_detalhes.setText(detalhes);
            }

            if (Util.s(validoem).isEmpty()) {
                ln_validoem.setVisibility(View.GONE);
            } else {
                ln_validoem.setVisibility(View.VISIBLE);

                txv_validoem.setText(validoem);
            }

            if (Util.s(comousar).isEmpty()) {
                ln_comousar.setVisibility(View.GONE);
            } else {
                ln_comousar.setVisibility(View.VISIBLE);

                txv_comousar.setText(comousar);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return v;
    }
}
