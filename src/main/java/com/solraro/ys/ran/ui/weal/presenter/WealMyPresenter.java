/*
 * Drives the personal news screen: it fetches the cover and a paged list of the user's own items,
 * replaces the cover with an uploaded image, and deletes items. Cover and list replies both come
 * back to this presenter and are told apart by backCode and listCode. The upload, cover change and
 * delete requests each use an anonymous callback. Changing the cover is a chain: upImg uploads the
 * file on an io thread, and the resulting URL is passed on the main thread to upImageUrl, which
 * sends it to the server. The Upload helper is created on first use and cancelled and released in
 * destory.
 */
package com.solraro.ys.ran.ui.weal.presenter;

import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.weal.WealHomeModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.weal.WealMyActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class WealMyPresenter extends BasePresenter<WealMyActivity> implements ResponseCallback {

    /**
     * Created lazily by upImg; destory cancels its work and nulls it, so a later upImg builds a
     * fresh one.
     */
    private Upload upload;
    /**
     * backCode and listCode must differ, because onSuccess and onFail test both with separate ifs.
     * If both were 1, a cover reply would also run the list branch and be cast to List.
     */
    private int backCode=1;
    private int listCode=2;

    /**
     * 方法描述：获得封面
     */
    public void getBack(long uid){
        // This presenter is the callback, so the reply reaches onSuccess or onFail with backCode.
        HttpApi.getUserNewsBack(this,backCode,this,uid);
    }

    /**
     * 方法描述：获得列表
     */
    public void getList(long uid, int page){
        // The reply comes back through onSuccess or onFail tagged with listCode.
        HttpApi.getMyUserNews(this,listCode,this,uid,page);
    }

    /**
     * 方法描述：上传图片
     */
    public void upImg(final String path){
        // The dialog stays open across both the upload and the cover change; onError here or
        // upImageUrl's callbacks close it.
        getView().showLoadingDialog("上传中");
        if(upload==null){
            upload=Upload.newInstance();
        }
        // Wraps the callback-based upload in an Observable that emits one URL, subscribed on
        // Schedulers.io and observed on the Android main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // The remote name comes from OssUploadConfig.getUserPath with PATH_WEAL_CODE and
                // the local path.
                upload.uploadFile(getView(), OssUploadOptions.newInstance()
                        .setPath(path)
                        .setSeName(OssUploadConfig.getUserPath(OssUploadConfig.PATH_WEAL_CODE, path))
                        .setCallback(new BaseUploadOptions.UploadCallback() {
                            @Override
                            public void failure(String msg) {
                                // The upload's failure text becomes the Throwable message that
                                // onError below shows as a toast.
                                emitter.onError(new Throwable(msg));
                            }

                            @Override
                            public void success(String url) {
                                // Emits the URL and then completes, so onNext runs at most once
                                // per successful upload.
                                emitter.onNext(url);
                                emitter.onComplete();
                            }

                            @Override
                            public void progress(int current) {}
                        }));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to BasePresenter through addDisposable.
                addDisposable(d);
            }
            @Override
            public void onNext(String s) {
                // The upload finishes asynchronously, so the view may already be detached or the
                // presenter destroyed; in that case the result is dropped.
                if(getView()==null||isDestroy){
                    return;
                }
                // The loading dialog is still showing here, and upImageUrl's callbacks close it.
                upImageUrl(s);
            }
            @Override
            public void onError(Throwable e) {
                if(getView()==null||isDestroy){
                    return;
                }
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(),e.getMessage());
            }
            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 方法描述：上传封面
     */
    private void upImageUrl(final String url){
        // The success branch does not inspect the ResponseEntity; any delivered reply passes the
        // uploaded url to resultImage.
        HttpApi.changeUserNewsBack(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                getView().resultImage(url);
            }
            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(),error.message);
            }
            @Override
            public void onComplete(int requestCode) {
            }
        },url);
    }

    /**
     * 它的回调方法
     */
    @Override
    public void onSuccess(int requestCode, Object data) {
        // Only one of the two ifs can match, because backCode is 1 and listCode is 2.
        if(requestCode==backCode){
            final ResponseEntity entity= (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // On error the view gets null and a toast instead of the model.
                    getView().resultPage((WealHomeModel) entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultPage(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if(requestCode==listCode){
            final ResponseEntity entity= (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // The flag true marks a loaded page; the error path sends null with false so
                    // the view can stop loading.
                    getView().resultList((List) entity.getData(),true);
                }

                @Override
                public void onError() {
                    getView().resultList(null,false);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // Resets whichever view part matches the code; the toast below is shown for every failure.
        if(requestCode==backCode){
            getView().resultPage(null);
        }
        if(requestCode==listCode){
            getView().resultList(null,false);
        }
        ToastUtil.show(getView(), error.message);
    }

    /**
     * 方法描述：删除通知
     */
    public void deleteWeal(final String id){
        // Both callback outcomes dismiss this dialog, but only a server-confirmed success calls
        // resultDelete.
        getView().showLoadingDialog("删除中");
        HttpApi.removeNewsOrComment(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                final ResponseEntity entity= (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                    @Override
                    public void onSuccess() {
                        // Passes back the captured id so the view can remove that item locally.
                        getView().resultDelete(id);
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(),error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        },id,1);
    }

    @Override
    public void destory() {
        // super.destory runs first, and then any pending uploads are cancelled.
        super.destory();
        if(upload!=null){
            upload.cancelAll();
            upload=null;
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
