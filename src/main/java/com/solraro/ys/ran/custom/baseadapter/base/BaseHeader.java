/*
 * Keeps the header's state number and the text for each state. Every state change stores the
 * number and redraws only when a view exists. getView inflates the subclass layout and binds it at
 * once, so a state set before inflation still shows. Subclasses supply the layout and bindView.
 */
package com.solraro.ys.ran.custom.baseadapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solraro.ys.ran.custom.baseadapter.intefraces.Iview;

/**
 * Holds the header display state and redraws only once its view has been inflated.
 */
public abstract class BaseHeader implements Iview {
    /**
     * Subclasses index their five-entry text arrays with this, so it must stay within 0–4.
     */
    int state = 0;  // 0 下拉刷新 1刷新中 2刷新成功 3刷新失败 4 没有更多数据
    String TEXT_NORMAL = "下拉刷新";
    String TEXT_LING = "正在刷新";
    String TEXT_SUCCESS = "刷新成功";
    String TEXT_FAIL = "刷新失败,点击重试";
    String TEXT_NO = "无更多数据";

    BaseAdapter baseAdapter = null;
    View rootView;

    @Override
    public void setBaseAdapter(BaseAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
    }

    @Override
    public void finishDate(boolean isOk) {
        state = isOk ? 2 : 3;
        if (isAttach()) {
            bindView();
        }
    }

    @Override
    public void setNoMoreData() {
        state = 4;
        if (isAttach()) {
            bindView();
        }
    }

    @Override
    public void reSetNoMoreDate() {
        state = 0;
        if (isAttach()) {
            bindView();
        }
    }

    @Override
    public void onLing() {
        state = 1;
        if (isAttach()) {
            bindView();
        }
    }

    @Override
    public View getView(ViewGroup parent) {
        // Each call inflates a new view and replaces rootView, so later state changes reach only
        // the newest view.
        rootView = LayoutInflater.from(parent.getContext()).inflate(getContentLayoutId(), parent, false);
        bindView();
        return rootView;
    }

    @Override
    public boolean isAttach() {
        return rootView != null;
    }
}
