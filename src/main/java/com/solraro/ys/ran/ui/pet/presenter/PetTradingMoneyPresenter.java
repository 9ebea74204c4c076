/*
 * Handles buying from a sell order: getPage fetches the order's PetSellDetail, trans submits a
 * purchase of num units with a type, and catCash asks a second API to create a cash order. getPage
 * and trans report through this presenter's own onSuccess and onFail, split by pageCode and
 * transCode. catCash uses a private anonymous callback instead. A catCash success opens
 * MoneyCashActivity with the returned id. trans and catCash each show a loading dialog, and their
 * replies close it.
 */
package com.solraro.ys.ran.ui.pet.presenter;

import android.content.Intent;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.pet.PetSellDetail;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.money.MoneyCashActivity;
import com.solraro.ys.ran.ui.pet.PetTradingMoneyActivity;

public class PetTradingMoneyPresenter extends BasePresenter<PetTradingMoneyActivity> implements ResponseCallback {
    /**
     * These codes route only requests sent with this presenter as the callback; a catCash reply
     * never reaches onSuccess here.
     */
    private int pageCode=1;
    private int transCode=2;

    public void getPage(long orderId){
        HttpApi.getCatOrderPurchaseOrderInfo(this, pageCode, this,orderId);
    }

    public void trans(long orderId,int num,int type){
        getView().showLoadingDialog("购买中");
        HttpApi.catOrderPurchase(this, transCode, this, orderId, num, type);
    }

    public void catCash(long orderId,int num){
        getView().showLoadingDialog("请稍等");
        // The literal code 1 equals pageCode, but this request carries its own callback, so its
        // reply cannot be mistaken for the page reply.
        HttpApi2.catMakeCashOrder(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                // Closed first, so it goes away on both accepted and rejected replies.
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        Intent intent=new Intent(getView(), MoneyCashActivity.class);
                        // The reply data is cast to String and passed under the "ID" extra for
                        // MoneyCashActivity to read.
                        intent.putExtra("ID",(String)entity.getData());
                        getView().startActivity(intent);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(),entity.getMsg());
                    }
                });

            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                // A transport failure also closes the dialog before the error message is shown.
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(),error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        },orderId,num);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if(requestCode==pageCode){
            ResponseEntity<PetSellDetail> entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage(entity.getData());
                }

                @Override
                public void onError() {
                    // A rejected page load gives the view null, the same as a transport failure in
                    // onFail.
                    getView().resultPage(null);
                    ToastUtil.show(getView(),entity.getMsg());
                }
            });
        }
        if(requestCode==transCode){
            // Dismissed before onResult, so a rejected purchase does not leave the dialog showing.
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultTrans();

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
        // Every failure that reaches this callback, for the page or for a purchase, ends in a
        // toast with the error message.
        ToastUtil.show(getView(),error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
