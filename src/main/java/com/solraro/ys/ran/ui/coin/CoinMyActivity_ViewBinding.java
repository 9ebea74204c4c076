/*
 * Binds CoinMyActivity's annotated view fields: the constructor looks up each one by id in the
 * given view tree and assigns it to the activity. unbind nulls those same fields and can be called
 * once per binding. ivWebRules is created in code and is not handled here.
 */
package com.solraro.ys.ran.ui.coin;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.widget.PageBarView;

public class CoinMyActivity_ViewBinding implements Unbinder {
  private CoinMyActivity target;

  public CoinMyActivity_ViewBinding(CoinMyActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  public CoinMyActivity_ViewBinding(CoinMyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the id is absent
    // or the view is not of the given type.
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
    target.ivBar = Utils.findRequiredViewAsType(source, R.id.iv_bar, "field 'ivBar'", PageBarView.class);
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'ivCoin'", TextView.class);
    target.ivButton = Utils.findRequiredViewAsType(source, R.id.iv_button, "field 'ivButton'", TextView.class);
    target.ivRules = Utils.findRequiredViewAsType(source, R.id.iv_rules, "field 'ivRules'", FrameLayout.class);
    target.ivBtn = Utils.findRequiredViewAsType(source, R.id.iv_btn, "field 'ivBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    CoinMyActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping references to its views after unbinding.
    target.ivLoading = null;
    target.ivBar = null;
    target.ivCoin = null;
    target.ivButton = null;
    target.ivRules = null;
    target.ivBtn = null;
  }
}
