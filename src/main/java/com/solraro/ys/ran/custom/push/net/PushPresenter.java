/*
 * Turns raw push strings into app actions. acceptServerMessage matches a string against fixed
 * prefixes and then does one of three things: posts an android Message on the default EventBus,
 * shows UI through a main-thread Handler, or hands a JSON body to pullData. pullData keeps only
 * messages meant for the logged-in user. By type, it fetches the full item through PushApi, stores
 * it in a push table, posts a what=9 Message whose arg2 repeats the type, and may raise a system
 * notification. getUnReadMessage replays pending server strings through the same parser, and
 * unBindAccount handles a forced logout.
 */
package com.solraro.ys.ran.custom.push.net;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.custom.im.model.ImEventModel;
import com.solraro.ys.ran.custom.push.PushUpdateEnable;
import com.solraro.ys.ran.custom.push.model.MessageModel;
import com.solraro.ys.ran.custom.push.notify.PushNotify;
import com.solraro.ys.ran.custom.toast.ToastUtil;
import com.solraro.ys.ran.custom.update.UpdateAppUtils;
import com.solraro.ys.ran.database.PushImTable;
import com.solraro.ys.ran.database.PushRewardTable;
import com.solraro.ys.ran.database.PushSystemTable;
import com.solraro.ys.ran.database.PushTencentTable;
import com.solraro.ys.ran.database.PushUserTable;
import com.solraro.ys.ran.database.UserTable;
import com.solraro.ys.ran.model.ChatMessage;
import com.solraro.ys.ran.model.ResponseEntity;
import com.solraro.ys.ran.model.push.PushPublicNotifyEntity;
import com.solraro.ys.ran.model.push.PushRewardAllEntity;
import com.solraro.ys.ran.model.push.PushSystemModel;
import com.solraro.ys.ran.model.system.EventPublicModel;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.network.http.HttpExceptionHandler;
import com.solraro.ys.ran.network.http.ResponseCallback;
import com.solraro.ys.ran.ui.home.HomeActivity;
import com.solraro.ys.ran.ui.other.OtherUpgradeActivity;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;
import com.solraro.ys.ran.widget.dialog.other.NotifyImgDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PushPresenter {

    /**
     * Expects JSON for MessageModel. An empty string, a null parse, no login, or a receiver uid
     * that differs from the current uid written as text all end it silently. The type checks are
     * separate ifs, but a value matches at most one: 1 getSystemPush, 2 getRewardMessage, 3
     * getImMessage, 4 getTencentMessage, 5 getPublicity; any other type does nothing. Exceptions
     * such as malformed JSON are only printed.
     */
    public void pullData(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            MessageModel model = new Gson().fromJson(message, MessageModel.class);
            if (null == model) {
                return;
            }
            if (!AppUser.getIsLogin()) {
                return;
            }
            if (!model.getReceiverUid().equals(String.valueOf(AppUser.getUserEntity().getUid()))) {
                return;
            }
            if (model.getType() == 2) {
                getRewardMessage(model);
            }
            if (model.getType() == 3) {
                getImMessage(model);
            }

            if (model.getType() == 5) {
                getPublicity();
            }

            if(model.getType() == 4){
                getTencentMessage(model);
            }

            if(model.getType()==1){
                getSystemPush();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the system notice list. The callback stores under the uid read before the request,
     * not the user logged in when the reply arrives. onFail and onComplete do nothing.
     */
    private void getSystemPush() {
        if (!AppUser.isIsLogin()) {
            return;
        }

        final long account = AppUser.getUserEntity().getUid();


        PushApi.getSystemNewPublicNotice(1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity<List<PushSystemModel>> t = (ResponseEntity<List<PushSystemModel>>) data;
                if (!t.isTrue()) {
                    return;
                }
                if (t.getData() != null && t.getData().size() != 0) {
                    boolean enable = PushUpdateEnable.isEnableZeroSystem();
                    // Only a non-empty list gets here. When receiveMsg returns false, neither the
                    // event nor the notification follows.
                    if (!PushSystemTable.receiveMsg(t.getData(), account, enable)) {
                        return;
                    }
                    EventPublicModel model = new EventPublicModel();
                    model.setAccount(account);
                    // The event id is fixed at 0 here, while the other fetches pass the row id
                    // their table returned.
                    model.setId(0L);
                    Message message = Message.obtain();
                    // All five fetches post what=9 and arg1=1, with arg2 equal to the push type
                    // (here 1), so subscribers can tell the sources apart by arg2.
                    message.what = 9;
                    message.arg2 = 1;
                    message.arg1 = 1;
                    message.obj = model;
                    EventBus.getDefault().post(message);

                    // With the zero-system flag set, the list is still stored and the event still
                    // posted, but no notification is shown.
                    if (enable) {
                        return;
                    }
                    //弹窗 通知栏
                    new PushNotify().notifySystem(t.getData().get(t.getData().size()-1).getTitle(), MyUtil.getContext());
                }
            }

            @Override
            public void onComplete(int requestCode) {

            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {

            }
        });


    }

    /**
     * Stores the single public notice with the flag fixed to false. Unlike the system path, it
     * always posts the event with the returned row id and always calls notifyPublicity with id 1.
     * A failure is only logged.
     */
    private void getPublicity() {
        if (!AppUser.isIsLogin()) {
            return;
        }

        final long account = AppUser.getUserEntity().getUid();
        PushApi.getNewPublicNotice(3, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity<PushPublicNotifyEntity> t = (ResponseEntity<PushPublicNotifyEntity>) data;
                if (!t.isTrue()) {
                    return;
                }
                if (t.getData() == null) {
                    return;
                }
                long id = PushUserTable.receivePublicity(t.getData(), account, false);
                EventPublicModel eventPublicModel = new EventPublicModel();
                eventPublicModel.setAccount(account);
                eventPublicModel.setId(id);
                Message message = Message.obtain();
                message.what = 9;
                message.arg2 = 5;
                message.arg1 = 1;
                message.obj = eventPublicModel;
                EventBus.getDefault().post(message);

                //弹窗 通知栏
                new PushNotify().notifyPublicity(t.getData(), MyUtil.getContext(), 1);

            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
                MyUtil.log("pushPresenter:getNewPublicNotice", e.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        });
    }

    /**
     * Fetches the reward item named by the push's message id. The account's reward-zero flag only
     * goes into the table write; the event and the notifyReward call with id 1 follow regardless
     * of it.
     */
    private void getRewardMessage(MessageModel model) {
        if (!AppUser.isIsLogin()) {
            return;
        }

        final long account = AppUser.getUserEntity().getUid();

        PushApi.getRewardMessage(2, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity<PushRewardAllEntity> t = (ResponseEntity<PushRewardAllEntity>) data;
                if (!t.isTrue()) {
                    return;
                }
                if (t.getData() == null) {
                    return;
                }
                boolean enable = PushUpdateEnable.isEnableRewardZero(account);
                long id = PushRewardTable.receiveIm(t.getData(), account, enable);
                EventPublicModel pullRewardMessage = new EventPublicModel();
                pullRewardMessage.setAccount(account);
                pullRewardMessage.setId(id);
                Message message = Message.obtain();
                message.what = 9;
                message.arg2 = 2;
                message.arg1 = 1;
                message.obj = pullRewardMessage;
                EventBus.getDefault().post(message);
                //弹窗 通知栏
                new PushNotify().notifyReward(t.getData(), MyUtil.getContext(), 1);
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
                MyUtil.log("pushPresenter:getRewardMessage", e.message);

            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, model.getMessageId());
    }

    /**
     * Fetches one chat message by the push's message id. The zero flag, checked per sender uid and
     * account, only goes to PushImTable. A muted sender's message is still stored, and the
     * ImEventModel event carrying sender uid, account and row id is still posted; only the
     * notification is gated, by isEnableNotifyIm.
     */
    private void getImMessage(MessageModel model) {
        if (!AppUser.isIsLogin()) {
            return;
        }

        final long account = AppUser.getUserEntity().getUid();

        PushApi.getChatMessage(1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity<ChatMessage> t = (ResponseEntity<ChatMessage>) data;
                if (!t.isTrue()) {
                    return;
                }

                //判断是否免提醒 免提醒也要更新
                if (t.getData() == null) {
                    return;
                }
                boolean zero = PushUpdateEnable.isEnableZeroIm(t.getData().getUid(), account);
                long id = PushImTable.receiveIm(t.getData(), account, zero);
                //更新消息
                ImEventModel model = new ImEventModel();
                model.setUid(t.getData().getUid());
                model.setAccount(account);
                model.setId(id);
                Message message = Message.obtain();
                message.what = 9;
                message.arg2 = 3;
                message.arg1 = 1;
                message.obj = model;
                EventBus.getDefault().post(message);

                //弹窗 通知栏
                if (PushUpdateEnable.isEnableNotifyIm(t.getData().getUid(), account)) {
                    // The notification id is the sender's UserTable row id narrowed to int, so it
                    // is the same for every message from that sender.
                    int unId = (int) UserTable.getUserTable(t.getData().getUid()).getId();
                    new PushNotify().notifyIm(t.getData(), MyUtil.getContext(), unId);
                }
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
                MyUtil.log("pushPresenter:getImMessage", e.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, model.getMessageId());
    }


    /**
     * Follows the same flow as getImMessage, but through the customer service endpoint,
     * PushTencentTable, the Tencent zero and notify flags, arg2=4 and notifyTencent. Its failure
     * log uses the same tag as getImMessage.
     */
    private void getTencentMessage(MessageModel model) {
        if (!AppUser.isIsLogin()) {
            return;
        }

        final long account = AppUser.getUserEntity().getUid();

        PushApi.getCustomerServiceChatMessage(1, new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ResponseEntity<ChatMessage> t = (ResponseEntity<ChatMessage>) data;
                if (!t.isTrue()) {
                    return;
                }

                //判断是否免提醒 免提醒也要更新
                if (t.getData() == null) {
                    return;
                }
                boolean zero = PushUpdateEnable.isEnableZeroTencent(t.getData().getUid(), account);
                long id = PushTencentTable.receiveIm(t.getData(), account, zero);
                //更新消息
                ImEventModel model = new ImEventModel();
                model.setUid(t.getData().getUid());
                model.setAccount(account);
                model.setId(id);
                Message message = Message.obtain();
                message.what = 9;
                message.arg2 = 4;
                message.arg1 = 1;
                message.obj = model;
                EventBus.getDefault().post(message);

                //弹窗 通知栏
                if (PushUpdateEnable.isEnableNotifyTencent(t.getData().getUid(), account)) {
                    int unId = (int) UserTable.getUserTable(t.getData().getUid()).getId();
                    new PushNotify().notifyTencent(t.getData(), MyUtil.getContext(), unId);
                }
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
                MyUtil.log("pushPresenter:getImMessage", e.message);
            }

            @Override
            public void onComplete(int requestCode) {

            }
        }, model.getMessageId());
    }

    /**
     * Posts what=10 with the text after the prefix as obj; empty text posts nothing.
     */
    public void postPetNews(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Message t = Message.obtain();
        t.what = 10;
        t.obj = message;
        EventBus.getDefault().post(t);
    }

    /**
     * postPetPage, homeFirstPage, clockPage and commentPraise each post a bare Message with only
     * what set (11, 13, 14 and 18) and no payload.
     */
    public void postPetPage() {
        Message t = Message.obtain();
        t.what = 11;
        EventBus.getDefault().post(t);
    }

    /**
     * Shows the text as a toast on the most recent cached activity. If that one is missing or
     * finishing, it falls back to the first cached activity; with neither, nothing is shown.
     * acceptServerMessage runs this through the main Handler because it touches an activity.
     */
    public void globeNotification(String message) {

        if (TextUtils.isEmpty(message)) return;
        Activity last = CacheActivity.getLastActivity();
        if (null == last || last.isFinishing()) {
            last = CacheActivity.getFirstActivity();
        }
        if (null == last) return;
        ToastUtil.show(last, message);
    }

    /**
     * Opens OtherUpgradeActivity from the first cached activity unless none exists or
     * UpdateAppUtils.isUpdate is already set; while that flag holds, a repeated upgrade string
     * does nothing.
     */
    public void appUpgrade() {
        final Activity last = CacheActivity.getFirstActivity();
        if (null == last) return;
        if (UpdateAppUtils.isUpdate) return;
        Intent intent = new Intent(last, OtherUpgradeActivity.class);
        last.startActivity(intent);
    }

    public void discoverNotify(String message) {

        if (TextUtils.isEmpty(message)) return;

        // Only the exact payload "1" posts what=12; any other payload is dropped.
        if (message.equals("1")) {
            Message t = Message.obtain();
            t.what = 12;
            EventBus.getDefault().post(t);
        }

    }

    public void homeFirstPage() {
        Message t = Message.obtain();
        t.what = 13;
        EventBus.getDefault().post(t);
    }

    public void clockPage() {
        Message t = Message.obtain();
        t.what = 14;
        EventBus.getDefault().post(t);
    }

    public void commentPraise() {
        Message t = Message.obtain();
        t.what = 18;
        EventBus.getDefault().post(t);
    }

    //单客户端登陆
    public void unBindAccount() {

        // The session is cleared before any UI, so the user is logged out even when no screen can
        // be shown.
        AppUser.toOut();
        //获取最后一个界面 判断是否有activity 有 弹窗提示
        Activity last = CacheActivity.getLastActivity();
        // With no live last activity, logoutHome runs at once and a toast on the first activity
        // tells the user. Otherwise a non-cancelable dialog waits and runs logoutHome only when OK
        // is pressed.
        if (null == last || last.isFinishing()) {
            ActivityUtil.logoutHome();
            last = CacheActivity.getFirstActivity();
            if (null == last) return;
            ToastUtil.show(last, "当前账号在其他客户端登录！");
        } else {
            final NormalDialog normalDialog = new NormalDialog(last);
            normalDialog.setCancelable(false);
            normalDialog.setDialogTitle("退出登录提醒!")
                    .setDialogContent("当前账号在其他客户端登录")
                    .setOkButton("确定", new ActivityUtil.OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            normalDialog.dismiss();
                            ActivityUtil.logoutHome();
                        }
                    }).show();
        }


    }


    //获取未读的消息
    public void getUnReadMessage(String appId, final Handler mainHand) {
        MyUtil.log("socketManger", "获取未读消息"+appId);

        //检查版本更新
        if (HomeActivity.isOpenPage){
            // The upgrade check goes through acceptServerMessage whenever HomeActivity.isOpenPage
            // is set. It comes before the appId test, so it runs even with an empty appId.
            acceptServerMessage("*****APP_UPGRADE",mainHand);
        }


        if (TextUtils.isEmpty(appId)) return;

        try {
            // Each string in the returned list is fed to acceptServerMessage in order, so pending
            // messages take the same routes as live ones. A null or empty list does nothing, and
            // errors are only logged.
            PushApi.getUnReadMessage(new ResponseCallback() {
                @Override
                public void onSuccess(int requestCode, Object data) {
                    ResponseEntity<List<String>> t = (ResponseEntity<List<String>>) data;
                    if (t.isTrue()) {
                        if (t.getData() == null || t.getData().size() == 0) {
                            return;
                        }
                        for (String s : t.getData()) {
                            acceptServerMessage(s, mainHand);
                        }

                    } else {
                        MyUtil.log("socketManger", "未读消息错误"+t.getMsg());
                    }
                }

                @Override
                public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
                    MyUtil.log("socketManger", "未读消息错误"+e.message);
                }

                @Override
                public void onComplete(int requestCode) {

                }
            }, appId);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    //人猫活动通知
    public void discoverMao(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Posts what=19 with the text as obj, in the same shape as postPetNews.
        Message t = Message.obtain();
        t.what = 19;
        t.obj = message;
        EventBus.getDefault().post(t);
    }

    //宠物游戏
    private void gameCatPage(String content){
        // Only whether content is empty reaches subscribers: arg1 is 1 for empty and 2 otherwise,
        // and the content itself is not attached.
        Message t = Message.obtain();
        t.what = 22;
        if(TextUtils.isEmpty(content)){
            t.arg1 = 1;
        }else {
            t.arg1 = 2;
        }

        EventBus.getDefault().post(t);
    }

    //解析消息
    public void acceptServerMessage(String content, final Handler mainHand) {
        // Prefixes are tried in order and the first match returns; content must not be null. Each
        // substring offset equals its prefix length, e.g. 23 for the four stars plus
        // CAT_PET_PUBLIC_NEWS, so only the payload is passed on.
        if (content.startsWith("****CAT_PET_PUBLIC_NEWS")) {
            postPetNews(content.substring(23));
            return;
        }
        if (content.startsWith("****REFRESH_CAT_PET_INTERFACE")) {
            postPetPage();
            return;
        }

        if (content.startsWith("*****GLOBAL_NOTIFICATION")) {
            final String notifyText = content.substring(24);
            // The global notification and upgrade branches touch activities, so they run on
            // mainHand; the other branches post or parse on the calling thread.
            mainHand.post(new Runnable() {
                @Override
                public void run() {
                    globeNotification(notifyText);
                }
            });
            return;
        }

        if (content.startsWith("*****APP_UPGRADE")) {
            mainHand.post(new Runnable() {
                @Override
                public void run() {
                    appUpgrade();
                }
            });
            return;
        }

        if (content.startsWith("*****DISCOVER_NOTIFY")) {
            discoverNotify(content.substring(20));
            return;
        }

        if (content.startsWith("*****HOME_FIRST_PAGE")) {
            homeFirstPage();
            return;
        }

        if (content.startsWith("*****CLOCK_REFRESH_PAGE")) {
            clockPage();
            return;
        }

        if (content.startsWith("*****MAO_COMMENT_PRAISE")) {
            commentPraise();
            return;
        }


        if (content.startsWith("*****MAO_FB_NEWS")) {
            discoverMao(content.substring(16));
            return;
        }

        // The three-star MESSAGE prefix carries the JSON body that pullData parses.
        if(content.startsWith("***MESSAGE")){
            pullData(content.substring(10));
            return;
        }

        if(content.startsWith("*****GAME_CAT_UPDATE")){
            gameCatPage(content.substring(20));
            return;
        }

        if (content.startsWith("*****GLOBAL_DIALOG_NOTIFY")){
            // postNotify takes no payload, so anything after this prefix is ignored.
            NotifyImgDialog.postNotify();
            return;
        }

        // Any string that matches no prefix is posted whole as what=15.
        Message t = Message.obtain();
        t.what = 15;
        t.obj = content;
        EventBus.getDefault().post(t);


    }

}
