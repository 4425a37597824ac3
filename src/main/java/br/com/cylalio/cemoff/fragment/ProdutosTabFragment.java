/*
 * Builds the product browser, with one tab per category saved as JSON in the app preferences and a
 * ProdutosFragment page for each category. It also holds the search box that the pages filter
 * with. The categories are parsed into SimpleModel items, which both the tab adapter and the
 * initial selection read. An optional "id" argument picks the category tab to open on.
 */
package br.com.cylalio.cemoff.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import br.com.cylalio.cemoff.App;
import br.com.cylalio.cemoff.R;
import br.com.cylalio.cemoff.SimpleModel;
import br.com.cylalio.cemoff.util.PrefsKeys;
import br.com.cylalio.cemoff.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProdutosTabFragment extends ParentFragment implements TabLayout.OnTabSelectedListener {

    private ArrayList<SimpleModel> categorias;
    /**
     * Category id to open on; it stays 0 without arguments, which leaves the first tab selected.
     */
    private int id;

    /**
     * Static so that ProdutosFragment pages can reach it. It is reassigned each time this view is
     * created, and the pages attach their watchers to it.
     */
    public static EditText edt_buscar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tab_produtos, container, false);

        TextView txv_empty = v.findViewById(R.id.txv_empty);

        edt_buscar = v.findViewById(R.id.edt_tab_produtos_buscar);

        try {
            if (getArguments() != null) {
                id = getArguments().getInt("id", 0);
            }

            categorias = new ArrayList<>();

            // With none saved yet the list is empty. Text that does not parse as a JSON array
            // throws JSONException, which is caught below, so no tabs are set up.
            JSONArray itens = new JSONArray( App.getPrefs().getString(PrefsKeys.CATEGORIAS, "[]") );

            // With no saved categories, txv_empty shows and the pager gets no adapter.
            if (itens.length() == 0) {
                txv_empty.setVisibility(View.VISIBLE);
            } else {
                for (int i = 0; i < itens.length(); i++) {
                    JSONObject obj = itens.getJSONObject(i);

                    SimpleModel model = new SimpleModel();
                    // Only the id and nome of each category are kept, read through Util's JSON
                    // helpers.
                    model.setId( Util.jsInt(obj, "id") );
                    model.setNome( Util.jsStr(obj, "nome") );

                    categorias.add(model);
                }

                setupTabs(v);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return v;
    }

    private void setupTabs(View v){
        TabsProdutosAdapter mTabsProdutosAdapter = new TabsProdutosAdapter( getChildFragmentManager() );
        ViewPager mViewPager = v.findViewById(R.id.pager_produtos);
        // A limit one less than the category count keeps every category page alive at once; for
        // example, 4 categories give a limit of 3. This keeps each page's view, and so its watcher
        // on the search box, in place while other tabs are shown.
        mViewPager.setOffscreenPageLimit(categorias.size() - 1);
        mViewPager.setAdapter(mTabsProdutosAdapter);

        final TabLayout tabLayout = v.findViewById(R.id.tab_produtos);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.addOnTabSelectedListener(this);

        // Each tab gets a TextView holding its category name so the selection callbacks can
        // recolour it. Tab 0 starts styled as selected.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            if(tab != null){
                final TextView tabTextView = new TextView(getActivity());
                tab.setCustomView(tabTextView);

                tabTextView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tabTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                tabTextView.setText(tab.getText());

                setTextStyle(tabTextView, i == 0);
            }
        }

        // Selects the tab whose category id matches. If several match, the last one wins, and with
        // no match the pager stays on the first tab.
        if (id > 0) {
            for (int i = 0; i < categorias.size(); i++) {
                if (categorias.get(i).getId() == id) {
                    mViewPager.setCurrentItem(i);
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private void setTextStyle(TextView text, boolean selected) {
        // Uses the pixel size from the dimension resource, with the primary colour when selected
        // and cinza_titulo otherwise.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_text_size));

        if(selected){
            text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        }else{
            text.setTextColor(ContextCompat.getColor(getActivity(), R.color.cinza_titulo));
        }
    }

    private void setTabText(TabLayout.Tab tab, boolean selected) {
        // Tabs without a custom view are skipped.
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
     * Nothing to restyle on reselection.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * One ProdutosFragment per category, in saved order, each given its category id as "id".
     */
    public class TabsProdutosAdapter extends FragmentStatePagerAdapter {

        TabsProdutosAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f = new ProdutosFragment();

            Bundle b = new Bundle();
            b.putInt("id", categorias.get(position).getId());

            f.setArguments(b);

            return f;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager recreate its pages whenever the data set is reported
            // changed.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return categorias.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categorias.get(position).getNome();
        }

    }
}
