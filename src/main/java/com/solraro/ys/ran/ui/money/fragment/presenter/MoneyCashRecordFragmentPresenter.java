/*
 * Drives the withdrawal-record fragment: it loads pages of withdrawal records and cancels a single
 * withdrawal, handing results back through resultDetail and resultCancel. Record loading uses the
 * presenter itself as the response callback, keyed by detailCode, so onSuccess and onFail react
 * only to that code. Cancellation supplies its own anonymous callback, so its result never reaches
 * those shared methods. Loading dialogs and some toasts go through the hosting activity, reached
 * by casting the fragment's activity to BaseActivity.
 */
package com.solraro.ys.ran.ui.money.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.money.fragment.MoneyCashRecordFragment;

import java.util.List;

public class MoneyCashRecordFragmentPresenter extends BasePresenter<MoneyCashRecordFragment> implements ResponseCallback {
    /**
     * Request code that tags record-list calls; onSuccess and onFail compare against it to pick
     * out those responses.
     */
    private int detailCode=1;
    /**
     * 撤销提现
     * @param orderId
     * @param type
     */
    public void cancelOut(long orderId,int type){
        // The dialog is dismissed in both onSuccess and onFail of the callback below, so each
        // response path closes it.
        getActivity().showLoadingDialog("撤销中");
        // Request code 1 equals detailCode in value but does not clash, because this call's answer
        // goes to the anonymous callback and not to the presenter's own onSuccess.
        HttpApi.cancelWithdrawal(this,1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getActivity().dismissLoadingDialog();
                ResponseEntity entity=(ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        // Hands back the cancelled order's id so the fragment knows which entry
                        // was revoked.
                        getView().resultCancel(orderId);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(),entity.getMsg());
                    }
                });
            }

            @Override
            public void onComplete(int requestCode) {

            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getActivity().dismissLoadingDialog();
                ToastUtil.show(getView(),error.message);
            }
        },orderId,type);
    }

    /**
     * 获取提现记录
     * @param status
     * @param page
     * @param type
     */
    public void getWithdrawalsRecord(int status,int page,int type){
        // The presenter itself is passed as the callback, so the response arrives in onSuccess or
        // onFail below under detailCode.
        HttpApi.getWithdrawalsRecord(this,detailCode,this,status,page,type);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if(requestCode==detailCode){
            ResponseEntity entity=(ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultDetail((List)entity.getData(),true);
                }

                @Override
                public void onError() {
                    // Null with false reports a failed load to the fragment, the same signal
                    // onFail sends for network failures.
                    getView().resultDetail(null,false);
                    ToastUtil.show(getActivity(),entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if(requestCode==detailCode){
            getView().resultDetail(null,false);
            ToastUtil.show(getActivity(),error.message);
        }

    }


    /**
     * Needs the fragment to be attached; the cast requires the host activity to be a BaseActivity.
     */
    private BaseActivity getActivity(){
        return (BaseActivity) getView().getActivity();
    }
}
