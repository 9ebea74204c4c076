// Stand-in for the TB ad SDK's banner ad settings (com.tb.mob.config), shaped after the app's callers.
package com.tb.mob.config;

import android.view.ViewGroup;

/**
 * Which banner ad to load (code id) and the container it would be shown in.
 */
public class TbBannerConfig {
    private final String codeId;
    private final ViewGroup container;

    public TbBannerConfig(String codeId, ViewGroup container) {
        this.codeId = codeId;
        this.container = container;
    }

    public String getCodeId() {
        return codeId;
    }
}
