/*
 * Shows one of the merchant's rewards and drives its life-cycle actions through the presenter.
 * initView builds the step list and asks for the reward, and onResultData fills every field and
 * picks the visible buttons from the reward's state and status. Apart from the task list button,
 * every action reads the last loaded entity and does nothing before the first load succeeds. Each
 * action goes to the presenter directly or after a confirmation dialog. Its callback then calls
 * getInfo, except for a failed review cancel, so onResultData redraws from fresh data, as does an
 * OK return from the edit screen.
 */
package com.solraro.ys.ran.ui.reward;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.StatusType;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.em.RewardState;
import com.solraro.ys.ran.model.RewardMyEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.reward.adapter.RewardMyAdapter;
import com.solraro.ys.ran.ui.reward.presenter.RewardMyPresenter;
import com.solraro.ys.ran.ui.task.TaskFbActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

/**
 * One of the merchant's own rewards ("REWARD_DETAIL_ID" extra): its state, counts and steps, and
 * the actions its state allows, the same ones as its row in the reward list. After an action the
 * reward is loaded again, so the screen shows the server's state.
 */
public class RewardMyActivity extends BaseActivity<RewardMyPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_reward_id)
    TextView ivRewardId;
    @BindView(R.id.iv_state)
    TextView ivState;
    @BindView(R.id.iv_group)
    TextView ivGroup;
    @BindView(R.id.iv_price)
    TextView ivPrice;
    @BindView(R.id.iv_shu)
    TextView ivShu;
    @BindView(R.id.iv_task_time)
    TextView ivTaskTime;
    @BindView(R.id.iv_verify)
    TextView ivVerify;
    @BindView(R.id.iv_desc)
    TextView ivDesc;
    @BindView(R.id.iv_error)
    TextView ivError;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_task)
    TextView ivTask;
    @BindView(R.id.iv_suspend)
    TextView ivSuspend;
    @BindView(R.id.iv_cancel)
    TextView ivCancel;
    @BindView(R.id.iv_change)
    TextView ivChange;
    @BindView(R.id.iv_finish)
    TextView ivFinish;

    private long rewardId;
    private RewardMyEntity data;
    private RewardMyAdapter adapter;
    private StatusType statusType = new StatusType();
    /**
     * Request code for the edit screen, whose OK result reloads the reward.
     */
    private int changeCode = 1;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) rewardId = intent.getLongExtra("REWARD_DETAIL_ID", 0L);
        adapter = new RewardMyAdapter();
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off, so the steps move with the surrounding page instead of
        // scrolling on their own.
        ivRecycler.setNestedScrollingEnabled(false);
        ivRecycler.setAdapter(adapter);
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getInfo(rewardId);
            }
        });
        presenter.getInfo(rewardId);
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivTask, ivSuspend, ivCancel, ivChange, ivFinish);
    }

    public void onResultData(RewardMyEntity entity) {
        if (entity == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        // Kept for onClick, which decides every action from this latest loaded state.
        this.data = entity;
        int state = entity.getRewardType();
        statusType.setRewardStatusBack(state, ivState);
        ivTitle.setText(entity.getRewardName());
        ivRewardId.setText("悬赏号" + entity.getRewardId());
        ivGroup.setText(entity.getRewardGroup() + " / " + entity.getRewardLabel());
        // A null unit price is shown as 0.
        long price = entity.getTaskUnivalence() == null ? 0 : entity.getTaskUnivalence();
        ivPrice.setText(NumberUtil.formatMoney(price) + "JF");
        // Remaining places are total minus accepted, so 50 total with 12 accepted shows 已完成:12 /
        // 剩余:38.
        int remain = entity.getRewardTotal() - entity.getTaskAccept();
        ivShu.setText("已完成:" + entity.getTaskAccept() + " / 剩余:" + remain);
        ivTaskTime.setText(entity.getTaskTime() + "小时");
        // The verify limit is kept in days and shown in hours.
        ivVerify.setText(entity.getVerifyTime() * 24 + "小时");
        ivDesc.setText(entity.getTaskDesc());
        // The refusal reason shows only when it is non-empty and the reward either failed review
        // or has rewardStatus 1. Otherwise the line is hidden, which also clears a reason left
        // from an earlier load.
        if (!TextUtils.isEmpty(entity.getRefuseReason())
                && (state == RewardState.NOTPASS.getValue() || entity.getRewardStatus() == 1)) {
            ivError.setVisibility(View.VISIBLE);
            ivError.setText(entity.getRefuseReason());
        } else {
            ivError.setVisibility(View.GONE);
        }
        // For example, 3 pending reviews label the button 任务(3待审核), and 0 leaves plain 任务.
        ivTask.setText(entity.getReviewedNum() > 0 ? "任务(" + entity.getReviewedNum() + "待审核)" : "任务");
        // The suspend button appears only for running rewards, as pause, and paused ones, as
        // resume. A paused reward with rewardStatus 1 is drawn selected, matching the click branch
        // that refuses to resume it.
        if (state == RewardState.JOBS.getValue()) {
            ivSuspend.setVisibility(View.VISIBLE);
            ivSuspend.setText("暂停");
            ivSuspend.setSelected(false);
        } else if (state == RewardState.PAUSE.getValue()) {
            ivSuspend.setVisibility(View.VISIBLE);
            ivSuspend.setText("取消暂停");
            ivSuspend.setSelected(entity.getRewardStatus() == 1);
        } else {
            ivSuspend.setVisibility(View.GONE);
        }
        // Cancelling review is offered only while the reward is under review. Edit and finish stay
        // available until it has finished.
        ivCancel.setVisibility(state == RewardState.VERIFY.getValue() ? View.VISIBLE : View.GONE);
        boolean finished = state == RewardState.FINISH.getValue();
        ivChange.setVisibility(finished ? View.GONE : View.VISIBLE);
        ivFinish.setVisibility(finished ? View.GONE : View.VISIBLE);
        adapter.onRefresh(entity.getSteps());
    }

    @Override
    public void onClick(View v) {
        // The task list needs only the id, so it opens even before the details have loaded.
        if (v == ivTask) {
            Intent intent = new Intent(this, RewardTaskListActivity.class);
            intent.putExtra("REWARD_ID", rewardId);
            startActivity(intent);
            return;
        }
        if (data == null) return;
        final int state = data.getRewardType();
        if (v == ivSuspend) {
            // Pausing asks for confirmation first, since a paused reward leaves the reward hall.
            if (state == RewardState.JOBS.getValue()) {
                QuestionDialog dialog = new QuestionDialog(this);
                dialog.setTitle("暂停").setContent("暂停后将不再显示在悬赏大厅，是否继续？")
                        .setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.cancelDialog();
                                presenter.suspend(rewardId);
                            }
                        }).show();
            } else if (data.getRewardStatus() == 1) {
                // A pause with rewardStatus 1 cannot be lifted from here, so only a toast is shown
                // and nothing is sent.
                ToastUtil.show(this, "系统暂停悬赏不能被取消!");
            } else {
                // Resuming a pause the merchant set needs no confirmation.
                presenter.cancelSuspend(rewardId);
            }
        }
        if (v == ivCancel) {
            QuestionDialog dialog = new QuestionDialog(this);
            dialog.setTitle("取消审核").setContent("取消后将变为未通过状态")
                    .setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancelDialog();
                            presenter.cancelReward(rewardId);
                        }
                    }).show();
        }
        if (v == ivChange) {
            // Editing is refused while the reward is under review or running, so the merchant must
            // cancel the review or pause first.
            if (state == RewardState.VERIFY.getValue()) {
                ToastUtil.show(this, "请先取消审核!");
                return;
            }
            if (state == RewardState.JOBS.getValue()) {
                ToastUtil.show(this, "请先暂停!");
                return;
            }
            Intent intent = new Intent(this, TaskFbActivity.class);
            intent.putExtra("REWARD_ID", rewardId);
            // Opened for a result, so a saved edit reloads this screen.
            startActivityForResult(intent, changeCode);
        }
        if (v == ivFinish) {
            // The refund is remaining places times unit price. The product is a long, so 38
            // remaining at a unit value of 200 gives 7600 before formatMoney turns it into text.
            int remain = data.getRewardTotal() - data.getTaskAccept();
            long price = data.getTaskUnivalence() == null ? 0 : data.getTaskUnivalence();
            QuestionDialog dialog = new QuestionDialog(this);
            dialog.setTitle("结束悬赏")
                    .setContent(remain + " * " + NumberUtil.formatMoney(price) + " = "
                            + NumberUtil.formatMoney(remain * price) + "JF赏金将退回到商户余额")
                    .setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancelDialog();
                            presenter.finishReward(rewardId);
                        }
                    }).show();
        }
    }

    /**
     * Called after a pause request, whether it went through or not, so the state is read again.
     */
    public void suspendResult() {
        // Reloads whatever the pause request did.
        presenter.getInfo(rewardId);
    }

    public void cancelSuspendResult() {
        // Reloads whatever the resume request did, so the buttons follow the server's state.
        presenter.getInfo(rewardId);
    }

    public void cancelRewardResult(boolean isOk) {
        // Only a successful cancel toasts and reloads, so a failed one leaves the screen as it
        // was.
        if (!isOk) return;
        ToastUtil.show(this, "成功取消审核");
        presenter.getInfo(rewardId);
    }

    public void finishRewardResult() {
        // Takes no result flag, so each call toasts success and reloads the reward.
        ToastUtil.show(this, "成功结束悬赏");
        presenter.getInfo(rewardId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK from the edit screen reloads, so a cancelled edit keeps the shown data.
        if (requestCode == changeCode && resultCode == RESULT_OK && presenter != null) {
            presenter.getInfo(rewardId);
        }
    }

    @Override
    public RewardMyPresenter newPresenter() {
        return new RewardMyPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_reward_my;
    }
}
