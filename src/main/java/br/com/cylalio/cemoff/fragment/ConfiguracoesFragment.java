/*
 * Shows the signed-in user's name and email, plus three checkboxes whose states persist as
 * booleans in the app preferences. Each box is first loaded from its key, and then a listener
 * writes every change straight back. The offers key is the same one the push messaging service
 * checks before it shows a notification. At the end the activity's back-bar handling is turned on.
 */
package br.com.cylalio.cemoff.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import br.com.cylalio.cemoff.App;
import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.activity.MainActivity;

import org.json.JSONException;

public class ConfiguracoesFragment extends ParentFragment {

    public ConfiguracoesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_configuracoes, container, false);
        TextView txv_usuario_nome, txv_usuario_email;
        CheckBox chk_ofertas, chk_cupons_expirar, chk_cupons_disponiveis;

        txv_usuario_nome = v.findViewById(R.id.txv_usuario_nome);
        txv_usuario_email = v.findViewById(R.id.txv_usuario_email);
        chk_ofertas = v.findViewById(R.id.chk_configuracoes_ofertas);
        chk_cupons_expirar = v.findViewById(R.id.chk_configuracoes_cupons_expirar);
        chk_cupons_disponiveis = v.findViewById(R.id.chk_configuracoes_cupons_disponiveis);

        // Checked state is set before the listeners are attached, so loading the saved values does
        // not write them back. Offers, like the push service, count as on while never saved.
        chk_ofertas.setChecked(App.getPrefs().getBoolean(MainActivity.CONFIGURACOES_OFERTAS, true));
        // Both coupon settings count as off until the user changes them.
        chk_cupons_expirar.setChecked(App.getPrefs().getBoolean(MainActivity.CONFIGURACOES_CUPONS_EXPIRAR, false));
        chk_cupons_disponiveis.setChecked(App.getPrefs().getBoolean(MainActivity.CONFIGURACOES_CUPONS_DISPONIVEIS, false));

        chk_ofertas.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply updates the in-memory preferences at once and writes to disk later, so the
                // push service sees the new value straight away.
                App.getPrefs().edit().putBoolean(MainActivity.CONFIGURACOES_OFERTAS, isChecked).apply();
            }
        });

        chk_cupons_expirar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                App.getPrefs().edit().putBoolean(MainActivity.CONFIGURACOES_CUPONS_EXPIRAR, isChecked).apply();
            }
        });

        chk_cupons_disponiveis.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                App.getPrefs().edit().putBoolean(MainActivity.CONFIGURACOES_CUPONS_DISPONIVEIS, isChecked).apply();
            }
        });

        // Both fields share one try, so a missing "nome" also leaves the email unset.
        try {
            txv_usuario_nome.setText(actv.getUsuario().getString("nome"));
            txv_usuario_email.setText(actv.getUsuario().getString("email"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        actv.handleBarVoltar(true);

        return v;
    }
}
