/*
 * Connects each annotated row field of AccountInfoActivity to its MyListTabView in the layout. The
 * constructors look up every id under a root view and cast it, and unbind clears the fields and
 * detaches the activity.
 */
package com.solraro.ys.ran.ui.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.widget.MyListTabView;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  private AccountInfoActivity target;

  /**
   * Uses the window's decor view as the root, which is available only once the content view is
   * set.
   */
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountInfoActivity_ViewBinding(AccountInfoActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or is not a MyListTabView.
    target.ivIdentity = Utils.findRequiredViewAsType(source, R.id.iv_identity, "field 'ivIdentity'", MyListTabView.class);
    target.ivRmh = Utils.findRequiredViewAsType(source, R.id.iv_rmh, "field 'ivRmh'", MyListTabView.class);
    target.ivPassword = Utils.findRequiredViewAsType(source, R.id.iv_password, "field 'ivPassword'", MyListTabView.class);
    target.ivBound = Utils.findRequiredViewAsType(source, R.id.iv_bound, "field 'ivBound'", MyListTabView.class);
    target.ivNickname = Utils.findRequiredViewAsType(source, R.id.iv_nickname, "field 'ivNickname'", MyListTabView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", MyListTabView.class);
    target.ivAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'ivAccount'", MyListTabView.class);
    target.ivSignature = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'ivSignature'", MyListTabView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", MyListTabView.class);
    target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", MyListTabView.class);
    target.ivBindGet = Utils.findRequiredViewAsType(source, R.id.iv_bind_get, "field 'ivBindGet'", MyListTabView.class);
    target.ivContact = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'ivContact'", MyListTabView.class);
  }

  @Override
  public void unbind() {
    AccountInfoActivity target = this.target;
    // Calling unbind twice throws; after the first call the binding keeps no reference to the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIdentity = null;
    target.ivRmh = null;
    target.ivPassword = null;
    target.ivBound = null;
    target.ivNickname = null;
    target.ivAvatar = null;
    target.ivAccount = null;
    target.ivSignature = null;
    target.ivLocation = null;
    target.ivAddress = null;
    target.ivBindGet = null;
    target.ivContact = null;
  }
}
