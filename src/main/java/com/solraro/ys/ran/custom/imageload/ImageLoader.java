package com.solraro.ys.ran.custom.imageload;

import android.content.Context;

/**
 * Entry point for image loading; hands the options to the Glide strategy.
 */
public class ImageLoader {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile ImageLoader imageLoader;
    private final BaseStrategy<GlideOptions> strategy;

    private ImageLoader() {
        strategy = new GlideStrategy();
    }

    public static ImageLoader getInstance() {
        if (imageLoader == null) {
            synchronized (ImageLoader.class) {
                if (imageLoader == null) {
                    imageLoader = new ImageLoader();
                }
            }
        }
        return imageLoader;
    }

    /**
     * Loads the image into the options' ImageView.
     */
    public void loadImage(Context context, GlideOptions options) {
        // A null context or null options is dropped silently, and no listener in the options is
        // told.
        if (context == null || options == null) return;
        strategy.displayImage(context, options);
    }

    /**
     * Loads the image as a Bitmap and passes it to the options' DownListener.
     */
    public void downImage(Context context, GlideOptions options) {
        // Same silent drop as loadImage, so the DownListener never hears of it.
        if (context == null || options == null) return;
        strategy.downLoad(context, options);
    }
}
