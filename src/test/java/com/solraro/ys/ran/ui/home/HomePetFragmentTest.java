/*
 * Robolectric tests for the 分红金 tab, the second navigation child of HomeActivity, whose fragment
 * sits under tag "m1". Tests that need different pet data call catInfo before openPetTab, so the
 * edited getCatInfo body is what the first load receives. tearDown restores the file-backed route
 * afterwards. count tallies recorded StubServer requests by path suffix, so a test can tell how
 * many times an action hit a route. Dialog rows are read and tapped by their text. file is
 * package-visible and also serves HomeMyFragmentTest.
 */
package com.solraro.ys.ran.ui.home;

import static com.solraro.ys.ran.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.award.AwardClockActivity;
import com.solraro.ys.ran.ui.deal.DealActivity;
import com.solraro.ys.ran.ui.home.fragment.HomePetFragment;
import com.solraro.ys.ran.ui.pet.PetPayActivity;
import com.solraro.ys.ran.ui.pet.PetTokenActivity;
import com.solraro.ys.ran.ui.pet.PetTradingFloorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import okhttp3.mockwebserver.RecordedRequest;

/** The 分红金 tab: pet status, kittens, the daily dividend, the help lists and the dynamics. */
@RunWith(RobolectricTestRunner.class)
public class HomePetFragmentTest {

    private StubServer server;
    private HomeActivity home;
    private HomePetFragment pet;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    @After
    public void tearDown() throws Exception {
        // Restores the getCatInfo route after every test, whether or not catInfo or a test body
        // replaced it.
        server.handle("pet/getCatInfo", req -> file("pet/getCatInfo.json"));
    }

    /**
     * Reads a response body from TestSupport.dataDir() as UTF-8. Any failure is rethrown
     * unchecked, so callers, including route lambdas, need no throws clause.
     */
    static String file(String path) {
        try {
            return new String(Files.readAllBytes(new File(TestSupport.dataDir(), path).toPath()), "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Serves getCatInfo with the stand-in's data changed by edit. */
    private void catInfo(Consumer<JsonObject> edit) {
        // The file is parsed once, and only its "data" object is handed to the edit.
        JsonObject body = JsonParser.parseString(file("pet/getCatInfo.json")).getAsJsonObject();
        edit.accept(body.getAsJsonObject("data"));
        // The body is turned to text on each request, but it no longer changes after this call, so
        // every request gets the same edited data.
        server.handle("pet/getCatInfo", req -> body.toString());
    }

    /** Opens home and taps the 分红金 tab; waits for the pet data to show. */
    private HomePetFragment openPetTab() throws Exception {
        home = TestSupport.launch(HomeActivity.class, new Intent());
        ViewGroup nav = home.findViewById(R.id.iv_navigation);
        // Index 1 selects the second navigation child.
        Taps.tap(nav.getChildAt(1));
        // Waiting on a dynamics line from the pet data makes sure the tab is filled in before the
        // fragment is used.
        await(() -> TestSupport.texts(home).contains("阿福 领取了今日分红"));
        pet = (HomePetFragment) home.getSupportFragmentManager().findFragmentByTag("m1");
        return pet;
    }

    private long count(String path) {
        // Counts every matching request since the server started recording, including those made
        // during launch. Tests therefore compare against a baseline or expect exact totals.
        return server.requests().stream().filter(r -> r.getPath().endsWith(path)).count();
    }

    private void click(int id) {
        Taps.tap(pet.getView().findViewById(id));
    }

    @Test
    public void showsStatusAndClaimsKittens() throws Exception {
        // With availableKitten set to 2, the claim button shows, and claiming should make one
        // receiveKitten call and report 2.
        catInfo(data -> data.addProperty("availableKitten", 2));
        openPetTab();
        String texts = TestSupport.texts(home);
        assertTrue(texts, texts.contains("12.00") && texts.contains("10.95%"));
        assertTrue(pet.getView().findViewById(R.id.iv_ling_pet).isShown());
        click(R.id.iv_ling_pet);
        await(() -> TestSupport.dialogTexts().contains("成功领取2分红金"));
        assertEquals(1, count("/receiveKitten"));
    }

    @Test
    public void boxCountClaimsBoxesThenOffersToBuy() throws Exception {
        // With receiveCat set to 2, the box counter offers a claim that should report 2 boxes.
        catInfo(data -> data.addProperty("receiveCat", 2));
        openPetTab();
        click(R.id.iv_wo_num);
        await(() -> TestSupport.dialogTexts().contains("恭喜你成功领取2个宝箱"));
        assertEquals(1, count("/receiveCatNest"));
        // The unedited file is served again before the dialog closes, so the reload that follows
        // no longer offers "可领取" and the next tap shows the box count instead.
        server.handle("pet/getCatInfo", req -> file("pet/getCatInfo.json"));
        ShadowDialog.getLatestDialog().dismiss();
        await(() -> !"可领取".equals(((TextView) pet.getView().findViewById(R.id.iv_wo_num)).getText().toString()));
        click(R.id.iv_wo_num);
        // The count of 3 comes from the unedited file. The buy offer appears without a second
        // receiveCatNest call, which the last assertion confirms.
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("当前我有3个宝箱"));
        Taps.tapDialogText("购买宝箱");
        Intent buy = shadowOf(home).getNextStartedActivity();
        assertEquals(PetPayActivity.class.getName(), buy.getComponent().getClassName());
        // 0 is used as the default so that a missing TYPE extra fails the check.
        assertEquals(1, buy.getIntExtra("TYPE", 0));
        assertEquals(1, count("/receiveCatNest"));
    }

    @Test
    public void pullRefreshIsThrottledTo8Seconds() throws Exception {
        openPetTab();
        SwipeRefreshLayout refresh = pet.getView().findViewById(R.id.iv_refresh);
        // The listener is read from the private field "mListener" so the refresh can be fired
        // directly, without a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(refresh, "mListener");
        // A baseline is needed because launching the tab already fetched getCatInfo.
        long before = count("/getCatInfo");
        pull.onRefresh();
        await(() -> count("/getCatInfo") == before + 1);
        pull.onRefresh();
        // Either 7 or 8 seconds is accepted, since some time passes between the two pulls and the
        // remaining wait may already have dropped a second.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("请等[78]秒后刷新"));
        // The throttled second pull must not reach the server.
        assertEquals(before + 1, count("/getCatInfo"));
    }

    @Test
    public void redPacketPlaysVideoThenClaimsTheDividend() throws Exception {
        openPetTab();
        click(R.id.iv_hongbao);
        await(() -> TestSupport.dialogTexts().contains("请先看完视频后自动领取"));
        // getCatProfit is called once before the video prompt shows.
        assertEquals(1, count("/getCatProfit"));
        Taps.tapDialogText("观看");
        // the ad stand-in has no video: its error goes on to the claim
        await(() -> TestSupport.dialogTexts().contains("成功领取分红"));
        assertTrue(TestSupport.dialogTexts().contains("昨日分红金收益0.35元"));
        assertEquals(1, count("/receiveCatBonus"));
    }

    @Test
    public void redPacketBeforeTheHourOnlySaysNotYet() throws Exception {
        // With isHour set to 0, the notice is checked right after the tap with no wait, and no
        // profit request may be made.
        catInfo(data -> data.addProperty("isHour", 0));
        openPetTab();
        click(R.id.iv_hongbao);
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("今日未到领取时间"));
        assertEquals(0, count("/getCatProfit"));
    }

    @Test
    public void helpListsAndLinksOpen() throws Exception {
        openPetTab();
        click(R.id.iv_mao_z_get);
        await(() -> TestSupport.dialogTexts().contains("去签到"));
        assertTrue(TestSupport.dialogTexts().contains("分红金获取"));
        // Taps.tapDialogText climbs from the matching text to the nearest parent that handles
        // taps, so the whole row is what gets tapped.
        Taps.tapDialogText("每日签到");
        assertEquals(AwardClockActivity.class.getName(), nextStarted());

        click(R.id.iv_deal);
        // The deal intent is taken from the recorded list here, so the next check reads only the
        // trading-floor launch.
        Intent deal = shadowOf(home).getNextStartedActivity();
        assertEquals(DealActivity.class.getName(), deal.getComponent().getClassName());
        click(R.id.iv_jiaoyi);
        assertEquals(PetTradingFloorActivity.class.getName(), nextStarted());
        click(R.id.iv_mao_ling);
        assertEquals(PetTokenActivity.class.getName(), nextStarted());
    }

    @Test
    public void resetTimeListShowsTheWays() throws Exception {
        // Sets escapeTime to 3,600,000 ms, one hour ahead of now, so the reset list has a future
        // time to work against.
        catInfo(data -> data.addProperty("escapeTime", System.currentTimeMillis() + 3_600_000L));
        openPetTab();
        click(R.id.iv_reset);
        await(() -> TestSupport.dialogTexts().contains("签到领取猫粮"));
        assertTrue(TestSupport.dialogTexts().contains("重置损毁时间"));
        assertEquals(1, count("/getKittenResetNum"));
    }

    @Test
    public void dynamicsListShowsMyRecords() throws Exception {
        openPetTab();
        click(R.id.iv_new);
        await(() -> TestSupport.dialogTexts().contains("领取分红 0.36元"));
        assertTrue(TestSupport.dialogTexts().contains("我的动态"));
        RecordedRequest req = server.requests().stream().filter(r -> r.getPath().endsWith("/getPersonalDynamic"))
                .findFirst().get();
        // The first page of dynamics is requested with updateTime "0".
        assertEquals("0", StubServer.field(req, "updateTime"));
    }

    /**
     * Returns the class of the next started screen and removes its intent from the recorded list.
     */
    private String nextStarted() {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }
}
