/*
 * Shows a full-width, bottom-anchored dialog with the details of one coin listing to buy. The
 * dialog fills and shows itself only after a server request finishes. show(model, presenter)
 * stores the listing, opens a loading dialog and calls HttpApi2.getTransactionPageInfo. On a
 * successful response with data, initView writes the title, price, payment-method icons, count,
 * total and contact text, then calls Dialog.show(). The isDes flag is shared by the loading
 * dialog's dismiss listener and the request callbacks: once the loading dialog is dismissed, a
 * late callback does nothing. The caller supplies the OK button's action through setOkListener.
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
import com.solraro.ys.ran.ui.looks.LooksContactActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.NumberUtil;

public class CoinPayDialog extends Dialog {

    private Activity activity;
    private TextView ivTitle;
    private TextView ivPrice;
    private ImageView ivAli;
    private ImageView ivWei;
    private ImageView ivBank;
    private TextView ivNum;
    private TextView ivAll;
    private TextView ivContact;
    private RounTextView ivOk;
    private RounTextView ivCancel;
    private RelativeLayout ivContactFa;


    private LoadingDialog loadingDialog;

    private CoinTradingListModel data;

    private BasePresenter basePresenter;

    private CoinTradingAddModel addModel;

    public CoinPayDialog(Context context) {
        // The BottomDialog theme, together with the bottom gravity and screen-wide width set in
        // init, makes the dialog sit as a sheet along the bottom edge.
        super(context, R.style.BottomDialog);
        init(context);
    }


    private void init(Context context) {
        // The cast means the context must be an Activity, or construction throws
        // ClassCastException. The activity is used later for the loading dialog, toasts and
        // starting the contact screen.
        activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_coin_pay, null);
        setContentView(view);
        // This must come after setContentView. The view was inflated with a null root, so it only
        // has layout params once the window has attached it as content.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Sets the content to the full screen width in pixels, for example 1080 on a
        // 1080-pixel-wide display.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setGravity(Gravity.BOTTOM);
        ivTitle = view.findViewById(R.id.dg_title);
        ivPrice = view.findViewById(R.id.dg_price);
        ivAli = view.findViewById(R.id.dp_ali);
        ivWei = view.findViewById(R.id.dp_wei);
        ivBank = view.findViewById(R.id.dp_bank);
        ivNum = view.findViewById(R.id.dg_num);
        ivAll = view.findViewById(R.id.dp_all);
        ivCancel = view.findViewById(R.id.dp_cancel);
        ivOk = view.findViewById(R.id.dp_ok);
        ivContact = view.findViewById(R.id.dp_contact);
        ivContactFa = view.findViewById(R.id.dp_contact_fa);
        ivContactFa.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Closes this dialog first, so the contact screen does not open beneath it.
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
    }


    /**
     * Replaces any earlier listener on the OK button. Until this is called, OK has no action of
     * its own.
     */
    public void setOkListener(View.OnClickListener onClickListener) {
        ivOk.setOnClickListener(onClickListener);
    }


    /**
     * data is assigned before the null check, so a null model clears the stored listing and
     * returns without showing anything.
     */
    public void show(final CoinTradingListModel model, BasePresenter presenter) {
        this.data = model;
        if (model == null) return;
        basePresenter = presenter;
        isDes = false;
        // A single loading dialog is created on first use and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.setMsg("请稍等");
        loadingDialog.show();
        // The listener is set again on every call, replacing the previous one.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isDes = true;
            }
        });
        HttpApi2.getTransactionPageInfo(presenter, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // isDes is cleared at the start of each show(), so a later show() on this instance
                // handles its own response.
                if (isDes) return;
                loadingDialog.dismiss();
                // The cast assumes the callback always delivers a ResponseEntity.
                ResponseEntity entity = (ResponseEntity) data;
                if (entity.isTrue()) {
                    addModel = (CoinTradingAddModel) entity.getData();
                    // With no data, the loading dialog is already gone and the sheet is never
                    // shown, and no message is given.
                    if (addModel == null) return;
                    initView();
                } else {
                    // On a rejected response, only the server's message is toasted and the sheet
                    // stays hidden.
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
        // Converts the listing's transaction type to a TradingType whose name is used in the
        // title.
        TradingType tradingType = TradingType.getKitten(data.getTransactionType());
        ivTitle.setText("购买" + tradingType.getName());
        ivPrice.setText(NumberUtil.formatMoney(data.getTransacPrice()));

        int collectionType = data.getCollectionType();

        // collectionType is a bit mask. Bit 1 shows ivWei, bit 2 shows ivAli and bit 4 shows
        // ivBank. For example, 5 shows ivWei and ivBank and hides ivAli.
        ivWei.setVisibility((collectionType & 1) == 1 ? View.VISIBLE : View.GONE);
        ivAli.setVisibility((collectionType & 2) == 2 ? View.VISIBLE : View.GONE);
        ivBank.setVisibility((collectionType & 4) == 4 ? View.VISIBLE : View.GONE);

        int num = data.getTransacNum();
        ivNum.setText(String.valueOf(num));
        ivAll.setText(NumberUtil.formatMoney(data.getTransacAmount()) + "元");
        // A null or empty contact shows a prompt asking the user to fill it in.
        if (TextUtils.isEmpty(addModel.getContactInformation())) {
            ivContact.setText("请填写联系方式");
        } else {
            ivContact.setText(addModel.getContactInformation());
        }
        // This is Dialog's own show(). It runs only after data and addModel are both set.
        show();
    }
}
