/*
 * Submits a user-side dispute complaint for a task, with the complaint type chosen by the caller,
 * after uploading any local images to OSS storage. complainTask ignores repeat calls through
 * isSubmit and builds a ComplainBody. It then queues uploads whose per-image callbacks turn each
 * local ImageData into a remote URL, and when the batch completes it calls onComplain to attach
 * every URL and post the body. onSuccess hands the reply to ResponseEntity.onResult with an
 * HttpEventHandle, which chooses between the success and error branches, and destory cancels
 * pending uploads.
 */
package com.solraro.ys.ran.ui.dispute.presenter;

import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.custom.upload.UploadCompleteCallback;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.model.ComplainBody;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.dispute.DisputeTaskUserEditActivity;

import java.util.ArrayList;
import java.util.List;

public class DisputeTaskUserEditPresenter extends BasePresenter<DisputeTaskUserEditActivity> implements ResponseCallback{

    /**
     * Request code for the single complaint request, compared in onSuccess and onFail.
     */
    private int complainCode;

    /**
     * Set on entry to complainTask and cleared on any reply or failure, including an accepted one.
     */
    private boolean isSubmit;
    /**
     * Created on the first upload batch and kept so destory can cancel it.
     */
    private Upload upload;

    public DisputeTaskUserEditPresenter() {
        complainCode = 0;
    }

    /**
     * No loading dialog is shown until a path is chosen: one appears for the upload batch, and a
     * different one appears for direct posting.
     */
    public void complainTask(long userTaskId, int type, String remark, final List<ImageRecyclerView.ImageData> imgs){
        if(isSubmit){
            return ;
        }
        isSubmit = true;

        final ComplainBody body = new ComplainBody();
        body.setType(type);
        body.setTaskId(userTaskId);
        body.setValue(remark);

        // With a null or empty list the body is posted with no image list set.
        if(imgs != null && imgs.size() > 0){
            List<BaseUploadOptions> uploadOptionsList = new ArrayList<>();
            for (int i = 0; i < imgs.size(); i++) {
                final ImageRecyclerView.ImageData imageData = imgs.get(i);
                // type 2: local file that still has to be uploaded
                if(imageData.type == 2){
                    // The remote name comes from the dispute path code and the local path; the
                    // success callback writes the URL back into the shared ImageData.
                    uploadOptionsList.add(OssUploadOptions.newInstance()
                            .setPath(imageData.getFile().getAbsolutePath())
                            .setSeName(OssUploadConfig.getUserPath(OssUploadConfig.PATH_TASK_DISPUT_CODE, imageData.getFile().getAbsolutePath()))
                            .setCallback(new BaseUploadOptions.UploadCallback() {
                                @Override
                                public void success(String url) {
                                    imageData.setUrl(url);
                                    imageData.setFile(null);
                                    // Type 1 marks the image as remote, so a retry with the same
                                    // list skips it.
                                    imageData.setType(1);
                                }

                                @Override
                                public void failure(String error) {

                                }

                                @Override
                                public void progress(int progress) {

                                }
                            }));
                }
            }
            if(uploadOptionsList.size() > 0){
                getView().showLoadingDialog("上传图片中");
                if(upload == null) {
                    upload = Upload.newInstance();
                }
                // Each completion callback checks getView() and isDestroy, because uploads can
                // finish after the screen is closed.
                upload.uploadAll(getView(), uploadOptionsList, new UploadCompleteCallback() {
                    @Override
                    public void fail(int code, String message) {
                        if (getView() == null || isDestroy) return;
                        // Clearing isSubmit lets the user retry after any upload in the batch
                        // fails.
                        isSubmit = false;
                        getView().finishLoadingDialog();
                        ToastUtil.show(getView(), message);
                    }

                    @Override
                    public void completed() {
                        if (getView() == null || isDestroy) return;
                        onComplain(body, imgs);
                    }

                    @Override
                    public void progress(int currentUploadPosition, int progress) {

                    }
                });
            }else {
                // No image has type 2, so the URLs already held by the images are posted directly.
                getView().showLoadingDialog("提交中");
                onComplain(body, imgs);
            }
        }else {
            getView().showLoadingDialog("提交中");
            HttpApi.complainTask(this, complainCode, body, this);
        }
    }

    private void onComplain(ComplainBody body, List<ImageRecyclerView.ImageData> imgs){
        // Takes getUrl from every image in order, e.g. two old and one new image give three URLs.
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            strings.add(imgs.get(i).getUrl());
        }
        body.setImgs(strings);
        HttpApi.complainTask(this, complainCode, body, this);
    }


    @Override
    public void onSuccess(int requestCode, Object result) {
        if(complainCode == requestCode){
            // isSubmit is cleared before the outcome is known, so the form can be sent again even
            // after an accepted reply.
            isSubmit = false;
            getView().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) result;
            // onResult picks onSuccess or onError for the reply; the handle receives the view cast
            // to BaseActivity, which throws ClassCastException if the view is not a BaseActivity.
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // The qualified this reaches the outer presenter's view from inside the
                    // anonymous handler.
                    DisputeTaskUserEditPresenter.this.getView().resultPost();
                }

                @Override
                public void onError() {
                    ToastUtil.show(DisputeTaskUserEditPresenter.this.getView(), entity.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if(complainCode == requestCode){
            isSubmit = false;
            getView().dismissLoadingDialog();
            ToastUtil.show(getView(), error.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }

    @Override
    public void destory() {
        // Cancels in-flight uploads before the base presenter's teardown runs.
        if(upload != null){
            upload.cancelAll();
        }
        super.destory();
    }
}
