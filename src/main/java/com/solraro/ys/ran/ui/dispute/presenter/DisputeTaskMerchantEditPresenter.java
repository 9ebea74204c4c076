/*
 * Submits a merchant-side dispute complaint for a task, with the complaint type fixed at 2, after
 * uploading any local images to OSS storage. complainTask ignores repeat taps through isSubmit and
 * builds a ComplainBody. It then queues uploads whose per-image callbacks rewrite each ImageData
 * in place to a remote URL, and once the whole batch finishes it calls onComplain to attach every
 * image URL and post the body. The server reply comes back through the ResponseCallback methods,
 * matched by complainCode, and destory cancels pending uploads.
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
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.dispute.DisputeTaskMerchantEditActivity;

import java.util.ArrayList;
import java.util.List;

public class DisputeTaskMerchantEditPresenter extends BasePresenter<DisputeTaskMerchantEditActivity> implements ResponseCallback{

    /**
     * Request code given to HttpApi and compared in onSuccess and onFail; it is 0, and it is the
     * only request this presenter sends.
     */
    private int complainCode;

    /**
     * Set on entry to complainTask so a second call does nothing; cleared on upload failure,
     * network failure or a rejected reply.
     */
    private boolean isSubmit;
    /**
     * Created lazily on the first upload batch and kept so destory can cancel its work.
     */
    private Upload upload;

    public DisputeTaskMerchantEditPresenter() {
        complainCode = 0;
    }

    /**
     * Three paths: with no images the body is posted without an image list; if no image still
     * needs uploading, the existing URLs are posted at once; otherwise the local images are
     * uploaded first and posting waits for the batch to complete.
     */
    public void complainTask(long systemTaskId, String remark, final List<ImageRecyclerView.ImageData> imgs){
        if(isSubmit){
            return ;
        }
        isSubmit = true;
        getView().showLoadingDialog("提交中");

        final ComplainBody body = new ComplainBody();
        body.setType(2);
        body.setTaskId(systemTaskId);
        body.setValue(remark);

        // A null or empty list takes the else branch, where body.setImgs is never called.
        if(imgs != null && imgs.size() > 0){
            List<BaseUploadOptions> uploadOptionsList = new ArrayList<>();
            for (int i = 0; i < imgs.size(); i++) {
                final ImageRecyclerView.ImageData imageData = imgs.get(i);
                // type 2: local file that still has to be uploaded
                if(imageData.type == 2){
                    // The remote name comes from the dispute path code and the local file path;
                    // the callback below writes into the same ImageData that onComplain later
                    // reads.
                    uploadOptionsList.add(OssUploadOptions.newInstance()
                            .setPath(imageData.getFile().getAbsolutePath())
                            .setSeName(OssUploadConfig.getUserPath(OssUploadConfig.PATH_TASK_DISPUT_CODE, imageData.getFile().getAbsolutePath()))
                            .setCallback(new BaseUploadOptions.UploadCallback() {
                                @Override
                                public void success(String url) {
                                    imageData.setUrl(url);
                                    imageData.setFile(null);
                                    // If the same list is passed again after a failed batch, an
                                    // image already switched to type 1 is not uploaded a second
                                    // time.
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
                // Upload callbacks can arrive after the screen is gone, so each one checks
                // getView() and isDestroy before touching the view.
                upload.uploadAll(getView(), uploadOptionsList, new UploadCompleteCallback() {
                    @Override
                    public void fail(int code, String message) {
                        if (getView() == null || isDestroy) return;
                        isSubmit = false;
                        // Resetting isSubmit here lets the user retry after the upload batch
                        // fails.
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
                // No image has type 2, so nothing is uploaded and the URLs the images already
                // carry are posted.
                getView().showLoadingDialog("提交中");
                onComplain(body, imgs);
            }
        }else {
            getView().showLoadingDialog("提交中");
            HttpApi.complainTask(this, complainCode, body, this);
        }
    }

    private void onComplain(ComplainBody body, List<ImageRecyclerView.ImageData> imgs){
        // Reads getUrl from every image in list order, whether it was uploaded just now or
        // earlier; three images give a three-entry list.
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
            // isSubmit stays true after an accepted reply, so this form cannot be submitted
            // again; a rejected reply clears it.
            isSubmit = true;
            getView().dismissLoadingDialog();
            // The cast relies on HttpApi delivering a ResponseEntity for this request code.
            ResponseEntity entity = (ResponseEntity) result;
            if(entity.isTrue()){
                getView().resultPost();
            }else {
                isSubmit = false;
                ToastUtil.show(getView(), entity.getMsg());
            }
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
        if(upload != null){
            // Stops in-flight uploads before the base presenter's own teardown runs.
            upload.cancelAll();
        }
        super.destory();
    }
}
