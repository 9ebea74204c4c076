/*
 * Signs in, opens AccountPasswordActivity and follows one of its two rows to a password screen. It
 * then checks the request sent and the hand-off to ResultMsgActivity. openFrom taps a row and
 * turns the started intent into a live activity. assertResultShown reads the result intent and its
 * ResultModel title, and checks that the password screen is finishing. Passwords are sent
 * encrypted, so they are decoded with AESUtil.desEncrypt before comparing.
 */
package com.solraro.ys.ran.ui.user;

import static com.solraro.ys.ran.TestSupport.await;
import static com.solraro.ys.ran.ui.user.UserRegisterFragmentTest.count;
import static com.solraro.ys.ran.ui.user.UserRegisterFragmentTest.last;
import static com.solraro.ys.ran.ui.user.UserRegisterFragmentTest.tap;
import static com.solraro.ys.ran.ui.user.UserRegisterFragmentTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.account.AccountPasswordActivity;
import com.solraro.ys.ran.ui.result.ResultMsgActivity;
import com.solraro.ys.ran.ui.result.model.ResultModel;
import com.solraro.ys.ran.utils.AESUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

/** Changing the password from 登录密码, by the old password or by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class UserChangePasswordTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        // A signed-in user is needed because the SMS path sends by token and shows the account's
        // masked phone.
        TestSupport.login();
    }

    /**
     * row is the view id tapped on the chooser. For example, R.id.iv_mima leads to
     * UserReOriginalPasswordActivity and R.id.iv_yzm to UserRePasswordActivity.
     */
    private Activity openFrom(int row) throws Exception {
        AccountPasswordActivity choose = TestSupport.launch(AccountPasswordActivity.class, new Intent());
        tap(choose.findViewById(row));
        return TestSupport.launchNext(choose);
    }

    private static void assertResultShown(Activity screen) {
        // getNextStartedActivity consumes the intent, so each screen can go through this helper
        // only once.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ResultMsgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("成功修改密码", ((ResultModel) next.getParcelableExtra("result_name")).getTitle());
        // The password screen must finish itself so that going back skips it.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changesWithTheOldPassword() throws Exception {
        Activity screen = openFrom(R.id.iv_mima);
        assertTrue(screen instanceof UserReOriginalPasswordActivity);
        View root = screen.getWindow().getDecorView();
        type(root, R.id.user_current_password, "123456");
        type(root, R.id.user_password, "new_pass9");
        type(root, R.id.user_password_confirm, "new_pass9");
        tap(root.findViewById(R.id.user_submit));
        // The change request is answered asynchronously; a started activity shows the answer has
        // been handled.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        RecordedRequest sent = last(server, "user/changePwd");
        // Both fields travel encrypted; desEncrypt turns them back into the typed text.
        assertEquals("123456", AESUtil.desEncrypt(StubServer.field(sent, "oldPwd")));
        assertEquals("new_pass9", AESUtil.desEncrypt(StubServer.field(sent, "resetPwd")));
        assertResultShown(screen);
    }

    @Test
    public void oldPasswordChecks() throws Exception {
        View root = openFrom(R.id.iv_mima).getWindow().getDecorView();
        // Neither failed submit below may add a changePwd request.
        int before = count(server, "user/changePwd");
        tap(root.findViewById(R.id.user_submit));
        assertEquals("请输入原密码", ((EditText) root.findViewById(R.id.user_current_password)).getError().toString());
        type(root, R.id.user_current_password, "123456");
        // "12" has two characters, under the 6-20 rule, so once the old password is present the
        // error moves to user_password.
        type(root, R.id.user_password, "12");
        tap(root.findViewById(R.id.user_submit));
        assertEquals("长度为6-20,允许字母数字下划线", ((EditText) root.findViewById(R.id.user_password)).getError().toString());
        assertEquals(before, count(server, "user/changePwd"));
    }

    @Test
    public void changesWithAnSmsCodeToMyPhone() throws Exception {
        Activity screen = openFrom(R.id.iv_yzm);
        assertTrue(screen instanceof UserRePasswordActivity);
        View root = screen.getWindow().getDecorView();
        // The phone shown comes from the signed-in user, with its middle digits masked.
        assertEquals("138****0000", ((TextView) root.findViewById(R.id.user_phone)).getText().toString());

        // Submitting before any code is entered stops at the code check first.
        tap(root.findViewById(R.id.user_submit));
        assertEquals("请输入验证码", ((EditText) root.findViewById(R.id.user_input_yzm)).getError().toString());

        tap(root.findViewById(R.id.user_send_yzm));
        await(() -> ((TextView) root.findViewById(R.id.user_send_yzm)).getText().toString().endsWith("s"));
        // sendMsgByToken takes no phone field; type 1 is the kind this screen asks for.
        assertEquals("1", StubServer.field(last(server, "user/sendMsgByToken"), "type"));

        type(root, R.id.user_input_yzm, "864200");
        type(root, R.id.user_password, "sms_pass1");
        type(root, R.id.user_password_confirm, "sms_pass1");
        tap(root.findViewById(R.id.user_submit));
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        RecordedRequest sent = last(server, "user/changePwdByNoOld");
        // This path sends the SMS code as msgCode, with no old password, to changePwdByNoOld.
        assertEquals("864200", StubServer.field(sent, "msgCode"));
        assertEquals("sms_pass1", AESUtil.desEncrypt(StubServer.field(sent, "resetPwd")));
        assertResultShown(screen);
    }
}
