/*
 * Binds the five views of a WealRefreshOneFragment by id in its constructor and clears them again
 * in unbind. Each lookup uses findRequiredViewAsType, so a missing view or one of the wrong type
 * fails at bind time with the field name in the message.
 */
package com.solraro.ys.ran.ui.weal.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;

public class WealRefreshOneFragment_ViewBinding implements Unbinder {
  private WealRefreshOneFragment target;

  public WealRefreshOneFragment_ViewBinding(WealRefreshOneFragment target, View source) {
    this.target = target;

    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", TextView.class);
    target.ivUnitPrice = Utils.findRequiredViewAsType(source, R.id.iv_unit_price, "field 'ivUnitPrice'", TextView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
    target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    WealRefreshOneFragment target = this.target;
    // unbind works only once: the target is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitle = null;
    target.ivUnitPrice = null;
    target.ivTip = null;
    target.ivLoading = null;
    target.ivSubmit = null;
  }
}
