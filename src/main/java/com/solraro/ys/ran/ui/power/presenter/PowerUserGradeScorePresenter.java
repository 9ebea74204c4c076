/*
 * Backs the user grade and score screen with two requests that share this presenter as their
 * callback. getLevelAndIntegralInfo is tagged infoCode and exchangeKitten is tagged convertCode,
 * and onSuccess and onFail branch on the code to tell the replies apart. Info replies go to
 * resultInfo: a UserLevelEntity on success, or null on error or failure. Convert replies first
 * dismiss the loading dialog that exchangeKitten opened, then call resultConvert on success or
 * only toast on error.
 */
package com.solraro.ys.ran.ui.power.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.UserLevelEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.power.PowerUserGradeScoreActivity;

/**
 * 用户等级积分presenter
 */
public class PowerUserGradeScorePresenter extends BasePresenter<PowerUserGradeScoreActivity> implements ResponseCallback {

    /**
     * Distinct from convertCode so the two replies can be routed apart.
     */
    private int infoCode = 1;
    /**
     * Tags the kitten exchange so its reply closes the dialog.
     */
    private int convertCode = 2;

    /**
     * 获取等级和积分信息
     */
    public void getLevelAndIntegralInfo() {
        HttpApi.getLevelAndIntegralInfo(this, infoCode, this);
    }

    /**
     * 兑换小猫
     *
     * @param num 兑换数量
     */
    public void exchangeKitten(int num) {
        // Shown before the request; it is dismissed in onSuccess and onFail for convertCode.
        getView().showLoadingDialog("请稍等");
        // The value 1 is passed before num; only num comes from the caller.
        HttpApi.exchangeKitten(this, convertCode, this, 1, num);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Two separate ifs rather than else-if; each code matches at most one branch.
        if (requestCode == infoCode) {
            // Typed cast, so resultInfo receives a UserLevelEntity without a further cast.
            ResponseEntity<UserLevelEntity> entity = (ResponseEntity<UserLevelEntity>) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultInfo(entity.getData());
                }

                @Override
                public void onError() {
                    // Null tells the view that no info is available before the message is shown.
                    getView().resultInfo(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == convertCode) {
            // Dismissed before the result is examined, so the dialog closes on both success and
            // error.
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultConvert();
                }

                @Override
                public void onError() {
                    // A server error does not call resultConvert; only the message is shown.
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode == infoCode) {
            // Clears the info view on failure, matching the server error branch.
            getView().resultInfo(null);
        }
        if (requestCode == convertCode) {
            // Closes the dialog opened by exchangeKitten.
            getView().dismissLoadingDialog();
        }
        // Shown for a failure of either request.
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
