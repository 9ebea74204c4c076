/*
 * Submits a coin dispute complaint with a type, a description and optional pictures. Pictures
 * still held as local files are uploaded to object storage first, and each successful upload
 * rewrites its ImageData in place to a URL entry. Only after the whole batch completes is the
 * complaint body filled with every picture URL and posted. The Upload helper is kept in a field so
 * destory can cancel transfers that are still running.
 */
package com.solraro.ys.ran.ui.dispute.presenter;

import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.custom.upload.UploadCompleteCallback;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.coin.CoinDisputeMsgModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.dispute.DisputeCoinMsgActivity;

import java.util.ArrayList;
import java.util.List;

public class DisputeCoinMsgPresenter extends BasePresenter<DisputeCoinMsgActivity> {

    /**
     * Created lazily on the first upload, reused by later submissions, and cancelled in destory.
     */
    private Upload upload;

    /**
     * 投诉中
     *
     * @param taskId 任务id
     * @param value  描述
     * @param imgs   图片
     * @param type   问题类型
     */
    public void complainTask(long taskId, String value, List<ImageRecyclerView.ImageData> imgs, int type) {
        getView().showLoadingDialog("提交中");
        CoinDisputeMsgModel complainBody = new CoinDisputeMsgModel();
        complainBody.setType(type);
        complainBody.setTaskId(taskId);
        complainBody.setValue(value);
        // A null or empty picture list skips uploading, and the complaint is posted with no imgs
        // set on the body.
        if (imgs != null && imgs.size() > 0) {
            List<BaseUploadOptions> options = new ArrayList<>();

            for (int i = 0; i < imgs.size(); i++) {
                ImageRecyclerView.ImageData imageData = imgs.get(i);
                // Type 2 marks an entry that still holds a local file; other entries are not
                // uploaded and keep the URL they already carry.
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
                                    // Mutates the caller's ImageData so it becomes a type 1 entry
                                    // holding the remote URL, which onComplain later reads; a
                                    // later submit with the same list will not upload this entry
                                    // again.
                                    imageData.setUrl(imgs);
                                    imageData.setFile(null);
                                    imageData.setType(1);
                                }

                                @Override
                                public void failure(String msg) {

                                }

                            }));
                }
            }
            // If no entry needed uploading, nothing is sent to storage and the complaint is posted
            // straight away.
            if (options.size() > 0) {
                getView().showLoadingDialog("上传图片中");
                if (upload == null) {
                    upload = Upload.newInstance();
                }
                upload.uploadAll(getView(), options, new UploadCompleteCallback() {
                    @Override
                    public void completed() {
                        // Uploads finish asynchronously, so the view must still be attached and
                        // the presenter not destroyed before the complaint is posted.
                        if (getView() != null && !isDestroy) {
                            onComplain(complainBody, imgs);
                        }
                    }

                    @Override
                    public void progress(int id, int pro) {
                    }

                    @Override
                    public void fail(int id, String msg) {
                        // An upload failure ends the submission: the dialog is dismissed, the
                        // message is shown, and no complaint is posted.
                        if (getView() != null && !isDestroy) {
                            getView().dismissLoadingDialog();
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
            onComplain(complainBody, null);
        }
    }

    /**
     * Reads getUrl from every entry in list order, including entries that already had URLs, so the
     * request lists all pictures; a null list leaves imgs unset on the body.
     */
    private void onComplain(CoinDisputeMsgModel complainBody, List<ImageRecyclerView.ImageData> imgs) {
        if (imgs != null) {
            List<String> imgList = new ArrayList<>();
            for (int i = 0; i < imgs.size(); i++) {
                imgList.add(imgs.get(i).getUrl());
            }
            complainBody.setImgs(imgList);
        }
        // Request code 1; on both success and failure the dialog is dismissed before the reply is
        // inspected, so it does not stay open after a reply.
        HttpApi2.complainOrder(DisputeCoinMsgPresenter.this, 1, complainBody, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                getView().dismissLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle((BaseActivity) getView()) {

                    @Override
                    public void onSuccess() {
                        // On success the payload is cast to Long and passed to the view's
                        // resultPost.
                        getView().resultPost((Long)entity.getData());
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
        });
    }


    @Override
    public void destory() {
        // Stops transfers still running before the base class tears the presenter down.
        if (upload != null) {
            upload.cancelAll();
        }
        super.destory();
    }


}
