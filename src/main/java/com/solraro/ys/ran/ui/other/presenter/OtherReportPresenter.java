/*
 * Backs the report screen with two independent requests: a lookup of a user's nickname and
 * portrait by account, and submission of a report. A report carries a type, a value, a description
 * and optional images. toReport shows a loading dialog and fills the body. It uploads any images
 * still held as local files, then sends the report with every image URL through onComplain. Both
 * replies land in the shared onSuccess and onFail, which route on userCode and ideaCode. A
 * successful report shows a dialog whose dismissal finishes the activity, and destory cancels
 * uploads still running.
 */
package com.solraro.ys.ran.ui.other.presenter;

import android.content.DialogInterface;

import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.im.model.ImUserModel;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.custom.upload.UploadCompleteCallback;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.model.OtherReportEntity;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.other.OtherReportActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报
 */

public class OtherReportPresenter extends BasePresenter<OtherReportActivity> implements ResponseCallback {

    /**
     * Lazily created upload helper kept across submissions so that destory can cancel its work.
     */
    private Upload upload;

    /**
     * The two request codes differ, so in each callback only one of the two if blocks can match a
     * given reply.
     */
    private int userCode = 1;
    private int ideaCode = 2;

    /**
     * 获取用户信息
     */
    public void getUserIm(long account) {
        // No loading dialog is shown for the lookup; the result or null goes to resultImUser.
        HttpApi.getNicknameAndPortrait(this, userCode, this, account);
    }


    /**
     * 提交举报
     */
    public void toReport(final int type, final String value, final String title, final List<ImageRecyclerView.ImageData> imgs) {
        // Stays visible through upload and save; the save reply, the save failure or an upload
        // failure closes it.
        getView().showLoadingDialog("提交中");
        final OtherReportEntity ideaEntity = new OtherReportEntity();
        ideaEntity.setExplainDesc(title);
        ideaEntity.setType(type);
        ideaEntity.setValue(value);
        if (imgs != null && imgs.size() > 0) {
            List<OssUploadOptions> options = new ArrayList<>();
            for (int i = 0; i < imgs.size(); i++) {
                final ImageRecyclerView.ImageData imageData = imgs.get(i);
                // Only type 2 entries are uploaded from their file; other entries are expected to
                // already carry a URL for onComplain to read.
                if (imageData.type == 2) {
                    options.add(
                            OssUploadOptions.newInstance()
                                    .setPath(imageData.getFile().getAbsolutePath())
                                    .setSeName(OssUploadConfig.getUserPath(OssUploadConfig.PATH_IDEA_CODE, imageData.getFile().getAbsolutePath()))
                                    .setCallback(new BaseUploadOptions.UploadCallback() {
                                        @Override
                                        public void success(String url) {
                                            // After a successful upload the entry is rewritten in
                                            // place as type 1 with the remote URL and no file,
                                            // which is what onComplain later reads.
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
            // When no entry needs uploading, the report is sent immediately.
            if (options.size() > 0) {
                if (upload == null) {
                    upload = Upload.newInstance();
                }
                upload.uploadAll(getView(), options, new UploadCompleteCallback() {
                    @Override
                    public void fail(int total, String msg) {
                        // Guards against the callback arriving after the screen or presenter has
                        // been destroyed.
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
                        // Called once the whole batch finishes, after each upload's success
                        // callback has stored its URL.
                        if (getView() != null && !isDestroy) {
                            onComplain(ideaEntity, imgs);
                        }
                    }
                });
            } else {
                onComplain(ideaEntity, imgs);
            }
        } else {
            // Without images, the image list is sent as null.
            onComplain(ideaEntity, null);
        }
    }

    /**
     * Builds the URL list in the same order as the images and posts the report under ideaCode.
     */
    private void onComplain(OtherReportEntity complainBody, List<ImageRecyclerView.ImageData> images) {
        List<String> list = null;
        if (images != null) {
            list = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                list.add(images.get(i).getUrl());
            }
        }
        complainBody.setExplainImgs(list);
        HttpApi.saveReport(this, ideaCode, complainBody, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == userCode) {
            // On a server-accepted reply the data is cast to ImUserModel; on a server error the
            // screen gets null and a toast.
            final ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultImUser((ImUserModel) entity.getData());
                }

                @Override
                public void onError() {
                    getView().resultImUser(null);
                    ToastUtil.show(getView(), entity.getMsg());
                }
            });
        }
        if (requestCode == ideaCode) {
            // Closed before the result is checked, so it goes away for acceptance and rejection
            // alike.
            getView().dismissLoadingDialog();
            final ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // Registered before showing the success dialog so that dismissing it closes
                    // the activity.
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
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        if (requestCode == userCode) {
            // A failed lookup still calls resultImUser, with null, so the screen can handle the
            // missing user.
            getView().resultImUser(null);
            ToastUtil.show(getView(), error.message);
        }
        if (requestCode == ideaCode) {
            getView().dismissLoadingDialog();
            ToastUtil.show(getView(), error.message);
        }
    }

    @Override
    public void onComplete(int requestCode) {

    }

    @Override
    public void destory() {
        // Stops outstanding uploads before the base teardown runs.
        if (upload != null) {
            upload.cancelAll();
        }
        super.destory();
    }
}
