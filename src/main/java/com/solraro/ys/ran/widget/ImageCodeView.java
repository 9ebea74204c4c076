/*
 * Shows a graphic verification image. startGetCode first asks the server for a code, then loads
 * the image from a URL that carries that code, and getCode hands the same code to the caller. Each
 * request is tracked in a CompositeDisposable that is replaced on every start and disposed on
 * detach. The callbacks check it for null, so a response that arrives after detach leaves the view
 * alone.
 */
package com.solraro.ys.ran.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.HttpResultHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;

import io.reactivex.disposables.CompositeDisposable;

public class ImageCodeView extends AppCompatImageView {
    private CompositeDisposable disposable;
    /**
     * Null until the first successful request. Each later success replaces it, and a failed
     * request leaves the previous value in place.
     */
    private String code;

    public ImageCodeView(Context context) {
        super(context);
    }

    public ImageCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(disposable != null){
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * The code is appended unencoded as the code query parameter of the verification endpoint. The
     * full URL then goes through AppConfig.getImagePath before loading.
     */
    private void setUrlCode(){
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(AppConfig.getHttpApi())
                .append("user/getGraphicVerification?")
                .append("code=")
                .append(code);
        ImageLoader.getInstance().loadImage(getContext(), GlideOptions.Builder.newInstance()
                .setImageView(this)
                .setUrl(AppConfig.getImagePath(urlBuilder.toString()))
                .builder());
    }

    public String getCode() {
        return code;
    }

    public void startGetCode(){
        // Cancels a request still in flight, so only the newest response updates the image.
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        disposable = new CompositeDisposable();
        // The 1 is the request code passed back to each callback.
        HttpResultHandler.handleHttpResult(1, disposable, HttpApi.getServiceApi().getGraphicVerificationCode(), new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                if(disposable == null){
                    return;
                }
                ResponseEntity entity = (ResponseEntity) data;
                // A reply that is not true keeps the old code and image and shows the server's
                // message. This cast requires an Activity context.
                if(entity.isTrue()){
                    code = (String) entity.getData();
                    setUrlCode();
                }else {
                    ToastUtil.show((Activity) getContext(), entity.getMsg());
                }
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
                if(disposable == null){
                    return;
                }
                // A network failure swaps in a failure drawable, and the stored code is not
                // changed.
                setImageResource(R.drawable.ic_vactor_image_fail);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }
}
