/*
 * Hosts one of three search-result fragments, chosen by the intent's type extra: 1 for reward, 2
 * for weal, 3 for person. The screen switches between a scroll view and a loading layout.
 * Submitting a search shows the loading layout and asks the fragment to refresh. Refocusing the
 * search box goes back to the scroll view and tells the fragment to hide. The fragment reports its
 * outcome through OnSearchListener, which marks the loading layout finished or failed.
 */
package com.solraro.ys.ran.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.search.fragment.SearchBaseFragment;
import com.solraro.ys.ran.ui.search.fragment.SearchPersonFragment;
import com.solraro.ys.ran.ui.search.fragment.SearchRewardFragment;
import com.solraro.ys.ran.ui.search.fragment.SearchWealFragment;
import com.solraro.ys.ran.ui.search.presenter.SearchChildPresenter;
import com.solraro.ys.ran.widget.SearchView;

import java.lang.ref.WeakReference;

public class SearchChildActivity extends BaseActivity<SearchChildPresenter> {
    @BindView(R.id.iv_search)
    SearchView ivSearch;
    @BindView(R.id.iv_loading)
    public LoadingLayout ivLoading;
    @BindView(R.id.iv_scroll)
    NestedScrollView ivScroll;
    @Override
    public SearchChildPresenter newPresenter() {
        return new SearchChildPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_search_child;
    }

    @Override
    public void setEventListener() {

    }
    SearchBaseFragment fragment;
    /**
     * This starts at 0, but initView overwrites it with the intent extra, which defaults to 1 when
     * absent.
     */
    int type=0;
    @Override
    public void initView(Intent intent, Bundle bundle) {
        if (intent==null){
            throw new IllegalStateException("search:参数错误");
        }
        // 1: reward, 2: weal, 3: person
        type=intent.getIntExtra("type",1);
        switch (type){
            case 1:
                fragment=new SearchRewardFragment();
                break;
            case 2:
                fragment=new SearchWealFragment();
                break;
            case 3:
                fragment=new SearchPersonFragment();
                break;
        }
        // commitNow runs the replace immediately instead of queueing it, so the fragment is in
        // place before its listener is set.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.iv_container,fragment)
                .commitNow();
        fragment.setResultListener(new OnSearchListener(this));
        ivSearch.setOnEditListener(new SearchView.OnEditListener() {
            @Override
            public void onSearch(String key) {
                // A search starts only while the scroll view is visible, so a second submit during
                // loading is ignored until focus returns.
                if (ivScroll.isShown()){
                    ivLoading.setVisibility(View.VISIBLE);
                    ivScroll.setVisibility(View.GONE);
                    ivLoading.onLoading();
                    fragment.onRefresh();
                }
            }

            @Override
            public void onFocus() {
                // This only acts in the loading state; it restores the scroll view and lets the
                // fragment drop its results through onHide.
                if (ivLoading.isShown()){
                    ivLoading.setVisibility(View.GONE);
                    ivScroll.setVisibility(View.VISIBLE);
                    fragment.onHide();
                }
            }
        });
    }

    /**
     * The activity is held only weakly, so a late search reply does not keep a closed screen
     * alive, and replies after it is gone or destroyed are dropped.
     */
    public static class OnSearchListener implements SearchBaseFragment.OnRefreshResultListener {
        WeakReference<SearchChildActivity> activityWeak;
        public OnSearchListener(SearchChildActivity activity) {
            activityWeak=new WeakReference<>(activity);
        }

        @Override
        public void onSuccess() {
            SearchChildActivity activity = activityWeak.get();
            if (activity==null|| activity.isDestroyed()) {
                return;
            }
            activity.ivLoading.finishOk();
        }

        @Override
        public void onFail() {
            SearchChildActivity activity = activityWeak.get();
            if (activity==null||activity.isDestroyed()) {
                return;
            }
            activity.ivLoading.finishFail();
        }
    }
}
