/*
 * Presenter that loads one page of a list for a given id and page number and passes it to its
 * activity. It has no class-level callbacks, so its one request carries an inline
 * ResponseCallback, and the code 1 is never checked.
 */
package com.solraro.ys.ran.ui.profit.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.profit.ProfitLookHistoryActivity;

import java.util.List;

public class ProfitLookHistoryPresenter extends BasePresenter<ProfitLookHistoryActivity> {

    /**
     * No loading dialog is shown. The view gets the List with true on success, or null with false
     * and a toast on rejection or transport failure.
     */
    public void getPage(String id, int page) {
        HttpApi.getBrowseLookUpList(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                final ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage((List) entity.getData(), true);
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null, false);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().resultPage(null, false);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, id, page);
    }
}
