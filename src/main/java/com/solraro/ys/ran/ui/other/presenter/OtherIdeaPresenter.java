/*
 * Submits feedback made of a text description and optional images. Images still held as local
 * files are uploaded to object storage first, and their returned URLs are sent with the text in
 * one save request. toIdea shows a loading dialog and builds the body. It then either uploads and
 * calls onComplain from the upload completion callback, or calls onComplain directly when nothing
 * needs uploading. The save reply arrives through this presenter's callbacks, and on success a
 * dialog appears whose dismissal closes the screen.
 */
package com.solraro.ys.ran.ui.other.presenter;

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
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.other.OtherIdeaActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */

public class OtherIdeaPresenter extends BasePresenter<OtherIdeaActivity> implements ResponseCallback {

    /**
     * Created on the first submission that has files to upload and reused after that; destory
     * cancels whatever it is still running.
     */
    private Upload upload;

    /**
     * Request code for the save call; onSuccess and onFail here do not compare against it.
     */
    private int ideaCode = 1;

    /**
     * 提交意见
     */
    public void toIdea(final String title, final List<ImageRecyclerView.ImageData> imgs) {
        // The dialog stays up across both the upload and save steps, and is closed by the save
        // reply, the save failure or an upload failure.
        getView().showLoadingDialog("提交中");
        final OtherIdeaEntity ideaEntity = new OtherIdeaEntity();
        ideaEntity.setExplainDesc(title);
        if (imgs != null && imgs.size() > 0) {
            List<OssUploadOptions> options = new ArrayList<>();
            for (int i = 0; i < imgs.size(); i++) {
                final ImageRecyclerView.ImageData imageData = imgs.get(i);
                // Only type 2 entries are read from their local file and queued for upload; other
                // entries keep whatever URL they already hold.
                if (imageData.type == 2) {
                    options.add(
                            OssUploadOptions.newInstance()
                                    .setPath(imageData.getFile().getAbsolutePath())
                                    .setSeName(OssUploadConfig.getUserPath(OssUploadConfig.PATH_IDEA_CODE, imageData.getFile().getAbsolutePath()))
                                    .setCallback(new BaseUploadOptions.UploadCallback() {
                                        @Override
                                        public void success(String url) {
                                            // Mutating the shared ImageData turns it into a type 1
                                            // entry holding the uploaded URL with no file. Because
                                            // onComplain reads getUrl from every entry, it sees
                                            // the remote address.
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
                                    })
                    );
                }
            }
            // If no entry is type 2, nothing is uploaded and the save goes out at once with the
            // existing URLs.
            if (options.size() > 0) {
                if (upload == null) {
                    upload = Upload.newInstance();
                }
                upload.uploadAll(getView(), options, new UploadCompleteCallback() {
                    @Override
                    public void fail(int total, String msg) {
                        // The view and isDestroy checks keep a late callback from touching a
                        // screen that has been torn down.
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
                        if (getView() != null && !isDestroy) {
                            // Runs after the upload batch completes, so each uploaded ImageData
                            // has had its URL set by its own success callback.
                            onComplain(ideaEntity, imgs);
                        }
                    }
                });
            } else {
                onComplain(ideaEntity, imgs);
            }
        } else {
            // With no images, the body is sent with a null image list rather than an empty one.
            onComplain(ideaEntity, null);
        }
    }

    /**
     * Copies one URL per image, in list order, into the body and posts it; two images give a
     * two-element list.
     */
    private void onComplain(OtherIdeaEntity complainBody, List<ImageRecyclerView.ImageData> images) {
        List<String> list = null;
        if (images != null) {
            list = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                list.add(images.get(i).getUrl());
            }
        }
        complainBody.setExplainImgs(list);
        HttpApi.saveCommentsOrSuggestions(this, ideaCode, complainBody, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Dismissed before the result is inspected, so the loading dialog closes whether the
        // server accepted or rejected the feedback.
        getView().dismissLoadingDialog();
        final ResponseEntity entity = (ResponseEntity) data;
        entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
            @Override
            public void onSuccess() {
                // The listener is set before successDialog so that closing the success dialog
                // finishes the activity.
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

    /**
     * Stops pending uploads before the base teardown runs.
     */
    @Override
    public void destory() {
        if (upload != null) {
            upload.cancelAll();
        }
        super.destory();
    }
}
