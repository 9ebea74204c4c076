package com.solraro.ys.ran.custom.honbao;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Random;

/**
 * One falling coin of the red packet rain: its scaled image, position, fall speed and spin.
 */
public class RedPacket {
    private static final Random RANDOM = new Random();

    public Bitmap bitmap;
    public float x;
    public float y;
    public int width;
    public int height;
    /**
     * Pixels per second.
     */
    public float speed;
    public float rotation;
    /**
     * Degrees per second.
     */
    public float rotationSpeed;

    /**
     * @param speed    base fall speed in dp per second; each packet falls 1 to 3 times as fast
     * @param minScale smallest size of the image, as a scale of the original
     * @param maxScale largest size of the image
     * @param width    width of the area the packet falls in
     */
    public RedPacket(Context context, Bitmap originalBitmap, int speed, float minScale, float maxScale, int width) {
        float density = context.getResources().getDisplayMetrics().density;
        // Uniform between minScale and maxScale.
        float scale = minScale + RANDOM.nextFloat() * (maxScale - minScale);
        // At least 1 px, because createScaledBitmap rejects a zero size.
        this.width = Math.max(1, (int) (originalBitmap.getWidth() * scale));
        this.height = Math.max(1, (int) (originalBitmap.getHeight() * scale));
        this.bitmap = Bitmap.createScaledBitmap(originalBitmap, this.width, this.height, true);
        // Example: speed 100 at density 3 gives 300 to 900 px per second.
        this.speed = speed * density * (1 + RANDOM.nextFloat() * 2);
        // Keeps the whole packet inside the area; when it is wider than the area, x is 0.
        this.x = RANDOM.nextFloat() * Math.max(0, width - this.width);
        // Starts above the top edge at staggered heights so the packets do not arrive together.
        this.y = -this.height - RANDOM.nextFloat() * this.height * 10;
        // Starting angle is -90 to 90 degrees, and spin is -90 to 90 degrees per second in either
        // direction.
        this.rotation = RANDOM.nextFloat() * 180 - 90;
        this.rotationSpeed = RANDOM.nextFloat() * 180 - 90;
    }
}
