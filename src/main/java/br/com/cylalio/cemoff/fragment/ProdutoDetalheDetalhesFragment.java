/*
 * Builds a product's details page from three argument strings, detalhes, validoem and comousar.
 * Each section is shown with its text only when its value is non-empty, and a divider appears only
 * between two neighbouring non-empty sections. When all three are empty, an empty-state layout
 * shows instead.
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

public class ProdutoDetalheDetalhesFragment extends ParentFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_produto_detalhe_detalhes, container, false);

        LinearLayout ln_empty     = v.findViewById(R.id.ln_empty);

        LinearLayout ln_detalhes  = v.findViewById(R.id.ln_produto_detalhe_detalhes);
        LinearLayout ln_validoem  = v.findViewById(R.id.ln_produto_detalhe_validoem);
        LinearLayout ln_comousar  = v.findViewById(R.id.ln_produto_detalhe_comousar);

        TextView txv_detalhes = v.findViewById(R.id.txv_produto_detalhe_detalhes);
        TextView txv_validoem = v.findViewById(R.id.txv_produto_detalhe_validoem);
        TextView txv_comousar = v.findViewById(R.id.txv_produto_detalhe_comousar);

        View view_middle1     = v.findViewById(R.id.view_produto_detalhe_middle1);
        View view_middle2     = v.findViewById(R.id.view_produto_detalhe_middle2);

        // Missing arguments or a missing view throw inside this try. The catch only logs, so the
        // page is returned as inflated, with no visibility changed after the failing step.
        try {
            String detalhes  = getArguments().getString("detalhes");
            String validoem  = getArguments().getString("validoem");
            String comousar  = getArguments().getString("comousar");

            // A value counts as empty when Util.s of it is empty. When all three are empty, only
            // the empty layout is changed and the section layouts are left as inflated.
            if(Util.s(detalhes).isEmpty() && Util.s(validoem).isEmpty() && Util.s(comousar).isEmpty()){
                ln_empty.setVisibility(View.VISIBLE);
            }else{
                ln_empty.setVisibility(View.GONE);

                // Each divider depends only on its two neighbours. With detalhes and comousar set
                // but validoem empty, both dividers stay hidden even though two sections show.
                if(!Util.s(detalhes).isEmpty() && !Util.s(validoem).isEmpty()){
                    view_middle1.setVisibility(View.VISIBLE);
                }else{
                    view_middle1.setVisibility(View.GONE);
                }

                if(!Util.s(validoem).isEmpty() && !Util.s(comousar).isEmpty()){
                    view_middle2.setVisibility(View.VISIBLE);
                }else{
                    view_middle2.setVisibility(View.GONE);
                }

                // Text is set only on sections that stay visible, so hidden ones keep their layout
                // text.
                if(Util.s(detalhes).isEmpty()){
                    ln_detalhes.setVisibility(View.GONE);
                }else{
                    ln_detalhes.setVisibility(View.VISIBLE);
                    txv_detalhes.setText(detalhes);
                }

                if(Util.s(validoem).isEmpty()){
                    ln_validoem.setVisibility(View.GONE);
                }else{
                    ln_validoem.setVisibility(View.VISIBLE);
                    txv_validoem.setText(validoem);
                }

                if(Util.s(comousar).isEmpty()){
                    ln_comousar.setVisibility(View.GONE);
                }else{
                    ln_comousar.setVisibility(View.VISIBLE);
                    txv_comousar.setText(comousar);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

}
