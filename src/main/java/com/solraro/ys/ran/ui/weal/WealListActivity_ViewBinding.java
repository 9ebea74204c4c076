/*
 * Looks up four views of a WealListActivity by id under a root view and stores them in its fields,
 * and clears those fields again on unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Each binder can be unbound once; a second unbind throws
 * IllegalStateException.
 */
package com.solraro.ys.ran.ui.weal;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.widget.PageBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WealListActivity_ViewBinding implements Unbinder {
  private WealListActivity target;

  public WealListActivity_ViewBinding(WealListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WealListActivity_ViewBinding(WealListActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent under the root or the view
    // has another type, so construction fails rather than leaving a field null.
    target.ivRecycler = Utils.findRequiredViewAsType(source, R.id.iv_recycler, "field 'ivRecycler'", RecyclerView.class);
    target.ivBar = Utils.findRequiredViewAsType(source, R.id.iv_bar, "field 'ivBar'", PageBarView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", SmartRefreshLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    WealListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so any later unbind stops at the null
    // check above.
    this.target = null;

    target.ivRecycler = null;
    target.ivBar = null;
    target.ivRefresh = null;
    target.ivLoading = null;
  }
}
