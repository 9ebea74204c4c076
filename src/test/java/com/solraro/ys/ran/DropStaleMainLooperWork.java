package com.solraro.ys.ran;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Before each test's application is set up, drops what the test before left on the main looper after it ended (an
 * image or a server answer that arrived late): run then, it would lay out that test's windows while no application
 * exists yet. Registered in META-INF/services.
 */
public class DropStaleMainLooperWork implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowPausedLooper.resetLoopers();
    }
}
