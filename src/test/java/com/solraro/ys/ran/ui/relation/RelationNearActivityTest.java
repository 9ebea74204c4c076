/*
 * Opens the nearby-people screen against the test server and waits until the adapter holds three
 * items and at least one row is laid out. It then checks that the first user's name, signature and
 * distance appear among the list's texts. Tapping the first row must start the personal home page
 * carrying user id 20001.
 */
package com.solraro.ys.ran.ui.relation;

import static com.solraro.ys.ran.ui.relation.RelationTicks.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** People nearby, and opening one's page. */
@RunWith(RobolectricTestRunner.class)
public class RelationNearActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void nearbyPeopleAreListedAndOpenTheirPage() throws Exception {
        RelationNearActivity page = TestSupport.launch(RelationNearActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RelationNearActivity.class));
        RecyclerView list = page.findViewById(R.id.iv_recycler);
        // Both conditions are needed. The item count shows that the data arrived, and the child
        // count shows that rows were laid out, so texts() and findViewByPosition have views to
        // read.
        await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        String shown = TestSupport.texts(list);
        assertTrue(shown, shown.contains("阿福") && shown.contains("认真做任务，快乐赚零花") && shown.contains("0.8km"));

        // findViewByPosition returns only a laid-out view; the list starts at the top, so position
        // 0 is among the rows the wait saw.
        TestSupport.click(list.getLayoutManager().findViewByPosition(0));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.solraro.ys.ran.ui.personal.PersonalHomeActivity", next.getComponent().getClassName());
        assertEquals(20001L, next.getLongExtra("USER_ID", 0));
    }
}
