/*
 * Drives a sell-release screen: getTypes fetches a list of transaction types, and submitData posts
 * a sell order with type, quantity and price, both through HttpApi with this presenter as the
 * callback. Replies come back to onSuccess or onFail tagged with a request code, and that code
 * decides whether the view receives the type list or a submit confirmation. A submit opens a
 * loading dialog first, and every reply to it, good or bad, closes that dialog.
 */
package com.solraro.ys.ran.ui.pet.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.pet.PetSellReleaseActivity;

import java.util.List;

public class PetSellReleasePresenter extends BasePresenter<PetSellReleaseActivity> implements ResponseCallback {

    /**
     * Request codes 1 and 2 must stay distinct, because onSuccess and onFail route each reply only
     * by comparing it against these two values.
     */
    private int typesCode = 1;
    private int submitCode = 2;

    public void getTypes(){
        HttpApi.getCatOrderTransactionType(this, typesCode, this);
    }

    public void submitData(int type,int num,long price ){
        // Opened here and closed in both the submitCode branch of onSuccess and in onFail, so the
        // dialog does not stay up whatever the outcome.
        getView().showLoadingDialog("发布中");
        HttpApi.releaseCatOrderSellOrder(this, submitCode, this, type, num, price);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if(requestCode==typesCode){
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultTypes((List) entity.getData());
                }

                @Override
                public void onError() {
                    // A rejected reply still calls resultTypes, with null, so the view learns that
                    // loading finished without data.
                    getView().resultTypes(null);
                    ToastUtil.show(getView(),entity.getMsg());
                }
            });
        }
        if(requestCode==submitCode){
            // Dismissed before the body is inspected, so the dialog also closes when the server
            // rejects the order.
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultSubmit();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(),entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if(requestCode==typesCode){
            getView().resultTypes(null);
        }
        if(requestCode==submitCode){
            getView().dismissLoadingDialog();
        }
        // This toast runs for a failure of either request, after the branch-specific cleanup
        // above.
        ToastUtil.show(getView(),error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
