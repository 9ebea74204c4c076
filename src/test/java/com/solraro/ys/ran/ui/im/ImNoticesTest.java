/*
 * Drives three IM screens under Robolectric against the server that setUp points the app at: the
 * announcement list, the notice list opened without a login, and the friends screen. Each test
 * launches its activity through TestSupport.launch with an explicit Intent. It then acts through
 * the static ScreenActions helpers and checks a dialog, a toast or the next started activity. The
 * two tests that need a user call TestSupport.login before launching, so the login has to come
 * before the launch.
 */
package com.solraro.ys.ran.ui.im;

import static com.solraro.ys.ran.ui.ScreenActions.await;
import static com.solraro.ys.ran.ui.ScreenActions.awaitDialog;
import static com.solraro.ys.ran.ui.ScreenActions.awaitText;
import static com.solraro.ys.ran.ui.ScreenActions.click;
import static com.solraro.ys.ran.ui.ScreenActions.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.ui.relation.RelationAddFriendActivity;
import com.solraro.ys.ran.ui.relation.RelationWaitFriendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The notice lists' login guard, announcements, and the friends screen. */
@RunWith(RobolectricTestRunner.class)
public class ImNoticesTest {

    @Before
    public void setUp() throws Exception {
        // setUp does not log in, so only the tests that call TestSupport.login run with a user;
        // the login-guard test relies on that.
        TestSupport.pointAtServer();
    }

    @Test
    public void announcementOpensInADialogAndCloses() throws Exception {
        TestSupport.login();
        ImAfficheActivity affiche = TestSupport.launch(ImAfficheActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImAfficheActivity.class));
        awaitText(affiche.getWindow().getDecorView(), "维护通知");
        clickText(affiche.getWindow().getDecorView(), "维护通知");
        // The dialog's collected text is also the failure message, so a mismatch shows what the
        // dialog actually held.
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("周日凌晨维护一小时。"));
        clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关闭");
        // After the close button, the test expects dialogTexts to report nothing.
        assertEquals("", TestSupport.dialogTexts());
    }

    @Test
    public void noticesNeedLogin() throws Exception {
        ImNotifyActivity notify = TestSupport.launch(ImNotifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImNotifyActivity.class));
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        // The guard only toasts: the activity must not be finishing after it.
        assertFalse(notify.isFinishing());
    }

    @Test
    public void friendsScreenLeadsToAddAndRequests() throws Exception {
        TestSupport.login();
        ImFriendActivity friends = TestSupport.launch(ImFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImFriendActivity.class));
        click(friends.findViewById(R.id.pbv_right_img));
        // getNextStartedActivity removes the intent it returns, so the check after the second
        // click sees only the start that click caused.
        assertEquals(RelationAddFriendActivity.class.getName(),
                shadowOf(friends).getNextStartedActivity().getComponent().getClassName());
        click(friends.findViewById(R.id.iv_new_friend));
        assertEquals(RelationWaitFriendActivity.class.getName(),
                shadowOf(friends).getNextStartedActivity().getComponent().getClassName());
    }
}
