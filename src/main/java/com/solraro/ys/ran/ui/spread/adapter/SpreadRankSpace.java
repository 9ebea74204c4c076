package com.solraro.ys.ran.ui.spread.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.utils.SizeUtil;

/**
 * Spacing for the ranking grid: the first three items share one row of three spans and get a gap
 * between them; every later item fills a whole row and is spaced from the one above.
 */
public class SpreadRankSpace extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no offsets.
        if (position == RecyclerView.NO_POSITION) return;
        int space = SizeUtil.dp2px(10f);
        if (position < 3) {
            // Half a gap on each inner side, so the three top items are evenly apart.
            outRect.left = position == 0 ? 0 : space / 2;
            // With a 10dp gap, items 0–1 and 1–2 are 5+5 = 10dp apart, and the outer edges get 0.
            outRect.right = position == 2 ? 0 : space / 2;
            outRect.bottom = space;
        } else {
            // Rows after the top three get only a 1dp line below them.
            outRect.bottom = SizeUtil.dp2px(1f);
        }
    }
}
