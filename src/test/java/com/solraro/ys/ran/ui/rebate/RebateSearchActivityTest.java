/*
 * Tests the rebate search. A typed word is sent to rebate/searchProducts, the results fill a
 * RecyclerView, and each sort button sends a new search with another ordering value.
 * awaitResults() waits on three things together: a search request newer than a given count, the
 * latest request's ordering, and three adapter items. Because of this, the list left from an
 * earlier search cannot satisfy it. A second test serves a lone Taobao good with a recordUrl and
 * checks that tapping it asks for authorisation first, then opens that link in the web screen.
 */
package com.solraro.ys.ran.ui.rebate;

import static com.solraro.ys.ran.ui.relation.RelationTicks.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

/** Searching rebate goods, sorting them, and the Taobao authorisation asked first. */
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
        // Drops any searchProducts override a test installed, so the next test gets the default
        // results; tearDown runs even when a test fails.
        server.handle("rebate/searchProducts", null);
    }

    /**
     * Returns the latest recorded request whose path matches, or null when none was sent.
     */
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

    /** The row at the position as the adapter binds it, read through a holder of its own. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // The adapter is cast to a raw ViewHolder type so that createViewHolder and bindViewHolder
        // can be called directly. The row's content is then read without depending on what the
        // list has laid out.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Waits for a new search request with the ordering and its three results. */
    private void awaitResults(RecyclerView list, long before, String ordering) throws Exception {
        // The request count rejects searches made before the action, the ordering ties the wait to
        // the latest sort, and the item count waits for its results to be bound.
        await(() -> server.requests().stream().filter(r -> r.getPath().equals("/rebate/searchProducts")).count() > before
                && ordering.equals(StubServer.field(last("rebate/searchProducts"), "ordering"))
                && list.getAdapter().getItemCount() == 3);
    }

    private long searches() {
        // Counts all searchProducts requests so far; taken before each tap as the baseline for
        // awaitResults.
        return server.requests().stream().filter(r -> r.getPath().equals("/rebate/searchProducts")).count();
    }

    @Test
    public void searchesSortsAndOpensAGood() throws Exception {
        RebateSearchActivity page = search("毛毯");
        RecyclerView list = page.findViewById(R.id.iv_recycler);
        // The first search sends ordering 0; the assertions below show it also sends platform tb,
        // page 0 and orderSort 0.
        awaitResults(list, 0, "0");
        RecordedRequest sent = last("rebate/searchProducts");
        assertEquals("毛毯", StubServer.field(sent, "kw"));
        assertEquals("tb", StubServer.field(sent, "platformId"));
        assertEquals("0", StubServer.field(sent, "page"));
        assertEquals("0", StubServer.field(sent, "orderSort"));
        assertEquals("加厚珊瑚绒毛毯", ((TextView) row(list, 0).findViewById(R.id.dp_title)).getText().toString());

        long before = searches();
        // The sales tap sends ordering 2, the first price tap 3, and the second price tap 4.
        TestSupport.click(page.findViewById(R.id.iv_sale));
        awaitResults(list, before, "2");
        before = searches();
        TestSupport.click(page.findViewById(R.id.iv_price));
        awaitResults(list, before, "3");
        before = searches();
        TestSupport.click(page.findViewById(R.id.iv_price));
        awaitResults(list, before, "4");
        before = searches();
        // The coupon tap sends a new search that keeps ordering 4 from the last price sort but
        // sets orderSort to 1, with the same keyword.
        TestSupport.click(page.findViewById(R.id.iv_coupon_fa));
        awaitResults(list, before, "4");
        assertEquals("1", StubServer.field(last("rebate/searchProducts"), "orderSort"));
        assertEquals("毛毯", StubServer.field(last("rebate/searchProducts"), "kw"));

        // The first row as the list lays it out.
        await(() -> list.getChildCount() > 0 && list.getChildAdapterPosition(list.getChildAt(0)) == 0);
        TestSupport.click(list.getChildAt(0));
        // The detail start is read from the application's shadow, and its ID extra must carry
        // goods sign g1001.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RebateDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("ID"), next.getStringExtra("ID").contains("g1001"));
    }

    @Test
    public void unauthorisedTaobaoGoodAsksForAuthorisation() throws Exception {
        // Serves a single Taobao good carrying a recordUrl, wrapped in an envelope with code 0 and
        // message success.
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
        // Tapping this good raises the authorisation dialog instead of starting the detail.
        TestSupport.click(list.getChildAt(0));
        String dialog = TestSupport.dialogTexts();
        assertTrue(dialog, dialog.contains("请完成授权") && dialog.contains("淘宝授权后下单或分享商品可以获得收益哦"));

        // Confirming with dn_ok opens OtherWebActivity, and the recordUrl is passed through as
        // WEB_URL unchanged, without the server address in front.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        Intent auth = shadowOf(page).getNextStartedActivity();
        assertEquals("com.solraro.ys.ran.ui.other.OtherWebActivity", auth.getComponent().getClassName());
        assertEquals("web/tb_auth.html", auth.getStringExtra("WEB_URL"));
    }
}
