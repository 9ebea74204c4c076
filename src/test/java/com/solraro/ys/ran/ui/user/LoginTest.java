/*
 * Each test starts a fresh UserActivity login screen, fills phone, password and captcha through
 * submit, and taps the submit button. The right password must finish the screen, start
 * HomeActivity and store the logged-in user. The wrong one must leave the screen open, with the
 * server's failure message as a toast. An empty field must be flagged before any /user/login
 * request goes out, counted with loginRequests.
 */
package com.solraro.ys.ran.ui.user;

import static com.solraro.ys.ran.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** Login with a phone number and password (UserActivity with UserLoginFragment) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;
    private UserActivity screen;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        screen = TestSupport.launch(UserActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserActivity.class));
    }

    private void submit(String phone, String password, String captcha) throws Exception {
        ((EditText) screen.findViewById(R.id.user_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.user_password)).setText(password);
        ((EditText) screen.findViewById(R.id.user_code_edit)).setText(captcha);
        TestSupport.click(screen.findViewById(R.id.user_submit));
    }

    /**
     * Counts every recorded request whose path is exactly /user/login, so other calls the screen
     * makes are not counted.
     */
    private int loginRequests() {
        int n = 0;
        for (RecordedRequest request : server.requests()) {
            n += "/user/login".equals(request.getPath()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void rightPasswordStoresTheUserAndOpensHome() throws Exception {
        submit("13800000000", "123456", "8888");
        // The screen finishes only after the login reply, so waiting on it puts the checks below
        // after the user has been stored.
        await(() -> screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppUser.isIsLogin());
        assertEquals("橘子汽水", AppUser.getUserEntity().getNickName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        submit("13800000000", "654321", "8888");
        // The toast text must equal the message the server sends for a failed login.
        await(() -> StubServer.LOGIN_FAILED.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertFalse(AppUser.isIsLogin());
    }

    @Test
    public void anEmptyFieldIsCaughtBeforeAnyRequest() throws Exception {
        int before = loginRequests();
        // The password is empty here and the phone in the next call; each is caught by that
        // field's own error.
        submit("13800000000", "", "8888");
        assertEquals("请输入密码", ((EditText) screen.findViewById(R.id.user_password)).getError().toString());
        submit("", "123456", "8888");
        assertEquals("请输入账号", ((EditText) screen.findViewById(R.id.user_phone)).getError().toString());
        // Gives any request a submit might still send time to reach the server before the count is
        // taken again.
        Thread.sleep(200);
        assertEquals(before, loginRequests());
    }
}
