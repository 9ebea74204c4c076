/*
 * Drives the search screens under Robolectric after pointing the app at the stub server and
 * logging in. Each test launches SearchMainActivity and taps one of its type buttons. It then
 * follows the started activity to a SearchChildActivity and checks the fragment in its
 * iv_container slot. The second test also types a word and checks which views are shown or hidden
 * before and after a search runs.
 */
package com.solraro.ys.ran.ui.search;

import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;
import com.solraro.ys.ran.ui.search.fragment.SearchPersonFragment;
import com.solraro.ys.ran.ui.search.fragment.SearchRewardFragment;
import com.solraro.ys.ran.ui.search.fragment.SearchWealFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search hub: its three buttons open the reward, post and user searches, and a searched word shows the results page. */
@RunWith(RobolectricTestRunner.class)
public class SearchChildActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    /**
     * Starts a fresh SearchMainActivity on every call, taps the given button and returns the
     * activity that tap started; the cast fails the test if any other activity was started.
     */
    private SearchChildActivity open(int button) throws Exception {
        SearchMainActivity main = TestSupport.launch(SearchMainActivity.class, RewardTestSupport.intent(SearchMainActivity.class));
        click(main.findViewById(button));
        return (SearchChildActivity) TestSupport.launchNext(main);
    }

    /**
     * Returns whatever fragment sits in the child's iv_container, or null if none has been added,
     * so an instanceof check on it fails rather than throws.
     */
    private static Fragment results(SearchChildActivity child) {
        return child.getSupportFragmentManager().findFragmentById(R.id.iv_container);
    }

    @Test
    public void eachButtonOpensItsSearch() throws Exception {
        assertTrue(results(open(R.id.iv_reward)) instanceof SearchRewardFragment);
        assertTrue(results(open(R.id.iv_weal)) instanceof SearchWealFragment);
        assertTrue(results(open(R.id.iv_person)) instanceof SearchPersonFragment);
    }

    @Test
    public void aSearchedWordShowsTheResults() throws Exception {
        SearchMainActivity main = TestSupport.launch(SearchMainActivity.class, RewardTestSupport.intent(SearchMainActivity.class));
        ((EditText) main.findViewById(R.id.iv_edit)).setText("微信");
        // Typing alone, with no search tap, is enough on the main screen to hide the type buttons
        // in iv_types and show the iv_recycler list.
        assertTrue(main.findViewById(R.id.iv_recycler).isShown());
        assertFalse(main.findViewById(R.id.iv_types).isShown());

        SearchChildActivity child = open(R.id.iv_reward);
        // Before a search the child shows its iv_scroll area; the search hides it and shows the
        // results fragment instead.
        assertTrue(child.findViewById(R.id.iv_scroll).isShown());
        ((EditText) child.findViewById(R.id.sv_edit)).setText("微信");
        click(child.findViewById(R.id.sv_search));
        // Waits for the loading view to hide, so the checks below see the page after the results
        // request has finished.
        until(() -> !child.findViewById(R.id.iv_loading).isShown());
        assertFalse(child.findViewById(R.id.iv_scroll).isShown());
        assertTrue(results(child).getView().isShown());
        // Passing the joined screen texts as the message shows what was on screen when any of the
        // three filter labels is missing.
        assertTrue(texts(child), texts(child).contains("综合") && texts(child).contains("分类") && texts(child).contains("排序"));
    }
}
