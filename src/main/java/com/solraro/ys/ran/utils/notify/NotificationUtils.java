package com.solraro.ys.ran.utils.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 按 NotifyModel 发出通知; 有图片地址时先加载头像作大图标
 */
public class NotificationUtils {

    public static void notifyByModel(Context context, final NotifyModel model) {
        final Context app = context.getApplicationContext();
        if (TextUtils.isEmpty(model.getIconPath())) {
            Bitmap icon = model.getIconDrawable() == 0 ? null
                    : BitmapFactory.decodeResource(app.getResources(), model.getIconDrawable());
            show(app, model, icon);
            return;
        }
        // Glide 的 into 只能在主线程调用
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Glide.with(app).asBitmap().load(model.getIconPath()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        show(app, model, resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        show(app, model, null);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
        });
    }

    private static void show(Context context, NotifyModel model, Bitmap largeIcon) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(model.getChannelId(), model.getChannelName(),
                    NotificationManager.IMPORTANCE_HIGH);
            if (model.getSoundUri() != null) {
                channel.setSound(model.getSoundUri(), new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            }
            if (model.getVibrate() != null) {
                channel.enableVibration(true);
                channel.setVibrationPattern(model.getVibrate());
            }
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, model.getChannelId())
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(model.getTitle())
                .setContentText(model.getContext())
                .setContentIntent(model.getPendingIntent())
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis());
        if (largeIcon != null) builder.setLargeIcon(largeIcon);
        if (model.getSoundUri() != null) builder.setSound(model.getSoundUri());
        if (model.getVibrate() != null) builder.setVibrate(model.getVibrate());
        manager.notify(model.getNotifyId(), builder.build());
    }
}
