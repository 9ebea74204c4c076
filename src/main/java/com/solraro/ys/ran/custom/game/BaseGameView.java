/*
 * A transparent SurfaceView base that redraws nonstop on its own thread. The thread starts when
 * the surface is created and stops when the surface is destroyed or the view is set to GONE. Each
 * frame clears an off-screen ARGB bitmap, lets a subclass paint into it through drawCache, then
 * clears the surface and copies the bitmap onto it. onGameView runs on each surface creation,
 * after mWidth and mHeight are read and before the thread starts.
 */
package com.solraro.ys.ran.custom.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class BaseGameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private SurfaceHolder sfh;
    private Canvas canvas;
    private Thread th;
    private boolean isRun;

    //GameView宽高
    public int mWidth, mHeight;

    private Bitmap bitmapCache;

    private Context context;

    public BaseGameView(Context context) {
        super(context);
        init(context);
    }

    public BaseGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Puts the surface above the window and makes it translucent, so cleared pixels show the
        // views behind it.
        setZOrderOnTop(true);
        sfh = this.getHolder();
        sfh.setFormat(PixelFormat.TRANSLUCENT);
        sfh.addCallback(this);
        setFocusable(true);
    }

    /**
     * 创建时调用
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // 获取宽高
        mWidth = this.getWidth();
        mHeight = this.getHeight();

        onGameView();

        // The flag is raised before the thread starts so the loop's first check passes. A new
        // Thread is made each time because a Thread cannot be started twice.
        isRun = true;
        th = new Thread(this);
        th.start();

    }

    /**
     * 变化时，如横竖屏切换时会调用
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mWidth = this.getWidth();
        mHeight = this.getHeight();
        // Rebuilt at the new size so the cache keeps matching the surface.
        bitmapCache = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
    }

    /**
     * 销毁时调用
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only lowers the flag. The draw thread leaves its loop at the next check.
        isRun = false;
    }

    /**
     * 您所需要的执行方法，都是在myDraw()中调用的，其他的不需要改动
     */
    public void myDraw() {
        try {
            canvas = sfh.lockCanvas();
            if (canvas != null) {
                // Covers a frame drawn before surfaceChanged has created the cache.
                if (bitmapCache == null) {
                    bitmapCache = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                }
                Canvas bitmapCanvas = new Canvas(bitmapCache);
                // CLEAR wipes the previous frame to full transparency, so no old content carries
                // over.
                bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                drawCache(bitmapCanvas);

                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.drawBitmap(bitmapCache, 0, 0, null);
            }
        } catch (Exception e) {

        } finally {
            // Posting in finally releases the locked canvas even when drawCache throws. The
            // exception itself is dropped.
            if (canvas != null) {
                sfh.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Hook for subclasses. The canvas it gets draws into the cache bitmap, not onto the surface.
     */
    public void drawCache(Canvas canvas) {

    }

    @Override
    public void run() {
        // There is no pause between frames, so the loop draws as fast as lockCanvas returns.
        while (isRun) {
            myDraw();
        }
    }

    /**
     * 界面加载完成,设置相应值
     */
    public void onGameView() {
    }

    @Override
    public void setVisibility(int visibility) {
        // Only GONE ends the loop. INVISIBLE leaves it running.
        if (visibility == GONE) {
            isRun = false;
        }
        super.setVisibility(visibility);
    }
}
