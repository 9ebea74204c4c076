// Stand-in for the TB ad SDK's reward video settings (com.tb.mob.config), shaped after the app's callers.
package com.tb.mob.config;

/**
 * Which reward video to load (code id) and the user the reward is for.
 */
public class TbVideoConfig {
    private final String codeId;
    private final String userId;

    public TbVideoConfig(String codeId, String userId) {
        this.codeId = codeId;
        this.userId = userId;
    }

    public String getCodeId() {
        return codeId;
    }
}
