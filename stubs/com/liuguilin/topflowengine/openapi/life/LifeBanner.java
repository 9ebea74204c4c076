// Stand-in for the TopFlow ad SDK's LifeBanner (com.liuguilin.topflowengine.openapi.life), written from the app's callers.
package com.liuguilin.topflowengine.openapi.life;

import android.view.View;
import android.view.ViewGroup;

/**
 * A banner ad shown in a container; onDestroy takes it out again.
 */
public class LifeBanner {
    private View adView;

    public LifeBanner(View adView) {
        this.adView = adView;
    }

    public void onDestroy() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
