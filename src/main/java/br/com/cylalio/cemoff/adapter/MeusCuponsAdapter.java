/*
 * Feeds a list with the user's coupons from a JSON array, one row each, showing product,
 * establishment, expiry and an optional picture. Tapping a row opens the coupon detail screen
 * through MainActivity.putFragment, passing both the raw coupon and a small product object built
 * from it. Rows reuse inflated views through a ViewHolder kept in the view's tag, and binding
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
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.activity.MainActivity;
import br.com.cylalio.cemoff.fragment.MeusCuponsDetalheFragment;
import br.com.cylalio.cemoff.util.Util;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeusCuponsAdapter extends BaseAdapter {
    public static final String TAG = MeusCuponsAdapter.class.getSimpleName();

    private Context ctx;
    /**
     * Used to swap screens when a row is tapped.
     */
    private MainActivity actv;
    public JSONArray itens;

    public MeusCuponsAdapter(Context context, JSONArray itens, MainActivity actv) {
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
            // An out-of-range index makes JSONArray.get throw, so this returns null instead.
            o = itens.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return o;
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        try {
            final ViewHolder holder;

            // Inflate and look up the views only for a new row; a recycled row takes its holder
            // from the tag.
            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.adapter_meus_cupons, parent, false);

                holder = new ViewHolder();

                assert v != null;

                holder.linha_cinza = v.findViewById(R.id.linha_cinza);
                holder.imv_img = v.findViewById(R.id.imv_adapter_meus_cupons_img);

                holder.txv_nome = v.findViewById(R.id.txv_adapter_meus_cupons_nome);
                holder.txv_empresa = v.findViewById(R.id.txv_adapter_meus_cupons_empresa);
                holder.txv_validade = v.findViewById(R.id.txv_adapter_meus_cupons_validade);

                holder.ln_container = v.findViewById(R.id.ln_container);

                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            // Set on every bind so recycled rows open the coupon they currently show
            holder.ln_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Bundle b = new Bundle();

                        // The coupon is read again at click time from the captured position, so it
                        // reflects the array as it is then.
                        JSONObject cupom = itens.getJSONObject(position);

                        // The detail screen takes a product object; it is built from the coupon's
                        // "produto", "estabelecimento" and "validade" fields, with "produto"
                        // renamed to "nome".
                        JSONObject produto = new JSONObject();
                        // getString throws if any of these fields is missing, and then nothing is
                        // opened.
                        produto.put("nome", cupom.getString("produto"));
                        produto.put("estabelecimento", cupom.getString("estabelecimento"));
                        produto.put("validade", cupom.getString("validade"));

                        b.putString("cupom", cupom.toString());
                        b.putString("produto", produto.toString());

                        // Pushed with a back-stack entry, so back returns to the list.
                        actv.putFragment(new MeusCuponsDetalheFragment(), b);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Only the first row shows the grey line.
            holder.linha_cinza.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            JSONObject obj = itens.getJSONObject(position);

            holder.txv_nome.setText(Util.jsStr(obj, "produto"));
            holder.txv_empresa.setText(Util.jsStr(obj, "estabelecimento"));
            // A value such as 31/12 is shown as "Válido até 31/12".
            holder.txv_validade.setText("Válido até " + Util.jsStr(obj, "validade"));

            if (!Util.jsStr(obj, "imagem").isEmpty()) {
                holder.imv_img.setVisibility(View.VISIBLE);
                Glide.with(ctx).load(Util.jsStr(obj, "imagem")).into(holder.imv_img);
            } else {
                // INVISIBLE rather than GONE, so rows without a picture keep the same layout as
                // rows with one.
                holder.imv_img.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            Log.e(TAG, "Erro set itens", e);
        }

        return v;
    }

    private static class ViewHolder {
        View linha_cinza;
        public ImageView imv_img;
        public TextView txv_nome, txv_empresa, txv_validade;
        LinearLayout ln_container;
    }

}
