/*
 * Binds AwardClockActivity's view fields to views in a layout, then releases them. The constructor
 * looks up each view by id under a root view, checks its type, and stores it in the matching
 * activity field. unbind later sets every field to null. unbind can succeed only once, so it must
 * be called after construction and never repeated.
 */
package com.solraro.ys.ran.ui.award;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.UpDownItemView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AwardClockActivity_ViewBinding implements Unbinder {
  private AwardClockActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs, or the required lookups below will find nothing.
   */
  public AwardClockActivity_ViewBinding(AwardClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if an id is missing or the view has another class, ButterKnife
   * throws and puts the quoted field description in its message. The fields keep their stated
   * types; ivRefresh, for example, holds a SmartRefreshLayout and ivTab holds a TabLayout.
   */
  public AwardClockActivity_ViewBinding(AwardClockActivity target, View source) {
    this.target = target;

    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", SmartRefreshLayout.class);
    target.ivEnroll = Utils.findRequiredViewAsType(source, R.id.iv_enroll, "field 'ivEnroll'", TextView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
    target.ivTotalMoney = Utils.findRequiredViewAsType(source, R.id.iv_total_money, "field 'ivTotalMoney'", TextView.class);
    target.ivTotalPersonal = Utils.findRequiredViewAsType(source, R.id.iv_total_personal, "field 'ivTotalPersonal'", TextView.class);
    target.ivTimeFa = Utils.findRequiredViewAsType(source, R.id.iv_time_fa, "field 'ivTimeFa'", LinearLayout.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", TextView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", TextView.class);
    target.ivHint = Utils.findRequiredViewAsType(source, R.id.iv_hint, "field 'ivHint'", TextView.class);
    target.ivZanFa = Utils.findRequiredViewAsType(source, R.id.iv_zan_fa, "field 'ivZanFa'", LinearLayout.class);
    target.ivDkRen = Utils.findRequiredViewAsType(source, R.id.iv_dk_ren, "field 'ivDkRen'", TextView.class);
    target.ivDkBi = Utils.findRequiredViewAsType(source, R.id.iv_dk_bi, "field 'ivDkBi'", TextView.class);
    target.ivWdk = Utils.findRequiredViewAsType(source, R.id.iv_wdk, "field 'ivWdk'", TextView.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ProgressBar.class);
    target.ivRankFa = Utils.findRequiredViewAsType(source, R.id.iv_rank_fa, "field 'ivRankFa'", LinearLayout.class);
    target.ivRanks = Utils.findRequiredViewAsType(source, R.id.iv_ranks, "field 'ivRanks'", FlexboxLayout.class);
    target.ivMoneyTitle = Utils.findRequiredViewAsType(source, R.id.iv_money_title, "field 'ivMoneyTitle'", TextView.class);
    target.ivBar = Utils.findRequiredViewAsType(source, R.id.iv_bar, "field 'ivBar'", PageBarView.class);
    target.ivMaxTime = Utils.findRequiredViewAsType(source, R.id.iv_max_time, "field 'ivMaxTime'", UpDownItemView.class);
    target.ivMyAward = Utils.findRequiredViewAsType(source, R.id.iv_my_award, "field 'ivMyAward'", TextView.class);
    target.ivTab = Utils.findRequiredViewAsType(source, R.id.iv_tab, "field 'ivTab'", TabLayout.class);
    target.ivPager = Utils.findRequiredViewAsType(source, R.id.iv_pager, "field 'ivPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Keeps the activity in a local before clearing this.target, so the nulling below still
    // reaches it. With this.target cleared, a second unbind hits the null check and throws.
    AwardClockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor set. A field added to one list must be added to the
    // other, or its view reference outlives unbind.
    target.ivRefresh = null;
    target.ivEnroll = null;
    target.ivLoading = null;
    target.ivTotalMoney = null;
    target.ivTotalPersonal = null;
    target.ivTimeFa = null;
    target.ivTime = null;
    target.ivLock = null;
    target.ivHint = null;
    target.ivZanFa = null;
    target.ivDkRen = null;
    target.ivDkBi = null;
    target.ivWdk = null;
    target.ivProgress = null;
    target.ivRankFa = null;
    target.ivRanks = null;
    target.ivMoneyTitle = null;
    target.ivBar = null;
    target.ivMaxTime = null;
    target.ivMyAward = null;
    target.ivTab = null;
    target.ivPager = null;
  }
}
