/*
 * Builds an OtherIdeaEntity from the text, uploads any local images with Upload.uploadAll, and
 * submits once every upload has completed. Each upload callback turns its ImageData into a remote
 * entry in place, so onSubmit can read all urls from the same list. The presenter is its own
 * ResponseCallback, so onSuccess and onFail handle the one save request. destory cancels uploads
 * that are still running.
 */
package com.solraro.ys.ran.ui.help.presenter;

import android.content.DialogInterface;

import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.custom.upload.UploadCompleteCallback;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.model.OtherIdeaEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.help.HelpAddActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a new help question: local images go to OSS first, then the text and all image urls are
 * posted as feedback; the screen closes after the success dialog.
 */
public class HelpAddPresenter extends BasePresenter<HelpAddActivity> implements ResponseCallback {
    /**
     * Created on the first submission that has local images, and kept so destory can cancel its
     * uploads.
     */
    private Upload upload;
    /**
     * Fixed at 1 and passed with every submission to saveCommentsOrSuggestions.
     */
    private int reportCode = 1;

    public void toReport(String content, List<ImageRecyclerView.ImageData> imgs) {
        // The dialog is closed in onSuccess, in onFail, or in the upload failure callback.
        getView().showLoadingDialog("提交中");
        final OtherIdeaEntity entity = new OtherIdeaEntity();
        entity.setExplainDesc(content);
        // With no images, the url list sent is null rather than an empty list.
        if (imgs == null || imgs.size() == 0) {
            onSubmit(entity, null);
            return;
        }
        List<OssUploadOptions> options = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            final ImageRecyclerView.ImageData imageData = imgs.get(i);
            // Type 2 is a local file still to upload; other entries already carry their url.
            if (imageData.type == 2) {
                String path = imageData.getFile().getAbsolutePath();
                // The remote name comes from OssUploadConfig.getUserPath with PATH_IDEA_CODE and
                // the local path.
                options.add(OssUploadOptions.newInstance()
                        .setPath(path)
                        .setSeName(OssUploadConfig.getUserPath(OssUploadConfig.PATH_IDEA_CODE, path))
                        .setCallback(new BaseUploadOptions.UploadCallback() {
                            @Override
                            public void success(String url) {
                                // Rewrites the entry in place: it now carries the remote url,
                                // drops its file and is marked type 1, so a later submission skips
                                // it in the loop above.
                                imageData.setUrl(url);
                                imageData.setFile(null);
                                imageData.setType(1);
                            }

                            @Override
                            public void failure(String msg) {
                            }

                            @Override
                            public void progress(int current) {
                            }
                        }));
            }
        }
        // Every entry already had a url, so nothing is uploaded and the list is submitted as it
        // is.
        if (options.size() == 0) {
            onSubmit(entity, imgs);
            return;
        }
        if (upload == null) {
            upload = Upload.newInstance();
        }
        upload.uploadAll(getView(), options, new UploadCompleteCallback() {
            @Override
            public void fail(int total, String msg) {
                // The screen may be gone by the time the uploads end; in that case nothing is
                // shown.
                if (getView() != null && !isDestroy) {
                    getView().finishLoadingDialog();
                    ToastUtil.show(getView(), msg);
                }
            }

            @Override
            public void progress(int current, int total) {
            }

            @Override
            public void completed() {
                // For the same reason, nothing is submitted once the presenter is destroyed or the
                // view is gone.
                if (getView() != null && !isDestroy) {
                    onSubmit(entity, imgs);
                }
            }
        });
    }

    private void onSubmit(OtherIdeaEntity entity, List<ImageRecyclerView.ImageData> images) {
        List<String> urls = null;
        // The urls keep the order of the image list, one per entry.
        if (images != null) {
            urls = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                urls.add(images.get(i).getUrl());
            }
        }
        entity.setExplainImgs(urls);
        HttpApi.saveCommentsOrSuggestions(this, reportCode, entity, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        getView().dismissLoadingDialog();
        final ResponseEntity entity = (ResponseEntity) data;
        entity.onResult(new HttpEventHandle(getView()) {
            @Override
            public void onSuccess() {
                // The dismiss listener is set before the success dialog shows, so closing that
                // dialog finishes the screen.
                getView().setDialogDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        getView().finish();
                    }
                });
                getView().successDialog("提交成功");
            }

            @Override
            public void onError() {
                ToastUtil.show(getView(), entity.getMsg());
            }
        });
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        getView().dismissLoadingDialog();
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }

    @Override
    public void destory() {
        // Pending uploads are cancelled before the base teardown, so their callbacks do not submit
        // after the view is released.
        if (upload != null) {
            upload.cancelAll();
        }
        super.destory();
    }
}
