/*
 * Draws a background scene and a MaoScene layer onto a SurfaceView from its own thread, capped at
 * about 25 frames per second. Both scenes are built once, at construction, for the screen width
 * and a height of 520 dp. Each frame passes them the current view size. The thread starts when the
 * surface is created and ends after surfaceDestroyed clears the run flag.
 */
package com.solraro.ys.ran.custom.game;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.solraro.ys.ran.custom.game.scene.BackgroundScene;
import com.solraro.ys.ran.custom.game.scene.MaoScene;
import com.solraro.ys.ran.utils.SizeUtil;

public class HomeGameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private SurfaceHolder sfh;
    private Canvas canvas;
    private Thread th;
    private boolean isRun;

    //GameView宽高
    private int mWidth, mHeight;

    public HomeGameView(Context context) {
        // This constructor calls init as well, so the scenes and the holder callback are set up.
        super(context, null);
        init(context);
    }

    public HomeGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private BackgroundScene backgroundScene;

    private MaoScene maoScene;

    private void init(Context context) {
        // The scene size comes from display metrics because the view has no size yet during
        // construction.
        int w = context.getResources().getDisplayMetrics().widthPixels;
        int h = SizeUtil.dp2px(520);

        backgroundScene = new BackgroundScene(context, w, h);
        maoScene =new MaoScene(context, w, h);

        sfh = this.getHolder();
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
        // Raised before the thread starts so its first loop check passes. A new Thread is made for
        // each created surface.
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
    }

    /**
     * 销毁时调用
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isRun = false;
    }

    /**
     * 您所需要的执行方法，都是在myDraw()中调用的，其他的不需要改动
     */
    public void myDraw() {
        try {
            canvas = sfh.lockCanvas();
            if (canvas != null) {
                // Order matters: the background goes first and MaoScene paints over it.
                backgroundScene.onDraw(canvas, mWidth, mHeight);
                maoScene.onDraw(canvas, mWidth, mHeight);
            }
        } catch (Exception e) {

        } finally {
            // Posting in finally releases the canvas even when a scene throws. The exception is
            // otherwise ignored.
            if (canvas != null) {
                sfh.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    public void run() {
        while (isRun) {
            /** 取得更新之前的时间 */
            long startTime = System.currentTimeMillis();
            myDraw();
            // 取得更新游戏结束的时间
            long endTime = System.currentTimeMillis();

            /** 计算出游戏一次更新的毫秒数 */
            long diffTime = endTime - startTime;

            // Example: a 15 ms frame sleeps 25 ms, so each loop takes about 40 ms, or 25 frames a
            // second. Frames taking 40 ms or longer run back to back with no sleep.
            if (diffTime < 40) {
                /** 确保每次更新时间为25帧 */
                try {
                    // Checked again so a surface destroyed during drawing does not add one more
                    // sleep.
                    if (!isRun) return;
                    Thread.sleep(40 - diffTime);
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop keeps going while isRun stays
                    // true.
                    e.printStackTrace();
                }
            }
        }
    }

}
