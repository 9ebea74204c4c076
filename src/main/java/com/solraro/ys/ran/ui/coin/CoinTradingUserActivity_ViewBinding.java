/*
 * Connects the activity's view fields to the views in its layout by id, and later releases them.
 * The one-argument constructor searches the window's decor view, so the whole window is used as
 * the search root. Every lookup is required: a missing id, or a view of another class, throws at
 * construction time. unbind sets every field back to null, so the activity stops holding its
 * views, and a second call is rejected.
 */
package com.solraro.ys.ran.ui.coin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.CheckTextView;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds a single target activity for its whole life, and that target is cleared only by unbind.
 */
public class CoinTradingUserActivity_ViewBinding implements Unbinder {
  /**
   * Not null from construction until unbind, and null afterwards; unbind uses the null value to
   * detect a second call.
   */
  private CoinTradingUserActivity target;

  public CoinTradingUserActivity_ViewBinding(CoinTradingUserActivity target) {
    // The decor view is the root of the activity's window, so it holds every id in the content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CoinTradingUserActivity_ViewBinding(CoinTradingUserActivity target, View source) {
    this.target = target;

    // Each call casts the found view to the given class and throws if the id is absent or the
    // class does not match; the quoted field name only labels the error message.
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", SmartRefreshLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", TextView.class);
    target.ivDesc = Utils.findRequiredViewAsType(source, R.id.iv_desc, "field 'ivDesc'", TextView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", FlexboxLayout.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", TextView.class);
    target.ivOk = Utils.findRequiredViewAsType(source, R.id.iv_ok, "field 'ivOk'", TextView.class);
    target.ivLook = Utils.findRequiredViewAsType(source, R.id.iv_look, "field 'ivLook'", TextView.class);
    target.ivComplain = Utils.findRequiredViewAsType(source, R.id.iv_complain, "field 'ivComplain'", TextView.class);
    target.ivAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'ivAccount'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.ivNickname = Utils.findRequiredViewAsType(source, R.id.iv_nickname, "field 'ivNickname'", TextView.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", TextView.class);
    target.ivNumLabel = Utils.findRequiredViewAsType(source, R.id.iv_num_label, "field 'ivNumLabel'", TextView.class);
    target.ivNum = Utils.findRequiredViewAsType(source, R.id.iv_num, "field 'ivNum'", TextView.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", TextView.class);
    // The copy buttons are bound as RounTextView, so the layout must use that view class (or a
    // subclass) for these ids.
    target.ivCopyPrice = Utils.findRequiredViewAsType(source, R.id.iv_copy_price, "field 'ivCopyPrice'", RounTextView.class);
    target.ivChooseWei = Utils.findRequiredViewAsType(source, R.id.iv_choose_wei, "field 'ivChooseWei'", CheckTextView.class);
    target.ivChooseAli = Utils.findRequiredViewAsType(source, R.id.iv_choose_ali, "field 'ivChooseAli'", CheckTextView.class);
    target.ivChooseBank = Utils.findRequiredViewAsType(source, R.id.iv_choose_bank, "field 'ivChooseBank'", CheckTextView.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", TextView.class);
    target.ivCopyOrder = Utils.findRequiredViewAsType(source, R.id.iv_copy_order, "field 'ivCopyOrder'", RounTextView.class);
    target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", TextView.class);
    target.ivCopyName = Utils.findRequiredViewAsType(source, R.id.iv_copy_name, "field 'ivCopyName'", RounTextView.class);
    target.ivBankName = Utils.findRequiredViewAsType(source, R.id.iv_bank_name, "field 'ivBankName'", TextView.class);
    // This copy control is bound as a plain TextView, so any TextView subclass in the layout
    // satisfies it.
    target.ivCopyBankName = Utils.findRequiredViewAsType(source, R.id.iv_copy_bank_name, "field 'ivCopyBankName'", TextView.class);
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", TextView.class);
    target.ivCopyBank = Utils.findRequiredViewAsType(source, R.id.iv_copy_bank, "field 'ivCopyBank'", RounTextView.class);
    target.ivReceiveImg = Utils.findRequiredViewAsType(source, R.id.iv_receive_img, "field 'ivReceiveImg'", ImageView.class);
    target.ivReceiveFa = Utils.findRequiredViewAsType(source, R.id.iv_receive_fa, "field 'ivReceiveFa'", RelativeLayout.class);
    // This must be an ImageRecyclerView in the layout, or the cast in the lookup fails.
    target.ivUpload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'ivUpload'", ImageRecyclerView.class);
    target.ivUploadImg = Utils.findRequiredViewAsType(source, R.id.iv_upload_img, "field 'ivUploadImg'", ImageView.class);
    target.ivUploadFa = Utils.findRequiredViewAsType(source, R.id.iv_upload_fa, "field 'ivUploadFa'", RelativeLayout.class);
    target.ivSure = Utils.findRequiredViewAsType(source, R.id.iv_sure, "field 'ivSure'", TextView.class);
    target.ivBankFa = Utils.findRequiredViewAsType(source, R.id.iv_bank_fa, "field 'ivBankFa'", LinearLayout.class);
    target.ivContactFa = Utils.findRequiredViewAsType(source, R.id.iv_contact_fa, "field 'ivContactFa'", RelativeLayout.class);
    target.ivContact = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'ivContact'", TextView.class);
    target.ivCopyContact = Utils.findRequiredViewAsType(source, R.id.iv_copy_contact, "field 'ivCopyContact'", RounTextView.class);
    target.ivTjTime = Utils.findRequiredViewAsType(source, R.id.iv_tj_time, "field 'ivTjTime'", TextView.class);
    target.ivJdTime = Utils.findRequiredViewAsType(source, R.id.iv_jd_time, "field 'ivJdTime'", TextView.class);
    target.ivTjTimeFa = Utils.findRequiredViewAsType(source, R.id.iv_tj_time_fa, "field 'ivTjTimeFa'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CoinTradingUserActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, so it no longer keeps the activity alive even
    // while the fields are being cleared.
    this.target = null;

    // After this point the activity's bound fields are all null, so any code that reads them after
    // unbind must check for null.
    target.ivLoading = null;
    target.ivRefresh = null;
    target.ivStatus = null;
    target.ivDesc = null;
    target.ivBottom = null;
    target.ivCancel = null;
    target.ivOk = null;
    target.ivLook = null;
    target.ivComplain = null;
    target.ivAccount = null;
    target.ivAvatar = null;
    target.ivNickname = null;
    target.ivPrice = null;
    target.ivNumLabel = null;
    target.ivNum = null;
    target.ivAll = null;
    target.ivCopyPrice = null;
    target.ivChooseWei = null;
    target.ivChooseAli = null;
    target.ivChooseBank = null;
    target.ivOrder = null;
    target.ivCopyOrder = null;
    target.ivName = null;
    target.ivCopyName = null;
    target.ivBankName = null;
    target.ivCopyBankName = null;
    target.ivBank = null;
    target.ivCopyBank = null;
    target.ivReceiveImg = null;
    target.ivReceiveFa = null;
    target.ivUpload = null;
    target.ivUploadImg = null;
    target.ivUploadFa = null;
    target.ivSure = null;
    target.ivBankFa = null;
    target.ivContactFa = null;
    target.ivContact = null;
    target.ivCopyContact = null;
    target.ivTjTime = null;
    target.ivJdTime = null;
    target.ivTjTimeFa = null;
  }
}
