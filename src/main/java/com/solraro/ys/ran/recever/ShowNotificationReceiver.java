/*
 * Handles a broadcast carrying notification data and opens the app at a point that depends on
 * whether its process is reported as running. If it is, it goes straight to HomeActivity.
 * Otherwise it goes through the package's launcher entry. The NOTIFY_EXTRA parcelable is forwarded
 * unchanged in both cases.
 */
package com.solraro.ys.ran.recever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solraro.ys.ran.model.NotifyExtraModel;
import com.solraro.ys.ran.ui.home.HomeActivity;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.utils.ProgressUtils;

public class ShowNotificationReceiver extends BroadcastReceiver {

    private String TAG="myUtil:notifyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            MyUtil.log(TAG,"intent为空");
            return;
        }
        NotifyExtraModel model = intent.getParcelableExtra("NOTIFY_EXTRA");
        if (ProgressUtils.isAppRunning(context, "com.solraro.game.ygame")) {
            //进程存活，直接进入home
            MyUtil.log(TAG,"进程存活，打开home");
            Intent openHome=new Intent(context,HomeActivity.class);
            openHome.putExtra("NOTIFY_EXTRA",model);
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            openHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(openHome);
        } else {
            //进程已挂，进入splash
            MyUtil.log(TAG,"进程已挂，打开splash");
            Intent splash = context.getPackageManager().getLaunchIntentForPackage("com.solraro.game.ygame");
            splash.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED|Intent.FLAG_ACTIVITY_NEW_TASK);
            splash.putExtra("NOTIFY_EXTRA",model);
            context.startActivity(splash);
        }
    }
}
