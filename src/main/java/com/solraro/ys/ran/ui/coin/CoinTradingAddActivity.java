/*
 * Lets the user post a buy or sell offer: the presenter's page data arrives in resultPage, which
 * stores it in model and shows the balance, limits, fee ratio and contact text. Typing quantity
 * and price reruns compute for the total and fee, and submit runs toPost, which checks the input
 * against model before calling presenter.postData. On success resultSuccess hands a TYPE extra
 * back to the caller and closes once the dialog is dismissed. Event-bus messages and the contact
 * picker update model in place, and a web view below the form loads the TRADING_ADD page.
 */
package com.solraro.ys.ran.ui.coin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.CheckTextView;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.coin.CoinTradingAddModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.account.AccountBindGetActivity;
import com.solraro.ys.ran.ui.coin.presenter.CoinTradingAddPresenter;
import com.solraro.ys.ran.ui.looks.LooksContactActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.ArithmeticUtils;
import com.solraro.ys.ran.utils.NumberUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinTradingAddActivity extends BaseActivity<CoinTradingAddPresenter> {
    @BindView(R.id.iv_check_1)
    CheckTextView ivCheck1;
    @BindView(R.id.iv_check_2)
    CheckTextView ivCheck2;
    @BindView(R.id.iv_bind)
    TextView ivBind;
    @BindView(R.id.iv_wechat)
    CheckTextView ivWechat;
    @BindView(R.id.iv_alipay)
    CheckTextView ivAlipay;
    @BindView(R.id.iv_bank)
    CheckTextView ivBank;
    @BindView(R.id.iv_surplus)
    TextView ivSurplus;
    @BindView(R.id.iv_surplus_fa)
    RelativeLayout ivSurplusFa;
    @BindView(R.id.iv_edit_1)
    EditText ivEdit1;
    @BindView(R.id.iv_edit_2)
    EditText ivEdit2;
    @BindView(R.id.iv_all)
    TextView ivAll;
    @BindView(R.id.iv_all_fa)
    RelativeLayout ivAllFa;
    @BindView(R.id.iv_fee)
    TextView ivFee;
    @BindView(R.id.iv_fee_fa)
    RelativeLayout ivFeeFa;
    @BindView(R.id.iv_contact)
    TextView ivContact;
    @BindView(R.id.iv_contact_fa)
    RelativeLayout ivContactFa;
    @BindView(R.id.iv_submit)
    TextView ivSbumit;
    @BindView(R.id.iv_num_label)
    TextView ivNumLabel;
    @BindView(R.id.iv_price_label)
    TextView ivPriceLabel;
    @BindView(R.id.iv_fee_label)
    TextView ivFeeLabel;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    @BindView(R.id.iv_trans_label)
    TextView ivTransLabel;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    private WebContentView ivWeb;

    /**
     * 0 means buy and 1 means sell, set by the two check views; the caller receives it as sellType
     * + 1.
     */
    private int sellType;
    /**
     * Null until resultPage gets data, and the methods that read it check for that first, except
     * onActivityResult.
     */
    private CoinTradingAddModel model;
    private int codeContact = 1;
    /**
     * The last fee compute worked out, reused by toPost's balance check; it stays 0 until compute
     * runs with model loaded.
     */
    private int sxNum;

    @Override
    public void setEventListener() {
        ivCheck1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sellType = 0;
                changeSell();
            }
        });
        ivCheck2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sellType = 1;
                changeSell();
            }
        });
        ivBind.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                launchActivity(AccountBindGetActivity.class);
            }
        });

        ivWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivWechat.setSelected(!ivWechat.isSelected());
            }
        });
        ivAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivAlipay.setSelected(!ivAlipay.isSelected());
            }
        });
        ivBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivBank.setSelected(!ivBank.isSelected());
            }
        });

        ivSbumit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                toPost();
            }
        });
        ivContactFa.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivityForResult(new Intent(CoinTradingAddActivity.this, LooksContactActivity.class), codeContact);
            }
        });
    }

    private void toPost() {
        // Both inputs are parsed in one try block, so if the quantity is not an integer the price
        // is never parsed and stays 0, which fails the price range check below.
        String num = ivEdit1.getText().toString(), price = ivEdit2.getText().toString();
        int number = 0;
        double money = 0;
        try {
            number = Integer.parseInt(num);
            money = Double.parseDouble(price);
        } catch (Exception e) {
        }
        // model is null until resultPage delivers data, so tapping submit before the page loads
        // does nothing.
        if (model == null) {
            return;
        }
        if (number < model.getMinNum()) {
            ivEdit1.setError("最低数量" + model.getMinNum());
            ivEdit1.requestFocus();
            return;
        }
        // The price is turned into hundredths before it is compared, e.g. 12.34 becomes 1234, so
        // getMinPrice and getMaxPrice are taken to be in the same unit.
        long pNum = (long) ArithmeticUtils.mul(money, 100, 0);
        if (pNum < model.getMinPrice() || pNum > model.getMaxPrice()) {
            ivEdit2.setError("单价应在(" + NumberUtil.formatMoney(model.getMinPrice()) + " - " + NumberUtil.formatMoney(model.getMaxPrice()) + ")之间");
            ivEdit2.requestFocus();
            return;
        }
        // bit flags: 1 WeChat, 2 Alipay, 4 bank card
        int type = 0;
        if (ivWechat.isSelected()) {
            // A method must already be bound only when selling; in buy mode any selected method is
            // accepted.
            if (model.getIsWeChat() == 0 && sellType == 1) {
                ToastUtil.show(this, "请先绑定微信收款码!");
                return;
            } else {
                type = type | 1;
            }
        }
        if (ivAlipay.isSelected()) {
            if (model.getIsAlipay() == 0 && sellType == 1) {
                ToastUtil.show(this, "请先绑定支付宝收款码!");
                return;
            } else {
                type = type | 2;
            }
        }
        if (ivBank.isSelected()) {
            if (model.getIsBank() == 0 && sellType == 1) {
                ToastUtil.show(this, "请先绑定银行卡收款信息!");
                return;
            } else {
                type = type | 4;
            }
        }
        // Selecting WeChat and bank card gives 1 | 4 = 5; with nothing selected the label text is
        // reused as a prompt.
        if (type == 0) {
            ToastUtil.show(this, "请" + ivTransLabel.getText());
            return;
        }
        // The quantity plus the fee is scaled by 100 and compared with the balance, e.g. 10 coins
        // with a fee of 1 needs a balance of at least 1100; the check applies only when selling.
        if ((sxNum + number) * 100 > model.getCatCoinNum() && sellType == 1) {
            ivEdit1.setError("余额不足!");
            ivEdit1.requestFocus();
            return;
        }

        // The price goes out as the raw text typed, not the hundredths value used in the checks.
        presenter.postData(sellType + 1, 1, number, price, type);

    }

    public void resultSuccess() {
        Intent intent = new Intent();
        // The caller uses this value to choose which list to refresh and which tab to show.
        intent.putExtra("TYPE", sellType + 1);
        setResult(Activity.RESULT_OK, intent);
        // The result is set before the dialog appears, and finish waits for the dialog to be
        // dismissed.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        successDialog("发布成功");
    }

    private void changeSell() {
        ivCheck1.setSelected(sellType == 0);
        ivCheck2.setSelected(sellType == 1);
        if (sellType == 0) {//购买
            // Buy mode hides the balance row, the fee row and the bind link, which apply only to
            // selling.
            ivSurplusFa.setVisibility(View.GONE);
            ivFeeFa.setVisibility(View.GONE);
            ivBind.setVisibility(View.GONE);
            ivTransLabel.setText("选择付款方式：");
        } else {//出售
            ivSurplusFa.setVisibility(View.VISIBLE);
            ivFeeFa.setVisibility(View.VISIBLE);
            ivBind.setVisibility(View.VISIBLE);
            ivTransLabel.setText("选择收款方式：");
        }
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Reload re-requests the page data; resultPage then switches the loading view to
                // success or failure.
                if (presenter == null) {
                    return;
                }
                ivLoading.onLoading();
                presenter.getPage();
            }
        });
        // At most 9 digits, so the quantity always fits the Integer.parseInt calls in toPost and
        // compute.
        ivEdit1.setFilters(new InputFilter[]{NumberUtil.lengthFilter(9)});
        // Price text is capped at 9 characters and 2 decimal places, matching the hundredths
        // conversion.
        ivEdit2.setFilters(new InputFilter[]{NumberUtil.lengthFilter(9), NumberUtil.decimalLengthFilter(2)});

        ivEdit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                compute();
            }
        });
        ivEdit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                compute();
            }
        });
        // Applies the default buy mode (sellType 0) to the check views and rows before any tap.
        changeSell();
        presenter.getPage();
        ivWeb = new WebContentView(this);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        ivContainer.addView(ivWeb, -1, -2);
        ivWeb.setUrl(DealType.TRADING_ADD.getWebUrl());
    }

    private void compute() {
        int num = 0;
        double money = 0;
        try {
            num = Integer.parseInt(ivEdit1.getText().toString());
            money = Double.parseDouble(ivEdit2.getText().toString());
        } catch (Exception e) {
        }
        // Clears both results whenever either field is empty, unparsable or zero.
        if (num == 0 || money == 0) {
            ivAll.setText("");
            ivFee.setText("");
            return;
        } else {
            long pNum = (long) ArithmeticUtils.mul(money, 100, 0);
            // num is widened to long here, so the product of a 9-digit quantity and a price in
            // hundredths cannot overflow int.
            ivAll.setText(NumberUtil.formatMoney(num * pNum));
            // The fee rounds up: quantity 10 at a ratio of 5 gives 10×5/100 = 0.5, rounded up to
            // 1. This reads model, so typing before the page loads leaves the fee unset.
            if (model == null) {
                return;
            }
            sxNum = (int) ArithmeticUtils.divUp(ArithmeticUtils.mul(num, model.getTransactionChargeRatio(), 2), 100, 0);
            ivFee.setText(String.valueOf(sxNum));
        }
    }

    public void resultPage(CoinTradingAddModel data) {
        // Null page data shows the failure state and leaves model unchanged.
        if (data == null) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        model = data;
        ivSurplus.setText(NumberUtil.formatMoney(data.getCatCoinNum()));
        ivNumLabel.setText("数量(最低" + data.getMinNum() + ")");
        ivPriceLabel.setText("单价￥(" + NumberUtil.formatMoney(data.getMinPrice()) + " - " + NumberUtil.formatMoney(data.getMaxPrice()) + ")");
        ivFeeLabel.setText("额外手续费" + data.getTransactionChargeRatio() + "%(JF)");
        if (TextUtils.isEmpty(data.getContactInformation())) {
            ivContact.setText("请填写联系方式");
        } else {
            ivContact.setText(data.getContactInformation());
        }
    }

    @Override
    public CoinTradingAddPresenter newPresenter() {
        return new CoinTradingAddPresenter();
    }

    @Override
    public void destory() {
        // The web view is cleared and dropped before the base class tears the screen down.
        if (ivWeb != null) {
            ivWeb.clearSelf();
            ivWeb = null;
        }
        super.destory();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Message event) {
        // Only message code 24 is handled; arg1 1 marks WeChat bound, 2 Alipay, and any other
        // value the bank card, so toPost stops asking the user to bind that method.
        if (event.what == 24) {
            if (model == null) {
                return;
            }
            int bankType = event.arg1;
            if (bankType == 1) {//微信
                model.setIsWeChat(1);
            } else if (bankType == 2) {
                model.setIsAlipay(1);
            } else {//银行卡
                model.setIsBank(1);
            }
        }
    }

    @Override
    protected boolean isBindEventBus() {
        // Returning true opts this screen into event-bus delivery, which onReceiveEvent needs.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == codeContact) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked contact is written into model so the shown text and model stay in
                // step.
                String con = data.getStringExtra("NAME");
                model.setContactInformation(con);
                ivContact.setText(model.getContactInformation());
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_coin_trading_add;
    }
}
