/*
 * Binds CoinMyTradingActivity's four annotated view fields by id from the given view tree. unbind
 * clears them again and may be called only once per binding. The adapter, paging and tab state are
 * set up by the activity itself, not here.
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

public class CoinMyTradingActivity_ViewBinding implements Unbinder {
  private CoinMyTradingActivity target;

  public CoinMyTradingActivity_ViewBinding(CoinMyTradingActivity target) {
    // The one-argument form searches the window's decor view, covering the activity's entire
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CoinMyTradingActivity_ViewBinding(CoinMyTradingActivity target, View source) {
    this.target = target;

    // Fails with the quoted field name if the id is missing or the view is not a TabLayout; the
    // other three lookups follow the same rule.
    target.ivTab = Utils.findRequiredViewAsType(source, R.id.iv_tab, "field 'ivTab'", TabLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", SmartRefreshLayout.class);
    target.ivRecycler = Utils.findRequiredViewAsType(source, R.id.iv_recycler, "field 'ivRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CoinMyTradingActivity target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views once unbound.
    target.ivTab = null;
    target.ivLoading = null;
    target.ivRefresh = null;
    target.ivRecycler = null;
  }
}
