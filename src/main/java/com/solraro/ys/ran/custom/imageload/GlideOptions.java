/*
 * Describes one image request: the source (url, resource id or file), the target (an ImageView, or
 * a DownListener for a bitmap download) and request settings. A GlideOptions can only be made
 * through Builder. Its private constructor copies every builder field, and it offers getters only.
 * Builder setters return the builder so calls chain, and builder() takes a snapshot of the current
 * values.
 */
package com.solraro.ys.ran.custom.imageload;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * What to load and where: the source (url, resource or file), the target view or download
 * listener, and the request settings. Built with GlideOptions.Builder.
 */
public class GlideOptions {
    private String url;
    /**
     * 0 when no resource was given.
     */
    private int resId;
    private File file;
    private ImageView imageView;
    /**
     * Width and height default to 0 when not set.
     */
    private int width;
    private int height;
    private int placeholder;
    private int errorImage;
    /**
     * false unless set, so the request is a normal still image.
     */
    private boolean gif;
    /**
     * null when not set.
     */
    private DiskCacheStrategy diskCacheStrategy;
    private RequestListener listener;
    /**
     * Receives the fetched bitmap on success, or a message on failure, for download requests.
     */
    private DownListener downListener;

    /**
     * Every field is copied, so changing or reusing the builder afterwards does not alter an
     * options object already built.
     */
    private GlideOptions(Builder builder) {
        this.url = builder.url;
        this.resId = builder.resId;
        this.file = builder.file;
        this.imageView = builder.imageView;
        this.width = builder.width;
        this.height = builder.height;
        this.placeholder = builder.placeholder;
        this.errorImage = builder.errorImage;
        this.gif = builder.gif;
        this.diskCacheStrategy = builder.diskCacheStrategy;
        this.listener = builder.listener;
        this.downListener = builder.downListener;
    }

    public String getUrl() {
        return url;
    }

    public int getResId() {
        return resId;
    }

    public File getFile() {
        return file;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getErrorImage() {
        return errorImage;
    }

    public boolean isGif() {
        return gif;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public RequestListener getListener() {
        return listener;
    }

    public DownListener getDownListener() {
        return downListener;
    }

    public static class Builder {
        private String url;
        private int resId;
        private File file;
        private ImageView imageView;
        private int width;
        private int height;
        private int placeholder;
        private int errorImage;
        private boolean gif;
        private DiskCacheStrategy diskCacheStrategy;
        private RequestListener listener;
        private DownListener downListener;

        /**
         * Same as new Builder(): all fields start at null, 0 or false.
         */
        public static Builder newInstance() {
            return new Builder();
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFile(File file) {
            this.file = file;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * The listener is for display requests; downloads report through the DownListener instead.
         */
        public Builder setListener(RequestListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDownListener(DownListener downListener) {
            this.downListener = downListener;
            return this;
        }

        /**
         * Each call makes a new, independent GlideOptions from the builder's current values, so
         * one builder can produce several option sets in turn.
         */
        public GlideOptions builder() {
            return new GlideOptions(this);
        }
    }
}
