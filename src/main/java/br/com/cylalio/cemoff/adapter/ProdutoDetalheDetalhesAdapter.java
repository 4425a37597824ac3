/*
 * Binds each entry of a JSON array to a two-line row that shows its "titulo" and "descricao"
 * strings. getView inflates the row layout only when no view is handed in, and keeps the two text
 * views in a holder stored as the view's tag, so recycled rows skip the lookups. Any failure while
 * inflating or reading an entry is logged, and the row is returned as it stands.
 */
package br.com.cylalio.cemoff.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProdutoDetalheDetalhesAdapter extends BaseAdapter {

    public static final String TAG = ProdutoDetalheDetalhesAdapter.class.getSimpleName();
    private Context ctx;
    public JSONArray itens;

    public ProdutoDetalheDetalhesAdapter(Context ctx, JSONArray itens) {
        this.itens = itens;
        this.ctx = ctx;
    }

    @Override
    public int getCount() {
        return this.itens.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw array element; an out-of-range position makes get throw, and the item
        // becomes null instead.
        Object o;

        try {
            o =  this.itens.get(position);
        } catch(Exception e) {
            e.printStackTrace();
            o = null;
        }

        return o;
    }

    @Override
    public long getItemId(int p) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        try {
            ViewHolder holder;

            if (v == null) {
                LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.adapter_produto_detalhe_detalhes, parent, false);

                holder = new ViewHolder();

                assert v != null;
                holder.txv_nome = v.findViewById(R.id.txv_adapter_produto_detalhe_detalhes_nome);
                holder.txv_descricao = v.findViewById(R.id.txv_adapter_produto_detalhe_descricao);

                v.setTag(holder);

            } else {
                // A recycled view carries the holder set at creation, so views passed back here
                // must have been inflated by this adapter.
                holder = (ViewHolder)v.getTag();
            }

            JSONObject obj = this.itens.getJSONObject(position);

            holder.txv_nome.setText(Util.jsStr(obj, "titulo"));
            holder.txv_descricao.setText(Util.jsStr(obj, "descricao"));
        } catch (Exception e) {
            Log.e(TAG, "Erro set itens", e);
        }

        // If an exception happens before inflation finishes, the incoming view, possibly null, is
        // what gets returned.
        return v;
    }

    private static class ViewHolder {
        public TextView txv_nome;
        public TextView txv_descricao;
    }
}
