/*
 * Backs the admire screen with two requests. getPage loads a CoinTurnModel through the presenter's
 * own callback methods, which filter on pageCode. admireSubmit sends num with sex and catId
 * through a separate anonymous callback. The submit path shows a loading dialog and dismisses it
 * on both success and failure before it reports. Page errors hand null to resultPage so the
 * activity can reset its view.
 */
package com.solraro.ys.ran.ui.coin.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.coin.CoinTurnModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.coin.CoinAdmireActivity;

public class CoinAdmirePresenter extends BasePresenter<CoinAdmireActivity> implements ResponseCallback {
    /**
     * Codes that tag each request; only pageCode is ever compared, because submit results go to
     * their own callback and never reach the presenter-level methods.
     */
    private int pageCode = 1;
    private int submitCode = 2;

    public void getPage(int sex, String catId) {
        // The presenter is its own callback here, so the result arrives in onSuccess or onFail
        // below, tagged with pageCode.
        HttpApi.getGiveKittenRateForAdmire(this, pageCode, this, sex);
    }

    public void admireSubmit(int sex,String catId,int num) {
        getView().showLoadingDialog("打赏中");
        HttpApi.admireCatCurrency(this, submitCode, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // Dismissed before the response is inspected, so the dialog closes on both the
                // success and error branches.
                getView().dismissLoadingDialog();
                ResponseEntity<Integer> entity = (ResponseEntity<Integer>) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // Reports the num the caller asked to send, not the Integer carried in the
                        // response.
                        getView().resultSubmit(num);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(),entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(),error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, sex, catId, num);
    }


    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == pageCode) {
            ResponseEntity<CoinTurnModel> entity = (ResponseEntity<CoinTurnModel>) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage(entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultPage(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode == pageCode) {
            getView().resultPage(null);
        }
        // Failures are toasted for any code, but only the page request also clears the view with
        // null.
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }

}
