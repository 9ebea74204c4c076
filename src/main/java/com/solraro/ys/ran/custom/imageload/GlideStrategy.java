/*
 * Loads images with Glide in two ways, both driven by one options object. displayImage builds a
 * request from a URL, resource id or file, adds the optional listener, size, cache, placeholder
 * and error settings, and starts it only when an ImageView is given. downLoad decodes the same
 * kinds of source into a Bitmap and hands it to the download listener. In both, a non-empty URL
 * takes precedence over a resource id, and a resource id over a file, except that the GIF path in
 * displayImage applies both URL and id.
 */
package com.solraro.ys.ran.custom.imageload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.solraro.ys.ran.R;

public class GlideStrategy implements BaseStrategy<GlideOptions> {
    public GlideStrategy() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void displayImage(Context context, GlideOptions glideOptions) {
        // A finishing Activity is skipped so no load starts for a screen that is going away.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        RequestBuilder builder = null;
        RequestManager requestManager = Glide.with(context);
        // GIF mode builds the builder before checking for a source, so it continues with no model
        // when neither URL nor id is set.
        if (glideOptions.isGif()) {
            builder = requestManager.asGif();
            if (!TextUtils.isEmpty(glideOptions.getUrl())) {
                builder.load(glideOptions.getUrl());
            }
            if (glideOptions.getResId() != 0) {
                builder.load(glideOptions.getResId());
            }
        } else {
            // Non-GIF precedence is URL, then resource id, then file; the first one present is the
            // only one loaded.
            if (!TextUtils.isEmpty(glideOptions.getUrl())) {
                String url = glideOptions.getUrl();
                // Strings with the android.resource scheme are passed as a parsed Uri so the
                // resource URI is loaded as a URI.
                if (url.startsWith("android.resource://")) {
                    builder = requestManager.load(Uri.parse(url));
                } else {
                    builder = requestManager.load(glideOptions.getUrl());
                }
            } else if (glideOptions.getResId() != 0) {
                builder = requestManager.load(glideOptions.getResId());
            } else if (glideOptions.getFile() != null) {
                builder = requestManager.load(glideOptions.getFile());
            }
        }
        // Reached only in non-GIF mode when no source was set; nothing is loaded.
        if (builder == null) return;

        if (glideOptions.getListener() != null) {
            builder = builder.listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    glideOptions.getListener().onFail(e.getMessage());
                    // Returning false in both callbacks lets Glide keep its normal handling, so
                    // the target still gets the image or the error drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    glideOptions.getListener().onSuccess(resource);
                    return false;
                }
            });

        }
        // Size is forced only when both dimensions are nonzero; for example 200 by 0 leaves
        // Glide's own sizing.
        if (glideOptions.getWidth() != 0 && glideOptions.getHeight() != 0) {
            builder.override(glideOptions.getWidth(), glideOptions.getHeight());
        }
        if (glideOptions.getDiskCacheStrategy() != null) {
            builder.diskCacheStrategy(glideOptions.getDiskCacheStrategy());
        }
        if (glideOptions.getPlaceholder() != 0) {
            builder.placeholder(glideOptions.getPlaceholder());
        }
        // An error image is always set: the options' drawable if given, otherwise the app's
        // default failure icon.
        if (glideOptions.getErrorImage() != 0) {
            builder.error(glideOptions.getErrorImage());
        } else {
            builder.error(R.drawable.ic_vactor_image_fail);
        }
        // Glide starts the request only at into, so options without an ImageView configure a
        // builder that never runs.
        if (glideOptions.getImageView() != null) {
            builder.into(glideOptions.getImageView());
        }
    }

    @Override
    public void downLoad(Context context, GlideOptions glideOptions) {
        DownListener downListener = glideOptions.getDownListener();
        // The bitmap is delivered only through this listener, so without one there is nothing to
        // do.
        if (downListener == null) {
            return;
        }
        RequestBuilder builder = null;
        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(context).asBitmap();
        if (!TextUtils.isEmpty(glideOptions.getUrl())) {
            String url = glideOptions.getUrl();
            if (url.startsWith("android.resource://")) {
                builder = bitmapRequestBuilder.load(Uri.parse(url));
            } else {
                builder = bitmapRequestBuilder.load(glideOptions.getUrl());
            }
        } else if (glideOptions.getResId() != 0) {
            builder = bitmapRequestBuilder.load(glideOptions.getResId());
        } else if (glideOptions.getFile() != null) {
            builder = bitmapRequestBuilder.load(glideOptions.getFile());
        }
        if (builder == null) {
            return;
        }
        // Non-positive dimensions mean original size; for example width 300 and height 0 gives a
        // 300 by SIZE_ORIGINAL target.
        int width = glideOptions.getWidth() > 0 ? glideOptions.getWidth() : Target.SIZE_ORIGINAL;
        int height = glideOptions.getHeight() > 0 ? glideOptions.getHeight() : Target.SIZE_ORIGINAL;
        builder.into(new CustomTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        downListener.onSuccess(resource);
                    }

                    // The bitmap goes straight to the listener and no view holds it, so there is
                    // nothing to clear here.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // The listener gets a fixed message, not the Glide error cause.
                        downListener.onFail("下载失败");
                    }
                });
    }
}
