/*
 * Drives the sign-in reward screen. enroll, getPage and putLock each start one request through
 * HttpApi, with this presenter as the callback and a distinct request code. onSuccess and onFail
 * then route each reply back to the view by that code. enroll and putLock open a loading dialog
 * that the matching reply closes, while page loads run without a dialog. The isPage flag is shared
 * by getPage and both reply methods, so a new page load is refused until the previous one has
 * answered.
 */
package com.solraro.ys.ran.ui.award.presenter;

import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.AwardClockModel;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.award.AwardClockActivity;

public class AwardClockPresenter extends BasePresenter<AwardClockActivity> implements ResponseCallback {
    /**
     * The request codes must stay distinct, because the reply methods tell the requests apart only
     * by comparing requestCode against these fields.
     */
    private int pageCode = 1;
    private int enrollCode = 2;
    private int rewardCode = 3;
    private int lockCode = 4;

    /**
     * 报名
     *
     * @param multiple 倍数
     */
    public void enroll(int type, int multiple) {
        getView().showLoadingDialog("报名中");
        HttpApi.participateSignInApply(this, enrollCode, this, type, multiple);
    }

    private boolean isPage;

    /**
     * 加载页面数据
     */
    public void getPage() {
        // A repeated call while a page request is in flight is dropped. The flag is cleared in
        // both onSuccess and onFail, so a reply of either kind allows loading again.
        if (isPage) {
            return;
        }
        isPage = true;
        HttpApi.getSignInData(this, pageCode, this);
    }


    /**
     * 打卡
     */
    public void putLock() {
        getView().showLoadingDialog("打卡中");
        HttpApi.punchClock(this, lockCode, this);
    }


    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == enrollCode) {
            getView().dismissLoadingDialog();
            // The reply body is handed to an HttpEventHandle built on the view. Its onError path
            // shows the server's message as a toast instead of calling resultEnrollOk.
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultEnrollOk();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }

        if (requestCode == pageCode) {
            // Cleared before the body is inspected, so even a server-side error frees the next
            // getPage call.
            isPage = false;
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage((AwardClockModel) entity.getData());
                }

                @Override
                public void onError() {
                    // A null page tells the view the load failed, the same signal onFail sends for
                    // transport errors.
                    getView().resultPage(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }

        if (requestCode == lockCode) {
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultLock();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });

        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode == enrollCode) {
            getView().dismissLoadingDialog();
        }
        if (requestCode == pageCode) {
            isPage = false;
            getView().resultPage(null);
        }
        if (requestCode == lockCode) {
            getView().dismissLoadingDialog();
        }
        // This toast is shown for every request code, after the per-request cleanup above.
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
