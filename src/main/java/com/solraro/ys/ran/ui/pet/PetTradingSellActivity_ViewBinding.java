/*
 * Binds the sell screen's views to its activity. Each constructor step finds a required view by id
 * in the source view, casts it to the field's type and stores it on the activity, and unbind
 * clears those fields again. The quoted field names identify the field when a view is missing or
 * has the wrong type.
 */
package com.solraro.ys.ran.ui.pet;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;

public class PetTradingSellActivity_ViewBinding implements Unbinder {
  private PetTradingSellActivity target;

  /**
   * Uses the activity window's decor view as the root for finding views.
   */
  public PetTradingSellActivity_ViewBinding(PetTradingSellActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run after the layout is set, since each lookup requires its view to exist.
   */
  public PetTradingSellActivity_ViewBinding(PetTradingSellActivity target, View source) {
    this.target = target;

    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", TextView.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", TextView.class);
    target.ivWoNum = Utils.findRequiredViewAsType(source, R.id.iv_wo_num, "field 'ivWoNum'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", EditText.class);
    target.ivEstimate = Utils.findRequiredViewAsType(source, R.id.iv_estimate, "field 'ivEstimate'", TextView.class);
    target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", TextView.class);
    target.ivContainer = Utils.findRequiredViewAsType(source, R.id.iv_container, "field 'ivContainer'", FrameLayout.class);
    target.ivSellNum = Utils.findRequiredViewAsType(source, R.id.iv_sell_num, "field 'ivSellNum'", TextView.class);
    target.ivLabel = Utils.findRequiredViewAsType(source, R.id.iv_label, "field 'ivLabel'", TextView.class);
    target.ivAllNum = Utils.findRequiredViewAsType(source, R.id.iv_all_num, "field 'ivAllNum'", TextView.class);
  }

  @Override
  public void unbind() {
    PetTradingSellActivity target = this.target;
    // Because target is cleared right after this check, a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoading = null;
    target.ivTitle = null;
    target.ivPrice = null;
    target.ivWoNum = null;
    target.ivEdit = null;
    target.ivEstimate = null;
    target.ivSubmit = null;
    target.ivContainer = null;
    target.ivSellNum = null;
    target.ivLabel = null;
    target.ivAllNum = null;
  }
}
