/*
 * Presenter for a screen that shows one item's detail and lets the user raise its total. Both
 * requests go through this class's callbacks and are told apart by pageCode 1 and addCode 2. The
 * detail load fills the view with a ProfitBrowseDetail, or with null on rejection or failure. The
 * add request is the only one that shows a loading dialog, and on success it hands the view a
 * Long.
 */
package com.solraro.ys.ran.ui.profit.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.profit.ProfitBrowseDetail;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.profit.ProfitAddNumActivity;

public class ProfitAddNumPresenter extends BasePresenter<ProfitAddNumActivity> implements ResponseCallback {
    private int pageCode = 1;
    /**
     * addCode must differ from pageCode, or an add answer would be handled as a page load.
     */
    private int addCode = 2;

    public void getPage(String id) {
        HttpApi.getBrowseInfo(this, pageCode, this, id);
    }

    public void addNum(final String id, final int num) {
        getView().showLoadingDialog("加量中");
        // id and num are forwarded unchanged. num is not checked here, so zero or negative values
        // reach the request as given.
        HttpApi.changeBrowseTotal(this, addCode, this, id, num);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == pageCode) {
            final ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage((ProfitBrowseDetail) entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultPage(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        // This is a separate if rather than an else, but with distinct codes at most one branch
        // runs for each response.
        if (requestCode == addCode) {
            getView().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    // The cast expects data to be a Long. Any other type throws
                    // ClassCastException.
                    getView().resultNum((Long) entity.getData());
                }

                @Override
                public void onError() {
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
        // A failed add closes the dialog but does not call resultNum. The view learns of the
        // failure only through the toast below.
        if (requestCode == addCode) {
            getView().dismissLoadingDialog();
        }
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
