package com.solraro.ys.ran.custom.baseadapter.intefraces;

import android.view.View;
import android.view.ViewGroup;

import com.solraro.ys.ran.custom.baseadapter.base.BaseAdapter;

/**
 * A header or footer row of BaseAdapter that shows the refresh / load-more state.
 */
public interface Iview {
    void setBaseAdapter(BaseAdapter baseAdapter);

    /**
     * Loading finished, successfully or not.
     */
    void finishDate(boolean isOk);

    void setNoMoreData();

    void reSetNoMoreDate();

    /**
     * Loading started.
     */
    void onLing();

    /**
     * In BaseHeader each call inflates a new view, which becomes the one later state changes
     * redraw.
     */
    View getView(ViewGroup parent);

    /**
     * True once getView has produced a view; until then state changes are stored but not drawn.
     */
    boolean isAttach();

    /**
     * Click listener of the row while it shows a failure, used to retry.
     */
    void failListener(View.OnClickListener listener);

    /**
     * Shows the current state on the inflated view.
     */
    void bindView();

    int getContentLayoutId();
}
