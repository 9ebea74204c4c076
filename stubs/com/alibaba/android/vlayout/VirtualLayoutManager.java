// Stand-in for vlayout's VirtualLayoutManager (com.alibaba.android.vlayout), written from the app's callers: a vertical linear layout manager over androidx RecyclerView.
package com.alibaba.android.vlayout;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays out the items of a DelegateAdapter in one vertical list; each item gets the margins of its
 * section's LayoutHelper.
 */
public class VirtualLayoutManager extends LinearLayoutManager {
    private final RecyclerView.ItemDecoration sectionMargins = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position != RecyclerView.NO_POSITION && parent.getAdapter() instanceof DelegateAdapter) {
                ((DelegateAdapter) parent.getAdapter()).getItemOffsets(outRect, position);
            }
        }
    };

    public VirtualLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(sectionMargins);
        view.addItemDecoration(sectionMargins);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(sectionMargins);
        super.onDetachedFromWindow(view, recycler);
    }
}
