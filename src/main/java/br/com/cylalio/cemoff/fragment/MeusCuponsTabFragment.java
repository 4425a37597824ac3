/*
 * Shows the user's coupons in two swipeable tabs, available and used. Each page is a
 * MeusCuponsFragment that learns which set to load from its "utilizados" argument. onCreateView
 * inflates the layout and calls setupTabs, which links a ViewPager to a TabLayout and replaces
 * each tab's label with a TextView so the label's color can change. The fragment listens for tab
 * selection and recolors the labels through setTabText and setTextStyle, so the first tab starts
 * highlighted and the highlight then follows the selected tab.
 */
package br.com.cylalio.cemoff.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.cylalio.cemoff.R;

public class MeusCuponsTabFragment extends ParentFragment implements TabLayout.OnTabSelectedListener {

    private TabsMeusCuponsAdapter mTabsMeusCuponsAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tab_meus_cupons, container, false);

        // A "voltar" argument set to true turns on the back bar; with no arguments, or with the
        // flag absent, the bar is left as it is.
        if (getArguments() != null && getArguments().getBoolean("voltar", false)) {
            actv.handleBarVoltar(true);
        }

        setupTabs(v);
        return v;
    }

    private void setupTabs(View v) {
        mTabsMeusCuponsAdapter = new TabsMeusCuponsAdapter(getChildFragmentManager());

        ViewPager mViewPager = v.findViewById(R.id.pager_meus_cupons);
        mViewPager.setAdapter(mTabsMeusCuponsAdapter);

        TabLayout tabLayout = v.findViewById(R.id.tab_meus_cupons);
        // setupWithViewPager creates the tabs from the adapter's page titles, so the tab count
        // read in the loop below is the adapter's count of 2.
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.addOnTabSelectedListener(this);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            if (tab != null) {
                TextView tabTextView = new TextView(getActivity());
                // The custom view is attached before its layout params are read, because the tab
                // gives the view its params when it adds it.
                tab.setCustomView(tabTextView);

                tabTextView.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
                tabTextView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
                tabTextView.setText(tab.getText());

                // Only tab 0 starts in the selected color, matching the pager's first page.
                setTextStyle(tabTextView, i == 0);
            }
        }
    }

    public class TabsMeusCuponsAdapter extends FragmentStatePagerAdapter {
        TabsMeusCuponsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = new MeusCuponsFragment();
            Bundle args = new Bundle();
            // Page 0 asks for unused coupons ("nao") and page 1 asks for used ones ("sim").
            args.putString("utilizados", i == 0 ? "nao" : "sim");
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page whenever the adapter
            // reports a data change, instead of keeping the old fragments.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Disponíveis" : "Utilizados";
        }
    }

    /**
     * Both states use the same pixel size from the tab_text_size dimension, so only the color
     * shows which tab is selected.
     */
    private void setTextStyle(TextView text, boolean selected) {
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_text_size));

        if (selected) {
            text.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        } else {
            text.setTextColor(ContextCompat.getColor(getActivity(), R.color.cinza_titulo));
        }
    }

    private void setTabText(TabLayout.Tab tab, boolean selected) {
        // Tabs without a custom TextView are skipped.
        TextView text = (TextView) tab.getCustomView();

        if (text != null) {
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

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
