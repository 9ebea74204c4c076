/*
 * Shows a paged banner of posters and lets the user save the current poster and hand it to the
 * system share sheet. initView requests the posters; resultBanners stores them, and initBanner
 * sizes the banner from the screen width and fills the adapter. On submit, a loading dialog
 * appears and saveImage captures the current page view as a bitmap on the UI thread, writes it on
 * an IO thread and shares the resulting Uri back on the UI thread. Every path that stops early
 * dismisses the loading dialog.
 */
package com.solraro.ys.ran.ui.spread;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.view.LoadingLayout;
import com.solraro.ys.ran.model.PosterInfoEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.spread.adapter.SpreadMoreQrAdapter;
import com.solraro.ys.ran.ui.spread.presenter.SpreadMoreQrPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.BitmapUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.SizeUtil;
import com.to.aboomy.pager2banner.Banner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 推广更多二维码
 */
public class SpreadMoreQrActivity extends BaseActivity<SpreadMoreQrPresenter> {

    @BindView(R.id.iv_loading)
    LoadingLayout ivLoading;
    @BindView(R.id.iv_banner)
    Banner ivBanner;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    @Override
    public void setEventListener() {

        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showLoadingDialog("请稍等");
                // View.post runs the capture later on the UI thread; if the activity is finishing
                // by then, the capture is skipped.
                ivBanner.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        saveImage();
                    }
                });
            }
        });
    }


    private void saveImage() {

        final int currentPage = ivBanner.getCurrentPager();
        // adapter is set only in initBanner, after a non-empty poster list. getPositionView may
        // still return null for the page, which ends the save quietly.
        final View view = adapter.getPositionView(currentPage);
        if (view == null) {
            dismissLoadingDialog();
            return;
        }
        // A view with zero width or height cannot be drawn into a bitmap, so the save ends here.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            dismissLoadingDialog();
            return;
        }

        // Rendering happens on the UI thread; only the write to storage moves to the IO scheduler
        // below.
        final Bitmap bitmap = BitmapUtil.createViewBitmap(view);
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            dismissLoadingDialog();
            return;
        }
        // subscribeOn moves the save to the IO scheduler, and observeOn brings the result and the
        // dialog handling back to the main thread.
        Observable.create(new ObservableOnSubscribe<Uri>() {
            @Override
            public void subscribe(ObservableEmitter<Uri> emitter) throws Exception {

                if (bitmap == null) {
                    emitter.onNext(null);
                    emitter.onComplete();
                    return;
                }
                // RxJava 2 takes no null, so a failed save is sent as Uri.EMPTY.
                Uri saved = BitmapUtil.saveImageToSystem(bitmap);
                emitter.onNext(saved == null ? Uri.EMPTY : saved);
                emitter.onComplete();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Uri>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered with the presenter's disposables through
                        // addDisposable.
                        presenter.addDisposable(d);
                    }

                    @Override
                    public void onNext(Uri uri) {
                        // If the activity was destroyed while saving, the result is dropped
                        // without touching the UI.
                        if (isDestroyed()) {
                            return;
                        }
                        // Uri.EMPTY marks a failed save: the dialog is dismissed and a failure
                        // toast is shown.
                        if (uri == null || Uri.EMPTY.equals(uri)) {
                            dismissLoadingDialog();
                            ToastUtil.show(SpreadMoreQrActivity.this, "保存失败");
                            return;
                        }
                        MyUtil.shareSystemImage(uri, SpreadMoreQrActivity.this);
                        dismissLoadingDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissLoadingDialog();
                        ToastUtil.show(SpreadMoreQrActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // The bitmap is recycled after onNext has handled the result.
                        bitmap.recycle();
                    }
                });
    }


    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {

        ivLoading.addReLoadingListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (presenter == null) {
                    return;
                }
                ivLoading.onLoading();
                presenter.getBanners();
            }
        });

        presenter.getBanners();
    }

    private List<PosterInfoEntity> dataList;

    /**
     * A null or empty list shows the failure state, whose reload listener calls getBanners again.
     */
    public void resultBanners(List<PosterInfoEntity> objects) {
        if (objects == null || objects.size() == 0) {
            ivLoading.finishFail();
            return;
        }
        ivLoading.finishOk();
        dataList = objects;
        initBanner();
    }

    private SpreadMoreQrAdapter adapter;

    private void initBanner() {

        // The screen width is split into twentieths: on a 1080px screen px is 54, which gives a
        // 54px page margin and a banner height of 8 × 54 = 432px. The cast requires the banner's
        // parent to be a LinearLayout.
        int px = SizeUtil.getScreenWidth() / 20;

        // Sets the offscreen limit to the poster count, so ViewPager2 keeps that many pages on
        // each side of the current one.
        ivBanner.getViewPager2().setOffscreenPageLimit(dataList.size());

        LinearLayout.LayoutParams paParams = (LinearLayout.LayoutParams) ivBanner.getLayoutParams();
        paParams.height = px * 8;
        ivBanner.setLayoutParams(paParams);

        adapter = new SpreadMoreQrAdapter();
        ivBanner.setPageMargin(px, px)
                .setAutoPlay(false)
                .setAdapter(adapter);
        adapter.onRefresh(dataList);

        ivBanner.setOuterPageChangeListener(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

    }


    @Override
    public SpreadMoreQrPresenter newPresenter() {
        return new SpreadMoreQrPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_spread_more_qr;
    }
}
