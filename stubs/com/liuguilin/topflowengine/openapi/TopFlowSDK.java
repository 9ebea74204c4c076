// Stand-in for the TopFlow ad SDK's TopFlowSDK (com.liuguilin.topflowengine.openapi), written from the app's callers: no ad network is reachable, so a reward video reports no ad.
package com.liuguilin.topflowengine.openapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.liuguilin.topflowengine.entity.ErrorMessage;
import com.liuguilin.topflowengine.impl.ad.IRewardVideoListener;

/**
 * Plays reward videos. There is no ad here: each request answers onError on the main thread.
 */
public class TopFlowSDK {
    /** errorCode when no ad can be loaded. */
    public static final int ERROR_NO_AD = 20001;

    private static TopFlowSDK instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized TopFlowSDK getInstance() {
        if (instance == null) {
            instance = new TopFlowSDK();
        }
        return instance;
    }

    public void rewardVideo(Activity activity, String userId, boolean verify, final IRewardVideoListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new ErrorMessage(ERROR_NO_AD, "no ad"));
            }
        });
    }
}
