/*
 * Starts HomeActivity, sends it to the background, puts text on the clipboard and brings it back
 * to the front. A command inside the text that names a page starts that activity and clears the
 * clipboard, while plain text starts nothing and stays where it is. setUp clears the clipboard and
 * drops the intent HomeActivity starts on creation. It also zeroes the lifecycle counter, so the
 * return counts as the app coming to the front.
 */
package com.solraro.ys.ran.widget.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.MyActivityLifeCallbacks;
import com.solraro.ys.ran.ui.home.HomeActivity;
import com.solraro.ys.ran.ui.spread.SpreadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** A share command copied to the clipboard opens its page when the app comes back to the front. */
@RunWith(RobolectricTestRunner.class)
public class ShareMangerTest {

    private ClipboardManager clipboard;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
        clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty clip, so that no earlier command is waiting when HomeActivity first resumes.
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        home = controller.get();
        // Discards whatever HomeActivity started during setup, so each test reads only the intent
        // caused by its own return.
        shadowOf(home).getNextStartedActivity();
        // the app goes to the background (activities left started by earlier tests of this JVM don't count)
        controller.pause().stop();
        // Set to 0 by reflection so the restart below counts as the app's first activity coming
        // back.
        ReflectionHelpers.setField(MyActivityLifeCallbacks.getActivityLifeCallbacks(), "activityCount", 0);
    }

    private String clip() {
        // Reads the text of the first item of the current clip; setUp has set a clip, so one is
        // present.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void commandInTheClipboardOpensItsPageOnReturn() {
        clipboard.setPrimaryClip(ClipData.newPlainText("share",
                "好友邀请你一起赚 solraro://page?what=spread.SpreadActivity 复制后打开APP"));
        // Restarting and resuming brings the app back to the front, which is when the clipboard is
        // read.
        controller.restart().resume();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SpreadActivity.class.getName(), opened.getComponent().getClassName());
        // opened once only: the command is taken off the clipboard
        assertEquals("", clip());
    }

    @Test
    public void plainTextIsLeftAlone() {
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "今天天气不错"));
        controller.restart().resume();
        // null means no activity was started after setUp drained the queue.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("今天天气不错", clip());
    }
}
