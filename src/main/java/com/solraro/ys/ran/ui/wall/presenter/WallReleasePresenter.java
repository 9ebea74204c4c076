/*
 * Drives the wall release screen: it fetches the user's own entries, refreshes an entry, and
 * publishes a new one, uploading the media file first when the model has no remote path yet. The
 * presenter is itself the ResponseCallback for all three HTTP requests, so onSuccess and onFail
 * use the request codes below to tell the replies apart. A loading dialog opened by reFb or toFb
 * is closed by the matching reply, by a transport failure or by an upload error; getPage opens
 * none. The Upload instance is created lazily and torn down in destory.
 */
package com.solraro.ys.ran.ui.wall.presenter;

import android.text.TextUtils;

import com.solraro.ys.ran.communication.AmapManger;
import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.image.MedialModel;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.wall.WallPageModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.wall.WallReleaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WallReleasePresenter extends BasePresenter<WallReleaseActivity> implements ResponseCallback {
    /**
     * The three codes must stay distinct, because the same values pick the branch in onSuccess and
     * onFail.
     */
    private int pageCode = 1;
    private int submitCode = 2;
    private int reCode = 3;

    public void reFb(int wallId) {
        getView().showLoadingDialog("请稍等");
        HttpApi.refreshDynamic(this, reCode, this, wallId);
    }

    public void getPage() {
        HttpApi.getMyDynamicList(this, pageCode, this);
    }

    /**
     * A non-empty model path means the media is already remote, so the upload is skipped and the
     * entry is submitted at once; otherwise the local file is uploaded and the URL it returns
     * becomes the path.
     */
    public void toFb(MedialModel model, String tx, int id) {
        getView().showLoadingDialog("请稍等");
        if (!TextUtils.isEmpty(model.getPath())) {
            upSubmit(model, tx, id);
            return;
        }
        if (upload == null) upload = Upload.newInstance();
        String path = model.getFile().getAbsolutePath();
        // Wraps the callback-based upload in an Observable: success emits the URL and then
        // completes, failure turns the message into an error, and progress is ignored. The upload
        // is subscribed on the io scheduler, and results are observed on the main thread, where
        // the view is touched.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                upload.uploadFile(getView(), OssUploadOptions.newInstance()
                        .setPath(path).setSeName(OssUploadConfig.getUserPath(OssUploadConfig.PATH_WALL_CODE, path)).setCallback(new BaseUploadOptions.UploadCallback() {
                            @Override
                            public void failure(String s) {
                                emitter.onError(new Throwable(s));
                            }

                            @Override
                            public void success(String url) {
                                emitter.onNext(url);
                                emitter.onComplete();
                            }

                            @Override
                            public void progress(int b) {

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
                // The view check and the isDestroy guard stop the submit once the screen is gone.
                // Clearing the file after setting the path means a later toFb with this model
                // takes the direct submit branch instead of uploading again.
                if (getView() != null && !isDestroy) {
                    model.setPath(s);
                    model.setFile(null);
                    upSubmit(model, tx, id);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null && !isDestroy) {
                    getView().dismissLoadingDialog();
                    ToastUtil.show(getView(), e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Longitude and latitude are read from the AmapManger singleton at submit time. They are sent
     * together with the media path, type, width and height taken from the model.
     */
    private void upSubmit(MedialModel model, String tx, int id) {
        AmapManger manger = AmapManger.getAmapManger();
        HttpApi.releaseDynamic(this, submitCode, this, tx, model.getPath(), model.getType(), manger.getLongitude(), manger.getLatitude(), model.getWidth(), model.getHeight(), id);
    }

    private Upload upload;

    @Override
    public void onSuccess(int requestCode, Object obj) {
        if (requestCode == pageCode) {
            ResponseEntity entity = (ResponseEntity) obj;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultPage((WallPageModel) entity.getData(), true);
                }

                @Override
                public void onError() {
                    getView().resultPage(null, false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == submitCode) {
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) obj;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultFb();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }

        if (requestCode == reCode) {
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) obj;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultRe();
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
        if (requestCode == pageCode) {
            getView().resultPage(null, false);
        }
        if (requestCode == submitCode || requestCode == reCode) {
            getView().dismissLoadingDialog();
        }
        ToastUtil.show(getView(), e.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }

    @Override
    public void destory() {
        super.destory();
        if (upload != null) {
            upload.cancelAll();
            upload = null;
        }
    }
}
