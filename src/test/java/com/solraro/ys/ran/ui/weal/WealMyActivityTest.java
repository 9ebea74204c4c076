/*
 * Tests the list of a user's posts; every test waits for the post with the known text to show.
 * Deleting asks through a dialog, removes the row and sends the post id d1102 as link. The bump
 * and pin buttons on that row start their screens with the same id as a string ID extra. When
 * logged out, the screen either loads the user given by USER_ID, or starts the login screen for a
 * result and loads the logged-in user's posts on RESULT_OK.
 */
package com.solraro.ys.ran.ui.weal;

import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.last;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.row;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;
import com.solraro.ys.ran.ui.user.UserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** My posts: deleting one, and the way to bump or pin one. */
@RunWith(RobolectricTestRunner.class)
public class WealMyActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    private WealMyActivity open() throws Exception {
        WealMyActivity my = TestSupport.launch(WealMyActivity.class, RewardTestSupport.intent(WealMyActivity.class));
        until(() -> texts(my).contains("分享一个赚零花的小技巧"));
        return my;
    }

    @Test
    public void deletingAPostAsksThenRemovesIt() throws Exception {
        WealMyActivity my = open();
        // row finds the recycler row that holds this text, so the delete button of that row is
        // clicked and not one in another row.
        click(row(my, R.id.iv_recycler, "分享一个赚零花的小技巧").findViewById(R.id.dp_delete));
        assertTrue(TestSupport.dialogTexts().contains("确定删除吗?"));
        // Confirming with the dialog's ok button is what leads to the removal waited for below.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        until(() -> !texts(my).contains("分享一个赚零花的小技巧"));
        assertEquals("d1102", StubServer.field(last("weal/removeNewsOrComment"), "link"));
    }

    @Test
    public void bumpAndPinOpenTheirScreensForThePost() throws Exception {
        WealMyActivity my = open();
        click(row(my, R.id.iv_recycler, "分享一个赚零花的小技巧").findViewById(R.id.dp_to_refresh));
        // getNextStartedActivity takes the intent off the queue, so the pin click's intent is the
        // next one read.
        Intent refresh = shadowOf(my).getNextStartedActivity();
        assertEquals(WealRefreshActivity.class.getName(), refresh.getComponent().getClassName());
        assertEquals("d1102", refresh.getStringExtra("ID"));
        click(row(my, R.id.iv_recycler, "分享一个赚零花的小技巧").findViewById(R.id.dp_to_ding));
        Intent top = shadowOf(my).getNextStartedActivity();
        assertEquals(WealTopActivity.class.getName(), top.getComponent().getClassName());
        assertEquals("d1102", top.getStringExtra("ID"));
    }

    @Test
    public void aLoggedOutVisitorSeesAnotherUsersPosts() throws Exception {
        // Logs out first, so the USER_ID extra decides whose posts load.
        AppUser.toOut();
        WealMyActivity page = TestSupport.launch(WealMyActivity.class,
                RewardTestSupport.intent(WealMyActivity.class).putExtra("USER_ID", 20202L));
        until(() -> texts(page).contains("分享一个赚零花的小技巧"));
        // The extra is put as a long and reaches the server as the text 20202.
        assertEquals("20202", StubServer.field(last("weal/getMyUserNews"), "userId"));
    }

    @Test
    public void loggingInFromMyPostsShowsThem() throws Exception {
        AppUser.toOut();
        WealMyActivity my = TestSupport.launch(WealMyActivity.class, RewardTestSupport.intent(WealMyActivity.class));
        // Without a login, the screen starts UserActivity for a result instead of loading the
        // list.
        ShadowActivity.IntentForResult toLogin = shadowOf(my).getNextStartedActivityForResult();
        assertEquals(UserActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        // Logs in before delivering the result, so the reload is made for user 10086.
        TestSupport.login();
        shadowOf(my).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        until(() -> texts(my).contains("分享一个赚零花的小技巧"));
        // The reload after login uses getUserNewsBack, not the getMyUserNews endpoint used for a
        // visitor.
        assertEquals("10086", StubServer.field(last("weal/getUserNewsBack"), "userId"));
    }
}
