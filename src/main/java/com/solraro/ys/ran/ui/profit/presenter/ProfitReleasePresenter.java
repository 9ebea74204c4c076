/*
 * Drives the profit release screen: it publishes a new browse task, edits an existing one, and
 * loads the data the page needs. Publish and edit go through HttpApi with this presenter as the
 * callback, so their replies come back to this class's onSuccess and onFail, which tell them apart
 * by request code. Page loading instead wraps the type list request and, for an edit, the detail
 * request in RxJava sources with their own callbacks. It merges them and reports one overall
 * result to the view. Publish and edit show a loading dialog that their replies clear.
 */
package com.solraro.ys.ran.ui.profit.presenter;

import android.text.TextUtils;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.profit.BrowseReleaseEntity;
import com.solraro.ys.ran.model.profit.ProfitReleaseDetail;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.profit.ProfitReleaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ProfitReleasePresenter extends BasePresenter<ProfitReleaseActivity> implements ResponseCallback {

    /**
     * Request codes that route replies. The detail request in getPage uses the literal 2, so all
     * four codes differ. Only addCode and modifyCode reach this class's own onSuccess, because
     * getPage passes separate callbacks.
     */
    private int typeCode=1,addCode=3,modifyCode=4;

    /**
     * Shows a blocking dialog, then sends every field to the publish call under addCode. The reply
     * arrives in onSuccess or onFail below, which dismiss the dialog.
     */
    public void addProfit(String title,int num,int money,int day, int typeId, String browseIds, int browseMinute){
        getView().showLoadingDialog("发布中");
        HttpApi.publishBrowseInfo(this,addCode,this,title,num,money,day,typeId,browseIds,browseMinute);
    }
    /**
     * Only the title, day count and browse ids of the task with profitId are sent; the reply
     * returns under modifyCode.
     */
    public void modifyProfit(String profitId,String title,int day, String browseIds){
        getView().showLoadingDialog("修改中");
        HttpApi.changeBrowseInfo(this,modifyCode,this,profitId,title,day,browseIds);
    }


    /**
     * Starts both requests, and each source hands its data to the view as soon as it arrives.
     * mergeArray completes only after both sources complete, so resultPage(true) waits for the
     * slower one. The first error from either source ends the stream with resultPage(false) and a
     * toast.
     */
    public void getPage(String profitId){
        Observable.mergeArray(
                //获取类型
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        HttpApi.getBrowseClassify(ProfitReleasePresenter.this, typeCode, new ResponseCallback() {
                            @Override
                            public void onSuccess(int requestCode, Object response) {
                                ResponseEntity<BrowseReleaseEntity> responseEntity= (ResponseEntity<BrowseReleaseEntity>) response;
                                if (responseEntity.isTrue()){
                                    getView().resultTypes(responseEntity.getData());
                                    // The emitted value is ignored downstream; only completion and
                                    // errors matter.
                                    emitter.onNext(true);
                                    emitter.onComplete();
                                }else {
                                    // A reply not flagged true becomes an error carrying the
                                    // server message, which the final observer shows as a toast.
                                    emitter.onError(new Throwable(responseEntity.getMsg()));
                                }
                            }
                            @Override
                            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
                                emitter.onError(new Throwable(responseThrowable.message));
                            }
                            @Override
                            public void onComplete(int requestCode) {

                            }
                        });
                    }
                }),
                //获取详情
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        // A new release has no detail to load, so this source completes at once
                        // and the page waits only on the type list.
                        if (TextUtils.isEmpty(profitId)){
                            emitter.onNext(true);
                            emitter.onComplete();
                        }else {
                            HttpApi.getBrowseInfoById(ProfitReleasePresenter.this, 2, new ResponseCallback() {
                                @Override
                                public void onSuccess(int requestCode, Object response) {
                                    ResponseEntity<ProfitReleaseDetail> responseEntity= (ResponseEntity<ProfitReleaseDetail>) response;
                                    if (responseEntity.isTrue()){
                                        getView().resultDetail(responseEntity.getData());
                                        emitter.onNext(true);
                                        emitter.onComplete();
                                    }else {
                                        emitter.onError(new Throwable(responseEntity.getMsg()));
                                    }
                                }
                                @Override
                                public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
                                    emitter.onError(new Throwable(responseThrowable.message));
                                }

                                @Override
                                public void onComplete(int requestCode) {

                                }
                            },profitId);
                        }

                    }
                })
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {
                // Any failure marks the whole page as not loaded, even if the other request
                // already delivered its data to the view.
                getView().resultPage(false);
                ToastUtil.show(getView(),e.getMessage());
            }

            @Override
            public void onComplete() {
                // Reached only after both sources have completed.
                getView().resultPage(true);
            }
        });
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // The dialog is dismissed before the entity decides, through HttpEventHandle, whether the
        // success or the error branch runs.
        if (requestCode==addCode){
            getView().dismissLoadingDialog();
            ResponseEntity<String> responseEntity= (ResponseEntity<String>) response;
            responseEntity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    // A successful publish passes the returned string to the view; the edit branch
                    // below passes nothing.
                    getView().resultAdd(responseEntity.getData());
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(),responseEntity.getMsg());
                }
            });
        }
        if (requestCode==modifyCode){
            getView().dismissLoadingDialog();
            ResponseEntity<String> responseEntity= (ResponseEntity<String>) response;
            responseEntity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultModify();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(),responseEntity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Only add and edit opened a loading dialog, so only they close one here; every failure
        // still shows its message.
        if (requestCode==addCode || requestCode==modifyCode){
            getView().dismissLoadingDialog();
        }
        ToastUtil.show(getView(),responseThrowable.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
