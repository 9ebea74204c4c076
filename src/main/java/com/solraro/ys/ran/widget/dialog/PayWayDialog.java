/*
 * Bottom-sheet dialog that lets the user pick one of four payment sources (JF balance, user
 * balance, online payment, coin balance) and reports the choice through ChoosePayListener. Callers
 * set options with the chained setters and set the price, then call payShow. payShow fetches the
 * balances first and shows the sheet only once they arrive. The private set helpers compare each
 * balance with the price to enable or disable each ChooseItemView. changeSelect keeps selectPos on
 * an enabled row, falling back through the loc priority list. On confirm, online payment with a
 * positive cashPayType and purchaseNum creates an order and opens MoneyCashActivity; every other
 * choice goes straight to the listener.
 */
package com.solraro.ys.ran.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.dialog.LoadingDialog;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.BalanceEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.money.MoneyCashActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;
import com.solraro.ys.ran.widget.ChooseItemView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PayWayDialog extends Dialog {
    /**
     * Taken from the constructor's Context, which must therefore be an Activity; used to start the
     * top-up and cash screens and to check isFinishing.
     */
    private Activity activity;
    private ImageView ivClose;
    private TextView ivTitle;
    private TextView ivPrice;
    private LinearLayout ivChoose;
    private TextView ivSure;
    private TextView ivHint;
    private ChooseItemView shopItem;
    private ChooseItemView userItem;
    private ChooseItemView cashItem;
    private ChooseItemView coinItem;
    /**
     * Amount due, set by setPrice; every balance check compares against it, so it must be set
     * before payShow.
     */
    private long price;
    /**
     * Becomes true once the loading dialog is dismissed, so a balance response that arrives after
     * the user closes the loader is ignored.
     */
    private boolean isDes;
    private LoadingDialog loadingDialog;
    /**
     * Kept from payShow and reused by commCashPay for the order request.
     */
    private BasePresenter basePresenter;
    /**
     * Chosen payment code: 1 user balance, 2 JF balance, 100 online, 4 coin, -1 none. This is the
     * value handed to onChoose.
     */
    private int selectPos = -1;

    private boolean enableShop = true;
    private boolean enableUser = true;
    private boolean enableCash = false;
    private boolean enableCoin = false;

    private boolean isCoinWei = false;

    private ChoosePayListener payListener;

    /**
     * Fallback priority for changeSelect: when the current choice is unusable, the first enabled
     * code in this order is selected. Arrays.asList gives a fixed-size list, which still allows
     * the swap done by setDefaultLocation.
     */
    private List<Integer> loc = Arrays.asList(2, 1, 100, 4);

    private int purchaseNum;

    /**
     * Stays -1 unless set; online payment goes through commCashPay only when this and purchaseNum
     * are both positive.
     */
    private int cashPayType = -1;

    //默认选中
    public PayWayDialog setDefaultLocation(int defaultEnable) {
        // Swaps the given code with the first entry of loc, so changeSelect tries it first. A
        // value of -1, an unknown code, or a code already in first place leaves the order
        // unchanged. For example, 100 turns [2, 1, 100, 4] into [100, 1, 2, 4].
        if (defaultEnable == -1) return this;
        for (int i = 0; i < loc.size(); i++) {
            int ci = loc.get(i);
            if (ci == defaultEnable) {
                if (i == 0) return this;
                Collections.swap(loc, 0, i);
                return this;
            }
        }
        return this;
    }
    public PayWayDialog setEnableShop(boolean enableShop) {
        this.enableShop = enableShop;
        return this;
    }

    public PayWayDialog setEnableUser(boolean enableUser) {
        this.enableUser = enableUser;
        return this;
    }

    public PayWayDialog setEnableCash(boolean enableCash) {
        this.enableCash = enableCash;
        return this;
    }

    public PayWayDialog setCashPayType(int cashPayType) {
        this.cashPayType = cashPayType;
        return this;
    }

    public PayWayDialog setPurchaseNum(int purchaseNum) {
        this.purchaseNum = purchaseNum;
        return this;
    }

    public PayWayDialog setEnableCoin(boolean enableCoin) {
        this.enableCoin = enableCoin;
        return this;
    }

    public PayWayDialog(@NonNull Context context) {
        super(context, R.style.BottomDialog);
        // Throws ClassCastException unless the dialog is built from an Activity context.
        activity = (Activity) context;
        loadingDialog = new LoadingDialog(context);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_way, null);
        setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The view is inflated without a parent, then given the full screen width so the sheet
        // spans the bottom edge.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        ivClose = view.findViewById(R.id.iv_close);
        ivTitle = view.findViewById(R.id.iv_title);
        ivPrice = view.findViewById(R.id.iv_price);
        ivChoose = view.findViewById(R.id.iv_choose);
        ivSure = view.findViewById(R.id.iv_sure);
        ivHint = view.findViewById(R.id.iv_hint);
        // Rows are added in a fixed display order (shop, user, cash, coin); loc only affects which
        // one is auto-selected, not where it sits.
        shopItem = new ChooseItemView(context);
        ivChoose.addView(shopItem);

        userItem = new ChooseItemView(context);
        ivChoose.addView(userItem);

        cashItem = new ChooseItemView(context);
        ivChoose.addView(cashItem);

        coinItem = new ChooseItemView(context);
        ivChoose.addView(coinItem);

        ivClose.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public PayWayDialog setTitle(String title) {
        ivTitle.setText(title);
        return this;
    }

    public PayWayDialog setHintText(String msg) {
        // A null or empty message leaves the hint as the layout defines it.
        if (TextUtils.isEmpty(msg)) return this;
        ivHint.setText(msg);
        ivHint.setVisibility(View.VISIBLE);

        return this;
    }

    public PayWayDialog setPrice(long price) {
        this.price = price;
        ivPrice.setText(NumberUtil.formatMoney(price));
        return this;
    }

    private void initEnableShow() {
        // Hides each row whose enable flag is off; runs after show, and rows hidden this way were
        // already disabled, so they can never be selected.
        shopItem.setVisibility(enableShop ? View.VISIBLE : View.GONE);
        userItem.setVisibility(enableUser ? View.VISIBLE : View.GONE);
        cashItem.setVisibility(enableCash ? View.VISIBLE : View.GONE);
        coinItem.setVisibility(enableCoin ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows a loader and requests balances with request code 1. The sheet is built and shown only
     * on a successful entity; a failure or an unsuccessful entity just shows a toast, and the
     * sheet never appears.
     */
    public void payShow(BasePresenter basePresenter) {
        this.basePresenter = basePresenter;
        isDes = false;
        loadingDialog.setMsg("请稍等");
        loadingDialog.show();
        // Any dismissal of the loader sets isDes, including the dismiss inside the callbacks. Each
        // callback checks it first, so a late response after the user backs out does nothing.
        loadingDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isDes = true;
            }
        });
        HttpApi.getBalance(basePresenter, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                if (isDes) return;
                loadingDialog.dismiss();
                ResponseEntity<BalanceEntity> entity = (ResponseEntity<BalanceEntity>) data;
                if (entity.isTrue()) {
                    BalanceEntity balanceEntity = entity.getData();
                    // These setters must run before show, because show calls changeSelect, which
                    // reads each row's enabled state.
                    setShop(balanceEntity.getMerchantsBalance(), balanceEntity.getExchangeRate());
                    setUser(balanceEntity.getUserBalance());
                    setCash();
                    setCoin(balanceEntity.getCoinBalance(), balanceEntity.getExchangeRate());
                    show();
                    initEnableShow();
                } else {
                    ToastUtil.show(getOwnerActivity(), entity.getMsg());
                }
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                if (isDes) return;
                loadingDialog.dismiss();
                ToastUtil.show(getOwnerActivity(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    private PayWayDialog setCash() {
        // Online payment has no balance to check, so enableCash alone decides whether it is
        // selectable.
        cashItem.setText("在线支付");
        if (!enableCash) {
            cashItem.setEnable(false, "该操作不支持使用在线支付");
            return this;
        }
        cashItem.setEnable(true, null);
        cashItem.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                selectPos = 100;
                changeSelect();
            }
        });
        return this;
    }

    public PayWayDialog setCoinWei(boolean coinWei) {
        this.isCoinWei = coinWei;
        return this;
    }

    private PayWayDialog setCoin(long coin, int exRate) {
        coinItem.setText("赏金余额(剩余:" + NumberUtil.formatMoney(coin) + "赏金）");
        if (!enableCoin) {
            coinItem.setEnable(false, "该操作不支持使用赏金支付");
            return this;
        }
        // The coin balance is compared with the price directly, without the exchange rate.
        if (coin < price) {
            coinItem.setEnable(false, "余额不足");
            coinItem.setOnClickListener(null);
        } else {
            coinItem.setEnable(true, null);
            coinItem.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    selectPos = 4;
                    changeSelect();
                }
            });
        }
        return this;
    }

    /**
     * The parameter price is the JF balance and shadows the field; this.price is the amount due.
     */
    private PayWayDialog setShop(long price, int exRate) {
        String p = NumberUtil.formatMoney(price);
        // Converts the JF balance to money with the exchange rate; for example, a balance of 5000
        // at rate 100 gives 50. exRate must be nonzero, or the integer division throws.
        long b = price / exRate;
        String o = NumberUtil.formatMoney(b);
        shopItem.setText("JF余额(剩余:" + p + ")=" + o + "元");
        // With isCoinWei set, the raw JF balance, not the converted amount, is compared with the
        // price.
        if (isCoinWei) {
            b = price;
        }
        if (!enableShop) {
            shopItem.setEnable(false, "该操作不支持使用JF余额");
            return this;
        }
        if (b < this.price) {
            shopItem.setEnable(false, "余额不足");
            shopItem.setOnClickListener(null);
            // A short balance keeps the row tappable through setNoMoney. It sends a logged-in user
            // to the top-up screen and closes this dialog, and only toasts for a guest.
            shopItem.setNoMoney(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (!AppUser.isIsLogin()) {
                        ToastUtil.show(activity, "请先登录！");
                        return;
                    }
                    ActivityUtil.startCoinUp(activity, 0);
                    dismiss();
                }
            });
        } else {
            shopItem.setEnable(true, null);
            shopItem.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    selectPos = 2;
                    changeSelect();
                }
            });
        }
        return this;
    }

    private PayWayDialog setUser(long price) {
        String p = NumberUtil.formatMoney(price);
        userItem.setText("用户余额(剩余:" + p + ")元");
        if (!enableUser) {
            userItem.setEnable(false, "该操作不支持使用账号余额");
            return this;
        }
        // Same check as setShop but with no conversion: the user balance is compared with the
        // price directly.
        if (price < this.price) {
            userItem.setEnable(false, "余额不足");
            userItem.setOnClickListener(null);
        } else {
            userItem.setEnable(true, null);
            userItem.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    selectPos = 1;
                    changeSelect();
                }
            });
        }
        return this;
    }

    /**
     * Clears every row, then re-selects the current selectPos if that row is enabled. Otherwise it
     * resets to -1 and walks loc, selecting the first enabled row. If no row is enabled, selectPos
     * stays -1, which blocks confirm. For example, with loc [2, 1, 100, 4], a short JF balance and
     * enough user balance, selectPos becomes 1.
     */
    private void changeSelect() {
        userItem.setSelect(false);
        shopItem.setSelect(false);
        cashItem.setSelect(false);
        coinItem.setSelect(false);
        if (selectPos == 1) {
            if (!userItem.isEnable()) {
                selectPos = -1;
            } else {
                userItem.setSelect(true);
            }
        }
        if (selectPos == 2) {
            if (!shopItem.isEnable()) {
                selectPos = -1;
            } else {
                shopItem.setSelect(true);
            }
        }
        if (selectPos == 100) {
            if (!cashItem.isEnable()) {
                selectPos = -1;
            } else {
                cashItem.setSelect(true);
            }
        }
        if (selectPos == 4) {
            if (!coinItem.isEnable()) {
                selectPos = -1;
            } else {
                coinItem.setSelect(true);
            }
        }
        if (selectPos == -1) {
            for (Integer i : loc) {
                if (i == 2 && shopItem.isEnable()) {
                    selectPos = 2;
                    shopItem.setSelect(true);
                    return;
                } else if (i == 1 && userItem.isEnable()) {
                    selectPos = 1;
                    userItem.setSelect(true);
                    return;
                } else if (i == 100 && cashItem.isEnable()) {
                    selectPos = 100;
                    cashItem.setSelect(true);
                    return;
                } else if (i == 4 && coinItem.isEnable()) {
                    selectPos = 4;
                    coinItem.setSelect(true);
                    return;
                }
            }
        }
    }

    public PayWayDialog setChoosePayListener(ChoosePayListener payListener) {
        this.payListener = payListener;
        // The confirm button gets its click handler only here, so without this call tapping it
        // does nothing.
        ivSure.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Ignores taps until a usable source is selected.
                if (selectPos == -1 || selectPos == 0) return;
                // The sheet closes before either path runs, so order errors are reported after it
                // is gone.
                dismiss();
                // Online payment with a positive cashPayType and purchaseNum creates an order
                // first; any other online payment falls through to the listener like the other
                // sources.
                if (selectPos == 100 && (cashPayType > 0) & (purchaseNum > 0)) {
                    commCashPay();
                    return;
                }
                PayWayDialog.this.payListener.onChoose(selectPos);
            }
        });
        return this;
    }

    private void commCashPay(){
        loadingDialog.setMsg("请稍等");
        loadingDialog.show();
        // Sends request code 3 with purchaseNum and cashPayType, reusing the presenter stored by
        // payShow, so payShow must have run first.
        HttpApi.generatePurchaseOrder(basePresenter, 3, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // If the activity is closing, the response is dropped without touching the loader
                // or showing anything.
                if (activity.isFinishing()) return;
                loadingDialog.dismiss();
                ResponseEntity<String> entity = (ResponseEntity<String>) data;
                if (entity.isTrue()) {
                    // An empty order id opens no screen and calls no listener.
                    if (TextUtils.isEmpty(entity.getData()))return;
                    Intent intent = new Intent(activity,MoneyCashActivity.class);
                    // The server's order id is passed to MoneyCashActivity under the key ID; the
                    // listener is told only after that screen starts.
                    intent.putExtra("ID",entity.getData());
                    activity.startActivity(intent);
                    if (PayWayDialog.this.payListener != null) {
                        PayWayDialog.this.payListener.onChoose(selectPos);
                    }
                } else {
                    ToastUtil.show(activity, entity.getMsg());
                }
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                if (activity.isFinishing()) return;
                loadingDialog.dismiss();
                ToastUtil.show(activity, error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        },purchaseNum,cashPayType);
    }

    public interface ChoosePayListener {
        void onChoose(int payType);
    }

    @Override
    public void show() {
        // Selection is settled before the window appears, so an enabled row is already highlighted
        // when one exists.
        changeSelect();
        super.show();
    }
}
