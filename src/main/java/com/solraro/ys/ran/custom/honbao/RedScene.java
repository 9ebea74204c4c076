/*
 * Animates count falling, spinning copies of one drawable. The constructor builds the packets.
 * Each onDraw draws every packet rotated about its center, then moves it by speed and turns it by
 * rotationSpeed, both scaled by the seconds since the previous frame. Packets that fall below the
 * bottom wrap back above the top.
 */
package com.solraro.ys.ran.custom.honbao;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.custom.game.scene.BaseScene;
import com.solraro.ys.ran.utils.BitmapUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class RedScene extends BaseScene {

    private Context context;
    private int width;
    private int height;
    private int resId = R.drawable.ic_vactor_jingbi;
    private Paint paint;
    /**
     * Start of the interval that onDraw measures. It is first set in the constructor, so the first
     * frame's step covers all the time since construction.
     */
    private long prevTime;
    private int count = 30;
    private List<RedPacket> redpacketlist = new ArrayList<>();

    public RedScene(Context context, int ws, int hs, int resId) {
        super(context, ws, hs);
        this.context = context;
        this.width = ws;
        if (resId != 0) {
            this.resId = resId;
        }
        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(false);
        setRedpacketCount();
        prevTime = System.currentTimeMillis();
    }

    @Override
    public void onDraw(Canvas canvas, int w, int h) {
        this.height = h;
        this.width = w;
        // 距上一帧的时间换算成秒（系数）
        long curTime = System.currentTimeMillis();
        // Elapsed time in seconds; 16 ms gives 0.016, which moves a packet with speed 500 by 8 px,
        // so motion stays steady whatever the frame rate.
        float f = (curTime - prevTime) / 1000f;
        prevTime = curTime;
        RedPacket red;
        for (int i = 0; i < redpacketlist.size(); i++) {
            red = redpacketlist.get(i);
            // 绘制金币图片
            canvas.save();
            // Canvas.rotate takes degrees, so rotation is in degrees and rotationSpeed is in
            // degrees per second.
            canvas.rotate(red.rotation, red.x + red.width / 2, red.y + red.height / 2);
            canvas.drawBitmap(red.bitmap, red.x, red.y, paint);
            canvas.restore();
            // 更新位置和角度
            resetRed(red, f);
        }
    }

    /**
     * 按经过的时间更新位置和旋转角度，落出底部后回到顶部
     *
     * @param red 要更新的红包
     * @param f   经过的秒数
     */
    private void resetRed(RedPacket red, float f) {
        red.y += red.speed * f;
        if (red.y > height) {
            // Places the packet one packet-height above the top so it enters from outside the
            // view.
            red.y = 0 - red.height;
        }
        red.rotation += red.rotationSpeed * f;
    }


    public void setRedpacketCount() {
        SizeUtil.dp2px(40);

        Bitmap bitmap;
        RedPacket red;
        // Appends to the list without clearing it, so each call adds another count packets.
        for (int i = 0; i < count; i++) {
            bitmap = BitmapUtil.getBitmapFromResource(resId);
            // This runs from the constructor before onDraw, so width here is the constructor's
            // width.
            red = new RedPacket(context, bitmap, 50, 0.8f, 1.2f, width);
            redpacketlist.add(red);
        }
    }


}
