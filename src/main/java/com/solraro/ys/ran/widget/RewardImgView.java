/*
 * Frame view that inflates its own layout, which holds an image and a caption. setImgUrl turns a
 * server image path into a full url with AppConfig.getImagePath and loads it through the shared
 * ImageLoader. setLabel sets the caption text.
 */
package com.solraro.ys.ran.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.imageload.GlideOptions;
import com.solraro.ys.ran.custom.imageload.ImageLoader;

/**
 * Example image of a reward step (screenshot, explanation image, QR code) with a caption strip.
 */
public class RewardImgView extends FrameLayout {
    private ImageView ivImg;
    private TextView ivLabel;

    public RewardImgView(Context context) {
        this(context, null);
    }

    public RewardImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_reward_img, this);
        ivImg = findViewById(R.id.rimg_img);
        ivLabel = findViewById(R.id.rimg_label);
    }

    /**
     * Loads the image from a server image path.
     */
    public void setImgUrl(String path) {
        // Each call starts a new load into the same ImageView, so calling it again replaces the
        // picture; the load uses the view's own context.
        ImageLoader.getInstance().loadImage(getContext(), GlideOptions.Builder.newInstance()
                .setUrl(AppConfig.getImagePath(path))
                .setImageView(ivImg)
                .builder());
    }

    public void setLabel(String label) {
        ivLabel.setText(label);
    }
}
