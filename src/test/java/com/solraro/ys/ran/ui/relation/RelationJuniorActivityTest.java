/*
 * Opens the subordinates screen, waits for its header counts, then reaches into the first page of
 * its ViewPager to read that tab fragment's list. The row() and text() list helpers come from
 * RelationAttentionActivityTest, and RelationTicks.await runs the looper between checks. Tapping
 * the second subordinate must start the personal home page with user id 30002.
 */
package com.solraro.ys.ran.ui.relation;

import static com.solraro.ys.ran.ui.relation.RelationAttentionActivityTest.row;
import static com.solraro.ys.ran.ui.relation.RelationAttentionActivityTest.text;
import static com.solraro.ys.ran.ui.relation.RelationTicks.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.ui.relation.fragment.RelationJuniorOneFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My subordinates, their counts and the feed they bring, opening one of them. */
@RunWith(RobolectricTestRunner.class)
public class RelationJuniorActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void showsCountsAndSubordinatesAndOpensOne() throws Exception {
        RelationJuniorActivity page = TestSupport.launch(RelationJuniorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RelationJuniorActivity.class));
        // Waiting on 15人 first means the header data has arrived before the remaining texts are
        // read in one snapshot.
        await(() -> TestSupport.texts(page).contains("15人"));
        String shown = TestSupport.texts(page);
        assertTrue(shown, shown.contains("2人") && shown.contains("我的下级"));

        // The first tab's list (RelationJuniorOneFragment): the footer row follows the two subordinates.
        Fragment tab = ((ViewPager) page.findViewById(R.id.iv_pager)).getAdapter() instanceof FragmentPagerAdapter
                ? ((FragmentPagerAdapter) ((ViewPager) page.findViewById(R.id.iv_pager)).getAdapter()).getItem(0) : null;
        // If the pager's adapter is not a FragmentPagerAdapter, tab is null and this assertion
        // fails instead of a cast throwing.
        assertTrue(tab instanceof RelationJuniorOneFragment);
        // The fragment's view exists only after the pager has attached it, so the list is looked
        // up after this wait.
        await(() -> tab.getView() != null);
        RecyclerView list = tab.getView().findViewById(R.id.iv_recycler);
        // Three items are the two subordinates plus the footer row, so positions 0 and 1 are the
        // users.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("阿福", text(row(list, 0), R.id.dp_nickname));
        assertEquals("晴天小猪", text(row(list, 1), R.id.dp_nickname));

        // Row 1 is 晴天小猪, whose id 30002 the started intent must carry; the intent is read from the
        // application's shadow, not the activity's.
        TestSupport.click(row(list, 1));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.solraro.ys.ran.ui.personal.PersonalHomeActivity", next.getComponent().getClassName());
        assertEquals(30002L, next.getLongExtra("USER_ID", 0));
    }
}
