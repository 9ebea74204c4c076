/*
 * Shows a full-screen splash advertisement at most once per process, fetching its image over HTTP
 * while a five-second countdown runs alongside. The request callback fills in the image or
 * dismisses on failure. The countdown updates the skip label each second and dismisses when it
 * ends. Every way out goes through dismiss, whose listener disposes the shared CompositeDisposable
 * and, unless the image was tapped, notifies the OnAdListener; isHide keeps late callbacks away
 * from the views.
 */
package com.solraro.ys.ran.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.ScreenAdvertisementEntity;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.PageUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Description：广告页
 */

public class AdDialog extends Dialog {

    /**
     * Static, so it is shared by every instance: once any AdDialog has been shown, later show
     * calls do nothing, and no code here resets it.
     */
    private static boolean haveOpen;
    private LoadingLayout ivLoading;
    private ImageView ivImg;
    private RounTextView ivTg;
    /**
     * Set just before an image-tap dismiss so the dismiss listener skips onAdListener, since the
     * tap navigates instead.
     */
    private boolean noClick = false;
    /**
     * Number of one-second countdown ticks, so the ad stays up for about five seconds unless
     * dismissed earlier.
     */
    private int maxTime = 5;
    /**
     * True once dismissed; the HTTP and timer callbacks check it and return so they don't update
     * or re-dismiss a closed dialog.
     */
    private boolean isHide;
    private Activity activity;
    private CompositeDisposable disposable;

    public AdDialog(Context context) {
        super(context,R.style.FillScrollDialog);
        initView(context);
        setCancelable(false);
    }

    private void initView(Context context) {
        // The cast fails unless the dialog is built with an Activity context; the activity is
        // needed later to navigate on image tap.
        activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ad,null);
        setContentView(view);

        // Stretches the root view to the full display width and height so the ad covers the
        // screen.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = context.getResources().getDisplayMetrics().heightPixels;
        view.setLayoutParams(layoutParams);

        ivLoading = view.findViewById(R.id.iv_loading);
        ivImg = view.findViewById(R.id.iv_img);
        ivTg = view.findViewById(R.id.iv_tg);
        ivTg.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        // Runs for every exit (skip tap, countdown end, failed or unsuccessful response), so
        // cleanup and notification happen in one place.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isHide = true;
                if(disposable != null)disposable.dispose();
                // Example: a skip tap leaves noClick false, so onClick fires; an image tap sets
                // noClick true first, so it does not.
                if(!noClick && onAdListener != null){
                    onAdListener.onClick();
                }
            }
        });
    }

    @Override
    public void show() {
        if(haveOpen){
            return;
        }
        super.show();
        haveOpen = true;
        getAd();
    }

    /**
     * Starts the request and the countdown together; whichever closes the dialog first wins, and
     * the other is cut off by isHide or disposal.
     */
    private void getAd() {
        // A fresh composite on each call; it holds the countdown subscription, is handed to the
        // request, and is disposed on dismiss.
        disposable = new CompositeDisposable();
        HttpApi.getScreenAdvertisement(disposable, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                if(isHide)return;
                ResponseEntity<ScreenAdvertisementEntity> entity = (ResponseEntity<ScreenAdvertisementEntity>) data;
                if(entity.isTrue()){
                    ivLoading.finishAll(true);
                    ImageLoader.getInstance().loadImage(getContext(), GlideOptions.Builder.newInstance()
                            .setImageView(ivImg)
                            .setUrl(AppConfig.getImagePath(entity.getData().getBackUrl()))
                            .builder());
                    // Attached only after a successful response, so until then tapping the image
                    // does nothing.
                    ivImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Must be set before dismiss so the dismiss listener sees it and skips
                            // onAdListener.
                            noClick = true;
                            dismiss();
                            PageUtils.toPage(Uri.parse(entity.getData().getJumpUrl()),activity);
                        }
                    });
                }else {
                    // A non-success response closes the ad at once, which still notifies
                    // onAdListener.
                    dismiss();
                }
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                if(isHide)return;
                dismiss();
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
        // Emits maxTime ticks one second apart on an I/O scheduler and delivers them on the main
        // thread so the label can be set.
        Observable.interval(1,TimeUnit.SECONDS)
                .take(maxTime)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Turns the zero-based tick into seconds left: with maxTime 5, ticks 0 to
                        // 4 become 4 to 0, shown as "4s" down to "0s".
                        return maxTime - aLong - 1;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(disposable == null){
                            return;
                        }
                        // Adding the subscription to the composite is what lets the dismiss
                        // listener stop the timer.
                        disposable.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if(isHide)return;
                        ivTg.setText(aLong + "s");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs after the last tick, about five seconds in, closing the ad and so
                        // notifying onAdListener.
                        dismiss();
                    }
                });

    }

    /**
     * Receives onClick whenever the ad closes without an image tap; may stay null.
     */
    private OnAdListener onAdListener;
    public void setOnAdListener(OnAdListener onAdListener) {
        this.onAdListener = onAdListener;
    }
    public interface OnAdListener{
        void onClick();
    }
}
