/*
 * Detail screen for one browse promotion. initView reads the id and asks the presenter for the
 * page; resultPage keeps the detail, fills the texts and shows either the running actions or, once
 * ended, only delete. Pause or resume, end and delete confirm in a dialog where needed and go
 * through the presenter; the results for pause, resume and end reload the page, while delete posts
 * an EventBus message and closes. Adding views returns through onActivityResult and reloads too.
 * The viewer history opens even before the detail has loaded.
 */
package com.solraro.ys.ran.ui.profit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.profit.ProfitBrowseDetail;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.profit.presenter.ProfitDetailPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.dialog.QuestionDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * One of the user's paid browse promotions ("ID" extra): its state, price, views left and money
 * held, with the same actions as its row in the management list, plus the list of viewers.
 */
public class ProfitDetailActivity extends BaseActivity<ProfitDetailPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_state)
    TextView ivState;
    @BindView(R.id.iv_price)
    TextView ivPrice;
    @BindView(R.id.iv_num)
    TextView ivNum;
    @BindView(R.id.iv_money)
    TextView ivMoney;
    @BindView(R.id.iv_history)
    TextView ivHistory;
    @BindView(R.id.iv_surplus)
    TextView ivSurplus;
    @BindView(R.id.iv_cancel)
    TextView ivCancel;
    @BindView(R.id.iv_add_num)
    TextView ivAddNum;
    @BindView(R.id.iv_modify)
    TextView ivModify;
    @BindView(R.id.iv_delete)
    TextView ivDelete;

    /**
     * Taken from the ID extra; stays null when the intent has no such extra and is then passed to
     * the presenter as null.
     */
    private String id;
    /**
     * Last detail loaded successfully; while it is null every click except history is ignored.
     */
    private ProfitBrowseDetail data;
    /**
     * Request code for ProfitAddNumActivity, matched in onActivityResult.
     */
    private int addCode = 1;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            // Read as a CharSequence so both String and other CharSequence extras work, then
            // turned into a String.
            CharSequence cs = intent.getCharSequenceExtra("ID");
            id = cs == null ? null : cs.toString();
        }
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Shows the loading state before asking again, so the failed view is replaced
                // while waiting.
                ivLoading.onLoading();
                presenter.getPage(id);
            }
        });
        presenter.getPage(id);
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivHistory, ivSurplus, ivCancel, ivAddNum, ivModify, ivDelete);
    }

    public void resultPage(ProfitBrowseDetail detail) {
        if (detail == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        // Stored before the views are filled so the click handlers see the same detail as the
        // screen.
        this.data = detail;
        ivTitle.setText(detail.getBrowseTitle());
        ivPrice.setText(NumberUtil.formatMoney(detail.getPrice()));
        // Shown as views left over the total, e.g. surplus 30 and total 100 give 30/100.
        ivNum.setText(detail.getSurplus() + "/" + detail.getBrowseTotal());
        ivMoney.setText(NumberUtil.formatMoney(detail.getRemainingAmount()));
        // Status 0 is running (browse type 1 marks it paused); anything else has ended.
        boolean isRun = detail.getBrowseStatus() == 0;
        // For example, status 0 with type 1 shows 暂停中 and the button 取消暂停; status 0 with type 0
        // shows 进行中 and 暂停; status 2 shows 已结束.
        if (isRun) {
            boolean paused = detail.getBrowseType() == 1;
            ivState.setText(paused ? "暂停中" : "进行中");
            ivSurplus.setText(paused ? "取消暂停" : "暂停");
        } else {
            ivState.setText("已结束");
        }
        // The two sets are exclusive: pause, end, add views and edit show only while running, and
        // delete only once ended.
        ivSurplus.setVisibility(isRun ? View.VISIBLE : View.GONE);
        ivCancel.setVisibility(isRun ? View.VISIBLE : View.GONE);
        ivAddNum.setVisibility(isRun ? View.VISIBLE : View.GONE);
        ivModify.setVisibility(isRun ? View.VISIBLE : View.GONE);
        ivDelete.setVisibility(isRun ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == ivHistory) {
            Intent intent = new Intent(this, ProfitLookHistoryActivity.class);
            intent.putExtra("ID", id);
            startActivity(intent);
            return;
        }
        // Every action below needs the loaded detail, for its pause flag or its remaining amount.
        if (data == null) return;
        if (v == ivSurplus) {
            // The current flag is sent as it is, and resultSurplus receives the same value back to
            // choose its toast.
            final int look = data.getBrowseType();
            // Only pausing asks first; resuming goes straight through.
            if (look == 0) {
                QuestionDialog dialog = new QuestionDialog(this);
                dialog.setTitle("暂停").setContent("暂停后将不再显示在浏览大厅，是否继续？")
                        .setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The dialog is closed before the request so it cannot be
                                // confirmed twice.
                                dialog.cancelDialog();
                                presenter.surplus(id, look);
                            }
                        }).show();
            } else {
                presenter.surplus(id, look);
            }
        }
        if (v == ivCancel) {
            QuestionDialog dialog = new QuestionDialog(this);
            // The confirmation shows the money still held, as formatted by formatMoney, so the
            // user sees what will be returned.
            dialog.setTitle("结束")
                    .setContent(String.format("剩余托管金额：%s元将退回原支付账户余额", NumberUtil.formatMoney(data.getRemainingAmount())))
                    .setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.cancelDialog();
                            presenter.cancelLook(id);
                        }
                    }).show();
        }
        if (v == ivDelete) {
            QuestionDialog dialog = new QuestionDialog(this);
            dialog.setTitle("删除").setContent("确定删除吗？")
                    .setOkListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Closed first, then the delete request is sent.
                            dialog.cancelDialog();
                            presenter.removeLook(id);
                        }
                    }).show();
        }
        if (v == ivAddNum) {
            Intent intent = new Intent(this, ProfitAddNumActivity.class);
            intent.putExtra("ID", id);
            // Started for a result so that a successful add reloads the counts.
            startActivityForResult(intent, addCode);
        }
        if (v == ivModify) {
            Intent intent = new Intent(this, ProfitReleaseActivity.class);
            intent.putExtra("ID", id);
            // Started without a result, so the page is not reloaded when editing returns.
            startActivity(intent);
        }
    }

    /**
     * type is the pause flag the request was sent with: 1 means it was resumed.
     */
    public void resultSurplus(int type, boolean isOk) {
        // On failure there is no toast and no reload.
        if (!isOk) return;
        ToastUtil.show(this, type == 1 ? "取消暂停成功" : "暂停成功");
        // Reload so the state text and the pause button label follow the new flag.
        presenter.getPage(id);
    }

    public void resultCancel() {
        ToastUtil.show(this, "结束成功");
        // Reload to show the ended state: the running actions hide and delete appears.
        presenter.getPage(id);
    }

    public void resultRemove() {
        // Same event as a delete from the management list, so open lists drop the entry.
        Message msg = Message.obtain();
        msg.what = 20;
        msg.obj = id;
        msg.arg1 = 2;
        // Posted at once, before the success dialog, so other screens update even though this one
        // closes only when the dialog is dismissed.
        EventBus.getDefault().post(msg);
        // Set before the dialog is shown so that dismissing it finishes the screen.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        successDialog("删除成功");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add screen reports RESULT_OK; a cancelled add leaves the page as
        // it was.
        if (requestCode == addCode && resultCode == RESULT_OK && presenter != null) {
            presenter.getPage(id);
        }
    }

    @Override
    public ProfitDetailPresenter newPresenter() {
        return new ProfitDetailPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_profit_detail;
    }
}
