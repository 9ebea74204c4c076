/*
 * Footer row whose state field tracks the load-more cycle driven by BaseAdapter, with one text
 * field per state. Each state setter stores the code, then calls bindView only once getView has
 * inflated the root view. Changes made before the row is shown are therefore picked up by the
 * bindView call inside getView.
 */
package com.solraro.ys.ran.custom.baseadapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solraro.ys.ran.custom.baseadapter.intefraces.Iview;

public abstract class BaseFooter implements Iview {
    int state = 0;  // 0 上滑加载更多  1加载中 2加载成功 3加载失败 4 没有更多数据
    /**
     * These texts are package-private and setTEXT_NO is the only setter shown here; a new value
     * appears on the next bindView.
     */
    String TEXT_NORMAL = "上滑加载更多";
    String TEXT_LING = "正在加载";
    String TEXT_SUCCESS = "加载成功";
    String TEXT_FAIL = "加载失败,点击重试";
    String TEXT_NO = "无更多数据";

    BaseAdapter baseAdapter = null;

    //初始化adapter
    @Override
    public void setBaseAdapter(BaseAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
    }

    //完成加载 isOk 是否成功
    @Override
    public void finishDate(boolean isOk) {
        // isOk false moves to state 3, which pairs with the retry text and the listener set
        // through failListener.
        if (isOk) {
            state = 2;
        } else {
            state = 3;
        }
        if (isAttach()) { //更改内容
            bindView();
        }

    }

    @Override
    public void setNoMoreData() {
        state = 4;
        if (isAttach()) { //更改内容
            bindView();
        }
    }

    @Override
    public void reSetNoMoreDate() {
        // Returns to state 0 and also clears state 4, so the footer shows its normal prompt again.
        state = 0;
        if (isAttach()) { //更改内容
            bindView();
        }
    }

    public void setTEXT_NO(String TEXT_NO) {
        this.TEXT_NO = TEXT_NO;
    }

    View rootView;

    @Override
    public void onLing() {
        state = 1;
        if (isAttach()) { //更改内容
            bindView();
        }
    }

    @Override
    public View getView(ViewGroup parent) {
        // Each call inflates a new view and keeps only the latest one in rootView, and later state
        // changes bind only that view.
        rootView = LayoutInflater.from(parent.getContext()).inflate(getContentLayoutId(), parent, false);
        bindView();

        return rootView;
    }

    /**
     * 判断此View是否加载
     */
    @Override
    public boolean isAttach() {
        return rootView != null;
    }

}
