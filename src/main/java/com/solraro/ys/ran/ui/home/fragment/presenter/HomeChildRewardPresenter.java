/*
 * Loads the home reward list. Each getReward call first runs the inherited dispose() and then
 * sends the request. The result is judged directly by entity.isTrue(), without HttpEventHandle.
 */
package com.solraro.ys.ran.ui.home.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.home.fragment.HomeChildRewardFragment;

import java.util.List;

public class HomeChildRewardPresenter extends BasePresenter<HomeChildRewardFragment> {
    public HomeChildRewardPresenter() {

    }

    public void getReward() {
        dispose();
        HttpApi.getRewardToHome(this, 1, new ResponseCallback() {

            @Override
            public void onSuccess(int requestCode, Object t) {
                ResponseEntity<List> entity = (ResponseEntity<List>) t;
                // A false entity gives the view null and false plus the server message. onFail
                // does the same with the exception message.
                if (entity.isTrue()) {
                    getView().onReward(entity.getData(), true);
                } else {
                    getView().onReward(null, false);
                    ToastUtil.show(getView().getActivity(), entity.getMsg());
                }
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable t) {
                getView().onReward(null, false);
                ToastUtil.show(getView(), t.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

}
