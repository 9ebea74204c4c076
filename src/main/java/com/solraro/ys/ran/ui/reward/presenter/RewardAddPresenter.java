/*
 * Drives the screen that raises a posted reward's task count or price. It fetches the reward's
 * remaining figures and sends add-count and add-price requests through HttpApi, passing itself as
 * the callback. Each request is tagged with a private request code, and onSuccess and onFail
 * branch on that code to pick the view method to call. The two add requests show a loading dialog
 * before sending and close it when a reply or failure arrives. On success a dismiss listener is
 * set before the success dialog is shown, so closing that dialog returns the server's data to the
 * calling screen with RESULT_OK and finishes this one.
 */
package com.solraro.ys.ran.ui.reward.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.RewardSurplusEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.reward.RewardAddActivity;

public class RewardAddPresenter extends BasePresenter<RewardAddActivity> implements ResponseCallback {

    /**
     * Request codes tag each HttpApi call so the shared callbacks can tell replies apart. The
     * three values must stay distinct within this class, since onSuccess and onFail test them in
     * turn and return on the first match.
     */
    private int getSurplusCode = 1;
    private int addNumCode = 2;
    private int addPriceCode = 3;

    /**
     * 获取赏金的剩余信息
     */
    public void getRewardSurplus(final long rewardId) {
        // No loading dialog is shown here. On reply the view gets either the surplus entity, or
        // resultState(false) plus a toast.
        HttpApi.getRewardSurplus(this, getSurplusCode, this, rewardId);
    }

    /**
     * 增加赏金任务数量
     */
    public void addNum(long id, int surplusAmount, int type) {
        getView().showLoadingDialog("加量中");
        // surplusAmount is an int count here, while addPrice takes its amount as a String; type is
        // passed to HttpApi unchanged.
        HttpApi.addRewardNum(this, addNumCode, this, id, surplusAmount, type);
    }


    /**
     * Same flow as addNum but for the price, with the amount sent as the String the caller built.
     */
    public void addPrice(long id, String surplusAmount, int type) {
        getView().showLoadingDialog("加价中");
        HttpApi.addRewardPrice(this, addPriceCode, this, id, surplusAmount, type);
    }

    @Override
    public void onSuccess(int requestCode, Object t) {
        if (getSurplusCode == requestCode) {
            final ResponseEntity entity = (ResponseEntity) t;

            // The handler is built with the view cast to BaseActivity, so RewardAddActivity must
            // extend BaseActivity or this cast throws ClassCastException. entity.onResult then
            // calls either onSuccess or onError below.
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // The cast assumes the surplus request's payload is a RewardSurplusEntity.
                    getView().resultEntity((RewardSurplusEntity) entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultState(false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
            return;
        }
        if (addNumCode == requestCode) {
            // The loading dialog is closed before the response is inspected, so it closes on both
            // the success and error paths.
            getView().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // The listener must be set before successDialog is called. That way dismissing
                    // the success dialog, not the reply itself, sends the result back and finishes
                    // the screen.
                    getView().setDialogDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Intent intent = new Intent();
                            // The payload is cast to Parcelable to fit Intent.putExtra, and the
                            // caller reads it back under the key NUM_PRICE_DATA.
                            intent.putExtra("NUM_PRICE_DATA", (Parcelable) entity.getData());
                            getView().setResult(Activity.RESULT_OK, intent);
                            getView().finish();
                        }
                    });
                    getView().successDialog("加量成功");
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
            return;
        }
        if (addPriceCode == requestCode) {
            getView().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) t;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().setDialogDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Intent intent = new Intent();
                            intent.putExtra("NUM_PRICE_DATA", (Parcelable) entity.getData());
                            getView().setResult(Activity.RESULT_OK, intent);
                            getView().finish();
                        }
                    });
                    getView().successDialog("加价成功");
                }

                @Override
                public void onError() {
                    getView().dismissLoadingDialog();
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    /**
     * Network-level failures carry no response entity, so every branch shows the throwable's
     * message. The surplus branch also reports resultState(false), while the add branches only
     * close the loading dialog.
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        if (getSurplusCode == requestCode) {
            getView().resultState(false);
            ToastUtil.show(getView(), e.message);
            return;
        }
        if (addNumCode == requestCode) {
            getView().dismissLoadingDialog();
            ToastUtil.show(getView(), e.message);
            return;
        }
        if (addPriceCode == requestCode) {
            getView().dismissLoadingDialog();
            ToastUtil.show(getView(), e.message);
        }
    }

    /**
     * No work is needed after a request finishes; all UI updates happen in the success and fail
     * branches.
     */
    @Override
    public void onComplete(int requestCode) {

    }
}
