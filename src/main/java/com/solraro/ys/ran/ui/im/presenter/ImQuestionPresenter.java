/*
 * Submits a work order for ImQuestionActivity. Title, description and id go into a
 * WorkRequestModel, and attached images still held as local files are uploaded first so the
 * request can carry their URLs. Uploads run through one lazily created Upload instance. When they
 * complete, onComplain collects the image URLs and posts the model with HttpApi2.syncWorkOrder,
 * whose reply comes back to this presenter. The loading dialog opened at the start closes on an
 * upload failure, on the sync reply, or on a failed sync.
 */
package com.solraro.ys.ran.ui.im.presenter;

import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.custom.upload.UploadCompleteCallback;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.work.WorkRequestModel;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi2;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.im.ImQuestionActivity;

import java.util.ArrayList;
import java.util.List;

public class ImQuestionPresenter extends BasePresenter<ImQuestionActivity> implements ResponseCallback{
    private Upload upload;
    /**
     * Request code for syncWorkOrder; onSuccess and onFail never check it, as this is the only
     * request routed here.
     */
    private int ideaCode=1;

    public void toIdea( String id, String title, String desc,  List<ImageRecyclerView.ImageData> imgs){
        getView().showLoadingDialog("提交中");

        final  WorkRequestModel model=new WorkRequestModel();
        model.setTitle(title);
        model.setDesc(desc);
        model.setId(id);
        if(imgs!=null&&imgs.size()>0){
            List options=new ArrayList<>();
            for (int o = 0; o < imgs.size(); o++) {
                final   ImageRecyclerView.ImageData data=imgs.get(o);
                // Only type 2 entries, which hold a local file, are uploaded; other entries reach
                // onComplain unchanged and their getUrl value is used as is.
                if(data.type==2){

                    //文件
                    String srcFile=data.getFile().getAbsolutePath();
                    //生成新的
                    options.add(OssUploadOptions.newInstance()
                            .setPath(srcFile)
                            .setSeName(OssUploadConfig.getUserPath(OssUploadConfig.PATH_WORK_CODE,srcFile))
                            .setCallback(new BaseUploadOptions.UploadCallback() {
                                @Override
                                public void success(String url) {
                                    //更新
                                    data.setUrl(url);
                                    // After upload the entry becomes a URL entry (type 1, file
                                    // cleared), so onComplain reads the new URL and calling toIdea
                                    // again with the same list would not upload it twice.
                                    data.setFile(null);
                                    data.setType(1);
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
            // Example: images [type 1 with URL A, type 2 with file B] give one upload option; when
            // it succeeds B gets URL B, and completed sends [A, B]. With no type 2 entry the sync
            // is sent at once.
            if(options.size()>0){
                if(upload==null){
                    upload=Upload.newInstance();
                }
                upload.uploadAll(getView(), options, new UploadCompleteCallback() {
                    @Override
                    public void fail(int id, String msg) {
                        // Upload callbacks can arrive after the screen is gone; a null view or
                        // isDestroy stops them before they touch the view.
                        if(getView()==null||isDestroy){
                            return;
                        }
                        getView().finishLoadingDialog();
                        ToastUtil.show(getView(),msg);
                    }

                    @Override
                    public void completed() {
                        if(getView()==null||isDestroy){
                            return;
                        }
                        onComplain(model, imgs);
                    }

                    @Override
                    public void progress(int id, int pro) {

                    }
                });
            }else {
                onComplain(model,imgs);
            }
        }else {
            onComplain(model,null);
        }
    }

    private void onComplain(WorkRequestModel complainBody, List<ImageRecyclerView.ImageData> images){
        List<String> urls;
        // A null list, which toIdea also passes for an empty one, sets imgUrls to null; otherwise
        // there is one URL per entry, in list order.
        if(images!=null){
            urls=new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                urls.add(images.get(i).getUrl());
            }
        }else {
            urls=null;
        }
        complainBody.setImgUrls(urls);
        //同步工单
        HttpApi2.syncWorkOrder(this,ideaCode,complainBody,this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        getView().dismissLoadingDialog();
        ResponseEntity<Object> entity= (ResponseEntity<Object>) data;
        entity.onResult(new HttpEventHandle((BaseActivity) getView()) {
            @Override
            public void onSuccess() {
                getView().resultPost();
            }

            @Override
            public void onError() {
                ToastUtil.show(getView(),entity.getMsg());
            }
        });
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        getView().dismissLoadingDialog();
        ToastUtil.show(getView(),error.message);
    }

    @Override
    public void onComplete(int requestCode) {

    }

    @Override
    public void destory() {
        // Cancelling first stops pending uploads from calling back into a presenter being torn
        // down.
        if(upload!=null){
            upload.cancelAll();
        }
        super.destory();
    }
}
