/*
 * Tests the user withdrawal screen reached from the balance details. One test withdraws to Alipay
 * and ends on the success screen. One checks the amount, balance and bound-WeChat guards in the
 * order they fire. One rewrites the withdrawal-rate reply to a cloud account to check the
 * agreement link and tick. Each test goes through openWithdrawal, which returns only after the
 * balance has loaded. tearDown resets the rate handler so that an override does not remain for the
 * next test.
 */
package com.solraro.ys.ran.ui.money;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.em.DealType;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.deal.DealActivity;
import com.solraro.ys.ran.ui.withdraw.WithdrawSuccessActivity;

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

/** My balance and its history, then withdrawing it to Alipay. */
@RunWith(RobolectricTestRunner.class)
public class MoneyOutActivityTest {
    /**
     * This is the path of the withdrawal-rate call, used both to override its reply and to reset
     * it.
     */
    private static final String RATE = "money/getWithdrawalRate";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    @After
    public void tearDown() {
        // The rate path is given a null handler after each test, so the cloudAccount override set
        // in one test is not left in place.
        server.handle(RATE, null);
    }

    /** HomeMyFragment's balance opens MoneyDetailsActivity with a plain intent; its 提现 opens the user withdrawal. */
    private MoneyOutActivity openWithdrawal() throws Exception {
        // Starts at the balance details and checks that its history has loaded. It then follows
        // the withdrawal button, so the withdrawal screen opens with whatever extras that button
        // gives it.
        MoneyDetailsActivity details = TestSupport.launch(MoneyDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoneyDetailsActivity.class));
        await(() -> TestSupport.texts(details).contains("任务收入"));
        String shown = TestSupport.texts(details);
        assertTrue(shown, shown.contains("余额明细") && shown.contains("128.5") && shown.contains("微信充值"));
        click(details.findViewById(R.id.iv_out));
        MoneyOutActivity out = (MoneyOutActivity) TestSupport.launchNext(details);
        // 128.5 is the balance the stub serves, so seeing it on the withdrawal screen means the
        // screen's data has loaded.
        await(() -> TestSupport.texts(out).contains("128.5"));
        return out;
    }

    @Test
    public void balanceHistoryThenWithdrawToAlipay() throws Exception {
        MoneyOutActivity out = openWithdrawal();
        // The user withdrawal asks for the rate with number 1, while the shop path in
        // MoneyShopBalanceActivityTest sends 2.
        assertEquals("1", StubServer.field(MoneyTestSupport.last("money/getWithdrawalRate"), "number"));
        click(out.findViewById(R.id.iv_alipay));
        // Choosing Alipay shows the bound account with its middle digits masked.
        assertTrue(TestSupport.texts(out), TestSupport.texts(out).contains("138****0000"));
        ((EditText) out.findViewById(R.id.iv_price)).setText("20");
        click(out.findViewById(R.id.iv_submit));
        // The confirmation dialog's OK sends the Alipay request, and the success screen follows
        // its reply.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dl_ok));
        await(() -> shadowOf(out).peekNextStartedActivity() != null);
        assertEquals(WithdrawSuccessActivity.class.getName(),
                shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        // The amount goes out exactly as typed, "20", whereas the top-up screen sends "100.0".
        assertEquals("20", StubServer.field(MoneyTestSupport.last("money/alipayPayment"), "price"));
        assertTrue(out.isFinishing());
    }

    @Test
    public void guardsAmountBalanceAndBoundWechat() throws Exception {
        MoneyOutActivity out = openWithdrawal();
        EditText price = out.findViewById(R.id.iv_price);
        // no cloud account: no agreement to tick
        assertFalse(out.findViewById(R.id.iv_check).isShown());
        // An empty amount is refused first, with an error set on the field rather than a toast.
        click(out.findViewById(R.id.iv_submit));
        assertEquals("最低提现1元", String.valueOf(price.getError()));
        // 200 is above the 128.5 balance, so the balance check fires next, as a toast.
        price.setText("200");
        click(out.findViewById(R.id.iv_submit));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // WeChat is the way chosen first; the account has no withdrawal WeChat bound
        price.setText("5");
        // 5 passes both the minimum of 1 and the balance, so the binding check is what answers.
        click(out.findViewById(R.id.iv_submit));
        assertEquals("请先绑定微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cloudAccountLinksTheAgreementAndAsksForTheTick() throws Exception {
        // Reads the default rate reply from the data directory and serves it with cloudAccount
        // changed from 0 to 1. The replacement matches the exact spacing in that file, so if the
        // file is reformatted the reply stays unchanged.
        String file = new String(Files.readAllBytes(new File(TestSupport.dataDir(), RATE + ".json").toPath()), "UTF-8");
        server.handle(RATE, r -> file.replace("\"cloudAccount\": 0", "\"cloudAccount\": 1"));
        MoneyOutActivity out = openWithdrawal();
        TextView deal = out.findViewById(R.id.iv_deal);
        assertTrue(deal.isShown() && out.findViewById(R.id.iv_check).isShown());
        Spanned text = (Spanned) deal.getText();
        // The first clickable span in the agreement text must cover exactly the agreement title.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《共享经济合作伙伴协议》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        // Calling onClick directly must start the agreement screen with the MONEY_PARTNER type in
        // TYPE.
        link.onClick(deal);
        Intent rules = shadowOf(out).getNextStartedActivity();
        assertEquals(DealActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(DealType.MONEY_PARTNER.getType(), rules.getStringExtra("TYPE"));

        ((EditText) out.findViewById(R.id.iv_price)).setText("5");
        // With a cloud account, the tick is checked before the WeChat binding. The same amount of
        // 5 first gets the tick toast and, once ticked, the bind-WeChat toast.
        click(out.findViewById(R.id.iv_submit));
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast());
        click(out.findViewById(R.id.iv_check));
        click(out.findViewById(R.id.iv_submit));
        assertEquals("请先绑定微信", ShadowToast.getTextOfLatestToast());
    }
}
