/*
 * Covers the screen listing my adverts and the screen listing my trade orders, both launched
 * directly. Rows are found by their text through MoneyTestSupport, buttons inside them are tapped,
 * dialogs are confirmed through dn_ok, and each removal is checked through the orderNo of the last
 * removeTransactionOrder request. Two tests replace the server's handler for a list path with one
 * that answers by the request's transacType and restore the default in finally, because every test
 * shares one server. One of them holds the buying answer on a latch, so that it arrives after the
 * selling answer.
 */
package com.solraro.ys.ran.ui.coin;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.rowWithText;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.money.MoneyTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

/** My adverts (cancelling one) and my trade orders (opening, deleting, switching tabs), from the market's menu. */
@RunWith(RobolectricTestRunner.class)
public class CoinMyTradingActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void cancelsAnOpenAdvert() throws Exception {
        CoinMyTradingActivity my = TestSupport.launch(CoinMyTradingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoinMyTradingActivity.class));
        // The advert showing "数量：10" is the open one in the server's data.
        await(() -> rowWithText(my.getWindow().getDecorView(), "数量：10") != null);
        View row = rowWithText(my.getWindow().getDecorView(), "数量：10");
        click(withText(row, "取消"));
        // The dialog's texts are the failure message, so a failure shows what the dialog said.
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("确定取消当前广告吗?"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        await(() -> MoneyTestSupport.last("coin/removeTransactionOrder") != null);
        // t1101 is that advert's id in the server's data.
        assertEquals("t1101", StubServer.field(MoneyTestSupport.last("coin/removeTransactionOrder"), "orderNo"));
        // The row disappears only after the removal answer has come back.
        await(() -> rowWithText(my.getWindow().getDecorView(), "数量：10") == null);
    }

    @Test
    public void aFullSellingPageLoadsMoreAfterAShortBuyingPage() throws Exception {
        String path = "coin/getMyTransactionOrderList";
        // The buying answer is the same file the server answers with by default.
        String buying = new String(Files.readAllBytes(new File(TestSupport.dataDir(), path + ".json").toPath()), "UTF-8");
        TestSupport.server().handle(path, r -> {
            // Only transacType "2", the selling tab, gets the built page; every other request gets
            // the file's answer.
            if (!"2".equals(StubServer.field(r, "transacType"))) return buying;
            JsonArray page = new JsonArray();
            // Ten adverts with quantities 30 to 39 at price 100, amount being quantity times
            // price, e.g. 35 gives 3500.
            for (int i = 0; i < 10; i++) {
                JsonObject advert = new JsonObject();
                advert.addProperty("transacId", "t12" + i);
                advert.addProperty("transacNum", 30 + i);
                advert.addProperty("transacPrice", 100);
                advert.addProperty("transacAmount", (30 + i) * 100);
                page.add(advert);
            }
            return StubServer.envelope(StubServer.STATUS_OK, "success", page);
        });
        try {
            CoinMyTradingActivity my = TestSupport.launch(CoinMyTradingActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CoinMyTradingActivity.class));
            await(() -> rowWithText(my.getWindow().getDecorView(), "数量：10") != null);
            // Tab 1 is the selling tab, whose request carries transacType "2".
            click(((TabLayout) my.findViewById(R.id.iv_tab)).getTabAt(1).view);
            await(() -> rowWithText(my.getWindow().getDecorView(), "数量：30") != null);
            ((RecyclerView) my.findViewById(R.id.iv_recycler)).scrollToPosition(9);
            // Position 9 is the last of the ten, so the row showing 39 is bound once the scroll
            // has finished.
            await(() -> rowWithText(my.getWindow().getDecorView(), "数量：39") != null);
            // A negative dy moves the finger up by 300 px over the refresh layout, pulling past
            // the end of the list.
            TestSupport.drag(my.findViewById(R.id.iv_refresh), -300);
            // Passes once the last request to the list path carries transacRecStatus "1".
            await(() -> "1".equals(StubServer.field(MoneyTestSupport.last(path), "transacRecStatus")));
        } finally {
            // Restores the default handler even when an assertion failed.
            TestSupport.server().handle(path, null);
        }
    }


    @Test
    public void ordersOpenAPendingOneAndDeleteADoneOne() throws Exception {
        CoinTradingOrderListActivity orders = TestSupport.launch(CoinTradingOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoinTradingOrderListActivity.class));
        await(() -> rowWithText(orders.getWindow().getDecorView(), "待付款") != null);
        // Taps "查看" inside the pending order's row.
        click(withText(rowWithText(orders.getWindow().getDecorView(), "待付款"), "查看"));
        Intent open = shadowOf(orders).getNextStartedActivity();
        // The order id travels as a long extra under "ID"; 9101 is the pending order in the
        // server's data.
        assertEquals(9101L, open.getLongExtra("ID", 0));

        // the finished order is the next row: scroll to it
        ((RecyclerView) orders.findViewById(R.id.iv_recycler)).scrollToPosition(1);
        await(() -> rowWithText(orders.getWindow().getDecorView(), "交易成功") != null);
        // Taps "删除" inside the finished order's row.
        click(withText(rowWithText(orders.getWindow().getDecorView(), "交易成功"), "删除"));
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("确定删除当前订单吗?"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        await(() -> rowWithText(orders.getWindow().getDecorView(), "交易成功") == null);
        // The numeric id 9102 is sent as the string orderNo.
        assertEquals("9102", StubServer.field(MoneyTestSupport.last("coin/removeTransactionOrder"), "orderNo"));
    }

    @Test
    public void switchingTabsWhileBuyingOrdersLoadShowsOnlySellingOrders() throws Exception {
        String path = "coin/getTransactionOrderList";
        String buying = new String(Files.readAllBytes(new File(TestSupport.dataDir(), path + ".json").toPath()), "UTF-8");
        CountDownLatch slowBuying = new CountDownLatch(1);
        TestSupport.server().handle(path, r -> {
            // The buying request, transacType "1", waits on the latch on the server's thread, so
            // the app's request stays open until the test releases it.
            if ("1".equals(StubServer.field(r, "transacType"))) {
                TestSupport.hold(slowBuying);
                return buying;
            }
            // Any other type gets one selling order, 9201, whose status text is 待收款.
            JsonArray page = new JsonArray();
            JsonObject order = new JsonObject();
            order.addProperty("orderId", 9201);
            order.addProperty("orderNum", 30);
            order.addProperty("orderPrice", 100);
            order.addProperty("orderAmount", 3000);
            order.addProperty("orderStatus", 0);
            order.addProperty("orderStatusDesc", "待收款");
            page.add(order);
            return StubServer.envelope(StubServer.STATUS_OK, "success", page);
        });
        try {
            CoinTradingOrderListActivity orders = TestSupport.launch(CoinTradingOrderListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CoinTradingOrderListActivity.class));
            // The held buying request has reached the server before the tab is switched.
            await(() -> MoneyTestSupport.last(path) != null);
            // the buying orders are still on their way when the user picks 出售
            click(((TabLayout) orders.findViewById(R.id.iv_tab)).getTabAt(1).view);
            // The selling answer has been shown while the buying one is still held.
            await(() -> rowWithText(orders.getWindow().getDecorView(), "待收款") != null);
            // Releases the held buying answer, which now arrives after the selling one.
            slowBuying.countDown();
            // For up to 1.5 s, moves the main looper on in 20 ms steps so the late answer can be
            // delivered; it stops early if a pending buying row appears, which the next assertion
            // then fails on.
            long end = System.currentTimeMillis() + 1_500;
            while (System.currentTimeMillis() < end && rowWithText(orders.getWindow().getDecorView(), "待付款") == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            assertNull(rowWithText(orders.getWindow().getDecorView(), "待付款"));
            // Only the single selling order is in the adapter.
            assertEquals(1, ((RecyclerView) orders.findViewById(R.id.iv_recycler)).getAdapter().getItemCount());
        } finally {
            // Counting down again in finally keeps a failed test from leaving the server thread
            // held for up to 10 s; a second countDown on a spent latch does nothing.
            slowBuying.countDown();
            TestSupport.server().handle(path, null);
        }
    }
}
