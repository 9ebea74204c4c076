/*
 * Drives the task detail screen: it loads a task, submits the step answers and abandons the task,
 * all through HttpApi with this presenter as the shared ResponseCallback. Each request carries its
 * own request code, and onSuccess and onFail branch on that code to update the view and close the
 * loading dialog. Submitting first uploads any step files through Upload and sends the task body
 * only once every upload completes. The isUpTag flag blocks a second submit until the current one
 * ends, and destory cancels pending uploads.
 */
package com.solraro.ys.ran.ui.task.presenter;

import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.custom.upload.UploadCompleteCallback;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.TaskInfoEntity;
import com.solraro.ys.ran.model.task.TaskReleaseBody;
import com.solraro.ys.ran.model.task.TaskStepModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.task.TaskDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailPresenter extends BasePresenter<TaskDetailActivity> implements ResponseCallback {

    /**
     * Created lazily on the first submit that has files, then reused; destory cancels whatever it
     * still holds.
     */
    private Upload upload;

    /**
     * Request codes that let the shared onSuccess and onFail callbacks tell the three requests
     * apart, so they must stay distinct.
     */
    private int getInfoCode = 1;
    private int submitCode = 2;
    private int giveCode = 3;

    /**
     * True while a submit is in progress. It is set at the start of submitData and cleared on a
     * submit response, a submit failure or an upload failure.
     */
    private boolean isUpTag;

    public void getTaskInfo(Long id) {
        HttpApi.getTaskInfo(this, getInfoCode, this, id);
    }

    /**
     * Expects up to hold one value per kept step, in the order of the kept steps rather than the
     * order of all of data.
     */
    public void submitData(List<TaskStepModel> data, List<String> up, Long id) {//提交任务数据
        if (isUpTag) {
            return;
        }
        isUpTag = true;
        getView().showLoadingDialog("提交中");
        List<BaseUploadOptions> uploadOptions = new ArrayList<>();
        List<String> upInfo = new ArrayList<>();
        List<TaskStepModel> result = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {//遍历步骤数
            TaskStepModel stepModel = data.get(i);
            // Only steps of type 0 or 1 are submitted and any other type is dropped, so result
            // indexes can differ from data indexes.
            if (stepModel.getStepType() == 0 || stepModel.getStepType() == 1) {
                result.add(stepModel);
            }
        }

        // Each kept step adds exactly one entry to upInfo, so upInfo index i always matches result
        // index i. Example: data types [0, 2, 1] with up ["a", "/x.jpg"] give a result of two
        // steps and upInfo ["a", null], with /x.jpg queued for upload.
        for (int i = 0; i < result.size(); i++) {
            final TaskStepModel stepModel = result.get(i);
            if (stepModel.getStepType() == 0) {
                upInfo.add(up.get(i));
            }
            if (stepModel.getStepType() == 1) {
                upInfo.add(null);
                // Captured so the upload callback can fill this step's null placeholder in upInfo
                // with the returned URL.
                int index = i;
                uploadOptions.add(OssUploadOptions.newInstance()
                        .setPath(up.get(i))
                        .setSeName(OssUploadConfig.getUserPath(OssUploadConfig.PATH_USER_TASK_CODE, up.get(i)))
                        .setCallback(new BaseUploadOptions.UploadCallback() {
                            @Override
                            public void progress(int pro) {

                            }

                            @Override
                            public void success(String url) {
                                upInfo.set(index, url);
                            }

                            @Override
                            public void failure(String msg) {

                            }
                        }));
            }
        }

        TaskReleaseBody body = new TaskReleaseBody();
        body.setTaskId(id);
        body.setStepList(upInfo);

        // When no step needs a file, the body is sent at once; otherwise sending waits for the
        // uploads.
        if (uploadOptions.size() > 0) {
            if (upload == null) {
                upload = Upload.newInstance();
            }
            upload.uploadAll(getView(), uploadOptions, new UploadCompleteCallback() {
                @Override
                public void progress(int position, int pro) {
                }

                @Override
                public void fail(int position, String msg) {
                    // An upload failure ends the submit: the flag is cleared so the user can
                    // retry, and no task body is sent.
                    if (getView() != null && !isDestroy) {
                        isUpTag = false;
                        getView().finishLoadingDialog();
                        ToastUtil.show(getView(), msg);
                    }
                }

                @Override
                public void completed() {
                    if (getView() != null && !isDestroy) {
                        // Sending is deferred to here so that it follows the uploads, using the
                        // same body and request code as the direct path.
                        HttpApi.submitTask(TaskDetailPresenter.this, submitCode, body, TaskDetailPresenter.this);
                    }
                }
            });
        } else {
            HttpApi.submitTask(this, submitCode, body, this);
        }
    }

    /**
     * Unlike submitData, this has no in-progress guard; the dialog is closed in both result paths
     * for giveCode.
     */
    public void giveUpTask(long id) {
        getView().showLoadingDialog("放弃中");
        HttpApi.giveUpTask(this, giveCode, this, id);
    }

    @Override
    public void onComplete(int requestCode) {

    }

    @Override
    public void onSuccess(int requestCode, Object t) {
        if (requestCode == getInfoCode) {
            ResponseEntity<TaskInfoEntity> data = (ResponseEntity<TaskInfoEntity>) t;
            // HttpEventHandle decides from the response whether onSuccess or onError runs; on
            // error the view is told loading failed and the server message is shown.
            data.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().resultData(data.getData());
                }

                @Override
                public void onError() {
                    getView().resultState(false);
                    ToastUtil.show(getView(), data.getMsg());
                }
            });
        }
        if (requestCode == submitCode) {
            // Cleared before the result is parsed, so both a rejected submit and an accepted one
            // leave the screen ready for another submit.
            isUpTag = false;
            getView().dismissLoadingDialog();
            ResponseEntity<Object> data = (ResponseEntity<Object>) t;
            data.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    // Both a successful submit and a successful give-up ask the view to refresh.
                    getView().setRefresh();
                    ToastUtil.show(getView(), "提交成功");
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), data.getMsg());
                }
            });
        }

        if (requestCode == giveCode) {
            getView().dismissLoadingDialog();
            ResponseEntity<Object> data = (ResponseEntity<Object>) t;
            data.onResult(new HttpEventHandle((BaseActivity) getView()) {
                @Override
                public void onSuccess() {
                    getView().setRefresh();
                    ToastUtil.show(getView(), "放弃成功");
                }

                @Override
                public void onError() {
                    ToastUtil.show(getView(), data.getMsg());
                }
            });
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Per-code cleanup runs first; the toast at the end shows the error message for every
        // request code.
        if (requestCode == getInfoCode) {
            getView().resultState(false);
        }
        if (requestCode == submitCode) {
            isUpTag = false;
            getView().dismissLoadingDialog();
        }
        if (requestCode == giveCode) {
            getView().dismissLoadingDialog();
        }
        ToastUtil.show(getView(), responseThrowable.message);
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
