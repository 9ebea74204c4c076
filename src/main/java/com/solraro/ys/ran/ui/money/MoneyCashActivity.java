package com.solraro.ys.ran.ui.money;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.WebWechatView;
import com.solraro.ys.ran.model.OrderResultEntity;
import com.solraro.ys.ran.model.cash.CashPageModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.money.presenter.MoneyCashPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.PageBarView;

/**
 * Cashier for an online payment (extra ID, the purchase order id): shows what is paid and how
 * much, then pays with WeChat (H5 page opening the WeChat app, type 1) or Alipay (SDK, type 2).
 * On success the screen returns RESULT_OK.
 */
public class MoneyCashActivity extends BaseActivity<MoneyCashPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_title)
    TextView ivTitle;
    @BindView(R.id.iv_price)
    TextView ivPrice;
    @BindView(R.id.iv_wechat)
    TextView ivWechat;
    @BindView(R.id.iv_alipay)
    TextView ivAlipay;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    /**
     * Request code of the WeChat app started from the H5 pay page.
     */
    private final int wechatCode = 1;
    /**
     * Order id from the ID extra; null if the extra is missing, and every presenter call gets it
     * unchanged.
     */
    private String id;
    /**
     * 1 WeChat, 2 Alipay.
     */
    private int payType = 1;
    private WebWechatView ivWebWechat;
    /**
     * Set once a WeChat order was made, so coming back from WeChat asks the server for the result.
     */
    private boolean wechatPaying;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_money_cash;
    }

    @Override
    public MoneyCashPresenter newPresenter() {
        return new MoneyCashPresenter();
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, new View[]{ivWechat, ivAlipay, ivSubmit});
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) return;
                ivLoading.onLoading();
                presenter.getPage(id);
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivBar.setIvTitle("收银台");
        id = intent.getStringExtra("ID");
        // Starts on WeChat so the highlighted button and payType agree before any tap.
        selectPay(1);
        presenter.getPage(id);
    }

    private void selectPay(int type) {
        payType = type;
        ivWechat.setSelected(type == 1);
        ivAlipay.setSelected(type == 2);
    }

    @Override
    public void onClick(View v) {
        if (v == ivWechat) {
            selectPay(1);
        }
        if (v == ivAlipay) {
            selectPay(2);
        }
        if (v == ivSubmit) {
            // payType is read at tap time, so the method selected last is the one paid with.
            presenter.orderPay(id, payType);
        }
    }

    public void resultPage(CashPageModel model) {
        // A null page shows the failure view; its reload listener asks for the page again.
        if (model == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        ivTitle.setText(model.getOrderTitle());
        ivPrice.setText("￥" + NumberUtil.formatMoney(model.getPrice()));
    }

    /**
     * Opens the WeChat H5 pay page of the new order in a hidden web view; it starts the WeChat app.
     */
    public void wechatResult(OrderResultEntity entity) {
        // An empty url, or one starting with "null", means there is no pay page. The loading
        // dialog is closed here because no page will close it.
        if (TextUtils.isEmpty(entity.getUrl()) || entity.getUrl().startsWith("null")) {
            dismissLoadingDialog();
            ToastUtil.show(this, "微信下单错误！");
            return;
        }
        // The web view is made once and reused for later pay attempts; only its url changes.
        if (ivWebWechat == null) {
            ivWebWechat = new WebWechatView(this);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            ivContainer.addView(ivWebWechat, -1, -2);
            ivWebWechat.setWechatPayListener(new WebWechatView.WechatPayListener() {
                @Override
                public void onStartPay() {
                    wechatPaying = true;
                }

                @Override
                public void onCheckCompleted() {
                    dismissLoadingDialog();
                }
            });
        }
        // wechatCode is the request code checked again in onActivityResult.
        ivWebWechat.setUrl(entity.getUrl(), entity.getReferer(), wechatCode);
    }

    public void resultPaySuccess() {
        // The result is set when the success dialog is dismissed, so the caller gets RESULT_OK
        // only after the user closes it.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setResult(RESULT_OK);
                finish();
            }
        });
        successDialog("支付成功");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen that is finishing ignores results.
        if (isFinishing()) return;
        // Back from the WeChat app: whatever it reports, the server tells whether the order is paid.
        if (requestCode == wechatCode && wechatPaying) {
            // Cleared first so a second result for the same order does not query again.
            wechatPaying = false;
            presenter.queryPay(id);
        }
    }

    @Override
    public void destory() {
        // The web view is released before the base teardown runs.
        if (ivWebWechat != null) {
            ivWebWechat.clearSelf();
            ivWebWechat = null;
        }
        super.destory();
    }
}
