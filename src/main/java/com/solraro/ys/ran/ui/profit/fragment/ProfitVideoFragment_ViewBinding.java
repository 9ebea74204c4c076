/*
 * Connects ProfitVideoFragment's seven view fields to views found by id in the source view, and
 * clears them again on unbind.
 */
package com.solraro.ys.ran.ui.profit.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;

public class ProfitVideoFragment_ViewBinding implements Unbinder {
    private ProfitVideoFragment target;

    public ProfitVideoFragment_ViewBinding(ProfitVideoFragment target, View source) {
        this.target = target;

        // Each lookup goes through Utils.findRequiredViewAsType, whose string names the field in
        // the error it raises when the view is absent or of another type.
        target.ivPro = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivPro'", ProgressWheel.class);
        target.ivVo2 = Utils.findRequiredViewAsType(source, R.id.iv_video2, "field 'ivVo2'", LinearLayout.class);
        target.ivVo3 = Utils.findRequiredViewAsType(source, R.id.iv_video3, "field 'ivVo3'", LinearLayout.class);
        target.ivZhe = Utils.findRequiredViewAsType(source, R.id.iv_zhe, "field 'ivZhe'", FrameLayout.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", LoadingLayout.class);
        target.ivPro2 = Utils.findRequiredViewAsType(source, R.id.iv_pro2, "field 'ivPro2'", TextView.class);
        target.ivPro3 = Utils.findRequiredViewAsType(source, R.id.iv_pro3, "field 'ivPro3'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfitVideoFragment target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so the binding no longer holds the fragment.
        this.target = null;

        target.ivPro = null;
        target.ivVo2 = null;
        target.ivVo3 = null;
        target.ivZhe = null;
        target.ivLoading = null;
        target.ivPro2 = null;
        target.ivPro3 = null;
    }
}
