/*
 * Looks up the four views AdActivity uses by id inside a root view and assigns them to its fields.
 * By default the root is the window's decor view. The required lookups fail if a view is missing
 * or of the wrong type, and unbind clears the fields again.
 */
package com.solraro.ys.ran.ui.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.RounTextView;

public class AdActivity_ViewBinding implements Unbinder  {
    private AdActivity target;

    public AdActivity_ViewBinding(AdActivity target) {
        // Uses the decor view as the root, so the content layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public AdActivity_ViewBinding(AdActivity target, View source) {
        this.target = target;
        target.ivContainer = Utils.findRequiredViewAsType(source, R.id.iv_container, "field 'ivContainer'", FrameLayout.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'ivImg'", ProgressWheel.class);
        target.ivSpace = Utils.findRequiredView(source, R.id.iv_space, "field 'ivSpace'");
        target.ivJump = Utils.findRequiredViewAsType(source, R.id.iv_jump, "field 'ivJump'", RounTextView.class);
    }

    @Override
    public void unbind() {
        AdActivity target = this.target;
        // The target is nulled on the first unbind, so a second call fails here instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivContainer = null;
        target.ivImg = null;
        target.ivSpace = null;
        target.ivJump = null;
    }
}
