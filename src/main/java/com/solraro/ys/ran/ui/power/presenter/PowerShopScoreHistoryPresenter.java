/*
 * Loads one page of the merchant integral flow record and forwards it to its activity. getDataList
 * passes only the page number, tagged with listCode, with this presenter as the callback.
 * onSuccess and onFail act only on that code. A success gives resultDataList the raw List with
 * true. A server error or a failed request gives null with false and a toast of the message.
 */
package com.solraro.ys.ran.ui.power.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.power.PowerShopScoreHistoryActivity;

import java.util.List;

public class PowerShopScoreHistoryPresenter extends BasePresenter<PowerShopScoreHistoryActivity> implements ResponseCallback {
    /**
     * Matches the code passed in getDataList; a reply with any other code is ignored.
     */
    private int listCode = 1;

    public void getDataList(int page) {
        // Unlike the grade and score history requests, this call takes no type argument after the
        // page.
        HttpApi.getMerchantsIntegralFlowRecord(this, listCode, this, page);
    }


    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == listCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // Data is handed over as an untyped List, so its items are cast by the
                    // activity.
                    getView().resultDataList((List) entity.getData(), true);
                }

                @Override
                public void onError() {
                    // The view gets null and false before the toast, the same pair onFail uses.
                    getView().resultDataList(null, false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // Transport failures give the same result as a server error, using the exception's message
        // instead.
        if (requestCode == listCode) {
            getView().resultDataList(null, false);
            ToastUtil.show(getView(), error.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
