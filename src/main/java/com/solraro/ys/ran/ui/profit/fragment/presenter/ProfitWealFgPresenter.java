/*
 * Presenter that requests one page of a list by page number and returns it to its fragment through
 * this class's own callbacks. It matches responses by pageCode and reports a null list with false
 * on rejection or failure.
 */
package com.solraro.ys.ran.ui.profit.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.profit.fragment.ProfitWealFragment;

import java.util.List;

public class ProfitWealFgPresenter extends BasePresenter<ProfitWealFragment> implements ResponseCallback {
    private int pageCode = 1;

    public void getPage(int page) {
        // The list is delivered later to onSuccess or onFail, not returned from this call.
        HttpApi.getBrowseList(this, pageCode, this, page);
    }


    @Override
    public void onSuccess(int requestCode, Object data) {
        // Responses with any other request code are dropped without a message.
        if (requestCode == pageCode) {
            final ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    // The List is passed on unchecked, with true.
                    getView().resultPage((List) entity.getData(), true);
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
        // The view is cleared only for paging failures, but a toast is shown for every failure.
        if (requestCode == pageCode) {
            getView().resultPage(null, false);
        }
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
