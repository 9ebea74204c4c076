/*
 * Binds the pet home screen's views into the activity's fields and later releases them, as a
 * ButterKnife Unbinder. The constructor looks up each view by resource id under a root view,
 * checks its type and assigns it to the matching target field. unbind clears the same fields and
 * drops the target. Binding must happen after the layout is inflated, and unbind may run only once
 * per binder.
 */
package com.solraro.ys.ran.ui.pet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.honbao.RedGameView;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.custom.view.StrokeTextView;

public class PetHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; a null value afterward marks the binder as spent.
   */
  private PetHomeActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be set
   * or the required views are not found.
   */
  public PetHomeActivity_ViewBinding(PetHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PetHomeActivity_ViewBinding(PetHomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class, and the quoted field name goes into that error message.
    target.ivCons = Utils.findRequiredViewAsType(source, R.id.iv_cons, "field 'ivCons'", ConstraintLayout.class);
    target.ivLingWo = Utils.findRequiredViewAsType(source, R.id.iv_lignqu_wo, "field 'ivLingWo'", ImageView.class);
    target.ivHongBao = Utils.findRequiredViewAsType(source, R.id.iv_hongbao, "field 'ivHongBao'", ImageView.class);
    target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
    // Bound as the custom RedGameView rather than a plain ImageView, so the layout must declare
    // that class for this id.
    target.ivRed = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'ivRed'", RedGameView.class);
    target.ivMaoWoNum = Utils.findRequiredViewAsType(source, R.id.iv_wo_num, "field 'ivMaoWoNum'", TextView.class);
    target.ivDeal = Utils.findRequiredViewAsType(source, R.id.iv_deal, "field 'ivDeal'", ImageView.class);
    // Bound as a SwipeRefreshLayout, and the recycler field two lines down as a RecyclerView,
    // despite the shared iv prefix.
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", SwipeRefreshLayout.class);
    target.ivJiaoYi = Utils.findRequiredViewAsType(source, R.id.iv_jiaoyi, "field 'ivJiaoYi'", ImageView.class);
    target.ivRecycler = Utils.findRequiredViewAsType(source, R.id.iv_recycler, "field 'ivRecycler'", RecyclerView.class);
    target.ivMaoZNum = Utils.findRequiredViewAsType(source, R.id.iv_mao_z_num, "field 'ivMaoZNum'", TextView.class);
    target.ivMaoZGet = Utils.findRequiredViewAsType(source, R.id.iv_mao_z_get, "field 'ivMaoZGet'", RounTextView.class);
    target.ivHonBaoDesc = Utils.findRequiredViewAsType(source, R.id.iv_honbao_desc, "field 'ivHonBaoDesc'", TextView.class);
    target.ivHongShou = Utils.findRequiredViewAsType(source, R.id.iv_lignqu_hong, "field 'ivHongShou'", ImageView.class);
    target.ivNaoZhong = Utils.findRequiredViewAsType(source, R.id.iv_naozhong, "field 'ivNaoZhong'", ImageView.class);
    target.ivNaoText = Utils.findRequiredViewAsType(source, R.id.iv_naozhong_text, "field 'ivNaoText'", TextView.class);
    target.ivPetDesc = Utils.findRequiredViewAsType(source, R.id.iv_pet_desc, "field 'ivPetDesc'", TextView.class);
    target.ivZuoNum = Utils.findRequiredViewAsType(source, R.id.iv_zuo_num, "field 'ivZuoNum'", TextView.class);
    target.ivPet = Utils.findRequiredViewAsType(source, R.id.iv_pet, "field 'ivPet'", ImageView.class);
    target.ivZuoUnit = Utils.findRequiredViewAsType(source, R.id.iv_zuo_unit, "field 'ivZuoUnit'", TextView.class);
    target.ivMaoLing = Utils.findRequiredViewAsType(source, R.id.iv_mao_ling, "field 'ivMaoLing'", ImageView.class);
    target.ivReset = Utils.findRequiredViewAsType(source, R.id.iv_reset, "field 'ivReset'", RounTextView.class);
    target.ivMw = Utils.findRequiredViewAsType(source, R.id.iv_mao_wo, "field 'ivMw'", ImageView.class);
    target.ivMaoCong = Utils.findRequiredViewAsType(source, R.id.iv_mao_cong, "field 'ivMaoCong'", ImageView.class);
    target.ivMaoChonText = Utils.findRequiredViewAsType(source, R.id.iv_mao_cong_text, "field 'ivMaoChonText'", StrokeTextView.class);
    target.ivPai = Utils.findRequiredViewAsType(source, R.id.iv_pai, "field 'ivPai'", ImageView.class);
    target.ivQiNum = Utils.findRequiredViewAsType(source, R.id.iv_qi_num, "field 'ivQiNum'", TextView.class);
  }

  @Override
  public void unbind() {
    PetHomeActivity target = this.target;
    // A second call to unbind fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binder no longer references the activity once unbind
    // returns.
    this.target = null;

    // Nulling every field lets the views be collected with the activity, so each field bound in
    // the constructor must also be cleared here.
    target.ivCons = null;
    target.ivLingWo = null;
    target.ivHongBao = null;
    target.ivNew = null;
    target.ivRed = null;
    target.ivMaoWoNum = null;
    target.ivDeal = null;
    target.ivRefresh = null;
    target.ivJiaoYi = null;
    target.ivRecycler = null;
    target.ivMaoZNum = null;
    target.ivMaoZGet = null;
    target.ivHonBaoDesc = null;
    target.ivHongShou = null;
    target.ivNaoZhong = null;
    target.ivNaoText = null;
    target.ivPetDesc = null;
    target.ivZuoNum = null;
    target.ivPet = null;
    target.ivZuoUnit = null;
    target.ivMaoLing = null;
    target.ivReset = null;
    target.ivMw = null;
    target.ivMaoCong = null;
    target.ivMaoChonText = null;
    target.ivPai = null;
    target.ivQiNum = null;
  }
}
