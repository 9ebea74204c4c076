/*
 * Checks the round trip from the reward hall to its search screen and back. The test opens
 * RewardListActivity, taps its search icon, then picks a type tab and a keyword on the
 * SearchRewardActivity that opens. It then reads the intent that screen started and the local
 * search history table, and checks that both carry the same keyword and type.
 */
package com.solraro.ys.ran.ui.search;

import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.database.SearchRewardTable;
import com.solraro.ys.ran.ui.reward.RewardListActivity;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching rewards from the hall: the key and type go back to the hall and into the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchRewardActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void searchGoesToTheHallAndIsKept() throws Exception {
        RewardListActivity hall = TestSupport.launch(RewardListActivity.class, RewardTestSupport.intent(RewardListActivity.class));
        click(hall.findViewById(R.id.iv_search));
        Activity search = TestSupport.launchNext(hall);
        assertTrue(search instanceof SearchRewardActivity);
        // Waits for a known reward text so the screen's data has loaded before the tab is chosen;
        // the third tab, index 2, is the type that must travel onward.
        until(() -> texts(search).contains("新人专享福利"));
        ((TabLayout) search.findViewById(R.id.iv_tab)).getTabAt(2).select();
        EditText edit = search.findViewById(R.id.sv_edit);
        edit.requestFocus();
        edit.setText("微信");
        click(search.findViewById(R.id.sv_search));
        // Robolectric records the intent of the activity the search started instead of launching
        // it, so its extras can be read directly.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(RewardListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("微信", next.getStringExtra("SEARCH_KEY"));
        // The type equals the index of the tab chosen above; the -1 default makes a missing extra
        // fail instead of reading as 0.
        assertEquals(2, next.getIntExtra("SEARCH_TYPE", -1));
        // The search screen closes itself after handing off to the hall.
        assertTrue(search.isFinishing());
        // History list 0 must have this search as its first entry, with the same keyword and the
        // tab index as its type.
        SearchRewardTable kept = SearchRewardTable.getSearchList(0).get(0);
        assertEquals("微信", kept.getSearchName());
        assertEquals(2, kept.getType());
    }
}
