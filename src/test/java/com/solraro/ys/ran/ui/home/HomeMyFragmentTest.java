/*
 * Robolectric tests for the 我的 tab, which is reached by tapping the fourth navigation child of a
 * newly launched HomeActivity. setUp points the app at the StubServer, logs in and stores
 * navigation-my mode 0. openMy then looks up the tab's fragment under tag "m3" and waits for the
 * balance "128.50" before any tap. Tests that replace the publish-check or merchant-rule routes
 * rely on tearDown to serve the JSON files again, read through HomePetFragmentTest.file. Results
 * are checked through recorded intents and their extras, the home's navigation position, and the
 * stored navigation-my value.
 */
package com.solraro.ys.ran.ui.home;

import static com.solraro.ys.ran.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppCacheInfo;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.account.AccountActivity;
import com.solraro.ys.ran.ui.deal.DealCheckActivity;
import com.solraro.ys.ran.ui.home.fragment.HomeMyFragment;
import com.solraro.ys.ran.ui.home.fragment.HomeShopFragment;
import com.solraro.ys.ran.ui.money.MoneyDetailsActivity;
import com.solraro.ys.ran.ui.relation.RelationAttentionActivity;
import com.solraro.ys.ran.ui.spread.SpreadActivity;
import com.solraro.ys.ran.ui.task.TaskFbActivity;
import com.solraro.ys.ran.ui.task.TaskMyListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab: account summary and its entries, the publish check, becoming a merchant. */
@RunWith(RobolectricTestRunner.class)
public class HomeMyFragmentTest {

    /**
     * Kept so that tests and tearDown can replace or restore individual routes.
     */
    private StubServer server;
    private HomeActivity home;
    private HomeMyFragment my;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
        // Mode 0 makes tag "m3" hold a HomeMyFragment. Without it, the cast in openMy would fail
        // if an earlier test had left mode 1 behind.
        AppCacheInfo.setNavigationMy(0);
    }

    @After
    public void tearDown() {
        // Both routes are restored after every test, including tests that never changed them, so
        // the next test always starts from the file data.
        server.handle("common/getCanPublishReward", req -> HomePetFragmentTest.file("common/getCanPublishReward.json"));
        server.handle("merchant/getMerchantsRule", req -> HomePetFragmentTest.file("merchant/getMerchantsRule.json"));
    }

    private void openMy() throws Exception {
        home = TestSupport.launch(HomeActivity.class, new Intent());
        ViewGroup nav = home.findViewById(R.id.iv_navigation);
        // Index 3 is the fourth navigation child, the 我的 or 商家 tab depending on the stored mode.
        Taps.tap(nav.getChildAt(3));
        my = (HomeMyFragment) home.getSupportFragmentManager().findFragmentByTag("m3");
        // Waiting for the server balance means the summary is bound before any entry is tapped.
        await(() -> TestSupport.texts(my.getView()).contains("128.50"));
    }

    /**
     * Taps a view in the tab and returns the intent it started, removing it from the recorded
     * list; it returns null when nothing was started.
     */
    private Intent tap(int id) {
        Taps.tap(my.getView().findViewById(id));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void showsSummaryAndOpensMyThings() throws Exception {
        openMy();
        String texts = TestSupport.texts(my.getView());
        assertTrue(texts, texts.contains("橘子汽水") && texts.contains("UID: 880001") && texts.contains("青铜会员"));
        // A separate wait, because "新" shows up only after the summary text is already visible.
        await(() -> TestSupport.texts(my.getView()).contains("新"));

        assertEquals(MoneyDetailsActivity.class.getName(), tap(R.id.lv_balance).getComponent().getClassName());
        Intent task = tap(R.id.iv_task_2);
        assertEquals(TaskMyListActivity.class.getName(), task.getComponent().getClassName());
        // -1 is used as the default so that a missing TYPE extra fails the check instead of
        // matching.
        assertEquals(2, task.getIntExtra("TYPE", -1));
        assertEquals(SpreadActivity.class.getName(), tap(R.id.iv_tuig).getComponent().getClassName());
        assertEquals(AccountActivity.class.getName(), tap(R.id.iv_sz).getComponent().getClassName());
        Intent fans = tap(R.id.iv_fans);
        assertEquals(RelationAttentionActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(1, fans.getIntExtra("TYPE", -1));
        // lv_earn starts no screen; it switches the home to navigation position 1, which is
        // checked instead.
        tap(R.id.lv_earn);
        assertEquals(1, home.getNavigationPos());
    }

    @Test
    public void publishOpensTheTaskFormWhenAllowed() throws Exception {
        openMy();
        Taps.tap(my.getView().findViewById(R.id.iv_fb));
        // The start follows a server reply, so the test peeks until an intent appears and only
        // then takes it.
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(TaskFbActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void publishRefusedShowsTheServerReason() throws Exception {
        // A STATUS_FAIL envelope carries the refusal text. The test expects exactly that text as a
        // toast and no screen started.
        server.handle("common/getCanPublishReward", req -> StubServer.envelope(StubServer.STATUS_FAIL, "请先完成实名认证", null));
        openMy();
        Taps.tap(my.getView().findViewById(R.id.iv_fb));
        await(() -> "请先完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void unmetMerchantRulesKeepOkDisabled() throws Exception {
        openMy();
        Taps.tap(my.getView().findViewById(R.id.iv_to_shop));
        await(() -> TestSupport.dialogTexts().contains("商家入驻条件"));
        assertTrue(TestSupport.dialogTexts().contains("账户余额满10元"));
        // The merchant-rule file leaves at least one rule unmet, so the dialog's OK button must be
        // disabled.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dl_ok).isEnabled());
    }

    @Test
    public void meetingMerchantRulesLeadsToTheCheckThenShopMode() throws Exception {
        // A plain text replace turns every "type": 0 written with exactly that spacing into 1,
        // which marks the rules as met.
        server.handle("merchant/getMerchantsRule", req -> HomePetFragmentTest.file("merchant/getMerchantsRule.json")
                .replace("\"type\": 0", "\"type\": 1"));
        openMy();
        Taps.tap(my.getView().findViewById(R.id.iv_to_shop));
        await(() -> TestSupport.dialogTexts().contains("商家入驻条件"));
        Taps.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dl_ok));
        // The check is started for a result, and its intent must carry DEAL_TYPE "merchants".
        ShadowActivity.IntentForResult check = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(DealCheckActivity.class.getName(), check.intent.getComponent().getClassName());
        assertEquals("merchants", check.intent.getStringExtra("DEAL_TYPE"));
        // Sends RESULT_OK back as the check's result, then idles the looper so the tab swap it
        // triggers runs before the assertions.
        shadowOf(home).receiveResult(check.intent, Activity.RESULT_OK, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("m3") instanceof HomeShopFragment);
        // After a passed check, the stored mode becomes 1, which is what HomeShopFragmentTest sets
        // up directly.
        assertEquals(1, AppCacheInfo.getNavigationMy());
    }
}
