/*
 * Binds ten views from a refresh-settings layout into fields of the fragment, then releases them.
 * The constructor finds each view by id through ButterKnife's required lookup, which throws with
 * the quoted field name if the id is absent or the view is of another type, so the layout must
 * hold all ten. unbind() hands the fragment back by setting every bound field to null. It can run
 * only once per binding.
 */
package com.solraro.ys.ran.ui.weal.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.CheckTextView;
import com.solraro.ys.ran.custom.view.LoadingLayout;

public class WealRefreshTwoFragment_ViewBinding implements Unbinder {
  private WealRefreshTwoFragment target;

  /**
   * Each lookup searches below source, so source must be the inflated root that holds these ids.
   * The target's fields are usable only after this constructor returns.
   */
  public WealRefreshTwoFragment_ViewBinding(WealRefreshTwoFragment target, View source) {
    this.target = target;

    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", TextView.class);
    target.ivInterval = Utils.findRequiredViewAsType(source, R.id.iv_interval, "field 'ivInterval'", EditText.class);
    target.ivNum = Utils.findRequiredViewAsType(source, R.id.iv_num, "field 'ivNum'", EditText.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", Switch.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", TextView.class);
    target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", TextView.class);
    target.ivUnitPrice = Utils.findRequiredViewAsType(source, R.id.iv_unit_price, "field 'ivUnitPrice'", TextView.class);
    target.ivCheck1 = Utils.findRequiredViewAsType(source, R.id.iv_check_1, "field 'ivCheck1'", CheckTextView.class);
    target.ivCheck2 = Utils.findRequiredViewAsType(source, R.id.iv_check_2, "field 'ivCheck2'", CheckTextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and this.target is cleared before the fields, so a second
    // unbind() finds null and fails at once rather than clearing again.
    WealRefreshTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoading = null;
    target.ivTime = null;
    target.ivInterval = null;
    target.ivNum = null;
    target.ivSwitch = null;
    target.ivTip = null;
    target.ivSubmit = null;
    target.ivUnitPrice = null;
    target.ivCheck1 = null;
    target.ivCheck2 = null;
  }
}
