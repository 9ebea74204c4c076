/*
 * Loads the user's real-name information and hands it to IdentityOkFragment. getIdentity starts
 * the request with this presenter as the callback. onSuccess or onFail then set the fragment's
 * loading indicator, and either pass the RealInfoEntity on or show a toast with the server or
 * error message.
 */
package com.solraro.ys.ran.ui.real.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.RealInfoEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.real.fragment.IdentityOkFragment;

public class IdentityOkPresenter extends BasePresenter<IdentityOkFragment> implements ResponseCallback {

    public IdentityOkPresenter() {
    }

    public void getIdentity(){
        HttpApi.getUserRealInfo(this,1,this);
    }

    @Override
    public void onSuccess(int type, Object object) {
        ResponseEntity response = (ResponseEntity) object;
        // isTrue() separates an accepted answer from a rejected one, and only the accepted branch
        // casts getData() to RealInfoEntity, so a rejected response never reaches setData.
        if(response.isTrue()){
            getView().setIvLoading(true);
            RealInfoEntity data = (RealInfoEntity) response.getData();
            getView().setData(data);
        }else{
            getView().setIvLoading(false);
            ToastUtil.show(getView().getActivity(),response.getMsg());
        }
    }

    @Override
    public void onFail(int type, HttpExceptionHandler.ResponseThrowable throwable) {
        getView().setIvLoading(false);
        ToastUtil.show(getView().getActivity(),throwable.message);
    }

    @Override
    public void onComplete(int type) {

    }
}
