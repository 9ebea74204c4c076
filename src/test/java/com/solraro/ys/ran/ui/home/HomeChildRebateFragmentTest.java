/*
 * Tests the goods grid inside the clock-in activity when goods need authorisation. setUp rewrites
 * every item of the categoryProducts file to platform tb with a record URL, and tearDown puts the
 * file-backed handler back. The test finds the grid fragment among the activity's fragments, waits
 * for rows, and checks the request's platformId and page fields. It then taps the first item and
 * follows the prompt to the web activity, which is started for a result with the record URL.
 */
package com.solraro.ys.ran.ui.home;

import static com.solraro.ys.ran.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.award.AwardClockActivity;
import com.solraro.ys.ran.ui.home.fragment.HomeChildRebateFragment;
import com.solraro.ys.ran.ui.other.OtherWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import okhttp3.mockwebserver.RecordedRequest;

/** The Taobao goods grid on the clock-in screen: goods of the tb platform, and the Taobao authorisation prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeChildRebateFragmentTest {

    /**
     * Set in each item's recordUrl, and expected unchanged as the web intent's WEB_URL extra.
     */
    private static final String AUTH_URL = "https://oauth.example.com/authorize?app=1";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
        // the stand-in's goods, as Taobao goods that still need the user's authorisation
        JsonObject body = JsonParser.parseString(HomePetFragmentTest.file("rebate/categoryProducts.json")).getAsJsonObject();
        JsonArray goods = body.getAsJsonArray("data");
        // Every item gets the same two fields, so any row the test taps behaves the same.
        for (int i = 0; i < goods.size(); i++) {
            goods.get(i).getAsJsonObject().addProperty("platformId", "tb");
            goods.get(i).getAsJsonObject().addProperty("recordUrl", AUTH_URL);
        }
        server.handle("rebate/categoryProducts", req -> body.toString());
    }

    @After
    public void tearDown() {
        server.handle("rebate/categoryProducts", req -> HomePetFragmentTest.file("rebate/categoryProducts.json"));
    }

    @Test
    public void showsTaobaoGoodsAndAsksForAuthorisation() throws Exception {
        AwardClockActivity clock = TestSupport.launch(AwardClockActivity.class, new Intent());
        HomeChildRebateFragment grid = null;
        // All fragments are scanned and the last grid fragment found is kept.
        for (Fragment f : clock.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeChildRebateFragment) grid = (HomeChildRebateFragment) f;
        }
        RecyclerView list = grid.getView().findViewById(R.id.fg_recycler);
        await(() -> list.getChildCount() > 0);
        assertTrue(TestSupport.texts(list), TestSupport.texts(list).contains("加厚珊瑚绒毛毯"));
        // reduce((a, b) -> b) keeps the last categoryProducts request, the one behind the rows
        // shown. Page 0 is its first page.
        RecordedRequest req = server.requests().stream()
                .filter(r -> r.getPath().endsWith("/categoryProducts")).reduce((a, b) -> b).get();
        assertEquals("tb", StubServer.field(req, "platformId"));
        assertEquals("0", StubServer.field(req, "page"));

        Taps.tap(list.getChildAt(0));
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("请完成授权"));
        Taps.tapDialogText("去授权");
        // The web screen is started for a result, so it is read from the for-result queue. TYPE 1
        // and the URL are checked as its extras.
        ShadowActivity.IntentForResult web = shadowOf(clock).getNextStartedActivityForResult();
        assertEquals(OtherWebActivity.class.getName(), web.intent.getComponent().getClassName());
        assertEquals(1, web.intent.getIntExtra("TYPE", 0));
        assertEquals(AUTH_URL, web.intent.getStringExtra("WEB_URL"));
    }
}
