/*
 * Loads a trend page through HttpApi2.getQiPage and passes the resulting PetTrendModel to the
 * view's resultPage. The presenter does not implement ResponseCallback itself; an anonymous
 * callback handed to the request handles the reply. A failure of either kind, a rejected reply or
 * a transport error, calls resultPage with null and shows a toast with the message.
 */
package com.solraro.ys.ran.ui.pet.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.pet.PetTrendModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.pet.PetTrendActivity;

public class PetTrendPresenter extends BasePresenter<PetTrendActivity> {



    public void getPage(){
        // Request code 1 is only echoed back to this anonymous callback, which never reads it, so
        // its value has no effect here.
        HttpApi2.getQiPage(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity<PetTrendModel> entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage(entity.getData());
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null);
                        ToastUtil.show(getView(),entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                // A transport failure gives the view a null page, the same as a rejected reply in
                // onError.
                getView().resultPage(null);
                ToastUtil.show(getView(),error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }
}
