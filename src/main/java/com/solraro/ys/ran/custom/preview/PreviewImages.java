package com.solraro.ys.ran.custom.preview;

import android.app.Activity;
import android.content.Context;

import com.solraro.ys.ran.custom.dialog.preview.PreviewDialog;

/**
 * Shows images full screen in the preview dialog.
 */
public class PreviewImages {

    public static PreviewImages newInstance() {
        return new PreviewImages();
    }

    /**
     * The dialog needs an Activity; another context shows nothing.
     */
    public void showImage(Context context, PictureOptions options) {
        // An application context, a service context or null options shows nothing, with no
        // callback.
        if (!(context instanceof Activity) || options == null) return;
        // The list and pos go to the dialog unchecked, so a null list or an out-of-range pos is
        // passed on as is.
        new PreviewDialog()
                .setFiles(options.getImages())
                .setPos(options.getPos())
                .show((Activity) context);
    }
}
