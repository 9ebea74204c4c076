/*
 * Tests buying a VIP on the user and merchant VIP screens, up to the payment answer. open() waits
 * for the buy button, taps it and waits for the payment dialog. Tests swap stub answers for the
 * payment and balance paths with server.handle. tearDown puts the payment handler back to its data
 * file's content and passes null for balance, so the next test starts from the file answers.
 */
package com.solraro.ys.ran.ui.power;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonNull;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppCacheInfo;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.money.MoneyTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Buying a user VIP or a merchant VIP, up to the payment and its unpaid answer. */
@RunWith(RobolectricTestRunner.class)
public class PowerVipActivityTest {
    /**
     * Paths without a leading slash, as server.handle and MoneyTestSupport.last take them; with
     * ".json" added they also name the data files.
     */
    private static final String PAY = "merchant/payMerchantsGuest";
    private static final String BALANCE = "money/getBalance";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    @After
    public void tearDown() throws Exception {
        // The file is read as UTF-8, so the Chinese text in the payment answer stays intact.
        String file = new String(Files.readAllBytes(new File(TestSupport.dataDir(), PAY + ".json").toPath()), "UTF-8");
        server.handle(PAY, r -> file);
        server.handle(BALANCE, null);
    }

    /**
     * Each screen must show "月卡会员" before its "立即开通" button opens the "开通VIP" dialog.
     */
    private <T extends Activity> T open(Class<T> type) throws Exception {
        // HomeMyFragment / HomeShopFragment start them with plain intents
        T vip = TestSupport.launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
        await(() -> withText(vip.getWindow().getDecorView(), "立即开通") != null);
        assertTrue(TestSupport.texts(vip), TestSupport.texts(vip).contains("月卡会员"));
        click(withText(vip.getWindow().getDecorView(), "立即开通"));
        await(() -> TestSupport.dialogTexts().contains("开通VIP"));
        return vip;
    }

    @Test
    public void userVipOffersOnlyRewardGoldWhichIsShort() throws Exception {
        open(PowerVipUserActivity.class);
        String dialog = TestSupport.dialogTexts();
        // The dialog offers reward gold only, priced 28.00 and marked short. Confirming sends no
        // payment request.
        assertTrue(dialog, dialog.contains("28.00") && dialog.contains("余额不足"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        assertNull(MoneyTestSupport.last(PAY));
    }

    @Test
    public void userVipBoughtWithRewardGoldIsStoredAsUserVip() throws Exception {
        String file = new String(Files.readAllBytes(new File(TestSupport.dataDir(), BALANCE + ".json").toPath()), "UTF-8");
        // The edit only takes effect if the file has exactly "\"coinBalance\": 300" with that
        // spacing; otherwise the balance stays short.
        server.handle(BALANCE, r -> file.replace("\"coinBalance\": 300", "\"coinBalance\": 5000"));
        open(PowerVipUserActivity.class);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        // Paying stores user VIP level 2 and sends type "4", while merchantsType stays 0.
        await(() -> AppCacheInfo.getUserInfo().getUserVipLevel() == 2);
        assertEquals("4", StubServer.field(MoneyTestSupport.last(PAY), "type"));
        assertEquals(0, AppCacheInfo.getUserInfo().getMerchantsType());
    }

    @Test
    public void merchantVipPaysFromUserBalanceAndIsAnsweredUnpaid() throws Exception {
        AppUser.getUserEntity().setMerchantsType(1);
        // The payment answers with a failure status, the message "支付未完成" and null data; that
        // message becomes the toast.
        server.handle(PAY, r -> StubServer.envelope(StubServer.STATUS_FAIL, "支付未完成", JsonNull.INSTANCE));
        open(PowerVipMerchantActivity.class);
        // The merchant VIP offers the user balance of 128.50 as its payment.
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("用户余额(剩余:128.50)元"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The merchant payment sends guestId "1" and type "1".
        assertEquals("1", StubServer.field(MoneyTestSupport.last(PAY), "guestId"));
        assertEquals("1", StubServer.field(MoneyTestSupport.last(PAY), "type"));
    }
}
