/*
 * Drives the personal homepage screen: it fetches the profile and follows or unfollows the user,
 * and it is itself the ResponseCallback for both requests. The request codes userCode and
 * followCode tell the two responses apart inside the shared onSuccess and onFail. A follow call
 * opens a loading dialog that both callbacks close for its code. A failed profile fetch passes
 * null to resultPage so the activity can show an empty state.
 */
package com.solraro.ys.ran.ui.personal.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.PersonalHomepageEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.personal.PersonalHomeActivity;

public class PersonalHomePresenter extends BasePresenter<PersonalHomeActivity> implements ResponseCallback {
    /**
     * The two request codes only need to differ from each other, because they are the only way the
     * shared callbacks know which call answered.
     */
    private int userCode = 1;
    private int followCode = 2;

    public void getUserPage(long uid) {
        HttpApi.getPersonalHomepage(this, userCode, this, uid);
    }

    public void followUser(int type, long uid) {
        // The dialog opened here is closed in onSuccess or onFail under followCode, so both of
        // those paths must keep dismissing it.
        getView().showLoadingDialog("请稍等");
        HttpApi.followUser(this, followCode, this, uid, type);
    }


    @Override
    public void onSuccess(int requestCode, Object object) {
        if (requestCode == userCode) {
            final ResponseEntity<PersonalHomepageEntity> entity = (ResponseEntity<PersonalHomepageEntity>) object;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage(entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultPage(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == followCode) {
            getView().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) object;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultFollow();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        if (requestCode == userCode) {
            getView().resultPage(null);
        }
        if (requestCode == followCode) {
            getView().dismissLoadingDialog();
        }
        // This runs for every request code, so a failed follow and a failed page load both show
        // the error message.
        ToastUtil.show(getView(), throwable.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
