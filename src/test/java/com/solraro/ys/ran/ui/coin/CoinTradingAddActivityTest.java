/*
 * Tests for posting a JF advert. open() launches the market, taps its post button and launches the
 * screen it queued, waiting for page info and user data to load. The first test drives the form's
 * checks in order (minimum quantity, price range, payment way) and then the successful post. The
 * second test checks that the sell side with bank payment is refused.
 */
package com.solraro.ys.ran.ui.coin;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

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

/** Posting a buy advert from the market's 发布, with its quantity, price and way checks. */
@RunWith(RobolectricTestRunner.class)
public class CoinTradingAddActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    /**
     * The post screen is reached through the market's button so that it gets the intent the market
     * builds.
     */
    private CoinTradingAddActivity open() throws Exception {
        CoinTradingActivity market = TestSupport.launch(CoinTradingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoinTradingActivity.class));
        click(market.findViewById(R.id.iv_drag));
        CoinTradingAddActivity add = (CoinTradingAddActivity) TestSupport.launchNext(market);
        // Both the page-info request and the user text must be present before the form's checks
        // can use their limits.
        await(() -> MoneyTestSupport.last("coin/getTransactionPageInfo") != null && TestSupport.texts(add).contains("solraro01"));
        return add;
    }

    @Test
    public void buyAdvertChecksThenPosts() throws Exception {
        CoinTradingAddActivity add = open();
        EditText num = add.findViewById(R.id.iv_edit_1);
        EditText price = add.findViewById(R.id.iv_edit_2);
        // Quantity 5 is under the minimum of 10, so the quantity error is raised and the price is
        // not the field that fails.
        num.setText("5");
        price.setText("1");
        click(add.findViewById(R.id.iv_submit));
        assertEquals("最低数量10", String.valueOf(num.getError()));
        num.setText("10");
        // With a valid quantity, price 3 is outside 0.50 to 2.00.
        price.setText("3");
        click(add.findViewById(R.id.iv_submit));
        assertEquals("单价应在(0.50 - 2.00)之间", String.valueOf(price.getError()));
        price.setText("1");
        click(add.findViewById(R.id.iv_submit));
        // Valid numbers but no payment way chosen gives a toast instead of a field error.
        assertEquals("请选择付款方式：", ShadowToast.getTextOfLatestToast());
        // Choosing WeChat is the last missing input, so the next submit posts.
        click(add.findViewById(R.id.iv_wechat));
        click(add.findViewById(R.id.iv_submit));
        await(() -> TestSupport.dialogTexts().contains("发布成功"));
        RecordedRequest post = MoneyTestSupport.last("coin/releaseTransactionOrder");
        // No type toggle was tapped, so this is the form's default advert type.
        assertEquals("1", StubServer.field(post, "transacType"));
        assertEquals("10", StubServer.field(post, "transacNum"));
        assertEquals("1", StubServer.field(post, "collectionId"));
    }

    @Test
    public void sellingToABankNeedsABoundBankAccount() throws Exception {
        CoinTradingAddActivity add = open();
        // Switches the form to the other advert type before filling it.
        click(add.findViewById(R.id.iv_check_2));
        ((EditText) add.findViewById(R.id.iv_edit_1)).setText("10");
        ((EditText) add.findViewById(R.id.iv_edit_2)).setText("1");
        // Bank payment is chosen while the logged-in user has no bank account bound, so submit
        // stops at a toast.
        click(add.findViewById(R.id.iv_bank));
        click(add.findViewById(R.id.iv_submit));
        assertEquals("请先绑定银行卡收款信息!", ShadowToast.getTextOfLatestToast());
    }
}
