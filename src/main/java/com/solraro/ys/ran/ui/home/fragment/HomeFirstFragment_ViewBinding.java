/*
 * Connects HomeFirstFragment's view fields to the views in its inflated layout and clears them
 * again. The constructor looks up the view for each field by its id in source and casts it to the
 * field's type. unbind sets every one of those fields back to null, so they hold views only
 * between the two calls.
 */
package com.solraro.ys.ran.ui.home.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.meetsl.scardview.SCardView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.GridView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFirstFragment_ViewBinding implements Unbinder {
  private HomeFirstFragment target;

  public HomeFirstFragment_ViewBinding(HomeFirstFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from source or
    // the view has a different type. The quoted field name goes into that exception's message.
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", BGABanner.class);
    target.ivGame1 = Utils.findRequiredViewAsType(source, R.id.iv_game_1, "field 'ivGame1'", RelativeLayout.class);
    target.ivGame2 = Utils.findRequiredViewAsType(source, R.id.iv_game_2, "field 'ivGame2'", RelativeLayout.class);
    target.ivGame3 = Utils.findRequiredViewAsType(source, R.id.iv_game_3, "field 'ivGame3'", RelativeLayout.class);
    target.ivGame4 = Utils.findRequiredViewAsType(source, R.id.iv_game_4, "field 'ivGame4'", RelativeLayout.class);
    target.ivGame5 = Utils.findRequiredViewAsType(source, R.id.iv_game_5, "field 'ivGame5'", RelativeLayout.class);
    target.ivGame6 = Utils.findRequiredViewAsType(source, R.id.iv_game_6, "field 'ivGame6'", RelativeLayout.class);
    target.ivGame7 = Utils.findRequiredViewAsType(source, R.id.iv_game_7, "field 'ivGame7'", RelativeLayout.class);
    target.ivGame8 = Utils.findRequiredViewAsType(source, R.id.iv_game_8, "field 'ivGame8'", RelativeLayout.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", SmartRefreshLayout.class);
    target.ivTabFa = Utils.findRequiredViewAsType(source, R.id.iv_tab_fa, "field 'ivTabFa'", GridView.class);
    target.ivBusiness = Utils.findRequiredViewAsType(source, R.id.iv_business, "field 'ivBusiness'", SCardView.class);
  }

  @Override
  public void unbind() {
    HomeFirstFragment target = this.target;
    // Clearing target first makes a second unbind fail here, instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the fragment outlive its view without holding on to these
    // widgets.
    target.ivBanner = null;
    target.ivGame1 = null;
    target.ivGame2 = null;
    target.ivGame3 = null;
    target.ivGame4 = null;
    target.ivGame5 = null;
    target.ivGame6 = null;
    target.ivGame7 = null;
    target.ivGame8 = null;
    target.ivRefresh = null;
    target.ivTabFa = null;
    target.ivBusiness = null;
  }
}
