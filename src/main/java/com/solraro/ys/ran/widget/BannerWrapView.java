/*
 * Hosts a banner ad that is requested each time the view is attached to a window and torn down
 * when it is detached. Loading is posted to the view's message queue so it runs after attachment
 * finishes. The isDetached flag lets that posted task give up if the view has already left the
 * window. Detaching also clears handler callbacks and removes every child view.
 */
package com.solraro.ys.ran.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.liuguilin.topflowengine.openapi.life.LifeBanner;
import com.solraro.ys.ran.communication.QuWeiManger;
import com.solraro.ys.ran.utils.MyUtil;
import com.tb.mob.TbManager;

public class BannerWrapView extends FrameLayout {
    private LifeBanner bannerLi;
    private Handler handler;
    private boolean isDetached;

    public BannerWrapView(Context context) {
        super(context);
    }

    public BannerWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reset on every attach, so a view that is detached and reattached loads a new banner.
        isDetached = false;
        handler = new Handler(Looper.myLooper());
        createAd();
    }

    private void createAd() {
        post(new Runnable() {
            @Override
            public void run() {
                // A detach between posting and running turns the pending load into a no-op.
                if (isDetached) {
                    return;
                }
                // The view must be created with an Activity context, because any other context
                // type makes this cast throw ClassCastException.
                Activity context = (Activity) getContext();
                TbManager.loadBanner(QuWeiManger.getBannerConfig(BannerWrapView.this), context, new TbManager.BannerLoadListener() {
                    @Override
                    public void onFail(String msg) {
                        MyUtil.log("wzpdd", msg);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDetached = true;
        if (bannerLi != null) {
            bannerLi.onDestroy();
            bannerLi = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Dropping the children leaves the container empty, ready for the next attach to load
        // again.
        removeAllViews();
    }
}
