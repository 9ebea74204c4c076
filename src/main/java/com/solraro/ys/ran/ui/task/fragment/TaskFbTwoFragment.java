/*
 * Second page of the task-publishing flow, holding the title, app name, description and two repeat
 * switches. The values are loaded from the reward body of the activity-scoped TaskFbModel. On Next
 * they are validated, written back, and the flow moves to step 2; save() writes them back without
 * any checks. Up returns to step 0, and two help icons open explanatory dialogs.
 */
package com.solraro.ys.ran.ui.task.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.reward.RewardReleaseBody;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.ui.task.fragment.presenter.TaskFbTwoPresenter;
import com.solraro.ys.ran.ui.task.model.TaskFbModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

public class TaskFbTwoFragment extends BaseFragment<TaskFbTwoPresenter> implements View.OnClickListener, TaskSave {
    @BindView(R.id.iv_up)
    RounTextView ivUp;
    @BindView(R.id.iv_next)
    TextView ivNext;
    @BindView(R.id.iv_repeat_label)
    Switch ivRepeatLabel;
    @BindView(R.id.iv_wen_2)
    TextView ivWen2;
    @BindView(R.id.iv_repeat)
    Switch ivRepeat;
    @BindView(R.id.iv_wen_1)
    TextView ivWen1;
    @BindView(R.id.iv_desc)
    EditText ivDesc;
    @BindView(R.id.iv_label)
    EditText ivLabel;
    @BindView(R.id.iv_name)
    EditText ivName;

    private TaskFbModel model;
    private RewardReleaseBody rewardReleaseBody;
    private long rewardId;

    @Override
    public void setEventListener() {
        // The switches get no listener; their state is read only when Next or save writes the
        // body.
        ActivityUtil.setViewClicks(this, new View[]{ivNext, ivUp, ivWen1, ivWen2});
    }

    @Override
    public void initView(Intent intent, Bundle bundle) {
        initModel();
        ivName.setText(rewardReleaseBody.getRewardName());
        ivLabel.setText(rewardReleaseBody.getRewardLabel());
        ivDesc.setText(rewardReleaseBody.getTaskDesc());
        // The body stores both switches as ints, with 1 meaning checked and anything else
        // unchecked.
        ivRepeat.setChecked(rewardReleaseBody.getRepeatType() == 1);
        ivRepeatLabel.setChecked(rewardReleaseBody.getRepeatLabel() == 1);
    }

    private void initModel() {
        // Uses the same activity-scoped ViewModel as the other pages, so values entered here
        // outlive page changes.
        model = new ViewModelProvider(getActivity()).get(TaskFbModel.class);
        rewardReleaseBody = model.getRewardBody();
        rewardId = model.getRewardId();
    }

    @Override
    public TaskFbTwoPresenter newPresenter() {
        return new TaskFbTwoPresenter();
    }

    @Override
    public void onClick(View view) {
        if (view == ivNext) {
            // Fields are checked in the order title, app name, description. The first empty one
            // gets an error and focus, and nothing is written to the body.
            String title = ivName.getText().toString();
            if (TextUtils.isEmpty(title)) {
                ivName.setError("请填写悬赏标题!");
                ivName.requestFocus();
                return;
            }
            String label = ivLabel.getText().toString();
            if (TextUtils.isEmpty(label)) {
                ivLabel.setError("请填写应用名!");
                ivLabel.requestFocus();
                return;
            }
            String desc = ivDesc.getText().toString();
            if (TextUtils.isEmpty(desc)) {
                ivDesc.setError("请填写任务说明!");
                ivDesc.requestFocus();
                return;
            }
            // The body is updated only once all three fields are non-empty; the switches are
            // stored as 1 or 0.
            rewardReleaseBody.setRewardName(title);
            rewardReleaseBody.setRewardLabel(label);
            rewardReleaseBody.setTaskDesc(desc);
            rewardReleaseBody.setRepeatType(ivRepeat.isChecked() ? 1 : 0);
            rewardReleaseBody.setRepeatLabel(ivRepeatLabel.isChecked() ? 1 : 0);
            model.setStep(2);
        }
        if (view == ivUp) {
            model.setStep(0);
        }
        // Shows a help dialog explaining whether the same user may claim the task again after
        // finishing it.
        if (view == ivWen1) {
            NormalDialog normalDialog = new NormalDialog(getContext());
            normalDialog.setDialogTitle("帮助")
                    .setDialogContent("即：同一用户完成本任务后是否可再次领取，默认不可领取。如有重复领取需求可开启，如砍价、投票等。")
                    .setOkButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            normalDialog.dismiss();
                        }
                    }).show();
        }
        // Shows a help dialog explaining whether users who finished other tasks with the same app
        // name may take this one.
        if (view == ivWen2) {
            NormalDialog normalDialog = new NormalDialog(getContext());
            normalDialog.setDialogTitle("帮助")
                    .setDialogContent("即：用户完成过其他相同应用名的任务后是否允许再接本任务，默认可接。")
                    .setOkButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            normalDialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_fb_two;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void save() {
        // Writes the current field values without the emptiness checks that Next applies, so empty
        // strings can end up in the body.
        String title = ivName.getText().toString();
        String label = ivLabel.getText().toString();
        String desc = ivDesc.getText().toString();
        rewardReleaseBody.setRewardName(title);
        rewardReleaseBody.setRewardLabel(label);
        rewardReleaseBody.setTaskDesc(desc);
        rewardReleaseBody.setRepeatType(ivRepeat.isChecked() ? 1 : 0);
        rewardReleaseBody.setRepeatLabel(ivRepeatLabel.isChecked() ? 1 : 0);
    }
}
