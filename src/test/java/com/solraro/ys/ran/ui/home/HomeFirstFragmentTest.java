/*
 * Robolectric tests for the home tab of HomeActivity, run against the StubServer after TestSupport
 * points the app at it and logs a user in. Each test starts from the HomeActivity that setUp
 * launches and waits for content from the server to show. It then taps views through Taps and
 * checks the next activity Robolectric recorded as started, the latest toast, or dialog text. The
 * banned-game test swaps one server route and puts an empty list back in finally.
 */
package com.solraro.ys.ran.ui.home;

import static com.solraro.ys.ran.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.ui.award.AwardClockActivity;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.weal.WealListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.bgabanner.BGABanner;

/** The home tab: banners and shortcut tiles from the server, the partner game tiles, the welfare entry. */
@RunWith(RobolectricTestRunner.class)
public class HomeFirstFragmentTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The server address and login come before the launch, so that whatever the screen loads
        // when it starts comes from the StubServer as a logged-in user.
        TestSupport.pointAtServer();
        TestSupport.login();
        home = TestSupport.launch(HomeActivity.class, new Intent());
    }

    /**
     * The shortcut-tile container, which is empty until the server's tile rows become views; that
     * is why tests wait on its child count rather than reading it at once.
     */
    private ViewGroup grid() {
        return home.findViewById(R.id.iv_tab_fa);
    }

    @Test
    public void showsBannersAndTilesAndOpensTheirPages() throws Exception {
        await(() -> grid().getChildCount() == 3);
        String texts = TestSupport.texts(home);
        assertTrue(texts, texts.contains("每日打卡") && texts.contains("邀请好友"));
        // getNextStartedActivity removes the intent it returns, so the later banner check sees
        // only the launch that the banner tap caused.
        Taps.tap(grid().getChildAt(0));
        assertEquals(AwardClockActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        BGABanner banner = home.findViewById(R.id.iv_banner);
        // The banner is filled in two stages: first its item count reaches 3, and only later do
        // the pictures arrive.
        await(() -> banner.getItemCount() == 3);
        // the banner's picture arrives from the stand-in after the rows
        await(() -> banner.getItemImageView(0).getDrawable() != null);
        Taps.tap(banner.getItemImageView(0));
        assertEquals(AwardClockActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameTileAsksDevicePermissionAndSaysUnavailable() throws Exception {
        await(() -> home.findViewById(R.id.iv_game_1).isShown());
        Taps.tap(home.findViewById(R.id.iv_game_1));
        // Lets work posted by the tap run on the main looper, so the toast exists and the
        // permission fragment is attached before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("多游试玩暂不可用", ShadowToast.getTextOfLatestToast());
        // the permission request is denied for good: the settings prompt
        Fragment ask = home.getSupportFragmentManager().findFragmentByTag(HomeActivity.class.getName());
        assertNotNull(ask);
        // Replays a result for request code 0 with READ_PHONE_STATE denied, without going through
        // a real system prompt.
        ask.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("需要获取设备唯一权限"));
    }

    @Test
    public void bannedGamesStayHidden() throws Exception {
        // Two game names are served as banned. With that list, iv_game_1, iv_game_5 and iv_game_6
        // should be hidden, while iv_game_2 and iv_game_8 stay shown.
        TestSupport.server().handle("game/getUserBannedGame", req -> StubServer.envelope(StubServer.STATUS_OK,
                "success", JsonParser.parseString("[\"多游\",\"我玩\"]")));
        try {
            // A second HomeActivity is launched because the one from setUp loaded the banned list
            // before this route was swapped.
            HomeActivity again = TestSupport.launch(HomeActivity.class, new Intent());
            await(() -> again.findViewById(R.id.iv_game_2).isShown());
            assertFalse(again.findViewById(R.id.iv_game_1).isShown());
            assertFalse(again.findViewById(R.id.iv_game_6).isShown());
            assertFalse(again.findViewById(R.id.iv_game_5).isShown());
            assertTrue(again.findViewById(R.id.iv_game_8).isShown());
        } finally {
            // Runs even when an assertion fails, so the route always goes back to serving an empty
            // banned list.
            TestSupport.server().handle("game/getUserBannedGame", req -> StubServer.envelope(StubServer.STATUS_OK,
                    "success", new JsonArray()));
        }
    }

    @Test
    public void businessOpensTheWelfareList() throws Exception {
        Taps.tap(home.findViewById(R.id.iv_business));
        // Taps.started skips recorded intents that name no component, such as a permission
        // request, and returns the first screen that was actually opened.
        assertEquals(WealListActivity.class.getName(), Taps.started(home));
    }
}
