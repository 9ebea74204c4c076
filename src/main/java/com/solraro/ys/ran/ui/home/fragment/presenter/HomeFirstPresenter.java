/*
 * Loads three independent home-page sections: banners, the activity tab list and the game list.
 * Each uses its own request and anonymous callback. pageRefresh fires all three without waiting,
 * so responses can arrive in any order, and each one updates only its own section. Failure
 * handling differs per section.
 */
package com.solraro.ys.ran.ui.home.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.home.fragment.HomeFirstFragment;

import java.util.List;

public class HomeFirstPresenter extends BasePresenter<HomeFirstFragment> {
    public HomeFirstPresenter() {

    }

    /**
     * No call depends on another's result, so each can also be triggered on its own.
     */
    public void pageRefresh(){
        getBanner();
        getHomeTbList();
        getUserBannedGame();
    }

    public void getUserBannedGame(){
        HttpApi2.getUserBannedGame(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object t) {
                ResponseEntity<List> entity = (ResponseEntity<List>) t;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultGame(entity.getData());
                    }

                    @Override
                    public void onError() {
                        // On server rejection the view still receives whatever data the entity
                        // carried, not null, followed by the message toast; only transport failure
                        // passes null.
                        getView().resultGame(entity.getData());
                        ToastUtil.show(getView(),entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable t) {
                getView().resultGame(null);
                ToastUtil.show(getView(),t.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    /**
     * Rejections and transport failures are silent here: no toast, and resultTabHome is not
     * called, so the view keeps its previous tab list.
     */
    public void getHomeTbList() {
        HttpApi2.getHomeActivityList(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object t) {
                ResponseEntity<List> entity = (ResponseEntity<List>) t;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultTabHome(entity.getData());
                    }

                    @Override
                    public void onError() {

                    }
                });

            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable t) {

            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    public void getBanner() {
        HttpApi.getHomeBannerInfo(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object t) {
                ResponseEntity<List> entity = (ResponseEntity<List>) t;
                // Judged by isTrue directly; failure passes (null, false) and toasts on the host
                // activity.
                if (entity.isTrue()) {
                    getView().onBanner(entity.getData(), true);
                } else {
                    getView().onBanner(null, false);
                    ToastUtil.show(getView().getActivity(), entity.getMsg());
                }
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable t) {
                getView().onBanner(null, false);
                ToastUtil.show(getView().getActivity(), t.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        },1);

    }

}
