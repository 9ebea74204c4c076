/*
 * Binds the 25 view fields of HomeManorFragment to views found under a layout root, and clears
 * them again, through ButterKnife's Unbinder contract. The constructor looks up each id under
 * source and casts the view to the field's declared type. unbind nulls the same fields, so the
 * fragment stops holding views once its layout is gone. The constructor must run before the
 * fragment uses any of these fields, and unbind may succeed only once.
 */
package com.solraro.ys.ran.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.text.MarqueeTextView;
import com.solraro.ys.ran.widget.manor.view.ManorFeedView;

public class HomeManorFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is set to null by unbind, and that is how a second unbind
   * call is detected.
   */
  private HomeManorFragment target;

  /**
   * findRequiredViewAsType throws an IllegalStateException that names the quoted field when an id
   * is absent under source or the view is not of the requested class. A layout change that drops
   * or retypes any of these views therefore fails here at bind time rather than later.
   */
  public HomeManorFragment_ViewBinding(HomeManorFragment target, View source) {
    this.target = target;

    target.ivOperator = Utils.findRequiredViewAsType(source, R.id.iv_operator, "field 'ivOperator'", ConstraintLayout.class);
    target.ivFeedBg = Utils.findRequiredViewAsType(source, R.id.iv_feed_bg, "field 'ivFeedBg'", ImageView.class);
    target.ivContainer = Utils.findRequiredViewAsType(source, R.id.iv_container, "field 'ivContainer'", ConstraintLayout.class);
    // The id svgaImage does not follow the iv_ pattern of its neighbours, so renaming either the
    // field or the id must keep this pairing intact.
    target.ivSvg = Utils.findRequiredViewAsType(source, R.id.svgaImage, "field 'ivSvg'", SVGAImageView.class);
    target.ivManor = Utils.findRequiredViewAsType(source, R.id.iv_manor, "field 'ivManor'", ManorFeedView.class);
    target.ivGongao = Utils.findRequiredViewAsType(source, R.id.iv_gongao, "field 'ivGongao'", MarqueeTextView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.ivGetLiang = Utils.findRequiredViewAsType(source, R.id.iv_get_liang, "field 'ivGetLiang'", ImageView.class);
    target.ivSell = Utils.findRequiredViewAsType(source, R.id.iv_sell, "field 'ivSell'", ImageView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivWeight = Utils.findRequiredViewAsType(source, R.id.iv_weight, "field 'ivWeight'", TextView.class);
    target.ivCatStatus = Utils.findRequiredViewAsType(source, R.id.iv_cat_status, "field 'ivCatStatus'", TextView.class);
    target.ivWoFood = Utils.findRequiredViewAsType(source, R.id.iv_wo_food, "field 'ivWoFood'", TextView.class);
    target.ivFoodSurplus = Utils.findRequiredViewAsType(source, R.id.iv_food_surplus, "field 'ivFoodSurplus'", TextView.class);
    target.ivMiao = Utils.findRequiredViewAsType(source, R.id.iv_miao, "field 'ivMiao'", ImageView.class);
    target.ivTouWei = Utils.findRequiredViewAsType(source, R.id.iv_touwei, "field 'ivTouWei'", ImageView.class);
    target.ivFenxiang = Utils.findRequiredViewAsType(source, R.id.iv_fenxiang, "field 'ivFenxiang'", ImageView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.ivDeal = Utils.findRequiredViewAsType(source, R.id.iv_deal, "field 'ivDeal'", ImageView.class);
    target.ivFxPyq = Utils.findRequiredViewAsType(source, R.id.iv_fx_pyq, "field 'ivFxPyq'", ImageView.class);
    target.ivPai = Utils.findRequiredViewAsType(source, R.id.iv_pai, "field 'ivPai'", ImageView.class);
    target.ivSpreadNum = Utils.findRequiredViewAsType(source, R.id.iv_spread_num, "field 'ivSpreadNum'", TextView.class);
    target.ivToSell = Utils.findRequiredViewAsType(source, R.id.iv_to_sell, "field 'ivToSell'", LinearLayout.class);
    target.ivPet = Utils.findRequiredViewAsType(source, R.id.iv_pet, "field 'ivPet'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field, so the remaining lines can still reach
    // the fragment.
    HomeManorFragment target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added there needs a matching
    // line here, or the fragment keeps a reference to a detached view.
    target.ivOperator = null;
    target.ivFeedBg = null;
    target.ivContainer = null;
    target.ivSvg = null;
    target.ivManor = null;
    target.ivGongao = null;
    target.ivSetting = null;
    target.ivGetLiang = null;
    target.ivSell = null;
    target.ivHistory = null;
    target.ivAvatar = null;
    target.ivWeight = null;
    target.ivCatStatus = null;
    target.ivWoFood = null;
    target.ivFoodSurplus = null;
    target.ivMiao = null;
    target.ivTouWei = null;
    target.ivFenxiang = null;
    target.ivVip = null;
    target.ivDeal = null;
    target.ivFxPyq = null;
    target.ivPai = null;
    target.ivSpreadNum = null;
    target.ivToSell = null;
    target.ivPet = null;
  }
}
