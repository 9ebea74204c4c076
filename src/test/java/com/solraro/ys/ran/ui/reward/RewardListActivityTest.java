/*
 * Opens the reward hall after only pointing the app at the test server, with no login. It waits
 * until the list shows one known reward title, then checks that a second reward appears too.
 */
package com.solraro.ys.ran.ui.reward;

import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static com.solraro.ys.ran.TestSupport.texts;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.solraro.ys.ran.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reward hall lists the rewards the server searched. */
@RunWith(RobolectricTestRunner.class)
public class RewardListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
    }

    @Test
    public void hallListsSearchedRewards() throws Exception {
        RewardListActivity hall = TestSupport.launch(RewardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RewardListActivity.class));
        // until also runs the main looper, so the list's delayed refresh fires and the searched
        // rewards arrive.
        until(() -> texts(hall).contains("新人专享福利"));
        assertTrue(texts(hall), texts(hall).contains("关注公众号领红包"));
    }
}
