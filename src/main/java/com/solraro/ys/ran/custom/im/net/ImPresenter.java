/*
 * Sends chat text and images and keeps a local table row and EventBus listeners in step with each
 * send. sendImg and sendMsg route by the model's type to a user-chat path backed by PushImTable
 * and ImApi.sendChatMessage, or a customer-service path backed by PushTencentTable and
 * sendCustomerServiceChatMessage. Each path inserts a row and posts a creation Message; for images
 * it uploads the file first and sends the resulting URL. The server reply sets the row status
 * through updateTable or updateTencentTable, which post an update Message carrying the same
 * ImEventModel.
 */
package com.solraro.ys.ran.custom.im.net;

import android.os.Message;
import android.util.Log;

import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.config.OssUploadConfig;
import com.solraro.ys.ran.custom.im.model.ImEventModel;
import com.solraro.ys.ran.custom.im.model.ImUserModel;
import com.solraro.ys.ran.custom.upload.BaseUploadOptions;
import com.solraro.ys.ran.custom.upload.OssUploadOptions;
import com.solraro.ys.ran.custom.upload.Upload;
import com.solraro.ys.ran.database.PushImTable;
import com.solraro.ys.ran.database.PushTencentTable;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.utils.MyUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * The send methods are static synchronized on ImPresenter.class, so only one can be creating its
 * row, event and request at a time; the callback bodies and update methods take no lock.
 */
public class ImPresenter {


    /**
     * 发送图片
     *
     * @param path
     * @param imUserModel
     */
    public synchronized static void sendImg(String path, ImUserModel imUserModel) {
        // type 3: chat with a user, type 4: customer service
        if (imUserModel.getType() == 3) {
            // Trace for type 3: sendChatImg inserts a row, say id 17, posts (what 9, arg1 1, arg2
            // 3) and uploads; on success it stores the URL in row 17 and sends it, then
            // updateTable sets status 2 and posts (9, 2, 3).
            sendChatImg(path, imUserModel);
        }
        // The two checks are independent; a type other than 3 or 4 sends nothing and returns
        // silently.
        if (imUserModel.getType() == 4) {
            sendTencentImg(path, imUserModel);
        }
    }


    /**
     * 发送图片到朋友
     */
    private synchronized static void sendChatImg(final String path, ImUserModel imUserModel) {

        /**
         * 拉取用户ID
         */
        final long pullAcc = AppUser.getUserEntity().getUid();
        /**
         * 数据库id
         */
        final long id = PushImTable.sendIm(path, 2, imUserModel);

        // An id of 0 is treated as a failed insert: nothing is posted or uploaded, and the method
        // returns without telling the caller.
        if (id == 0)
            return;

        // One event model is shared by the creation Message and every later status update; it
        // carries the row id, the current user's uid as account and the peer's uid.
        final ImEventModel eventModel = new ImEventModel();

        // what 9: IM event, arg1 1: created, arg2 3: chat
        Message message = Message.obtain();
        message.what = 9;
        message.arg1 = 1;
        message.arg2 = 3;
        eventModel.setId(id);
        eventModel.setAccount(pullAcc);
        eventModel.setUid(imUserModel.getUid());
        message.obj = eventModel;
        // Posted before the upload starts, so the row is announced before its outcome is known;
        // the outcome follows later as an arg1 2 Message.
        EventBus.getDefault().post(message);


        /**
         * 进行上传
         */

        Upload upload = Upload.getUpload();
        // The upload name comes from OssUploadConfig.getUserPath with the IM path code and the
        // local path; only the success branch of this callback ever contacts the chat API.
        upload.uploadFile(MyUtil.getContext(), OssUploadOptions.newInstance()
                .setPath(path).setSeName(
                        OssUploadConfig.getUserPath(
                                OssUploadConfig.PATH_IM_CODE, path
                        )
                ).setCallback(new BaseUploadOptions.UploadCallback() {
                    @Override
                    public void progress(int total) {

                    }

                    @Override
                    public void failure(String msg) {

                        if (AppConfig.getIsDebug()) {
                            Log.e("upload", "上传失败" + msg);
                        }

                        // status 3: send failed
                        updateTable(eventModel, 3, id);

                    }

                    @Override
                    public void success(String url) {


                        if (AppConfig.getIsDebug()) {
                            Log.e("upload", "上传成功" + url);
                        }

                        // The row's content switches from the local path to the uploaded URL
                        // before the server call, so if that call fails the row keeps the URL with
                        // status 3.
                        PushImTable.updateImMsg(id, url);

                        // Request code 1 with message type 2 sends the URL, not the file, with the
                        // peer's uid as receiver.
                        ImApi.sendChatMessage(1, new ResponseCallback() {
                            @Override
                            public void onSuccess(int requestCode, Object data) {

                                // status 2: sent
                                updateTable(eventModel, 2, id);

                                // The local file is removed only after the server accepts the
                                // message; every failure branch leaves it on disk, and delete
                                // returns false rather than throwing if it is already gone.
                                File file = new File(path);

                                file.delete();
                            }

                            @Override
                            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                                updateTable(eventModel, 3, id);
                            }

                            @Override
                            public void onComplete(int requestCode) {

                            }
                        }, imUserModel.getUid(), url, 2);

                    }
                }));

    }


    /**
     * 发送图片到人工
     */
    private synchronized static void sendTencentImg(final String path, ImUserModel imUserModel) {

        /**
         * 拉取用户ID
         */
        final long pullAcc = AppUser.getUserEntity().getUid();
        /**
         * 数据库id
         */
        final long id = PushTencentTable.sendIm(path, 2, imUserModel);

        if (id == 0)
            return;

        final ImEventModel eventModel = new ImEventModel();

        // what 9: IM event, arg1 1: created, arg2 4: customer service
        Message message = Message.obtain();
        message.what = 9;
        message.arg1 = 1;
        message.arg2 = 4;
        eventModel.setId(id);
        eventModel.setAccount(pullAcc);
        eventModel.setUid(imUserModel.getUid());
        message.obj = eventModel;
        EventBus.getDefault().post(message);

        /**
         * 进行上传
         */
        Upload upload = Upload.getUpload();
        // Mirrors the user-chat upload, with the same OSS path code, but records results in
        // PushTencentTable and reports them through updateTencentTable with arg2 4.
        upload.uploadFile(MyUtil.getContext(), OssUploadOptions.newInstance()
                .setPath(path).setSeName(
                        OssUploadConfig.getUserPath(
                                OssUploadConfig.PATH_IM_CODE, path
                        )
                ).setCallback(new BaseUploadOptions.UploadCallback() {
                    @Override
                    public void progress(int total) {

                    }

                    @Override
                    public void failure(String msg) {

                        if (AppConfig.getIsDebug()) {
                            Log.e("upload", "上传失败" + msg);
                        }

                        updateTencentTable(eventModel, 3, id);

                    }

                    @Override
                    public void success(String url) {

                        if (AppConfig.getIsDebug()) {
                            Log.e("upload", "上传成功" + url);
                        }

                        PushTencentTable.updateImMsg(id, url);

                        // The customer-service endpoint gets the same request code 1 and message
                        // type 2 with the uploaded URL.
                        ImApi.sendCustomerServiceChatMessage(1, new ResponseCallback() {
                            @Override
                            public void onSuccess(int requestCode, Object data) {

                                updateTencentTable(eventModel, 2, id);

                                File file = new File(path);

                                // Deletion happens only after server acceptance and only if the
                                // file is still present; every failure branch leaves it in place.
                                if(file.exists()){
                                    file.delete();
                                }

                            }

                            @Override
                            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                                updateTencentTable(eventModel, 3, id);
                            }

                            @Override
                            public void onComplete(int requestCode) {

                            }
                        }, imUserModel.getUid(), url, 2);

                    }
                }));

    }


    /**
     * 发送消息
     *
     * @param msg
     * @param imUserModel
     */
    public synchronized static void sendMsg(String msg, ImUserModel imUserModel) {
        // Same routing as sendImg: type 3 goes to the user-chat table and API, type 4 to customer
        // service, and any other type sends nothing.
        if (imUserModel.getType() == 3) {
            sendChatMsg(msg, imUserModel);
        }
        if (imUserModel.getType() == 4) {
            sendTencentMsg(msg, imUserModel);
        }
    }

    /**
     * 发送消息
     *
     * @param msg
     */
    public synchronized static void sendChatMsg(String msg, ImUserModel imUserModel) {
        /**
         * 拉取用户ID
         */
        final long pullAcc = AppUser.getUserEntity().getUid();
        /**
         * 数据库id
         */
        final long id = PushImTable.sendIm(msg, 1, imUserModel);
        // Unlike the image paths, a 0 id is logged before returning; the caller still gets no
        // signal.
        if (id == 0) {
            MyUtil.log("eminput", "创建表id为空");
            return;
        }
        final ImEventModel eventModel = new ImEventModel();
        Message message = Message.obtain();
        message.what = 9;
        message.arg1 = 1;
        message.arg2 = 3;
        eventModel.setId(id);
        eventModel.setAccount(pullAcc);
        eventModel.setUid(imUserModel.getUid());
        message.obj = eventModel;
        EventBus.getDefault().post(message);

        // Text needs no upload: the raw message goes out as msgValue with type 1 right after the
        // creation event, and the reply sets status 2 or 3.
        ImApi.sendChatMessage(1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {

                updateTable(eventModel, 2, id);

            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                updateTable(eventModel, 3, id);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, imUserModel.getUid(), msg, 1);


    }

    /**
     * 发送消息
     *
     * @param msg
     */
    public synchronized static void sendTencentMsg(String msg, ImUserModel imUserModel) {
        /**
         * 拉取用户ID
         */
        final long pullAcc = AppUser.getUserEntity().getUid();
        /**
         * 数据库id
         */
        final long id = PushTencentTable.sendIm(msg, 1, imUserModel);

        if (id == 0) {
            MyUtil.log("eminput", "创建表id为空");
            return;
        }

        final ImEventModel eventModel = new ImEventModel();
        Message message = Message.obtain();
        message.what = 9;
        message.arg1 = 1;
        message.arg2 = 4;
        eventModel.setId(id);
        eventModel.setAccount(pullAcc);
        eventModel.setUid(imUserModel.getUid());
        message.obj = eventModel;
        EventBus.getDefault().post(message);

        // Same flow as sendChatMsg, but the row lives in PushTencentTable and every update Message
        // carries arg2 4.
        ImApi.sendCustomerServiceChatMessage(1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                updateTencentTable(eventModel, 2, id);
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
                updateTencentTable(eventModel, 3, id);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, imUserModel.getUid(), msg, 1);


    }

    /**
     * Writes the status to the PushImTable row before posting, so the row already holds it when
     * the (9, 2, 3) Message goes out with the model built at send time; callbacks call this
     * without waiting on the class lock.
     */
    public static void updateTable(ImEventModel eventModel, int status, long id) {
        PushImTable.updateImStatus(id, status);
        // arg1 2: updated
        Message message = Message.obtain();
        message.what = 9;
        message.arg1 = 2;
        message.arg2 = 3;
        message.obj = eventModel;
        EventBus.getDefault().post(message);
    }

    /**
     * Customer-service counterpart: the status goes to PushTencentTable, and arg2 4 lets listeners
     * tell these updates from user-chat ones.
     */
    public static void updateTencentTable(ImEventModel eventModel, int status, long id) {
        PushTencentTable.updateImStatus(id, status);
        Message message = Message.obtain();
        message.what = 9;
        message.arg1 = 2;
        message.arg2 = 4;
        message.obj = eventModel;
        EventBus.getDefault().post(message);
    }


}
