/*
 * Static checks that decide how an incoming push is treated, based on whether the app is in the
 * foreground and which activity CacheActivity last cached. The isEnableZero methods return true
 * only when the matching IM screen is showing and the ids match. The isEnableNotify methods are
 * the opposite for chat screens: they return false when logged out or when that conversation is on
 * screen, and true otherwise. Each method reads the foreground state and the cached activity fresh
 * on every call.
 */
package com.solraro.ys.ran.custom.push;

import android.app.Activity;

import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.app.MyActivityLifeCallbacks;
import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.ui.im.ImChatActivity;
import com.solraro.ys.ran.ui.im.ImNotifyActivity;
import com.solraro.ys.ran.ui.im.ImRewardActivity;
import com.solraro.ys.ran.ui.im.ImTencentActivity;
import com.solraro.ys.ran.utils.ActivityUtil;

public class PushUpdateEnable {

    /**
     * True only while the app is in the foreground and the last cached activity is an
     * ImNotifyActivity; no ids are compared.
     */
    public static boolean isEnableZeroSystem() {
        if (!MyActivityLifeCallbacks.getActivityLifeCallbacks().isForeground()) {
            return false;
        }
        Activity activity = CacheActivity.getLastActivity();
        if (!(activity instanceof ImNotifyActivity)) {
            return false;
        }
        return true;
    }

    public static boolean isEnableZeroTencent(long uid, long account) {
        if (!MyActivityLifeCallbacks.getActivityLifeCallbacks().isForeground()) {
            return false;
        }
        Activity activity = CacheActivity.getLastActivity();
        if (!(activity instanceof ImTencentActivity)) {
            return false;
        }
        // Either match is enough: with screen uid 5 and uid 5 the result is true whatever account
        // is, and with any screen uid it is true when account equals the logged-in user's uid.
        if (((ImTencentActivity) activity).getUid() == uid || AppUser.getUserEntity().getUid() == account) {
            return true;
        }
        return false;
    }

    public static boolean isEnableZeroIm(long uid, long account) {
        if (!MyActivityLifeCallbacks.getActivityLifeCallbacks().isForeground()) {
            return false;
        }
        Activity activity = CacheActivity.getLastActivity();
        if (!(activity instanceof ImChatActivity)) {
            return false;
        }
        // Same rule as the Tencent check, applied to ImChatActivity.
        if (((ImChatActivity) activity).getUid() == uid || AppUser.getUserEntity().getUid() == account) {
            return true;
        }
        return false;
    }

    public static boolean isEnableRewardZero(long account) {
        if (!MyActivityLifeCallbacks.getActivityLifeCallbacks().isForeground()) {
            return false;
        }
        Activity activity = CacheActivity.getLastActivity();
        if (!(activity instanceof ImRewardActivity)) {
            return false;
        }
        // Unlike the chat checks, login is tested before the user entity is read, and only account
        // is matched.
        if (!AppUser.isIsLogin()) {
            return false;
        }
        if (AppUser.getUserEntity().getUid() == account) {
            return true;
        }
        return false;
    }

    public static boolean isEnableNotifyIm(long uid, long account) {
        // A logged-out user never gets a notification, whether the app is in the foreground or the
        // background.
        if (!ActivityUtil.isLogin()) return false;
        if (!MyActivityLifeCallbacks.getActivityLifeCallbacks().isForeground()) {
            // In the background every message notifies, whatever its ids.
            return true;
        }
        Activity activity = CacheActivity.getLastActivity();
        if (!(activity instanceof ImChatActivity)) {
            return true;
        }
        // The notification is suppressed when the open chat is with uid, or when account is the
        // current user's own uid.
        if (((ImChatActivity) activity).getUid() == uid || AppUser.getUserEntity().getUid() == account) {
            return false;
        }
        return true;
    }

    public static boolean isEnableNotifyTencent(long uid, long account) {
        // Same rules as isEnableNotifyIm, checked against ImTencentActivity instead.
        if (!ActivityUtil.isLogin()) return false;
        if (!MyActivityLifeCallbacks.getActivityLifeCallbacks().isForeground()) {
            return true;
        }
        Activity activity = CacheActivity.getLastActivity();
        if (!(activity instanceof ImTencentActivity)) {
            return true;
        }
        if (((ImTencentActivity) activity).getUid() == uid || AppUser.getUserEntity().getUid() == account) {
            return false;
        }
        return true;
    }


}
