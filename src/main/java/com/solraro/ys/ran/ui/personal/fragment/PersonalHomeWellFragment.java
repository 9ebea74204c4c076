/*
 * Pages a user's entries into a list driven by SmartRefreshLayout load-more. Each load-more
 * callback asks the presenter for the current page of uid. resultList takes the answer, closes the
 * load-more state, fills or extends PersonalHomeWellAdapter and advances page. Because page starts
 * at zero, the first result replaces the list and updates the empty hint, while later results are
 * appended.
 */
package com.solraro.ys.ran.ui.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.model.weal.MyUserNewsModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.personal.fragment.adapter.PersonalHomeWellAdapter;
import com.solraro.ys.ran.ui.personal.fragment.presenter.PersonalHomeWellPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class PersonalHomeWellFragment extends BaseFragment<PersonalHomeWellPresenter> {
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_hint)
    TextView ivHint;
    private long uid;
    private int page;

    private PersonalHomeWellAdapter adapter;


    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_personal_home_well;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        adapter = new PersonalHomeWellAdapter();
        ivRecycler.setLayoutManager(new MyLayoutManager(getContext()));
        ivRecycler.setAdapter(adapter);

        ivRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (presenter == null) return;
                presenter.getList(uid, page);
            }
        });

        // Starts a load-more at once, which fires onLoadMore and so requests page 0.
        ivRefresh.autoLoadMore();
    }

    @Override
    public void setEventListener() {

    }


    public void resultList(List<MyUserNewsModel> list, boolean isOk) {
        // On failure page is not advanced, so the next load-more asks for the same page again.
        if (!isOk) {
            ivRefresh.finishLoadMore(false);
            return;
        }
        // A short page ends paging. With a page size of, say, 20, a null result or 12 entries
        // marks no more data, while exactly 20 keeps load-more open.
        if (list == null || list.size() < AppConfig.getPageNum()) {
            ivRefresh.finishLoadMoreWithNoMoreData();
        } else {
            ivRefresh.finishLoadMore(true);
        }
        if (page == 0) {
            adapter.onRefresh(list);
            if (list == null || list.size() == 0) {
                ivHint.setVisibility(View.VISIBLE);
            } else {
                ivHint.setVisibility(View.GONE);
            }
        } else {
            adapter.onLoad(list);
        }
        // Advanced after every successful result, including an empty one.
        page++;

    }

    @Override
    public PersonalHomeWellPresenter newPresenter() {
        return new PersonalHomeWellPresenter();
    }

    public static PersonalHomeWellFragment getInstance(long uid) {
        PersonalHomeWellFragment fragment = new PersonalHomeWellFragment();
        fragment.uid = uid;
        return fragment;
    }
}
