/*
 * Presenter for the discover-article fragment. It sends a list request and a single-item request
 * through HttpApi with itself as the callback, and tells the responses apart by request code. A
 * true entity forwards its data to the view. A failed page request reports false to the view and
 * shows the server or exception message as a toast.
 */
package com.solraro.ys.ran.ui.home.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.weal.WealDiscoverModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.home.fragment.DiscoverArticleFragment;

import java.util.List;

public class DiscoverArticlePresenter extends BasePresenter<DiscoverArticleFragment> implements ResponseCallback {

    /**
     * Request codes only label which call a shared callback result belongs to, so the two values
     * must differ.
     */
    private int pageCode = 1;
    private int oneCode = 2;

    public DiscoverArticlePresenter() {

    }

    public void getPage() {
        HttpApi.getUserNewsListForFindPage(this, pageCode,this);
    }

    public void getOne(String id) {
        HttpApi.getUserNewsInfoForFindPage(this, oneCode,this,id);
    }



    @Override
    public void onSuccess(int requestCode, Object t) {
        if (requestCode == pageCode) {
            // Unchecked cast: generics are erased at runtime, so a response of another shape fails
            // only later, where the view uses the data.
            ResponseEntity <List<WealDiscoverModel>> entity = (ResponseEntity <List<WealDiscoverModel>>) t;
            if (entity.isTrue()){
                getView().resultPage(entity.getData(),true);
            }else {
                getView().resultPage(null,false);
                ToastUtil.show(getView(),entity.getMsg());
            }
        }
        // Only a true entity reaches the view. A false entity, or a failure (onFail checks only
        // pageCode), gives the view no call for single items.
        if (requestCode == oneCode) {
            ResponseEntity <WealDiscoverModel> entity = (ResponseEntity <WealDiscoverModel>) t;
            if (entity.isTrue()){
                getView().resultOne(entity.getData());
            }
        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable t) {
        if (requestCode == pageCode) {
            getView().resultPage(null,false);
            ToastUtil.show(getView(),t.message);
        }

    }

    @Override
    public void onComplete(int requestCode) {

    }
}
