/*
 * Shows one product in a collapsing toolbar header with its image, name, counts, price and
 * establishment logo, over a two-tab pager with a details page and a location page. The product
 * JSON arrives as the "produto" argument and is parsed into the produto field. The pager adapter
 * and the buy button then read that field, and the button hands it on to the next screen. The
 * enter transition is postponed while the header is built and restarted once a Palette has been
 * generated from the header image, which also tints the toolbar scrims.
 */
package br.com.cylalio.cemoff.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.transition.Slide;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.util.Util;

import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

public class ProdutoDetalheTabFragment extends ParentFragment implements TabLayout.OnTabSelectedListener {

    private TabsProdutoDetalheAdapter mTabsProdutoDetalheAdapter;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Parsed from the arguments in onCreateView. The adapter and the buy button both read it, so
     * they rely on that parse having succeeded.
     */
    private JSONObject produto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the activity window's slide transitions before the view is inflated.
        initActivityTransitions();

        View v = inflater.inflate(R.layout.fragment_tab_produto_detalhe, container, false);

        final ImageView imv_detalhe_img = v.findViewById(R.id.imv_tab_produto_detalhe_img);
        TextView txv_produto = v.findViewById(R.id.txv_produto_detalhe_nome);
        TextView txv_qtd_vendida = v.findViewById(R.id.txv_produto_detalhe_qtd_vendido);
        TextView txv_qtd_disponivel = v.findViewById(R.id.txv_produto_detalhe_qtd_disponivel);
        TextView txv_qtd_valor = v.findViewById(R.id.txv_produto_detalhe_valor);
        ImageView imv_logo = v.findViewById(R.id.imv_logo);

        actv.handleActionBar(false);
        // Postponed here and resumed in applyPalette, so the screen's entry waits until the
        // palette has been generated.
        actv.supportPostponeEnterTransition();
        actv.setSupportActionBar(v.findViewById(R.id.tab_produto_detalhe_toolbar));
        actv.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        collapsingToolbarLayout = v.findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedToolbarTitle);
        collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapseToolbarTitle);

        // Reads the drawable the layout already holds, before Glide loads the product image below,
        // so the palette comes from that drawable. The cast requires it to be a BitmapDrawable.
        Bitmap bitmap = ( (BitmapDrawable) imv_detalhe_img.getDrawable() ).getBitmap();
        Palette.from( bitmap ).generate(new Palette.PaletteAsyncListener() {
            @Override public void onGenerated(Palette palette) {
                applyPalette(palette);
            }
        });

        v.findViewById(R.id.btn_comprar)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putString("produto", produto.toString());

                        // An empty cpf value sends the user to MeusDadosFragment first; otherwise
                        // the user goes straight to PagamentoFragment. Both receive the product
                        // JSON.
                        String cpf = actv.get("cpf");

                        if (cpf.isEmpty()) {
                            actv.putFragment(new MeusDadosFragment(), b);
                        } else {
                            actv.putFragment(new PagamentoFragment(), b);
                        }


                    }
                });

        // The adapter's getItem reads produto, which is assigned just below in this method.
        setupTabs(v);

        try {
            produto = new JSONObject( getArguments().getString("produto") );

            txv_produto.setText( Util.jsStr(produto, "nome") );
            txv_qtd_vendida.setText( Util.jsStr(produto, "vendidos") + " vendidos" );
            txv_qtd_disponivel.setText( Util.jsStr(produto, "disponiveis") + " disponíveis" );
            // An empty valor is replaced by "0", so the price shown is
            // Util.convertValorTotal(0.0).
            txv_qtd_valor.setText( Util.convertValorTotal(Double.parseDouble(Util.jsStr(produto, "valor")
                    .isEmpty() ? "0" : Util.jsStr(produto, "valor"))) );
            collapsingToolbarLayout.setTitle( Util.jsStr(produto, "estabelecimento") );

            Glide.with(ctx)
                    .load(Util.jsStr(produto, "imagem"))
                    .into(imv_detalhe_img);

            Glide.with(ctx)
                    .load(Util.jsStr(produto, "estabelecimentoimagem"))
                    .into(imv_logo);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return v;
    }

    /**
     * The Up button only logs and returns true, which consumes the event so the superclass is not
     * asked; no navigation happens here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                Log.i("teste_click", "home");
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initActivityTransitions() {
        // Window enter and return transitions exist from API 21, so older versions skip this. The
        // status bar background is excluded from the slide.
        if (Build.VERSION.SDK_INT < 21) return;
        Slide transition = new Slide();
        transition.excludeTarget(android.R.id.statusBarBackground, true);
        actv.getWindow().setEnterTransition(transition);
        actv.getWindow().setReturnTransition(transition);
    }

    /**
     * Uses the palette's muted and dark muted colours for the collapsed toolbar and status bar
     * scrims. When the palette has none, it falls back to the app's primary and primary dark
     * colours.
     */
    private void applyPalette( Palette palette) {
        int primaryDark = getResources().getColor( R.color.colorPrimaryDark );
        int primary = getResources().getColor( R.color.colorPrimary );
        collapsingToolbarLayout.setContentScrimColor(palette.getMutedColor(primary));
        collapsingToolbarLayout.setStatusBarScrimColor(palette.getDarkMutedColor(primaryDark));
        actv.supportStartPostponedEnterTransition();
    }

    /**
     * Links the tab strip to the pager, then gives each tab a TextView carrying its page title so
     * setTextStyle can colour it. Tab 0 starts styled as selected.
     */
    private void setupTabs(View v){
        mTabsProdutoDetalheAdapter = new TabsProdutoDetalheAdapter( getChildFragmentManager() );
        ViewPager mViewPager = v.findViewById(R.id.pager_produto_detalhe);
        mViewPager.setAdapter(mTabsProdutoDetalheAdapter);

        final TabLayout tabLayout = v.findViewById(R.id.tab_produto_detalhe);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.addOnTabSelectedListener(this);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            if(tab != null){
                final TextView tabTextView = new TextView(getActivity());
                tab.setCustomView(tabTextView);

                // The custom view only has layout params after setCustomView has added it to the
                // tab, so this order is needed.
                tabTextView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tabTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                tabTextView.setText(tab.getText());

                setTextStyle(tabTextView, i == 0);
            }
        }
    }

    @SuppressLint("NewApi")
    private void setTextStyle(TextView text, boolean selected) {
        // The size comes from a dimension resource already in pixels, hence COMPLEX_UNIT_PX.
        // Selected tabs use colorPrimary and others use cinza_titulo.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_text_size));

        if(selected){
            text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        }else{
            text.setTextColor(ContextCompat.getColor(getActivity(), R.color.cinza_titulo));
        }
    }

    private void setTabText(TabLayout.Tab tab, boolean selected) {
        // Tabs without a custom view are left unstyled.
        final TextView text = (TextView) tab.getCustomView();
        if(text != null){
            setTextStyle(text, selected);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setTabText(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabText(tab, false);
    }

    /**
     * Reselecting a tab changes nothing, as its style is already the selected one.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Two fixed pages. Position 0 is the details page built from three product fields; every other
     * position is the location page, which gets the whole product JSON.
     */
    public class TabsProdutoDetalheAdapter extends FragmentStatePagerAdapter {

        TabsProdutoDetalheAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f;
            Bundle b = new Bundle();

            if(position == 0) {
                // A missing key throws at its getString, so keys put before it are kept and later
                // ones are absent. Absent keys read back as null in the details page.
                try {
                    b.putString("detalhes", produto.getString("detalhes"));
                    b.putString("validoem", produto.getString("validoem"));
                    b.putString("comousar", produto.getString("comousar"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                f = new ProdutoDetalheDetalhesFragment();
            }else{
                b.putString("produto", produto.toString());
                f = new ProdutoDetalheLocalFragment();
            }

            f.setArguments(b);

            return f;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate its pages whenever the adapter's
            // data set is reported changed.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String titulo;

            if(position == 0){
                titulo = "Detalhes";
            }else{
                titulo = "Local";
            }

            return titulo;
        }

    }

}
