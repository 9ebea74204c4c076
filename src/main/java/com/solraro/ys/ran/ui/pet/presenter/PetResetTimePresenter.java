/*
 * Fetches the kitten reset information and resets the escape time for PetResetTimeActivity. Both
 * requests report back through the shared handlers by request code. The page reply passes a
 * PetTimeModel, or null on any failure, to resultPage. A reset shows a loading dialog that both
 * handlers close and signals success through resultTime.
 */
package com.solraro.ys.ran.ui.pet.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.pet.PetTimeModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.pet.PetResetTimeActivity;

public class PetResetTimePresenter extends BasePresenter<PetResetTimeActivity> implements ResponseCallback {

    private int pageCode = 1;
    private int resetCode = 2;

    public void getPage() {
        HttpApi.getKittenResetNum(this, pageCode, this);
    }

    /**
     * type is forwarded unchanged. A rejected or failed reset only closes the dialog and shows a
     * message; no call tells the view that it failed.
     */
    public void resetTime(int type) {
        getView().showLoadingDialog("重置中");
        HttpApi.resetKittenEscapeTime(this, resetCode, this, type);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == pageCode) {
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage((PetTimeModel) entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultPage(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == resetCode) {
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultTime();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    /**
     * Each branch first restores view state for its code, and then the error message is toasted
     * for every code.
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode == pageCode) {
            getView().resultPage(null);
        }
        if (requestCode == resetCode) {
            getView().dismissLoadingDialog();
        }
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }

}
