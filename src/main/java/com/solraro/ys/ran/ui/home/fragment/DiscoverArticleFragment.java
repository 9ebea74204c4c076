/*
 * Shows a list of discover articles that loads a full page on demand and inserts single items
 * pushed through EventBus. isNew marks the list as stale: it starts true, and a successful page
 * clears it. While it is set, each resume or unhide calls presenter.getPage(). A message with what
 * 19 fetches one item by its string obj when the fragment is shown and not paused and the adapter
 * exists; otherwise it only sets isNew, so the next time the fragment is shown the whole page
 * reloads.
 */
package com.solraro.ys.ran.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.weal.WealDiscoverModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.home.fragment.adapter.DiscoverArticleAdapter;
import com.solraro.ys.ran.ui.home.fragment.presenter.DiscoverArticlePresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverArticleFragment extends BaseFragment<DiscoverArticlePresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    @BindView(R.id.fg_loading)
    LoadingLayout ivLoading;

    DiscoverArticleAdapter articleAdapter;
    private boolean isHidden;
    private boolean isOpen;
        private boolean isPause;
        private boolean isNew=true;



    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    public void resultPage(List<WealDiscoverModel> dataList, boolean isOk) {

        // A failed page leaves isNew true, so the next resume or unhide asks again.
        if (!isOk) {
            ivLoading.finishFail();
            return ;
        }
        isNew=false;
        ivLoading.finishOk();

        // The adapter is created on the first successful page and reused by later pages.
        initRecycler();

        articleAdapter.onPage(dataList);
    }

    /**
     * Single items are dropped until the first page has created the adapter.
     */
    public void resultOne(WealDiscoverModel model) {
        if (articleAdapter==null)
            return;

        articleAdapter.onInsert(model);
    }

    @Override
    public void setEventListener() {

    }


    @Override
    public void initView(Intent intent, Bundle saveInstance) {


        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                if (presenter==null) {
                    return;
                }

                // The loading state is shown again before retrying, so the next resultPage can
                // settle it as ok or failed.
                ivLoading.onLoading();
                presenter.getPage();
            }
        });

    }



    @Override
    public void onResume() {
        super.onResume();
        isPause=false;
        // isHidden starts false, so the first resume loads unless onHiddenChanged has already
        // reported the fragment hidden.
        if (!isHidden&&isNew) {
            presenter.getPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause=true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden=hidden;
        if (!hidden&&isNew) {
            presenter.getPage();
        }
    }

    private void initRecycler() {
        if (articleAdapter!=null)
            return;

        articleAdapter = new DiscoverArticleAdapter();
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ivRecycler.setAdapter(articleAdapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_discover_article;
    }



    @Override
    public DiscoverArticlePresenter newPresenter() {
        return new DiscoverArticlePresenter();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message message) {

        if (message.what == 19) {
            // A missed insert is not queued; setting isNew makes the next show fetch the full page
            // instead.
            if (isHidden||isPause||presenter==null||articleAdapter==null) {
                isNew=true;
                return;
            }

            String extra = (String) message.obj;

            presenter.getOne(extra);
        }

    }



}
