/*
 * Robolectric tests open each pet screen directly with a plain intent, after pointing the app at
 * the stub server and logging in. Each test waits for a known value from the stub answers before
 * tapping, so the screen has its data. The outcome is then checked through confirmation dialogs,
 * toasts, started intents, or requests the server recorded, found with last(). The waiting and
 * clicking go through ScreenActions helpers.
 */
package com.solraro.ys.ran.ui.pet;

import static com.solraro.ys.ran.ui.ScreenActions.await;
import static com.solraro.ys.ran.ui.ScreenActions.awaitDialog;
import static com.solraro.ys.ran.ui.ScreenActions.awaitText;
import static com.solraro.ys.ran.ui.ScreenActions.click;
import static com.solraro.ys.ran.ui.ScreenActions.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.widget.dialog.pet.PetRankDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** The activity versions of the pet home, the cat, tokens, reset time and trend. */
@RunWith(RobolectricTestRunner.class)
public class PetHomeActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    /**
     * No extras are passed, so each screen must load from the logged-in user and the server alone.
     */
    private <T extends Activity> T open(Class<T> type) {
        return TestSupport.launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void homeOffersToBuyBoxesWhenNoneToClaim() throws Exception {
        PetHomeActivity home = open(PetHomeActivity.class);
        // "10.95%" comes from the home answer, so its presence shows the data that the box count
        // depends on has loaded.
        awaitText(home.getWindow().getDecorView(), "10.95%");
        click(home.findViewById(R.id.iv_wo_num));
        // With nothing to claim, the dialog reports 3 boxes and offers to buy. Confirming starts
        // PetPayActivity with TYPE 1, the same TYPE that PetPayActivityTest opens it with.
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("当前我有3个宝箱"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PetPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("TYPE", 0));
    }

    @Test
    public void rankingListsRowsWithTheirVipMarks() throws Exception {
        PetHomeActivity home = open(PetHomeActivity.class);
        awaitText(home.getWindow().getDecorView(), "10.95%");
        click(home.findViewById(R.id.iv_pai));
        // Waits for a rank row's UID text, which shows the ranking dialog has its data.
        awaitDialog("UID：880101");
        // the screen's own notices (NewsDialog, with a list of the same id) may open after it
        RecyclerView list = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PetRankDialog)
                .reduce((a, b) -> b).get().findViewById(R.id.dl_recycler);
        // Only rows 0 and 1 are checked. Each is scrolled to first, because
        // findViewHolderForAdapterPosition returns null for a row that is not bound.
        for (int i = 0; i < 2; i++) {
            // A per-iteration copy, since the lambda needs an effectively final value.
            int at = i;
            list.scrollToPosition(at);
            await(() -> list.findViewHolderForAdapterPosition(at) != null);
            View row = list.findViewHolderForAdapterPosition(at).itemView;
            assertEquals(i == 0 ? "阿福" : "晴天小猪", ((TextView) row.findViewById(R.id.dp_nickname)).getText().toString());
            // The VIP mark's drawable level is 3 for the first row and 2 for the second, matching
            // 3 - i.
            assertEquals(3 - i, ((ImageView) row.findViewById(R.id.dp_vip)).getDrawable().getLevel());
        }
    }

    @Test
    public void catUpgradeNeedsEnoughExperience() throws Exception {
        PetCatActivity cat = open(PetCatActivity.class);
        awaitText(cat.getWindow().getDecorView(), "每日收益领取时间");
        click(cat.findViewById(R.id.iv_grade_get));
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("确定进阶玩了个玩吗?"));
        // Confirming gives the shortage toast at once. The null check below shows no upgrade
        // request went out, so the experience check happens before any call.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        assertEquals("玩了个玩经验值不足", ShadowToast.getTextOfLatestToast());
        assertNull(last("/pet/catPetUpgrade"));
    }

    @Test
    public void claimsTokens() throws Exception {
        PetTokenActivity token = open(PetTokenActivity.class);
        // One claim raises the count from "6个" to "7个" and turns the button text from "可领取" into
        // "去获取".
        awaitText(token.getWindow().getDecorView(), "6个");
        assertTrue(TestSupport.texts(token).contains("可领取"));
        click(token.findViewById(R.id.iv_ling));
        awaitDialog("恭喜你成功领取猪儿令");
        assertTrue(TestSupport.texts(token).contains("7个"));
        assertTrue(TestSupport.texts(token).contains("去获取"));
    }

    @Test
    public void resetsDecayTimeWithAResetCard() throws Exception {
        PetResetTimeActivity reset = open(PetResetTimeActivity.class);
        awaitText(reset.getWindow().getDecorView(), "剩余数量：2");
        // A reset card must be chosen before submitting; the request then carries type "0".
        click(reset.findViewById(R.id.iv_ka_fa));
        click(reset.findViewById(R.id.iv_submit));
        assertTrue(TestSupport.dialogTexts().contains("确定使用重置卡重置损毁时间吗"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        awaitDialog("重置成功");
        assertEquals("0", StubServer.field(last("/pet/resetKittenEscapeTime"), "type"));
    }

    @Test
    public void trendShowsHoldingsAndRatio() throws Exception {
        PetTrendActivity trend = open(PetTrendActivity.class);
        // 1520 is the holdings figure; once it shows, the ratio "1.25" is expected on the same
        // screen.
        awaitText(trend.getWindow().getDecorView(), "1520");
        assertTrue(TestSupport.texts(trend).contains("1.25"));
    }

    /**
     * Compares encodedPath, so query strings are ignored. The latest match wins, and it returns
     * null when there is none, which the upgrade test relies on.
     */
    private RecordedRequest last(String path) {
        RecordedRequest found = null;
        for (RecordedRequest r : server.requests()) {
            if (path.equals(r.getRequestUrl().encodedPath())) found = r;
        }
        return found;
    }
}
