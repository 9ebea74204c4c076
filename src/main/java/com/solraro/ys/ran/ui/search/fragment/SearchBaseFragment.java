package com.solraro.ys.ran.ui.search.fragment;

import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.mvp.BasePresenter;

/**
 * Base of the search result pages hosted by SearchChildActivity. The host starts a search through
 * onRefresh and hides the results through onHide; the page reports the outcome to resultListener.
 */
public abstract class SearchBaseFragment<P extends BasePresenter> extends BaseFragment<P> {

    /**
     * Null until the host calls setResultListener.
     */
    protected OnRefreshResultListener resultListener;

    public void setResultListener(OnRefreshResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * 开始搜索
     */
    public abstract void onRefresh();

    /**
     * 结果被隐藏
     */
    public abstract void onHide();

    /**
     * How a page tells its host that a search succeeded or failed.
     */
    public interface OnRefreshResultListener {
        void onSuccess();

        void onFail();
    }
}
