/*
 * Fetches the bound collection account info through HttpApi2 and passes it to resultPage on
 * AccountBindGetActivity. On a server error or a failed request it passes null instead and shows a
 * toast with the message.
 */
package com.solraro.ys.ran.ui.account.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.account.AccountGatherInfoModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.account.AccountBindGetActivity;

public class AccountBindGetPresenter extends BasePresenter<AccountBindGetActivity> {

    /**
     * The literal 1 is the request code echoed to the callback. onComplete is empty, so the view
     * is updated only from the success and failure branches. resultPage must therefore accept
     * null.
     */
    public void getPage() {
        HttpApi2.getCollectionAccountInfo(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage((AccountGatherInfoModel) entity.getData());
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().resultPage(null);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }
}
