/*
 * Binds the fragment's refresh layout, recycler and loading view from the inflated layout, and
 * clears them again. The constructor fills all three fields at once, and unbind nulls them and may
 * run only once.
 */
package com.solraro.ys.ran.ui.coin.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CoinTradingOneFragment_ViewBinding implements Unbinder {
  private CoinTradingOneFragment target;

  public CoinTradingOneFragment_ViewBinding(CoinTradingOneFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, with the
    // quoted field name in the message.
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", SmartRefreshLayout.class);
    target.ivRecycler = Utils.findRequiredViewAsType(source, R.id.iv_recycler, "field 'ivRecycler'", RecyclerView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    CoinTradingOneFragment target = this.target;
    // A second unbind throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRefresh = null;
    target.ivRecycler = null;
    target.ivLoading = null;
  }
}
