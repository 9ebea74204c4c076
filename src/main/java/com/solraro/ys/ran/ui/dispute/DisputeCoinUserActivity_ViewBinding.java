/*
 * Fills the activity's sixteen view fields from a layout and clears them again. The
 * single-argument constructor passes the window's decor view as the root, and the two-argument
 * constructor looks up each id under that root and casts the view to the field's type. unbind
 * nulls every field and can run only once per binding.
 */
package com.solraro.ys.ran.ui.dispute;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;

public class DisputeCoinUserActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; unbind sets it to null to mark the binding as cleared.
   */
  private DisputeCoinUserActivity target;

  public DisputeCoinUserActivity_ViewBinding(DisputeCoinUserActivity target) {
    // Searches the whole window, so the content layout must already be set or the required lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  public DisputeCoinUserActivity_ViewBinding(DisputeCoinUserActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type throws an exception whose message
    // names the quoted field.
    target.ivToList = Utils.findRequiredViewAsType(source, R.id.iv_to_list, "field 'ivToList'", FrameLayout.class);
    target.ivCallCenter = Utils.findRequiredViewAsType(source, R.id.iv_call_center, "field 'ivCallCenter'", TextView.class);
    target.ivReEdit = Utils.findRequiredViewAsType(source, R.id.iv_re_edit, "field 'ivReEdit'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", TextView.class);
    target.ivStateHint = Utils.findRequiredViewAsType(source, R.id.iv_state_hint, "field 'ivStateHint'", TextView.class);
    target.ivTimeFa = Utils.findRequiredViewAsType(source, R.id.iv_time_fa, "field 'ivTimeFa'", LinearLayout.class);
    target.ivTimeLabel = Utils.findRequiredViewAsType(source, R.id.iv_time_label, "field 'ivTimeLabel'", TextView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", TextView.class);
    target.ivTimeText = Utils.findRequiredViewAsType(source, R.id.iv_time_text, "field 'ivTimeText'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivNickname = Utils.findRequiredViewAsType(source, R.id.iv_nickname, "field 'ivNickname'", TextView.class);
    target.ivTaskId = Utils.findRequiredViewAsType(source, R.id.iv_task_id, "field 'ivTaskId'", TextView.class);
    target.ivApplyTime = Utils.findRequiredViewAsType(source, R.id.iv_apply_time, "field 'ivApplyTime'", TextView.class);
    target.ivBackout = Utils.findRequiredViewAsType(source, R.id.iv_backout, "field 'ivBackout'", TextView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
  }

  @Override
  public void unbind() {
    DisputeCoinUserActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the inflated views.
    target.ivToList = null;
    target.ivCallCenter = null;
    target.ivReEdit = null;
    target.ivLoading = null;
    target.ivState = null;
    target.ivStateHint = null;
    target.ivTimeFa = null;
    target.ivTimeLabel = null;
    target.ivTime = null;
    target.ivTimeText = null;
    target.ivAvatar = null;
    target.ivNickname = null;
    target.ivTaskId = null;
    target.ivApplyTime = null;
    target.ivBackout = null;
    target.ivChat = null;
  }
}
