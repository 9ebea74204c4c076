/*
 * Lists discover reward records and reloads them whenever a message with what 12 arrives. The
 * first resume calls presenter.getPage() once, guarded by isOpen. The presenter answers through
 * resultPage. While the loading layout is still loading, resultPage settles it as failed, empty or
 * ok. It then passes the list to the adapter's onRefresh and builds the RecyclerView on first use.
 * The reload button in the loading layout repeats the request.
 */
package com.solraro.ys.ran.ui.home.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.adapter.MyAdapterDecoration;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.push.PushDiscoverReward;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.home.fragment.adapter.DiscoverRewardAdapter;
import com.solraro.ys.ran.ui.home.fragment.presenter.DiscoverRewardPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverRewardFragment extends BaseFragment<DiscoverRewardPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    DiscoverRewardAdapter adapter;

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    MyLayoutManager linearLayoutManager;
    Handler handler;



    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    public void setEventListener() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_discover_reward;
    }

    private boolean isOpen;

    @Override
    public void initView(Intent intent, Bundle saveInstance) {
        // Bound to the current thread's looper; onDestroy removes its queued callbacks and
        // messages and drops the reference.
        handler = new Handler(Looper.myLooper());
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getPage();
            }
        });
    }

    public void resultPage(List<PushDiscoverReward> dataList, boolean isOk) {
        // These checks apply only while the loading layout is still loading. Once it has finished,
        // later results go straight to adapter.onRefresh.
        if (ivLoading.isLoading()) {
            if (!isOk) {
                ivLoading.finishFail();
                return ;
            } else if (dataList==null||dataList.size()==0) {
                ivLoading.finishNoMore();
                return;
            }
            ivLoading.finishOk();

        }


        // Built on the first result that gets past the loading checks; later results reuse the
        // same adapter and decoration.
        if (adapter==null)
            initRecycler();


        adapter.onRefresh(dataList);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isOpen) {
            isOpen=true;

            presenter.getPage();
        }
    }

    private void initRecycler() {

        adapter = new DiscoverRewardAdapter();
        ivRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        ivRecycler.setAdapter(adapter);

        // 10 dp of top spacing per item, converted to pixels for the decoration's Rect.
        int space = SizeUtil.dp2px(10.0f);
        ivRecycler.addItemDecoration(new MyAdapterDecoration(new Rect(0, space, 0, 0)));
        // Added items animate in 200 ms; changes and moves take 400 ms.
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setAddDuration(200);
        defaultItemAnimator.setChangeDuration(400);
        defaultItemAnimator.setMoveDuration(400);
        ivRecycler.setItemAnimator(defaultItemAnimator);
    }



    @Override
    public DiscoverRewardPresenter newPresenter() {
        return new DiscoverRewardPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message message) {

        if (message == null)
            return;

        if (message.what == 12) {

            // Ignored until a first non-empty page has built the adapter, so a push cannot start a
            // reload before the initial load.
            if (adapter == null)
                return;

            //直接刷新  就最新一页
            presenter.getPage();

        }

    }

}
