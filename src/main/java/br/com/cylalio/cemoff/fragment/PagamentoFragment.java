/*
 * Takes payment for a product in two server steps: first an order is created, then the card is
 * charged against that order. onCreateView reads the product JSON from the "produto" argument,
 * shows its name, company and price, and wires the quantity buttons and the finish button. send
 * validates the card fields. When no order is held in id_pedido, it posts to "Pedidos/realizar"
 * and chains into cartao on success; when an order is already held, it goes straight to cartao.
 * cartao posts the card to "Pedidos/Cartao" and then either opens PagamentoStatusFragment with the
 * product and coupon, or clears the card and shows the declined view. Changing the quantity resets
 * id_pedido.
 */
package br.com.cylalio.cemoff.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import br.com.cylalio.cemoff.App;
import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.util.Alert;
import br.com.cylalio.cemoff.util.Mask;
import br.com.cylalio.cemoff.util.Util;
import br.com.cylalio.cemoff.volley.VolleyRequest;

import com.android.volley.Response;
import com.google.gson.JsonElement;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PagamentoFragment extends ParentFragment {

    private JSONObject produto;
    private EditText edt_cartao_nome, edt_cartao_numero, edt_cartao_codigo, edt_cartao_validade;
    private ImageView imv_add;
    private RadioButton rdb_mastercard;
    private TextView txv_qtd, txv_produto, txv_empresa, txv_valor_total;
    /**
     * valor is the product's unit price. valor_total is set only when the quantity changes, so
     * before any change the displayed total is the unit price.
     */
    private double valor_total, valor;
    private int qtd;
    private LinearLayout ln_recusado;
    private ScrollView scrollview;

    /**
     * The card values are copied from the fields in send, so that cartao, which may run later from
     * a response callback, sends exactly what was validated.
     */
    private String cartao_nome, cartao_numero, cartao_codigo, cartao_validade;
    /**
     * Id of the order created on the server; 0 means no order is held, so the next send creates
     * one first.
     */
    private int id_pedido;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pagamento, container, false);

        actv.handleActionBar(true);
        actv.handleBarVoltar(true);

        qtd = 1;

        imv_add = v.findViewById(R.id.imv_pagamento_qtd_add);
        ImageView imv_rem = v.findViewById(R.id.imv_pagamento_qtd_rem);
        txv_qtd = v.findViewById(R.id.imv_pagamento_qtd);
        txv_produto = v.findViewById(R.id.txv_pagamento_produto);
        txv_empresa = v.findViewById(R.id.txv_pagamento_empresa);
        txv_valor_total = v.findViewById(R.id.txv_pagamento_total);

        rdb_mastercard = v.findViewById(R.id.rdb_mastercard);
        edt_cartao_nome = v.findViewById(R.id.edt_pagamento_cartao_nome);
        edt_cartao_numero = v.findViewById(R.id.edt_pagamento_cartao_numero);
        edt_cartao_codigo = v.findViewById(R.id.edt_pagamento_cartao_codigo);
        edt_cartao_validade = v.findViewById(R.id.edt_pagamento_cartao_validade);

        ln_recusado = v.findViewById(R.id.ln_pagamento_recusado);

        scrollview = v.findViewById(R.id.scrollview);

        // The mask produces two digits, a slash and four digits, 7 characters in all, which is the
        // length send requires.
        edt_cartao_validade.addTextChangedListener(Mask.insert("##/####", edt_cartao_validade));

        imv_add.setOnTouchListener(click_effect);
        imv_rem.setOnTouchListener(click_effect);
        imv_add.setOnClickListener(qtd_click);
        imv_rem.setOnClickListener(qtd_click);

        v.findViewById(R.id.btn_finalizar_pagamento).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });

        try {
            // The arguments must hold a "produto" JSON string; a parse error leaves produto unset
            // and the unit price at 0.
            produto = new JSONObject(getArguments().getString("produto"));
            valor = Double.parseDouble(Util.jsStr(produto, "valor"));

            txv_produto.setText(Util.jsStr(produto, "nome"));
            txv_empresa.setText(Util.jsStr(produto, "estabelecimento"));
            txv_valor_total.setText(Util.convertValorTotal(valor));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return v;
    }

    private void limparCartao() {
        edt_cartao_numero.setText("");
        edt_cartao_nome.setText("");
        edt_cartao_validade.setText("");
        edt_cartao_codigo.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The card fields are cleared each time the screen resumes, so earlier card input is not
        // shown again after leaving and returning.
        limparCartao();
    }

    private View.OnTouchListener click_effect = new View.OnTouchListener(){
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return Util.viewClickEffect(v, event);
        }
    };

    private View.OnClickListener qtd_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean ok = false;

            if (v == imv_add) {
                // The quantity stays between 1 and 999; a press past either end only shows a toast
                // and changes nothing.
                if (qtd < 999) {
                    ok = true;
                    txv_qtd.setText(String.valueOf(++qtd));
                } else {
                    Toast.makeText(ctx, "A quantidade máxima é 999.", Toast.LENGTH_LONG).show();
                }

            } else {
                if (qtd > 1) {
                    ok = true;
                    txv_qtd.setText(String.valueOf(--qtd));
                } else {
                    Toast.makeText(ctx, "A quantidade mínima é 1.", Toast.LENGTH_LONG).show();
                }
            }

            if (ok) {
                // An order already made holds the old quantity, so the next send makes a new one.
                id_pedido = 0;
                // For example, 3 units at 10.0 give a valor_total of 30.0.
                valor_total = qtd * valor;
                txv_valor_total.setText(Util.convertValorTotal(valor_total));
            }
        }
    };

    private void send() {
        cartao_nome = edt_cartao_nome.getText().toString();
        cartao_numero = edt_cartao_numero.getText().toString();
        cartao_codigo = edt_cartao_codigo.getText().toString();
        cartao_validade = edt_cartao_validade.getText().toString();

        HashMap<String, String> params = new HashMap<>();

        // The checks stop at the first problem: empty fields in the order name, number, code,
        // expiry, then a code shorter than 3 characters and an expiry shorter than 7.
        if (cartao_nome.isEmpty()) {
            edt_cartao_nome.setError("Digite o nome impresso no cartão");
            edt_cartao_nome.requestFocus();
        } else if (cartao_numero.isEmpty()) {
            edt_cartao_numero.setError("Digite o número do cartão");
            edt_cartao_numero.requestFocus();
        } else if (cartao_codigo.isEmpty()) {
            edt_cartao_codigo.setError("Digite o código do cartão");
            edt_cartao_codigo.requestFocus();
        } else if (cartao_validade.isEmpty()) {
            edt_cartao_validade.setError("Digite a validade do cartão");
            edt_cartao_validade.requestFocus();
        } else if (cartao_codigo.length() < 3) {
            edt_cartao_codigo.setError("Digite corretamente o código do cartão");
            edt_cartao_codigo.requestFocus();
        } else if (cartao_validade.length() < 7) {
            edt_cartao_validade.setError("Digite corretamente a validade do cartão");
            edt_cartao_validade.requestFocus();
        } else {
            try {
                params.put("usuario", actv.getIdUsuario());
                params.put("produto", Util.jsStr(produto, "id"));
                params.put("qtd", String.valueOf(qtd));
                // The total is taken from the displayed text with its comma turned into a dot, so
                // a total shown as "30,00" is sent as "30.00".
                params.put("valortotal", txv_valor_total.getText().toString().replace(",", "."));
                // Any card that is not Mastercard is sent as Visa.
                params.put("pagamento", rdb_mastercard.isChecked() ? "Cartão Mastercard" : "Cartão Visa");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Empty params means a check failed or reading the product id threw, so nothing is sent.
        if (params.size() > 0) {
            if (id_pedido == 0) {
                VolleyRequest<JsonElement> request = new VolleyRequest<>(App.getHost() + "Pedidos/realizar", params, JsonElement.class, actv.getProgress(), -1, ctx, new Response.Listener<JsonElement>() {
                    @Override
                    public void onResponse(JsonElement response) {
                        try {
                            JSONObject r = new JSONObject(response.toString());
                            // The order id is read before the status is checked and defaults to 0
                            // when "pedido" is absent; in that case the next send tries to create
                            // the order again.
                            id_pedido = r.getJSONObject("retorno").optInt("pedido");
                            boolean status = r.getBoolean("status");

                            if (status) {
                                cartao(false);
                            } else {
                                if (!Util.jsStr(r, "msg").isEmpty()) {
                                    Alert.showText(ctx, Util.jsStr(r, "msg"));
                                } else {
                                    Alert.showText(ctx, ctx.getResources().getString(R.string.erro_padrao));
                                }
                            }

                            // The progress is hidden here only when the order fails or the reply
                            // cannot be parsed; on success it is left to the card request started
                            // by cartao.
                            if (!status) {
                                Util.handleProgress(false, actv.getProgress());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Util.handleProgress(false, actv.getProgress());
                        }
                    }
                });

                actv.getVs().addToRequestQueue(request);
            } else {
                // request de pedido não necessário, já foi realizado.
                // agora é realizar uma request para fazer pagamento
                ln_recusado.setVisibility(View.GONE);
                cartao(true);
            }
        }
    }

    /**
     * Sends the card data, the total and the order id. unica_req tells whether this request runs
     * on its own, for an order made earlier, or chained after the order request, and it selects
     * the value 1 or -2 passed to VolleyRequest.
     */
    private void cartao(boolean unica_req) {
            // card_holder_name, card_number, card_cvv, card_expiration_date, amount
            HashMap<String, String> params = new HashMap<>();
            params.put("usuario", actv.getIdUsuario());
            params.put("card_holder_name", cartao_nome);
            params.put("card_number", cartao_numero);
            params.put("card_cvv", cartao_codigo);
            // The expiry is sent without its slash, so the 7-character masked text becomes six
            // digits.
            params.put("card_expiration_date", Mask.unmask(cartao_validade));
            // Unlike "valortotal", the comma is dropped rather than replaced, so a total shown as
            // "30,00" is sent as "3000".
            params.put("amount", txv_valor_total.getText().toString().replace(",",""));
            params.put("id", String.valueOf(id_pedido));

            VolleyRequest<JsonElement> request = new VolleyRequest<>(App.getHost() + "Pedidos/Cartao", params, JsonElement.class, actv.getProgress(), unica_req ? 1 : -2, ctx, new Response.Listener<JsonElement>() {
                @Override
                public void onResponse(JsonElement response) {
                    try {
                        JSONObject r = new JSONObject(response.toString());
                        boolean status = r.getBoolean("status");

                        // A true status with a non-empty "msg" is treated as a decline, the same
                        // as a false status.
                        if (status && r.optString("msg", "").isEmpty()) {
                            JSONObject retorno = r.getJSONObject("retorno");

                            Bundle b = new Bundle();

                            // The chosen quantity is added to the product so that
                            // PagamentoStatusFragment can show it.
                            produto.put("qtd", String.valueOf(qtd));

                            b.putString("produto", produto.toString());
                            b.putString("cupom", retorno.getJSONObject("cupom").toString());

                            actv.putFragment(new PagamentoStatusFragment(), b);
                        } else {
                            // On a decline the card is cleared but id_pedido is kept, so the next
                            // send skips the order step and only retries the card.
                            limparCartao();

                            ln_recusado.setVisibility(View.VISIBLE);

                            // The scroll to the top is delayed by 250 ms so that it runs after the
                            // layout change caused by showing the declined view.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scrollview.smoothScrollTo(0, 0);
                                }
                            }, 250);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            actv.getVs().addToRequestQueue(request);
    }
}
