/*
 * Looks up each view the add screen uses by resource id and stores it in the matching field of the
 * activity, then clears those fields again on unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any root the caller passes. Every lookup
 * is required, so construction fails if the layout lacks an id or holds a view of another class.
 * unbind may run only once per instance.
 */
package com.solraro.ys.ran.ui.coin;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.CheckTextView;
import com.solraro.ys.ran.custom.view.LoadingLayout;

public class CoinTradingAddActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and set back to null in unbind; a null value is what marks the bindings
   * as already cleared.
   */
  private CoinTradingAddActivity target;

  public CoinTradingAddActivity_ViewBinding(CoinTradingAddActivity target) {
    // The decor view is the window's top-level view, so every id inflated into the activity's
    // content can be found below it.
    this(target, target.getWindow().getDecorView());
  }

  public CoinTradingAddActivity_ViewBinding(CoinTradingAddActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field from the description string, when the id is
    // absent under source or the view is not the given class, so renaming an id in the layout
    // breaks this line rather than leaving a null field.
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
    target.ivCheck1 = Utils.findRequiredViewAsType(source, R.id.iv_check_1, "field 'ivCheck1'", CheckTextView.class);
    target.ivCheck2 = Utils.findRequiredViewAsType(source, R.id.iv_check_2, "field 'ivCheck2'", CheckTextView.class);
    target.ivSurplusFa = Utils.findRequiredViewAsType(source, R.id.iv_surplus_fa, "field 'ivSurplusFa'", RelativeLayout.class);
    target.ivSurplus = Utils.findRequiredViewAsType(source, R.id.iv_surplus, "field 'ivSurplus'", TextView.class);
    target.ivNumLabel = Utils.findRequiredViewAsType(source, R.id.iv_num_label, "field 'ivNumLabel'", TextView.class);
    target.ivEdit1 = Utils.findRequiredViewAsType(source, R.id.iv_edit_1, "field 'ivEdit1'", EditText.class);
    target.ivPriceLabel = Utils.findRequiredViewAsType(source, R.id.iv_price_label, "field 'ivPriceLabel'", TextView.class);
    target.ivEdit2 = Utils.findRequiredViewAsType(source, R.id.iv_edit_2, "field 'ivEdit2'", EditText.class);
    target.ivAllFa = Utils.findRequiredViewAsType(source, R.id.iv_all_fa, "field 'ivAllFa'", RelativeLayout.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", TextView.class);
    target.ivFeeFa = Utils.findRequiredViewAsType(source, R.id.iv_fee_fa, "field 'ivFeeFa'", RelativeLayout.class);
    target.ivFee = Utils.findRequiredViewAsType(source, R.id.iv_fee, "field 'ivFee'", TextView.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", CheckTextView.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", CheckTextView.class);
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", CheckTextView.class);
    target.ivBind = Utils.findRequiredViewAsType(source, R.id.iv_bind, "field 'ivBind'", TextView.class);
    // The field name and the id differ here (ivSbumit against iv_submit); the error text quotes
    // the field name, not the id.
    target.ivSbumit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSbumit'", TextView.class);
    target.ivContainer = Utils.findRequiredViewAsType(source, R.id.iv_container, "field 'ivContainer'", FrameLayout.class);
    target.ivTransLabel = Utils.findRequiredViewAsType(source, R.id.iv_trans_label, "field 'ivTransLabel'", TextView.class);
    target.ivContact = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'ivContact'", TextView.class);
    target.ivContactFa = Utils.findRequiredViewAsType(source, R.id.iv_contact_fa, "field 'ivContactFa'", RelativeLayout.class);
    target.ivFeeLabel = Utils.findRequiredViewAsType(source, R.id.iv_fee_label, "field 'ivFeeLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the instance field can be cleared before the views are released.
    CoinTradingAddActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any code in the activity that reads these fields sees null, so it must not
    // touch them after unbind.
    target.ivLoading = null;
    target.ivCheck1 = null;
    target.ivCheck2 = null;
    target.ivSurplusFa = null;
    target.ivSurplus = null;
    target.ivNumLabel = null;
    target.ivEdit1 = null;
    target.ivPriceLabel = null;
    target.ivEdit2 = null;
    target.ivAllFa = null;
    target.ivAll = null;
    target.ivFeeFa = null;
    target.ivFee = null;
    target.ivWechat = null;
    target.ivAlipay = null;
    target.ivBank = null;
    target.ivBind = null;
    target.ivSbumit = null;
    target.ivContainer = null;
    target.ivTransLabel = null;
    target.ivContact = null;
    target.ivContactFa = null;
    target.ivFeeLabel = null;
  }
}
