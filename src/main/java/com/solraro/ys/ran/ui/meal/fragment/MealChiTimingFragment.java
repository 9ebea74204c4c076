/*
 * Lists the timed entries for one reward and keeps that list in step with adds, changes and
 * deletes. The reward id comes from the activity-scoped MealDetailModel, and the presenter loads
 * the page into resultPage. The adapter is built with the presenter, so row actions go through it
 * and return through resultChange and resultDelete. New or edited entries come back from
 * MealChiAddActivity and are handed to the adapter in onActivityResult. ivHint is the empty-list
 * message.
 */
package com.solraro.ys.ran.ui.meal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.custom.view.DragView;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.meal.MealTimeDetailModel;
import com.solraro.ys.ran.model.meal.MealTimeListModel;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.meal.MealChiAddActivity;
import com.solraro.ys.ran.ui.meal.fragment.adapter.MealChiTimingAdapter;
import com.solraro.ys.ran.ui.meal.fragment.presenter.MealChiTimingPresenter;
import com.solraro.ys.ran.ui.meal.model.MealDetailModel;
import com.solraro.ys.ran.utils.ActivityUtil;

import java.util.List;

//次数定时

/**
 * 次数定时
 */
public class MealChiTimingFragment extends BaseFragment<MealChiTimingPresenter> {

    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_add)
    DragView ivAdd;
    @BindView(R.id.iv_hint)
    TextView ivHint;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    private int type;
    public Long rewardId;
    private MealDetailModel model;
    /**
     * Request code for MealChiAddActivity, checked in onActivityResult.
     */
    public int chiCode = 1;
    private MealChiTimingAdapter adapter;

    @Override
    public MealChiTimingPresenter newPresenter() {
        return new MealChiTimingPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_meal_chi_timing;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        model = new ViewModelProvider(getActivity()).get(MealDetailModel.class);
        rewardId = model.getRewardId().getValue();
        type = model.getMealType().getValue();

        // The adapter receives the presenter so its rows can issue requests directly.
        adapter = new MealChiTimingAdapter(presenter);

        ivRecycler.setAdapter(adapter);
        ivRecycler.setLayoutManager(new MyLayoutManager(getContext()));

        // A retry from the failure state reloads the page for the same reward.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ivLoading.onLoading();
                presenter.getPage(rewardId);
            }
        });

        presenter.getPage(rewardId);
    }

    @Override
    public void setEventListener() {
        ivAdd.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(getContext(), MealChiAddActivity.class);
                intent.putExtra("REWARD_ID", rewardId);
                startActivityForResult(intent, chiCode);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == chiCode && resultCode == Activity.RESULT_OK) {
            // A successful result without extras is ignored. Otherwise the hint is hidden, because
            // an entry is being added or updated.
            if (data == null) return;
            ivHint.setVisibility(View.GONE);
            String id = data.getStringExtra("ID");
            // This local type is the result's TYPE extra, which defaults to 0 and shadows the meal
            // type field. Only this value, not the meal type, reaches the adapter.
            int type = data.getIntExtra("TYPE", 0);
            MealTimeDetailModel app = data.getParcelableExtra("DATA_APP");
            if (adapter == null) return;
            adapter.onResultData(type, id, app);
        }
    }

    public void resultPage(List<MealTimeListModel> val, boolean isOk) {
        // A failed request shows the failure state and leaves the current rows untouched.
        if (!isOk) {
            ivLoading.finishFail();
            return;
        }
        // An empty or null page shows the hint but is still passed to onRefresh, so the adapter
        // ends up with no rows.
        if (val == null || val.size() == 0) {
            ivHint.setVisibility(View.VISIBLE);
        }
        ivLoading.finishOk();
        adapter.onRefresh(val);
    }

    public void resultChange(String id, boolean isChange, int play) {
        adapter.resultChange(id, isChange, play);
    }

    public void resultDelete(String id) {
        adapter.resultDelete(id);
        // After the row is removed, the hint appears once the adapter's list is null or empty.
        if (adapter.getDataList() == null || adapter.getDataList().size() == 0) {
            ivHint.setVisibility(View.VISIBLE);
        }
    }
}
