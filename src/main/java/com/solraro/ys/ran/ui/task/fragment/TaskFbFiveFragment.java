/*
 * Shows the final screen of the reward flow. initView reads the shared TaskFbModel, picks a reward
 * id and sets the host activity's result to OK. The submit button then opens RewardMyActivity for
 * that id and finishes the host.
 */
package com.solraro.ys.ran.ui.task.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.reward.RewardMyActivity;
import com.solraro.ys.ran.ui.task.fragment.presenter.TaskFbFivePresenter;
import com.solraro.ys.ran.ui.task.model.TaskFbModel;
import com.solraro.ys.ran.utils.ActivityUtil;

public class TaskFbFiveFragment extends BaseFragment<TaskFbFivePresenter> implements TaskSave {

    @BindView(R.id.iv_text)
    TextView ivText;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    private long rewardId;
    private boolean isChange;

    @Override
    public TaskFbFivePresenter newPresenter() {
        return new TaskFbFivePresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_fb_five;
    }

    @Override
    public void setEventListener() {
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Sends rewardId under the REWARD_DETAIL_ID extra; the cast assumes the fragment's
                // context is an Activity.
                Intent intent = new Intent(getContext(), RewardMyActivity.class);
                intent.putExtra("REWARD_DETAIL_ID", rewardId);
                startActivity(intent);
                ((Activity) getContext()).finish();
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        TaskFbModel model = new ViewModelProvider(getActivity()).get(TaskFbModel.class);
        long rewardOid = model.getRewardOid();
        // When rewardOid is 0, the code uses rewardId instead, sets isChange, and swaps the text
        // to the modification-submitted message.
        if (rewardOid == 0) {
            rewardOid = model.getRewardId();
            isChange = true;
            ivText.setText("修改提交成功！\n请耐心等待审核!");
        }
        rewardId = rewardOid;
        // Sets the result here so the caller gets RESULT_OK even if submit is never tapped.
        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void save() {

    }
}
