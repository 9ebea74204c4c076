/*
 * Binds the views of a rebate detail screen to fields of RebateDetailActivity and later clears
 * them. The constructor finds each of the 25 view ids under a root view and casts it to the type
 * of its field. unbind sets the same fields to null, so the activity no longer holds the views. A
 * binding is used once, and a second unbind throws.
 */
package com.solraro.ys.ran.ui.rebate;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RebateDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private RebateDetailActivity target;

  /**
   * Searches from the window's decor view, so ids anywhere in the activity's window are found; the
   * content layout must already be set or every lookup fails.
   */
  public RebateDetailActivity_ViewBinding(RebateDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field, taken from its description string, if the id
   * is not under source or the view has a different type. So a layout change that drops or retypes
   * a view breaks here, at bind time.
   */
  public RebateDetailActivity_ViewBinding(RebateDetailActivity target, View source) {
    this.target = target;

    // The class argument is the cast target and must match the layout, e.g. ivTab is a TabLayout
    // and ivRecycler a RecyclerView even though every field shares the same prefix.
    target.ivTab = Utils.findRequiredViewAsType(source, R.id.iv_tab, "field 'ivTab'", TabLayout.class);
    target.ivBar = Utils.findRequiredViewAsType(source, R.id.iv_bar, "field 'ivBar'", FrameLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivRecycler = Utils.findRequiredViewAsType(source, R.id.iv_recycler, "field 'ivRecycler'", RecyclerView.class);
    target.ivSpread = Utils.findRequiredViewAsType(source, R.id.iv_spread, "field 'ivSpread'", TextView.class);
    target.ivContainer = Utils.findRequiredViewAsType(source, R.id.iv_container, "field 'ivContainer'", FrameLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", SmartRefreshLayout.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", BGABanner.class);
    target.ivPointer = Utils.findRequiredViewAsType(source, R.id.iv_pointer, "field 'ivPointer'", RounTextView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", TextView.class);
    target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", TextView.class);
    target.ivYuan = Utils.findRequiredViewAsType(source, R.id.iv_yuan, "field 'ivYuan'", RounTextView.class);
    target.ivSales = Utils.findRequiredViewAsType(source, R.id.iv_sales, "field 'ivSales'", TextView.class);
    target.ivRebate = Utils.findRequiredViewAsType(source, R.id.iv_rebate, "field 'ivRebate'", TextView.class);
    target.ivCouponFa = Utils.findRequiredViewAsType(source, R.id.iv_coupon_fa, "field 'ivCouponFa'", LinearLayout.class);
    target.ivQuanPrice = Utils.findRequiredViewAsType(source, R.id.iv_quan_price, "field 'ivQuanPrice'", TextView.class);
    target.ivCouponTitle = Utils.findRequiredViewAsType(source, R.id.iv_coupon_title, "field 'ivCouponTitle'", TextView.class);
    target.ivCouponDesc = Utils.findRequiredViewAsType(source, R.id.iv_coupon_desc, "field 'ivCouponDesc'", TextView.class);
    target.ivCouponBtn = Utils.findRequiredViewAsType(source, R.id.iv_coupon_btn, "field 'ivCouponBtn'", TextView.class);
    target.ivFigures = Utils.findRequiredViewAsType(source, R.id.iv_figures, "field 'ivFigures'", LinearLayout.class);
    target.ivGet = Utils.findRequiredViewAsType(source, R.id.iv_get, "field 'ivGet'", TextView.class);
    target.ivScroll = Utils.findRequiredViewAsType(source, R.id.iv_scroll, "field 'ivScroll'", NestedScrollView.class);
    target.ivShopHint = Utils.findRequiredViewAsType(source, R.id.iv_shop_hint, "field 'ivShopHint'", TextView.class);
    target.ivRecommendHint = Utils.findRequiredViewAsType(source, R.id.iv_recommend_hint, "field 'ivRecommendHint'", LinearLayout.class);
  }

  /**
   * Releases the view references; it may run only once per binding object.
   */
  @Override
  public void unbind() {
    RebateDetailActivity target = this.target;
    // A binding already cleared has a null target, so a second call fails here instead of quietly
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first marks this binding as spent before the views are released.
    this.target = null;

    // Nulls the same 25 fields the constructor set; a field added there needs a matching line
    // here, or the activity keeps that view after unbind.
    target.ivTab = null;
    target.ivBar = null;
    target.ivBack = null;
    target.ivRecycler = null;
    target.ivSpread = null;
    target.ivContainer = null;
    target.ivLoading = null;
    target.ivRefresh = null;
    target.ivBanner = null;
    target.ivPointer = null;
    target.ivTitle = null;
    target.ivPrice = null;
    target.ivYuan = null;
    target.ivSales = null;
    target.ivRebate = null;
    target.ivCouponFa = null;
    target.ivQuanPrice = null;
    target.ivCouponTitle = null;
    target.ivCouponDesc = null;
    target.ivCouponBtn = null;
    target.ivFigures = null;
    target.ivGet = null;
    target.ivScroll = null;
    target.ivShopHint = null;
    target.ivRecommendHint = null;
  }
}
