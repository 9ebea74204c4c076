/*
 * Binds LooksContactActivity's three views by id, from the window's decor view or a given root
 * view. A missing view or one of the wrong type fails the lookup. unbind clears the views again.
 */
package com.solraro.ys.ran.ui.looks;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.widget.PageBarView;

public class LooksContactActivity_ViewBinding implements Unbinder {
  private LooksContactActivity target;

  public LooksContactActivity_ViewBinding(LooksContactActivity target) {
    // The window's decor view is the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public LooksContactActivity_ViewBinding(LooksContactActivity target, View source) {
    this.target = target;

    target.ivBar = Utils.findRequiredViewAsType(source, R.id.iv_bar, "field 'ivBar'", PageBarView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", EditText.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
  }

  @Override
  public void unbind() {
    LooksContactActivity target = this.target;
    // A second unbind throws, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBar = null;
    target.ivEdit = null;
    target.ivLoading = null;
  }
}
