/*
 * Cash-out screen: presenter.getPage loads the JF balance and resultPage stores and shows it, then
 * onClick handles the fill-all button, the way buttons and submit. Submit checks the typed whole
 * amount against the balance before presenter.coinOut, and resultOut shows a success alert whose
 * dismissal finishes the screen. The bar's extra click opens CoinCashRecordActivity, and the
 * loading layout's reload runs getPage again.
 */
package com.solraro.ys.ran.ui.coin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.coin.CoinOutModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.coin.presenter.CoinOutPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.PageBarView;

/**
 * JF cash-out: shows the JF balance, takes a whole amount and the way (1 WeChat, 2 Alipay), and
 * sends it; the record list is one tap away.
 */
public class CoinOutActivity extends BaseActivity<CoinOutPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_current_money)
    TextView ivCurrentMoney;
    @BindView(R.id.iv_price)
    EditText ivPrice;
    @BindView(R.id.iv_all)
    TextView ivAll;
    @BindView(R.id.iv_wechat)
    TextView ivWechat;
    @BindView(R.id.iv_alipay)
    TextView ivAlipay;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    /**
     * JF balance in cents, as sent by the server.
     */
    private long balance;
    /**
     * 1 WeChat, 2 Alipay.
     */
    private int outType = 1;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_coin_out;
    }

    @Override
    public CoinOutPresenter newPresenter() {
        return new CoinOutPresenter();
    }

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, new View[]{ivAll, ivWechat, ivAlipay, ivSubmit});
        ivBar.setMtClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                launchActivity(CoinCashRecordActivity.class);
            }
        });
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) return;
                ivLoading.onLoading();
                presenter.getPage();
            }
        });
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivBar.setIvTitle("JF提现");
        ivPrice.setFilters(new InputFilter[]{NumberUtil.lengthFilter(8)});
        // Marks WeChat as selected on screen so the buttons match the default outType before any
        // tap.
        selectWay(1);
        // Until resultPage arrives balance is 0, so fill-all writes 0 and any submit fails the
        // balance check (1 yuan needs 100 cents).
        presenter.getPage();
    }

    private void selectWay(int type) {
        outType = type;
        ivWechat.setSelected(type == 1);
        ivAlipay.setSelected(type == 2);
    }

    @Override
    public void onClick(View v) {
        // Example: a balance of 12345 cents writes "123" into the field.
        if (v == ivAll) {
            // The whole balance in whole units; cents are left behind.
            ivPrice.setText(String.valueOf(balance / 100));
            // Puts the cursor after the filled text so the user can edit it at once.
            ivPrice.setSelection(ivPrice.length());
        }
        if (v == ivWechat) {
            selectWay(1);
        }
        if (v == ivAlipay) {
            selectWay(2);
        }
        if (v == ivSubmit) {
            // Empty text, blanks or a decimal such as "1.5" fail to parse and leave number at 0,
            // which the minimum check below rejects.
            long number = 0;
            try {
                number = Long.parseLong(ivPrice.getText().toString());
            } catch (NumberFormatException e) {
            }
            if (number < 1) {
                ivPrice.setError("最低提现1元");
                ivPrice.requestFocus();
                return;
            }
            // The typed amount is whole yuan and balance is cents: with 12345 cents, 123 (12300)
            // passes and 124 (12400) shows the shortfall toast.
            if (balance < number * 100) {
                ToastUtil.show(this, "余额不足");
                return;
            }
            // The amount goes out in whole units, not cents, together with the selected way.
            presenter.coinOut(number, outType);
        }
    }

    public void resultPage(CoinOutModel model) {
        // A null model means the load failed; the failure state offers reload, and balance keeps
        // its earlier value.
        if (model == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        balance = model.getBalance();
        ivCurrentMoney.setText(NumberUtil.formatMoney(balance));
    }

    /**
     * The loading dialog is still open here; the success alert replaces it and closing it leaves.
     */
    public void resultOut() {
        // The listener is set before the alert opens so its dismissal is what finishes the screen.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        successDialog("提现申请已提交");
    }
}
