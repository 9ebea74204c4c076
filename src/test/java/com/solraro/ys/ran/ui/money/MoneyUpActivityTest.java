/*
 * Exercises the balance top-up screen through three payment ways: WeChat, which is chosen first,
 * the user balance, and bank transfer. Each test begins with start(), which waits until the
 * balance 128.5 has loaded, then enters an amount and submits. The WeChat and bank ways are
 * checked by the request they send, and the balance way by the fact that it sends none.
 */
package com.solraro.ys.ran.ui.money;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** Topping up the user balance (nothing in the app starts this screen; plain intent). */
@RunWith(RobolectricTestRunner.class)
public class MoneyUpActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    /**
     * Launches the screen and waits for the balance, so that checks made against it use loaded
     * data.
     */
    private MoneyUpActivity start() throws Exception {
        MoneyUpActivity up = TestSupport.launch(MoneyUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoneyUpActivity.class));
        await(() -> TestSupport.texts(up).contains("128.5"));
        return up;
    }

    @Test
    public void wechatTopUpNeedsAmountThenAsksOrder() throws Exception {
        MoneyUpActivity up = start();
        EditText price = up.findViewById(R.id.iv_price);
        click(up.findViewById(R.id.iv_submit));
        // With no amount entered, the field error comes before any request is made.
        assertEquals("请输入金额", String.valueOf(price.getError()));
        price.setText("100");
        click(up.findViewById(R.id.iv_submit));
        // the stand-in gives no WeChat pay page: the order ends unpaid
        await(() -> "微信下单错误！".equals(ShadowToast.getTextOfLatestToast()));
        RecordedRequest order = MoneyTestSupport.last("money/wxPay");
        // The amount is sent as a decimal, so typing 100 sends "100.0".
        assertEquals("100.0", StubServer.field(order, "price"));
    }

    @Test
    public void userBalanceWayRefusesMoreThanTheBalance() throws Exception {
        MoneyUpActivity up = start();
        // Switches from the default WeChat way to paying from the user balance, whose 128.5 is
        // less than the 200 typed next.
        click(up.findViewById(R.id.iv_user));
        ((EditText) up.findViewById(R.id.iv_price)).setText("200");
        // Counting requests before submitting lets the last assert prove that the refusal happened
        // in the app, with no call to the server.
        int before = server.requests().size();
        click(up.findViewById(R.id.iv_submit));
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.requests().size());
    }

    @Test
    public void bankTransferOpensTheNewBankOrder() throws Exception {
        MoneyUpActivity up = start();
        click(up.findViewById(R.id.iv_bank));
        ((EditText) up.findViewById(R.id.iv_price)).setText("100");
        click(up.findViewById(R.id.iv_submit));
        await(() -> shadowOf(up).peekNextStartedActivity() != null);
        Intent next = shadowOf(up).getNextStartedActivity();
        assertEquals(MoneyBankOrderActivity.class.getName(), next.getComponent().getClassName());
        // The bank order id from the bankCardPay reply, bk1003, must reach the new bank order
        // screen in ID.
        assertEquals("bk1003", next.getStringExtra("ID"));
        assertEquals("100.0", StubServer.field(MoneyTestSupport.last("money/bankCardPay"), "price"));
        // The top-up screen closes itself after handing over to the bank order screen.
        assertTrue(up.isFinishing());
    }
}
