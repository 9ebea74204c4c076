/*
 * Android service that owns the shared push socket manager and hands it to bound clients through
 * PushBind, whose getManger returns the service's current manager field. It returns START_STICKY
 * so the system restarts it after being killed, and it starts itself again from onDestroy.
 */
package com.solraro.ys.ran.custom.push;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class PushServer extends Service {
    private SocketManger manger;
    private PushBind mBind;

    @Override
    public void onCreate() {
        super.onCreate();
        this.manger = SocketManger.newInstance(this.getApplicationContext());
        this.mBind = new PushBind();
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (mBind == null) {
            mBind = new PushBind();
        }
        return mBind;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // newInstance returns the existing singleton once one exists, so repeated start commands
        // do not open extra sockets.
        manger = SocketManger.newInstance(this.getApplicationContext());
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        try {
            Intent intent = new Intent();
            intent.setClass(this, PushServer.class);
            // Starts this same service again while it is being destroyed; any exception is only
            // printed.
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class PushBind extends Binder {
        public SocketManger getManger() {
            return manger;
        }
    }
}
