/*
 * Butter Knife binding for DisputeCoinShopActivity: the constructor finds each bound id inside a
 * root view and stores the cast view in the activity's fields, and unbind clears them again. It
 * has to run after the layout is inflated, since each lookup fails when its id is absent.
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

public class DisputeCoinShopActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private DisputeCoinShopActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  public DisputeCoinShopActivity_ViewBinding(DisputeCoinShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DisputeCoinShopActivity_ViewBinding(DisputeCoinShopActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the description string
    // names the field in that error.
    target.ivToList = Utils.findRequiredViewAsType(source, R.id.iv_to_list, "field 'ivToList'", FrameLayout.class);
    target.ivReject = Utils.findRequiredViewAsType(source, R.id.iv_reject, "field 'ivReject'", TextView.class);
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
    target.ivCallCenter = Utils.findRequiredViewAsType(source, R.id.iv_call_center, "field 'ivCallCenter'", TextView.class);
    target.ivOk = Utils.findRequiredViewAsType(source, R.id.iv_ok, "field 'ivOk'", TextView.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled, and a second unbind
    // throws instead of passing silently.
    DisputeCoinShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets them be collected after unbinding; any later read of these
    // fields sees null.
    target.ivToList = null;
    target.ivReject = null;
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
    target.ivCallCenter = null;
    target.ivOk = null;
    target.ivChat = null;
  }
}
