/*
 * Shows a list of system advice entries that the presenter fetches for a type taken from the
 * launching intent. initView starts the request, and the presenter answers through resultAd. The
 * loading layout then switches between loading, error, no-data and content states, and its reload
 * action repeats the same request.
 */
package com.solraro.ys.ran.ui.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.SystemAdviceEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.other.adapter.OtherBoardAdapter;
import com.solraro.ys.ran.ui.other.presenter.OtherBoardPresenter;

import java.util.List;

public class OtherBoardActivity extends BaseActivity<OtherBoardPresenter> {
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    OtherBoardAdapter adapter;
    /**
     * Read from the TYPE extra, with 1 as the default when the extra is absent; it stays 0 when no
     * intent is passed.
     */
    private int type;


    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent savedInstanceState, Bundle data) {
        if (savedInstanceState != null) {
            type = savedInstanceState.getIntExtra("TYPE", 1);
        }
        ivLoading.addReLoadingListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivLoading.onLoading();
                presenter.getSystemAdvice(type);
            }
        });
        presenter.getSystemAdvice(type);
    }

    /**
     * A failed call shows the error state and a null list shows the no-more state. Any other list,
     * even an empty one, is displayed. Each successful call builds a new adapter and sets a new
     * layout manager.
     */
    public void resultAd(List<SystemAdviceEntity> dataList, boolean isOk) {
        if (!isOk) {
            ivLoading.finishAll(false);
            return;
        }
        if (dataList == null) {
            ivLoading.finishNoMore();
            return;
        }
        ivLoading.finishAll(true);
        adapter = new OtherBoardAdapter(dataList);
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        ivRecycler.setAdapter(adapter);
    }

    @Override
    public OtherBoardPresenter newPresenter() {
        return new OtherBoardPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_other_board;
    }
}
