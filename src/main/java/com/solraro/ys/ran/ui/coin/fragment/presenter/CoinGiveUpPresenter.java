/*
 * Loads pages of admire records for a fragment list. getPage sends the request with the presenter
 * itself as the callback. The callbacks act only when the code equals pageCode, and they pass the
 * fragment either the raw list with true or null with false.
 */
package com.solraro.ys.ran.ui.coin.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseFragment;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.coin.fragment.CoinGiveUpFragment;

import java.util.List;

public class CoinGiveUpPresenter extends BasePresenter<CoinGiveUpFragment> implements ResponseCallback {
    /**
     * Request code attached to the page request; the callbacks compare against it, so a result
     * under any other code leaves onSuccess silent.
     */
    private int pageCode = 1;

    public void getPage(int sex,int page) {
        // Arguments reach the API as page then sex, the reverse of this method's parameter order,
        // so callers must keep that mapping in mind.
        HttpApi.getMyAdmireRecord(this,pageCode,this,page,sex);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == pageCode){
            ResponseEntity entity = (ResponseEntity) data;
            // getView is cast to BaseFragment for the handler; the success branch hands over the
            // raw list with true, and the error branch sends null with false plus the server
            // message.
            entity.onResult(new HttpEventHandle((BaseFragment) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage((List) entity.getData(),true);
                }

                @Override
                public void onError() {
                    getView().resultPage(null,false);
                    ToastUtil.show(getView(),entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode ==pageCode) {
            getView().resultPage(null,false);
        }
        // Network failures are toasted for any request code, while only the page request also
        // resets the list with null and false.
        ToastUtil.show(getView(),error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
