/*
 * Opens the forgotten-password fragment from the login screen, then checks a full reset by SMS
 * code and the checks that stop a submit. openReset keeps the activity in a field so tests can
 * later see which fragment the container holds. After a reset, dr_ok in the success dialog must
 * return to UserLoginFragment. The sent password is decoded with AESUtil.desEncrypt before
 * comparing.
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

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.user.fragment.UserLoginFragment;
import com.solraro.ys.ran.ui.user.fragment.UserRePasswordFragment;
import com.solraro.ys.ran.utils.AESUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** Resetting a forgotten password from the login screen's 忘记密码. */
@RunWith(RobolectricTestRunner.class)
public class UserRePasswordFragmentTest {
    private StubServer server;
    /**
     * Set by openReset; valid only after it has run.
     */
    private UserActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
    }

    private View openReset() throws Exception {
        activity = openUser(new Intent());
        tap(fragment(activity).getView().findViewById(R.id.user_to_repassword));
        // The tap swaps the fragment right away, so no await is needed.
        assertTrue(fragment(activity) instanceof UserRePasswordFragment);
        return fragment(activity).getView();
    }

    @Test
    public void resetsWithSmsCodeAndGoesBackToLogin() throws Exception {
        View root = openReset();
        type(root, R.id.user_phone, "13800000000");
        tap(root.findViewById(R.id.user_send_yzm));
        await(() -> ((TextView) root.findViewById(R.id.user_send_yzm)).getText().toString().endsWith("s"));
        // Type 2 marks the reset SMS, as 1 marks the registration SMS.
        assertEquals("2", StubServer.field(last(server, "user/sendMsgByPhone"), "type"));

        type(root, R.id.user_input_yzm, "246810");
        type(root, R.id.user_password, "new_pass1");
        type(root, R.id.user_password_confirm, "new_pass1");
        tap(root.findViewById(R.id.user_submit));
        // The success dialog appears once user/resetPwd has been answered, so the request can be
        // read after this.
        await(() -> TestSupport.dialogTexts().contains("密码重置成功"));
        RecordedRequest sent = last(server, "user/resetPwd");
        assertEquals("13800000000", StubServer.field(sent, "phoneNo"));
        assertEquals("246810", StubServer.field(sent, "msgCode"));
        assertEquals("new_pass1", AESUtil.desEncrypt(StubServer.field(sent, "resetPwd")));

        // Confirming the success dialog returns the container to the login fragment.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dr_ok));
        assertTrue(fragment(activity) instanceof UserLoginFragment);
    }

    @Test
    public void missingSmsCodeAndMismatchStopTheSubmit() throws Exception {
        View root = openReset();
        int before = count(server, "user/resetPwd");
        type(root, R.id.user_phone, "13800000000");
        // A valid phone with no code stops at the code check.
        tap(root.findViewById(R.id.user_submit));
        assertEquals("请输入验证码", ((EditText) root.findViewById(R.id.user_input_yzm)).getError().toString());

        type(root, R.id.user_input_yzm, "246810");
        type(root, R.id.user_password, "new_pass1");
        // Passwords differ in the last character only, so the mismatch check is the one that
        // fires.
        type(root, R.id.user_password_confirm, "new_pass2");
        tap(root.findViewById(R.id.user_submit));
        assertEquals("两次密码不一致", ((EditText) root.findViewById(R.id.user_password_confirm)).getError().toString());
        // Neither failed submit reached user/resetPwd.
        assertEquals(before, count(server, "user/resetPwd"));
    }
}
