package com.solraro.ys.ran.custom.im;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that survives the RecyclerView "Inconsistency detected" error raised when
 * the adapter data changes during a layout pass: the pass is dropped instead of crashing.
 */
public class MyLayoutManager extends LinearLayoutManager {

    public MyLayoutManager(Context context) {
        super(context);
    }

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When the exception is caught, the children stay as the failed pass left them until the
        // next layout.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * With predictive animations off, RecyclerView skips the pre-layout pass for old item
     * positions.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
