/*
 * Lists applet rooms fetched by the presenter. initView requests the list once and wires the
 * loading layout's retry to request it again. The presenter replies through resultRooms, which
 * sets the loading state and fills a list that is built on first use.
 */
package com.solraro.ys.ran.ui.applet;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterDecoration;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.ActivityRoomModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.applet.adapter.AppletRoomsAdapter;
import com.solraro.ys.ran.ui.applet.presenter.AppletRoomsPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.List;

public class AppletRoomsActivity extends BaseActivity<AppletRoomsPresenter> {
    /**
     * Created on the first non-empty result and reused afterwards.
     */
    AppletRoomsAdapter adapter;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    @Override
    public void setEventListener() {

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getRooms();
            }
        });
        presenter.getRooms();
    }

    @Override
    public AppletRoomsPresenter newPresenter() {
        return new AppletRoomsPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_applet_rooms;
    }

    /**
     * A failed request shows the failure state; a successful one with a null or empty list calls
     * finishOk and then finishNoMore, and only a non-empty list reaches the adapter.
     */
    public void resultRooms(List<ActivityRoomModel> dataList, boolean isOk) {
        if (!isOk) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        if (dataList==null || dataList.size() == 0) {
            ivLoading.finishNoMore();
            return;
        }
        // Set up once so later refreshes do not stack another decoration; each item gets 10dp of
        // space above it.
        if (adapter == null) {
            adapter = new AppletRoomsAdapter();
            ivRecycler.setLayoutManager(new LinearLayoutManager(this));
            ivRecycler.setAdapter(adapter);
            ivRecycler.addItemDecoration(new MyAdapterDecoration(new Rect(0, SizeUtil.dp2px(10), 0, 0)));
        }
        adapter.onRefresh(dataList);
    }
}
