/*
 * Loads one page of complaint records for the dispute screen. getComplaintRecord sends the page
 * number and type, and the result comes back through onSuccess or onFail keyed by pageCode.
 */
package com.solraro.ys.ran.ui.task.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.task.TaskDisputeActivity;

import java.util.List;

public class TaskDisputePresenter extends BasePresenter<TaskDisputeActivity> implements ResponseCallback {

    /**
     * The only request code this presenter sends; responses carrying any other code are ignored.
     */
    private int pageCode = 1;

    public void getComplaintRecord(int page, int type) {
        HttpApi.getComplaintRecord(this, pageCode, this, page, type);
    }

    @Override
    public void onComplete(int requestCode) {

    }

    @Override
    public void onSuccess(int requestCode, Object t) {
        if (requestCode == pageCode) {
            ResponseEntity data = (ResponseEntity) t;
            data.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // Success passes the list with true, while both the error branch and a network
                    // failure pass null with false, so the view must accept a null list whenever
                    // the flag is false.
                    getView().resultPage((List) data.getData(), true);
                }

                @Override
                public void onError() {
                    getView().resultPage(null, false);
                    ToastUtil.show(getView(), data.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        if (requestCode == pageCode) {
            getView().resultPage(null, false);
            ToastUtil.show(getView(), responseThrowable.message);
        }
    }
}
