/*
 * Connects the view fields of PetResetTimeActivity to the views in its layout and later
 * disconnects them. Either constructor fills all eleven fields from a root view, and unbind sets
 * those fields and the stored target back to null so the views are no longer referenced. unbind
 * may be called only once.
 */
package com.solraro.ys.ran.ui.pet;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;

public class PetResetTimeActivity_ViewBinding implements Unbinder {
  private PetResetTimeActivity target;

  public PetResetTimeActivity_ViewBinding(PetResetTimeActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PetResetTimeActivity_ViewBinding(PetResetTimeActivity target, View source) {
    this.target = target;

    // Each lookup throws at once, naming the quoted field, if the id is missing or the view has a
    // different type, so no field is left null.
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", SwipeRefreshLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", TextView.class);
    target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", TextView.class);
    target.ivKaFa = Utils.findRequiredViewAsType(source, R.id.iv_ka_fa, "field 'ivKaFa'", RelativeLayout.class);
    target.ivKaOk = Utils.findRequiredViewAsType(source, R.id.iv_ka_ok, "field 'ivKaOk'", ImageView.class);
    target.ivNum = Utils.findRequiredViewAsType(source, R.id.iv_num, "field 'ivNum'", TextView.class);
    target.ivMaolingFa = Utils.findRequiredViewAsType(source, R.id.iv_maoling_fa, "field 'ivMaolingFa'", RelativeLayout.class);
    target.ivLingNum = Utils.findRequiredViewAsType(source, R.id.iv_ling_num, "field 'ivLingNum'", TextView.class);
    target.ivLingOk = Utils.findRequiredViewAsType(source, R.id.iv_ling_ok, "field 'ivLingOk'", ImageView.class);
    target.ivLingGet = Utils.findRequiredViewAsType(source, R.id.iv_ling_get, "field 'ivLingGet'", RounTextView.class);
  }

  @Override
  public void unbind() {
    PetResetTimeActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRefresh = null;
    target.ivLoading = null;
    target.ivTime = null;
    target.ivSubmit = null;
    target.ivKaFa = null;
    target.ivKaOk = null;
    target.ivNum = null;
    target.ivMaolingFa = null;
    target.ivLingNum = null;
    target.ivLingOk = null;
    target.ivLingGet = null;
  }
}
