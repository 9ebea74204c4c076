/*
 * Opens the referral hub, taps its QR entry and checks the SpreadMoreQrActivity it starts. The
 * poster pages live in a banner whose RecyclerView is found by the tree walk in findPages. The
 * test waits until a page is laid out and checks that the QR image on the first page holds a
 * bitmap. It then taps save and reads the share intent that follows.
 */
package com.solraro.ys.ran.ui.spread;

import static com.solraro.ys.ran.ui.relation.RelationTicks.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A referral poster with my invite QR, and its save. */
@RunWith(RobolectricTestRunner.class)
public class SpreadMoreQrActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void posterShowsMyQrAndSavesIt() throws Exception {
        SpreadActivity hub = TestSupport.launch(SpreadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpreadActivity.class));
        TestSupport.click(hub.findViewById(R.id.iv_qr));
        Activity posters = TestSupport.launchNext(hub);
        assertEquals(SpreadMoreQrActivity.class, posters.getClass());
        // The banner adds its pages later, so the walk is repeated on each poll until a page view
        // exists.
        await(() -> {
            RecyclerView pages = findPages(posters.findViewById(R.id.iv_banner));
            return pages != null && pages.getChildCount() > 0;
        });
        ImageView qr = findPages(posters.findViewById(R.id.iv_banner)).getChildAt(0).findViewById(R.id.iv_qr);
        // The cast fails unless the QR was set as a bitmap drawable, and the bitmap must not be
        // null.
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());

        // Saved into the media store, the poster is offered to the system share sheet.
        TestSupport.click(posters.findViewById(R.id.iv_submit));
        // Waits, with peek so nothing is consumed, until saving has started an activity.
        await(() -> shadowOf(posters).peekNextStartedActivity() != null);
        // The started intent is a chooser whose inner send intent carries the saved image in
        // EXTRA_STREAM.
        Intent share = shadowOf(posters).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The pager's RecyclerView inside the banner. */
    private static RecyclerView findPages(android.view.View v) {
        // Depth-first, in child order: the view itself is returned if it is a RecyclerView, so the
        // first one found wins; a null view, or a leaf that is not a RecyclerView, yields null.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findPages(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
