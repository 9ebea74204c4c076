/*
 * Butter Knife binder for WealDetailActivity: the constructor looks up each view by id and stores
 * it in the activity's matching field, and unbind clears those fields again. The one-argument
 * constructor searches the activity window's decor view. The two-argument one searches any given
 * root, which must contain all eighteen ids.
 */
package com.solraro.ys.ran.ui.weal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.GridView;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.custom.view.text.HackyTextView;
import com.solraro.ys.ran.widget.LookCountDownView;
import com.solraro.ys.ran.widget.PageBarView;

public class WealDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already released.
   */
  private WealDetailActivity target;

  public WealDetailActivity_ViewBinding(WealDetailActivity target) {
    // getWindow().getDecorView() is the root of the activity's whole window, so this form only
    // finds the views once the content layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public WealDetailActivity_ViewBinding(WealDetailActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException when an id is absent or the view
    // is not of the given class, and the quoted field description goes into its message. The
    // binding either fills every field or stops at the first failure.
    target.ivRecycler = Utils.findRequiredViewAsType(source, R.id.iv_recycler, "field 'ivRecycler'", RecyclerView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
    // The refresh view is looked up as a SwipeRefreshLayout, so the activity's ivRefresh field
    // must be declared with a compatible type.
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", SwipeRefreshLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.ivNickname = Utils.findRequiredViewAsType(source, R.id.iv_nickname, "field 'ivNickname'", TextView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", TextView.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", HackyTextView.class);
    target.ivGrid = Utils.findRequiredViewAsType(source, R.id.iv_grid, "field 'ivGrid'", GridView.class);
    target.ivReads = Utils.findRequiredViewAsType(source, R.id.iv_reads, "field 'ivReads'", TextView.class);
    target.ivComNum = Utils.findRequiredViewAsType(source, R.id.iv_com_num, "field 'ivComNum'", TextView.class);
    target.ivPraiseNum = Utils.findRequiredViewAsType(source, R.id.iv_praise_num, "field 'ivPraiseNum'", TextView.class);
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", TextView.class);
    target.ivFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'ivFollow'", TextView.class);
    target.ivNoComment = Utils.findRequiredViewAsType(source, R.id.iv_no_comment, "field 'ivNoComment'", TextView.class);
    target.ivPing = Utils.findRequiredViewAsType(source, R.id.iv_ping, "field 'ivPing'", RounTextView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", TextView.class);
    target.ivBar = Utils.findRequiredViewAsType(source, R.id.iv_bar, "field 'ivBar'", PageBarView.class);
    target.ivLook = Utils.findRequiredViewAsType(source, R.id.iv_look, "field 'ivLook'", LookCountDownView.class);
  }

  @Override
  public void unbind() {
    WealDetailActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views once the binding is
    // released.
    target.ivRecycler = null;
    target.ivLoading = null;
    target.ivRefresh = null;
    target.ivAvatar = null;
    target.ivNickname = null;
    target.ivTime = null;
    target.ivContent = null;
    target.ivGrid = null;
    target.ivReads = null;
    target.ivComNum = null;
    target.ivPraiseNum = null;
    target.ivLocation = null;
    target.ivFollow = null;
    target.ivNoComment = null;
    target.ivPing = null;
    target.ivZan = null;
    target.ivBar = null;
    target.ivLook = null;
  }
}
