/*
 * Exercises the game's feed, share, sell, ranking and growth-history screens under Robolectric
 * with a logged-in user and the stub server. Each test opens a screen, waits for a text from the
 * server's data and taps a button by id. It confirms any dialog, then checks a request with sent
 * or last. Two tests install their own handlers for getAccountNick and getCatPeyGrowthRecord.
 * tearDown resets both paths after every test, so a handler set in one test does not answer the
 * next.
 */
package com.solraro.ys.ran.ui.game;

import static android.os.Looper.getMainLooper;
import static com.solraro.ys.ran.ui.ScreenActions.await;
import static com.solraro.ys.ran.ui.ScreenActions.awaitDialog;
import static com.solraro.ys.ran.ui.ScreenActions.awaitText;
import static com.solraro.ys.ran.ui.ScreenActions.click;
import static com.solraro.ys.ran.ui.ScreenActions.clickText;
import static com.solraro.ys.ran.ui.ScreenActions.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.game.fragment.GameTrans2Fragment;
import com.solraro.ys.ran.ui.home.HomeActivity;
import com.solraro.ys.ran.ui.home.fragment.HomeManorFragment;
import com.solraro.ys.ran.widget.dialog.game.GameWeiDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Daily feed, consigning feed, the share check-in, the weight ranking and growth history, selling the manor pet. */
@RunWith(RobolectricTestRunner.class)
public class GameActivitiesTest {
    /**
     * Kept from setUp so tearDown and sent use the same server the app was pointed at.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    @After
    public void tearDown() {
        server.handle("game/getAccountNick", null);
        server.handle("game/getCatPeyGrowthRecord", null);
    }

    /**
     * Launches an activity with an explicit intent that carries no extras.
     */
    private <T extends Activity> T open(Class<T> type) {
        return TestSupport.launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * True when any request recorded so far had exactly this encoded path, for example
     * "/game/sellCatPey". It checks presence only, not the count or the body.
     */
    private boolean sent(String path) {
        return server.requests().stream().anyMatch(r -> path.equals(r.getRequestUrl().encodedPath()));
    }

    @Test
    public void claimsTheDailyFeed() throws Exception {
        GameFoodGetActivity food = open(GameFoodGetActivity.class);
        awaitText(food.getWindow().getDecorView(), "每日可领取饲料：30");
        assertTrue(TestSupport.texts(food).contains("VIP可领饲料：50"));
        // The check-in label is awaited on its own before the button is tapped.
        awaitText(food.getWindow().getDecorView(), "签到领取猫粮");
        click(food.findViewById(R.id.iv_day_btn));
        awaitDialog("领取成功");
        assertTrue(sent("/game/receiveCatFoodForDay"));
        // After the success dialog, the same screen shows the claimed state without being
        // reopened.
        assertTrue(TestSupport.texts(food).contains("已领取"));
    }

    @Test
    public void consignsFeedAfterConfirming() throws Exception {
        GameTransFoodActivity trans = open(GameTransFoodActivity.class);
        // the give-feed tab beside it shows a feed count too: wait for the consign tab's price
        awaitText(trans.getWindow().getDecorView(), "50JF");
        assertTrue(TestSupport.texts(trans).contains("120颗"));
        // Submit only opens a confirmation. The consignment request is checked after dn_ok and the
        // success dialog.
        click(trans.findViewById(R.id.iv_submit));
        assertTrue(TestSupport.dialogTexts().contains("确定寄售吗？"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        awaitDialog("寄售成功");
        assertTrue(sent("/game/catFoodConsignment"));
    }

    @Test
    public void givesFeedToAnotherUser() throws Exception {
        // Only uid 880102 resolves to a nickname; any other uid gets status -1 with an error
        // message.
        server.handle("game/getAccountNick", req -> "880102".equals(StubServer.field(req, "uid"))
                ? "{\"status\":0,\"msg\":\"success\",\"data\":\"晴天小猪\"}"
                : "{\"status\":-1,\"msg\":\"用户不存在\",\"data\":null}");
        GameTransFoodActivity trans = open(GameTransFoodActivity.class);
        clickText(trans.findViewById(R.id.iv_tab), "赠送饲料");
        // the pager slides to the tab's page frame by frame as the screen draws
        androidx.viewpager.widget.ViewPager pager = trans.findViewById(R.id.iv_pager);
        // The scroll is advanced by calling computeScroll on each poll. The second page is in
        // place when scrollX equals one page width.
        await(() -> {
            pager.computeScroll();
            return pager.getScrollX() == pager.getWidth();
        });
        // The give tab's fragment is found by type, because its view holds the ids used below.
        View give = trans.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GameTrans2Fragment).findFirst().get().getView();
        awaitText(give, "赠送手续费：10%");
        EditText account = give.findViewById(R.id.iv_account);
        TextView nickname = give.findViewById(R.id.iv_nickname);
        // 99999 is not the known uid. The test waits for its lookup request and for iv_pro to be
        // gone, then expects an empty nickname.
        account.setText("99999");
        await(() -> last("/game/getAccountNick") != null && give.findViewById(R.id.iv_pro).getVisibility() == View.GONE);
        assertEquals("99999", StubServer.field(last("/game/getAccountNick"), "uid"));
        assertEquals("", nickname.getText().toString());
        account.setText("880102");
        await(() -> "晴天小猪".equals(nickname.getText().toString()));
        ((EditText) give.findViewById(R.id.iv_food)).setText("100");
        click(give.findViewById(R.id.iv_submit));
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("对方获得：90元分红金"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        awaitDialog("赠送成功!");
        // The give request carries the resolved uid and the typed amount as form fields.
        assertEquals("880102", StubServer.field(last("/game/giveCatFood"), "uid"));
        assertEquals("100", StubServer.field(last("/game/giveCatFood"), "foodNum"));
    }

    @Test
    public void manorFeedingDialogOpensAndCancels() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        HomeManorFragment manor = new HomeManorFragment();
        // The manor fragment is added by hand over the content view. commitNow makes its view
        // exist before the next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, manor).commitNow();
        awaitText(manor.getView(), "吃饱了");
        click(manor.getView().findViewById(R.id.iv_touwei));
        Dialog wei = ShadowDialog.getLatestDialog();
        assertTrue(wei instanceof GameWeiDialog && wei.isShowing());
        // Cancel must leave the dialog no longer showing.
        click(wei.findViewById(R.id.dp_cancel));
        assertFalse(wei.isShowing());
    }

    @Test
    public void shareCopiesTheText() throws Exception {
        GameSpreadActivity spread = open(GameSpreadActivity.class);
        awaitText(spread.getWindow().getDecorView(), "打卡第3天");
        click(spread.findViewById(R.id.iv_spread));
        assertEquals("复制文案成功，去粘贴分享吧", ShadowToast.getTextOfLatestToast());
        // The copied text is read back from the clipboard service's primary clip, first item, and
        // compared whole.
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("一起来养猫，领猫粮！邀请码AB12CD", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sellsTheManorPet() throws Exception {
        GameSellActivity sell = open(GameSellActivity.class);
        // The price is awaited before submit so the tap acts on loaded data.
        awaitText(sell.getWindow().getDecorView(), "12.50元");
        click(sell.findViewById(R.id.iv_submit));
        assertTrue(TestSupport.dialogTexts().contains("确定出售吗？出售后将不能撤回"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        awaitDialog("出售成功");
        assertTrue(sent("/game/sellCatPey"));
    }

    @Test
    public void showsWeightRankingAndGrowthHistory() throws Exception {
        GameAllRanksActivity ranks = open(GameAllRanksActivity.class);
        awaitText(ranks.getWindow().getDecorView(), "UID：880101");
        assertTrue(TestSupport.texts(ranks).contains("阿福"));
        // The history screen is opened while the ranking screen is still launched.
        GameHistoryActivity history = open(GameHistoryActivity.class);
        awaitText(history.getWindow().getDecorView(), "喂食 +0.2斤");
    }

    @Test
    public void pullingTheGrowthHistoryStopsSpinningWhenAFullPageComes() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // The first request returns ten records valued +0.2 and every later one ten valued +0.3.
        // The new text can therefore show only after a second request. Record times step back one
        // hour each from a fixed millisecond value.
        server.handle("game/getCatPeyGrowthRecord", r -> {
            String value = calls.incrementAndGet() == 1 ? "喂食 +0.2斤" : "喂食 +0.3斤";
            JsonArray page = new JsonArray();
            for (int i = 0; i < 10; i++) {
                JsonObject record = new JsonObject();
                record.addProperty("recordTime", 1796090400000L - i * 3600_000L);
                record.addProperty("recordValue", value);
                page.add(record);
            }
            return StubServer.envelope(StubServer.STATUS_OK, "success", page);
        });
        GameHistoryActivity history = open(GameHistoryActivity.class);
        awaitText(history.getWindow().getDecorView(), "喂食 +0.2斤");
        SmartRefreshLayout refresh = history.findViewById(R.id.iv_refresh);
        // A 400-pixel pull on the refresh layout sets off the second request.
        TestSupport.drag(refresh, 400);
        awaitText(history.getWindow().getDecorView(), "喂食 +0.3斤");
        // Advancing the main looper two seconds lets the layout settle. Its state must then be
        // None, not still refreshing.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, refresh.getState());
    }

}
