/*
 * Submits a name and ID card number for real-name verification on behalf of IdentityTwoFragment.
 * certificationIdentity shows a loading dialog on the host activity, which must be a BaseActivity
 * for the cast to succeed. Both onSuccess and onFail close that dialog before acting: an accepted
 * answer moves the fragment on with toOk, while a rejected answer or a failure shows a toast.
 */
package com.solraro.ys.ran.ui.real.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.real.fragment.IdentityTwoFragment;

public class IdentityTwoPresenter extends BasePresenter<IdentityTwoFragment> implements ResponseCallback {

    public IdentityTwoPresenter() {
    }

    private int idenCode = 1;

    public void certificationIdentity(String name,String idcard){
        ((BaseActivity) getView().getActivity()).showLoadingDialog("认证中");
        // The ID card and name are passed in the reverse of this method's parameter order, and
        // idenCode is passed as the second argument.
        HttpApi.certificationIdentity(this,idenCode,idcard,name,this);
    }

    @Override
    public void onSuccess(int type, Object object) {
        ((BaseActivity) getView().getActivity()).dismissLoadingDialog();
        ResponseEntity response = (ResponseEntity) object;
        if(response.isTrue()){
            getView().toOk();
        }else{
            ToastUtil.show(getView().getActivity(),response.getMsg());
        }
    }

    @Override
    public void onFail(int type, HttpExceptionHandler.ResponseThrowable throwable) {
        ((BaseActivity) getView().getActivity()).dismissLoadingDialog();
        ToastUtil.show(getView().getActivity(),throwable.message);
    }

    @Override
    public void onComplete(int type) {

    }
}
