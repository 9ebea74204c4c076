/*
 * Runs a withdrawal screen for two account kinds, chosen by the WITHDRAW_ACCOUNT_TYPE extra: type
 * 1 withdraws a whole-yuan amount, and type 2 converts a typed JF count into hundredths of a yuan
 * using the page's exchange rate. initView sets up the page and asks the presenter for page data.
 * resultPage then stores the balance, shows only the payout channels allowed by the withdrawalType
 * bit mask and preselects one. onResume reloads the logged-in user, whose bound WeChat nick or
 * Alipay account accountChange shows in the bind label. Submit checks the amount, balance,
 * agreement box and binding, then moneyOut shows a confirmation dialog whose OK disables submit
 * and calls the presenter; resultOutFail enables it again.
 */
package com.solraro.ys.ran.ui.money;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.DrawableTextView;
import com.solraro.ys.ran.custom.view.GridView;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.money.MoneyOutPageModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.money.presenter.MoneyOutPresenter;
import com.solraro.ys.ran.ui.withdraw.WithdrawBoundActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.ArithmeticUtils;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.utils.TextViewUtil;
import com.solraro.ys.ran.widget.PageBarView;
import com.solraro.ys.ran.widget.dialog.MoneyOutDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//提现页面
public class MoneyOutActivity extends BaseActivity<MoneyOutPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_gard)
    GridView ivGard;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_current_money)
    TextView ivCurrentMoney;
    @BindView(R.id.iv_price)
    EditText ivPrice;
    @BindView(R.id.iv_wechat)
    DrawableTextView ivWechat;
    @BindView(R.id.iv_alipay)
    DrawableTextView ivAliPay;
    @BindView(R.id.iv_bind_label)
    TextView ivBindLabel;
    @BindView(R.id.iv_bind)
    TextView ivBind;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    @BindView(R.id.iv_record)
    RounTextView ivRecord;
    @BindView(R.id.iv_deal)
    TextView ivDeal;
    @BindView(R.id.iv_check)
    CheckBox ivCheck;
    @BindView(R.id.iv_yun)
    LinearLayout ivYun;
    @BindView(R.id.iv_label)
    TextView ivLabel;
    @BindView(R.id.iv_out_fa)
    LinearLayout ivOutFa;
    @BindView(R.id.iv_money)
    TextView ivMoney;

    WebContentView ivWeb;

    /**
     * Index of the highlighted quick-pick chip, shared by outPriceList and moneyTexts; -1 means no
     * chip has been tapped yet.
     */
    int selectPos = -1;

    //提现账户类型：1用户，2JF
    private int type;
    //提现方式：0微信，1支付宝
    private int payPos;


    //余额
    private long balance;
    /**
     * Hundredths of a yuan converted from the JF count typed in type 2 mode; the text watcher
     * updates it on every edit and ivMoney displays it.
     */
    private long mustMoney;
    /**
     * Null until the first successful resultPage; onResume and changeMoney skip their work while
     * it is null.
     */
    private MoneyOutPageModel outPageModel;
    /**
     * Reloaded from AppUser on every onResume, so an account bound in WithdrawBoundActivity shows
     * when the user returns; submit does nothing while it is null.
     */
    UserEntity userEntity;

    /**
     * Chip title views, added in the same order as outPriceList, so one selectPos indexes both
     * lists.
     */
    List<TextView> moneyTexts = new ArrayList<>();

    /**
     * Yuan values for the quick-pick chips; entry 0 is labelled "全部", and tapping it fills in the
     * whole balance instead of 0.
     */
    private List<Integer> outPriceList = Arrays.asList(0, 1, 5, 10, 100, 500);


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_money_out;
    }

    @Override
    public MoneyOutPresenter newPresenter() {
        return new MoneyOutPresenter();
    }


    @Override
    public void setEventListener() {
        // These three views go to onClick below; the two channel views get their own listeners.
        ActivityUtil.setViewClicks(this, new View[]{ivBind, ivSubmit, ivRecord});
        //微信
        ivWechat.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // payPos must be set before changeAllO, and accountChange must run after it,
                // because accountChange reads the views' selected state, not payPos.
                payPos = 0;
                changeAllO();
                accountChange();
            }
        });
        //支付宝
        ivAliPay.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                payPos = 1;
                changeAllO();
                accountChange();
            }
        });
    }


    /**
     * Copies payPos onto the two channel views, so at most one of them shows as selected.
     */
    private void changeAllO() {
        ivWechat.setSelected(payPos == 0);
        ivAliPay.setSelected(payPos == 1);
    }


    //回调
    public void resultPage(MoneyOutPageModel outPageModel, boolean isOk) {
        // A failed or empty response hands false to the loading layout and leaves the earlier
        // fields unchanged.
        if (!isOk || outPageModel == null) {
            ivLoading.finishAll(false);
            return;
        }
        ivLoading.finishAll(true);
        this.outPageModel = outPageModel;

        //云账户
        if (outPageModel.getCloudAccount() > 0) {
            ivYun.setVisibility(View.VISIBLE);
        } else {
            ivYun.setVisibility(View.GONE);
        }
        //按位：1微信，2支付宝；优先默认选中微信
        int defaultPos = -1;
        int withdrawalType = outPageModel.getWithdrawalType();
        // Trace: withdrawalType 3 shows both channels, preselects WeChat and sets payPos 0; 2
        // shows only Alipay with payPos 1; 0 hides both and leaves payPos at -1, so submit ends at
        // "请选择提现方式".
        if ((withdrawalType & 1) == 1) {
            ivWechat.setVisibility(View.VISIBLE);
            ivWechat.setSelected(true);
            defaultPos = 0;
        } else {
            ivWechat.setVisibility(View.GONE);
        }
        if ((withdrawalType & 2) == 2) {
            ivAliPay.setVisibility(View.VISIBLE);
            if (defaultPos < 0) {
                defaultPos = 1;
                ivAliPay.setSelected(true);
            }
        } else {
            ivAliPay.setVisibility(View.GONE);
        }

        payPos = defaultPos;
        //余额
        this.balance = outPageModel.getBalance();
        String format = NumberUtil.formatMoney(balance);
        ivCurrentMoney.setText(format);

        // Refreshes the bind label for the channel just preselected; it returns early if onResume
        // has not loaded the user yet.
        accountChange();
    }


    @Override
    public void onClick(View v) {
        if (v == ivBind) {
            startActivity(new Intent(this, WithdrawBoundActivity.class));
        }
        if (v == ivSubmit) {
            //提交
            if (userEntity == null) {
                return;
            }
            // Empty or non-numeric input leaves price at 0, which fails the type 1 minimum check.
            String string = ivPrice.getText().toString();
            long price = 0;
            try {
                price = Long.parseLong(string);
            } catch (NumberFormatException e) {
            }
            // In type 1, price is whole yuan: withdrawing 5 needs a balance of at least 500
            // hundredths.
            if (type == 1) {
                if (price < 1) {
                    ivPrice.setError("最低提现1元");
                    ivPrice.requestFocus();
                    return;
                }
                if (balance < price * 100) {
                    ToastUtil.show(this, "余额不足");
                    return;
                }
                //协议
                if (!ivCheck.isChecked() && outPageModel.getCloudAccount() > 0) {
                    ToastUtil.show(this, "请勾选协议");
                    return;
                }
                if (payPos == 0) {
                    //微信
                    if (TextUtils.isEmpty(userEntity.getWithdrawalWechatNick())) {
                        ToastUtil.show(this, "请先绑定微信");
                        return;
                    }
                    moneyOut(1, price);
                    return;
                } else if (payPos == 1) {
                    //支付宝
                    if (TextUtils.isEmpty(userEntity.getWithdrawalAlipay())) {
                        ToastUtil.show(this, "请先绑定支付宝");
                        return;
                    }
                    moneyOut(2, price);
                    return;
                }
            }
            if (type == 2) {
                // In type 2 the minimum is checked on the converted mustMoney, where 100 means 1
                // yuan, while price stays the typed JF count that moneyOut sends.
                if (mustMoney < 100) {
                    ivPrice.setError("最低提现1元");
                    ivPrice.requestFocus();
                    return;
                }
                if (balance < price * 100) {
                    ToastUtil.show(this, "余额不足");
                    return;
                }
                //协议
                if (!ivCheck.isChecked() && outPageModel.getCloudAccount() > 0) {
                    ToastUtil.show(this, "请勾选协议");
                    return;
                }
                if (payPos == 0) {
                    //微信
                    if (TextUtils.isEmpty(userEntity.getWithdrawalWechatNick())) {
                        ToastUtil.show(this, "请先绑定微信");
                        return;
                    }
                    moneyOut(1, price);
                    return;
                } else if (payPos == 1) {
                    //支付宝
                    if (TextUtils.isEmpty(userEntity.getWithdrawalAlipay())) {
                        ToastUtil.show(this, "请先绑定支付宝");
                        return;
                    }
                    moneyOut(2, price);
                    return;
                }
            }
            // Reached when type is neither 1 nor 2, or when payPos is -1 because no channel is
            // available.
            ToastUtil.show(this, "请选择提现方式");
        }
        if (v == ivRecord) {
            //提现记录
            Intent intent = new Intent(this, MoneyCashRecordActivity.class);
            // Passes the same account type on to the record page.
            intent.putExtra("WITHDRAW_ACCOUNT_TYPE", type);
            startActivity(intent);
        }
    }

    /**
     * @param outMethod 1微信，2支付宝
     * @param price
     */
    private void moneyOut(int outMethod, long price) {
        // The page ratio goes to the dialog unchanged unless the amount is below limitAmount; with
        // limitAmount 1000 and price 5, hcDf is 500, so the ratio becomes 0.0.
        Double ruit = outPageModel.getRatio();
        long limitAmount = outPageModel.getLimitAmount();
        if (type == 1) {
            long hcDf = price * 100;
            if (hcDf < limitAmount) {
                ruit = 0.0;
            }
            MoneyOutDialog outDialog = new MoneyOutDialog(this);
            outDialog.setOkListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    outDialog.dismiss();
                    //微信提现
                    if (outMethod == 1) {
                        // Submit is disabled before the request so a second tap cannot queue
                        // another withdrawal; in this class only resultOutFail enables it again.
                        ivSubmit.setEnabled(false);
                        presenter.wechatOut(String.valueOf(price), type);
                    } else {
                        ivSubmit.setEnabled(false);
                        presenter.aliOut(String.valueOf(price), type);
                    }
                }
            }).outShow(hcDf, ruit);
        }
        if (type == 2) {
            // The dialog and the limit test use the converted mustMoney, but the presenter still
            // receives the typed JF count as price.
            long hcDf = mustMoney;
            if (hcDf < limitAmount) {
                ruit = 0.0;
            }
            MoneyOutDialog outDialog = new MoneyOutDialog(this);
            outDialog.setOkListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    outDialog.dismiss();
                    //微信提现
                    if (outMethod == 1) {
                        ivSubmit.setEnabled(false);
                        presenter.wechatOut(String.valueOf(price), type);
                    } else {
                        ivSubmit.setEnabled(false);
                        presenter.aliOut(String.valueOf(price), type);
                    }
                }
            }).outShow(hcDf, ruit);
        }
    }


    /**
     * Called after a withdrawal request fails, so the user can submit again.
     */
    public void resultOutFail() {
        ivSubmit.setEnabled(true);
    }

    /**
     * Picks the label from the views' selected state: each channel shows either its bound account
     * or a prompt to bind, and with neither selected the bind button is disabled.
     */
    private void accountChange() {
        if (userEntity == null) {
            return;
        }
        if (ivWechat.isSelected()) {
            if (TextUtils.isEmpty(userEntity.getWithdrawalWechatNick())) {
                ivBindLabel.setText("请先绑定提现微信账号");
                ivBind.setText("立即绑定");
            } else {
                ivBindLabel.setText("提现到微信");
                ivBind.setText(userEntity.getWithdrawalWechatNick());
            }
            ivBind.setEnabled(true);
        } else if (ivAliPay.isSelected()) {
            if (TextUtils.isEmpty(userEntity.getWithdrawalAlipay())) {
                ivBindLabel.setText("请先绑定提现支付宝账号");
                ivBind.setText("立即绑定");
            } else {
                ivBindLabel.setText("提现到支付宝");
                ivBind.setText(userEntity.getWithdrawalAlipay());
            }
            ivBind.setEnabled(true);
        } else {
            ivBindLabel.setText("请选择提现方式");
            ivBind.setText("");
            ivBind.setEnabled(false);
        }
    }


    @Override
    protected boolean isEnableKeyboard() {
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A logged-out user gets a toast and is logged out, and userEntity is not reloaded.
        if (!AppUser.isIsLogin()) {
            ToastUtil.show(this, "请先登录！");
            ActivityUtil.logoutLogin();
            return;
        }
        userEntity = AppUser.getUserEntity();
        // Before the first page result arrives, resultPage does the label refresh itself.
        if (outPageModel == null) {
            return;
        }
        accountChange();
    }

    @Override
    public void initView(Intent intent, Bundle save) {
        if (intent != null) {
            // When the extra is absent, the type defaults to 1, the user account.
            type = intent.getIntExtra("WITHDRAW_ACCOUNT_TYPE", 1);
        }
        // The web view is built in code rather than bound, and destory releases it.
        ivWeb = new WebContentView(this);
        ivContainer.addView(ivWeb, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (type == 2) {
            ivBar.setIvTitle("JF提现");
            ivWeb.setUrl(DealType.MONEY_OUT.getWebUrl());
            ivLabel.setText("提现JF");
            ivOutFa.setVisibility(View.VISIBLE);
            // Only type 2 converts input, so only it watches the field and recomputes mustMoney
            // after each edit.
            ivPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String comFa = s.toString();
                    mustMoney = changeMoney(comFa);
                    ivMoney.setText(NumberUtil.formatMoney(mustMoney));
                }
            });
        } else {
            ivBar.setIvTitle("用户提现");
            ivWeb.setUrl(DealType.MONEY_USER_OUT.getWebUrl());
            ivLabel.setText("提现金额(元)");
            ivOutFa.setVisibility(View.GONE);
            // Quick-pick chips are built only in type 1 mode.
            initGard();
        }

        // Retrying shows the loading state again and requests the same page type.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ivLoading.onLoading();
                presenter.getPage(type);
            }
        });

        // An 8-character limit keeps the typed number within int and long range, so parsing fails
        // only on non-digits.
        ivPrice.setFilters(new InputFilter[]{NumberUtil.lengthFilter(8)});
        presenter.getPage(type);
        //合作伙伴协议链接
        TextViewUtil.setTextViewFormatString(ivDeal, ivDeal.getText().toString(),
                new String[]{"《共享经济合作伙伴协议》",},
                new int[]{getResources().getColor(R.color.colorDefaultTheme, null),}, null, new ClickableSpan[]{new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ActivityUtil.toDeal(MoneyOutActivity.this, DealType.MONEY_PARTNER);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Removes the underline that the link style would otherwise draw.
                        ds.setUnderlineText(false);
                    }
                },});
    }


    /**
     * Divides the JF count by the exchange rate to two decimals, then multiplies by 100 with no
     * decimals to get hundredths. For example, "250" at rate 100 gives 2.50 and then 250. Text
     * that fails to parse gives 0.
     */
    private long changeMoney(String comFa) {
        int comP = 0;
        try {
            comP = Integer.parseInt(comFa);
        } catch (Exception e) {
            return 0;
        }
        // Until the page result has loaded there is no exchange rate, so the value is 0.
        if (outPageModel == null) {
            return 0;
        }
        Double divDown = ArithmeticUtils.divDown(comP, outPageModel.getExchangeRate(), 2);
        divDown = ArithmeticUtils.mul(divDown, 100.0, 0);
        return (long) divDown.doubleValue();
    }

    /**
     * Inflates one chip per outPriceList entry into the grid. Tapping "全部" with a balance of 12345
     * fills in 123, because integer division drops the 45 hundredths.
     */
    private void initGard() {
        for (int i = 0; i < outPriceList.size(); i++) {
            View item = LayoutInflater.from(this).inflate(R.layout.layout_tx_money_item, ivGard, false);
            TextView ivTitle = item.findViewById(R.id.iv_title);
            String text = outPriceList.get(i) + "元";
            if (i == 0) {
                text = "全部";
            }
            ivTitle.setText(text);
            ivGard.addView(item);
            moneyTexts.add(ivTitle);
            int finalI = i;
            ivTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ivPrice == null) {
                        return;
                    }
                    // Tapping the chip that is already selected keeps its highlight but still
                    // rewrites the amount.
                    if (!(finalI == selectPos)) {
                        if (selectPos != -1) {
                            moneyTexts.get(selectPos).setSelected(false);
                        }
                        selectPos = finalI;
                        v.setSelected(true);
                    }
                    if (selectPos == 0) {
                        long price = balance / 100;
                        ivPrice.setText(String.valueOf(price));
                    } else {
                        ivPrice.setText(String.valueOf(outPriceList.get(selectPos)));
                    }
                }
            });
        }
    }

    /**
     * The web view is cleared and dropped before the base teardown runs.
     */
    @Override
    public void destory() {
        if (ivWeb != null) {
            ivWeb.clearSelf();
            ivWeb = null;
        }
        super.destory();
    }
}
