/*
 * Fills the three view fields of CoinTradingTwoFragment from an inflated layout, and clears them
 * again in unbind. The constructor is marked to run on the UI thread. Each binding can be unbound
 * only once.
 */
package com.solraro.ys.ran.ui.coin.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CoinTradingTwoFragment_ViewBinding implements Unbinder {
  private CoinTradingTwoFragment target;

  @UiThread
  public CoinTradingTwoFragment_ViewBinding(CoinTradingTwoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it. The quoted field name goes into
    // the error thrown when the view is missing or has another type.
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", SmartRefreshLayout.class);
    target.ivRecycler = Utils.findRequiredViewAsType(source, R.id.iv_recycler, "field 'ivRecycler'", RecyclerView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoinTradingTwoFragment target = this.target;
    // Clearing target before the fields are nulled means a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRefresh = null;
    target.ivRecycler = null;
    target.ivLoading = null;
  }
}
