/*
 * Shows one coin complaint from the complainant's side: it loads the details through the
 * presenter, then shows the status, a deadline countdown, the other party's profile and the action
 * buttons. initView reads the complaint id, which getTaskDisputeId exposes, and starts the first
 * fetch. resultPage keeps the model in entity, which onClick and timeScheduler then read. The
 * countdown's disposable is shared by resultPage, timeScheduler and destory. Every refresh runs
 * ivLoading.onLoading() and then presenter.getDetail(); this happens on reload, after a revoke,
 * when the countdown ends, and when the edit or intervention screen returns RESULT_OK.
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
import com.solraro.ys.ran.model.coin.CoinDisputeModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.ui.dispute.presenter.DisputeCoinUserPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

import io.reactivex.disposables.CompositeDisposable;

public class DisputeCoinUserActivity extends BaseActivity<DisputeCoinUserPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_to_list)
    FrameLayout ivToList;
    @BindView(R.id.iv_call_center)
    TextView ivCallCenter;
    @BindView(R.id.iv_re_edit)
    TextView ivReEdit;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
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
    @BindView(R.id.iv_task_id)
    TextView ivTaskId;
    @BindView(R.id.iv_apply_time)
    TextView ivApplyTime;
    @BindView(R.id.iv_backout)
    TextView ivBackout;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    /**
     * Complaint id taken from the launch intent's "ID" extra, or 0 when the extra is absent.
     */
    private long comId;
    /**
     * Latest non-null model passed to resultPage; it stays null until the first one arrives.
     */
    private CoinDisputeModel entity;
    /**
     * Holds the running countdown subscription, so a reload or teardown can stop it and only one
     * timer writes to ivTime.
     */
    private CompositeDisposable disposable;
    /**
     * Request codes for startActivityForResult: 1 is the customer-service intervention screen and
     * 2 is the supplementary-material screen, and onActivityResult matches them.
     */
    private int centerCode = 1, editCode = 2;


    @Override
    public void onClick(View v) {
        // Every handler below reads entity, so a click before the first non-null resultPage would
        // hit a null entity; the list button does nothing until then.
        if (v == ivReEdit) {
            Intent intent = new Intent(DisputeCoinUserActivity.this, DisputeCoinMsgActivity.class);
            // The same message screen is opened with TYPE 2 to add material and with TYPE 3
            // (below) to request intervention.
            intent.putExtra("TYPE", 2);
            intent.putExtra("ID", entity.getTaskId());
            startActivityForResult(intent, editCode);
        }
        if (v == ivToList && entity != null) {
            Intent intent = new Intent(DisputeCoinUserActivity.this, DisputeCoinHistoryActivity.class);
            intent.putExtra("ID", entity.getComplainId());
            startActivity(intent);
        }
        if (v == ivCallCenter) {
            // Intervention opens only when getInterveneStatus is positive; otherwise a toast says
            // the evidence is insufficient and nothing opens.
            if (entity.getInterveneStatus() > 0) {
                Intent intent = new Intent(DisputeCoinUserActivity.this, DisputeCoinMsgActivity.class);
                intent.putExtra("TYPE", 3);
                intent.putExtra("ID", entity.getTaskId());
                startActivityForResult(intent, centerCode);
            } else {
                ToastUtil.show(DisputeCoinUserActivity.this, "当前举证不足");
            }
        }
        if (v == ivBackout) {
            QuestionDialog dialog = new QuestionDialog(DisputeCoinUserActivity.this);
            dialog.setTitle("取消投诉").setContent("取消后将不能再次发起投诉")
                    .setOkListener(new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // The dialog closes first, and only a confirmed choice sends the
                            // complaint id to revokeComplaint.
                            dialog.cancelDialog();
                            presenter.revokeComplaint(entity.getComplainId());
                        }
                    })
                    .show();
        }
        if (v == ivAvatar || v == ivNickname) {
            ActivityUtil.toUserHome(DisputeCoinUserActivity.this, entity.getUid());
        }
        if (v == ivChat) {
            ActivityUtil.toChat(this, entity.getUid());
        }
    }

    @Override
    public void setEventListener() {
        // Registers this activity for all seven clickable views, and onClick tells them apart by
        // reference.
        ActivityUtil.setViewClicks(this, ivToList, ivCallCenter, ivReEdit, ivBackout, ivAvatar, ivNickname, ivChat);
    }

    /**
     * 获取 投诉ID
     */
    public long getTaskDisputeId() {
        // Returns the id read in initView, or 0 if the activity was launched without it.
        return comId;
    }

    /**
     * 撤销成功
     */
    public void resultCancel() {
        // After a revoke it reloads, so the page shows the closed status with disabled buttons.
        ToastUtil.show(DisputeCoinUserActivity.this, "撤销成功");
        ivLoading.onLoading();
        presenter.getDetail();
    }

    /**
     * 投诉记录结果
     */
    public void resultPage(CoinDisputeModel data) {
        // Null means the load failed: the failure state offers the retry set up in initView, and
        // entity keeps its previous value.
        if (data == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        entity = data;
        // The previous load's countdown is stopped before the new status decides whether another
        // one starts.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }

        int status = entity.getStatus();
        int descType = entity.getDescType();
        int handleType = entity.getHandleType();
        int interveneType = entity.getInterveneType();

        new StatusType().setDisputeTask(status, descType, handleType, interveneType, ivState);
        // Status 0 counts as open: with interveneType 0 it shows the countdown, and otherwise a
        // waiting hint. Any other status counts as closed and shows a result hint.
        if (status == 0) {
            if (interveneType == 0) {
                ivStateHint.setVisibility(View.GONE);
                ivTimeFa.setVisibility(View.VISIBLE);

                String label, tip;
                // For handleType 1 the deadline works for the user, who wins if the merchant does
                // not act; for any other value the user loses by not acting.
                if (handleType == 1) {
                    label = "若商家未处理";
                    tip = "后系统将自动判你胜诉";
                } else {
                    label = "若你未处理";
                    tip = "后系统将自动判你败诉";
                }
                ivTimeLabel.setText(label);
                ivTimeText.setText(tip);
                timeScheduler();
            } else {
                //客服介入中
                ivStateHint.setVisibility(View.VISIBLE);
                ivTimeFa.setVisibility(View.GONE);
                ivStateHint.setText("请耐心等待处理");
            }
        } else {
            ivStateHint.setVisibility(View.VISIBLE);
            ivTimeFa.setVisibility(View.GONE);
            // A result text from the model comes first. Without one, descType parity picks the
            // message: even means not upheld and odd means upheld, so descType 3 shows the upheld
            // text.
            if (!TextUtils.isEmpty(entity.getResultDesc())) {
                ivStateHint.setText(entity.getResultDesc());
            } else {
                if (descType%2==0){
                    ivStateHint.setText("很抱歉你的投诉申请不成立,投诉已经关闭，若有疑问请联系客服");
                }else {
                    ivStateHint.setText("你的投诉成立，投诉已经关闭");
                }
            }
        }

        ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance().setUrl(AppConfig.getImagePath(entity.getUrl()))
                .setImageView(ivAvatar).builder());
        ivNickname.setText(entity.getNick());
        ivTaskId.setText(String.valueOf(entity.getTaskId()));
        ivApplyTime.setText(DateUtil.timeToDate(entity.getCreateDate(), null, ""));

        // The button states follow the same status split. An open complaint can be supplemented
        // and cancelled, and intervention is disabled while it is in progress; a closed complaint
        // disables all three.
        if (status == 0) {
            ivReEdit.setEnabled(true);
            ivReEdit.setText("补充资料");

            ivBackout.setEnabled(true);
            ivBackout.setText("取消投诉");

            if (interveneType == 0) {
                ivCallCenter.setEnabled(true);
                ivCallCenter.setText("申请客服介入");
            } else {
                ivCallCenter.setEnabled(false);
                ivCallCenter.setText("客服介入中");
            }
        } else {
            ivReEdit.setEnabled(false);
            ivReEdit.setText("不能修改");

            ivBackout.setEnabled(false);
            ivBackout.setText("不能撤回");

            // Only this branch sets visibility, so the intervention button is shown explicitly for
            // closed complaints.
            ivCallCenter.setVisibility(View.VISIBLE);
            ivCallCenter.setEnabled(false);
            ivCallCenter.setText("客服介入");
        }
    }

    /**
     * 设置时间
     */
    private void timeScheduler() {
        // The countdown target is getComplainDate. downTime is handed the new CompositeDisposable,
        // so disposing that container is how the ticks get stopped.
        long endTime = entity.getComplainDate();
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = new CompositeDisposable();
        DateUtil.downTime(endTime, disposable, new DateUtil.DateResultListener() {
            @Override
            public void onTime(long dd, long hh, long mm, long ss) {
                // Ticks that arrive while the activity is finishing are ignored, so its views are
                // not updated.
                if (isFinishing()) {
                    return;
                }
                // For example, dd=1, hh=2, mm=3, ss=4 displays "1天2时3分4秒".
                String text = dd + "天" + hh + "时" + mm + "分" + ss + "秒";
                ivTime.setText(text);
            }

            @Override
            public void onComplete() {
                if (isFinishing()) {
                    return;
                }
                // When the deadline passes, the page reloads to pick up whatever status follows
                // it.
                ivLoading.onLoading();
                presenter.getDetail();
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle bundle) {
        CacheActivity.finishMore(DisputeCoinUserActivity.class, 1);
        if (intent != null) {
            // A missing extra leaves comId at 0.
            comId = intent.getLongExtra("ID", 0);
        }
        // Retry after a failed load: it shows the loading state and fetches again.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getDetail();
            }
        });
        // Initial fetch; nothing is shown until a model reaches resultPage.
        presenter.getDetail();
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_dispute_coin_user;
    }

    @Override
    public DisputeCoinUserPresenter newPresenter() {
        return new DisputeCoinUserPresenter();
    }

    @Override
    public void destory() {
        super.destory();
        // Stops the countdown so its callbacks no longer touch this activity after teardown.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes refresh the page the same way; any result other than RESULT_OK leaves
        // the page as it is.
        if (centerCode == requestCode && resultCode == RESULT_OK) {
            ivLoading.onLoading();
            presenter.getDetail();
        }
        if (editCode == requestCode && resultCode == RESULT_OK) {
            ivLoading.onLoading();
            presenter.getDetail();
        }

    }
}
