package com.solraro.ys.ran.ui.game.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solraro.ys.ran.utils.SizeUtil;

/**
 * Even gaps for the two-column history grid: 10dp around and between the cards.
 */
public class GameHistoryDecoration extends RecyclerView.ItemDecoration {
    /**
     * 10dp converted to pixels once, when the decoration is created; the left and right halves
     * below are space / 2, integer division.
     */
    private final int space = SizeUtil.dp2px(10);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Stays 0 when the layout manager is not a StaggeredGridLayoutManager, so every card is
        // then laid out as a left column card.
        int spanIndex = 0;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // The left column gets the full outer gap and half the middle one, the right column the
        // other half and its outer gap, so both cards are equally wide.
        outRect.left = spanIndex == 0 ? space : space / 2;
        outRect.right = spanIndex == 0 ? space / 2 : space;
        // Only adapter positions 0 and 1, the first row, get a top gap; further rows are separated
        // by the bottom gap of the card above. With 10dp: left card 10 left and 5 right, right
        // card 5 left and 10 right.
        outRect.top = parent.getChildAdapterPosition(view) < 2 ? space : 0;
        outRect.bottom = space;
    }
}
