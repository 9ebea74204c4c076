/*
 * Hosts a RedScene on a transparent SurfaceView that is drawn above other windows. surfaceCreated
 * builds the scene at the view's size and starts a thread that calls myDraw in a loop. On each
 * frame the scene draws into an off-screen bitmap, which is then copied onto the locked surface
 * canvas. The isRun flag, set while holding the view's lock in surfaceDestroyed, stops the loop;
 * setting the view GONE also clears it.
 */
package com.solraro.ys.ran.custom.honbao;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.Nullable;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.MyUtil;

public class RedGameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder sfh;
    private Thread thread;
    private boolean isRun;
    private Canvas canvas;
    private RedScene redScene;
    private int mWidth;
    private int mHeight;
    private Context context;
    private Bitmap bitmapCache;
    private int resId;
    public RedGameView(Context context) {
        super(context, null);
        init(context);
    }

    public RedGameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RedGameView);
        // A missing rgv_src attribute yields 0, and RedScene then keeps its default image.
        resId = typedArray.getResourceId(R.styleable.RedGameView_rgv_src, 0);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setZOrderOnTop(true);
        sfh = this.getHolder();
        //将背景(包括整个SurfaceView)设置为透明的（背景透明的效果，可能控件间混合会有效率问题）
        sfh.setFormat(PixelFormat.TRANSLUCENT);
        sfh.addCallback(this);
        //focusable=false，是用于不捕获全局key事件，有些控件用于重写方法必须要为true
        this.setFocusable(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        MyUtil.log("wzpdd","创建了");
        mWidth = getWidth();
        mHeight = getHeight();
        // The scene is sized from the view at this moment; later size changes reach it only
        // through the width and height passed to each onDraw.
        redScene = new RedScene(context, mWidth, mHeight, resId);
        isRun = true;
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        MyUtil.log("wzpdd","改变了");
        mWidth = getWidth();
        mHeight = getHeight();
        // Reallocates the cache at the new size so frames are not clipped to the old dimensions.
        bitmapCache = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Taking the same lock as myDraw makes this wait until any frame in progress has been
        // posted; the next myDraw then returns at once.
        synchronized (this) {
            isRun = false;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.GONE) isRun = false;
        super.setVisibility(visibility);
    }


    @Override
    public void run() {
        // There is no pause between iterations, so pacing comes from how long lockCanvas blocks.
        while (isRun) {
            myDraw();
        }
    }

    public void myDraw() {
        synchronized (this) {
            try {
                if (!isRun) return;
                canvas = sfh.lockCanvas();
                if (canvas != null) {
                    // Covers a frame drawn before surfaceChanged has allocated the cache.
                    if (bitmapCache == null) {
                        bitmapCache = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
                    }
                    Canvas cacheCanvas = new Canvas(bitmapCache);
                    // CLEAR mode wipes the previous frame to full transparency, whereas drawing
                    // TRANSPARENT in the default mode would leave the old pixels in place.
                    cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    drawCache(cacheCanvas);
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(bitmapCache, 0, 0, null);
                }
            } catch (Exception e) {
            } finally {
                // Posts the canvas even when drawing threw, so the surface is not left locked.
                if (canvas != null) {
                    try {
                        sfh.unlockCanvasAndPost(canvas);
                    } catch (Exception e2) {
                    }
                }
            }
        }
    }

    private void drawCache(Canvas canvas) {
        redScene.onDraw(canvas, mWidth, mHeight);
    }
}
