/*
 * Hosts two tabs, immediate refresh and scheduled refresh, for the item whose id comes from the ID
 * extra. The tab listener swaps the container's fragment on each selection, and the first tab's
 * fragment is shown at startup.
 */
package com.solraro.ys.ran.ui.weal;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.weal.fragment.WealRefreshOneFragment;
import com.solraro.ys.ran.ui.weal.fragment.WealRefreshTwoFragment;
import com.solraro.ys.ran.ui.weal.presenter.WealRefreshPresenter;
import com.solraro.ys.ran.widget.PageBarView;

/**
 * Description:刷新福利
 */
public class WealRefreshActivity extends BaseActivity<WealRefreshPresenter>{


  @BindView(R.id.iv_bar)
  PageBarView ivBar;
  @BindView(R.id.iv_tab)
  TabLayout ivTab;
  /**
   * May be null if the intent lacks ID; it is passed unchanged to both fragments.
   */
  private String id;
  @Override
  public void initView(Intent intent, Bundle savedInstanceState) {
    if(intent!=null){
      id=intent.getStringExtra("ID");
    }
    ivTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
           changeFragment(tab.getPosition());
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    String[] titles={"立即刷新","定时刷新"};
    for (int i = 0; i < titles.length; i++) {
      // The first tab is added in the selected state and the second unselected.
      ivTab.addTab(ivTab.newTab().setText(titles[i]),i==0);
    }
    changeFragment(0);
  }

  @Override
  public void setEventListener() {

  }

  @Override
  protected boolean isEnableKeyboard() {
  return true;
  }

  /**
   * Each call builds a new fragment, so the previous tab's fragment and its state are discarded.
   * Only positions 0 and 1 produce a fragment, matching the two tabs; commitNow applies the
   * replacement before this method returns.
   */
  public void changeFragment(int pos){
    BaseFragment fragment=null;
    if(pos==0){
      fragment=new WealRefreshOneFragment(id);
    }
    if(pos==1){
      fragment=new WealRefreshTwoFragment(id);
    }
    getSupportFragmentManager().beginTransaction().replace(R.id.iv_container,fragment).commitNow();
  }

  @Override
  public WealRefreshPresenter newPresenter() {
    return new WealRefreshPresenter();
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_weal_refresh;
  }
}
