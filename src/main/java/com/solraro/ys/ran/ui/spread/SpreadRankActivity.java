/*
 * Shows two ranking lists in one RecyclerView and switches between them with two tabs. initView
 * reads the starting tab from the TYPE extra and requests both lists. resultList stores the lists
 * and shows the one for the current type. Tab clicks then swap the adapter's type and data without
 * a new request, and changeType keeps the tabs' selected state in line with type.
 */
package com.solraro.ys.ran.ui.spread;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.EarnedRankEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.spread.adapter.SpreadRankAdapter;
import com.solraro.ys.ran.ui.spread.adapter.SpreadRankSpace;
import com.solraro.ys.ran.ui.spread.presenter.SpreadRankPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

/**
 * 功能：排行榜
 */
public class SpreadRankActivity extends BaseActivity<SpreadRankPresenter> {

    @BindView(R.id.iv_zhuan)
    TextView ivZhuan;
    @BindView(R.id.iv_tui)
    TextView ivTui;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    private int type;    //0转赚  1推广
    SpreadRankAdapter adapter;
    /**
     * Both lists are kept after one load so tab switches reuse them; they stay null until
     * resultList succeeds.
     */
    List<EarnedRankEntity> tuiDatas, zhuanDatas;

    @Override
    public void setEventListener() {
        ivTui.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Clicking the tab that is already active returns early, so the list is not
                // refreshed again.
                if (type == 1) return;
                type = 1;
                // Type is passed to the adapter before the new list, so the adapter already has it
                // when it refreshes.
                adapter.setType(type);
                adapter.onRefresh(tuiDatas);
                changeType();
            }
        });
        ivZhuan.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (type == 0) return;
                type = 0;
                adapter.setType(type);
                adapter.onRefresh(zhuanDatas);
                changeType();
            }
        });
    }

    /**
     * Any type other than 0 selects the tui tab.
     */
    private void changeType() {
        if (type == 0) {
            ivZhuan.setSelected(true);
            ivTui.setSelected(false);
        } else {
            ivZhuan.setSelected(false);
            ivTui.setSelected(true);
        }
    }

    @Override
    public void initView(Intent bundle, Bundle savedInstanceState) {
        if (bundle != null) {
            // A missing extra leaves type at 0, the zhuan tab.
            this.type = bundle.getIntExtra("TYPE", 0);
        }
        initRecycler();
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The retry path puts the layout back into its loading state before asking again;
                // the first request below does not call onLoading.
                ivLoading.onLoading();
                presenter.getEarnList();
            }
        });
        presenter.getEarnList();
    }

    private void toUser(long uid) {
        ActivityUtil.toUserHome(this, uid);
    }

    private void initRecycler() {
        adapter = new SpreadRankAdapter();
        ivRecycler.setAdapter(adapter);
        ivRecycler.addItemDecoration(new SpreadRankSpace());
        // Three columns: positions 0 to 2 take one span each, so the top three share a row, and
        // every later item spans all 3, e.g. position 3 gets span 3 and sits alone on its row.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < 3 ? 1 : 3;
            }
        });
        ivRecycler.setLayoutManager(manager);
    }

    @Override
    public SpreadRankPresenter newPresenter() {
        return new SpreadRankPresenter();
    }

    /**
     * A false flag marks a failed load: the layout shows its failed state and the stored lists
     * keep their previous values.
     */
    public void resultList(List<EarnedRankEntity> tuiBeans, List<EarnedRankEntity> zhuanBeans, boolean b) {
        if (!b) {
            ivLoading.finishAll(false);
            return;
        }
        ivLoading.finishAll(true);
        tuiDatas = tuiBeans;
        zhuanDatas = zhuanBeans;
        // Only the list matching the current type is shown; the other is held for a later tab
        // click.
        adapter.setType(type);
        if (type == 0) {
            adapter.onRefresh(zhuanDatas);
        }
        if (type == 1) {
            adapter.onRefresh(tuiBeans);
        }
        changeType();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_spread_rank;
    }

}
