/*
 * Draws a layered backdrop on each frame: a white fill, the lanTian bitmap centered horizontally
 * at the top, the chao bitmap centered and resting on the bottom edge, and the yun bitmap sliding
 * right. All three bitmaps are decoded once in the constructor and reused, so only yunLeft changes
 * between frames.
 */
package com.solraro.ys.ran.custom.game.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.utils.BitmapUtil;
import com.solraro.ys.ran.utils.SizeUtil;

public class BackgroundScene extends BaseScene {
    private int speed = 1;
    /**
     * Left edge of yun in pixels. It advances by speed on each onDraw call, so its pace follows
     * the frame rate rather than elapsed time.
     */
    private  int yunLeft = 100;

    private Paint p;
    private Bitmap yun;
    private Bitmap chao;
    private Bitmap lanTian;


    public BackgroundScene(Context context, int ws, int hs) {
        super(context, ws, hs);
        p = new Paint();
        p.setFilterBitmap(true);
        p.setColor(Color.WHITE);
        p.setAntiAlias(false);

        lanTian = BitmapFactory.decodeResource(context.getResources(), R.mipmap.game_bei);
        // 将地图图片重绘成按屏幕大小比例显示图片
        chao = BitmapUtil.loadBallView(context, R.mipmap.game_chaodi, ws, hs * 2 / 3);
        yun = BitmapFactory.decodeResource(context.getResources(), R.mipmap.game_yun);
    }

    @Override
    public void onDraw(Canvas canvas, int w, int h) {
        // 填充背景
        canvas.drawRect(0, 0, w, h, p);


        // 天空（水平居中显示）
        int x = -(lanTian.getWidth() - w) / 2;
        canvas.drawBitmap(lanTian, x, 0, p);

        // 地面水平居中、贴底显示的坐标
        int cx = -(chao.getWidth() - w) / 2;
        int cy = h - chao.getHeight();
        // 地面 绘制
        canvas.drawBitmap(chao, cx, cy, p);

        // 云
        yunLeft += speed;
        // Once yun is fully past the right edge, it restarts just beyond the left edge so it
        // slides back into view.
        if (yunLeft > w) yunLeft = -yun.getWidth();
        canvas.drawBitmap(yun, yunLeft, SizeUtil.dp2px(100), p);


    }

}
