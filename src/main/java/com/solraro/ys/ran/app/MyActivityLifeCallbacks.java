/*
 * Tracks activities for the whole app: each created activity is registered with CacheActivity and
 * dropped when it finishes or is destroyed. A count of started but not yet stopped activities
 * tells whether the app is in the foreground. When that count rises from 0, meaning the app has
 * just become visible, and the home screen has set the static flag, ShareManger.startCommand runs
 * with that activity.
 */
package com.solraro.ys.ran.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.solraro.ys.ran.mvp.CacheActivity;
import com.solraro.ys.ran.widget.share.ShareManger;

public  class MyActivityLifeCallbacks implements Application.ActivityLifecycleCallbacks {
    private static volatile MyActivityLifeCallbacks activityLifeCallbacks;
    private int activityCount = 0;
    private static boolean homeIsCreate ;

    /**
     * Lazily created under the class lock, so only one instance is registered.
     */
    public static synchronized MyActivityLifeCallbacks getActivityLifeCallbacks() {
        if (activityLifeCallbacks == null){
            activityLifeCallbacks = new MyActivityLifeCallbacks();
        }
        return activityLifeCallbacks;
    }

    public boolean isForeground(){
        return activityCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        CacheActivity.addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A count of 0 means no activity is visible, so this start brings the app back to the
        // foreground.
        if (activityCount == 0){
            copyShare(activity);
        }
        activityCount += 1;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A finishing activity is dropped as early as pause; onActivityFinish may then run again
        // at stop and destroy for the same activity.
        if (activity.isFinishing()) {
            CacheActivity.onActivityFinish(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount -= 1;
        if (activity.isFinishing()) {
            CacheActivity.onActivityFinish(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        CacheActivity.onActivityFinish(activity);
    }

    private void copyShare(Activity activity) {
        // Until the home screen sets the flag, returning to the foreground runs no share command.
        if (!homeIsCreate){
            return;
        }
        ShareManger.startCommand(activity);
    }

    /**
     * 处理应用外部命令返回首页 是否可以复制分享
     */
    public static void setHomeIsCreate(boolean homeIsCreate) {
        MyActivityLifeCallbacks.homeIsCreate = homeIsCreate;
    }
}
