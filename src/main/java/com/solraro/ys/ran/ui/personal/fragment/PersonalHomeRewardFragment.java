/*
 * Shows a user's reward list with an empty-state hint. updateDataList stores a list, and
 * onAdapterPage pushes it into a PersonalHomeAdapter and toggles the hint. initView creates the
 * adapter and replays any list stored before it ran.
 */
package com.solraro.ys.ran.ui.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.im.MyLayoutManager;
import com.solraro.ys.ran.model.RewardAllEntity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.personal.adapter.PersonalHomeAdapter;
import com.solraro.ys.ran.ui.personal.fragment.presenter.PersonalHomeRewardPresenter;

import java.util.List;

public class PersonalHomeRewardFragment extends BaseFragment<PersonalHomeRewardPresenter> {
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_hint)
    TextView ivHint;
    private PersonalHomeAdapter adapter;
    private List<RewardAllEntity> dataList;
    private long uid;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_personal_home_reward;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        adapter = new PersonalHomeAdapter();
        ivRecycler.setLayoutManager(new MyLayoutManager(getContext()));
        ivRecycler.setAdapter(adapter);
        onAdapterPage();
    }

    @Override
    public void setEventListener() {

    }


    /**
     * Both guards let updateDataList run before initView. In that case the list is only stored,
     * and the call from initView shows it later. A null list and an empty list both show the hint.
     */
    private void onAdapterPage() {
        if (ivHint == null) return;
        if (dataList == null || dataList.size() == 0) {
            ivHint.setVisibility(View.VISIBLE);
        } else {
            ivHint.setVisibility(View.GONE);
        }
        if (adapter == null)return;
        // The adapter copies the entries, so changes made later to the list passed in only appear
        // on the next updateDataList.
        adapter.onRefresh(dataList);
    }

    public void updateDataList(List<RewardAllEntity> list) {
        dataList = list;
        onAdapterPage();
    }

    @Override
    public PersonalHomeRewardPresenter newPresenter() {
        return new PersonalHomeRewardPresenter();
    }

    public static PersonalHomeRewardFragment getInstance(long uid) {
        PersonalHomeRewardFragment fragment = new PersonalHomeRewardFragment();
        // The uid is set directly on the field rather than through fragment arguments.
        fragment.uid = uid;
        return fragment;
    }
}
