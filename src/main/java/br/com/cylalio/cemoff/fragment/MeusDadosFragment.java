/*
 * Lets the logged-in user view and edit their profile data and save it to the server, and also
 * serves as a step in the purchase flow. onCreateView fills the header from actv.getUsuario() and
 * the edit fields from the stored "usuario" object, and attaches input masks to the CPF and phone
 * fields. send refuses to post when nothing has changed, checks the fields in a fixed order, and
 * then posts to "Usuarios/alterar". On success it stores the returned user in shared preferences
 * and makes it the new baseline for the next comparison. When the fragment has arguments, it was
 * opened from a purchase: it shows a hint and, after saving, opens PagamentoFragment with the same
 * arguments.
 */
package br.com.cylalio.cemoff.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cylalio.cemoff.App;
import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.util.Alert;
import br.com.cylalio.cemoff.util.EditTextTelefoneMask;
import br.com.cylalio.cemoff.util.Mask;
import br.com.cylalio.cemoff.util.Util;
import br.com.cylalio.cemoff.volley.VolleyRequest;

import com.android.volley.Response;
import com.google.gson.JsonElement;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MeusDadosFragment extends ParentFragment {

    private EditText edt_nome_completo, edt_email, edt_telefone, edt_endereco, edt_senha, edt_cpf;
    /**
     * Holds the last saved user data. send compares the fields against it to detect changes, and
     * it is replaced after each successful save.
     */
    private JSONObject usuario;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_meus_dados, container, false);

        actv.handleBarVoltar(true);

        edt_nome_completo = v.findViewById(R.id.edt_meus_dados_nome_completo);
        edt_email = v.findViewById(R.id.edt_meus_dados_email);
        edt_telefone = v.findViewById(R.id.edt_meus_dados_telefone);
        edt_endereco = v.findViewById(R.id.edt_meus_dados_endereco);
        edt_senha = v.findViewById(R.id.edt_meus_dados_senha);
        edt_cpf = v.findViewById(R.id.edt_meus_dados_cpf);

        TextView txv_usuario_nome = v.findViewById(R.id.txv_usuario_nome);
        TextView txv_usuario_email = v.findViewById(R.id.txv_usuario_email);

        try {
            txv_usuario_nome.setText(actv.getUsuario().getString("nome"));
            txv_usuario_email.setText(actv.getUsuario().getString("email"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The mask inserts the dots and dash as the user types, so a full 11-digit CPF reads as 14
        // characters, for example 123.456.789-09.
        edt_cpf.addTextChangedListener(Mask.insert("###.###.###-##", edt_cpf));
        edt_telefone.addTextChangedListener(EditTextTelefoneMask.insert(edt_telefone));

        try {
            // The field values come from the stored user; if reading it throws, the fields stay
            // empty and usuario is left unset.
            usuario = actv.getObj("usuario");
            edt_nome_completo.setText(Util.jsStr(usuario, "nome"));
            edt_email.setText(Util.jsStr(usuario, "email"));
            edt_telefone.setText(Util.jsStr(usuario, "telefone"));
            edt_endereco.setText(Util.jsStr(usuario, "endereco"));
            edt_senha.setText(Util.jsStr(usuario, "senha"));
            edt_cpf.setText(Util.jsStr(usuario, "cpf"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        v.findViewById(R.id.btn_meus_dados_salvar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        // Any arguments at all, not one specific key, mark the purchase path.
        if (getArguments() != null) {
            Alert.showText(ctx, "Complete seus dados para realizar uma compra (não será necessário fazer isso novamente)");
        }

        return v;
    }

    private void send() {
        // params stays empty when a check fails, and the size test further down relies on that to
        // skip the request.
        HashMap<String, String> params = new HashMap<>();

        String nome = edt_nome_completo.getText().toString();
        String email = edt_email.getText().toString();
        String telefone = edt_telefone.getText().toString();
        String endereco = edt_endereco.getText().toString();
        String senha = edt_senha.getText().toString();
        String cpf = edt_cpf.getText().toString();

        try {
            // The CPF is compared without its mask because the save below sends it through
            // Mask.unmask, so the stored value is unmasked.
            if (nome.equals(Util.jsStr(usuario, "nome")) &&
                    email.equals(Util.jsStr(usuario, "email")) &&
                    telefone.equals(Util.jsStr(usuario, "telefone")) &&
                    endereco.equals(Util.jsStr(usuario, "endereco")) &&
                    senha.equals(Util.jsStr(usuario, "senha")) &&
                    Mask.unmask(cpf).equals(Util.jsStr(usuario, "cpf"))) {

                Alert.showText(ctx, "É necessário alterar alguma informação para salvar.");
            } else {
                // The checks run in this order and stop at the first failure, which gets the error
                // message and the focus; the email format is checked only after the phone is known
                // to be filled.
                if (nome.isEmpty()) {
                    edt_nome_completo.setError("Digite o nome");
                    edt_nome_completo.requestFocus();
                } else if (cpf.isEmpty()) {
                    edt_cpf.setError("Digite o CPF");
                    edt_cpf.requestFocus();
                } else if (cpf.length() < 14) {
                    edt_cpf.setError("Digite corretamente o CPF");
                    edt_cpf.requestFocus();
                } else if (email.isEmpty()) {
                    edt_email.setError("Digite o email");
                    edt_email.requestFocus();
                } else if (telefone.isEmpty()) {
                    edt_telefone.setError("Digite o telefone");
                    edt_telefone.requestFocus();
                } else if (!Util.isValidEmail(email)) {
                    edt_email.setError("Digite o email corretamente");
                    edt_email.requestFocus();
                } else if (senha.isEmpty()) {
                    edt_senha.setError("Digite a senha");
                    edt_senha.requestFocus();
                } else {
                    params.put("id", actv.getIdUsuario());
                    params.put("nome", nome);
                    params.put("email", email);
                    params.put("telefone", telefone);
                    params.put("senha", senha);
                    params.put("cpf", Mask.unmask(cpf));

                    // The address is optional and is left out of the request when it is empty.
                    if (!endereco.isEmpty()) {
                        params.put("endereco", endereco);
                    }
                }

                if (params.size() > 0) {
                    VolleyRequest<JsonElement> request = new VolleyRequest<>(App.getHost() + "Usuarios/alterar", params, JsonElement.class, actv.getProgress(), 1, ctx, new Response.Listener<JsonElement>() {
                        @Override
                        public void onResponse(JsonElement response) {
                            try {
                                JSONObject r = new JSONObject(response.toString());
                                boolean status = r.getBoolean("status");

                                // On failure the server's "msg" is shown, or the default error
                                // text when "msg" is missing or empty.
                                if (status) {
                                    JSONObject obj = r.getJSONObject("retorno");
                                    // The password is not kept on the device.
                                    obj.remove("senha");

                                    SharedPreferences.Editor edit = App.getPrefs().edit();
                                    edit.putBoolean("logado", true);
                                    edit.putString("usuario", obj.toString());
                                    // Updating usuario here means that saving the same values
                                    // again is caught as "no change".
                                    usuario = obj;

                                    // commit writes the preferences synchronously, before the
                                    // toast and the navigation below run.
                                    edit.commit();

                                    Toast.makeText(ctx, "Dados salvos com sucesso!", Toast.LENGTH_LONG).show();

                                    // Passing the same arguments on gives PagamentoFragment the
                                    // "produto" entry it reads in onCreateView.
                                    if (getArguments() != null) {
                                        // usuário acessou a página através de compra
                                        actv.putFragment(new PagamentoFragment(), getArguments(), true);
                                    }
                                } else {
                                    if (!Util.jsStr(r, "msg").isEmpty()) {
                                        Alert.showText(ctx, Util.jsStr(r, "msg"));
                                    } else {
                                        Alert.showText(ctx, ctx.getResources().getString(R.string.erro_padrao));
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    actv.getVs().addToRequestQueue(request);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
