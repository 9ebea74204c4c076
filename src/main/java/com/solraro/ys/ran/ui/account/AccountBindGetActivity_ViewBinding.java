/*
 * Butter Knife binding that fills AccountBindGetActivity's four view fields from the layout and
 * clears them on unbind.
 */
package com.solraro.ys.ran.ui.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.widget.MyListTabView;

public class AccountBindGetActivity_ViewBinding implements Unbinder {
  private AccountBindGetActivity target;

  public AccountBindGetActivity_ViewBinding(AccountBindGetActivity target) {
    // With no source view given, it searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AccountBindGetActivity_ViewBinding(AccountBindGetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has a different class; the string
    // names the field in that error.
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", MyListTabView.class);
    target.ivWechat = Utils.findRequiredViewAsType(source, R.id.iv_wechat, "field 'ivWechat'", MyListTabView.class);
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", MyListTabView.class);
  }

  @Override
  public void unbind() {
    AccountBindGetActivity target = this.target;
    // target is nulled before the fields, so a second unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoading = null;
    target.ivAlipay = null;
    target.ivWechat = null;
    target.ivBank = null;
  }
}
