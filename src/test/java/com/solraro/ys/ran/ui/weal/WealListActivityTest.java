/*
 * Opens the community feed and waits until it has rows and every visible picture has a drawable.
 * It then scrolls to a known post and checks that the post shows 9 likes. Tapping that count must
 * send one more appreciateUserNews request with releaseId d1002 and status 1, and the count view
 * must then become selected. Tapping the row must start WealDetailActivity with d1002 as its ID
 * extra.
 */
package com.solraro.ys.ran.ui.weal;

import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.last;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.sent;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The community feed, liking a post, and opening one. */
@RunWith(RobolectricTestRunner.class)
public class WealListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void likingAPostSendsItAndATapOpensIt() throws Exception {
        WealListActivity feed = TestSupport.launch(WealListActivity.class, RewardTestSupport.intent(WealListActivity.class));
        // a post's picture comes in after its text and makes its row taller, moving the rows below it
        until(() -> {
            ViewGroup list = (ViewGroup) RewardTestSupport.shown(feed, R.id.iv_recycler);
            for (int i = 0; i < list.getChildCount(); i++) {
                ImageView picture = list.getChildAt(i).findViewById(R.id.dp_img);
                if (picture != null && picture.isShown() && picture.getDrawable() == null) return false;
            }
            return list.getChildCount() > 0;
        });
        // Scrolling happens only after the pictures settle, so the row found next stays where it
        // is.
        RewardTestSupport.scrollTo(feed, R.id.iv_recycler, "分享一个赚零花的小技巧");
        View post = row(feed, R.id.iv_recycler, "分享一个赚零花的小技巧");
        TextView zans = post.findViewById(R.id.dp_zans);
        assertEquals("9", zans.getText().toString());
        // The count taken here means the wait below needs a new request, not one sent earlier.
        int before = sent("weal/appreciateUserNews").size();
        click(zans);
        until(() -> sent("weal/appreciateUserNews").size() > before);
        assertEquals("d1002", StubServer.field(last("weal/appreciateUserNews"), "releaseId"));
        assertEquals("1", StubServer.field(last("weal/appreciateUserNews"), "status"));
        // The row is looked up afresh on each pass; row throws AssertionError while no row has the
        // text, and that counts as not yet.
        until(() -> {
            try {
                return row(feed, R.id.iv_recycler, "分享一个赚零花的小技巧").findViewById(R.id.dp_zans).isSelected();
            } catch (AssertionError notYet) {
                return false;
            }
        });

        // A fresh lookup, because the view held in post may no longer be the one in the list.
        click(row(feed, R.id.iv_recycler, "分享一个赚零花的小技巧"));
        Intent open = shadowOf(feed).getNextStartedActivity();
        assertEquals(WealDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("d1002", open.getStringExtra("ID"));
    }
}
