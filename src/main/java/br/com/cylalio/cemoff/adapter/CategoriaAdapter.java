/*
 * Feeds a list with one row per category object in a JSON array, showing its name, its discount
 * count, a picture and an optional icon. Rows reuse inflated views through a ViewHolder kept in
 * the view's tag. Any failure while binding is logged, and the row is returned with whatever it
 * already showed.
 */
package br.com.cylalio.cemoff.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.util.Util;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoriaAdapter extends BaseAdapter {
    public static final String TAG = CategoriaAdapter.class.getSimpleName();

    private Context ctx;
    public JSONArray itens;

    public CategoriaAdapter(Context context, JSONArray itens) {
        this.itens = itens;
        this.ctx = context;
    }

    @Override
    public int getCount() {
        // The row count always matches the current array length.
        return itens.length();
    }

    @Override
    public Object getItem(int position) {
        // JSONArray.get throws for an out-of-range index, so that case yields null instead of an
        // exception.
        Object o = null;

        try {
            o = itens.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return o;
    }

    @Override
    public long getItemId(int position) {
        // Each row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        try {
            final ViewHolder holder;

            // A new view is inflated only when there is none to recycle; its holder is then stored
            // in the tag for later binds.
            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.adapter_categoria, parent, false);

                holder = new ViewHolder();

                assert v != null;

                holder.imv_img = v.findViewById(R.id.imv_adapter_categoria_img);
                holder.imv_icone = v.findViewById(R.id.imv_adapter_categoria_icone);

                holder.txv_nome = v.findViewById(R.id.txv_adapter_categoria_nome);
                holder.txv_descontos = v.findViewById(R.id.txv_adapter_categoria_descontos);

                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            JSONObject obj = itens.getJSONObject(position);

            holder.txv_nome.setText(Util.jsStr(obj, "nome"));
            // A value of 5 is shown as "5 descontos".
            holder.txv_descontos.setText(Util.jsStr(obj, "descontos") + " descontos");

            Glide.with(ctx).load(Util.jsStr(obj, "imagem")).into(holder.imv_img);

            // The icon is hidden when empty, so a recycled row does not keep the previous
            // category's icon.
            if (!Util.jsStr(obj, "icone").isEmpty()) {
                holder.imv_icone.setVisibility(View.VISIBLE);
                Glide.with(ctx).load(Util.jsStr(obj, "icone")).into(holder.imv_icone);
            } else {
                holder.imv_icone.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.e(TAG, "Erro set itens", e);
        }

        return v;
    }

    private static class ViewHolder {
        public ImageView imv_img, imv_icone;
        public TextView txv_nome, txv_descontos;
    }
}
