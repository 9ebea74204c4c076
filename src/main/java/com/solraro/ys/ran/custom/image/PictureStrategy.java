/*
 * Opens the device gallery for picking images and turns the picks into path-and-size records for
 * the caller. chooseImage starts the picker with compression always on and the count, crop switch
 * and aspect ratio taken from the options; results come back asynchronously through the picker's
 * listener. For each picked item one usable file path is chosen, and the list goes to the options'
 * result callback. Cancelling calls that callback's cancel instead.
 */
package com.solraro.ys.ran.custom.image;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.solraro.ys.ran.custom.imageload.GlideEngine;

import java.util.ArrayList;
import java.util.List;

public class PictureStrategy implements BaseStrategy<PictureChooseOptions> {
    @Override
    public void chooseImage(Context context, PictureChooseOptions pictureChooseOptions) {
        // The picker needs an Activity, so any other Context does nothing, and neither resultPaths
        // nor cancel is ever called.
        if (context instanceof Activity) {
            PictureSelector.create((Activity) context)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(pictureChooseOptions.getAmount())
                    .isCompress(true)
                    .compressQuality(50)
                    .isPageStrategy(false)
                    .isEnableCrop(pictureChooseOptions.getEnableCrop())
                    .withAspectRatio(pictureChooseOptions.getRatio_x(), pictureChooseOptions.getRatio_y())
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // paths is created lazily, so if no item yields a path the callback
                            // receives null rather than an empty list.
                            String path = null;
                            List<MedialModel> paths = null;
                            for (LocalMedia localMedia : result) {
                                // Reset for each item; without it an item with no usable path
                                // would reuse the previous item's path and be added twice.
                                path = null;
                                // Preference order is cropped file, then compressed file, then the
                                // Android Q copy, then the original, then the raw path; the first
                                // non-empty one wins.
                                if (!TextUtils.isEmpty(localMedia.getCutPath())) {
                                    path = localMedia.getCutPath();
                                } else if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                                    path = localMedia.getCompressPath();
                                } else if (!TextUtils.isEmpty(localMedia.getAndroidQToPath())) {
                                    path = localMedia.getAndroidQToPath();
                                } else if (!TextUtils.isEmpty(localMedia.getOriginalPath())) {
                                    path = localMedia.getOriginalPath();
                                } else if (!TextUtils.isEmpty(localMedia.getPath())) {
                                    path = localMedia.getPath();
                                }
                                if (!TextUtils.isEmpty(path)) {
                                    if (paths == null) {
                                        paths = new ArrayList<>();
                                    }
                                    MedialModel medialModel = new MedialModel();
                                    medialModel.path = path;
                                    // Width and height come from the selected media entry, so they
                                    // may not match a cropped or compressed file chosen above.
                                    medialModel.width = localMedia.getWidth();
                                    medialModel.height = localMedia.getHeight();
                                    paths.add(medialModel);
                                }
                            }
                            // result is optional; with no callback set, the selection is dropped.
                            if (pictureChooseOptions.result != null) {
                                pictureChooseOptions.result.resultPaths(paths);
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (pictureChooseOptions.result != null) {
                                pictureChooseOptions.result.cancel();
                            }
                        }
                    });
        }
    }
}
