/*
 * Shows the merchant side of one task complaint and lets the merchant act on it. initView reads
 * the task id and asks the presenter for details. onResultData fills the state label, hint,
 * countdown, party info and action buttons from the returned entity. While the complaint is open
 * and customer service has not stepped in, a countdown runs to the auto-handling deadline and
 * reloads details when it ends. Clicks open the consult list, reject form, intervention request,
 * agree confirmation, user home, chat or reward task. A RESULT_OK return from the reject or
 * intervention screen reloads details. The countdown disposable is shared by onResultData,
 * timeScheduler and destory.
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
import com.solraro.ys.ran.model.ComplainInfoMerchantEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.dispute.presenter.DisputeTaskMerchantPresenter;
import com.solraro.ys.ran.ui.reward.RewardTaskActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Class: 投诉
 */
public class DisputeTaskMerchantActivity extends BaseActivity<DisputeTaskMerchantPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_state)
    TextView ivState;
    @BindView(R.id.iv_state_hint)
    TextView ivStateHint;

    @BindView(R.id.iv_time_label)
    TextView ivTimeLabel;
    @BindView(R.id.iv_time)
    TextView ivTime;
    @BindView(R.id.iv_time_text)
    TextView ivTimeText;

    @BindView(R.id.iv_time_fa)
    LinearLayout ivTimeFa;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_nickname)
    TextView ivNickname;
    @BindView(R.id.iv_label)
    TextView ivLabel;

    @BindView(R.id.iv_reward_name)
    TextView ivRewardName;
    @BindView(R.id.iv_task_id)
    TextView ivTaskId;
    @BindView(R.id.iv_apply_time)
    TextView ivApplyTime;
    @BindView(R.id.iv_call_center)
    TextView ivCallCenter;

    @BindView(R.id.iv_reject)
    TextView ivReject;
    @BindView(R.id.iv_ok)
    TextView ivOk;
    @BindView(R.id.iv_chat)
    ImageView ivChat;

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_to_list)
    FrameLayout ivToList;

    /**
     * Task id from the "TASK_ID" extra, 0 when absent; it is passed to every child screen and
     * shown as the task number.
     */
    private long taskId;
    /**
     * Request codes for the intervention and reject screens; onActivityResult tells the two
     * returns apart by them, so they must stay distinct.
     */
    private int centerCode = 0x001;
    private int editCode = 0x002;

    /**
     * Last loaded complaint; the click handlers read its uid and intervention status from here.
     */
    private ComplainInfoMerchantEntity entity;

    /**
     * Countdown subscription; only one is kept, replaced on each timer start and released in
     * destory.
     */
    private CompositeDisposable disposable;

    /**
     * Fills the screen from a loaded complaint. A null entity marks the load as failed and shows a
     * no-complaint toast, leaving earlier state in place.
     */
    public void onResultData(ComplainInfoMerchantEntity entity) {
        if (entity == null) {
            onResultState(false);
            ToastUtil.show(this, "无此任务投诉");
            return;
        }
        // Drops the previous countdown first, so reloading a closed or intervened complaint leaves
        // no old timer writing to ivTime.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        this.entity = entity;
        onResultState(true);
        int status = entity.getStatus();
        int descType = entity.getDescType();
        int handle = entity.getHandleType();
        int interverneType = entity.getInterveneType();
        // StatusType picks the state label from the four codes; this method handles only the hint,
        // countdown and buttons.
        new StatusType().setDisputeTask(status, descType, handle, interverneType, ivState);
        // Status 0 is an open complaint: with no intervention the deadline countdown shows,
        // otherwise a waiting hint replaces it.
        if (status == 0) {
            //打开
            if (interverneType == 0) {
                ivStateHint.setVisibility(View.GONE);
                ivTimeFa.setVisibility(View.VISIBLE);
                //自动处理
                String timeLabel, timeStr;
                // handle 1 means the merchant still has to act, so the deadline makes them lose;
                // any other value ends the complaint at the deadline instead.
                if (handle == 1) {
                    //没有处理的人 -- 商家投诉没有处理
                    timeLabel = "若你未处理";
                    timeStr = "后系统将自动判你败诉";
                } else {
                    //用户没有处理 -- 自动结束投诉
                    timeLabel = "若用户未处理";
                    timeStr = "后系统将自动结束投诉";
                }
                ivTimeLabel.setText(timeLabel);
                ivTimeText.setText(timeStr);
                this.timeScheduler();
            } else {
                ivStateHint.setVisibility(View.VISIBLE);
                ivTimeFa.setVisibility(View.GONE);
                ivStateHint.setText("请耐心等待处理");
            }
        } else {
            ivStateHint.setVisibility(View.VISIBLE);
            ivTimeFa.setVisibility(View.GONE);
            // A result text from the entity wins; otherwise descType parity picks the message,
            // e.g. 2 gives the not-passed text and 3 the passed one.
            if (!TextUtils.isEmpty(entity.getResultDesc())) {
                ivStateHint.setText(entity.getResultDesc());
            } else {
                //关闭
                if (descType % 2 == 0) {
                    ivStateHint.setText("投诉申请未通过,投诉已经关闭，若有疑问请联系客服");
                } else {
                    ivStateHint.setText("用户投诉通过，投诉已经关闭");
                }
            }
        }
        ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(entity.getUrl())).setImageView(ivAvatar).builder());
        ivNickname.setText(entity.getNick());
        ivRewardName.setText(entity.getRewardName());
        ivLabel.setText(entity.getRewardLabel());
        ivTaskId.setText(String.valueOf(taskId));
        ivApplyTime.setText(DateUtil.timeToDate(entity.getCreateDate(), null, "2000/00/00 00:00"));

        // Reject and agree are enabled only while open; the intervention button is enabled only if
        // open and not yet intervened, and shows its state text in every case.
        if (status == 0) {
            ivReject.setEnabled(true);
            ivReject.setText("拒绝投诉");
            ivOk.setEnabled(true);
            ivOk.setText("同意投诉");
            if (interverneType == 0) {
                ivCallCenter.setEnabled(true);
                ivCallCenter.setText("申请客服介入");
            } else {
                ivCallCenter.setEnabled(false);
                ivCallCenter.setText("客服介入中");
            }
        } else {
            ivReject.setEnabled(false);
            ivReject.setText("不能拒绝");
            ivOk.setEnabled(false);
            ivOk.setText("不能同意");

            // Keeps the intervention button visible in the closed state, where it stays disabled.
            ivCallCenter.setVisibility(View.VISIBLE);
            ivCallCenter.setEnabled(false);
            ivCallCenter.setText("客服介入");
        }
    }

    /**
     * Counts down to the deadline: the complaint date plus complainDate hours. With complainDate
     * 48 that is getDate() + 48 * 3,600,000 = 172,800,000 ms later; the 60L makes the product long
     * so the multiplication does not overflow int. entity must be set first.
     */
    private void timeScheduler() {
        int complainDate = entity.getComplainDate();
        long time = entity.getDate() + (complainDate * 60L * 1000 * 60);
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = new CompositeDisposable();
        DateUtil.downTime(time, disposable, new DateUtil.DateResultListener() {
            @Override
            public void onTime(long day, long h, long m, long s) {
                // Ticks can arrive after the activity starts finishing; view updates are skipped
                // then.
                if (isFinishing()) {
                    return;
                }
                String timeStr = day + "天" + h + "时" + m + "分" + s + "秒";
                ivTime.setText(timeStr);
            }

            // Once the deadline passes, details are reloaded behind a loading dialog; like ticks,
            // this is skipped while finishing.
            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                showLoadingDialog("刷新中");
                presenter.getDetail();
            }
        });
    }

    /**
     * Exposes the task id read in initView.
     */
    public long getTaskDisputeId() {
        return taskId;
    }

    public void onResultState(boolean ok) {
        ivLoading.finishAll(ok);
    }

    @Override
    public void setEventListener() {
        // Registers this activity as click listener for the listed views; onClick matches the
        // clicked view by identity.
        ActivityUtil.setViewClicks(this, ivToList, ivCallCenter, ivReject, ivOk, ivNickname, ivAvatar, ivChat, ivRewardName);
    }

    @Override
    public void onClick(View v) {
        // Independent identity checks; a given view matches only one branch.
        if (v == ivToList) {
            Intent intent = new Intent(this, DisputeTaskConsultActivity.class);
            intent.putExtra("TASK_ID", taskId);
            startActivity(intent);
        }
        //拒绝投诉
        if (v == ivReject) {
            Intent intent = new Intent(this, DisputeTaskMerchantEditActivity.class);
            intent.putExtra("TASK_ID", taskId);
            startActivityForResult(intent, editCode);
        }
        //申请客服介入
        if (v == ivCallCenter) {
            // Intervention can be requested only when getInterveneStatus is positive; otherwise a
            // toast says evidence is insufficient.
            if (entity.getInterveneStatus() > 0) {
                Intent intent = new Intent(this, DisputeTaskCallCenterActivity.class);
                intent.putExtra("TASK_ID", taskId);
                startActivityForResult(intent, centerCode);
            } else {
                ToastUtil.show(this, "当前举证不足");
            }
        }
        //同意投诉
        if (v == ivOk) {
            // Agreeing needs confirmation; on OK the dialog closes and the presenter changes the
            // complaint type.
            QuestionDialog dialog = new QuestionDialog(this);
            dialog.setTitle("同意投诉").setContent("同意后将会直接将款项划给用户?").setOkListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    dialog.cancelDialog();
                    presenter.changeComplainType();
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
            Intent intent = new Intent(this, RewardTaskActivity.class);
            intent.putExtra("TASK_ID", taskId);
            startActivity(intent);
        }
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            taskId = intent.getLongExtra("TASK_ID", 0);
        }
        // The reload action from the error state shows the loading view again and repeats the
        // detail request.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getDetail();
            }
        });
        // First detail request; the view is filled when the result arrives.
        presenter.getDetail();
    }

    @Override
    public DisputeTaskMerchantPresenter newPresenter() {
        return new DisputeTaskMerchantPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both child screens trigger a reload only on RESULT_OK; backing out leaves the screen as
        // it is.
        super.onActivityResult(requestCode, resultCode, data);
        //客服介入
        if (centerCode == requestCode) {
            if (resultCode == RESULT_OK) {
                //刷新画面
                showLoadingDialog("刷新中");
                presenter.getDetail();
            }
        }
        //修改
        if (editCode == requestCode) {
            if (resultCode == RESULT_OK) {
                //刷新画面
                showLoadingDialog("刷新中");
                presenter.getDetail();
            }
        }
    }

    /**
     * Disposes the countdown so no tick reaches the views after teardown.
     */
    @Override
    public void destory() {
        super.destory();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_dispute_task_merchant;
    }
}
