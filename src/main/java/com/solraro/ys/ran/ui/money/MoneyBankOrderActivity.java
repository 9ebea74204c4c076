/*
 * Shows a single bank-transfer top-up order, identified by the "ID" intent extra, which getOrderId
 * returns. The user can copy the payee details, give up the order, or upload one proof image.
 * initView asks the presenter for the page, and resultPage stores the returned model, which
 * onClick and initPdFa then read. resultPage also switches the visible sections by the order's
 * status. resultCancel and resultSubmit both start a pull refresh, which reloads the page through
 * the same refresh listener. A WebContentView loaded with the BANK_UP web URL is added to
 * ivContainer and released in destory.
 */
package com.solraro.ys.ran.ui.money;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.preview.PictureOptions;
import com.solraro.ys.ran.custom.preview.PreviewImages;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.custom.view.text.HackyTextView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.money.MoneyBankOrderModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.money.presenter.MoneyBankOrderPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.UpDownItemView;
import com.solraro.ys.ran.widget.dialog.NormalDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MoneyBankOrderActivity extends BaseActivity<MoneyBankOrderPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    @BindView(R.id.iv_bank_name)
    HackyTextView ivBankName;
    @BindView(R.id.iv_submit)
    AppCompatTextView ivSubmit;
    @BindView(R.id.iv_bank_card)
    HackyTextView ivBankCard;
    @BindView(R.id.iv_copy_bank)
    TextView ivCopyBank;
    @BindView(R.id.iv_copy_card)
    TextView ivCopyCard;
    @BindView(R.id.iv_copy_message)
    TextView ivCopyMessage;
    @BindView(R.id.iv_state)
    TextView ivStatus;
    @BindView(R.id.iv_error)
    TextView ivError;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_refresh)
    SmartRefreshLayout ivRefresh;
    @BindView(R.id.iv_username)
    HackyTextView ivUserName;
    @BindView(R.id.iv_username_copy)
    TextView ivUsernameCopy;
    @BindView(R.id.iv_tips)
    TextView ivTips;
    @BindView(R.id.iv_message)
    HackyTextView ivMessage;
    @BindView(R.id.iv_give_up)
    UpDownItemView ivGiveUp;
    @BindView(R.id.iv_to_price)
    TextView ivToPrice;
    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_btn_fa)
    LinearLayout ivBtnFa;
    @BindView(R.id.iv_pd_fa)
    LinearLayout ivPdFa;
    @BindView(R.id.iv_post_fa)
    LinearLayout ivPostFa;
    @BindView(R.id.iv_error_fa)
    LinearLayout ivErrorFa;
    @BindView(R.id.iv_pd_img)
    ImageView ivPdImg;
    @BindView(R.id.iv_choose)
    ImageRecyclerView ivChoose;

    /**
     * The proof-image click listener reads this field when it is clicked rather than when it is
     * set, so a preview always shows the most recently loaded order's image.
     */
    private MoneyBankOrderModel model;

    /**
     * Stays null when the intent is null or carries no "ID" extra.
     */
    private String orderId;
    private WebContentView ivWeb;

    /**
     * autoRefresh fires the refresh listener, which calls getPage, so the status and sections are
     * redrawn from the fresh order before the success dialog appears.
     */
    public void resultCancel() {
        ivRefresh.autoRefresh();
        successDialog("取消成功");
    }

    @Override
    public void setEventListener() {
        // These six views share this activity as their listener and are told apart in onClick by
        // identity. ivPdImg gets its own listener in initPdFa instead.
        ActivityUtil.setViewClicks(this,
                ivUsernameCopy, ivCopyCard, ivCopyBank, ivCopyMessage, ivGiveUp, ivSubmit);
    }

    /**
     * The copy buttons read from model, so they do nothing until a page has loaded; model is null
     * until resultPage gets a non-null result.
     */
    @Override
    public void onClick(View v) {
        if (model == null && (v == ivUsernameCopy || v == ivCopyCard || v == ivCopyBank || v == ivCopyMessage)) {
            return;
        }
        if (v == ivUsernameCopy) {
            MyUtil.copy(model.getReceiveName());
            ToastUtil.show(this, "复制成功");
        }
        if (v == ivCopyCard) {
            MyUtil.copy(model.getBankCard());
            ToastUtil.show(this, "复制成功");
        }
        if (v == ivCopyBank) {
            MyUtil.copy(model.getBankName());
            ToastUtil.show(this, "复制成功");
        }
        if (v == ivCopyMessage) {
            MyUtil.copy(model.getMessage());
            ToastUtil.show(this, "复制成功");
        }
        if (v == ivGiveUp) {
            // Confirming dismisses the dialog first and then asks the presenter to cancel;
            // resultCancel is what reports success.
            NormalDialog normalDialog = new NormalDialog(this);
            normalDialog.setDialogTitle("提示")
                    .setDialogContent("确定放弃当前充值订单吗?")
                    .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            normalDialog.dismiss();
                            presenter.cancelOrder();
                        }
                    }).showWithCancel();
        }
        if (v == ivSubmit) {
            // Only the first chosen image is submitted, and the first argument is always an empty
            // string. A null or empty selection shows a toast and sends nothing.
            List<ImageRecyclerView.ImageData> list = ivChoose.getFiles();
            if (list == null || list.size() == 0) {
                ToastUtil.show(this, "请选择图片");
                return;
            }
            presenter.toSubmit("", list.get(0).getFile());
        }
    }

    public void resultSubmit() {
        ivRefresh.autoRefresh();
        successDialog("提交成功");
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * A null model means the load failed. Whichever indicator is running is closed as failed, and
     * the previous model and views are left as they were.
     */
    public void resultPage(MoneyBankOrderModel model) {
        if (model == null) {
            if (ivLoading.isLoading()) {
                ivLoading.finishFail();
            }
            if (ivRefresh.isRefreshing()) {
                ivRefresh.finishRefresh(false);
            }
            return;
        }
        // Both indicators are checked separately because the first load runs under ivLoading,
        // while later loads come from a pull refresh.
        if (ivLoading.isLoading()) {
            ivLoading.finishOk();
        }
        if (ivRefresh.isRefreshing()) {
            ivRefresh.finishRefresh(true);
        }
        this.model = model;
        int status = model.getStatus();
        // The background drawable's level is set to the raw status number, so a drawable that
        // varies by level can change appearance per status; for example status 2 gives level 2.
        ivStatus.getBackground().setLevel(status);
        ivTitle.setText(model.getOrderTitle());
        ivToPrice.setText(NumberUtil.formatMoney(model.getPrice()) + "元");
        if (!TextUtils.isEmpty(model.getErrDesc())) {
            ivErrorFa.setVisibility(View.VISIBLE);
            ivError.setText(model.getErrDesc());
        } else {
            ivErrorFa.setVisibility(View.GONE);
        }
        // Status 1 shows the upload section, the buttons and the tips, and hides the proof
        // section. Statuses 2 and 3 and every other value, 0 included, hide those and show the
        // proof section instead; the final branch takes any value other than 1, 2 or 3.
        if (status == 1) {
            ivStatus.setText("待付款");
            ivPdFa.setVisibility(View.GONE);
            ivPostFa.setVisibility(View.VISIBLE);
            ivBtnFa.setVisibility(View.VISIBLE);
            ivTips.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            ivStatus.setText("处理中");
            ivPdFa.setVisibility(View.VISIBLE);
            ivPostFa.setVisibility(View.GONE);
            ivBtnFa.setVisibility(View.GONE);
            ivTips.setVisibility(View.GONE);
            // initPdFa can hide the proof section again right after it was made visible, when the
            // order has no proof image URL.
            initPdFa();
        } else if (status == 3) {
            ivStatus.setText("已成功");
            ivPdFa.setVisibility(View.VISIBLE);
            ivPostFa.setVisibility(View.GONE);
            ivBtnFa.setVisibility(View.GONE);
            ivTips.setVisibility(View.GONE);
            initPdFa();
        } else {
            ivStatus.setText("已失败");
            ivPdFa.setVisibility(View.VISIBLE);
            ivPostFa.setVisibility(View.GONE);
            ivBtnFa.setVisibility(View.GONE);
            ivTips.setVisibility(View.GONE);
            initPdFa();
        }
        // The payee fields are filled for every status, including those where the copy buttons are
        // hidden.
        ivUserName.setText(model.getReceiveName());
        ivBankCard.setText(model.getBankCard());
        ivBankName.setText(model.getBankName());
        ivMessage.setText(model.getMessage());
    }

    /**
     * Assumes model is already set, since it is only called from resultPage after the assignment.
     * An empty proof URL hides the section and loads nothing.
     */
    private void initPdFa() {
        if (TextUtils.isEmpty(model.getProveImgUrl())) {
            ivPdFa.setVisibility(View.GONE);
            return;
        }
        ImageLoader.getInstance()
                .loadImage(this, GlideOptions.Builder.newInstance()
                        .setImageView(ivPdImg)
                        .setUrl(AppConfig.getImagePath(model.getProveImgUrl()))
                        .builder());
        // The listener is replaced on every load. It builds the image path when clicked and
        // previews that single image starting at position 0.
        ivPdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewImages.newInstance().showImage(MoneyBankOrderActivity.this,
                        PictureOptions.newInstance()
                                .setImages(AppConfig.getImagePath(model.getProveImgUrl()))
                                .setPos(0));
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        if (intent != null) {
            orderId = intent.getStringExtra("ID");
        }
        ivRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // This guards against a refresh fired before a presenter exists.
                if (presenter == null) {
                    return;
                }
                presenter.getPage();
            }
        });
        // The first load starts here directly, so the presenter must already be available when
        // initView runs.
        presenter.getPage();

        // The web view is created in code and added at full width with wrapping height, below
        // whatever ivContainer already holds.
        ivWeb = new WebContentView(this);
        ivContainer.addView(ivWeb, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivWeb.setUrl(DealType.BANK_UP.getWebUrl());
    }

    @Override
    public void destory() {
        super.destory();
        // Nulling the field after clearSelf means a second destory call does nothing.
        if (ivWeb != null) {
            ivWeb.clearSelf();
            ivWeb = null;
        }
    }

    @Override
    public MoneyBankOrderPresenter newPresenter() {
        return new MoneyBankOrderPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_money_bank_order;
    }
}
