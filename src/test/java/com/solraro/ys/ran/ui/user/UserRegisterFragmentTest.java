/*
 * Holds the helpers the other user-screen tests import statically, plus the registration tests.
 * openUser launches UserActivity, grants its permissions and drains started intents, so later
 * checks see only intents the test caused. fragment reads the user_contain container; tap and type
 * drive views. last and count scan the server's recorded requests by path prefix. The register
 * tests open the register fragment with a referrer id, then check the sent fields, the countdown
 * and the order of the input checks.
 */
package com.solraro.ys.ran.ui.user;

import static com.solraro.ys.ran.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.user.fragment.UserLoginFragment;
import com.solraro.ys.ran.ui.user.fragment.UserRegisterFragment;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.AESUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** Registering from the login screen's 去注册, with its input checks. */
@RunWith(RobolectricTestRunner.class)
public class UserRegisterFragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
    }

    /** Opens UserActivity as ActivityUtil.toLogin does (with a referrer) and taps 去注册. */
    private UserActivity openRegister() throws Exception {
        // The referrer 880002 is expected to appear in user_tui and to be sent as recommendId.
        UserActivity activity = openUser(new Intent().putExtra("USER_ID", "880002"));
        tap(activity.findViewById(R.id.user_top_right));
        assertTrue(fragment(activity) instanceof UserRegisterFragment);
        // After the switch, the top-right button's text becomes the way back to login.
        assertEquals("去登录", ((TextView) activity.findViewById(R.id.user_top_right)).getText().toString());
        return activity;
    }

    /** UserActivity as its starters open it, with its permission request answered. */
    static UserActivity openUser(Intent intent) {
        UserActivity activity = TestSupport.launch(UserActivity.class, intent);
        TestSupport.answerPermissions(activity, true);
        // Each call removes one intent from the queue, so the loop ends when the queue is empty.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops the permission request the screen started
        }
        return activity;
    }

    static Fragment fragment(UserActivity activity) {
        // Returns null when nothing is attached to user_contain; callers cast it or test it with
        // instanceof.
        return activity.getSupportFragmentManager().findFragmentById(R.id.user_contain);
    }

    /** A tap as the user makes it, past the app's 600 ms double-tap guards. */
    static void tap(View view) throws Exception {
        TestSupport.click(view);
    }

    /**
     * Sets the text directly with no key events. The cast fails if id is not an EditText in root.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Each match overwrites found, so the newest matching request wins. The result is null when
     * none match, which await loops read as not yet sent. Matching is by prefix after "/", so
     * "user/changePwd" also matches "/user/changePwdByNoOld".
     */
    static RecordedRequest last(StubServer server, String path) {
        RecordedRequest found = null;
        for (RecordedRequest request : server.requests()) {
            if (request.getPath().startsWith("/" + path)) {
                found = request;
            }
        }
        return found;
    }

    /**
     * Uses the same prefix rule as last; the tests compare counts before and after a submit to
     * show no request was made.
     */
    static int count(StubServer server, String path) {
        int n = 0;
        for (RecordedRequest request : server.requests()) {
            if (request.getPath().startsWith("/" + path)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void registersAndGoesBackToLogin() throws Exception {
        UserActivity activity = openRegister();
        View root = fragment(activity).getView();
        assertEquals("880002", ((EditText) root.findViewById(R.id.user_tui)).getText().toString());

        type(root, R.id.user_phone, "13900001111");
        tap(root.findViewById(R.id.iv_send_yzm));
        // Waits until the button's idle label gives way to the countdown, which shows the send
        // request went out.
        await(() -> !((TextView) root.findViewById(R.id.iv_send_yzm)).getText().toString().contains("发送"));
        assertEquals("1", StubServer.field(last(server, "user/sendMsgByPhone"), "type"));
        // The first countdown value read is 60s.
        assertEquals("60s", ((TextView) root.findViewById(R.id.iv_send_yzm)).getText().toString());

        type(root, R.id.user_input_yzm, "482913");
        type(root, R.id.user_password, "abc_123");
        type(root, R.id.user_password_confirm, "abc_123");
        type(root, R.id.user_code_edit, "7g4k");
        tap(root.findViewById(R.id.user_submit));
        await(() -> TestSupport.dialogTexts().contains("恭喜你注册成功"));

        RecordedRequest sent = last(server, "user/register");
        assertEquals("13900001111", StubServer.field(sent, "phoneNo"));
        assertEquals("880002", StubServer.field(sent, "recommendId"));
        // The password is sent encrypted and decoded here for comparison.
        assertEquals("abc_123", AESUtil.desEncrypt(StubServer.field(sent, "password")));
        assertEquals("7g4k", StubServer.field(sent, "code"));
        assertEquals("482913", StubServer.field(sent, "msgCode"));

        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dr_ok));
        assertTrue(fragment(activity) instanceof UserLoginFragment);
    }

    @Test
    public void checksStopTheSubmitInOrder() throws Exception {
        UserActivity activity = openRegister();
        View root = fragment(activity).getView();
        int before = count(server, "user/register");

        // Seven digits fail the phone check, the first check in the order.
        type(root, R.id.user_phone, "1390000");
        tap(root.findViewById(R.id.user_submit));
        assertEquals("请输入正确手机号", ((EditText) root.findViewById(R.id.user_phone)).getError().toString());

        type(root, R.id.user_phone, "13900001111");
        // "abc" is under the 6-character minimum.
        type(root, R.id.user_password, "abc");
        tap(root.findViewById(R.id.user_submit));
        assertEquals("长度为6-20,允许字母数字下划线", ((EditText) root.findViewById(R.id.user_password)).getError().toString());

        type(root, R.id.user_password, "abc_123");
        // The confirmation differs only in the last character.
        type(root, R.id.user_password_confirm, "abc_124");
        tap(root.findViewById(R.id.user_submit));
        assertEquals("两次密码不一致", ((EditText) root.findViewById(R.id.user_password_confirm)).getError().toString());

        type(root, R.id.user_password_confirm, "abc_123");
        tap(root.findViewById(R.id.user_submit));
        // Every field is valid except user_code_edit, which is still empty, so the error lands
        // there.
        assertEquals("请输入右侧验证码", ((EditText) root.findViewById(R.id.user_code_edit)).getError().toString());
        // A failed local check leaves submit enabled.
        assertTrue(root.findViewById(R.id.user_submit).isEnabled());
        assertEquals(before, count(server, "user/register"));
    }
}
