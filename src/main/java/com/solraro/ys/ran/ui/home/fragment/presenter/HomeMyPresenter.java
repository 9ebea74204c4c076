/*
 * Loads the profile screen data. getPersonalInfo and getComNum send their requests with this
 * presenter as the callback, and onSuccess and onFail tell the replies apart by request code 2 or
 * 3. A profile failure, whether from the server or the network, passes null to resultPersonal and
 * shows a toast. A failed comment/praise count leaves the view untouched.
 */
package com.solraro.ys.ran.ui.home.fragment.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.PersonalResult;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.weal.WealComPraNum;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.home.fragment.HomeMyFragment;

public class HomeMyPresenter extends BasePresenter<HomeMyFragment> implements ResponseCallback {

    /**
     * These codes only route replies in onSuccess and onFail, so the two must stay distinct or one
     * reply would run both handlers.
     */
    private int infoCode = 2;
    private int comNumCode = 3;

    public void getPersonalInfo() {
        HttpApi.getPersonalInfo(this, infoCode, this);
    }

    public void getComNum() {
        HttpApi.getMyCommentOrPraiseNum(this, comNumCode, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == infoCode) {
            ResponseEntity<PersonalResult> entity = (ResponseEntity<PersonalResult>) data;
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

        // A server error on the count is ignored, so the view keeps whatever it already shows.
        if (requestCode == comNumCode) {
            ResponseEntity<WealComPraNum> entity = (ResponseEntity<WealComPraNum>) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPraiseNum(entity.getData());
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // Only the profile request is handled on failure. A failed count request produces no toast
        // and no callback.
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
