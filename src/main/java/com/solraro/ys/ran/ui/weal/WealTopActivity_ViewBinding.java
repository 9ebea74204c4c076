/*
 * Binds the six view fields of WealTopActivity to their views by id, and clears them again on
 * unbind.
 */
package com.solraro.ys.ran.ui.weal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;

public class WealTopActivity_ViewBinding implements Unbinder {
  private WealTopActivity target;

  public WealTopActivity_ViewBinding(WealTopActivity target) {
    // With no explicit root view, the views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WealTopActivity_ViewBinding(WealTopActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type to exist; the quoted field name describes
    // the lookup if it fails.
    target.ivUnitPrice = Utils.findRequiredViewAsType(source, R.id.iv_unit_price, "field 'ivUnitPrice'", TextView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", EditText.class);
    target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", EditText.class);
  }

  @Override
  public void unbind() {
    WealTopActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUnitPrice = null;
    target.ivTime = null;
    target.ivEdit = null;
    target.ivSubmit = null;
    target.ivLoading = null;
    target.ivTitle = null;
  }
}
