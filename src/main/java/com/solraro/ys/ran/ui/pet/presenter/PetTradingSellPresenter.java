/*
 * Sells into a kitten purchase order: getPage loads the order as a KittenPurchaseEntity, and trans
 * sells sellNum units to it, each via HttpApi with this presenter as the callback. onSuccess and
 * onFail split the replies by pageCode and transCode. A sale shows a loading dialog that each of
 * its replies closes, and a successful sale passes the server's Integer result to resultTrans.
 */
package com.solraro.ys.ran.ui.pet.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.KittenPurchaseEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.pet.PetTradingSellActivity;

public class PetTradingSellPresenter extends BasePresenter<PetTradingSellActivity> implements ResponseCallback {
    /**
     * Both callback methods check these request codes in separate if statements, so they must not
     * be equal or one reply would run both branches.
     */
    private int pageCode=1;
    private int transCode=2;

    public void getPage(long orderId){
        HttpApi.getKittenPurchaseOrderInfo(this, pageCode, this,orderId);
    }

    public void trans(long orderId,int sellNum){
        getView().showLoadingDialog("卖出中");
        HttpApi.kittenPurchase(this, transCode, this, orderId, sellNum);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if(requestCode==pageCode){
            ResponseEntity<KittenPurchaseEntity> entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage(entity.getData());
                }

                @Override
                public void onError() {
                    // A rejected page load still reaches the view, as null, followed by the
                    // server's message.
                    getView().resultPage(null);
                    ToastUtil.show(getView(),entity.getMsg());
                }
            });
        }
        if(requestCode==transCode){
            // Dismissed before the body is inspected, so a rejected sale also closes the dialog.
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    // The reply data is cast to Integer, so the server must send a number here or
                    // the cast throws.
                    getView().resultTrans((Integer) entity.getData());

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
        if(requestCode==pageCode){
            getView().resultPage(null);
        }
        if(requestCode==transCode){
            getView().dismissLoadingDialog();
        }
        // Shown for failures of either request, after the branch-specific cleanup above.
        ToastUtil.show(getView(),error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
