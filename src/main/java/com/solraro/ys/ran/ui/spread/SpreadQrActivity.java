/*
 * Builds a shareable promotion poster and lets the user save and share it. initView asks the
 * presenter for poster info. resultQr loads the poster background into ivImg and, once it has
 * loaded, places ivQr over it using percentages from the entity, then draws a QR code of the
 * invitation link at ivQr's measured width. The submit button snapshots the ivShareImg container
 * into a bitmap on the main thread and writes it to the system gallery on an IO thread. Back on
 * the main thread, it opens the system share flow with the returned Uri. The loading dialog is
 * shown on submit and dismissed once the save finishes or fails.
 */
package com.solraro.ys.ran.ui.spread;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;
import com.solraro.ys.ran.custom.imageload.RequestListener;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.custom.view.WzpPercentLayout;
import com.solraro.ys.ran.model.PosterInfoEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.spread.presenter.SpreadQrPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.BitmapUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.QrUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 功能：二维码
 */
public class SpreadQrActivity extends BaseActivity<SpreadQrPresenter> {

    /**
     * Background poster image, filled from the entity's poster back path once poster info arrives.
     */
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    /**
     * Container that holds both the background and the QR; it is what gets rendered into the saved
     * image, so anything inside it appears in the shared picture.
     */
    @BindView(R.id.iv_share_img)
    ConstraintLayout ivShareImg;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;
    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;

    @Override
    public void setEventListener() {
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showLoadingDialog("请稍等");
                // Posting runs the capture in a later main-thread message rather than inside the
                // click callback; the isFinishing check skips it if the screen started closing in
                // between.
                ivShareImg.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        saveImage();
                    }
                });
            }
        });
    }

    /**
     * Each early return dismisses the loading dialog, so it does not stay up when there is nothing
     * to save.
     */
    private void saveImage() {
        if (ivShareImg == null) {
            dismissLoadingDialog();
            return;
        }
        // The view is rendered on the main thread, before any thread switch; only the file write
        // below moves to the IO scheduler.
        Bitmap bitmap = BitmapUtil.createViewBitmap(ivShareImg);
        // A bitmap with zero width or height is treated like a failed capture and nothing is
        // written.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            dismissLoadingDialog();
            return;
        }
        Observable.create(new ObservableOnSubscribe<Uri>() {
            @Override
            public void subscribe(ObservableEmitter<Uri> emitter) throws Exception {
                if (bitmap == null) {
                    emitter.onNext(null);
                    emitter.onComplete();
                    return;
                }
                // The Uri from saveImageToSystem is emitted as the single item; a null Uri still
                // reaches onNext and is reported there as a save failure.
                emitter.onNext(BitmapUtil.saveImageToSystem(bitmap));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Uri>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the presenter so it is tracked with the
                        // presenter's other disposables.
                        presenter.addDisposable(d);
                    }

                    @Override
                    public void onNext(Uri s) {
                        // Once the activity is destroyed, the result is dropped without touching
                        // the dialog or showing a toast.
                        if (isDestroyed()) return;
                        if (s == null) {
                            dismissLoadingDialog();
                            ToastUtil.show(SpreadQrActivity.this, "保存失败");
                            return;
                        }
                        // On success the Uri goes to the system share helper; the failure toast is
                        // shown only for the null case.
                        MyUtil.shareSystemImage(s, SpreadQrActivity.this);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isDestroyed()) return;
                        dismissLoadingDialog();
                        ToastUtil.show(SpreadQrActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // The bitmap is recycled here, after onNext has used it, because
                        // onComplete follows the single emission; this runs even if the activity
                        // was destroyed.
                        bitmap.recycle();
                    }
                });
    }

    @Override
    public void initView(Intent bundle, Bundle savedInstanceState) {
        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                presenter.getPosterInfo();
            }
        });
        presenter.getPosterInfo();
    }

    /**
     * A null entity switches the loading layout to its failed state, from which the reload
     * listener calls getPosterInfo again.
     */
    public void resultQr(PosterInfoEntity bean) {
        if (bean == null) {
            ivLoading.finishAll(false);
            return;
        }
        ImageLoader.getInstance().loadImage(this, GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(bean.getPosterBack()))
                .setImageView(ivImg)
                .setListener(new RequestListener() {
                    @Override
                    public void onFail(String s) {
                        // The null checks cover the image callback arriving when ivLoading is no
                        // longer bound.
                        if (ivLoading == null) return;
                        ivLoading.finishAll(false);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (ivLoading == null) return;
                        ivLoading.finishAll(true);
                        // Top margin, left margin and width come from the entity as percent values
                        // for WzpPercentLayout, so the QR box lines up with the slot on the
                        // background; this only runs after the background loaded, so a failed
                        // image never gets a QR code.
                        WzpPercentLayout.LayoutParams params = (WzpPercentLayout.LayoutParams) ivQr.getLayoutParams();
                        params.setMarginTopPercent(bean.getPosterTop());
                        params.setMarginLeftPercent(bean.getPosterLeft());
                        params.setWidthPercent(bean.getPosterWidth());
                        ivQr.setLayoutParams(params);
                        // Posted so the width is read in a later message, after the changed params
                        // have had a chance to be laid out; the code is square, e.g. a 300 px wide
                        // ivQr gets a 300 by 300 bitmap.
                        ivQr.post(new Runnable() {
                            @Override
                            public void run() {
                                int width = ivQr.getWidth();
                                Bitmap bitmap = QrUtils.createQr(bean.getInvitationUrl(), width, width);
                                // If QR creation returns null, ivQr keeps whatever it showed
                                // before.
                                if (bitmap == null) return;
                                ivQr.setImageBitmap(bitmap);
                            }
                        });
                    }
                })
                .builder());
    }

    @Override
    public SpreadQrPresenter newPresenter() {
        return new SpreadQrPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_spread_qr;
    }
}
