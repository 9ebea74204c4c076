/*
 * Shows a paged, append-only list of GameEarnModel rows. The footer load listener asks the
 * presenter for the current page number, and resultPage applies each reply, sets the footer state
 * and advances page. The first load is started from onResume rather than initView. There is no
 * search or refresh, so rows only accumulate in the adapter.
 */
package com.solraro.ys.ran.ui.relation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.model.game.GameEarnModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.relation.fragment.adapter.RelationJuniorTwoAdapter;
import com.solraro.ys.ran.ui.relation.fragment.presenter.RelationJuniorTwoPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

public class RelationJuniorTwoFragment extends BaseFragment<RelationJuniorTwoPresenter> {
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    RelationJuniorTwoAdapter adapter;
    /**
     * Next page to request, counting from zero. It is unchanged after a failed reply, so a retry
     * asks for the same page.
     */
    private int page;
    /**
     * Set once the first load has been started, so later resumes do not start another.
     */
    private boolean isShowData;

    /**
     * Every successful reply is appended, page 0 included. A reply with fewer than
     * AppConfig.getPageNum() rows, or a null one, marks the end of data; failures leave page as it
     * is.
     */
    public void resultPage(List<GameEarnModel> dataList, boolean isSuccess) {
        if (!isSuccess) {
            adapter.finishLoad(false);
            return;
        }
        if (dataList != null && dataList.size() >= AppConfig.getPageNum()) {
            adapter.finishLoad(true);
        } else {
            adapter.finishLoadMoreWithNoMoreData();
        }
        adapter.onLoad(dataList);
        page++;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Load the first page only the first time the fragment is shown
        if (isShowData){
            return;
        }
        isShowData=true;
        adapter.autoLoading();
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RelationJuniorTwoAdapter();
        ivRecycler.setAdapter(adapter);
        // Tapping the failed footer starts loading again.
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                adapter.autoLoading();
            }
        });
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter footer) {
                // Without a presenter no request is made for this load.
                if (presenter==null){
                    return;
                }
                presenter.getPage(page);
            }
        });
    }

    @Override
    public RelationJuniorTwoPresenter newPresenter() {
        return new RelationJuniorTwoPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_relation_junior_two;
    }

    @Override
    public void setEventListener() {

    }
}
