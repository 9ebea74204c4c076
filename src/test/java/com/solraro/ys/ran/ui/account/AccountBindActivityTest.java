/*
 * Covers the account-binding screen's WeChat and QQ rows: binding after a confirm dialog,
 * unbinding through AccountWechatActivity, and the redirect to the login screen when logged out.
 * setUp logs in against the StubServer before each test. The third-party replies are injected by
 * hand, either by giving a SendAuth.Resp to WXEntryActivity.onResp or by calling the screen's
 * private tencentListener. The requests that result are then found with last() and their form
 * fields checked.
 */
package com.solraro.ys.ran.ui.account;

import static com.solraro.ys.ran.TestSupport.await;
import static com.solraro.ys.ran.ui.account.AccountActivityTest.next;
import static com.solraro.ys.ran.ui.account.AccountActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.communication.TencentManger;
import com.solraro.ys.ran.communication.WechatManger;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.user.UserActivity;
import com.solraro.ys.ran.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Binding WeChat or QQ as a login of my account, and unbinding it. There is no WeChat app
 * and the QQ SDK is a stand-in that fails, so their answers are handed in as WXEntryActivity does
 * and through the listener the screen gave the QQ SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    /**
     * Keeps the latest recorded request whose path equals "/" + path, or returns null. getPath()
     * includes any query string, so only requests whose path matches exactly are counted.
     */
    private static RecordedRequest last(StubServer server, String path) {
        RecordedRequest found = null;
        for (RecordedRequest request : server.requests()) {
            if (request.getPath().equals("/" + path)) {
                found = request;
            }
        }
        return found;
    }

    /**
     * Builds a successful WeChat auth reply tagged with the bind-login transaction and gives it to
     * an uncreated WXEntryActivity instance. The main looper is then idled so the work the reply
     * posts runs before the caller asserts.
     */
    private static void wechatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.transaction = WechatManger.WECHAT_BGIND_LOGIN;
        resp.errCode = 0;
        resp.code = code;
        Robolectric.buildActivity(WXEntryActivity.class).get().onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindsWechatAfterAskingAndWechatsAnswer() throws Exception {
        AccountBindActivity bind = TestSupport.launch(AccountBindActivity.class, new Intent());
        String shown = TestSupport.texts(bind);
        assertTrue(shown, shown.contains("138****0000"));
        assertTrue(shown, shown.contains("点击绑定"));

        // After the confirm tap the screen toasts "请安装微信" in this environment, so the WeChat reply
        // has to be handed in separately below.
        tap(bind.findViewById(R.id.iv_wechat));
        assertTrue(TestSupport.dialogTexts().contains("确定绑定登录微信吗？"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());

        // An empty code must be refused with the "无CODE" toast, before the valid code is sent.
        wechatAnswers("");
        assertEquals("无CODE", ShadowToast.getTextOfLatestToast());

        wechatAnswers("wx-bind-5");
        await(() -> TestSupport.dialogTexts().contains("绑定成功"));
        // The bind request carries the reply's code and a sign of "1".
        RecordedRequest sent = last(server, "user/bindWechat");
        assertEquals("wx-bind-5", StubServer.field(sent, "code"));
        assertEquals("1", StubServer.field(sent, "sign"));
        assertEquals("橘子汽水", AppUser.getUserEntity().getUserWechatNick());
    }

    @Test
    public void bindsQqWithItsAnswer() throws Exception {
        AccountBindActivity bind = TestSupport.launch(AccountBindActivity.class, new Intent());
        tap(bind.findViewById(R.id.iv_tencent));
        assertTrue(TestSupport.dialogTexts().contains("确定绑定登录QQ吗？"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));

        // The listener is a private field, so reflection reaches it. Its onComplete gets a JSON
        // object holding openid and access_token, which the bind request then sends as "code" and
        // "state".
        Field listener = AccountBindActivity.class.getDeclaredField("tencentListener");
        listener.setAccessible(true);
        ((TencentManger.TencentListener) listener.get(bind)).onComplete(
                new JSONObject().put("openid", "qq-open-5").put("access_token", "qq-token-5"));
        await(() -> TestSupport.dialogTexts().contains("绑定成功"));
        RecordedRequest sent = last(server, "user/bindTencent");
        assertEquals("qq-open-5", StubServer.field(sent, "code"));
        assertEquals("qq-token-5", StubServer.field(sent, "state"));
        assertEquals("橘子汽水", AppUser.getUserEntity().getUserTencentNick());
    }

    @Test
    public void unbindsABoundWechatAndQq() throws Exception {
        // With both logins preset as bound, the rows show the nicknames, and tapping them opens
        // AccountWechatActivity instead of a bind confirmation.
        AppUser.changeBindWechat("微信七", "img/wx.png");
        AppUser.changeBindTencent("企鹅七", "img/qq.png");
        AccountBindActivity bind = TestSupport.launch(AccountBindActivity.class, new Intent());
        assertTrue(TestSupport.texts(bind).contains("微信七"));

        tap(bind.findViewById(R.id.iv_wechat));
        AccountWechatActivity wechat = (AccountWechatActivity) TestSupport.launchNext(bind);
        assertTrue(TestSupport.texts(wechat).contains("昵称:微信七"));
        tap(wechat.findViewById(R.id.iv_submit));
        assertTrue(TestSupport.dialogTexts().contains("确定解绑吗?"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        await(() -> TestSupport.dialogTexts().contains("解绑成功"));
        assertEquals("1", StubServer.field(last(server, "user/unbundlingWechat"), "type"));
        assertNull(AppUser.getUserEntity().getUserWechatNick());
        // The success dialog is dismissed and the looper idled, and only after that is the unbind
        // screen expected to be finishing.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wechat.isFinishing());

        tap(bind.findViewById(R.id.iv_tencent));
        AccountWechatActivity qq = (AccountWechatActivity) TestSupport.launchNext(bind);
        assertTrue(TestSupport.texts(qq).contains("昵称:企鹅七"));
        tap(qq.findViewById(R.id.iv_submit));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        await(() -> TestSupport.dialogTexts().contains("解绑成功"));
        // The QQ unbind sends its flag as "key", while the WeChat unbind sends it as "type".
        assertEquals("1", StubServer.field(last(server, "user/unbundlingTencent"), "key"));
        assertNull(AppUser.getUserEntity().getUserTencentNick());
    }

    @Test
    public void withoutLoginItSendsToTheLoginScreen() throws Exception {
        // The user is logged out before launch, so the screen must toast the failure and start
        // UserActivity.
        AppUser.toOut();
        AccountBindActivity bind = TestSupport.launch(AccountBindActivity.class, new Intent());
        assertEquals("获取登录信息失败!", ShadowToast.getTextOfLatestToast());
        assertEquals(UserActivity.class.getName(), next(bind).getComponent().getClassName());
    }
}
