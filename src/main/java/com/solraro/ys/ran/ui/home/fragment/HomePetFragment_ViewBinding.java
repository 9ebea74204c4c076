/*
 * Binds 27 views of the pet fragment's layout into the fragment's fields by resource id and type,
 * and clears those fields again in unbind. The constructor fills the fields from the given root
 * view and keeps the fragment in target. unbind reads target, nulls it, then nulls each field.
 * Binding must happen before the fragment touches these fields, and unbind is allowed only once.
 */
package com.solraro.ys.ran.ui.home.fragment;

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

public class HomePetFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from the constructor until unbind; a null value is what marks the bindings as
     * already cleared.
     */
    private HomePetFragment target;

    /**
     * Each lookup throws IllegalStateException if its id is missing under source or the view found
     * is not the given class. The layout must therefore contain all 27 ids with these view types.
     */
    public HomePetFragment_ViewBinding(HomePetFragment target, View source) {
        this.target = target;

        target.ivCons = Utils.findRequiredViewAsType(source, R.id.iv_cons, "field 'ivCons'", ConstraintLayout.class);
        // Several ids differ from their field names, for example iv_lignqu_wo into ivLingWo,
        // iv_lignqu_hong into ivHongShou and iv_mao_cong_text into ivMaoChonText. Follow the id
        // when locating a view in the layout.
        target.ivLingWo = Utils.findRequiredViewAsType(source, R.id.iv_lignqu_wo, "field 'ivLingWo'", ImageView.class);
        target.ivHongBao = Utils.findRequiredViewAsType(source, R.id.iv_hongbao, "field 'ivHongBao'", ImageView.class);
        target.ivNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'ivNew'", ImageView.class);
        target.ivRed = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'ivRed'", RedGameView.class);
        target.ivMaoWoNum = Utils.findRequiredViewAsType(source, R.id.iv_wo_num, "field 'ivMaoWoNum'", TextView.class);
        target.ivDeal = Utils.findRequiredViewAsType(source, R.id.iv_deal, "field 'ivDeal'", ImageView.class);
        // iv_refresh is bound as a SwipeRefreshLayout here, unlike the SmartRefreshLayout bound
        // under the same id for HomeMyFragment. Each of the two layouts needs the widget class its
        // own binding expects.
        target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", SwipeRefreshLayout.class);
        target.ivJiaoYi = Utils.findRequiredViewAsType(source, R.id.iv_jiaoyi, "field 'ivJiaoYi'", ImageView.class);
        target.ivRecycler = Utils.findRequiredViewAsType(source, R.id.iv_recycler, "field 'ivRecycler'", RecyclerView.class);
        target.ivMaoZNum = Utils.findRequiredViewAsType(source, R.id.iv_mao_z_num, "field 'ivMaoZNum'", TextView.class);
        // The class argument sets the type of the returned view, so ivMaoZGet and ivReset get
        // RounTextView and ivMaoChonText gets StrokeTextView. Changing a field's declared type
        // requires changing the class literal here as well.
        target.ivMaoZGet = Utils.findRequiredViewAsType(source, R.id.iv_mao_z_get, "field 'ivMaoZGet'", RounTextView.class);
        target.ivHonBaoDesc = Utils.findRequiredViewAsType(source, R.id.iv_honbao_desc, "field 'ivHonBaoDesc'", TextView.class);
        target.ivHongShou = Utils.findRequiredViewAsType(source, R.id.iv_lignqu_hong, "field 'ivHongShou'", ImageView.class);
        target.ivLingPet = Utils.findRequiredViewAsType(source, R.id.iv_ling_pet, "field 'ivLingPet'", ImageView.class);
        target.ivWoMaoz = Utils.findRequiredViewAsType(source, R.id.iv_wo_mao_z, "field 'ivWoMaoz'", TextView.class);
        target.ivNaoZhong = Utils.findRequiredViewAsType(source, R.id.iv_naozhong, "field 'ivNaoZhong'", ImageView.class);
        target.ivNaoText = Utils.findRequiredViewAsType(source, R.id.iv_naozhong_text, "field 'ivNaoText'", TextView.class);
        target.ivPetDesc = Utils.findRequiredViewAsType(source, R.id.iv_pet_desc, "field 'ivPetDesc'", TextView.class);
        target.ivZuoNum = Utils.findRequiredViewAsType(source, R.id.iv_zuo_num, "field 'ivZuoNum'", TextView.class);
        target.ivPet = Utils.findRequiredViewAsType(source, R.id.iv_pet, "field 'ivPet'", ImageView.class);
        target.ivZuoUnit = Utils.findRequiredViewAsType(source, R.id.iv_zuo_unit, "field 'ivZuoUnit'", TextView.class);
        target.ivMaoLing = Utils.findRequiredViewAsType(source, R.id.iv_mao_ling, "field 'ivMaoLing'", ImageView.class);
        target.ivReset = Utils.findRequiredViewAsType(source, R.id.iv_reset, "field 'ivReset'", RounTextView.class);
        target.ivMw = Utils.findRequiredViewAsType(source, R.id.iv_mw, "field 'ivMw'", TextView.class);
        target.ivMaoCong = Utils.findRequiredViewAsType(source, R.id.iv_mao_cong, "field 'ivMaoCong'", ImageView.class);
        target.ivMaoChonText = Utils.findRequiredViewAsType(source, R.id.iv_mao_cong_text, "field 'ivMaoChonText'", StrokeTextView.class);
    }

    /**
     * Drops the fragment's references to every bound view; a second call throws rather than
     * repeating the work.
     */
    @Override
    public void unbind() {
        HomePetFragment target = this.target;
        // Reached when unbind runs twice, because the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same 27 fields bound in the constructor, in the same order. Keep both lists in
        // step when adding or removing a view.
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
        target.ivLingPet = null;
        target.ivWoMaoz = null;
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
    }
}
