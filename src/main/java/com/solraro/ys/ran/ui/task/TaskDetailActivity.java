/*
 * Shows the detail screen for one task, whose id comes from the TASK_ID extra, and lets the user
 * submit step results, give the task up, open a complaint, or go to the publisher's page, reward
 * or chat. initView asks the presenter for the task. The presenter answers through resultState and
 * resultData. resultData stores the entity in infoData, fills the views, and picks which controls
 * are visible or enabled from the task status and complaint type. For in-progress tasks it starts
 * a countdown held in compos, which reloads the task when it ends, and destory disposes it. Every
 * click path except submit reads infoData, so those clicks depend on resultData having run with a
 * non-null entity.
 */
package com.solraro.ys.ran.ui.task;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.config.StatusType;
import com.solraro.ys.ran.custom.adapter.MyAdapterDecoration;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.custom.view.text.ExpandableTextView;
import com.solraro.ys.ran.em.DisputeState;
import com.solraro.ys.ran.em.TaskState;
import com.solraro.ys.ran.model.TaskInfoEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.ui.dispute.DisputeTaskActivity;
import com.solraro.ys.ran.ui.dispute.DisputeTaskUserEditActivity;
import com.solraro.ys.ran.ui.reward.RewardDetailActivity;
import com.solraro.ys.ran.ui.task.adapter.TaskDetailAdapter;
import com.solraro.ys.ran.ui.task.presenter.TaskDetailPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.UpDownItemView;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class TaskDetailActivity extends BaseActivity<TaskDetailPresenter> implements View.OnClickListener {


    /**
     * ButterKnife binds these views from activity_task_detail. onClick tells them apart by
     * reference comparison against the clicked view.
     */
    @BindView(R.id.iv_group)
    RounTextView ivGroup;
    @BindView(R.id.iv_nickname)
    TextView ivNickname;
    @BindView(R.id.iv_desc)
    ExpandableTextView ivDesc;
    @BindView(R.id.iv_price)
    TextView ivPrice;
    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_state)
    TextView ivState;
    @BindView(R.id.iv_complete)
    TextView ivComplete;
    @BindView(R.id.iv_surplus)
    TextView ivSurplus;
    @BindView(R.id.iv_verify)
    TextView ivVerifyTime;
    @BindView(R.id.iv_task_time)
    TextView ivTaskTime;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_remain_time)
    AppCompatTextView ivRemainTime;
    @BindView(R.id.iv_task_id)
    TextView ivTaskId;
    @BindView(R.id.iv_receiveDate)
    TextView ivReceiveDate;
    @BindView(R.id.iv_submitDate)
    TextView ivSubmitDate;
    @BindView(R.id.iv_change_fa)
    LinearLayout ivChangeFa;
    @BindView(R.id.iv_submit_fa)
    LinearLayout ivSubmitFa;
    @BindView(R.id.iv_changeDate)
    TextView ivChangeDate;
    @BindView(R.id.iv_shen)
    TextView ivShen;
    @BindView(R.id.iv_tijiao)
    TextView ivTijiao;
    @BindView(R.id.iv_task_label)
    RounTextView ivTaskLabel;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.iv_dispute)
    AppCompatTextView ivDispute;
    @BindView(R.id.iv_give_up)
    UpDownItemView ivGiveUp;
    @BindView(R.id.iv_chat)
    UpDownItemView ivChat;
    @BindView(R.id.iv_toushu_fa)
    LinearLayout ivToushuFa;
    @BindView(R.id.iv_toushu)
    TextView ivTouShu;
    @BindView(R.id.iv_reward_detail)
    LinearLayout ivRewardDetail;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_state_desc)
    TextView ivStateDesc;

    /**
     * Rebuilt on every resultData call and null until the first data arrives, which is why submit
     * returns early when it is null.
     */
    TaskDetailAdapter adapter;
    /**
     * Only set by resultData when the entity is non-null, so a failed reload keeps the previously
     * shown task.
     */
    private TaskInfoEntity infoData;
    /**
     * Holds the countdown subscription. It is replaced on each resultData call and disposed in
     * destory so an old timer cannot keep updating the button.
     */
    private CompositeDisposable compos;
    /**
     * Taken from the TASK_ID extra and 0 when the extra is absent. Every presenter call and the
     * copy action use it.
     */
    long taskId;

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivRemainTime, ivGiveUp, ivAvatar, ivNickname,
                ivDispute, ivTouShu,ivRewardDetail,ivChat);
        ivTaskId.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies the raw numeric id from the field, not the displayed text, which carries
                // a prefix.
                MyUtil.copy(String.valueOf(taskId));
                ToastUtil.show(TaskDetailActivity.this, "复制成功");
                // Returning true consumes the long press, so a normal click is not also delivered.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == ivRemainTime) {
            /*点击提交*/
            if (adapter == null) return;
            // The adapter supplies one entry per step. Submitting needs a non-empty list where
            // every entry is non-null and non-blank after trim. For example, ["a", " "] is
            // rejected at index 1.
            List<String> stepUps = adapter.getStepUps();
            if (stepUps == null || stepUps.size() == 0) {
                ToastUtil.show(this, "有步骤未完成");
                return;
            }
            for (int i = 0; i < stepUps.size(); i++) {
                if (stepUps.get(i) == null || TextUtils.isEmpty(stepUps.get(i).trim())) {
                    ToastUtil.show(this, "有步骤未完成");
                    return;
                }
            }
            // The steps of the loaded task and the collected entries are both sent, together with
            // the task id.
            presenter.submitData(infoData.getSteps(), stepUps, taskId);
        }
        // These are separate ifs, not else-if, but each view matches at most one branch because
        // the comparisons are by identity.
        if (v == ivGiveUp) {
            /*放弃任务*/
            QuestionDialog questionDialog = new QuestionDialog(this);
            questionDialog.setTitle("放弃任务").setContent("确定放弃该任务吗?")
                    .setOkListener(new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // The dialog is closed first, then the give-up request is sent for
                            // this task.
                            questionDialog.cancelDialog();
                            presenter.giveUpTask(taskId);
                        }
                    }).show();
        }
        if (v == ivAvatar || v == ivNickname) {
            ActivityUtil.toUserHome(this, infoData.getRewardUid());
        }
        // The dispute button and the complaint label both open the screen chosen from the current
        // complaint state.
        if (v == ivDispute || v == ivTouShu) {
            startActivity(getDisputeIntent());
        }
        if (v == ivRewardDetail) {
            Intent intent = new Intent(this, RewardDetailActivity.class);
            intent.putExtra("REWARD_DETAIL_ID", infoData.getRewardId());
            startActivity(intent);
        }
        if (v == ivChat) {
            ActivityUtil.toChat(this, infoData.getRewardUid());
        }
    }

    @Override
    public void initView(Intent intent, Bundle saveInstanceState) {
        CacheActivity.finishMore(TaskDetailActivity.class, 1);
        if (intent != null) {
            taskId = intent.getLongExtra("TASK_ID", 0L);
        }
        /*初始化loading*/
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                setRefresh();
            }
        });
        // This is the first load. The answer comes back through resultData, or through resultState
        // on failure.
        presenter.getTaskInfo(taskId);
    }

    /*重试加载数据*/
    public void setRefresh() {
        // Switches the layout back to its loading state before asking again. Both the retry button
        // and the end of the countdown call this.
        ivLoading.onLoading();
        presenter.getTaskInfo(taskId);
    }

    public void resultState(boolean isOk) {
        ivLoading.finishAll(isOk);
    }

    public void resultData(TaskInfoEntity entity) {
        // A null entity marks the load as failed and shows a toast. Fields and views keep whatever
        // the previous load set.
        if (entity == null) {
            resultState(false);
            ToastUtil.show(this, "无此任务数据!");
            return;
        } else {
            resultState(true);
        }
        this.infoData = entity;
        StatusType statusType = new StatusType();
        int type = this.infoData.getTaskStatus();
        int result = this.infoData.getCompleteType();
        int dispute = this.infoData.getComplaintType();
        /*设置任务状态*/
        statusType.setTaskStatusBackground(
                type,
                result,
                dispute,
                this.infoData.getExamineType(),
                ivState, false
        );
        /*状态说明*/
        boolean isStateDesc = false;
        // The status note is shown only when the review description is non-empty and the status is
        // either NOTPASS, or FINISH with a completeType above 0.
        if (!TextUtils.isEmpty(infoData.getExamineDesc())) {
            if (type == TaskState.NOTPASS.getValue() || //审核不通过
                    (type == TaskState.FINISH.getValue() && result > 0/*完成情况有值*/)
            ) {
                isStateDesc = true;
            }
        }
        if (isStateDesc) {
            ivStateDesc.setText(infoData.getExamineDesc());
            ivStateDesc.setVisibility(View.VISIBLE);
        } else {
            ivStateDesc.setVisibility(View.GONE);
        }
        String price = NumberUtil.formatMoney(this.infoData.getTaskPrice());
        ivPrice.setText(price + "JF");
        ivTitle.setText(this.infoData.getRewardName());
        /*头像*/
        ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance()
                .setImageView(ivAvatar).setUrl(AppConfig.getImagePath(infoData.getPortraitUrl()))
                .builder());
        ivNickname.setText(this.infoData.getRewardNickName());
        ivGroup.setText(infoData.getRewardGroup());
        ivTaskLabel.setText(infoData.getRewardLabel());
        ivDesc.setText(this.infoData.getTaskDesc());
        ivComplete.setText(String.valueOf(this.infoData.getTaskAccept()));
        ivSurplus.setText(String.valueOf(this.infoData.getTaskSurplus()));
        // The verify time is multiplied by 24, so 2 becomes 48. That number is shown here and
        // reused in the hour-based review texts below.
        final int verify = this.infoData.getVerifyTime() * 24;
        ivVerifyTime.setText(String.valueOf(verify));
        ivTaskTime.setText(String.valueOf(this.infoData.getTaskTime()));
        // The change-date row appears only for finished tasks.
        if (type == TaskState.FINISH.getValue()) {
            ivChangeFa.setVisibility(View.VISIBLE);
            ivChangeDate.setText(infoData.getChangeDate());
        } else {
            ivChangeFa.setVisibility(View.GONE);
        }
        ivTaskId.setText("任务号" + this.infoData.getTaskId());
        ivReceiveDate.setText(DateUtil.timeToDate(infoData.getReceiveDate(),
                "yyyy-MM-dd HH:mm:ss", "2000/00/00 00:00"));
        // A submit date of 0 or less hides the submit row. Any positive value is formatted and
        // shown.
        if (infoData.getSubmitDate() > 0) {
            ivSubmitFa.setVisibility(View.VISIBLE);
            ivSubmitDate.setText(DateUtil.timeToDate(infoData.getSubmitDate(),
                    "yyyy-MM-dd HH:mm:ss", "2000/00/00 00:00"));
        } else {
            if (ivSubmitFa.getVisibility() != View.GONE) {
                ivSubmitFa.setVisibility(View.GONE);
            }
        }
        // The deadline is the receive time plus taskTime hours in milliseconds. For example,
        // receive 1,000,000 with taskTime 2 gives 1,000,000 + 7,200,000 = 8,200,000. The long
        // literals keep the product in long arithmetic.
        long time = infoData.getReceiveDate() + infoData.getTaskTime() * 60L * 60L * 1000L;
        /*任务剩余时间*/
        if (compos != null) {
            // The previous countdown is disposed before a new container is made, so a reload does
            // not leave two timers driving the same button.
            compos.dispose();
        }
        compos = new CompositeDisposable();
        // Giving up is offered only while the task is in progress or has failed review.
        if (type == TaskState.JOBS.getValue() ||//正在进行
                type == TaskState.NOTPASS.getValue()//审核不通过
        ) {
            ivGiveUp.setVisibility(View.VISIBLE);
        } else {
            ivGiveUp.setVisibility(View.GONE);
        }
        if (type == TaskState.JOBS.getValue()) {//正在进行
            ivRemainTime.setEnabled(true);
            // The countdown runs toward the deadline and adds its subscription to compos. onTime
            // rewrites the submit button with the remaining days, hours, minutes and seconds.
            // onComplete reloads the task so the new status is displayed.
            DateUtil.downTime(time, compos, new DateUtil.DateResultListener() {

                @Override
                public void onTime(long day, long hours, long min, long secod) {
                    // Callbacks that arrive while the activity is closing return early, so they
                    // neither touch views nor start a reload.
                    if (isFinishing()) {
                        return;
                    }
                    if (day == hours && hours == min && min == secod && secod == 0) {
                        ivRemainTime.setText("预计" + verify + "小时内审核");
                        ivRemainTime.setEnabled(false);
                    }
                    String show = "点击提交 (" + day + "天" + hours + "时" + min + "分" + secod + "秒)";
                    ivRemainTime.setText(show);
                }

                @Override
                public void onComplete() {
                    if (isFinishing()) {
                        return;
                    }
                    setRefresh();
                }
            });
        }
        // While awaiting review, the button is disabled and shows the expected review window in
        // hours.
        if (type == TaskState.VERIFY.getValue()) {//等待审核
            ivRemainTime.setText("预计" + verify + "小时内审核");
            ivRemainTime.setEnabled(false);
        }
        // The complaint type is mapped once here. The dispute button and the complaint label below
        // both use the result.
        DisputeState disputeState = DisputeState.getMy(dispute);

        // After a failed review, the dispute button takes the place of the submit button. Every
        // other status shows the submit button.
        if (type == TaskState.NOTPASS.getValue()) {//审核不通过
            ivDispute.setVisibility(View.VISIBLE);
            ivRemainTime.setVisibility(View.GONE);
            ivDispute.setText(disputeState.getName());
        } else {
            ivRemainTime.setVisibility(View.VISIBLE);
            ivDispute.setVisibility(View.GONE);
        }
        // A finished task keeps the button visible but disabled, showing the end text.
        if (type == TaskState.FINISH.getValue()) {//完成
            ivRemainTime.setEnabled(false);
            ivRemainTime.setText("任务结束");
        }
        // The complaint row appears only when the complaint type is above DISPUTE's value.
        // getDisputeIntent treats DISPUTE as the case where no complaint exists yet.
        if (this.infoData.getComplaintType() > DisputeState.DISPUTE.getValue()) {//!=未投诉
            ivToushuFa.setVisibility(View.VISIBLE);
            ivTouShu.setText(disputeState.getName());
        } else {
            if (ivToushuFa.getVisibility() != View.GONE) {
                ivToushuFa.setVisibility(View.GONE);
            }
        }
        // The adapter is built from the step definitions and step infos. Its third argument is
        // true only when the task status equals 0.
        adapter = new TaskDetailAdapter(this.infoData.getSteps(),
                this.infoData.getStepInfos(), type == 0);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // stackFromEnd lays the list out starting from its bottom.
        manager.setStackFromEnd(true);
        ivRecycler.setLayoutManager(manager);
        ivRecycler.addItemDecoration(new MyAdapterDecoration(getColor(R.color.page_back),
                new Rect(0, 10, 0, 10)));
        ivRecycler.setAdapter(adapter);

        // When the keyboard opens, meaning the height is non-zero, the list scrolls to the
        // adapter's edit position so the step being edited stays in view. A zero height means the
        // keyboard closed, and nothing is done.
        com.solraro.ys.ran.utils.KeyboardUtils.registerSoftInputChangedListener(this,
                new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height == 0) return;// 键盘收起
                if (ivRecycler == null) return;//防止空
                ivRecycler.scrollToPosition(adapter.getEditPos());
            }
        });
        // The average review time and the average completion time are each shown only when
        // positive, formatted by timeToMinOrHour.
        if (entity.getAveVerify() > 0) {
            ivShen.setVisibility(View.VISIBLE);
            ivShen.setText(DateUtil.timeToMinOrHour(entity.getAveVerify()));
        } else {
            ivShen.setVisibility(View.GONE);
        }
        if (entity.getAveCompleted() > 0) {
            ivTijiao.setVisibility(View.VISIBLE);
            ivTijiao.setText(DateUtil.timeToMinOrHour(entity.getAveCompleted()));
        } else {
            ivTijiao.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the intent from the complaint state and also refreshes the dispute button's label.
     * DISPUTE opens the complaint editor with TYPE 1 and the task id. BE_ING and FINISH open the
     * complaint view with the task id.
     */
    private Intent getDisputeIntent() {
        int type = infoData.getComplaintType();
        Intent intent = new Intent();
        DisputeState state = DisputeState.getMy(type);
        ivDispute.setText(state.getName());
        switch (state) {
            case DISPUTE:
                /*未投诉-去投诉*/
                intent.setClass(getBaseContext(), DisputeTaskUserEditActivity.class);
                intent.putExtra("TYPE", 1);
                intent.putExtra("TASK_ID", taskId);
                break;
            case BE_ING:
            case FINISH:
                /*投诉中-查看投诉数据*/
                /*投诉结束*/
                intent.setClass(getBaseContext(), DisputeTaskActivity.class);
                intent.putExtra("TASK_ID", taskId);
                break;
        }
        return intent;
    }

    @Override
    public TaskDetailPresenter newPresenter() {
        return new TaskDetailPresenter();
    }

    @Override
    protected boolean isEnableKeyboard() {
        return true;
    }

    /**
     * The countdown is disposed before the base teardown so no timer callback runs afterwards.
     */
    @Override
    public void destory() {
        if (compos != null) {
            compos.dispose();
            compos = null;
        }
        super.destory();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_task_detail;
    }

}
