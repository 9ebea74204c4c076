/*
 * Binds the five view fields that DisputeCoinMsgActivity declares with @BindView, and clears them
 * again. The constructor given only the activity searches its decor view. The two-argument form
 * finds each id in the given source view and casts the view to its declared type. unbind nulls
 * every field and clears target, so a second call throws IllegalStateException.
 */
package com.solraro.ys.ran.ui.dispute;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.widget.PageBarView;

public class DisputeCoinMsgActivity_ViewBinding implements Unbinder {
    private DisputeCoinMsgActivity target;

    public DisputeCoinMsgActivity_ViewBinding(DisputeCoinMsgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DisputeCoinMsgActivity_ViewBinding(DisputeCoinMsgActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when an id is missing or its view has another class, so the
        // layout must hold all five ids with matching types.
        target.ivSubmit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'ivSubmit'", TextView.class);
        target.ivValue = Utils.findRequiredViewAsType(source, R.id.iv_value, "field 'ivValue'", EditText.class);
        target.ivChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'ivChoose'", ImageRecyclerView.class);
        target.ivTaskId = Utils.findRequiredViewAsType(source, R.id.iv_task_id, "field 'ivTaskId'", TextView.class);
        target.ivBar = Utils.findRequiredViewAsType(source, R.id.iv_bar, "field 'ivBar'", PageBarView.class);
    }

    @Override
    public void unbind() {
        DisputeCoinMsgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSubmit = null;
        target.ivValue = null;
        target.ivChoose = null;
        target.ivTaskId = null;
        target.ivBar = null;
    }
}
