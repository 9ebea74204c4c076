/*
 * Publishes a kitten purchase order: getTypes loads the allowed transaction settings as a list,
 * and submitData sends type, quantity, price and pay type, both through HttpApi with this
 * presenter as the callback. onSuccess and onFail split the replies by submitCode and typesCode. A
 * submit opens a loading dialog that every reply to it closes, and a successful one calls
 * resultSubmit.
 */
package com.solraro.ys.ran.ui.pet.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.pet.PetTradingReleaseActivity;

import java.util.List;

public class PetTradingReleasePresenter extends BasePresenter<PetTradingReleaseActivity> implements ResponseCallback {

    /**
     * These must stay distinct, since both callback methods route only by these values and check
     * them in separate if statements.
     */
    private int typesCode=1;
    private int submitCode=2;

    /**
     * price travels as the String it is given, with no parsing or checking here.
     */
    public void submitData(int type,int num,String price,int payType){
        getView().showLoadingDialog("发布中");
        HttpApi.releaseKittenPurchaseOrder(this, submitCode, this, type, num, price, payType);
    }

    public void getTypes(){
        HttpApi.getKittenTransactionDeploy(this, typesCode, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if(requestCode==submitCode){
            // Dismissed before onResult, so the dialog closes on both accepted and rejected
            // submits.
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
        if(requestCode==typesCode){
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultTypes((List) entity.getData());
                }

                @Override
                public void onError() {
                    // A rejected reply still calls resultTypes with null, so the view sees that
                    // loading ended.
                    getView().resultTypes(null);
                    ToastUtil.show(getView(),entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if(requestCode==submitCode){
            getView().dismissLoadingDialog();
        }
        if(requestCode==typesCode){
            // A failed type load hands the view null, matching the onError path.
            getView().resultTypes(null);
        }
        // Shown for failures of either request, after the branch-specific cleanup.
        ToastUtil.show(getView(),error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
