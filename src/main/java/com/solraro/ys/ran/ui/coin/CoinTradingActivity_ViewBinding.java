/*
 * Looks up the four views the activity's @BindView fields name, in the activity's window or a
 * given root view, and stores them in those fields. Each lookup must find a view of the stated
 * type. unbind clears the fields and the held activity, so a second unbind throws.
 */
package com.solraro.ys.ran.ui.coin;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.DragView;
import com.solraro.ys.ran.widget.PageBarView;

public class CoinTradingActivity_ViewBinding implements Unbinder {
  private CoinTradingActivity target;

  public CoinTradingActivity_ViewBinding(CoinTradingActivity target) {
    // With no root given, lookups start at the window's decor view, which holds the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public CoinTradingActivity_ViewBinding(CoinTradingActivity target, View source) {
    this.target = target;

    target.ivDrag = Utils.findRequiredViewAsType(source, R.id.iv_drag, "field 'ivDrag'", DragView.class);
    target.ivBar = Utils.findRequiredViewAsType(source, R.id.iv_bar, "field 'ivBar'", PageBarView.class);
    target.ivTab = Utils.findRequiredViewAsType(source, R.id.iv_tab, "field 'ivTab'", TabLayout.class);
    target.ivPager = Utils.findRequiredViewAsType(source, R.id.iv_pager, "field 'ivPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CoinTradingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeat call reach the exception above.
    this.target = null;

    target.ivDrag = null;
    target.ivBar = null;
    target.ivTab = null;
    target.ivPager = null;
  }
}
