/*
 * Lazily created single instance that passes every picking request to one PictureStrategy, built
 * once in the private constructor.
 */
package com.solraro.ys.ran.custom.image;

import android.content.Context;

/**
 * Entry point for picking pictures from the gallery.
 */
public class ImageChoose {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ImageChoose imageChoose;
    private final BaseStrategy<PictureChooseOptions> strategy;

    private ImageChoose() {
        strategy = new PictureStrategy();
    }

    public static ImageChoose getInstance() {
        if (imageChoose == null) {
            synchronized (ImageChoose.class) {
                // Checked again under the lock, so two threads that both saw null do not each
                // create an instance.
                if (imageChoose == null) {
                    imageChoose = new ImageChoose();
                }
            }
        }
        return imageChoose;
    }

    public void imageChoose(Context context, PictureChooseOptions options) {
        strategy.chooseImage(context, options);
    }
}
