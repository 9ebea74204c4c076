/*
 * Connects each annotated view field of AccountBindGetInfoActivity to its widget. The constructors
 * look up every id under a root view and cast it to the field's declared type. unbind clears the
 * fields again and detaches the activity.
 */
package com.solraro.ys.ran.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.widget.MyListTabView;
import com.solraro.ys.ran.widget.PageBarView;

public class AccountBindGetInfoActivity_ViewBinding implements Unbinder {
  private AccountBindGetInfoActivity target;

  /**
   * Uses the window's decor view as the root, so it must run after the content view is set, or the
   * lookups fail.
   */
  public AccountBindGetInfoActivity_ViewBinding(AccountBindGetInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountBindGetInfoActivity_ViewBinding(AccountBindGetInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is absent or the
    // view has a different type, so a layout mismatch fails at bind time.
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", MyListTabView.class);
    target.ivBankF1 = Utils.findRequiredViewAsType(source, R.id.iv_bank_f1, "field 'ivBankF1'", LinearLayout.class);
    target.ivBankEdit1 = Utils.findRequiredViewAsType(source, R.id.iv_bank_edit1, "field 'ivBankEdit1'", EditText.class);
    target.ivBankF2 = Utils.findRequiredViewAsType(source, R.id.iv_bank_f2, "field 'ivBankF2'", LinearLayout.class);
    target.ivBankEdit2 = Utils.findRequiredViewAsType(source, R.id.iv_bank_edit2, "field 'ivBankEdit2'", EditText.class);
    target.ivChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'ivChoose'", ImageRecyclerView.class);
    target.ivBar = Utils.findRequiredViewAsType(source, R.id.iv_bar, "field 'ivBar'", PageBarView.class);
    target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", TextView.class);
    target.ivChooseFa = Utils.findRequiredViewAsType(source, R.id.iv_choose_fa, "field 'ivChooseFa'", RelativeLayout.class);
    target.ivPhoneFa = Utils.findRequiredViewAsType(source, R.id.iv_phone_fa, "field 'ivPhoneFa'", LinearLayout.class);
    target.ivYzmFa = Utils.findRequiredViewAsType(source, R.id.iv_yzm_fa, "field 'ivYzmFa'", LinearLayout.class);
    target.ivYzm = Utils.findRequiredViewAsType(source, R.id.user_input_yzm, "field 'ivYzm'", EditText.class);
    target.ivSendYzm = Utils.findRequiredViewAsType(source, R.id.user_send_yzm, "field 'ivSendYzm'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountBindGetInfoActivity target = this.target;
    // A second unbind throws. target is cleared first, so this binding no longer holds the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views; any later use of a field
    // fails with a NullPointerException rather than touching a stale view.
    target.ivLoading = null;
    target.ivName = null;
    target.ivBankF1 = null;
    target.ivBankEdit1 = null;
    target.ivBankF2 = null;
    target.ivBankEdit2 = null;
    target.ivChoose = null;
    target.ivBar = null;
    target.ivSubmit = null;
    target.ivChooseFa = null;
    target.ivPhoneFa = null;
    target.ivYzmFa = null;
    target.ivYzm = null;
    target.ivSendYzm = null;
    target.ivPhone = null;
  }
}
