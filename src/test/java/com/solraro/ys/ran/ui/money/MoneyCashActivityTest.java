/*
 * Drives the cashier screen through Robolectric against a stub server that is set up, with a
 * login, before each test. The test launches the screen with a purchase order id, waits for the
 * order and its amount to show, and taps submit. It then waits for the WeChat order error toast
 * and checks the recorded payment-order request for that id and pay method 1.
 */
package com.solraro.ys.ran.ui.money;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/** Paying a purchase order at the cashier, up to the payment order and its unpaid answer. */
@RunWith(RobolectricTestRunner.class)
public class MoneyCashActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void showsOrderAndAsksWechatPaymentWhichHasNoPayPage() throws Exception {
        // The request count before launch lets the index check below prove that the payment-order
        // request came from this test and was not left over from an earlier one.
        int before = server.requests().size();
        // as PayWayDialog / the presenters start it: the purchase order id in ID
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoneyCashActivity.class).putExtra("ID", "P202612010001");
        MoneyCashActivity cash = TestSupport.launch(MoneyCashActivity.class, intent);
        await(() -> TestSupport.texts(cash).contains("余额充值"));
        assertTrue(TestSupport.texts(cash), TestSupport.texts(cash).contains("￥100"));
        MoneyTestSupport.click(cash.findViewById(R.id.iv_submit));
        // The WeChat order failure toast marks the end of the flow, so the recorded request is
        // read only after it appears.
        await(() -> "微信下单错误！".equals(ShadowToast.getTextOfLatestToast()));
        RecordedRequest order = MoneyTestSupport.last("money/generatePaymentOrder");
        assertTrue(server.requests().indexOf(order) >= before);
        assertEquals("P202612010001", StubServer.field(order, "kittenTransactionId"));
        // Submitting without choosing another way sends payMethod 1, the WeChat payment named in
        // the test.
        assertEquals("1", StubServer.field(order, "payMethod"));
    }
}
