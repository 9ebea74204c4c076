package com.solraro.ys.ran.utils.notify;

import android.app.PendingIntent;
import android.net.Uri;

/**
 * 一条通知栏消息的内容与渠道
 */
public class NotifyModel {
    /**
     * A plain holder with no checks: every field stays null, 0 or false until set, and each getter
     * returns exactly what was set.
     */
    private String channelId;
    private String channelName;
    private String title;
    private String context;
    /**
     * 大图标: 资源id, 或网络图片地址(优先)
     */
    private int iconDrawable;
    private String iconPath;
    /**
     * An int field, so it reads 0 until setNotifyId is called.
     */
    private int notifyId;
    private PendingIntent pendingIntent;
    private Uri soundUri;
    /**
     * The array reference is stored as given, so later changes the caller makes to it show through
     * here.
     */
    private long[] vibrate;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(int iconDrawable) {
        this.iconDrawable = iconDrawable;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public Uri getSoundUri() {
        return soundUri;
    }

    public void setSoundUri(Uri soundUri) {
        this.soundUri = soundUri;
    }

    public long[] getVibrate() {
        return vibrate;
    }

    public void setVibrate(long[] vibrate) {
        this.vibrate = vibrate;
    }
}
