/*
 * Loads one page of invitation reward details for SpreadHistoryFragment and hands the outcome back
 * to it. getInvitationRewardDetail sends the request with this presenter as callback, tagged with
 * listCode. onSuccess and onFail match that tag and then call the fragment's resultList, either
 * with the list and true, or with null and false plus a toast. The toast uses the host activity,
 * which getActivity reads from the view at the moment a reply arrives.
 */
package com.solraro.ys.ran.ui.spread.fragment.prsenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.spread.fragment.SpreadHistoryFragment;

import java.util.List;

public class SpreadHistoryPresenter extends BasePresenter<SpreadHistoryFragment> implements ResponseCallback {
    /**
     * Tag sent with the request and checked in both callbacks; this is the only request the
     * presenter sends, so a reply with any other code is ignored.
     */
    private int listCode = 1;

    public void getInvitationRewardDetail(int page){
        HttpApi.getInvitationRewardDetail(this,listCode,this,page);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if(requestCode == listCode){
            ResponseEntity entity = (ResponseEntity) data;
            // entity.onResult picks one of the two overrides below, so a reply the transport
            // delivered as a success can still end in onError.
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultList((List) entity.getData(),true);
                }

                @Override
                public void onError() {
                    getView().resultList(null,false);
                    ToastUtil.show(getActivity(),entity.getMsg());
                }
            });

        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if(requestCode == listCode){
            getView().resultList(null,false);
            ToastUtil.show(getActivity(),error.message);
        } }

    @Override
    public void onComplete(int requestCode) {

    }
    /**
     * Casts the fragment's host activity to BaseActivity for the toast; a host of another type
     * would throw ClassCastException.
     */
    public BaseActivity getActivity(){
        return (BaseActivity) getView().getActivity();
    }
}
