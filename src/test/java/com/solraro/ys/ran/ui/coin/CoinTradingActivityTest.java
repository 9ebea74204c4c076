/*
 * takeAdvert drives the purchase from the wallet: it opens the market, waits for the sell advert
 * with quantity 10 on the first page, and confirms its buy dialog. It returns the market while the
 * order screen it started is still queued. One test consumes that queued intent to check the order
 * id and the advert number. The other launches the order screen and uploads a payment screenshot,
 * then checks that the submitted image field holds the uploaded key.
 */
package com.solraro.ys.ran.ui.coin;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.rowWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.custom.adapter.MyViewPagerAdapter;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.Pictures;
import com.solraro.ys.ran.ui.money.MoneyTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

import okhttp3.mockwebserver.RecordedRequest;

/** The JF market, opened from the wallet, and taking a sell advert (buying JF), up to sending the payment screenshot. */
@RunWith(RobolectricTestRunner.class)
public class CoinTradingActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    /** From the wallet: the market, a sell advert's 购买 and its dialog's 确定; the market, which starts the new order. */
    private CoinTradingActivity takeAdvert() throws Exception {
        // The market is reached by the wallet's button, not launched directly, so the path matches
        // the app's.
        CoinMyActivity my = TestSupport.launch(CoinMyActivity.class, new Intent(RuntimeEnvironment.getApplication(), CoinMyActivity.class));
        // The button is only shown once the wallet has loaded.
        await(() -> my.findViewById(R.id.iv_btn).isShown());
        click(my.findViewById(R.id.iv_btn));
        // launchNext starts the activity the wallet queued and returns it.
        CoinTradingActivity market = (CoinTradingActivity) TestSupport.launchNext(my);
        // the 我要购买 page that shows; the 我要出售 page beside it lists the same adverts
        ViewPager pager = market.findViewById(R.id.iv_pager);
        // A supplier, because the page's list fills asynchronously and the row must be searched
        // afresh on each poll.
        Supplier<View> row = () -> rowWithText(((MyViewPagerAdapter) pager.getAdapter()).getItem(0).getView(), "数量：10");
        await(() -> row.get() != null);
        // Quantity 10 at the advert's unit price gives a total of ¥10.00.
        assertTrue(TestSupport.texts(market), TestSupport.texts(market).contains("总价：￥10.00"));
        click(row.get());
        await(() -> TestSupport.dialogTexts().contains("购买JF"));
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("10.00元"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dp_ok));
        // peek, not get, so the started intent stays queued for the caller to consume or launch.
        await(() -> shadowOf(market).peekNextStartedActivity() != null);
        return market;
    }

    @Test
    public void takesAnAdvertAndOpensTheNewOrder() throws Exception {
        CoinTradingActivity market = takeAdvert();
        // get consumes the intent the confirm queued.
        Intent order = shadowOf(market).getNextStartedActivity();
        assertEquals(CoinTradingUserActivity.class.getName(), order.getComponent().getClassName());
        // 9103 is the order id from the take-advert response. t1001 is the advert's order number
        // sent in that request.
        assertEquals(9103L, order.getLongExtra("ID", 0));
        assertEquals("t1001", StubServer.field(MoneyTestSupport.last("coin/receiveTransactionOrder"), "orderNo"));
    }

    @Test
    public void sendsThePaymentScreenshotOfTheNewOrder() throws Throwable {
        CoinTradingUserActivity order = (CoinTradingUserActivity) TestSupport.launchNext(takeAdvert());
        await(() -> TestSupport.texts(order).contains("下单成功，请在"));
        // Pictures.pick answers the picker that the add click opens with the given image.
        Pictures.pick(() -> click(order.findViewById(R.id.add)), Pictures.image("paid.png"));
        click(order.findViewById(R.id.iv_ok));
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        RecordedRequest sent = MoneyTestSupport.last("coin/submitTransactionOrder");
        assertEquals("9103", StubServer.field(sent, "transacRecId"));
        // The first upload's key must appear inside the submitted img field.
        String key = Pictures.uploads(TestSupport.server()).get(0);
        assertTrue(StubServer.field(sent, "img"), StubServer.field(sent, "img").contains(key));
    }
}
