/*
 * Logs in with an account the server marks dormant, then checks that the app moves to
 * UserActiveAccountFragment, sends the SMS and activation requests with the right fields, and
 * reaches HomeActivity holding the server's token. setUp reads the server's existing user/login
 * handler out of its private handlers map and wraps it, so only DORMANT gets status 1001 and every
 * other account is answered as before. tearDown puts the saved handler back, so the replacement
 * ends with the test. Each test begins with activationAfterLogin, which leaves the activation
 * fragment showing.
 */
package com.solraro.ys.ran.ui.user;

import static com.solraro.ys.ran.TestSupport.await;
import static com.solraro.ys.ran.ui.user.UserRegisterFragmentTest.count;
import static com.solraro.ys.ran.ui.user.UserRegisterFragmentTest.fragment;
import static com.solraro.ys.ran.ui.user.UserRegisterFragmentTest.last;
import static com.solraro.ys.ran.ui.user.UserRegisterFragmentTest.openUser;
import static com.solraro.ys.ran.ui.user.UserRegisterFragmentTest.tap;
import static com.solraro.ys.ran.ui.user.UserRegisterFragmentTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonNull;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.home.HomeActivity;
import com.solraro.ys.ran.ui.user.fragment.UserActiveAccountFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Function;

import okhttp3.mockwebserver.RecordedRequest;

/** A dormant account's login (server status 1001) leads to activation by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class UserActiveAccountFragmentTest {
    /**
     * DORMANT is the account typed in, the value the wrapped handler matches, and the 1001
     * message; the activation screen is expected to show it in user_phone.
     */
    private static final String DORMANT = "13700001001";
    private StubServer server;
    /**
     * The original handler must be read before server.handle replaces the entry, because both the
     * wrapper and tearDown call it.
     */
    private Function<RecordedRequest, String> login;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        // Starting logged out means the token asserted at the end can only have been set by this
        // flow.
        AppUser.toOut();
        // The handlers map is private, so it is reached by reflection; the unchecked cast assumes
        // it maps paths to Function<RecordedRequest, String>.
        Field field = StubServer.class.getDeclaredField("handlers");
        field.setAccessible(true);
        login = ((Map<String, Function<RecordedRequest, String>>) field.get(server)).get("user/login");
        // The dormant account answers 1001 with its phone as the message; others log in as before.
        server.handle("user/login", request -> DORMANT.equals(StubServer.field(request, "account"))
                ? StubServer.envelope(1001, DORMANT, JsonNull.INSTANCE) : login.apply(request));
    }

    @After
    public void tearDown() {
        server.handle("user/login", login);
    }

    /**
     * Fills the login form as DORMANT, including user_code_edit, and submits it. The returned view
     * belongs to the new activation fragment, not to the login form.
     */
    private View activationAfterLogin(UserActivity activity) throws Exception {
        View root = fragment(activity).getView();
        type(root, R.id.user_phone, DORMANT);
        type(root, R.id.user_password, "123456");
        type(root, R.id.user_code_edit, "7g4k");
        tap(root.findViewById(R.id.user_submit));
        // The fragment switch follows the asynchronous login answer, so it is awaited rather than
        // checked at once.
        await(() -> fragment(activity) instanceof UserActiveAccountFragment);
        return fragment(activity).getView();
    }

    @Test
    public void dormantAccountIsActivatedWithSmsCodeAndGoesHome() throws Exception {
        UserActivity activity = openUser(new Intent());
        View root = activationAfterLogin(activity);
        assertEquals(DORMANT, ((TextView) root.findViewById(R.id.user_phone)).getText().toString());

        // Waiting for the countdown text, which ends in s, lets the send request reach the server
        // before last() reads it.
        tap(root.findViewById(R.id.iv_send_yzm));
        await(() -> ((TextView) root.findViewById(R.id.iv_send_yzm)).getText().toString().endsWith("s"));
        RecordedRequest sms = last(server, "user/sendMsgByPhone");
        assertEquals(DORMANT, StubServer.field(sms, "phoneNo"));
        // Type 10 is the SMS kind for activation, beside 1, 2 and 3 in the register, reset and
        // bind-phone tests.
        assertEquals("10", StubServer.field(sms, "type"));

        type(root, R.id.user_input_yzm, "112233");
        tap(root.findViewById(R.id.user_submit));
        // peek leaves the intent in the queue so that getNextStartedActivity below can read and
        // consume it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        RecordedRequest sent = last(server, "user/activeAccount");
        assertEquals(DORMANT, StubServer.field(sent, "phoneNo"));
        assertEquals("112233", StubServer.field(sent, "verifyCode"));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("stub-token-10086", AppUser.getToken());
    }

    @Test
    public void emptyCodeIsCaught() throws Exception {
        UserActivity activity = openUser(new Intent());
        View root = activationAfterLogin(activity);
        // The count is taken before the tap, so the final assertion proves the empty code never
        // produced a request.
        int before = count(server, "user/activeAccount");
        tap(root.findViewById(R.id.user_submit));
        assertEquals("请输入验证码", ((EditText) root.findViewById(R.id.user_input_yzm)).getError().toString());
        // Submit stays enabled after a local check fails, so the user can correct the code and
        // send again.
        assertTrue(root.findViewById(R.id.user_submit).isEnabled());
        assertEquals(before, count(server, "user/activeAccount"));
    }

    @Test
    public void aFailedActivationLeavesSubmitOnForARetry() throws Exception {
        UserActivity activity = openUser(new Intent());
        View root = activationAfterLogin(activity);
        type(root, R.id.user_input_yzm, "112233");
        // Nothing listens on port 1 of the loopback address, so the activation call ends in a
        // connection failure.
        TestSupport.pointApiAt("http://127.0.0.1:1/"); // the network drops
        tap(root.findViewById(R.id.user_submit));
        // The network-failure toast marks the point where the failed call has been handled.
        await(() -> "网络连接失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("submit stays off after the failure", root.findViewById(R.id.user_submit).isEnabled());
    }
}
