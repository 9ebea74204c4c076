/*
 * Submits a task intervention request with a description and optional pictures, uploading local
 * picture files first and then posting through HttpApi.applyIntervene. The presenter is its own
 * ResponseCallback, so the submit result arrives in onSuccess and onFail, filtered by
 * complainCode. The isSubmit flag blocks a second submit while one is in flight, and it is cleared
 * when the request replies or an upload fails.
 */
package com.solraro.ys.ran.ui.dispute.presenter;

import android.app.Activity;

import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.custom.upload.UploadCompleteCallback;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.model.ComplainBody;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.dispute.DisputeTaskCallCenterActivity;

import java.util.ArrayList;
import java.util.List;

public class DisputeTaskCallCenterPresenter extends BasePresenter<DisputeTaskCallCenterActivity> implements ResponseCallback {

    /**
     * Request code sent with applyIntervene and matched in the callbacks; only replies carrying 0
     * are handled.
     */
    private int complainCode = 0;
    private Upload upload;
    /**
     * Set at the start of complainTask and cleared by a reply or an upload failure; while it is
     * set, further calls return at once.
     */
    private boolean isSubmit;

    /**
     * 投诉中
     *
     * @param taskId 任务id
     * @param value  描述
     * @param imgs   图片
     */
    public void complainTask(long taskId, String value, List<ImageRecyclerView.ImageData> imgs) {
        if (isSubmit) {
            return;
        }
        isSubmit = true;
        ComplainBody complainBody = new ComplainBody();
        complainBody.setTaskId(taskId);
        complainBody.setValue(value);
        if (imgs != null && imgs.size() > 0) {
            List<BaseUploadOptions> options = new ArrayList<>();

            for (int i = 0; i < imgs.size(); i++) {
                ImageRecyclerView.ImageData imageData = imgs.get(i);
                // Type 2 marks an entry still holding a local file; other entries are not uploaded
                // and keep their URL.
                if (imageData.type == 2) {
                    //图片文件
                    options.add(OssUploadOptions.newInstance()
                            .setPath(imageData.getFile().getAbsolutePath())
                            .setSeName(OssUploadConfig.getUserPath(OssUploadConfig.PATH_TASK_DISPUT_CODE, imageData.getFile().getAbsolutePath()))
                            .setCallback(new BaseUploadOptions.UploadCallback() {
                                @Override
                                public void progress(int current) {

                                }

                                @Override
                                public void success(String imgs) {
                                    // The entry is only rewritten while the view is alive;
                                    // otherwise it keeps its file and type 2.
                                    if (getView() != null && !isDestroy) {
                                        imageData.setUrl(imgs);
                                        imageData.setFile(null);
                                        imageData.setType(1);
                                    }
                                }

                                @Override
                                public void failure(String msg) {

                                }

                            }));
                }
            }
            // If no entry needed uploading, the request is posted straight away with the existing
            // URLs.
            if (options.size() > 0) {
                getView().showLoadingDialog("上传图片中");
                if (upload == null) {
                    upload = Upload.newInstance();
                }
                upload.uploadAll(getView(), options, new UploadCompleteCallback() {
                    @Override
                    public void completed() {
                        // Posting waits for the whole batch; if the view is gone by then, nothing
                        // is sent.
                        if (getView() != null && !isDestroy) {
                            onComplain(complainBody, imgs);
                        }
                    }

                    @Override
                    public void progress(int id, int pro) {
                    }

                    @Override
                    public void fail(int id, String msg) {
                        if (getView() != null && !isDestroy) {
                            // Clearing the flag lets the user submit again after an upload fails.
                            isSubmit = false;
                            getView().finishLoadingDialog();
                            ToastUtil.show(getView(), msg);
                        }
                    }
                });
            } else {
                getView().showLoadingDialog("提交中");
                onComplain(complainBody, imgs);
            }
        } else {
            getView().showLoadingDialog("提交中");
            // With no pictures the body is posted as it is, with imgs left unset, instead of going
            // through onComplain.
            HttpApi.applyIntervene(DisputeTaskCallCenterPresenter.this, complainCode, complainBody, this);
        }
    }

    /**
     * Only reached with a non-empty list, so there is no null check; it gathers each entry's URL
     * in list order.
     */
    private void onComplain(ComplainBody complainBody, List<ImageRecyclerView.ImageData> imgs) {
        List<String> imgList = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            imgList.add(imgs.get(i).getUrl());
        }
        complainBody.setImgs(imgList);
        HttpApi.applyIntervene(this, complainCode, complainBody, this);
    }


    @Override
    public void onSuccess(int requestCode, Object data) {
        // Replies carrying other request codes are ignored.
        if (complainCode == requestCode) {
            isSubmit = false;
            getView().dismissLoadingDialog();
            ResponseEntity entity = (ResponseEntity) data;
            // Acceptance closes the screen and returns RESULT_OK to the screen that opened it; a
            // rejection keeps it open and shows the server message.
            if (entity.isTrue()) {
                getView().setResult(Activity.RESULT_OK);
                getView().finish();
            } else {
                ToastUtil.show(getView(), entity.getMsg());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (complainCode == requestCode) {
            isSubmit = false;
            getView().dismissLoadingDialog();
            ToastUtil.show(getView(), error.message);
        }
    }

    @Override
    public void destory() {
        // Cancels uploads still running before the base teardown.
        if (upload != null) {
            upload.cancelAll();
        }
        super.destory();
    }

    @Override
    public void onComplete(int requestCode) {

    }
}
