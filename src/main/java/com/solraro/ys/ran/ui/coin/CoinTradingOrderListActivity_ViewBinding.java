/*
 * Finds the tab bar, loading overlay, refresh layout and recycler view of the order list screen
 * under a root view and stores them in the activity's fields. unbind sets them back to null and
 * may run only once.
 */
package com.solraro.ys.ran.ui.coin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CoinTradingOrderListActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second call is detected.
   */
  private CoinTradingOrderListActivity target;

  public CoinTradingOrderListActivity_ViewBinding(CoinTradingOrderListActivity target) {
    // Searches from the window's decor view, the top of the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public CoinTradingOrderListActivity_ViewBinding(CoinTradingOrderListActivity target,
      View source) {
    this.target = target;

    // Throws, quoting the field name, if the id is missing under source or the view has another
    // class.
    target.ivTab = Utils.findRequiredViewAsType(source, R.id.iv_tab, "field 'ivTab'", TabLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", SmartRefreshLayout.class);
    target.ivRecycler = Utils.findRequiredViewAsType(source, R.id.iv_recycler, "field 'ivRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CoinTradingOrderListActivity target = this.target;
    // A repeated unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTab = null;
    target.ivLoading = null;
    target.ivRefresh = null;
    target.ivRecycler = null;
  }
}
