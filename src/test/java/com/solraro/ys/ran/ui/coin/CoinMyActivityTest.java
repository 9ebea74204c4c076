/*
 * Opens the JF wallet directly by intent and waits for its balance from the server's data, then
 * follows its buttons to the history and the buy screens. The buy test checks that an empty
 * quantity is refused on the field and that a filled one sends an order request with the typed
 * quantity and the first pay way. Waiting and tapping go through MoneyTestSupport.
 */
package com.solraro.ys.ran.ui.coin;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.money.MoneyTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** My JF wallet, its history, and buying JF (nothing starts the wallet: plain intent). */
@RunWith(RobolectricTestRunner.class)
public class CoinMyActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    /**
     * Launched by plain intent; the wallet counts as loaded once "300" appears anywhere in the
     * screen's texts.
     */
    private CoinMyActivity wallet() throws Exception {
        CoinMyActivity my = TestSupport.launch(CoinMyActivity.class, new Intent(RuntimeEnvironment.getApplication(), CoinMyActivity.class));
        await(() -> TestSupport.texts(my).contains("300"));
        return my;
    }

    @Test
    public void walletShowsBalanceAndHistory() throws Exception {
        CoinMyActivity my = wallet();
        assertEquals("JF市场", ((TextView) my.findViewById(R.id.iv_btn)).getText().toString());
        assertEquals("购买JF", ((TextView) my.findViewById(R.id.iv_button)).getText().toString());
        // pbv_mt leads to the history, and the cast makes the test fail if any other screen was
        // started.
        click(my.findViewById(R.id.pbv_mt));
        CoinHistoryActivity history = (CoinHistoryActivity) TestSupport.launchNext(my);
        await(() -> TestSupport.texts(history).contains("打赏悬赏「新人专享福利」"));
        assertTrue(TestSupport.texts(history), TestSupport.texts(history).contains("余额兑换"));
    }

    @Test
    public void buyingJfByWechatNeedsAQuantityThenAsksAnOrder() throws Exception {
        CoinMyActivity my = wallet();
        click(my.findViewById(R.id.iv_button));
        CoinUpActivity up = (CoinUpActivity) TestSupport.launchNext(my);
        // the answer shows the balance and picks the first pay way; the amount grid's 500 shows before it
        await(() -> up.findViewById(R.id.iv_submit).isShown() && MoneyTestSupport.last("coin/getExchangeCatCurrencyInfo") != null
                && "50.00".contentEquals(((TextView) up.findViewById(R.id.iv_current)).getText()));
        EditText edit = up.findViewById(R.id.iv_edit);
        // With no quantity typed, submitting sets an error on the field.
        click(up.findViewById(R.id.iv_submit));
        assertEquals("请输入JF数量", String.valueOf(edit.getError()));
        edit.setText("5");
        // A quantity of 5 now sends the order request.
        click(up.findViewById(R.id.iv_submit));
        // no WeChat pay page comes back from the stand-in: the order stays unpaid
        await(() -> "微信下单错误！".equals(ShadowToast.getTextOfLatestToast()));
        RecordedRequest order = MoneyTestSupport.last("coin/payCatCoinOrder");
        // The typed quantity travels as the string "5"; payType "1" is the pay way the screen
        // picked after loading.
        assertEquals("5", StubServer.field(order, "payCoinNum"));
        assertEquals("1", StubServer.field(order, "payType"));
    }
}
