/*
 * Hosts every main screen as a fragment swapped into one container, and owns the custom toolbar
 * and the navigation drawer that those fragments drive. Each fragment change goes through
 * putFragment, which records current_fragment, resets the bar to menu mode and commits a replace
 * transaction. Back presses, the toolbar back icon and drawer entries all read current_fragment to
 * choose the next screen. At start it either opens a product detail named by a notification extra,
 * fetched over Volley, or shows the category screen. The logged-in user's data is read from the
 * shared preferences as a JSON string under "usuario".
 */
package br.com.cylalio.cemoff.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.cylalio.cemoff.App;
import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.fcm.PushFirebaseMessagingService;
import br.com.cylalio.cemoff.fragment.CategoriasFragment;
import br.com.cylalio.cemoff.fragment.MeusCuponsTabFragment;
import br.com.cylalio.cemoff.fragment.PagamentoStatusFragment;
import br.com.cylalio.cemoff.fragment.PerfilFragment;
import br.com.cylalio.cemoff.fragment.ProdutoDetalheTabFragment;
import br.com.cylalio.cemoff.fragment.ProdutosTabFragment;
import br.com.cylalio.cemoff.util.Alert;
import br.com.cylalio.cemoff.util.Util;
import br.com.cylalio.cemoff.volley.VolleyRequest;
import br.com.cylalio.cemoff.volley.VolleySingleton;

import com.android.volley.Response;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = MainActivity.class.getSimpleName();

    public Context ctx;
    /**
     * Read by onBackPressed and the toolbar back icon; kept in step with the container only
     * because every swap goes through putFragment.
     */
    public Fragment current_fragment;
    public DrawerLayout mDrawerLayout;
    private VolleySingleton volleySingleton;
    /**
     * Handed to each Volley request so it can show and hide the loading view.
     */
    private View progress;
    public TextView txv_titulo;
    public View custom_toolbar;
    public LinearLayout ln_bar_menu;
    public LinearLayout ln_bar_voltar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ctx = this;
        progress = findViewById(R.id.progress);

        setupActionBar();
        setupMenu();

        // The default of true makes a missing key count as a first run, so this block runs only
        // once per install.
        if (App.getPrefs().getBoolean("instalacao", true)) {
            SharedPreferences.Editor edit = App.getPrefs().edit();
            // On first run the offers notification setting starts switched on.
            edit.putBoolean(CONFIGURACOES_OFERTAS, true);
            edit.putBoolean("instalacao", false);
            edit.apply();
        }

        // A positive product id arrives only when the activity was opened from a push
        // notification; 0 means a normal launch.
        int produto = getIntent().getIntExtra(PushFirebaseMessagingService.NOTIFICATION_KEY, 0);
        if (produto > 0) {
            try {

                // The URL is the host plus the product id, so id 42 requests host +
                // "Produtos/Detalhe/42".
                VolleyRequest<JsonElement> request =
                        new VolleyRequest<JsonElement>(
                                App.getHost() + "Produtos/Detalhe/" + produto,
                                null,
                                JsonElement.class,
                                getProgress(),
                                1,
                                ctx,
                                new Response.Listener<JsonElement>() {
                                    @Override
                                    public void onResponse(JsonElement response) {
                                        try {
                                            // The product is expected as an object under "retorno"
                                            // and is passed to the detail screen as a JSON string,
                                            // not as a parsed object.
                                            JSONObject produto = new JSONObject(response.toString()).getJSONObject("retorno");
                                            Bundle b = new Bundle();
                                            b.putString("produto", produto.toString());

                                            // Pushed with pop false, so the detail screen gets a
                                            // back-stack entry.
                                            MainActivity.this.putFragment(new ProdutoDetalheTabFragment(), b);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // Without the product, the start screen is shown.
                                            MainActivity.this.putFragment(new CategoriasFragment(), true);
                                        }
                                    }
                                }
                        );
                // The request runs asynchronously, so onCreate returns with the container still
                // empty until the response arrives.
                getVs().addToRequestQueue(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // pop is true and the back stack is empty at launch, so no entry is added and a back
            // press here reaches super and closes the activity.
            putFragment(new CategoriasFragment(), true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home button goes through the same back logic, then still passes the item on to
        // super.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // The bar is put back into menu mode before the target screen is chosen, so the next
        // screen starts from the default bar.
        resetActionBar();

        if (current_fragment instanceof ProdutoDetalheTabFragment) {
            // From the product detail, back pushes a fresh product list instead of popping
            // history.
            putFragment(new ProdutosTabFragment());
        } else {
            super.onBackPressed();
        }
    }

    private void setupActionBar() {
        txv_titulo = findViewById(R.id.txv_bar_titulo);
        custom_toolbar = findViewById(R.id.custom_toolbar);

        ln_bar_voltar = findViewById(R.id.ln_bar_icon_voltar);
        ln_bar_menu = findViewById(R.id.ln_bar_icon_menu);

        ln_bar_voltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the payment status screen, the back icon leads to the coupon list instead
                // of the previous entry.
                if (getCurrent_fragment() instanceof PagamentoStatusFragment) {
                    putFragment(new MeusCuponsTabFragment());
                } else {
                    onBackPressed();
                }
            }
        });

        ln_bar_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu icon toggles the drawer open or closed.
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    private void setupMenu() {
        TextView txv_usuario_nome = findViewById(R.id.txv_usuario_nome);
        TextView txv_usuario_email = findViewById(R.id.txv_usuario_email);

        try {
            // If no user is stored, getUsuario returns an empty object, getString throws and both
            // labels keep their layout text.
            txv_usuario_nome.setText(getUsuario().getString("nome"));
            txv_usuario_email.setText(getUsuario().getString("email"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mDrawerLayout = findViewById(R.id.drawer_layout);

        final LinearLayout ln_perfil_topo = findViewById(R.id.ln_menu_perfil_topo);

        final LinearLayout ln_categorias = findViewById(R.id.ln_menu_categorias);
        final LinearLayout ln_descontos = findViewById(R.id.ln_menu_descontos);
        final LinearLayout ln_cupons = findViewById(R.id.ln_menu_cupons);
        final LinearLayout ln_perfil = findViewById(R.id.ln_menu_perfil);
        final LinearLayout ln_sair = findViewById(R.id.ln_menu_sair);

        // One listener serves every drawer entry and picks the screen by comparing the clicked
        // view's identity; the drawer is closed first.
        View.OnClickListener click_menu = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                }

                if (v == ln_categorias) {
                    putFragment(new CategoriasFragment());
                } else if (v == ln_descontos) {
                    putFragment(new ProdutosTabFragment());
                } else if (v == ln_cupons) {
                    putFragment(new MeusCuponsTabFragment());
                } else if (v == ln_perfil || v == ln_perfil_topo) {
                    putFragment(new PerfilFragment());
                } else if (v == ln_sair) {
                    new Alert.ConfirmationDialog(ctx, "Atenção!", "Tem certeza que deseja sair? Será necessário acessar novamente.") {
                        @Override
                        protected void sim() {
                            // commit writes synchronously, so the logged-out flag is stored before
                            // the login screen starts.
                            App.getPrefs().edit().putBoolean("logado", false).commit();
                            Intent i = new Intent(MainActivity.this, AcessoActivity.class);
                            startActivity(i);
                            // Finishing removes this activity, so back from the login screen does
                            // not return here.
                            finish();
                        }
                    }.show();
                }
            }
        };

        ln_perfil_topo.setOnClickListener(click_menu);

        ln_categorias.setOnClickListener(click_menu);
        ln_descontos.setOnClickListener(click_menu);
        ln_cupons.setOnClickListener(click_menu);
        ln_perfil.setOnClickListener(click_menu);
        ln_sair.setOnClickListener(click_menu);
    }

    public void setTitulo(String t) {
        txv_titulo.setText(t);
    }

    /**
     * Hiding the toolbar also locks the drawer closed, so it cannot be swiped open without its
     * bar.
     */
    public void handleActionBar(boolean show) {
        if (show) {
            custom_toolbar.setVisibility(View.VISIBLE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            custom_toolbar.setVisibility(View.GONE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * The back icon and the menu icon are mutually exclusive. Showing back locks the drawer closed,
     * and showing the menu icon unlocks it.
     */
    public void handleBarVoltar(boolean show) {
        if (show) {
            ln_bar_voltar.setVisibility(View.VISIBLE);
            ln_bar_menu.setVisibility(View.GONE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            ln_bar_voltar.setVisibility(View.GONE);
            ln_bar_menu.setVisibility(View.VISIBLE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * current_fragment is updated before the commit, so the back handling sees the new screen
     * immediately. When pop is true, the top back-stack entry is popped and this transaction is
     * added in its place, so the new screen takes the previous entry's place in history; with no
     * entry to pop (the start screen) none is added. The pop is queued before this transaction's
     * commit.
     */
    public void putFragment(Fragment f, Bundle arguments, boolean pop) {
        current_fragment = f;
        resetActionBar();

        if (arguments != null)
            f.setArguments(arguments);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();

        tr.replace(R.id.fragment_container, f);

        if (pop) {
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
                tr.addToBackStack(null);
            }
        } else {
            tr.addToBackStack(null);
        }

        tr.commit();
    }

    public void putFragment(Fragment f, Bundle b) {
        putFragment(f, b, false);
    }

    public void putFragment(Fragment f, boolean pop) {
        putFragment(f, null, pop);
    }

    public void putFragment(Fragment f) {
        putFragment(f, null, false);
    }

    /**
     * Order matters: both calls set the drawer lock mode and the second one wins, leaving the
     * drawer unlocked.
     */
    private void resetActionBar() {
        handleActionBar(true);
        handleBarVoltar(false);
    }

    /**
     * The wrapper is created lazily on first use; each call then goes through its getInstance with
     * this activity.
     */
    public VolleySingleton getVs() {
        if (volleySingleton == null) {
            volleySingleton = new VolleySingleton(this);
        }
        return volleySingleton.getInstance(this);
    }

    public View getProgress() {
        return progress;
    }

    /**
     * Key names for notification settings in the shared preferences; only the offers key is
     * written here, on first run.
     */
    public static final String CONFIGURACOES_OFERTAS = "configuracoes_ofertas";
    public static final String CONFIGURACOES_CUPONS_DISPONIVEIS = "configuracoes_cupons_disponiveis";
    public static final String CONFIGURACOES_CUPONS_EXPIRAR = "configuracoes_cupons_expirar";

    /**
     * Reads one field of the stored user JSON through Util.jsStr, and returns "" when that JSON
     * cannot be parsed.
     */
    public String get(String k) {
        String s;
        try {
            s = Util.jsStr(new JSONObject(App.getPrefs().getString("usuario", "")), k);
        } catch (JSONException e) {
            Log.e(TAG, "erro get usuario");
            s = "";
        }
        return s;
    }

    /**
     * When key k is absent, its default "" is not valid JSON, so the method falls back to an empty
     * object and never returns null.
     */
    public JSONObject getObj(String k) {
        JSONObject object;
        try {
            object = new JSONObject(App.getPrefs().getString(k, ""));
        } catch (JSONException e) {
            Log.e(TAG, "erro get usuario");
            object = new JSONObject();
        }
        return object;
    }

    public String getIdUsuario() {
        // The user id is the "id" field of the stored user, or "" when the user JSON cannot be
        // read.
        return get("id");
    }

    public JSONObject getUsuario() {
        return getObj("usuario");
    }

    public Fragment getCurrent_fragment() {
        return current_fragment;
    }

    public void setCurrent_fragment(Fragment current_fragment) {
        this.current_fragment = current_fragment;
    }
}
