/*
 * Builds and posts local notifications for five kinds of push: system messages, customer-service
 * chat, chat, rewards and platform announcements. Each method fills a NotifyModel with channel,
 * title, text, icon, sound and vibration. It then wraps a broadcast Intent to
 * ShowNotificationReceiver in a PendingIntent and passes the model to
 * NotificationUtils.notifyByModel. The same id serves as the notification id, the PendingIntent
 * request code and the id in both extras. No state is kept between calls; only notifySystem
 * derives its own id, while the others take it from the caller.
 */
package com.solraro.ys.ran.custom.push.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.model.ChatMessage;
import com.solraro.ys.ran.model.NotifyExtraModel;
import com.solraro.ys.ran.model.push.PushPublicNotifyEntity;
import com.solraro.ys.ran.model.push.PushRewardAllEntity;
import com.solraro.ys.ran.recever.ShowNotificationReceiver;
import com.solraro.ys.ran.utils.notify.NotificationUtils;
import com.solraro.ys.ran.utils.notify.NotifyModel;

public class PushNotify {

    /**
     * 系統通知
     */
    public void notifySystem(String message, Context context) {
        NotifyModel model = new NotifyModel();
        // Channel id 4 is also used by notifyTencent, but with a different channel name.
        model.setChannelId(String.valueOf(4));
        model.setChannelName("系统通知");
        model.setTitle("收到一条系统消息");
        model.setContext(message);
        model.setIconDrawable(R.drawable.ic_round_tongzhi);
        // Dividing by 10000 gives one id per ten-second window. For example, 1,700,000,005,000 ms
        // gives 170,000,000, which fits in an int. Two system messages in the same window share an
        // id, so the second reuses the first one's id and request code.
        int id = (int) (System.currentTimeMillis() / 10000);
        model.setNotifyId(id);
        // The android.resource scheme with the package name and raw resource id points the sound
        // at the bundled push tone.
        model.setSoundUri(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.sound_push2));
        model.setVibrate(new long[]{0, 100});
        Intent intent = new Intent(context, ShowNotificationReceiver.class);
        intent.putExtra("NOTIFY_ID", id);
        NotifyExtraModel notifyExtraModel = new NotifyExtraModel();
        notifyExtraModel.setId(id);
        notifyExtraModel.setType(1);
        notifyExtraModel.setUri("solraro://page?what=im.ImNotifyActivity");
        intent.putExtra("NOTIFY_EXTRA", notifyExtraModel);
        // Using the id as request code keeps PendingIntents for different notifications apart,
        // because extras alone do not make Intents differ. FLAG_UPDATE_CURRENT replaces the extras
        // of an existing matching PendingIntent instead of keeping stale ones.
        model.setPendingIntent(PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationUtils.notifyByModel(context, model);
    }

    /**
     * 客服通知
     */
    public void notifyTencent(ChatMessage message, Context context, int id) {
        NotifyModel model = new NotifyModel();
        model.setChannelId(String.valueOf(4));
        model.setChannelName("客服通知");
        model.setTitle(message.getNickName());
        // Non-text message types are shown as a bracketed placeholder; any other type shows the
        // raw message value.
        String messageStr = message.getMessageValue();
        //聊天消息类型 2 图片  3 图文 4多链接
        if (message.getType() == 2) {
            messageStr = "[图片]";
        }
        if (message.getType() == 3) {
            messageStr = "[图文]";
        }
        if (message.getType() == 4) {
            messageStr = "[多链接]";
        }

        model.setContext(messageStr);
        // Unlike the system, reward and announcement methods, the icon here is the sender's
        // portrait, resolved to a path through AppConfig rather than a drawable.
        model.setIconPath(AppConfig.getImagePath(message.getPortraitUrl()));
        model.setNotifyId(id);
        model.setSoundUri(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.sound_push2));
        model.setVibrate(new long[]{0, 100});
        Intent intent = new Intent(context, ShowNotificationReceiver.class);
        intent.putExtra("NOTIFY_ID", id);
        NotifyExtraModel notifyExtraModel = new NotifyExtraModel();
        notifyExtraModel.setId(id);
        notifyExtraModel.setType(1);
        // The sender uid is appended as arg1 so the opened page knows which conversation to show.
        notifyExtraModel.setUri("solraro://page?what=im.ImTencentActivity&arg1=" + message.getUid());
        intent.putExtra("NOTIFY_EXTRA", notifyExtraModel);
        model.setPendingIntent(PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationUtils.notifyByModel(context, model);
    }

    /**
     * 聊天
     */
    public void notifyIm(ChatMessage message, Context context, int id) {
        NotifyModel model = new NotifyModel();
        model.setChannelId(String.valueOf(3));
        model.setChannelName("聊天通知");
        model.setTitle(message.getNickName());

        String messageStr = message.getMessageValue();
        //聊天消息类型 2 图片
        if (message.getType() == 2) {
            messageStr = "[图片]";
        }
        model.setContext(messageStr);
        model.setIconPath(AppConfig.getImagePath(message.getPortraitUrl()));
        model.setNotifyId(id);
        model.setSoundUri(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.sound_push2));
        model.setVibrate(new long[]{0, 100});

        Intent intent = new Intent(context, ShowNotificationReceiver.class);
        intent.putExtra("NOTIFY_ID", id);
        NotifyExtraModel notifyExtraModel = new NotifyExtraModel();
        notifyExtraModel.setId(id);
        notifyExtraModel.setType(1);
        // As in notifyTencent, the sender uid goes into arg1 of the chat page URI.
        notifyExtraModel.setUri("solraro://page?what=im.ImChatActivity&arg1=" + message.getUid());
        intent.putExtra("NOTIFY_EXTRA", notifyExtraModel);
        model.setPendingIntent(PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationUtils.notifyByModel(context, model);
    }

    /**
     * 悬赏
     */
    public void notifyReward(PushRewardAllEntity message, Context context, int id) {
        NotifyModel model = new NotifyModel();
        model.setChannelId(String.valueOf(2));
        model.setChannelName("悬赏通知");
        // Title and body come straight from the reward entity with no placeholder handling.
        model.setTitle(message.getTitle());
        model.setContext(message.getDesc());
        model.setIconDrawable(R.drawable.ic_round_kefu);
        model.setNotifyId(id);
        model.setSoundUri(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.sound_push2));
        model.setVibrate(new long[]{0, 100});

        Intent intent = new Intent(context, ShowNotificationReceiver.class);
        intent.putExtra("NOTIFY_ID", id);
        NotifyExtraModel notifyExtraModel = new NotifyExtraModel();
        notifyExtraModel.setId(id);
        notifyExtraModel.setType(1);
        notifyExtraModel.setUri("solraro://page?what=im.ImRewardActivity");
        intent.putExtra("NOTIFY_EXTRA", notifyExtraModel);
        // The request code comes from the caller's id, so passing the same id twice updates the
        // earlier PendingIntent's extras.
        model.setPendingIntent(PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        NotificationUtils.notifyByModel(context, model);
    }

    /**
     * 全平台公告
     */
    public void notifyPublicity(PushPublicNotifyEntity message, Context context, int id) {
        NotifyModel model = new NotifyModel();
        model.setChannelId(String.valueOf(5));
        model.setChannelName("最新公告");
        // The title is fixed and the announcement's own title becomes the body text.
        model.setTitle("最新公告");
        model.setContext(message.getTitle());
        model.setIconDrawable(R.drawable.ic_gonggao1219);
        model.setNotifyId(id);
        model.setSoundUri(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.sound_push2));
        model.setVibrate(new long[]{0, 100});

        Intent intent = new Intent(context, ShowNotificationReceiver.class);
        intent.putExtra("NOTIFY_ID", id);
        NotifyExtraModel notifyExtraModel = new NotifyExtraModel();
        notifyExtraModel.setId(id);
        notifyExtraModel.setType(1);
        notifyExtraModel.setUri("solraro://page?what=im.ImAfficheActivity");
        intent.putExtra("NOTIFY_EXTRA", notifyExtraModel);
        model.setPendingIntent(PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));


        // Posting comes last, after the PendingIntent is attached, so tapping the notification
        // always reaches ShowNotificationReceiver.
        NotificationUtils.notifyByModel(context, model);
    }
}
