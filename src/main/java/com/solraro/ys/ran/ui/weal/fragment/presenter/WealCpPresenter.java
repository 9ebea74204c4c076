/*
 * Loads one page of the user's comments or likes for WealCpFragment and sends the result to the
 * view. getPage starts the request with the presenter itself as the callback and pageCode as its
 * request code. The callbacks act only on that code. Either way the view gets resultPage, with the
 * data and true, or with null and false.
 */
package com.solraro.ys.ran.ui.weal.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.weal.WealCommentPraiseModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.weal.fragment.WealCpFragment;

import java.util.List;

public class WealCpPresenter extends BasePresenter<WealCpFragment> implements ResponseCallback {

    /**
     * This request code tags page requests, so replies can be matched in onSuccess and onFail.
     */
    private int pageCode = 1;

    /**
     * The page number and list type go straight to the request. The presenter is given both as its
     * owner and as its response callback.
     */
    public void getPage(int page, int type) {
        HttpApi.getMyCommentOrPraise(this, pageCode, this, page, type);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == pageCode) {
            ResponseEntity<List<WealCommentPraiseModel>> entity = (ResponseEntity<List<WealCommentPraiseModel>>) data;
            // The entity's own result check picks the branch. On error the view is told false with
            // null data, and the server message is shown as a toast.
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    WealCpPresenter.this.getView().resultPage(entity.getData(), true);
                }

                @Override
                public void onError() {
                    WealCpPresenter.this.getView().resultPage(null, false);
                    ToastUtil.show(WealCpPresenter.this.getActivity(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // Only page requests reset the view, but the error toast appears for any failed request
        // code.
        if (requestCode == pageCode) {
            getView().resultPage(null, false);
        }
        ToastUtil.show(getActivity(), error.message);
    }

    private BaseActivity getActivity() {
        return (BaseActivity) getView().getActivity();
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
