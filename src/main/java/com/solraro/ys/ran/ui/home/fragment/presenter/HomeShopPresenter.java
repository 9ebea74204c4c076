/*
 * Fetches the merchant profile for the shop screen with one request, and request code 1 routes its
 * reply through this presenter. Success passes the MerchantResult to resultPersonal. A server
 * error or a network failure passes null and shows the message in a toast.
 */
package com.solraro.ys.ran.ui.home.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.MerchantResult;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.home.fragment.HomeShopFragment;

public class HomeShopPresenter extends BasePresenter<HomeShopFragment> implements ResponseCallback {

    private int infoCode = 1;

    /**
     * The reply arrives in this presenter's onSuccess or onFail under infoCode.
     */
    public void getPersonalInfoForMerchant() {
        HttpApi.getPersonalInfoForMerchant(this, infoCode, this);
    }


    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == infoCode) {
            ResponseEntity<MerchantResult> entity = (ResponseEntity<MerchantResult>) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPersonal(entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultPersonal(null);
                    ToastUtil.show(getActivity(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // A network failure is handled the same way as a server error: null goes to the view along
        // with a toast.
        if (requestCode == infoCode) {
            getView().resultPersonal(null);
            ToastUtil.show(getActivity(), error.message);
        }
    }

    //辅助
    private BaseActivity getActivity() {
        // Needs the view attached and its host activity to be a BaseActivity for this cast to
        // succeed.
        return (BaseActivity) getView().getActivity();
    }

    @Override
    public void onComplete(int requestCode) {

    }

}
