/*
 * Shows one complaint raised on a task. It reads the task id from the launching intent, asks the
 * presenter for the detail, and renders the entity that arrives through onResultData into status
 * text, a countdown or result hint, the other party's profile, and action buttons whose enabled
 * state follows the status and intervention codes. Clicks open editing, the consultation list, a
 * customer-service request, the task detail, the other party's profile or chat, or a confirm
 * dialog that asks the presenter to revoke. A RESULT_OK return from the edit or service screen
 * reloads the detail, and so does the end of the countdown; the one running countdown lives in a
 * shared CompositeDisposable.
 */
package com.solraro.ys.ran.ui.dispute;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.config.StatusType;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.ComplainInfoEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.ui.dispute.presenter.DisputeTaskPresenter;
import com.solraro.ys.ran.ui.task.TaskDetailActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

import io.reactivex.disposables.CompositeDisposable;

public class DisputeTaskActivity extends BaseActivity<DisputeTaskPresenter> implements View.OnClickListener {

    /**
     * Read from the "TASK_ID" extra, or 0 when it is absent; it is passed to every screen this
     * activity opens.
     */
    private long taskId;
    /**
     * Request codes that tell onActivityResult which started screen returned; the two values must
     * stay different or one reload branch would shadow the other.
     */
    private int centerCode = 1;
    private int editCode = 2;
    /**
     * Holds the running countdown subscription, or null when no countdown is active; it is
     * disposed before a replacement starts, on each new detail, and on destroy.
     */
    private CompositeDisposable disposable;
    /**
     * Stays null until the first non-null detail arrives; the service-request, profile and chat
     * clicks read it.
     */
    private ComplainInfoEntity entity;

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_to_list)
    FrameLayout ivToList;

    @BindView(R.id.iv_state)
    TextView ivState;
    @BindView(R.id.iv_state_hint)
    TextView ivStateHint;

    @BindView(R.id.iv_time_fa)
    LinearLayout ivTimeFa;
    @BindView(R.id.iv_time_label)
    TextView ivTimeLabel;
    @BindView(R.id.iv_time)
    TextView ivTime;
    @BindView(R.id.iv_time_text)
    TextView ivTimeText;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_nickname)
    TextView ivNickname;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.iv_task_id)
    TextView ivTaskId;
    @BindView(R.id.iv_reward_name)
    TextView ivRewardName;
    @BindView(R.id.iv_apply_time)
    TextView ivApplyTime;
    @BindView(R.id.iv_re_edit)
    TextView ivReEdit;
    @BindView(R.id.iv_call_center)
    TextView ivCallCenter;
    @BindView(R.id.iv_backout)
    TextView ivBackout;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_disput_task;
    }

    @Override
    public void setEventListener() {
        // Only the views in this array reach onClick, so a new clickable view must be added here
        // as well as in the dispatch below.
        ActivityUtil.setViewClicks(this, new View[]{ivToList, ivCallCenter, ivReEdit, ivBackout, ivAvatar, ivNickname, ivChat, ivRewardName});
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but each view matches only one of them, so a click runs one
        // branch.
        if (v == ivReEdit) {
            Intent intent = new Intent(this, DisputeTaskUserEditActivity.class);
            intent.putExtra("TYPE", 2);
            intent.putExtra("TASK_ID", taskId);
            // Started for a result so that a RESULT_OK return from editing triggers a reload in
            // onActivityResult.
            startActivityForResult(intent, editCode);
        }
        if (v == ivToList) {
            //申诉列表
            Intent intent = new Intent(this, DisputeTaskConsultActivity.class);
            intent.putExtra("TASK_ID", taskId);
            startActivity(intent);
        }
        if (v == ivCallCenter) {
            //申请客服介入
            if (entity.getInterveneStatus() > 0) {
                Intent intent = new Intent(this, DisputeTaskCallCenterActivity.class);
                intent.putExtra("TASK_ID", taskId);
                startActivityForResult(intent, centerCode);
            } else {
                ToastUtil.show(this, "当前举证不足");
            }
        }
        if (v == ivBackout) {
            //撤销投诉
            QuestionDialog dialog = new QuestionDialog(this);
            dialog.setTitle("取消投诉")
                    .setContent("取消后将不能再次发起投诉")
                    .setOkListener(new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // The dialog closes before the revoke request is sent; the revoke
                            // result is handled outside this activity.
                            dialog.cancelDialog();
                            presenter.revokeComplaint();
                        }
                    }).show();
        }
        if (v == ivAvatar || v == ivNickname) {
            ActivityUtil.toUserHome(this, entity.getUid());
        }
        if (v == ivChat) {
            ActivityUtil.toChat(this, entity.getUid());
        }
        if (v == ivRewardName) {
            //查看悬赏详情
            Intent intent = new Intent(DisputeTaskActivity.this, TaskDetailActivity.class);
            intent.putExtra("TASK_ID", taskId);
            startActivity(intent);
        }
    }

    @Override
    public void initView(Intent intent, Bundle saveInstanceState) {
        CacheActivity.finishMore(TaskDetailActivity.class, 1);

        if (null != intent) {
            taskId = intent.getLongExtra("TASK_ID", 0);
        }

        // The retry listener puts the layout back into its loading state and repeats the same
        // detail request that the last line of this method makes.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getDetail();
            }
        });

        presenter.getDetail();
    }

    public void onResultState(boolean isOK) {
        // Ends the loading layout's state, showing content on true and the failed state on false.
        ivLoading.finishAll(isOK);
    }

    public long getTaskDisputeId() {
        return taskId;
    }

    public void onResultData(ComplainInfoEntity entity) {
        // With a null entity the method returns before the dispose below, so the previous entity
        // and any running countdown are left untouched.
        if (null == entity) {
            onResultState(false);
            ToastUtil.show(this, "无此任务投诉");
            return;
        }
        this.entity = entity;
        onResultState(true);
        // Stops the old countdown first, so a reload never leaves two timers writing to ivTime; a
        // new one is started only in the pending, no-intervention branch.
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }

        int status = this.entity.getStatus();
        int descType = this.entity.getDescType();
        int handleType = this.entity.getHandleType();
        int interveneType = this.entity.getInterveneType();
        new StatusType().setDisputeTask(status, descType, handleType, interveneType, ivState);

        // Status 0 is a complaint still being handled: without intervention a countdown sentence
        // is shown, and with intervention only a waiting hint. Any other status shows the closing
        // result.
        if (status == 0) {
            //处理中
            if (interveneType == 0) {
                //未申请客服介入
                ivStateHint.setVisibility(View.GONE);
                ivTimeFa.setVisibility(View.VISIBLE);
                //设置消息简介
                String left = "";
                String text = "";
                // ivTimeLabel, ivTime and ivTimeText read as one sentence. With handleType 1 it
                // says the user wins automatically if the merchant does not act before the
                // countdown ends; any other value says the user loses automatically if they do not
                // act.
                if (handleType == 1) {
                    left = "若商家未处理";
                    text = "后系统将自动判你胜诉";
                } else {
                    left = "若你未处理";
                    text = "后系统将自动判你败诉";
                }
                ivTimeLabel.setText(left);
                ivTimeText.setText(text);
                timeScheduler();
            } else {
                //已申请客服介入
                ivStateHint.setVisibility(View.VISIBLE);
                ivTimeFa.setVisibility(View.GONE);
                ivStateHint.setText("请耐心等待处理");
            }
        } else {
            ivStateHint.setVisibility(View.VISIBLE);
            ivTimeFa.setVisibility(View.GONE);
            // A server-supplied resultDesc takes precedence. Otherwise the parity of descType
            // picks the message: an even value such as 2 says the complaint was not upheld, and an
            // odd value such as 1 says it was upheld.
            if (!TextUtils.isEmpty(this.entity.getResultDesc())) {
                ivStateHint.setText(this.entity.getResultDesc());
            } else if (descType % 2 == 0) {
                ivStateHint.setText("很抱歉你的投诉申请不成立,投诉已经关闭，若有疑问请联系客服");
            } else {
                ivStateHint.setText("你的投诉成立，投诉已经关闭");
            }
        }

        // The avatar path from the entity is resolved through AppConfig.getImagePath before Glide
        // loads it into ivAvatar.
        ImageLoader.getInstance().loadImage(this, GlideOptions.Builder
                .newInstance()
                .setUrl(AppConfig.getImagePath(this.entity.getUrl()))
                .setImageView(ivAvatar)
                .builder());

        ivNickname.setText(this.entity.getNick());
        ivRewardName.setText(this.entity.getRewardName());
        ivTaskId.setText(String.valueOf(taskId));
        ivApplyTime.setText(DateUtil.timeToDate(this.entity.getCreateDate()
                , null
                , "2000/00/00 00:00"
        ));

        // While pending, edit and cancel stay enabled, and the service button is enabled only if
        // no intervention exists yet. Once closed, all three buttons are disabled, and the service
        // button is forced visible with a neutral label.
        if (status == 0) {
            ivReEdit.setEnabled(true);
            ivReEdit.setText("补充资料");
            ivBackout.setEnabled(true);
            ivBackout.setText("取消投诉");

            if (interveneType == 0) {
                //未申请客服介入
                ivCallCenter.setEnabled(true);
                ivCallCenter.setText("申请客服介入");
            } else {
                //已申请客服介入
                ivCallCenter.setEnabled(false);
                ivCallCenter.setText("客服介入中");
            }
        } else {
            ivReEdit.setEnabled(false);
            ivReEdit.setText("不能修改");
            ivBackout.setEnabled(false);
            ivBackout.setText("不能撤回");
            ivCallCenter.setVisibility(View.VISIBLE);
            ivCallCenter.setEnabled(false);
            ivCallCenter.setText("客服介入");
        }
    }

    private void timeScheduler() {
        // The deadline is entity.getDate() plus complainDate hours in milliseconds; for example,
        // 48 hours adds 48 × 3600000 = 172800000 ms. The L suffix keeps the product in long,
        // because in int it would overflow above about 596 hours.
        int complaintDate = entity.getComplainDate();
        // complaint period is given in hours
        long date = entity.getDate() + complaintDate * 3600000L;

        if (null != disposable) disposable.dispose();
        disposable = new CompositeDisposable();
        DateUtil.downTime(date, disposable, new DateUtil.DateResultListener() {
            @Override
            public void onTime(long dd, long hh, long mm, long ss) {
                // The isFinishing guard stops the timer from writing text to, or reloading, an
                // activity that is closing.
                if (isFinishing()) return;
                String ds = dd + "天";
                String hs = hh + "时";
                String ms = mm + "分";
                String ss1 = ss + "秒";
                // For example, 1 day, 2 hours, 3 minutes and 4 seconds is shown as "1天2时3分4秒".
                String times = ds + hs + ms + ss1;
                ivTime.setText(times);
            }

            @Override
            public void onComplete() {
                if (isFinishing()) return;
                // When the deadline passes the detail is reloaded, so the new status from the
                // server replaces the countdown or restarts it.
                showLoadingDialog("刷新中");
                presenter.getDetail();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both request codes reload the same way, and only RESULT_OK reloads; a cancelled return
        // leaves the screen as it was.
        if (centerCode == requestCode && resultCode == RESULT_OK) {
            //申请客服介入
            showLoadingDialog("刷新中");
            presenter.getDetail();
        }
        if (editCode == requestCode && resultCode == RESULT_OK) {
            //投诉修改
            showLoadingDialog("刷新中");
            presenter.getDetail();
        }
    }

    @Override
    public void destory() {
        super.destory();
        // Disposing here stops the countdown from ticking after the activity is torn down.
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public DisputeTaskPresenter newPresenter() {
        return new DisputeTaskPresenter();
    }
}
