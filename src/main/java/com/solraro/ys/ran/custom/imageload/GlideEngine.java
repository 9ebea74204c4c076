/*
 * Adapts the picture picker's ImageEngine calls to Glide requests. Previews are plain loads into
 * an ImageView, while folder covers and grid cells are fixed-size, centre-cropped loads. One
 * shared instance is handed out by createGlideEngine and holds no state of its own.
 */
package com.solraro.ys.ran.custom.imageload;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Image engine for the picture picker, loading its thumbnails and previews with Glide.
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        // First check skips the lock once the instance exists; the second check, under the lock,
        // stops two first callers each creating one.
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Glide sizes the request to the ImageView and loads it asynchronously, bound to the
        // context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // Previews go into the plain ImageView; the long-image view is left hidden.
        if (longImageView != null) {
            // Only the plain ImageView is used for previews, so the long-image view is hidden to
            // avoid showing stale content.
            longImageView.setVisibility(android.view.View.GONE);
        }
        imageView.setVisibility(android.view.View.VISIBLE);
        Glide.with(context).load(url).into(imageView);
        // Glide has only queued the request at this point, so the picker's loading indicator is
        // hidden before the image arrives.
        if (callback != null) {
            callback.onHideLoading();
        }
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // asBitmap decodes a single still frame, so an animated cover does not play; it is decoded
        // at 180 x 180 px and centre-cropped.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Each grid thumbnail is decoded at 200 x 200 px and centre-cropped, which keeps memory
        // low for long grids.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
