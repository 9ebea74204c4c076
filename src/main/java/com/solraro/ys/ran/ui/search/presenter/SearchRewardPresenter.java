/*
 * Fetches two reward lists over HTTP and hands each one to the search screen, with this presenter
 * acting as the callback for both requests. The request code given to HttpApi comes back in
 * onSuccess and decides whether the list goes to resultData or to resultReward. A response that
 * fails its isTrue check is shown as a toast of its message, and a transport failure in onFail is
 * shown as a toast of the error message.
 */
package com.solraro.ys.ran.ui.search.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.search.SearchRewardActivity;

import java.util.List;

public class SearchRewardPresenter extends BasePresenter<SearchRewardActivity> implements ResponseCallback {

    /**
     * Codes 1 and 2 must stay distinct, because onSuccess routes each response only by comparing
     * it against these two values.
     */
    private int recomdCode = 1;
    private int recode = 2;

    public void getRecommendReward() {
        HttpApi.getRecommendReward(this,recomdCode,this);
    }

    public void getReward() {
        HttpApi.getRewardToHome(this,recode,this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if(requestCode == recomdCode){
            ResponseEntity entity = (ResponseEntity) data;
            if(entity.isTrue()){
                getView().resultData((List) entity.getData());
            }else{
                ToastUtil.show(getView(),entity.getMsg());
            }
        }
        if(requestCode == recode){
            ResponseEntity entity = (ResponseEntity) data;
            if(entity.isTrue()){
                getView().resultReward((List) entity.getData());
            }else{
                ToastUtil.show(getView(),entity.getMsg());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
