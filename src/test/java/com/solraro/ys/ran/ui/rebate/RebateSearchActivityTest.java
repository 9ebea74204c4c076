package com.solraro.ys.ran.ui.rebate;

import static com.solraro.ys.ran.ui.relation.RelationTicks.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** Job 9 of relation: searching rebate goods, sorting them, and the Taobao authorisation asked first. */
@RunWith(RobolectricTestRunner.class)
public class RebateSearchActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    @After
    public void tearDown() {
        server.handle("rebate/searchProducts", null);
    }

    private RecordedRequest last(String path) {
        RecordedRequest found = null;
        for (RecordedRequest r : server.requests()) {
            if (r.getPath().equals("/" + path)) found = r;
        }
        return found;
    }

    /** Opens the search as the rebate homes' search bar (LeaderSearchView) does and searches the word. */
    private RebateSearchActivity search(String word) throws Exception {
        RebateSearchActivity page = TestSupport.launch(RebateSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RebateSearchActivity.class));
        ((EditText) page.findViewById(R.id.sv_edit)).setText(word);
        TestSupport.click(page.findViewById(R.id.sv_search));
        return page;
    }

    @Test
    public void unauthorisedTaobaoGoodAsksForAuthorisation() throws Exception {
        server.handle("rebate/searchProducts", req -> {
            JsonObject good = new JsonObject();
            good.addProperty("platformId", "tb");
            good.addProperty("name", "淘宝好物");
            good.addProperty("goodsSign", "t1");
            good.addProperty("recordUrl", "web/tb_auth.html");
            JsonArray list = new JsonArray();
            list.add(good);
            return StubServer.envelope(0, "success", list);
        });
        RebateSearchActivity page = search("好物");
        RecyclerView list = page.findViewById(R.id.iv_recycler);
        await(() -> TestSupport.texts(list).contains("淘宝好物"));
        TestSupport.click(list.getChildAt(0));
        String dialog = TestSupport.dialogTexts();
        assertTrue(dialog, dialog.contains("请完成授权") && dialog.contains("淘宝授权后下单或分享商品可以获得收益哦"));

        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        Intent auth = shadowOf(page).getNextStartedActivity();
        assertEquals("com.solraro.ys.ran.ui.other.OtherWebActivity", auth.getComponent().getClassName());
        assertEquals("web/tb_auth.html", auth.getStringExtra("WEB_URL"));
    }
}
