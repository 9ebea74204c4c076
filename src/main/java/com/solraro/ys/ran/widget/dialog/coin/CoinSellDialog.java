/*
 * Shows a bottom sheet for selling against one coin listing, and checks balance and payout
 * accounts before the caller's confirm action runs. The flow matches the buy dialog: show(model,
 * presenter) opens a loading dialog and requests page info, and a successful response fills the
 * views through initView and then shows the sheet. initView also computes the fee from the listing
 * count and the charge ratio in the response. The OK click reads that fee, together with the
 * listing and the response stored by show. It reveals an error row when the balance is short or no
 * bound account matches the listing's accepted payment types. Otherwise it calls the registered
 * OnOkListener.
 */
package com.solraro.ys.ran.widget.dialog.coin;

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
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.dialog.LoadingDialog;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.em.TradingType;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.coin.CoinTradingAddModel;
import com.solraro.ys.ran.model.coin.CoinTradingListModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.account.AccountBindGetActivity;
import com.solraro.ys.ran.ui.looks.LooksContactActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.ArithmeticUtils;
import com.solraro.ys.ran.utils.NumberUtil;

public class CoinSellDialog extends Dialog {

    private Activity activity;
    private TextView ivTitle;
    private TextView ivPrice;
    private ImageView ivAli;
    private ImageView ivWei;
    private ImageView ivBank;
    private TextView ivNum;
    private TextView ivAll;
    private TextView ivFee;
    private TextView ivFeeLabel;
    private TextView ivContact;
    private RounTextView ivOk;
    private RounTextView ivCancel;
    private RelativeLayout ivErrFa;
    private RelativeLayout ivContactFa;
    private TextView ivErr;
    private TextView ivSurplus;

    private LoadingDialog loadingDialog;

    private CoinTradingListModel data;

    private BasePresenter basePresenter;

    private CoinTradingAddModel addModel;

    /**
     * Whole-number fee written by initView and read by the OK handler, so it reflects the most
     * recently loaded listing.
     */
    private int fee;

    public CoinSellDialog(Context context) {
        super(context, R.style.BottomDialog);
        init(context);
    }


    private void init(Context context) {
        // The context must be an Activity, otherwise the cast throws. It is needed to start the
        // contact and account-binding screens.
        activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coin_sell, null);
        setContentView(view);
        // Layout params exist only after setContentView has attached the inflated view, which had
        // a null root.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setGravity(Gravity.BOTTOM);
        ivTitle = view.findViewById(R.id.dg_title);
        ivPrice = view.findViewById(R.id.dp_price);
        ivAli = view.findViewById(R.id.dp_ali);
        ivWei = view.findViewById(R.id.dp_wei);
        ivBank = view.findViewById(R.id.dp_bank);
        ivNum = view.findViewById(R.id.dg_num);
        ivAll = view.findViewById(R.id.dp_all);
        ivFee = view.findViewById(R.id.dp_feel);
        ivFeeLabel = view.findViewById(R.id.dp_fee_label);
        ivCancel = view.findViewById(R.id.dp_cancel);
        ivOk = view.findViewById(R.id.dp_ok);
        ivErrFa = view.findViewById(R.id.dp_err_fa);
        ivErr = view.findViewById(R.id.dp_err);
        ivSurplus = view.findViewById(R.id.dp_surplus);
        ivContact = view.findViewById(R.id.dp_contact);
        ivContactFa = view.findViewById(R.id.dp_contact_fa);
        ivContactFa.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
                Intent intent = new Intent(activity, LooksContactActivity.class);
                activity.startActivity(intent);
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The handler reads data and addModel without null checks. It relies on the button only
        // being reachable after initView, which runs once both are set.
        ivOk.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The fee plus the listing count, times 100, is compared with the balance. For
                // example, a count of 10 and a fee of 1 give 1100, so a balance of 1000 shows the
                // insufficient-balance error. The row's click is cleared so it does not keep a
                // bind-account action from an earlier click.
                if ((fee + data.getTransacNum()) * 100 > addModel.getCatCoinNum()) {
                    ivErrFa.setVisibility(View.VISIBLE);
                    TradingType tradingType = TradingType.getKitten(data.getTransactionType());
                    ivErr.setText(tradingType.getName() + "余额不足!");
                    ivErrFa.setOnClickListener(null);
                } else {
                    int collectionType = data.getCollectionType();
                    // payOk takes the first flag, in the order 1, 2, 4, for which the user has
                    // that account bound and the listing accepts it; 0 means none. For example,
                    // with collectionType 6 and both WeChat and Alipay bound, bit 1 is unset, so
                    // payOk becomes 2.
                    int payOk = 0;
                    if (addModel.getIsWeChat() == 1 && (collectionType & 1) == 1) {
                        payOk = 1;
                    } else if (addModel.getIsAlipay() == 1 && (collectionType & 2) == 2) {
                        payOk = 2;
                    } else if (addModel.getIsBank() == 1 && (collectionType & 4) == 4) {
                        payOk = 4;
                    }
                    // With no usable account, the error row becomes a link that closes this sheet
                    // and opens the account-binding screen.
                    if (payOk == 0) {
                        ivErrFa.setVisibility(View.VISIBLE);
                        ivErr.setText("请先绑定收款账户 >>");
                        ivErrFa.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                                Intent intent = new Intent(activity, AccountBindGetActivity.class);
                                activity.startActivity(intent);
                            }
                        });
                    } else {
                        // Only whether payOk is nonzero matters; its value is not passed to the
                        // listener. With no listener set, a passing click does nothing.
                        if (onOkListener != null)
                            onOkListener.onOk();
                    }
                }
            }
        });

    }

    private OnOkListener onOkListener;

    /**
     * The confirm callback runs only after the balance and account checks in the OK handler pass.
     */
    public void setOkListener(OnOkListener onOkListener) {
        this.onOkListener = onOkListener;
    }

    public interface OnOkListener {
        void onOk();
    }


    public void show(final CoinTradingListModel model, BasePresenter presenter) {
        this.data = model;
        if (model == null) return;
        basePresenter = presenter;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.setMsg("请稍等");
        // Cleared before the loading dialog shows, so a response to this call is handled unless
        // the user dismisses the loading dialog first.
        isDes = false;
        loadingDialog.show();
        // Replaces the previous call's listener. Any dismissal of the loading dialog, including
        // the one in the callbacks below, sets isDes.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isDes = true;
            }
        });
        HttpApi2.getTransactionPageInfo(presenter, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // A response arriving after the loading dialog was dismissed is dropped, so the
                // sheet does not pop up later.
                if (isDes) return;
                loadingDialog.dismiss();
                ResponseEntity entity = (ResponseEntity) data;
                if (entity.isTrue()) {
                    addModel = (CoinTradingAddModel) entity.getData();
                    // A successful response with no data leaves the sheet hidden and shows no
                    // message.
                    if (addModel == null) return;
                    initView();
                } else {
                    ToastUtil.show(activity, entity.getMsg());
                }
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                if (isDes) return;
                loadingDialog.dismiss();
                ToastUtil.show(activity, error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }


    private boolean isDes;


    private void initView() {
        // The instance is reused across show() calls, so an error row left from an earlier OK
        // click is hidden before the new listing is shown.
        ivErrFa.setVisibility(View.GONE);
        TradingType tradingType = TradingType.getKitten(data.getTransactionType());
        ivTitle.setText("出售" + tradingType.getName());
        ivPrice.setText(NumberUtil.formatMoney(data.getTransacPrice()));

        int collectionType = data.getCollectionType();

        // Bits 1, 2 and 4 of collectionType show ivWei, ivAli and ivBank, as in the OK handler's
        // account match.
        ivWei.setVisibility((collectionType & 1) == 1 ? View.VISIBLE : View.GONE);
        ivAli.setVisibility((collectionType & 2) == 2 ? View.VISIBLE : View.GONE);
        ivBank.setVisibility((collectionType & 4) == 4 ? View.VISIBLE : View.GONE);

        int num = data.getTransacNum();
        ivNum.setText(String.valueOf(num));
        ivAll.setText(NumberUtil.formatMoney(data.getTransacAmount()) + "元");
        double fe = addModel.getTransactionChargeRatio();
        // Multiplies the listing count by the charge ratio to 2 places, then divides by 100
        // through divUp at scale 0 and casts to int. For example, a count of 150 and a ratio of
        // 0.5 give 75, then 0.75, which divUp turns into a whole number.
        fee = (int) ArithmeticUtils.divUp(ArithmeticUtils.mul(data.getTransacNum(), fe, 2), 100D, 0);
        ivFeeLabel.setText("额外手续费(" + tradingType.getName() + ")");
        ivFee.setText(String.valueOf(fee));
        // Shows the same balance that the OK handler compares against.
        ivSurplus.setText(NumberUtil.formatMoney(addModel.getCatCoinNum()));
        if (TextUtils.isEmpty(addModel.getContactInformation())) {
            ivContact.setText("请填写联系方式");
        } else {
            ivContact.setText(addModel.getContactInformation());
        }
        // The sheet becomes visible only here, after every field, including fee, has been set.
        show();
    }

}
