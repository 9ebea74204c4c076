/*
 * Uploads a new avatar image and then saves its address on the user profile, in two stages.
 * changeAva shows a dialog and runs the upload inside an RxJava Observable subscribed on the io
 * scheduler, turning the upload callback into onNext or onError, which are observed on the main
 * thread. onNext stores the returned url and calls HttpApi.updateHeadPortrait with this presenter
 * as the callback, so the presenter's own onSuccess and onFail finish the flow. The url field
 * carries state between the two stages: onSuccess reads it to update AppUser and the view.
 */
package com.solraro.ys.ran.ui.looks.presenter;

import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.looks.LooksAvatarActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LooksAvatarPresenter extends BasePresenter<LooksAvatarActivity> implements ResponseCallback {

    /**
     * Created on the first upload and reused after that; destory cancels it and clears the
     * reference.
     */
    private Upload upload;
    /**
     * Request code sent with the profile update; onSuccess ignores any response that carries a
     * different code.
     */
    private int routeCode = 1;
    private String url;

    //上传图片
    public void changeAva(String path) {
        getView().showLoadingDialog("上传中");
        if (null == upload)
            upload = Upload.newInstance();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // The remote object name comes from OssUploadConfig, using the avatar path code
                // and the local path. Success and failure are bridged to the emitter, and progress
                // reports are ignored.
                upload.uploadFile(getView(), OssUploadOptions.newInstance().setPath(path).setSeName(OssUploadConfig.getUserPath(OssUploadConfig.PATH_AVA_CODE, path)).setCallback(new BaseUploadOptions.UploadCallback() {
                    @Override
                    public void success(String url) {
                        emitter.onNext(url);
                        emitter.onComplete();
                    }

                    @Override
                    public void failure(String errMsg) {
                        emitter.onError(new Throwable(errMsg));
                    }

                    @Override
                    public void progress(int currentSize) {

                    }
                }));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(String s) {
                // The upload can finish after the screen has closed, so the view and isDestroy are
                // checked before the profile request is sent.
                if (null == getView() || isDestroy)
                    return;
                // Kept until the profile response arrives, because onSuccess needs the uploaded
                // address but receives only the response entity.
                url = s;
                HttpApi.updateHeadPortrait(LooksAvatarPresenter.this, routeCode, s, LooksAvatarPresenter.this);
            }

            @Override
            public void onError(Throwable e) {
                // The same guard applies on failure: the dialog and toast are skipped if the view
                // is gone.
                if (null == getView() || isDestroy)
                    return;
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        if (requestCode == routeCode){
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) object;
            if (entity.isTrue()){
                // The cached user gets the raw uploaded address, while the view gets that address
                // passed through AppConfig.getImagePath.
                AppUser.changeAvator(url);
                ToastUtil.show(getView(), "修改成功");
                getView().setAvator(AppConfig.getImagePath(url));
            }else {
                ToastUtil.show(getView(), entity.getMsg());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable exception) {
        getView().dismissLoadingDialog();
        ToastUtil.show(getView(), exception.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }

    /**
     * After the base teardown, any pending uploads are cancelled and the instance is cleared, so a
     * later changeAva creates a new one.
     */
    @Override
    public void destory() {
        super.destory();
        if (null != upload){
            upload.cancelAll();
            upload = null;
        }
    }
}
