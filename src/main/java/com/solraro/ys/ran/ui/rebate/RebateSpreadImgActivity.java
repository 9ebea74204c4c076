/*
 * Shows a detail model's promotional images in a swipeable banner. The submit button captures the
 * page on screen as a bitmap, saves it to the system gallery off the main thread and opens the
 * system share flow for the saved image. initView decodes the model from a JSON intent extra
 * before initBanner builds the adapter from it, so the model must exist before the banner is set
 * up. The click handler shows a loading dialog and defers the capture by posting to the banner.
 * Each exit path of saveImage dismisses that dialog, either directly or from the observer
 * callbacks, except when the activity is already destroyed.
 */
package com.solraro.ys.ran.ui.rebate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.model.rebate.RebateDetailModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.rebate.adapter.RebateSpreadImgAdapter;
import com.solraro.ys.ran.ui.rebate.presenter.RebateSpreadImgPresenter;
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

public class RebateSpreadImgActivity extends BaseActivity<RebateSpreadImgPresenter> implements View.OnClickListener {

    @BindView(R.id.iv_banner)
    Banner ivBanner;
    @BindView(R.id.iv_submit)
    TextView ivSubmit;

    private RebateDetailModel detailModel;
    /**
     * Created in initBanner; saveImage asks it for the view of the current page, so a submit click
     * relies on initView having run.
     */
    private RebateSpreadImgAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_rebate_spread_img;
    }

    @Override
    public void setEventListener() {
        ivSubmit.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showLoadingDialog("请稍等");
                // Posting to the banner's queue lets the loading dialog show and pending layout
                // finish before the page is drawn into a bitmap. The finishing check drops the
                // capture if the screen is closing in between.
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
        int currentPager = ivBanner.getCurrentPager();
        View positionView = adapter.getPositionView(currentPager);
        if (positionView == null) {
            dismissLoadingDialog();
            return;
        }
        // A view that hasn't been measured yet has zero width or height and cannot be drawn into a
        // usable bitmap, so the capture is abandoned.
        if (positionView.getWidth() == 0 || positionView.getHeight() == 0) {
            dismissLoadingDialog();
            return;
        }

        // The view is drawn here on the main thread; only the file write below moves to the IO
        // scheduler.
        Bitmap bitmap = BitmapUtil.createViewBitmap(positionView);

        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            dismissLoadingDialog();
            return;
        }
        // subscribeOn runs the save on the IO scheduler, and observeOn delivers the resulting Uri
        // back on the main thread, where dialogs and toasts may be touched. A null Uri from the
        // save is reported as a failed save.
        Observable.create(new ObservableOnSubscribe<Uri>() {
            @Override
            public void subscribe(ObservableEmitter<Uri> emitter) throws Exception {
                if (bitmap == null) {
                    emitter.onNext(null);
                    emitter.onComplete();
                    return;
                }
                emitter.onNext(BitmapUtil.saveImageToSystem(bitmap));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Uri>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Handing the subscription to the presenter lets it be disposed together
                        // with the presenter.
                        presenter.addDisposable(d);
                    }

                    @Override
                    public void onNext(Uri s) {
                        // The result can arrive after the activity is gone, so no UI is touched
                        // then.
                        if (isDestroyed()) {
                            return;
                        }
                        if (s == null) {
                            dismissLoadingDialog();
                            ToastUtil.show(RebateSpreadImgActivity.this, "保存失败");
                            return;
                        }
                        MyUtil.shareSystemImage(s, RebateSpreadImgActivity.this);

                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isDestroyed()) {
                            return;
                        }
                        dismissLoadingDialog();

                        ToastUtil.show(RebateSpreadImgActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext on the main thread, so the bitmap is released only
                        // once sharing has been started; the share works from the saved Uri, not
                        // the bitmap.
                        bitmap.recycle();
                    }
                });

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public RebateSpreadImgPresenter newPresenter() {
        return new RebateSpreadImgPresenter();
    }

    @Override
    public void initView(Intent intent, Bundle saved) {
        if (intent != null) {
            String name = intent.getStringExtra("NAME");
            Gson gson = new Gson();
            detailModel = gson.fromJson(name, RebateDetailModel.class);
        }
        initBanner();
    }

    private void initBanner() {
        // The gap between pages is one fortieth of the screen width, e.g. 27 px on a 1080 px
        // screen.
        int pageMargin = SizeUtil.getScreenWidth() / 40;
        // ViewPager2 rejects limits below 1 other than its default constant, so an empty image
        // list still passes 1. Otherwise every image page is kept built off screen.
        ivBanner.getViewPager2().setOffscreenPageLimit(Math.max(1, detailModel.getImgs().size()));
        adapter = new RebateSpreadImgAdapter(detailModel);
        ivBanner.setPageMargin(pageMargin, pageMargin).setAutoPlay(false).setAdapter(adapter);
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
}
