package com.solraro.ys.ran;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Before each test's application is set up, drops what the test before left on the main looper after it ended (an
 * image or a server answer that arrived late): run then, it would lay out that test's windows while no application
 * exists yet. As such work can still arrive from a background thread, the windows that test left open are marked
 * removed too, so that a late layout pass skips them. Registered in META-INF/services.
 */
public class DropStaleMainLooperWork implements TestEnvironmentLifecyclePlugin {
    /** The window manager of the test that runs now. */
    private static Object windows;

    @Override
    public void onSetupApplicationState() {
        // Drops every task still queued on the loopers.
        ShadowPausedLooper.resetLoopers();
        try {
            // Null before the first test. After that it holds the previous test's manager until it
            // is reassigned below, so the marking must come first.
            if (windows != null) {
                for (Object root : (List<?>) ReflectionHelpers.getField(windows, "mRoots")) {
                    ReflectionHelpers.setField(root, "mAdded", false);
                }
            }
            windows = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked, since the plugin method declares no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
