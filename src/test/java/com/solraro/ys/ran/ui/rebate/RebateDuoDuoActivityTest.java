/*
 * Checks the three rebate home screens: Pinduoduo, Taobao and JD. Each home shows categories in a
 * ViewPager whose first page is a RebateCategoryFragment listing goods, and tapping a row starts
 * RebateDetailActivity. firstCategory() takes that fragment from the pager's adapter and waits for
 * its view and for two laid-out rows. open() taps a row and returns the ID extra of the detail it
 * started. The Pinduoduo test also checks the request that loaded category 0.
 */
package com.solraro.ys.ran.ui.rebate;

import static com.solraro.ys.ran.ui.relation.RelationTicks.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.rebate.fragment.RebateCategoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/** The Pinduoduo, Taobao and JD rebate homes, their first category's goods, opening one. */
@RunWith(RobolectricTestRunner.class)
public class RebateDuoDuoActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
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

    /** The goods list of the home's first category, once it shows two rows at least. */
    private static RecyclerView firstCategory(android.app.Activity home) throws Exception {
        // The first tab's fragment is read from the pager adapter, which must be a
        // FragmentPagerAdapter, and it must be a RebateCategoryFragment.
        Fragment tab = ((FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.iv_pager)).getAdapter()).getItem(0);
        assertTrue(tab instanceof RebateCategoryFragment);
        await(() -> tab.getView() != null);
        RecyclerView list = tab.getView().findViewById(R.id.iv_recycler);
        // Child views exist only after layout, unlike the adapter's item count, and two are needed
        // because the Taobao test taps the second child.
        await(() -> list.getChildCount() >= 2);
        return list;
    }

    /** Taps the row and returns the goods id the detail was opened with. */
    private static String open(View row) throws Exception {
        TestSupport.click(row);
        // The start is read from the application's shadow, so it is found whichever context in the
        // app issued it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RebateDetailActivity.class.getName(), next.getComponent().getClassName());
        // ID holds the row's model as JSON, so callers check it with contains rather than
        // equality.
        return next.getStringExtra("ID");
    }

    @Test
    public void firstCategoryShowsGoodsAndOpensOne() throws Exception {
        RebateDuoDuoActivity page = TestSupport.launch(RebateDuoDuoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RebateDuoDuoActivity.class));
        // Once the home page request has been recorded, the tab titles read next are expected on
        // screen.
        await(() -> last("rebate/getPddHomePage") != null);
        String shown = TestSupport.texts(page);
        assertTrue(shown, shown.contains("精选") && shown.contains("女装"));

        RecyclerView list = firstCategory(page);
        // The first category shows three goods.
        assertEquals(3, list.getAdapter().getItemCount());
        // Every category page loads at once (the pager keeps them all); the first asks for category 0.
        RecordedRequest sent = server.requests().stream().filter(r -> r.getPath().equals("/rebate/categoryProducts")
                && "0".equals(StubServer.field(r, "pid"))).findFirst().get();
        // The category 0 request names the platform as pdd and asks for page 0.
        assertEquals("pdd", StubServer.field(sent, "platformId"));
        assertEquals("0", StubServer.field(sent, "page"));
        View first = list.getChildAt(0);
        assertEquals("加厚珊瑚绒毛毯", ((TextView) first.findViewById(R.id.dp_title)).getText().toString());
        assertEquals("拼多多官方店", ((TextView) first.findViewById(R.id.dp_mall)).getText().toString());
        // The first row's JSON carries goods sign g1001.
        assertTrue(open(first).contains("g1001"));
    }

    @Test
    public void taobaoHomeShowsGoodsAndOpensOne() throws Exception {
        RebateTbActivity page = TestSupport.launch(RebateTbActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RebateTbActivity.class));
        RecyclerView list = firstCategory(page);
        assertTrue(TestSupport.texts(list), TestSupport.texts(list).contains("不锈钢保温杯500ml"));
        // Taps the second row, whose goods sign is g1002.
        assertTrue(open(list.getChildAt(1)).contains("g1002"));
    }

    @Test
    public void jdHomeShowsGoodsAndOpensOne() throws Exception {
        RebateJdActivity page = TestSupport.launch(RebateJdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RebateJdActivity.class));
        RecyclerView list = firstCategory(page);
        assertTrue(TestSupport.texts(list), TestSupport.texts(list).contains("加厚珊瑚绒毛毯"));
        assertTrue(open(list.getChildAt(0)).contains("g1001"));
    }
}
