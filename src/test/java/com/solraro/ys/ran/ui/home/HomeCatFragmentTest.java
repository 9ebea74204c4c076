/*
 * Tests cat mode on the home pet tab. openCat launches home, taps the second navigation tab, then
 * taps the switch inside the pet fragment. The switch puts the cat fragment under the same tag m1,
 * and openCat waits for its level line. catInfo edits the data object of the getCatPeyInfo file
 * before openCat, so a test can set level, gold or experience. tearDown restores the file-backed
 * handler. count gives how many requests ended with a path, so tests can assert a request was or
 * was not sent after a refusal.
 */
package com.solraro.ys.ran.ui.home;

import static com.solraro.ys.ran.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppCacheInfo;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.home.fragment.HomeCatFragment;
import com.solraro.ys.ran.ui.home.fragment.HomePetFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import okhttp3.mockwebserver.RecordedRequest;

/** Cat mode of the 分红金 tab: switching to it and back, synthesis, upgrade, experience exchange, level table. */
@RunWith(RobolectricTestRunner.class)
public class HomeCatFragmentTest {

    private StubServer server;
    private HomeActivity home;
    /**
     * Set by openCat; tap reads it, so openCat must run first.
     */
    private HomeCatFragment cat;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    @After
    public void tearDown() {
        // Serves the unedited file again, because catInfo leaves an edited body on the path.
        server.handle("pet/getCatPeyInfo", req -> HomePetFragmentTest.file("pet/getCatPeyInfo.json"));
    }

    /**
     * The file is parsed once and the edit applies to that copy. The handler then serializes the
     * same object on each request.
     */
    private void catInfo(Consumer<JsonObject> edit) {
        JsonObject body = JsonParser.parseString(HomePetFragmentTest.file("pet/getCatPeyInfo.json")).getAsJsonObject();
        edit.accept(body.getAsJsonObject("data"));
        server.handle("pet/getCatPeyInfo", req -> body.toString());
    }

    /** Home, tab 分红金, then the cat switch; waits for the cat data to show. */
    private void openCat() throws Exception {
        home = TestSupport.launch(HomeActivity.class, new Intent());
        ViewGroup nav = home.findViewById(R.id.iv_navigation);
        // Child 1 is the pet tab. Its fragment is found by tag m1, the same tag the cat fragment
        // takes after the switch.
        Taps.tap(nav.getChildAt(1));
        HomePetFragment pet = (HomePetFragment) home.getSupportFragmentManager().findFragmentByTag("m1");
        Taps.tap(pet.getView().findViewById(R.id.iv_mao_cong));
        cat = (HomeCatFragment) home.getSupportFragmentManager().findFragmentByTag("m1");
        await(() -> TestSupport.texts(cat.getView()).contains("我今日参与的分红等级：2级"));
    }

    private void tap(int id) {
        Taps.tap(cat.getView().findViewById(id));
    }

    private long count(String path) {
        // Matches by path suffix, for example "/syntheticCatPet", and counts every such request in
        // this test.
        return server.requests().stream().filter(r -> r.getPath().endsWith(path)).count();
    }

    @Test
    public void switchesToCatModeAndBack() throws Exception {
        openCat();
        // Entering cat mode stores 1 in the cache, and switching back stores 0, checked below.
        assertEquals(1, AppCacheInfo.getNavigationPet());
        String texts = TestSupport.texts(cat.getView());
        assertTrue(texts, texts.contains("当前玩了个玩最高等级：6级") && texts.contains("36.50"));
        tap(R.id.iv_mao_cong);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("m1") instanceof HomePetFragment);
        assertEquals(0, AppCacheInfo.getNavigationPet());
    }

    @Test
    public void theCatChoiceStaysWhenHomeIsCreatedAgain() throws Exception {
        openCat();
        HomeActivity again = TestSupport.launch(HomeActivity.class, new Intent());
        // The second HomeActivity reads the stored choice, so tab 1 opens straight in cat mode.
        Taps.tap(((ViewGroup) again.findViewById(R.id.iv_navigation)).getChildAt(1));
        assertTrue(again.getSupportFragmentManager().findFragmentByTag("m1") instanceof HomeCatFragment);
    }

    @Test
    public void synthesisNeedsEnoughDividendGold() throws Exception {
        // Level 0 makes the dialog offer synthesis for 1000. Gold of 500 is below that, so tapping
        // it shows a toast and no synthesis request is counted.
        catInfo(data -> {
            data.addProperty("catPetLevel", 0);
            data.addProperty("catNun", 500);
        });
        openCat();
        tap(R.id.iv_grade_get);
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("需要消耗1000元分红金合成玩了个玩"));
        Taps.tapDialogText("合成");
        assertEquals("分红金数量不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("/syntheticCatPet"));
    }

    @Test
    public void upgradeNeedsExperience() throws Exception {
        openCat();
        // With the file's own experience the upgrade is refused by toast, and no upgrade request
        // is sent.
        tap(R.id.iv_grade_get);
        Taps.tapDialogText("进阶");
        assertEquals("玩了个玩经验值不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("/catPetUpgrade"));
    }

    @Test
    public void upgradeWithEnoughExperience() throws Exception {
        // Experience of 1000 is enough, so exactly one upgrade request goes out and a success
        // dialog follows.
        catInfo(data -> data.addProperty("currentExperience", 1000));
        openCat();
        tap(R.id.iv_grade_get);
        Taps.tapDialogText("进阶");
        await(() -> TestSupport.dialogTexts().contains("恭喜你成功升级玩了个玩"));
        assertEquals(1, count("/catPetUpgrade"));
    }

    @Test
    public void exchangesGoldForExperienceAfterConfirming() throws Exception {
        openCat();
        // The exchange takes two dialogs: the amount entry, then a confirm. The request must carry
        // number 3 and type 1.
        tap(R.id.ic_convert);
        await(() -> TestSupport.dialogTexts().contains("可增加100经验值"));
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.dg_edit);
        edit.setText("3");
        Taps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dg_submit));
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("是否确定增加经验值"));
        Taps.tapDialogText("确定");
        await(() -> count("/exchangeCatPetExperience") == 1);
        // The first matching request is taken; the await above has already required exactly one.
        RecordedRequest req = server.requests().stream()
                .filter(r -> r.getPath().endsWith("/exchangeCatPetExperience")).findFirst().get();
        assertEquals("3", StubServer.field(req, "number"));
        assertEquals("1", StubServer.field(req, "type"));
        await(() -> TestSupport.dialogTexts().contains("兑换成功"));
    }

    @Test
    public void levelTableShowsFromExperience() throws Exception {
        openCat();
        tap(R.id.iv_empirical_value);
        // Once the table shows, exactly one getCatPetLevelInfo request must have been made.
        await(() -> TestSupport.dialogTexts().contains("3000"));
        assertEquals(1, count("/getCatPetLevelInfo"));
    }
}
