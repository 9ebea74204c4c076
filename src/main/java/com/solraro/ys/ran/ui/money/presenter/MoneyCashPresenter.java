/*
 * Drives the payment screen for a purchase order: loading its info, creating a payment order,
 * handing that order to WeChat or Alipay, and querying the payment result. All three HTTP calls
 * use the presenter as their callback and are told apart by request code: pageCode 1 for the page,
 * type+10 for order creation and serachCode 3 for the result query. Alipay payment runs
 * PayTask.payV2 on an IO thread and reports success when the returned resultStatus is "9000".
 * WeChat orders are passed to the view through wechatResult.
 */
package com.solraro.ys.ran.ui.money.presenter;

import com.alipay.sdk.app.PayTask;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.OrderResultEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.cash.CashPageModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.money.MoneyCashActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MoneyCashPresenter extends BasePresenter<MoneyCashActivity> implements ResponseCallback {
    private int pageCode =1;

    public void getPage(String id){
        HttpApi.getPurchaseOrderInfo(this, pageCode,this,id);
    }

    public void orderPay(String id,int type){
        getView().showLoadingDialog("请稍后");
        // The request code encodes the payment type: type 1 gives 11 (handled as WeChat) and type
        // 2 gives 12 (Alipay); onSuccess handles only 11 and 12, so other types have no branch
        // there.
        HttpApi.generatePaymentOrder(this,type+10,this,id,type);
    }

    /**
     * Request code for payment-result queries, distinct from 1, 11 and 12.
     */
    private int serachCode=3;
    public void queryPay(String id){
        getView().showLoadingDialog("请稍等");
        HttpApi.queryPaymentResult(this,serachCode,this,id);
    }

    private void callAliPay(OrderResultEntity aliOrder){
       Observable.create(new ObservableOnSubscribe<Map<String, String>>() {
           @Override
           public void subscribe(ObservableEmitter<Map<String, String>> emitter) throws Exception {
               // payV2 is a blocking call, so it runs on the IO thread chosen below.
               PayTask payTask=new PayTask(getView());
               Map<String,String> s=payTask.payV2(aliOrder.getUrl(), true);
               emitter.onNext(s);
               emitter.onComplete();
           }
       }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Map<String,String>>() {
           @Override
           public void onSubscribe(Disposable d) {

           }

           @Override
           public void onNext(Map<String,String> result) {
               // Only status "9000" counts as paid; the dialog closes for every status, and any
               // other value leaves the screen unchanged.
               String s=result.get("resultStatus");
               getView().dismissLoadingDialog();
               if(s.equals("9000")){
                  getView().resultPaySuccess();
               }
           }

           @Override
           public void onError(Throwable e) {
               getView().dismissLoadingDialog();
           }

           @Override
           public void onComplete() {

           }
       });
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if(requestCode== pageCode){
            ResponseEntity entity=(ResponseEntity)data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                   getView().resultPage((CashPageModel)entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultPage(null);
                    ToastUtil.show(getView(),entity.getMsg());
                }
            });
        }
        if(requestCode==11||requestCode==12){
            ResponseEntity entity=(ResponseEntity)data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    // A successful response without data is still treated as an order-creation
                    // error, with its own toast.
                    if(entity.getData()==null){
                        getView().dismissLoadingDialog();
                        ToastUtil.show(getView(),"生成订单错误!");
                        return;
                    }
                    if(requestCode==12){
                        callAliPay((OrderResultEntity)entity.getData());
                    }
                    if(requestCode==11){
                        getView().wechatResult((OrderResultEntity)entity.getData());
                    }
                }

                @Override
                public void onError() {
                    getView().dismissLoadingDialog();
                    ToastUtil.show(getView(),entity.getMsg());
                }
            });
        }
        if(requestCode==serachCode){
            // The dialog closes before the response is examined, so it ends whatever the outcome.
            getView().dismissLoadingDialog();
            ResponseEntity entity=(ResponseEntity)data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                   // The data is unboxed as a long; any positive value counts as paid, while zero
                   // or null triggers nothing.
                   if(entity.getData()!=null&&((long)entity.getData())>0){
                      getView().resultPaySuccess();
                   }
                }

                @Override
                public void onError() {

                    ToastUtil.show(getView(),entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
       if(requestCode== pageCode){
           getView().resultPage(null);
       }
       if(requestCode==11||requestCode==12){
           getView().dismissLoadingDialog();
       }
       if(requestCode==serachCode){
           getView().dismissLoadingDialog();
       }
       // The toast runs for every failed request, after the code-specific cleanup above.
       ToastUtil.show(getView(),error.message);
    }
}
