/*
 * Feeds a list of offered products from a JSON array, showing name, establishment, remaining
 * quantity, a formatted price and an optional picture. Tapping a row sends that product's JSON to
 * the detail tab screen through MainActivity.putFragment. Rows reuse inflated views through a
 * ViewHolder kept in the view's tag. The array can be replaced through setItens, and binding
 * errors are only logged.
 */
package br.com.cylalio.cemoff.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.activity.MainActivity;
import br.com.cylalio.cemoff.fragment.ProdutoDetalheTabFragment;
import br.com.cylalio.cemoff.util.Util;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProdutoAdapter extends BaseAdapter {
    public static final String TAG = ProdutoAdapter.class.getSimpleName();

    private Context ctx;
    private MainActivity actv;
    private JSONArray itens;

    public ProdutoAdapter(Context context, JSONArray itens, MainActivity actv) {
        this.itens = itens;
        this.ctx = context;
        this.actv = actv;
    }

    @Override
    public int getCount() {
        return itens.length();
    }

    @Override
    public Object getItem(int position) {
        Object o = null;

        try {
            // JSONArray.get throws for a bad index, so that case returns null.
            o = itens.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return o;
    }

    @Override
    public long getItemId(int position) {
        // Each row returns id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        try {
            final ViewHolder holder;

            // The row is inflated only when none is given for reuse, and its holder is then kept
            // in the tag.
            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.adapter_produto, parent, false);

                holder = new ViewHolder();

                assert v != null;

                holder.linha_cinza = v.findViewById(R.id.linha_cinza);
                holder.imv_img = v.findViewById(R.id.imv_adapter_produto_img);

                holder.txv_nome = v.findViewById(R.id.txv_adapter_produto_nome);
                holder.txv_empresa = v.findViewById(R.id.txv_adapter_produto_empresa);

                holder.txv_qtd_disponivel = v.findViewById(R.id.txv_adapter_produto_qtd_disponivel);
                holder.txv_preco = v.findViewById(R.id.txv_adapter_produto_preco);

                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            // The listener is set on the whole row at every bind, so a recycled row opens the
            // product at its current position.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    try {
                        // The product is passed as a JSON string under "produto", the same key the
                        // notification path in MainActivity uses.
                        b.putString("produto", itens.getJSONObject(position).toString());
                        actv.putFragment(new ProdutoDetalheTabFragment(), b);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Only the top row shows the grey line.
            holder.linha_cinza.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            JSONObject obj = itens.getJSONObject(position);
            holder.txv_nome.setText(Util.jsStr(obj, "nome"));
            holder.txv_empresa.setText(Util.jsStr(obj, "estabelecimento"));
            // Three remaining offers are shown as "Restam 3 promoções".
            holder.txv_qtd_disponivel.setText("Restam " + Util.jsStr(obj, "disponiveis") + " promoções");
            // The price arrives as text and is parsed first, so "12.5" becomes 12.5 before
            // formatting; a non-numeric value throws, and the picture below is then not updated
            // for this row.
            holder.txv_preco.setText(Util.convertValorTotal(Double.parseDouble(Util.jsStr(obj, "valor"))));

            if (!Util.jsStr(obj, "imagem").isEmpty()) {
                holder.imv_img.setVisibility(View.VISIBLE);
                Glide.with(ctx).load(Util.jsStr(obj, "imagem")).into(holder.imv_img);
            } else {
                // INVISIBLE keeps the picture's space so row layout stays the same without an
                // image.
                holder.imv_img.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            Log.e(TAG, "Erro set itens", e);
        }

        return v;
    }

    public JSONArray getItens() {
        return itens;
    }

    /**
     * Returns the array it stores; the list redraws only after notifyDataSetChanged is called.
     */
    public JSONArray setItens(JSONArray i) {
        return (itens = i);
    }

    private static class ViewHolder {
        View linha_cinza;
        ImageView imv_img;
        TextView txv_nome, txv_empresa, txv_qtd_vendido, txv_qtd_disponivel, txv_preco;
    }
}
