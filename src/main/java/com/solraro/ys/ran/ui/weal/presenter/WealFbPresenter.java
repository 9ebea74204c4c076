/*
 * Publishes a new post. toRelease first uploads any local images through a shared Upload instance.
 * onComplain then serialises each image's url and size to JSON and sends the post. The view
 * receives a locally built WealFbResultModel that carries the id the server returns. isSubmit
 * blocks a second submission until the upload fails or the publish request answers. getQuan
 * fetches a WealFbPageModel through the shared callback under quanCode, and destory cancels
 * pending uploads before the base teardown.
 */
package com.solraro.ys.ran.ui.weal.presenter;

import com.google.gson.Gson;
import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.custom.upload.UploadCompleteCallback;
import com.solraro.ys.ran.custom.view.image.ImageRecyclerView;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.weal.Illustration;
import com.solraro.ys.ran.model.weal.WealFbPageModel;
import com.solraro.ys.ran.model.weal.WealFbResultModel;
import com.solraro.ys.ran.mvp.BasePresenter;
import com.solraro.ys.ran.network.HttpApi;
import com.solraro.ys.ran.network.HttpEventHandle;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.weal.WealFbActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WealFbPresenter extends BasePresenter<WealFbActivity> implements ResponseCallback {
    private int releaseCode = 1;
    private int quanCode = 2;
    private Upload upload;
    /**
     * Set at the start of toRelease and cleared when an upload fails or the publish request
     * answers either way. If the view is gone when uploads complete, it stays set.
     */
    private boolean isSubmit;

    public void toRelease(final String info, final String lat, final String lon, final String
            address, final List<ImageRecyclerView.ImageData> images, final int look) {
        if (isSubmit) {
            return;

        }
        isSubmit = true;
        // Example: images with types 2, 1, 2 produce two upload options, and once both finish
        // onComplain sends all three images. With only type-1 images the option list is empty, so
        // the post goes out directly under the submit dialog.
        if (images != null && images.size() > 0) {
            List<BaseUploadOptions> uploadModels = new ArrayList<>();
            //having image
            for (int i = 0; i < images.size(); i++) {
                final ImageRecyclerView.ImageData imageData = images.get(i);
                // Only type 2 entries carry a local File to upload. Other entries reach onComplain
                // with whatever url they already hold.
                if (imageData.getType() == 2) {
                    final File oldFile = imageData.getFile();
                    uploadModels.add(OssUploadOptions.newInstance()
                            .setPath(oldFile.getAbsolutePath())
                            .setSeName(OssUploadConfig.getUserPath(OssUploadConfig.PATH_MAO_CODE,
                                    oldFile.getAbsolutePath()))
                            .setCallback(new BaseUploadOptions.UploadCallback() {
                                @Override
                                public void success(String url) {
                                    // Turning the entry into type 1 with a url and no file means
                                    // that resubmitting the same list skips this image.
                                    imageData.setUrl(url);
                                    imageData.setFile(null);
                                    imageData.setType(1);
                                    // The local file is deleted after a successful upload, unless
                                    // its parent directory is named weal.
                                    if (!oldFile.getParentFile().getName().equals("weal")) {
                                        oldFile.delete();
                                    }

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
            if (uploadModels.size() > 0) {
                getView().showLoadingDialog("上传图片中");

                // Created once and kept, so destory can cancel whatever is still uploading.
                if (upload == null) {
                    upload = Upload.newInstance();

                }
                upload.uploadAll(getView(), uploadModels, new UploadCompleteCallback() {
                    @Override
                    public void fail(int reason, String msg) {
                        // These callbacks may arrive after the screen has closed. Returning early
                        // avoids touching a dead view and leaves isSubmit set.
                        if (getView() == null || isDestroy) {
                            return;
                        }
                        isSubmit = false;
                        getView().finishLoadingDialog();
                        ToastUtil.show(getView(), msg);

                    }

                    @Override
                    public void completed() {
                        if (getView() == null || isDestroy) {
                            return;
                        }
                        // Publishing continues only from here; a failed upload stops earlier with
                        // a toast.
                        onComplain(images, info, lat, lon, address, look);

                    }

                    @Override
                    public void progress(int staus, int pro) {

                    }
                });
            } else {
                getView().showLoadingDialog("提交中");

                onComplain(images, info, lat, lon, address, look);

            }

        } else {
            getView().showLoadingDialog("提交中");

            onComplain(images, info, lat, lon, address, look);

        }
    }

    private void onComplain(List<ImageRecyclerView.ImageData> images, String info, String lat,
                            String lon, String address, int look) {
        List<Illustration> uploadModels = new ArrayList<>();

        // Stays null when there are no images, so the request then carries no image JSON.
        String json = null;
        if (images != null && images.size() > 0) {
            //having image
            Illustration upload;
            for (int i = 0; i < images.size(); i++) {
                upload = new Illustration();
                ImageRecyclerView.ImageData imageData = images.get(i);
                upload.setUrl(imageData.getUrl());
                upload.setWidth(imageData.getWidth());
                upload.setHeight(imageData.getHeight());
                uploadModels.add(upload);
            }
            // Each Illustration holds url, width and height, and Gson serialises the list as a
            // JSON array.
            json = new Gson().toJson(uploadModels);

        }
        // Built locally from the submitted text and the current time; only the id comes from the
        // server's reply.
        final WealFbResultModel resultModel = new WealFbResultModel();
        if (uploadModels.size() > 0) {
            resultModel.setImages(uploadModels);

        }
        resultModel.setContext(info);
        resultModel.setTime(System.currentTimeMillis());
        // The trailing arguments run info, json, address, lon, lat, look, with longitude before
        // latitude.
        HttpApi.publishUserNews(this, releaseCode, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                isSubmit = false;
                getView().finishLoadingDialog();
                ResponseEntity entity = (ResponseEntity) data;
                entity.onResult(new HttpEventHandle(getView()) {
                    @Override
                    public void onSuccess() {
                        resultModel.setId((String) entity.getData());
                        getView().resultRelease(resultModel);

                    }

                    @Override
                    public void onError() {
                        ToastUtil.show(getView(), entity.getMsg());
                    }
                });

            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                isSubmit = false;
                getView().finishLoadingDialog();
                ToastUtil.show(getView(), error.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, info, json, address, lon, lat, look);


    }

    public void getQuan() {
        HttpApi.getPublishUserNewsJurisdiction(this, quanCode, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == quanCode) {
            final ResponseEntity entity = (ResponseEntity) data;
            entity.onResult(new HttpEventHandle(getView()) {
                @Override
                public void onSuccess() {
                    getView().resultQuan((WealFbPageModel) entity.getData(), true);

                }

                @Override
                public void onError() {
                    getView().resultQuan(null, false);
                    ToastUtil.show(getView(), entity.getMsg());

                }
            });

        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // Only a quanCode failure resets the page, but the toast is shown for any code.
        if (quanCode == requestCode) {
            getView().resultQuan(null, false);
        }
        ToastUtil.show(getView(), error.message);
    }

    @Override
    public void destory() {
        // Pending uploads are cancelled before the base teardown runs.
        if (upload != null) {
            upload.cancelAll();
        }
        super.destory();
    }

    @Override
    public void onComplete(int requestCode) {

    }


}
