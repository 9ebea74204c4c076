/*
 * Tests for one JF trade order seen from both sides, with the order id passed as a long extra. The
 * buyer's screen refuses to submit without a screenshot and cancels through a confirm dialog. For
 * the advert owner's screen, paidByTheBuyer overrides the order-info handler before launch so that
 * the first load already sees the paid status. The owner's refuse dialog needs a reason of five or
 * more characters, and agreeing goes through a confirm dialog. refuse and agree both send
 * examineTransactionOrder and differ in complaintType. tearDown hands null for INFO after each
 * test, the same path that paidByTheBuyer overrides.
 */
package com.solraro.ys.ran.ui.coin;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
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

import okhttp3.mockwebserver.RecordedRequest;

/** A JF trade order, as the buyer (pay proof, cancel) and as the advert owner (refuse, agree). */
@RunWith(RobolectricTestRunner.class)
public class CoinTradingOrderTest {
    /**
     * The order-info path is shared by the override, the requests read back and tearDown.
     */
    private static final String INFO = "coin/getTransactionOrderInfo";

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.server().handle(INFO, null);
    }

    /** The stand-in answers the order as its advert's owner finds it once the buyer has paid: 待确认, refuse or agree. */
    private static void paidByTheBuyer() throws Exception {
        // The file is read once, outside the lambda, so the checked exception stays in this
        // method's throws clause and every request gets the same edited text.
        String file = new String(Files.readAllBytes(new File(TestSupport.dataDir(), INFO + ".json").toPath()), "UTF-8");
        // Only an exact orderStatus 0 with one space is swapped to 1. Any other formatting leaves
        // the order unpaid.
        TestSupport.server().handle(INFO, r -> file.replace("\"orderStatus\": 0", "\"orderStatus\": 1"));
    }

    /**
     * The screens read the id as a long, so passing 9101 as an int would not be found.
     */
    private static Intent order(Class<?> screen) {
        // as the market and the order lists start it: the order id as a long in ID
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ID", 9101L);
    }

    @Test
    public void buyerNeedsAProofThenCancels() throws Exception {
        CoinTradingUserActivity user = TestSupport.launch(CoinTradingUserActivity.class, order(CoinTradingUserActivity.class));
        // The masked name comes from the loaded order and shows that binding has finished.
        await(() -> TestSupport.texts(user).contains("张*"));
        assertTrue(TestSupport.texts(user), TestSupport.texts(user).contains("下单成功，请在"));
        // The ID extra goes out as transacId.
        assertEquals("9101", StubServer.field(MoneyTestSupport.last("coin/getTransactionOrderInfo"), "transacId"));
        // No screenshot was picked, so submit only shows the toast and sends nothing.
        click(user.findViewById(R.id.iv_ok));
        assertEquals("请上次支付截图", ShadowToast.getTextOfLatestToast());
        click(user.findViewById(R.id.iv_cancel));
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("确定取消当前订单吗?"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling goes through confirmTransactionOrder with the same order id.
        assertEquals("9101", StubServer.field(MoneyTestSupport.last("coin/confirmTransactionOrder"), "transacId"));
    }

    @Test
    public void ownerRefusesWithAReasonOfFiveCharacters() throws Exception {
        // The override must be installed before launch so that the first info request returns the
        // paid status.
        paidByTheBuyer();
        CoinTradingShopActivity shop = TestSupport.launch(CoinTradingShopActivity.class, order(CoinTradingShopActivity.class));
        // Waits for both the request and the bound price, since the buttons act on loaded data.
        await(() -> MoneyTestSupport.last("coin/getTransactionOrderInfo") != null && TestSupport.texts(shop).contains("10.00"));
        click(shop.findViewById(R.id.iv_refuse));
        Dialog refuse = ShadowDialog.getLatestDialog();
        EditText reason = refuse.findViewById(R.id.de_edit);
        // Three characters, under the five-character minimum, so the dialog keeps the error and
        // sends nothing.
        reason.setText("不同意");
        click(refuse.findViewById(R.id.de_ok));
        assertEquals("至少5个字", String.valueOf(reason.getError()));
        // Six characters pass the minimum.
        reason.setText("没有收到付款");
        click(refuse.findViewById(R.id.de_ok));
        await(() -> "拒绝成功".equals(ShadowToast.getTextOfLatestToast()));
        RecordedRequest sent = MoneyTestSupport.last("coin/examineTransactionOrder");
        // Refusing sends complaintType 2 together with the typed reason.
        assertEquals("2", StubServer.field(sent, "complaintType"));
        assertEquals("没有收到付款", StubServer.field(sent, "complaintTypeDesc"));
    }

    @Test
    public void ownerAgrees() throws Exception {
        paidByTheBuyer();
        CoinTradingShopActivity shop = TestSupport.launch(CoinTradingShopActivity.class, order(CoinTradingShopActivity.class));
        await(() -> MoneyTestSupport.last("coin/getTransactionOrderInfo") != null && TestSupport.texts(shop).contains("10.00"));
        click(shop.findViewById(R.id.iv_ok));
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("确定同意当前订单吗?"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        await(() -> "同意成功".equals(ShadowToast.getTextOfLatestToast()));
        // Agreeing sends complaintType 1, the value that tells it apart from a refusal.
        assertEquals("1", StubServer.field(MoneyTestSupport.last("coin/examineTransactionOrder"), "complaintType"));
    }
}
