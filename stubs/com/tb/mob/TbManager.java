// Stand-in for the TB ad SDK's TbManager (com.tb.mob), written from the app's callers: no ad network is reachable, so every load reports no ad.
package com.tb.mob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tb.mob.bean.RewardPosition;
import com.tb.mob.config.TbBannerConfig;
import com.tb.mob.config.TbSplashConfig;
import com.tb.mob.config.TbVideoConfig;

/**
 * Loads splash, banner and reward video ads. There is no ad here: each load answers its
 * listener's onFail on the main thread, and nothing is added to the given containers.
 */
public class TbManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadSplash(TbSplashConfig config, Activity activity, final SplashLoadListener listener) {
        final String msg = "no ad for code " + config.getCodeId();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(msg);
            }
        });
    }

    public static void loadBanner(TbBannerConfig config, Activity activity, final BannerLoadListener listener) {
        final String msg = "no ad for code " + config.getCodeId();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(msg);
            }
        });
    }

    public static void loadRewardVideo(TbVideoConfig config, Activity activity, final RewardVideoLoadListener listener) {
        final String msg = "no ad for code " + config.getCodeId();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(msg);
            }
        });
    }

    /** Releases the cached reward videos; none is ever cached. */
    public static void destroyRewardVideoAll() {
    }

    /** Splash ad events; onFail and onDismiss must be handled. */
    public abstract static class SplashLoadListener {
        public abstract void onFail(String error);

        public abstract void onDismiss();

        public void onClicked() {
        }

        public void onExposure() {
        }

        public void onTick(long millisUntilFinished) {
        }
    }

    public interface BannerLoadListener {
        void onFail(String msg);

        void onDismiss();
    }

    public interface RewardVideoLoadListener {
        void onRewardVideoCached(RewardPosition rewardPosition);

        void onExposure(String s);

        void onRewardVerify();

        void onClose();

        void onFail(String s);
    }
}
