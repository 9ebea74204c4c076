/*
 * Lists the user's own trades under two tabs. Each time a tab is selected, the container gets a
 * new PetTradingMyFragment built from that tab's position, and the custom tab views are marked
 * selected or unselected. Nothing is set up unless the user is logged in.
 */
package com.solraro.ys.ran.ui.pet;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.pet.fragment.PetTradingMyFragment;
import com.solraro.ys.ran.ui.pet.presenter.PetTradingMyListPresenter;
import com.solraro.ys.ran.widget.TabItemView;

public class PetTradingMyListActivity extends BaseActivity<PetTradingMyListPresenter> {


    @BindView(R.id.iv_tab)
    TabLayout ivTab;
    /**
     * The index of the tab selected when the tabs are added. It is 0, so the first tab is shown
     * first.
     */
    private int pos = 0;

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // When not logged in, no tabs or fragment are added and the screen stays empty.
        if (!AppUser.isIsLogin()) return;
        initTabLayout();
    }

    private void initTabLayout() {
        // The listener is added before the tabs. Then addTab with selection true fires
        // onTabSelected, which loads the first fragment without an explicit call.
        ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                ((TabItemView)tab.getCustomView()).setTabSelected(true);

                PetTradingMyFragment select = PetTradingMyFragment.newInstance(tab.getPosition());
                // A fresh fragment replaces the current one on every selection.
                // commitAllowingStateLoss lets the commit go through even after the activity's
                // state has been saved.
                getSupportFragmentManager().beginTransaction().replace(R.id.iv_container, select).commitAllowingStateLoss();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                ((TabItemView)tab.getCustomView()).setTabSelected(false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        String[] titles = {"进行中", "已结束"};
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = ivTab.newTab();
            TabItemView itemView=new TabItemView(this);
            itemView.setText(titles[i]);
            tab.setCustomView(itemView);
            // Only the tab whose index equals pos is added as selected.
            ivTab.addTab(tab, i == pos);
        }
    }



    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pet_trading_my_list;
    }

    @Override
    public PetTradingMyListPresenter newPresenter() {
        return new PetTradingMyListPresenter();
    }
}
