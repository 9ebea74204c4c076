/*
 * Plays a looping frame animation. Nine bitmaps, each scaled to a square one fifth of the scene
 * width, are drawn one at a time into a fixed rectangle, and a draw counter decides when to step
 * to the next bitmap.
 */
package com.solraro.ys.ran.custom.game.scene;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solraro.ys.ran.utils.BitmapUtil;
import com.solraro.ys.ran.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class MaoScene extends BaseScene {
    private Paint p;
    private List<Bitmap> bitmaps;
    private int speed = 7;
    private int pos = 0;
    /**
     * Counts draws since the last frame change, and pos advances when it reaches speed. Each
     * bitmap therefore stays for speed + 1 draws, which is 8 draws with speed 7.
     */
    private int zheng = 0;

    public MaoScene(Context context, int ws, int hs) {
        super(context, ws, hs);
        p = new Paint();
        p.setFilterBitmap(true);
        p.setColor(Color.WHITE);
        p.setAntiAlias(false);
        bitmaps = new ArrayList<>();

        int size = ws / 5;
        src = new Rect(0, 0, size, size);
        // Centers the square horizontally with its top at two thirds of the height; with ws 1080
        // and hs 1920, size is 216 and dst spans 432 to 648 across and 1280 to 1496 down.
        int l = (ws - size) / 2;
        int t = hs * 2 / 3;
        dst = new Rect(l, t, l + size, t + size);
        for (int i = 1; i < 10; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), MyUtil.getResourceId("app_back", "drawable", context.getPackageName()));
            bitmaps.add(BitmapUtil.scaleWithWH(bitmap, size, size));
        }
    }

    Rect src;
    Rect dst;

    @Override
    public void onDraw(Canvas canvas, int w, int h) {
        canvas.drawBitmap(bitmaps.get(pos), src, dst, p);
        if (zheng == speed) {
            zheng = 0;
            // After the last index (8), pos wraps to 0 so the sequence repeats.
            if (pos >= bitmaps.size() - 1) {
                pos = 0;
            } else {
                pos++;
            }
        } else {
            zheng++;
        }
    }

}
