/*
 * Robolectric tests drive the dividend-gold market screens against a stub server after logging in.
 * They cover selling to a purchase order from the market's buy tab, posting a purchase order paid
 * in JF, pausing one of mine, opening the sell tab from the token screen and refreshing a row from
 * a sale result, the sell list's first tab, and the market's popup menu. openSellFromMarket is the
 * shared path into the sell screen. last finds the newest request for a path, and tearDown hands
 * null for the order-count path, which one test overrides, to the server after every test.
 */
package com.solraro.ys.ran.ui.pet;

import static com.solraro.ys.ran.ui.ScreenActions.await;
import static com.solraro.ys.ran.ui.ScreenActions.awaitDialog;
import static com.solraro.ys.ran.ui.ScreenActions.awaitText;
import static com.solraro.ys.ran.ui.ScreenActions.click;
import static com.solraro.ys.ran.ui.ScreenActions.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.applet.AppletWebActivity;
import com.solraro.ys.ran.ui.pet.fragment.PetTradingBuyFragment;
import com.solraro.ys.ran.ui.pet.fragment.PetTradingSellFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** The dividend-gold market: selling to a purchase order, posting one, managing mine. */
@RunWith(RobolectricTestRunner.class)
public class PetTradingFloorActivityTest {
    /**
     * Stub server whose recorded requests last() scans.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    @After
    public void tearDown() {
        server.handle("pet/getCatOrderNum", null);
    }

    /**
     * findFirst().get() throws when no buy fragment is attached; the helper returns only once the
     * sell screen shows an owned count of 5.
     */
    private PetTradingSellActivity openSellFromMarket() throws Exception {
        PetTradingFloorActivity floor = TestSupport.launch(PetTradingFloorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PetTradingFloorActivity.class));
        // the sell tab beside it lists an 阿福 too: the buy tab's row
        View buyTab = floor.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PetTradingBuyFragment).findFirst().get().getView();
        awaitText(buyTab, "阿福");
        clickText(buyTab, "阿福");
        Activity sell = TestSupport.launchNext(floor);
        awaitText(sell.getWindow().getDecorView(), "当前拥有数量：5");
        return (PetTradingSellActivity) sell;
    }

    @Test
    public void sellsDividendGoldToAPurchaseOrder() throws Exception {
        PetTradingSellActivity sell = openSellFromMarket();
        ((EditText) sell.findViewById(R.id.iv_edit)).setText("2");
        // With 5 owned, entering 2 shows 3 in iv_all_num as soon as the text changes, without a
        // submit.
        assertEquals("3", ((TextView) sell.findViewById(R.id.iv_all_num)).getText().toString());
        click(sell.findViewById(R.id.iv_submit));
        // Submit asks for confirmation first; only dn_ok sends kittenPurchase.
        assertTrue(TestSupport.dialogTexts().contains("卖出的分红金将不再享受收益分成，是否确定？"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        awaitDialog("成功卖出");
        RecordedRequest sent = last("/pet/kittenPurchase");
        // orderId 8001 is the purchase order behind the tapped 阿福 row, and countFlag carries the
        // entered 2.
        assertEquals("8001", StubServer.field(sent, "orderId"));
        assertEquals("2", StubServer.field(sent, "countFlag"));
    }

    @Test
    public void refusesToSellMoreThanOwnedWithTheFee() throws Exception {
        PetTradingSellActivity sell = openSellFromMarket();
        EditText edit = sell.findViewById(R.id.iv_edit);
        edit.setText("5");
        click(sell.findViewById(R.id.iv_submit));
        // Entering all 5 owned is refused with a field error before any dialog opens.
        assertEquals("当前拥有量不足", String.valueOf(edit.getError()));
    }

    @Test
    public void postsAPurchaseOrderPaidWithJf() throws Exception {
        PetTradingReleaseActivity release = TestSupport.launch(PetTradingReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PetTradingReleaseActivity.class));
        awaitText(release.getWindow().getDecorView(), "收购单价(JF/元)");
        // The unit-price hint shows the allowed range, 0.50 to 5.00 JF.
        assertEquals("最低0.50JF,最高5.00JF", ((EditText) release.findViewById(R.id.iv_unit_price)).getHint().toString());
        ((EditText) release.findViewById(R.id.iv_buy_name)).setText("3");
        ((EditText) release.findViewById(R.id.iv_unit_price)).setText("1.25");
        // The total updates as the fields change: 3 × 1.25 = 3.75.
        assertEquals("3.75", ((TextView) release.findViewById(R.id.iv_all_money)).getText().toString());
        ((CheckBox) release.findViewById(R.id.iv_check)).setChecked(true);
        click(release.findViewById(R.id.iv_submit));
        // Submit opens a payment dialog mentioning the JF balance; iv_sure sends the order, with
        // payMethod "2".
        awaitDialog("JF余额");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        awaitDialog("发布成功");
        RecordedRequest sent = last("/pet/releaseKittenPurchaseOrder");
        assertEquals("3", StubServer.field(sent, "number"));
        assertEquals("1.25", StubServer.field(sent, "unitPrice"));
        assertEquals("2", StubServer.field(sent, "payMethod"));
    }

    @Test
    public void pausesMyPurchaseOrder() throws Exception {
        PetTradingMyListActivity mine = TestSupport.launch(PetTradingMyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PetTradingMyListActivity.class));
        awaitText(mine.getWindow().getDecorView(), "暂停");
        clickText(mine.getWindow().getDecorView(), "暂停");
        // Passes once the suspend request for the tapped 暂停 row has been sent.
        await(() -> last("/pet/suspendKittenPurchaseOrder") != null);
    }

    @Test
    public void tokenScreenOpensTheSellTabAndASaleRefreshesIt() throws Exception {
        // This test's own answer for the order-count path, with catOrderNum 6 and receiveTokenNum
        // 0.
        server.handle("pet/getCatOrderNum", req -> "{\"status\":0,\"msg\":\"success\",\"data\":{\"catOrderNum\":6,\"receiveTokenNum\":0}}");
        PetTokenActivity token = TestSupport.launch(PetTokenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PetTokenActivity.class));
        awaitText(token.getWindow().getDecorView(), "去获取");
        click(token.findViewById(R.id.iv_ling));
        PetTradingFloorActivity floor = (PetTradingFloorActivity) TestSupport.launchNext(token);
        // Opened from the token screen, the market starts on pager page 1, the sell tab.
        assertEquals(1, ((ViewPager) floor.findViewById(R.id.iv_pager)).getCurrentItem());
        RecyclerView list = floor.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PetTradingSellFragment).findFirst().get().getView().findViewById(R.id.iv_recycler);
        awaitText(list, "剩余：5");
        // The second row is checked for 晴天小猪 and 剩余：10 only after scrolling to it.
        list.scrollToPosition(1);
        awaitText(list, "晴天小猪");
        assertTrue(TestSupport.texts(list), TestSupport.texts(list).contains("剩余：10"));
        list.scrollToPosition(0);
        awaitText(list, "阿福");
        clickText(list, "阿福");
        // Tapping the row starts an activity for result with ID 8201, which is not launched;
        // receiveResult returns NUM 3, and the row's remainder drops from 5 to 3.
        ShadowActivity.IntentForResult buy = shadowOf(floor).getNextStartedActivityForResult();
        assertEquals(8201L, buy.intent.getLongExtra("ID", 0));
        shadowOf(floor).receiveResult(buy.intent, Activity.RESULT_OK, new Intent().putExtra("ID", 8201L).putExtra("NUM", 3));
        awaitText(list, "剩余：3");
    }

    @Test
    public void sellListOpensOnItsFirstTab() throws Exception {
        PetTradingSellListActivity mine = TestSupport.launch(PetTradingSellListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PetTradingSellListActivity.class));
        awaitText(mine.findViewById(R.id.iv_container), "出售令牌");
        // The first tab loads with status "0".
        assertEquals("0", StubServer.field(last("/pet/getMyCatOrderSellOrderList"), "status"));
    }

    @Test
    public void marketMenuShowsBothRowsAndOpensTheGiftPage() throws Exception {
        PetTradingFloorActivity floor = TestSupport.launch(PetTradingFloorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PetTradingFloorActivity.class));
        click(floor.findViewById(R.id.pbv_right_img));
        // The menu is a popup window; its pop_recycler holds two rows, and 赠送分红金 starts
        // AppletWebActivity with NAME "赠送".
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(2, ((ViewGroup) menu.findViewById(R.id.pop_recycler)).getChildCount());
        clickText(menu, "赠送分红金");
        Intent next = shadowOf(floor).getNextStartedActivity();
        assertEquals(AppletWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("赠送", next.getStringExtra("NAME"));
    }

    /**
     * Keeps the last request whose encoded path equals the argument exactly, so callers include
     * the leading slash; returns null when none matches.
     */
    private RecordedRequest last(String path) {
        RecordedRequest found = null;
        for (RecordedRequest r : server.requests()) {
            if (path.equals(r.getRequestUrl().encodedPath())) found = r;
        }
        return found;
    }
}
