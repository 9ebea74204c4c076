/*
 * Binding for UserLoginFragment: the constructor finds each of its twelve annotated views by id
 * under the given root and stores each in the matching package-private field. unbind clears them
 * all again and can only run once.
 */
package com.solraro.ys.ran.ui.user.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.widget.ImageCodeView;
import com.solraro.ys.ran.widget.UpDownItemView;

public class UserLoginFragment_ViewBinding implements Unbinder {
  private UserLoginFragment target;

  /**
   * findRequiredViewAsType throws when the id is absent or the view is not of the given class. The
   * quoted field name appears in that error message.
   */
  public UserLoginFragment_ViewBinding(UserLoginFragment target, View source) {
    this.target = target;

    target.ivToPassword = Utils.findRequiredViewAsType(source, R.id.user_to_repassword, "field 'ivToPassword'", TextView.class);
    target.ivUserPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'ivUserPhone'", EditText.class);
    target.ivUserPassword = Utils.findRequiredViewAsType(source, R.id.user_password, "field 'ivUserPassword'", EditText.class);
    target.ivWei = Utils.findRequiredViewAsType(source, R.id.iv_wei, "field 'ivWei'", UpDownItemView.class);
    target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.user_submit, "field 'ivSubmit'", TextView.class);
    target.ivXieyi = Utils.findRequiredViewAsType(source, R.id.iv_xieyi, "field 'ivXieyi'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", TextView.class);
    target.ivFa = Utils.findRequiredViewAsType(source, R.id.iv_fa, "field 'ivFa'", LinearLayout.class);
    target.ivUserToKeFu = Utils.findRequiredViewAsType(source, R.id.user_to_kefu, "field 'ivUserToKeFu'", TextView.class);
    target.ivTencent = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivTencent'", UpDownItemView.class);
    target.ivImgCode = Utils.findRequiredViewAsType(source, R.id.user_img_code, "field 'ivImgCode'", ImageCodeView.class);
    target.ivCodeEdit = Utils.findRequiredViewAsType(source, R.id.user_code_edit, "field 'ivCodeEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    UserLoginFragment target = this.target;
    // target is nulled before the fields, so a second unbind call throws here instead of clearing
    // anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twelve view fields so the fragment keeps no reference to the old view tree;
    // touching them afterwards gives NullPointerException.
    target.ivToPassword = null;
    target.ivUserPhone = null;
    target.ivUserPassword = null;
    target.ivWei = null;
    target.ivSubmit = null;
    target.ivXieyi = null;
    target.ivCode = null;
    target.ivFa = null;
    target.ivUserToKeFu = null;
    target.ivTencent = null;
    target.ivImgCode = null;
    target.ivCodeEdit = null;
  }
}
