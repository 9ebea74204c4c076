/*
 * Prepares and uploads the images of a task step, then hands the list back to the step screen.
 * upImgs picks the entries that still need uploading, optionally stamps a text label onto each one
 * at random spots, and queues them with Upload. Each successful upload turns its entry into a URL
 * entry. The view gets the list through putImgs either at once, when nothing needs uploading, or
 * after all uploads complete; destory cancels pending uploads.
 */
package com.solraro.ys.ran.ui.task.presenter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.custom.upload.UploadCompleteCallback;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.ui.task.TaskFbStepActivity;
import com.solraro.ys.ran.utils.BitmapUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TaskStepPresenter extends BasePresenter<TaskFbStepActivity> {

    /**
     * Created on the first call that has images to upload and reused afterwards.
     */
    private Upload upload;

    /**
     * Changes the entries of imgs in place, so the list passed to putImgs is the same one the
     * caller gave.
     */
    public void upImgs(List<ImageRecyclerView.ImageData> imgs, boolean isAdd) {
        getView().showLoadingDialog("请稍等");
        List<BaseUploadOptions> uploadOptions = new ArrayList<>();
        String text = "示 例 图";
        for (int i = 0; i < imgs.size(); i++) {
            // Only entries of type 2 are processed, and a successful upload sets an entry to type
            // 1, so a later call skips images already uploaded.
            if (imgs.get(i).type == 2) {
                ImageRecyclerView.ImageData fbData = imgs.get(i);
                File file = fbData.getFile();
                if (isAdd) {
                    // When isAdd is set, the file is scaled to fit within 300 by 600 dp and the
                    // label is drawn once for each rectangle returned. The result is saved to a
                    // new cache file, which replaces the original for upload.
                    Bitmap bitmap = BitmapUtil.scaleBitmapFile(file.getPath(), SizeUtil.dp2px(300), SizeUtil.dp2px(600));
                    Rect[] rects = MyUtil.getRandomRect(bitmap.getWidth(), bitmap.getHeight(), 1, 3);
                    // Text size is one twentieth of the scaled width, for example 30 px for a
                    // bitmap 600 px wide.
                    int ts = bitmap.getWidth() / 20;
                    Bitmap marked = bitmap;
                    for (int j = 0; j < rects.length; j++) {
                        Rect rect = rects[j];
                        marked = BitmapUtil.drawTextToBitmap(MyUtil.getContext(), marked, text, ts, MyUtil.getContext().getColor(R.color.dialog_back), -30, rect.width(), rect.height(), Typeface.DEFAULT_BOLD);
                    }
                    file = BitmapUtil.saveImageToCache(marked);
                    marked.recycle();
                    // If no rectangles were returned, marked is still bitmap and has just been
                    // recycled, so this check avoids recycling it twice.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }

                // A missing file stops the whole call before any upload starts, even for images
                // already queued in earlier iterations.
                if (file == null) {
                    getView().dismissLoadingDialog();
                    ToastUtil.show(getView(), "图片处理错误");
                    return;
                }
                uploadOptions.add(OssUploadOptions.newInstance()
                        .setPath(file.getAbsolutePath())
                        .setSeName(OssUploadConfig.getUserPath(OssUploadConfig.PATH_FB_CODE, file.getAbsolutePath()))
                        .setCallback(new BaseUploadOptions.UploadCallback() {
                            @Override
                            public void progress(int pro) {

                            }

                            @Override
                            public void success(String url) {
                                // Clearing the file and switching the type to 1 marks the entry as
                                // uploaded.
                                fbData.setUrl(url);
                                fbData.setFile(null);
                                fbData.setType(1);
                            }

                            @Override
                            public void failure(String msg) {

                            }
                        }));
            }
        }
        // Nothing needed uploading, so the list is handed back at once.
        if (uploadOptions.size() < 1) {
            getView().putImgs(imgs);
            return;
        }
        if (upload == null) {
            upload = Upload.newInstance();
        }
        upload.uploadAll(getView(), uploadOptions, new UploadCompleteCallback() {
            @Override
            public void progress(int position, int pro) {
            }

            @Override
            public void fail(int position, String msg) {
                // Any failed upload closes the dialog and shows the message, and putImgs is not
                // called.
                if (getView() != null && !isDestroy) {
                    getView().finishLoadingDialog();
                    ToastUtil.show(getView(), msg);
                }
            }

            @Override
            public void completed() {
                if (getView() != null && !isDestroy) {
                    getView().putImgs(imgs);
                }
            }
        });
    }

    @Override
    public void destory() {
        // Stops uploads still in flight before the base teardown runs.
        if (upload != null) {
            upload.cancelAll();
        }
        super.destory();
    }

}
