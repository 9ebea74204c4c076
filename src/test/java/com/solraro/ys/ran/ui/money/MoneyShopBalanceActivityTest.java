/*
 * Opens the shop balance screen with a plain intent, waits for its turnover to show, and checks
 * that the turnover request carried type 2. Its withdrawal button then opens the withdrawal screen
 * in its JF form. That form asks for the withdrawal rate with number 2, where the user withdrawal
 * sends 1.
 */
package com.solraro.ys.ran.ui.money;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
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

/** My shop (JF) balance and its turnover; 提现 opens the JF withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class MoneyShopBalanceActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void showsShopBalanceAndOpensJfWithdrawal() throws Exception {
        // HomeShopFragment starts it with a plain intent
        MoneyShopBalanceActivity shop = TestSupport.launch(MoneyShopBalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoneyShopBalanceActivity.class));
        // Both a turnover row and the amount 50 are awaited together, so the asserts below read a
        // filled screen.
        await(() -> TestSupport.texts(shop).contains("任务收入") && TestSupport.texts(shop).contains("50"));
        assertTrue(TestSupport.texts(shop).contains("商户余额"));
        // The turnover request made by this screen carries type 2.
        assertEquals("2", StubServer.field(MoneyTestSupport.last("money/getBalanceTurnover"), "type"));
        click(shop.findViewById(R.id.iv_out));
        MoneyOutActivity out = (MoneyOutActivity) TestSupport.launchNext(shop);
        // The balance 128.5 on the next screen shows that its data has loaded before its title and
        // rate request are checked.
        await(() -> TestSupport.texts(out).contains("128.5"));
        assertTrue(TestSupport.texts(out), TestSupport.texts(out).contains("JF提现"));
        // Number 2 is what sets the JF withdrawal apart from the user withdrawal tested in
        // MoneyOutActivityTest.
        assertEquals("2", StubServer.field(MoneyTestSupport.last("money/getWithdrawalRate"), "number"));
    }
}
