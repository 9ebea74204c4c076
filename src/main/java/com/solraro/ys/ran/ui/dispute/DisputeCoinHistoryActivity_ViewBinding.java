/*
 * Binds DisputeCoinHistoryActivity's RecyclerView field with ButterKnife and clears it again. The
 * constructor that takes only the activity looks the view up in the activity's decor view.
 */
package com.solraro.ys.ran.ui.dispute;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.ys.ran.R;

public class DisputeCoinHistoryActivity_ViewBinding implements Unbinder {
    private DisputeCoinHistoryActivity target;

    public DisputeCoinHistoryActivity_ViewBinding(DisputeCoinHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DisputeCoinHistoryActivity_ViewBinding(DisputeCoinHistoryActivity target, View source) {
        this.target = target;

        target.ivRecycler = Utils.findRequiredViewAsType(source, R.id.iv_recycler, "field 'ivRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DisputeCoinHistoryActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRecycler = null;
    }
}
