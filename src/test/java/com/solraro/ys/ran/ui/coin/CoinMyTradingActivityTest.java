package com.solraro.ys.ran.ui.coin;

import static com.solraro.ys.ran.ui.money.MoneyTestSupport.await;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.click;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.rowWithText;
import static com.solraro.ys.ran.ui.money.MoneyTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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

/** Jobs 8.8 and 8.9: my adverts (cancelling one) and my trade orders (opening and deleting), from the market's menu. */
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
        await(() -> rowWithText(my.getWindow().getDecorView(), "数量：10") != null);
        View row = rowWithText(my.getWindow().getDecorView(), "数量：10");
        click(withText(row, "取消"));
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("确定取消当前广告吗?"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        await(() -> MoneyTestSupport.last("coin/removeTransactionOrder") != null);
        assertEquals("t1101", StubServer.field(MoneyTestSupport.last("coin/removeTransactionOrder"), "orderNo"));
        await(() -> rowWithText(my.getWindow().getDecorView(), "数量：10") == null);
    }

    @Test
    public void ordersOpenAPendingOneAndDeleteADoneOne() throws Exception {
        CoinTradingOrderListActivity orders = TestSupport.launch(CoinTradingOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CoinTradingOrderListActivity.class));
        await(() -> rowWithText(orders.getWindow().getDecorView(), "待付款") != null);
        click(withText(rowWithText(orders.getWindow().getDecorView(), "待付款"), "查看"));
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(9101L, open.getLongExtra("ID", 0));

        // the finished order is the next row: scroll to it
        ((RecyclerView) orders.findViewById(R.id.iv_recycler)).scrollToPosition(1);
        await(() -> rowWithText(orders.getWindow().getDecorView(), "交易成功") != null);
        click(withText(rowWithText(orders.getWindow().getDecorView(), "交易成功"), "删除"));
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("确定删除当前订单吗?"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        await(() -> rowWithText(orders.getWindow().getDecorView(), "交易成功") == null);
        assertEquals("9102", StubServer.field(MoneyTestSupport.last("coin/removeTransactionOrder"), "orderNo"));
    }
}
