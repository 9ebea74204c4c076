/*
 * Supports a web page that can earn browsing rewards. It checks whether browsing is granted, asks
 * which reward a page id can receive, and claims that reward. The grant check uses its own
 * anonymous callback. The reward lookup and the claim share this presenter's callbacks and are
 * told apart by coinCode and browseCode. Loading dialogs shown for the grant check and the claim
 * are dismissed on both reply and failure.
 */
package com.solraro.ys.ran.ui.other.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.profit.ProfitLookModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.other.OtherWebActivity;

/**
 * 页面添加赚K币浏览量
 */

public class OtherWebPresenter extends BasePresenter<OtherWebActivity> implements ResponseCallback {

    /**
     * Distinct codes let onSuccess and onFail route the reward lookup and the claim.
     */
    private int coinCode = 1;
    private int browseCode = 2;


    /**
     * 获取浏览权限
     */
    public void getAuthor() {
        getView().showLoadingDialog("请稍等");
        // Uses a literal request code and a dedicated callback, so this reply never reaches the
        // shared onSuccess below.
        HttpApi2.getGrantState(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                final ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // resultAuthor runs only when the data is the Integer 1. Null data, any
                        // other value, a server error or a failure leave the screen unchanged
                        // apart from closing the dialog.
                        if (entity.getData() != null) {
                            if ((Integer) entity.getData() == 1) {
                                getView().resultAuthor();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    /**
     * 获取浏览可领取
     */
    public void getCoinDetail(String id) {
        // No loading dialog is shown here; the result reaches the screen through setLookModel.
        HttpApi.getBrowseRewardReceiveType(this, coinCode, this, id, 3);
    }

    /**
     * 领取盈利
     */
    public void receiveBrowse(String id) {
        // The dialog is closed in both onSuccess and onFail under browseCode.
        getView().showLoadingDialog("领取中");
        HttpApi.getBrowseReward(this, browseCode, this, id, 3);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == coinCode) {
            final ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // On acceptance the data is cast to ProfitLookModel and passed with true; on
                    // rejection null with false plus the server message.
                    getView().setLookModel((ProfitLookModel) entity.getData(), true);
                }

                @Override
                public void onError() {
                    getView().setLookModel(null, false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == browseCode) {
            getView().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // The claimed amount is read as a Long from the response data.
                    getView().resultBrowse((Long) entity.getData(), true);
                }

                @Override
                public void onError() {
                    getView().resultBrowse(null, true);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode == coinCode) {
            // A failed lookup clears the model with false before the shared toast below.
            getView().setLookModel(null, false);
        }
        if (requestCode == browseCode) {
            getView().dismissLoadingDialog();
            getView().resultBrowse(null, false);
        }
        // Shown for every failure routed here, whichever branch ran, including a code that matches
        // neither.
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
