/*
 * Fills WallListActivity's three annotated view fields by looking up their ids under a root view,
 * and clears them on unbind. The one-argument constructor uses the window's decor view as the
 * root, so it must run after the content view is set. findRequiredViewAsType fails when a view is
 * missing or has the wrong type.
 */
package com.solraro.ys.ran.ui.wall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.widget.PageBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WallListActivity_ViewBinding implements Unbinder {
  private WallListActivity target;

  public WallListActivity_ViewBinding(WallListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WallListActivity_ViewBinding(WallListActivity target, View source) {
    this.target = target;

    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", SmartRefreshLayout.class);
    target.ivRec = Utils.findRequiredViewAsType(source, R.id.iv_recycler, "field 'ivRec'", RecyclerView.class);
    target.ivBar = Utils.findRequiredViewAsType(source, R.id.iv_bar, "field 'ivBar'", PageBarView.class);
  }

  @Override
  public void unbind() {
    WallListActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRefresh = null;
    target.ivRec = null;
    target.ivBar = null;
  }
}
