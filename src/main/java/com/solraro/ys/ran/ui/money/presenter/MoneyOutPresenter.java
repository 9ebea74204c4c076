/*
 * Drives the withdrawal screen. It loads page data for a given type and sends a withdrawal to
 * either the WeChat or the Alipay endpoint. Each server reply becomes a call on MoneyOutActivity.
 * Every request passes this presenter as its ResponseCallback with an integer request code, and
 * onSuccess and onFail branch on that code to choose the reaction. The two withdrawal calls open a
 * loading dialog that both callbacks close, while the page request opens none. A successful
 * withdrawal opens WithdrawSuccessActivity, sets RESULT_OK and finishes the screen.
 */
package com.solraro.ys.ran.ui.money.presenter;

import android.app.Activity;
import android.content.Intent;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.money.MoneyOutPageModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.money.MoneyOutActivity;
import com.solraro.ys.ran.ui.withdraw.WithdrawSuccessActivity;

public class MoneyOutPresenter extends BasePresenter<MoneyOutActivity> implements ResponseCallback {

    private int balanceCode = 1;
    /**
     * The wechat, ali and page codes tag each request so the shared callbacks can tell the replies
     * apart, so these three values must stay distinct.
     */
    private int wechatCode = 2;
    private int aliCode = 3;
    private int pageCode = 4;

    private int type;
    private String amount;

    /**
     * Fetches page data for the given type. The reply arrives under pageCode and always ends in a
     * resultPage call on the view.
     */
    public void getPage(int type) {
        HttpApi.getWithdrawalRate(this, pageCode, this, type);
    }

    /**
     * Remembers the amount and type, opens the loading dialog and submits a WeChat withdrawal.
     * Both outcomes close the dialog under wechatCode.
     */
    public void wechatOut(String price, int type) {
        this.type = type;
        this.amount = price;
        getView().showLoadingDialog("提现中");
        HttpApi.wxPayment(this, wechatCode, this, price, type);
    }

    /**
     * Follows the same flow as wechatOut but against the Alipay endpoint, and is answered under
     * aliCode.
     */
    public void aliOut(String price, int type) {
        this.type = type;
        this.amount = price;
        getView().showLoadingDialog("提现中");
        HttpApi.alipayPayment(this, aliCode, this, price, type);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // The dialog is closed before the entity is inspected, so it disappears whichever branch
        // onResult picks.
        if (requestCode == wechatCode) {
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(getView(), WithdrawSuccessActivity.class);
                    getView().startActivity(intent);
                    // RESULT_OK is set before finish so the activity that opened this screen can
                    // see the withdrawal succeeded, while the success page is started on top.
                    getView().setResult(Activity.RESULT_OK);
                    getView().finish();
                }

                @Override
                public void onError() {
                    getView().resultOutFail();
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
            // Returning here skips the later code checks. The ali branch has no return, but the
            // codes are distinct, so at most one branch matches.
            return;
        }
        if (requestCode == aliCode) {
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(getView(), WithdrawSuccessActivity.class);
                    getView().startActivity(intent);
                    getView().setResult(Activity.RESULT_OK);
                    getView().finish();
                }

                @Override
                public void onError() {
                    getView().resultOutFail();
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }

        // The page request never opened a dialog, so none is dismissed here. On error the view
        // receives null with false as the failure signal.
        if (requestCode == pageCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage((MoneyOutPageModel) entity.getData(), true);
                }

                @Override
                public void onError() {
                    getView().resultPage(null, false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // Transport failures mirror the server-error branches: the dialog is closed for
        // withdrawals, resultOutFail or resultPage(null, false) reports the failure, and the error
        // message is toasted.
        if (requestCode == wechatCode) {
            getView().dismissLoadingDialog();
            getView().resultOutFail();
            ToastUtil.show(getView(), error.message);
            return;
        }
        if (requestCode == aliCode) {
            getView().dismissLoadingDialog();
            getView().resultOutFail();
            ToastUtil.show(getView(), error.message);
        }
        if (requestCode == pageCode) {
            getView().resultPage(null, false);
            ToastUtil.show(getView(), error.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
