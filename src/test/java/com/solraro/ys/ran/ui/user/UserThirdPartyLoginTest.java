/*
 * Starts logged out on the login screen and checks sign-in by WeChat and QQ, then the bind-phone
 * and bind-account paths of a new third-party user. No SDK answers here. wechatAnswers therefore
 * builds a SendAuth.Resp carrying the state the login fragment stored and passes it to
 * WXEntryActivity.onResp. The QQ test calls the listener UserActivity holds, and both values are
 * read by reflection. newWechatUserOnBindPhone makes user/getWechatInfo answer status 1 with an
 * empty token, which moves the screen to UserBindPhoneFragment; tearDown reinstalls the file-based
 * answer. assertWentHome is the shared end check: HomeActivity started, token stored, UserActivity
 * finishing.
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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.communication.TencentManger;
import com.solraro.ys.ran.communication.WechatManger;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.home.HomeActivity;
import com.solraro.ys.ran.ui.user.fragment.UserBindAccountFragment;
import com.solraro.ys.ran.ui.user.fragment.UserBindPhoneFragment;
import com.solraro.ys.ran.ui.user.fragment.UserLoginFragment;
import com.solraro.ys.ran.ui.user.model.UserModel;
import com.solraro.ys.ran.utils.AESUtil;
import com.solraro.ys.ran.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import androidx.lifecycle.ViewModelProvider;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Signing in with WeChat or QQ, and finishing a new third-party sign-in by
 * binding a phone or an existing account. No WeChat app is installed and the QQ SDK is a
 * stand-in that answers with a failure, so WeChat's answer is handed in as WXEntryActivity does
 * and QQ's answer through the listener the login screen gave the SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class UserThirdPartyLoginTest {
    private StubServer server;
    private UserActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        AppUser.toOut();
        // Every test starts on UserLoginFragment of this activity.
        activity = openUser(new Intent());
    }

    @After
    public void tearDown() throws Exception {
        server.handle("user/getWechatInfo", request -> file("user/getWechatInfo.json"));
    }

    /**
     * Reads a file under TestSupport.dataDir() as UTF-8. Any failure becomes an
     * IllegalStateException, which lets the call sit inside a handler lambda that cannot throw
     * checked exceptions.
     */
    private static String file(String path) {
        try {
            return new String(Files.readAllBytes(new File(TestSupport.dataDir(), path).toPath()), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private View loginView() {
        return fragment(activity).getView();
    }

    /** WeChat's answer to the login request, as WXEntryActivity hands it on. */
    private void wechatAnswers(String code) throws Exception {
        // wechatState is private to UserLoginFragment; the answer carries back the state string
        // the fragment stored when it sent the request.
        Field state = UserLoginFragment.class.getDeclaredField("wechatState");
        state.setAccessible(true);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.transaction = WechatManger.WECHAT_LOGIN;
        resp.state = (String) state.get(fragment(activity));
        // An errCode of 0 is the WeChat SDK's success code, so the answer is treated as a granted
        // login carrying code.
        resp.errCode = 0;
        resp.code = code;
        // buildActivity(...).get() creates the activity without running its lifecycle, so only
        // onResp runs.
        Robolectric.buildActivity(WXEntryActivity.class).get().onResp(resp);
    }

    private void assertWentHome() throws Exception {
        // peek leaves the intent queued so the next line can consume it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("stub-token-10086", AppUser.getToken());
        assertTrue(activity.isFinishing());
    }

    /** A WeChat sign-in whose account has no user yet: the server answers status 1 without token. */
    private View newWechatUserOnBindPhone() throws Exception {
        // The empty token marks a user not yet bound. The userId wx-openid-7 is later expected as
        // uid in the bind requests, and the nickName in user_nickname.
        server.handle("user/getWechatInfo", request -> StubServer.envelope(1, "请绑定手机号",
                JsonParser.parseString("{\"token\":\"\",\"userInfo\":{\"userId\":\"wx-openid-7\","
                        + "\"nickName\":\"微信用户七\",\"portraitUrl\":\"img/wx.png\"}}")));
        wechatAnswers("wx-code-7");
        await(() -> fragment(activity) instanceof UserBindPhoneFragment);
        return fragment(activity).getView();
    }

    @Test
    public void wechatLoginAsksWechatThenGoesHomeWithTheAnswer() throws Exception {
        int before = count(server, "user/getWechatInfo");
        tap(loginView().findViewById(R.id.iv_wei));
        // No WeChat app here: the request ends with no answer and the screen stays.
        assertTrue(fragment(activity) instanceof UserLoginFragment);
        // The count is unchanged, so no getWechatInfo request was sent before WeChat answered.
        assertEquals(before, count(server, "user/getWechatInfo"));

        wechatAnswers("wx-code-1");
        // The WeChat code is exchanged with the server asynchronously.
        await(() -> count(server, "user/getWechatInfo") > before);
        assertEquals("wx-code-1", StubServer.field(last(server, "user/getWechatInfo"), "code"));
        assertWentHome();
    }

    @Test
    public void qqLoginFailsQuietlyAndItsAnswerSignsIn() throws Exception {
        tap(loginView().findViewById(R.id.iv_qq));
        // Runs pending main-thread work so any reaction to the QQ failure happens before the
        // checks that nothing changed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(fragment(activity) instanceof UserLoginFragment);
        assertTrue(shadowOf(activity).peekNextStartedActivity() == null);

        // tencentListener is private on UserActivity; calling its onComplete hands in QQ's answer.
        Field listener = UserActivity.class.getDeclaredField("tencentListener");
        listener.setAccessible(true);
        ((TencentManger.TencentListener) listener.get(activity)).onComplete(
                new JSONObject().put("openid", "qq-open-3").put("access_token", "qq-token-3"));
        await(() -> last(server, "user/getTencentInfo") != null);
        RecordedRequest sent = last(server, "user/getTencentInfo");
        // The QQ openid is sent as code and the access token as state.
        assertEquals("qq-open-3", StubServer.field(sent, "code"));
        assertEquals("qq-token-3", StubServer.field(sent, "state"));
        assertWentHome();
    }

    @Test
    public void newWechatUserBindsAPhoneAndGoesHome() throws Exception {
        View root = newWechatUserOnBindPhone();
        assertEquals("微信用户七", ((TextView) root.findViewById(R.id.user_nickname)).getText().toString());

        type(root, R.id.user_phone, "13900002222");
        tap(root.findViewById(R.id.iv_send_yzm));
        await(() -> ((TextView) root.findViewById(R.id.iv_send_yzm)).getText().toString().endsWith("s"));
        // Type 3 marks the bind-phone SMS.
        assertEquals("3", StubServer.field(last(server, "user/sendMsgByPhone"), "type"));

        type(root, R.id.user_input_yzm, "135790");
        type(root, R.id.user_password, "wx_pass1");
        type(root, R.id.user_password_confirm, "wx_pass2");
        tap(root.findViewById(R.id.user_submit));
        // The mismatch stops the submit before any registerByThirdParty request.
        assertEquals("两次密码不一致", ((EditText) root.findViewById(R.id.user_password_confirm)).getError().toString());

        type(root, R.id.user_password_confirm, "wx_pass1");
        tap(root.findViewById(R.id.user_submit));
        await(() -> last(server, "user/registerByThirdParty") != null);
        RecordedRequest sent = last(server, "user/registerByThirdParty");
        // uid comes from the getWechatInfo answer, not from anything typed.
        assertEquals("wx-openid-7", StubServer.field(sent, "uid"));
        assertEquals("13900002222", StubServer.field(sent, "phoneNo"));
        assertEquals("135790", StubServer.field(sent, "msgCode"));
        // The password is sent encrypted and decoded for comparison.
        assertEquals("wx_pass1", AESUtil.desEncrypt(StubServer.field(sent, "password")));
        assertEquals("1", StubServer.field(sent, "type"));
        assertWentHome();
    }

    @Test
    public void newWechatUserBindsAnExistingAccount() throws Exception {
        // user_to_bind switches from binding a phone to binding an existing account.
        tap(newWechatUserOnBindPhone().findViewById(R.id.user_to_bind));
        assertTrue(fragment(activity) instanceof UserBindAccountFragment);
        View root = fragment(activity).getView();
        assertEquals("微信用户七", ((TextView) root.findViewById(R.id.user_nickname)).getText().toString());

        tap(root.findViewById(R.id.user_submit));
        // An empty account is the first check on this form.
        assertEquals("请输入账号", ((EditText) root.findViewById(R.id.user_phone)).getError().toString());

        type(root, R.id.user_phone, "13800000000");
        type(root, R.id.user_password, "123456");
        tap(root.findViewById(R.id.user_submit));
        await(() -> last(server, "user/bindByThirdParty") != null);
        RecordedRequest sent = last(server, "user/bindByThirdParty");
        assertEquals("wx-openid-7", StubServer.field(sent, "uid"));
        assertEquals("13800000000", StubServer.field(sent, "account"));
        // The existing account's password is sent encrypted as pwd.
        assertEquals("123456", AESUtil.desEncrypt(StubServer.field(sent, "pwd")));
        assertWentHome();
    }

    @Test
    public void bindPhoneWithoutThirdPartyDataIsRefused() throws Exception {
        // Asks the UserModel owned by the activity for the bind-phone screen directly, with no
        // third-party answer behind it.
        new ViewModelProvider(activity).get(UserModel.class).setUserCode(UserModel.USER_BIND_PHONE);
        // Idling the main looper lets the observer of setUserCode run before the toast and the
        // fragment are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("非法操作", ShadowToast.getTextOfLatestToast());
        // The refused request leaves the login fragment in place.
        assertTrue(fragment(activity) instanceof UserLoginFragment);
    }
}
