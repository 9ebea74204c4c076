package com.solraro.ys.ran.ui.reward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.config.StatusType;
import com.solraro.ys.ran.custom.adapter.MyAdapterDecoration;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.ReportActivityModel;
import com.solraro.ys.ran.model.TaskMerchantEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.reward.adapter.RewardTaskAdapter;
import com.solraro.ys.ran.ui.reward.presenter.RewardTaskPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.DateUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.UpDownItemView;
import com.solraro.ys.ran.widget.dialog.EditDialog;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;
import com.solraro.ys.ran.widget.dialog.TaskDialog;

/**
 * Shows one task's details and lets the owner approve or refuse it; the bottom buttons depend on
 * the status fields of the loaded entity.
 */
public class RewardTaskActivity extends BaseActivity<RewardTaskPresenter> implements View.OnClickListener {


    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_ok)
    TextView ivOk;
    @BindView(R.id.iv_refuse)
    TextView ivRefuse;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_state)
    TextView ivState;
    @BindView(R.id.iv_change)
    TextView ivChange;
    @BindView(R.id.iv_group_img)
    ImageView ivGroupImg;
    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_group)
    TextView ivGroup;
    @BindView(R.id.iv_chat)
    UpDownItemView ivChat;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.iv_nickname)
    TextView ivNickname;
    @BindView(R.id.iv_price)
    TextView ivPrice;
    @BindView(R.id.iv_task_id)
    TextView ivTaskId;
    @BindView(R.id.iv_receive_time)
    TextView ivReceiveTime;
    @BindView(R.id.iv_submit_time)
    TextView ivSubmitTime;
    @BindView(R.id.iv_verify_time)
    TextView ivVerifyTime;
    @BindView(R.id.iv_submit_fa)
    LinearLayout ivSubmitFa;
    @BindView(R.id.iv_verify_fa)
    LinearLayout ivVerifyFa;
    @BindView(R.id.iv_examineDesc)
    TextView ivExamineDesc;


    private long taskId;
    private TaskMerchantEntity data;
    private TaskDialog taskDialog;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_reward_task;
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            // 0 is used when no id is passed, and the request is still sent with it.
            taskId = intent.getLongExtra("TASK_ID", 0);
        }
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                refreshPage();
            }
        });
        // The first load is sent without calling ivLoading.onLoading(); only refreshPage() sets
        // the loading state.
        presenter.getTask(taskId);
        initBar();
    }

    private void initBar() {
        ivBar.setRightImgClickListener(new ActivityUtil.OnLoginClickListener() {
            @Override
            public void onLogin(View v) {
                // The menu needs the loaded task, because the report item reads the user uid from
                // data.
                if (data == null) return;
                if (taskDialog == null) {
                    initDialog();
                }
                // initDialog() does not assign null, so this check only guards the case where it
                // fails.
                if (taskDialog != null) {
                    taskDialog.show();
                }
            }

            @Override
            public void onNoLogin(View v) {
                ActivityUtil.toLogin(null, 0);
            }
        });
    }

    private void initDialog() {
        taskDialog = new TaskDialog(this);
        taskDialog.addItem(R.drawable.ic_jubao, "举报", new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                taskDialog.setCancel();
                ReportActivityModel model = new ReportActivityModel();
                // The model carries report type 2 and the task id, both as the type message and
                // inside the message text.
                model.setType(2);
                model.setUid(data.getUserUid());
                model.setTypeMessage(String.valueOf(taskId));
                model.setMessage("任务号:" + taskId);
                ActivityUtil.toReport(RewardTaskActivity.this, model);
            }
        });

    }

    public void resultState(boolean isOk) {
        ivLoading.finishAll(isOk);
    }

    public void refreshPage() {
        ivLoading.onLoading();
        presenter.getTask(taskId);
    }

    /**
     * A null entity shows the error state and a toast, and leaves data, the buttons and the list
     * as they were.
     */
    public void resultData(TaskMerchantEntity entity) {
        if (entity == null) {
            resultState(false);
            ToastUtil.show(this, "无此任务数据");
            return;
        }
        resultState(true);
        data = entity;
        StatusType statusType = new StatusType();
        int taskStatus = data.getTaskStatus();
        int completeType = data.getCompleteType();
        int complaintType = data.getComplaintType();
        int examineType = data.getExamineType();
        statusType.setTaskStatusBackground(taskStatus, completeType, complaintType, examineType, ivState, true);
        // examineType above 0 means a review result exists, so its description and time are shown;
        // otherwise both are hidden.
        if (examineType > 0) {
            ivExamineDesc.setText(data.getExamineDesc());
            ivExamineDesc.setVisibility(View.VISIBLE);
        } else {
            if (ivExamineDesc.getVisibility() != View.GONE) {
                ivExamineDesc.setVisibility(View.GONE);
            }
        }
        ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(data.getRewardUrl()))
                .setImageView(ivGroupImg).builder());
        ivTitle.setText(data.getRewardName());
        ivGroup.setText(data.getRewardGroup());
        ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(data.getUserUrl()))
                .setImageView(ivAvatar).builder());
        ivNickname.setText(data.getUserNickName());
        // getRewardPrice() is unboxed, so a null price throws here.
        String s = NumberUtil.formatMoney(data.getRewardPrice().longValue());
        ivPrice.setText(s + "JF");
        ivTaskId.setText(String.valueOf(data.getTaskId()));
        ivReceiveTime.setText(DateUtil.timeToDate(data.getReceiveDate(), null, "2000/00/00 00:00"));
        // The submit time row is only shown once taskStatus is above 0.
        if (taskStatus > 0) {
            ivSubmitFa.setVisibility(View.VISIBLE);
            ivSubmitTime.setText(DateUtil.timeToDate(data.getSubmitDate(), null, "2000/00/00 00:00"));
        } else {
            if (ivSubmitFa.getVisibility() != View.GONE) {
                ivSubmitFa.setVisibility(View.GONE);
            }
        }

        if (examineType > 0) {
            ivVerifyFa.setVisibility(View.VISIBLE);
            ivVerifyTime.setText(DateUtil.timeToDate(data.getExamineDate(), null, "2000/00/00 00:00"));
        } else {
            if (ivVerifyFa.getVisibility() != View.GONE) {
                ivVerifyFa.setVisibility(View.GONE);
            }
        }
        //初始化 列表
        initRecycler();
        //添加切换事件
        ivChange.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The label shows the mode the next click switches to; selected state and adapter
                // mode are toggled together.
                boolean selected = ivChange.isSelected();
                if (!selected) {
                    ivChange.setText("全部步骤");
                } else {
                    ivChange.setText("用户上传");
                }
                ivChange.setSelected(!selected);
                adapter.setChangeType();
            }
        });
        //处理底部点击
        if (taskStatus == 1 ||
                (taskStatus == 2 && complaintType == 0)) {
            //可以点击
            ivOk.setEnabled(true);
            // Enabling does not remove listeners from an earlier load, but each load sets new
            // ones.
            ivOk.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    QuestionDialog questionDialog = new QuestionDialog(RewardTaskActivity.this);
                    questionDialog.setContent("确定同意该任务吗?")
                            .setLabel("同意后会直接将赏金付给接单者！")
                            .setOkListener(new ActivityUtil.OnMultiClickListener() {
                                @Override
                                public void onMultiClick(View v) {
                                    questionDialog.cancelDialog();
                                    // Result code 1 approves; the reward goes to the taker, as the
                                    // dialog warns.
                                    presenter.examineTask(taskId, 1, null);
                                }
                            })
                            .show();
                }
            });
        } else {
            ivOk.setEnabled(false);
        }

        // Refusal is only possible in status 1, not in status 2.
        if (taskStatus == 1) {
            //可以点击
            ivRefuse.setEnabled(true);
            ivRefuse.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    EditDialog dialog = new EditDialog((Activity) v.getContext());
                    dialog.setTitle("拒绝")
                            .setHint("请输入拒绝原因，如恶意不通过将会被处罚，严重者封禁账号相关功能。")
                            .setListener(new EditDialog.OnSureListener() {
                                @Override
                                public void onSure(String v) {
                                    // A reason needs at least 5 characters; the dialog stays open
                                    // with an error until that is met.
                                    boolean isError = v == null || v.length() < 5;
                                    if (isError) {
                                        dialog.setError("至少5个字");
                                        return;
                                    }
                                    dialog.cancelDialog();
                                    // Result code 2 refuses and sends the entered reason.
                                    presenter.examineTask(taskId, 2, v);
                                }
                            });
                    dialog.show();
                }
            });
        } else {
            ivRefuse.setEnabled(false);
        }
    }

    RewardTaskAdapter adapter;

    private void initRecycler() {
        adapter = new RewardTaskAdapter(data.getSteps(), data.getStepInfos());
        ivRecycler.setLayoutManager(new LinearLayoutManager(this));
        ivRecycler.setAdapter(adapter);
        MyAdapterDecoration decoration = new MyAdapterDecoration(
                getResources().getColor(R.color.page_xian, null),
                new Rect(0, 10, 0, 10));
        // A decoration is added on each call, so repeated loads stack more dividers on the same
        // RecyclerView.
        ivRecycler.addItemDecoration(decoration);
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this,
                ivAvatar, ivNickname, ivChat
        );
    }

    @Override
    public void onClick(View v) {
        // data is read without a null check, so a click before the task loads throws.
        if (v == ivAvatar || v == ivNickname) {
            ActivityUtil.toUserHome(this, data.getUserUid());
        }
        if (v == ivChat) {
            ActivityUtil.toChat(this, data.getUserUid());
        }
    }

    @Override
    public RewardTaskPresenter newPresenter() {
        return new RewardTaskPresenter();
    }
}
