/*
 * Fetches the latest app version info and passes it to the upgrade screen, or passes null when the
 * reply is not accepted or the request fails. The isTrue flag on the reply chooses between the
 * two, and neither path shows a toast.
 */
package com.solraro.ys.ran.ui.other.presenter;

import com.solraro.ys.ran.custom.update.DownloadApkInfo;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.other.OtherUpgradeActivity;

/**
 * 更新
 */

public class OtherUpgradePresenter extends BasePresenter<OtherUpgradeActivity> implements ResponseCallback {


    /**
     * Request code for the version request; replies with any other code are ignored.
     */
    private int appCode = 1;

    /**
     * 获取新版本信息
     */
    public void getAppInfo() {
        HttpApi.getAppInfo(this, appCode, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == appCode) {
            // The loading dialog is dismissed only on a reply here; onFail only reports null.
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            // isTrue is checked directly instead of going through HttpEventHandle, so a rejected
            // reply shows no message.
            if (entity.isTrue()) {
                getView().resultAppInfo((DownloadApkInfo) entity.getData());
            } else {
                getView().resultAppInfo(null);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode == appCode) {
            // A failed request still calls resultAppInfo, with null, so the screen always hears
            // back once.
            getView().resultAppInfo(null);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
