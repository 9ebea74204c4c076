/*
 * Tests the payout account list and its bind screen against a StubServer handler for
 * coin/getCollectionAccount. The handler is built from realName and currentCode each time a
 * request arrives, so a test that changes either field before opening a screen changes what that
 * screen loads. For accType "3", the bank card, accInfo is always empty, so the bank row starts
 * unbound while the QR rows show currentCode. The bank card binds end to end, and the QR paths are
 * checked for their SMS code, unchanged-image and missing-image rules. tearDown restores the
 * file-based answer.
 */
package com.solraro.ys.ran.ui.account;

import static com.solraro.ys.ran.TestSupport.await;
import static com.solraro.ys.ran.ui.account.AccountActivityTest.file;
import static com.solraro.ys.ran.ui.account.AccountActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.Pictures;
import com.solraro.ys.ran.utils.BitmapUtil;
import com.solraro.ys.ran.utils.QrUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The payout (collection) accounts: their bound state, binding a bank card, and the checks
 * of a receipt-code binding. Picking a new QR image, decoding it and the OSS upload need the phone's
 * gallery and the cloud, so the QR binding is run up to its checks.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindGetActivityTest {
    private StubServer server;
    /** What the stand-in answers for coin/getCollectionAccount. */
    private String realName = "张*";
    /**
     * The accInfo answered for the QR account types; an empty string leaves them with no current
     * image.
     */
    private String currentCode = "img/collect_alipay.png";

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
        // The base "data" object is parsed from the data file on every request, so the overrides
        // below never build up from one request to the next.
        server.handle("coin/getCollectionAccount", request -> {
            JsonObject data = JsonParser.parseString(file("coin/getCollectionAccount.json"))
                    .getAsJsonObject().getAsJsonObject("data");
            data.addProperty("userName", realName);
            data.addProperty("accInfo", "3".equals(StubServer.field(request, "accType")) ? "" : currentCode);
            return StubServer.envelope(0, "success", data);
        });
    }

    @After
    public void tearDown() {
        server.handle("coin/getCollectionAccount", request -> file("coin/getCollectionAccount.json"));
    }

    /**
     * Keeps the latest request whose whole path, query included, equals "/" + path, or returns
     * null if none matches.
     */
    private RecordedRequest last(String path) {
        RecordedRequest found = null;
        for (RecordedRequest request : server.requests()) {
            if (request.getPath().equals("/" + path)) {
                found = request;
            }
        }
        return found;
    }

    private static String text(Activity activity) {
        return TestSupport.texts(activity);
    }

    /**
     * Sets the field's text directly, which is enough for the screen's submit checks to read it.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * "已绑定" only appears once the account answers are loaded, so waiting for it makes sure the
     * rows are filled before they are tapped.
     */
    private AccountBindGetActivity openList() throws Exception {
        AccountBindGetActivity list = TestSupport.launch(AccountBindGetActivity.class, new Intent());
        await(() -> text(list).contains("已绑定"));
        return list;
    }

    /**
     * The bind screen is taken from the list's next started intent, and the method waits until its
     * loading view is hidden, so the account data is shown before any assertion.
     */
    private AccountBindGetInfoActivity openBind(AccountBindGetActivity list, int row) throws Exception {
        tap(list.findViewById(row));
        AccountBindGetInfoActivity bind = (AccountBindGetInfoActivity) TestSupport.launchNext(list);
        await(() -> !bind.findViewById(R.id.iv_loading).isShown());
        return bind;
    }

    @Test
    public void bindsABankCardAndTheListShowsItBound() throws Exception {
        AccountBindGetActivity list = openList();
        assertTrue(TestSupport.texts(list.findViewById(R.id.iv_bank)).contains("未绑定"));
        assertTrue(TestSupport.texts(list.findViewById(R.id.iv_alipay)).contains("已绑定"));
        AccountBindGetInfoActivity bank = openBind(list, R.id.iv_bank);
        assertTrue(text(bank).contains("绑定银行卡收款信息"));
        assertTrue(text(bank).contains("张*"));

        tap(bank.findViewById(R.id.iv_submit));
        // With both fields empty, submit flags the bank-name field first.
        assertEquals("请输入开户行", ((EditText) bank.findViewById(R.id.iv_bank_edit1)).getError().toString());
        type(bank, R.id.iv_bank_edit1, "招商银行深圳分行");
        type(bank, R.id.iv_bank_edit2, "6222021234567890120");
        tap(bank.findViewById(R.id.iv_submit));
        // Changing only the last digit from 0 to 8 is enough for the number to pass the
        // card-number check on the next submit.
        assertEquals("请输入正确的银行卡号", ((EditText) bank.findViewById(R.id.iv_bank_edit2)).getError().toString());

        type(bank, R.id.iv_bank_edit2, "6222021234567890128");
        tap(bank.findViewById(R.id.iv_submit));
        await(() -> TestSupport.dialogTexts().contains("提交成功"));
        RecordedRequest sent = last("coin/bindCollectionAccount");
        assertEquals("3", StubServer.field(sent, "accType"));
        // The card number is sent as "nickNameSign" and the bank name as "accInfo".
        assertEquals("6222021234567890128", StubServer.field(sent, "nickNameSign"));
        assertEquals("招商银行深圳分行", StubServer.field(sent, "accInfo"));
        // The list row shows "已绑定" without being reopened.
        assertTrue(TestSupport.texts(list.findViewById(R.id.iv_bank)).contains("已绑定"));
    }

    @Test
    public void alipayCodeSendsSmsAndNeedsACodeAndAChangedImage() throws Exception {
        AccountBindGetInfoActivity alipay = openBind(openList(), R.id.iv_alipay);
        assertTrue(text(alipay).contains("绑定支付宝收款码"));
        assertEquals("138****0000", ((TextView) alipay.findViewById(R.id.iv_phone)).getText().toString());

        tap(alipay.findViewById(R.id.user_send_yzm));
        // The send button's text ending in "s" shows the countdown has started after the SMS
        // request.
        await(() -> ((TextView) alipay.findViewById(R.id.user_send_yzm)).getText().toString().endsWith("s"));
        assertEquals("5", StubServer.field(last("user/sendMsgByToken"), "type"));

        tap(alipay.findViewById(R.id.iv_submit));
        assertEquals("请输入验证码", ((EditText) alipay.findViewById(R.id.user_input_yzm)).getError().toString());
        type(alipay, R.id.user_input_yzm, "556677");
        tap(alipay.findViewById(R.id.iv_submit));
        // With a code entered but the image still equal to currentCode, submit is refused for an
        // unchanged code.
        assertEquals("没有改变收款码!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatCodeWithoutImageAsksToChooseOneThenBindsTheUploadedOne() throws Throwable {
        // An empty currentCode gives the WeChat row no image, so submit must ask for one first.
        currentCode = "";
        AccountBindGetInfoActivity wechat = openBind(openList(), R.id.iv_wechat);
        assertTrue(text(wechat).contains("绑定微信收款码"));
        type(wechat, R.id.user_input_yzm, "556677");
        tap(wechat.findViewById(R.id.iv_submit));
        assertEquals("请选择收款码!", ShadowToast.getTextOfLatestToast());

        File code = BitmapUtil.saveImageToCache(QrUtils.createQr("wxp://f2f0PayToZhang", 300, 300));
        // The add tap is run through Pictures.pick with the saved QR file as the chosen image, and
        // the next submit uploads it before binding.
        Pictures.pick(() -> tap(wechat.findViewById(R.id.add)), code);
        tap(wechat.findViewById(R.id.iv_submit));
        await(() -> last("coin/bindCollectionAccount") != null);
        String key = Pictures.uploads(server).get(0);
        assertTrue(key, key.startsWith("gather/10086/"));
        RecordedRequest sent = last("coin/bindCollectionAccount");
        assertEquals("1", StubServer.field(sent, "accType"));
        // sent as the bank card test's number is (HttpApi2 puts postData's accInfo into nickNameSign)
        assertEquals(key, StubServer.field(sent, "nickNameSign"));
    }

    @Test
    public void withoutRealNameItAsksForIt() throws Exception {
        // An empty real name makes the bind screen offer real-name verification and block submit.
        realName = "";
        AccountBindGetInfoActivity bank = openBind(openList(), R.id.iv_bank);
        assertTrue(text(bank).contains("点击实名认证"));
        tap(bank.findViewById(R.id.iv_submit));
        assertEquals("请先实名认证!", ShadowToast.getTextOfLatestToast());
    }
}
