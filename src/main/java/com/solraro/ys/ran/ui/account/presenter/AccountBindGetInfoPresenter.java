/*
 * Loads and submits a collection account for AccountBindGetInfoActivity. getPage fetches the
 * current account through HttpApi2 and hands the model to resultPage, or null on any failure.
 * toImagePost takes one of two routes. For style 1 it posts the given value directly. For an
 * image, it decodes a QR code, checks the code's text prefix against headList, uploads the file on
 * an io thread and then calls postData with the uploaded address. The lazily created Upload is
 * reused across calls and cancelled in destory.
 */
package com.solraro.ys.ran.ui.account.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.account.AccountGatherModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.account.AccountBindGetInfoActivity;
import com.solraro.ys.ran.utils.BitmapUtil;
import com.solraro.ys.ran.utils.QrUtils;
import com.solraro.ys.ran.utils.SizeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AccountBindGetInfoPresenter extends BasePresenter<AccountBindGetInfoActivity> {
    /**
     * Created on the first image upload and reused afterwards. destory cancels its pending uploads
     * and drops the reference, so a later call creates a fresh one.
     */
    private Upload upload;

    /**
     * The literal 1 is the request code echoed to the callback, and type is passed as the last
     * request argument. resultPage receives null on both a server error and a transport failure,
     * so the view must accept null.
     */
    public void getPage(int type) {
        HttpApi2.getCollectionAccount(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().resultPage((AccountGatherModel) entity.getData());
                    }

                    @Override
                    public void onError() {
                        getView().resultPage(null);
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().resultPage(null);
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, type);
    }

    /**
     * With style 1, url is the account value itself and is posted unchanged. With any other style,
     * url is a local image file path. code is forwarded to postData as realName, and headList
     * holds the accepted prefixes of the decoded QR text.
     */
    public void toImagePost(int type, String url, int style, String code, List<String> headList) {
        if (style != 1) {
            getView().showLoadingDialog("请稍等!");
            // Scales the image with 300 by 600 dp bounds before decoding. The bitmap is recycled
            // right after scanning because only the decoded Result is used afterwards.
            Bitmap bitmap = BitmapUtil.scaleBitmapFile(url, SizeUtil.dp2px(300), SizeUtil.dp2px(600));
            Result result = QrUtils.scanningImage(bitmap);
            bitmap.recycle();
            if (result == null) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), "请选择正确的收款码!");
                return;
            }
            String resultText = result.getText();
            if (TextUtils.isEmpty(resultText)) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), "请选择正确的收款码!");
                return;
            }
            // Accepts the code if its text starts with any entry in headList, so an empty headList
            // rejects every code. For example, with headList holding one prefix that the text
            // starts with, the loop sets isTrue on the first match and stops.
            boolean isTrue = false;
            for (String head : headList) {
                if (resultText.startsWith(head)) {
                    isTrue = true;
                    break;
                }
            }
            if (!isTrue) {
                String msg = "";
                // Type 1 gets one message and every other type gets the other. The loading dialog
                // is dismissed before the toast on this path too.
                if (type == 1) {
                    msg = "请选择微信收款码";
                } else {
                    msg = "请选择支付宝收款码";
                }
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), msg);
                return;
            }
            if (upload == null) {
                upload = Upload.newInstance();
            }
            // Wraps the callback-based upload in an Observable so the upload runs on an io thread
            // and its result arrives on the main thread. An upload failure becomes onError
            // carrying the upload's message. Success emits the remote name once and then
            // completes.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                    // The stored name is built by OssUploadConfig from the gather-code path
                    // constant and the local file path.
                    upload.uploadFile(getView(), OssUploadOptions.newInstance()
                            .setPath(url)
                            .setSeName(OssUploadConfig.getUserPath(OssUploadConfig.PATH_GATHER_CODE, url))
                            .setCallback(new BaseUploadOptions.UploadCallback() {
                                @Override
                                public void failure(String msg) {
                                    emitter.onError(new Throwable(msg));
                                }

                                @Override
                                public void progress(int i) {

                                }

                                @Override
                                public void success(String s) {
                                    emitter.onNext(s);
                                    emitter.onComplete();
                                }
                            }));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Passes the subscription to addDisposable so the presenter can dispose of it.
                    addDisposable(d);
                }

                @Override
                public void onNext(String s) {
                    // Returns early if the view is gone or the presenter is destroyed, since the
                    // upload can finish after the screen closes. Otherwise the view records the
                    // uploaded address first, then postData binds it with a null bank.
                    if (getView() == null || isDestroy) return;
                    getView().setImageUrl(s);
                    postData(type, null, s, code);
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() == null || isDestroy) return;
                    getView().dismissLoadingDialog();
                    ToastUtil.show(getView(), e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            getView().showLoadingDialog("请稍等");
            postData(type, null, url, code);
        }
    }

    /**
     * Arguments reach bindCollectionAccount in the order type, accInfo, bank, realName, which
     * differs from this method's parameter order. Every outcome dismisses the loading dialog, and
     * only a server success calls resultSuccess.
     */
    public void postData(int type, String bank, String accInfo, String realName) {
        HttpApi2.bindCollectionAccount(this, 1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().dismissLoadingDialog();
                        getView().resultSuccess();
                    }

                    @Override
                    public void onError() {
                        getView().dismissLoadingDialog();
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, type, accInfo, bank, realName);
    }


    /**
     * Sends request code 1 and the value 5 to sendMsgByToken. The dialog is dismissed as soon as
     * any reply arrives. setLastTime and then schedulerTime run only on server success. A
     * transport failure closes the dialog without any message.
     */
    public void sendYzm() {
        getView().showLoadingDialog("发送中");
        HttpApi.sendMsgByToken(this, 1, 5, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                final ResponseEntity responseEntity = (ResponseEntity) data;
                responseEntity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        getView().setLastTime();
                        getView().schedulerTime();
                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), responseEntity.getMsg());
                    }
                });
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                getView().dismissLoadingDialog();
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }


    /**
     * Cancels pending uploads after the base teardown and clears the reference.
     */
    @Override
    public void destory() {
        super.destory();
        if (upload != null) {
            upload.cancelAll();
            upload = null;
        }
    }
}
