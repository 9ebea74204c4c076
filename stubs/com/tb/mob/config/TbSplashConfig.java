// Stand-in for the TB ad SDK's splash ad settings (com.tb.mob.config), shaped after the app's callers.
package com.tb.mob.config;

import android.view.ViewGroup;

/**
 * Which splash ad to load (code id) and the container it would be shown in.
 */
public class TbSplashConfig {
    private final String codeId;
    private final ViewGroup container;

    public TbSplashConfig(String codeId, ViewGroup container) {
        this.codeId = codeId;
        this.container = container;
    }

    public String getCodeId() {
        return codeId;
    }
}
