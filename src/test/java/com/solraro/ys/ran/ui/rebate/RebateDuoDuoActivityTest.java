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

/** Job 14 of relation: the Pinduoduo rebate home, its first category's goods, opening one. */
@RunWith(RobolectricTestRunner.class)
public class RebateDuoDuoActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    private RecordedRequest last(String path) {
        RecordedRequest found = null;
        for (RecordedRequest r : server.requests()) {
            if (r.getPath().equals("/" + path)) found = r;
        }
        return found;
    }

    /** The row at the position as the adapter binds it, read through a holder of its own. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void firstCategoryShowsGoodsAndOpensOne() throws Exception {
        RebateDuoDuoActivity page = TestSupport.launch(RebateDuoDuoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RebateDuoDuoActivity.class));
        await(() -> last("rebate/getPddHomePage") != null);
        String shown = TestSupport.texts(page);
        assertTrue(shown, shown.contains("精选") && shown.contains("女装"));

        Fragment tab = ((FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.iv_pager)).getAdapter()).getItem(0);
        assertTrue(tab instanceof RebateCategoryFragment);
        await(() -> tab.getView() != null);
        RecyclerView list = tab.getView().findViewById(R.id.iv_recycler);
        await(() -> list.getAdapter().getItemCount() == 3);
        // Every category page loads at once (the pager keeps them all); the first asks for category 0.
        RecordedRequest sent = server.requests().stream().filter(r -> r.getPath().equals("/rebate/categoryProducts")
                && "0".equals(StubServer.field(r, "pid"))).findFirst().get();
        assertEquals("pdd", StubServer.field(sent, "platformId"));
        assertEquals("0", StubServer.field(sent, "page"));
        View third = row(list, 2);
        assertEquals("抽纸 10包装", ((TextView) third.findViewById(R.id.dp_title)).getText().toString());
        assertEquals("拼多多官方店", ((TextView) third.findViewById(R.id.dp_mall)).getText().toString());

        TestSupport.click(third);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RebateDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("ID"), next.getStringExtra("ID").contains("g1003"));
    }
}
