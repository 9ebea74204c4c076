/*
 * Runs the recharge screen: it loads page data, shows the allowed payment methods, takes an amount
 * and starts a payment for the chosen method. presenter.getPage feeds resultPage, which stores
 * exchangeModel, shows the methods set in a bitmask and preselects the first one. On submit,
 * payPos chooses between coinPay, turnCoin and bankPay on the presenter. Order results come back
 * through resultOrder: WeChat orders load in an embedded WebWechatView, while Alipay runs PayTask
 * off the main thread. A successful payment leads to queryOrder, and resultTurn reports the new
 * total and closes the screen. The fields payPos, conNum, exchangeModel and weData are shared
 * between these steps.
 */
package com.solraro.ys.ran.ui.coin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.DrawableTextView;
import com.solraro.ys.ran.custom.view.GridView;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.WebContentView;
import com.solraro.ys.ran.custom.view.WebWechatView;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.model.OrderResultEntity;
import com.solraro.ys.ran.model.coin.CoinExchangeModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.coin.presenter.CoinUpPresenter;
import com.solraro.ys.ran.ui.money.MoneyBankOrderMyActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.ArithmeticUtils;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.PageBarView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 充值页面
 */
public class CoinUpActivity extends BaseActivity<CoinUpPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_bar)
    PageBarView ivBar;
    @BindView(R.id.iv_current)
    TextView ivCurrent;
    @BindView(R.id.iv_wechat)
    DrawableTextView ivWechat;
    @BindView(R.id.iv_alipay)
    DrawableTextView ivAliPay;
    @BindView(R.id.iv_user)
    DrawableTextView ivUser;
    @BindView(R.id.iv_shop)
    DrawableTextView ivShop;
    @BindView(R.id.iv_bank)
    DrawableTextView ivBank;
    @BindView(R.id.iv_to_bank)
    TextView ivToBank;
    @BindView(R.id.iv_surplus)
    TextView ivSurplus;
    @BindView(R.id.iv_edit)
    EditText ivEdit;
    @BindView(R.id.iv_money)
    TextView ivMoney;
    @BindView(R.id.iv_rules)
    FrameLayout ivRules;
    @BindView(R.id.iv_container)
    FrameLayout ivContainer;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    /**
     * Created in initView instead of being bound, and released and set to null in destory.
     */
    WebContentView ivWebRules;
    @BindView(R.id.iv_gard)
    GridView ivGard;
    /**
     * Embedded web view that opens WeChat order URLs; it reports back through WechatPayListener
     * and onActivityResult.
     */
    WebWechatView ivWebWechat;
    Handler handler;
    /**
     * The last WeChat order, kept so that onActivityResult can query its status.
     */
    OrderResultEntity weData;
    /**
     * The amount from the last valid submit; resultTurn adds it to the merchant balance.
     */
    private int conNum;
    /**
     * Null until resultPage receives data; changeAllO and resultTurn read it without a null check.
     */
    private CoinExchangeModel exchangeModel;
    /**
     * Index into moneyTexts and moneyNumber for the selected preset tile; -1 means none is
     * selected.
     */
    int selectPos = -1;
    List<TextView> moneyTexts = new ArrayList<>();
    /**
     * Preset amounts; initGard makes one grid tile for each, in this order.
     */
    List<Integer> moneyNumber = Arrays.asList(500, 1000, 10000, 20000, 50000, 100000);
    /**
     * Request code passed to the WeChat web view; onActivityResult compares against it.
     */
    int wechatCode = 1;
    /**
     * 0 is WeChat, 1 Alipay, 2 user balance, 3 merchant balance, 4 bank; -1 means no method, and
     * then submit does nothing.
     */
    private int payPos = -1;

    @Override
    public void setEventListener() {
        ActivityUtil.setViewClicks(this, ivSubmit, ivWechat, ivAliPay, ivUser, ivShop, ivBank, ivToBank);
    }

    /**
     * Type 0 goes to the WeChat flow and type 1 to the Alipay flow; other types do nothing. A null
     * entity closes the loading dialog and shows an error toast.
     */
    public void resultOrder(int type, OrderResultEntity entity) {
        if (entity == null) {
            dismissLoadingDialog();
            ToastUtil.show(this, "订单生成错误!");
            return;
        }
        if (type == 0) {
            wechatResult(entity);
        } else if (type == 1) {
            aliResult(entity);
        }
    }

    public void aliResult(OrderResultEntity aliOrder) {
        // payV2 blocks while the payment runs, so it is subscribed on the io scheduler and its
        // result is delivered on the main thread.
        Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<String, String>> e) throws Exception {
                PayTask task = new PayTask(CoinUpActivity.this);
                Map<String, String> result = task.payV2(aliOrder.getUrl(), true);
                e.onNext(result);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered with the presenter so the subscription can be disposed
                        // together with it.
                        presenter.addDisposable(d);
                    }

                    @Override
                    public void onNext(Map<String, String> map) {
                        // Drops the result when the presenter is null.
                        if (presenter == null) return;
                        // Only the status "9000" goes on to query the order by its id; any other
                        // status just closes the loading dialog, with no message shown.
                        if (map.get("resultStatus").equals("9000")) {
                            presenter.queryOrder(aliOrder.getWordId());
                        } else {
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (presenter == null) return;
                        dismissLoadingDialog();
                        ToastUtil.show(CoinUpActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void wechatResult(OrderResultEntity entity) {
        weData = entity;
        // An empty URL, or one whose text starts with "null", is treated as a failed order, and
        // the loading dialog is closed.
        if (TextUtils.isEmpty(entity.getUrl()) || entity.getUrl().startsWith("null")) {
            dismissLoadingDialog();
            ToastUtil.show(this, "微信下单错误！");
            return;
        }
        // The loading dialog stays open until the web view's onCheckCompleted fires; the result of
        // the page comes back under the wechatCode request code.
        ivWebWechat.setUrl(entity.getUrl(), entity.getReferer(), wechatCode);
    }

    public void resultPage(CoinExchangeModel data) {
        if (data == null) {
            ivLoading.finishAll(false);
            return;
        }
        // Mode 1 opens CoinTradingActivity instead of this screen, with no transition animation,
        // and closes this activity.
        if (data.getTransactionMode() == 1) {
            overridePendingTransition(0, 0);
            launchActivity(CoinTradingActivity.class);
            finish();
            return;
        }
        ivLoading.finishAll(true);
        exchangeModel = data;
        int showPos = -1;
        // Bit 1 is WeChat, 2 Alipay, 4 user balance, 8 merchant balance and 16 bank; the first set
        // bit in that order is preselected. For example, showPay 6 shows Alipay and user balance,
        // selects Alipay and sets payPos to 1. A value of 0 hides all five and leaves payPos at
        // -1.
        int showPay = data.getShowPay();
        if ((showPay & 1) == 1) {
            ivWechat.setVisibility(View.VISIBLE);
            ivWechat.setSelected(true);
            showPos = 0;
        } else {
            ivWechat.setVisibility(View.GONE);
        }
        if ((showPay & 2) == 2) {
            ivAliPay.setVisibility(View.VISIBLE);
            if (showPos < 0) {
                ivAliPay.setSelected(true);
                showPos = 1;
            }
        } else {
            ivAliPay.setVisibility(View.GONE);
        }

        if ((showPay & 4) == 4) {
            ivUser.setVisibility(View.VISIBLE);
            if (showPos < 0) {
                ivUser.setSelected(true);
                showPos = 2;
            }
        } else {
            ivUser.setVisibility(View.GONE);
        }
        if ((showPay & 8) == 8) {
            ivShop.setVisibility(View.VISIBLE);
            if (showPos < 0) {
                ivShop.setSelected(true);
                showPos = 3;
            }
        } else {
            ivShop.setVisibility(View.GONE);
        }
        if ((showPay & 16) == 16) {
            ivBank.setVisibility(View.VISIBLE);
            if (showPos < 0) {
                ivBank.setSelected(true);
                showPos = 4;
            }
            // The bank-orders link is shown only when bank payment is offered.
            ivToBank.setVisibility(View.VISIBLE);
        } else {
            ivBank.setVisibility(View.GONE);
            ivToBank.setVisibility(View.GONE);
        }
        payPos = showPos;
        ivCurrent.setText(NumberUtil.formatMoney(data.getMerchantsBalance()));
    }

    public void resultTurn() {
        // The new total is the submitted amount plus the merchant balance from the page, for
        // example 500 + 1200 = 1700. It is returned as the "NUM" extra and also posted as Message
        // 25.
        long num = conNum + exchangeModel.getMerchantsBalance();
        Intent intent = new Intent();
        intent.putExtra("NUM", num);
        setResult(Activity.RESULT_OK, intent);
        // The dismiss listener is set before the success dialog opens, so closing that dialog
        // finishes the activity.
        setDialogDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        Message message = Message.obtain();
        message.what = 25;
        message.obj = num;
        EventBus.getDefault().post(message);
        successDialog("充值成功");
    }

    @Override
    public void onClick(View v) {
        // These are separate ifs with no else, and each view matches at most one of them.
        if (v == ivWechat) {
            payPos = 0;
            changeAllO();
        }
        if (v == ivAliPay) {
            payPos = 1;
            changeAllO();
        }
        if (v == ivUser) {
            payPos = 2;
            changeAllO();
        }
        if (v == ivShop) {
            payPos = 3;
            changeAllO();
        }
        if (v == ivBank) {
            payPos = 4;
            changeAllO();
        }
        if (v == ivSubmit) {
            // Empty or non-numeric input parses to 0 and fails the check below, so no request is
            // sent.
            String content = ivEdit.getText().toString();
            int num = 0;
            try {
                num = Integer.parseInt(content);
            } catch (Exception e) {
            }
            if (num < 1) {
                ivEdit.setError("请输入JF数量");
                ivEdit.requestFocus();
                return;
            }
            conNum = num;
            // payPos 0 and 1 become coinPay types 1 and 2, and payPos 2 and 3 become turnCoin
            // types 1 and 2. Bank payment sends the amount as text.
            if (payPos == 0 || payPos == 1) {
                presenter.coinPay(num, payPos + 1);
            } else if (payPos == 2 || payPos == 3) {
                presenter.turnCoin(payPos - 1, num);
            } else if (payPos == 4) {
                presenter.bankPay(String.valueOf(num));
            }
        }
        if (v == ivToBank) {
            launchActivity(MoneyBankOrderMyActivity.class);
        }
    }

    /**
     * Keeps exactly one method button selected to match payPos, and shows the user or merchant
     * balance only for methods 2 and 3.
     */
    private void changeAllO() {
        ivWechat.setSelected(payPos == 0);
        ivAliPay.setSelected(payPos == 1);
        ivUser.setSelected(payPos == 2);
        ivShop.setSelected(payPos == 3);
        ivBank.setSelected(payPos == 4);
        if (payPos == 2) {
            ivSurplus.setText("当前账号余额：" + NumberUtil.formatMoney(exchangeModel.getUserBalance()) + "元");
            ivSurplus.setVisibility(View.VISIBLE);
        } else if (payPos == 3) {
            ivSurplus.setText("当前商户余额：" + NumberUtil.formatMoney(exchangeModel.getMerchantsBalance()) + "元");
            ivSurplus.setVisibility(View.VISIBLE);
        } else {
            ivSurplus.setVisibility(View.GONE);
        }
    }

    private void initGard() {
        // Each tile captures its own index in pos, so its click handler refers to the right
        // amount.
        for (int i = 0; i < moneyNumber.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_tx_money_item, ivGard, false);
            TextView titleView = view.findViewById(R.id.iv_title);
            titleView.setText(moneyNumber.get(i) + "JF");
            ivGard.addView(view);
            moneyTexts.add(titleView);
            int pos = i;
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ivEdit == null) return;
                    // Tapping the tile that is already selected only refills the field; tapping a
                    // new one moves the highlight from the old tile.
                    if (pos != selectPos) {
                        if (selectPos != -1) {
                            moneyTexts.get(selectPos).setSelected(false);
                        }
                        v.setSelected(true);
                        selectPos = pos;
                    }
                    // Setting the text fires afterTextChanged, which recalculates the price that
                    // is shown.
                    ivEdit.setText(String.valueOf(moneyNumber.get(selectPos)));
                    ivEdit.requestFocus();
                    ivEdit.selectAll();
                }
            });
        }
    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        initGard();
        ivEdit.setFilters(new InputFilter[]{NumberUtil.lengthFilter(8)});
        ivEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recalculated on every edit; when the text is not a valid number, or before the
                // page has loaded, the price shown is 0.
                long money = changeMoney(s.toString());
                ivMoney.setText(NumberUtil.formatMoney(money));
            }
        });
        ivWebWechat = new WebWechatView(this);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        ivContainer.addView(ivWebWechat, -1, -2);
        handler = new Handler(Looper.myLooper());
        ivWebWechat.setWechatPayListener(new WebWechatView.WechatPayListener() {
            @Override
            public void onStartPay() {

            }

            @Override
            public void onCheckCompleted() {
                dismissLoadingDialog();
            }
        });
        // The reload control puts the loading layout back into its loading state and requests the
        // page again.
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) return;
                ivLoading.onLoading();
                presenter.getPage();
            }
        });
        ivWebRules = new WebContentView(this);
        ivRules.addView(ivWebRules, -1, -2);
        // The rules area shows a web page whose URL comes from DealType.CAT_COIN.
        ivWebRules.setUrl(DealType.CAT_COIN.getWebUrl());
        presenter.getPage();
    }

    /**
     * Divides the amount by the exchange rate with divUp at scale 2, then multiplies by 100 with
     * scale 0 to get a whole number. For example, 1000 at rate 10 gives 100.00, which becomes
     * 10000.
     */
    private long changeMoney(String txt) {
        int money = 0;
        try {
            money = Integer.parseInt(txt);
        } catch (Exception e) {
            // Non-numeric or empty input, or a value outside the int range, gives 0.
            return 0;
        }
        // exchangeModel is only set once resultPage succeeds, so typing before the page loads
        // gives 0.
        if (exchangeModel == null) {
            return 0;
        }
        double price = ArithmeticUtils.divUp(money, exchangeModel.getExchangeRate(), 2);
        price = ArithmeticUtils.mulUp(price, 100.0, 0);
        return (long) price;
    }

    @Override
    public CoinUpPresenter newPresenter() {
        return new CoinUpPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_coin_up;
    }

    @Override
    public void destory() {
        // Both web views are released before super.destory; the handler's pending callbacks are
        // removed afterwards.
        if (ivWebWechat != null) {
            ivWebWechat.clearSelf();
            ivWebWechat = null;
        }
        if (ivWebRules != null) {
            ivWebRules.clearSelf();
            ivWebRules = null;
        }
        super.destory();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive while the activity is finishing are ignored.
        if (isFinishing()) return;
        if (requestCode == wechatCode) {
            if (weData == null) {
                return;
            }
            // Queries the stored WeChat order's status when its web page returns; if no WeChat
            // order was stored, nothing is queried.
            presenter.queryOrder(weData.getWordId());
        }
    }
}
