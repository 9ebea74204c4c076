/*
 * Robolectric tests for the rebate order screens against a stub server after logging in. orders()
 * opens the list for platform "pdd" and waits for two laid-out orders. The tests go from there to
 * claiming a reward, opening an order's detail, opening a JD order's web page, and binding a
 * missing order by number. last finds the newest request for a path by comparing whole request
 * paths.
 */
package com.solraro.ys.ran.ui.rebate;

import static com.solraro.ys.ran.ui.relation.RelationTicks.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** My rebate orders, claiming their rewards, opening a JD order's page, and binding a missing order. */
@RunWith(RobolectricTestRunner.class)
public class RebateOrderListActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    /**
     * getPath includes any query string, so the match is on "/" plus the path exactly; the newest
     * match wins, and the result is null when none exists.
     */
    private RecordedRequest last(String path) {
        RecordedRequest found = null;
        for (RecordedRequest r : server.requests()) {
            if (r.getPath().equals("/" + path)) found = r;
        }
        return found;
    }

    /** Opens the PDD orders as HomeMyFragment's 拼多多 entry does. */
    private RebateOrderListActivity orders() throws Exception {
        RebateOrderListActivity page = TestSupport.launch(RebateOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RebateOrderListActivity.class).putExtra("NAME", "pdd"));
        RecyclerView list = page.findViewById(R.id.iv_recycler);
        // The adapter is checked for null first because the wait can run before it is set; it then
        // needs two orders and at least one laid-out row.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        return page;
    }

    @Test
    public void ordersListedRewardClaimedAndDetailOpened() throws Exception {
        RebateOrderListActivity page = orders();
        RecyclerView list = page.findViewById(R.id.iv_recycler);
        String shown = TestSupport.texts(page);
        assertTrue(shown, shown.contains("拼多多订单") && shown.contains("单号：201201000123") && shown.contains("已收货"));
        // The NAME extra "pdd" reaches the list request as platformId.
        assertEquals("pdd", StubServer.field(last("rebate/getRebateOrders"), "platformId"));

        // Claiming on the first row sends its order number as tradeId and ends in the 领取成功!
        // dialog.
        TestSupport.click(list.getChildAt(0).findViewById(R.id.dp_receive));
        await(() -> TestSupport.dialogTexts().contains("领取成功!"));
        assertEquals("201201000123", StubServer.field(last("rebate/receiveRebateAward"), "tradeId"));
        // The claim rebinds the row, and the row view shown before it leaves once the list settles.
        await(() -> !list.isAnimating());

        // Tapping the row itself, not its button, opens the detail, which fills the order id from
        // its answer before the price 64.90元 and the copy toast are checked.
        TestSupport.click(list.getChildAt(0));
        Activity detail = TestSupport.launchNext(page);
        TextView orderId = detail.findViewById(R.id.iv_order_id);
        await(() -> "201201000123".contentEquals(orderId.getText()));
        assertEquals("64.90元", ((TextView) detail.findViewById(R.id.iv_price)).getText().toString());
        TestSupport.click(detail.findViewById(R.id.iv_copy));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aJdOrderOpensItsPageInTheApp() throws Exception {
        RebateOrderListActivity page = orders();
        RecyclerView list = page.findViewById(R.id.iv_recycler);
        // The second row, a JD order, gets a view holder only after scrolling to it.
        list.scrollToPosition(1);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        TestSupport.click(list.findViewHolderForAdapterPosition(1).itemView);
        Activity detail = TestSupport.launchNext(page);
        TextView orderId = detail.findViewById(R.id.iv_order_id);
        await(() -> orderId.getText().length() > 0);
        // The detail sits in its pull-to-refresh layout, which has a content view to show.
        assertTrue(TestSupport.texts(detail), !TestSupport.texts(detail).contains("SmartRefreshLayout is empty"));
        TestSupport.click(detail.findViewById(R.id.iv_open));
        Intent web = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("com.solraro.ys.ran.ui.other.OtherWebActivity", web.getComponent().getClassName());
        // iv_open starts OtherWebActivity, with a WEB_URL whose deal_id is the order number
        // 201130000456.
        assertEquals("https://wqs.jd.com/order/n_detail_v2.shtml?deal_id=201130000456", web.getStringExtra("WEB_URL"));
    }

    @Test
    public void missingOrderIsBoundByItsNumber() throws Exception {
        RebateOrderListActivity page = orders();
        TestSupport.click(page.findViewById(R.id.iv_update_order));
        Activity update = TestSupport.launchNext(page);
        EditText edit = update.findViewById(R.id.iv_edit);
        // The identity check below uses this reference to prove that an empty number sends no
        // update request.
        RecordedRequest before = last("rebate/updateRebateOrder");
        TestSupport.click(update.findViewById(R.id.iv_btn));
        assertEquals("请填写订单号", String.valueOf(edit.getError()));
        assertTrue(before == last("rebate/updateRebateOrder"));

        edit.setText("201202000789");
        TestSupport.click(update.findViewById(R.id.iv_btn));
        await(() -> TestSupport.dialogTexts().contains("更新成功"));
        RecordedRequest sent = last("rebate/updateRebateOrder");
        assertEquals("201202000789", StubServer.field(sent, "tradeId"));
        // The update screen sends platformId "tb", not the list's "pdd".
        assertEquals("tb", StubServer.field(sent, "platformId"));
    }
}
