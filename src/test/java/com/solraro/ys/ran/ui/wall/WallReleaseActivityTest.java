/*
 * Drives the wall publishing screen against the stub server, with the bump endpoint set to answer
 * as unpaid. open waits until the editor holds the user's existing entry text before any test
 * acts, so no check races the initial load. The tests cover three things: the length check on the
 * text; a bump that goes through a confirmation dialog to exactly one bump request; and the full
 * path from the wall list, through picking a photo, to a post request whose link is the uploaded
 * key.
 */
package com.solraro.ys.ran.ui.wall;

import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.count;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.Pictures;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My wall entry: a photo picked and posted, text of 5 characters at least, and a paid bump (answered unpaid). */
@RunWith(RobolectricTestRunner.class)
public class WallReleaseActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
        // Makes the bump endpoint answer with this unpaid text, which bumpingGoesToPayment later
        // waits for as a toast.
        RewardTestSupport.fail("wall/refreshDynamic", "余额不足，未支付");
    }

    @After
    public void tearDown() throws Exception {
        // Restored after each test so this failure setup does not carry into other tests run in
        // the same JVM.
        RewardTestSupport.restore("wall/refreshDynamic");
    }

    private WallReleaseActivity open() throws Exception {
        WallReleaseActivity release = TestSupport.launch(WallReleaseActivity.class, RewardTestSupport.intent(WallReleaseActivity.class));
        // The editor is filled from the server, and waiting for that text lets each test set its
        // own text after the load rather than before it.
        until(() -> "新店开业啦".equals(((EditText) release.findViewById(R.id.iv_edit)).getText().toString()));
        return release;
    }

    @Test
    public void shortTextIsRefused() throws Exception {
        WallReleaseActivity release = open();
        EditText edit = release.findViewById(R.id.iv_edit);
        // One character, below the minimum of five, so submit puts an error on the field instead
        // of sending.
        edit.setText("好");
        click(release.findViewById(R.id.iv_submit));
        assertEquals("最低5个字!", String.valueOf(edit.getError()));
    }

    @Test
    public void bumpingGoesToPayment() throws Exception {
        WallReleaseActivity release = open();
        // Counted before the click so that the assertion sees exactly one new bump request, even
        // if earlier ones were recorded.
        int before = count("wall/refreshDynamic");
        click(release.findViewById(R.id.iv_reshow));
        until(() -> TestSupport.dialogTexts().contains("每次刷新扣费2.00元"));
        // Confirming the fee dialog is what sends the bump request, and the stub answers it as
        // unpaid.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        until(() -> "余额不足，未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, count("wall/refreshDynamic"));
    }

    @Test
    public void aPhotoPickedFromTheWallIsPosted() throws Throwable {
        WallListActivity wall = TestSupport.launch(WallListActivity.class, RewardTestSupport.intent(WallListActivity.class));
        until(() -> TestSupport.texts(wall).contains("新店开业啦"));
        click(wall.findViewById(R.id.pbv_mt));
        WallReleaseActivity release = (WallReleaseActivity) TestSupport.launchNext(wall);
        until(() -> "新店开业啦".equals(((EditText) release.findViewById(R.id.iv_edit)).getText().toString()));
        // Pictures.pick answers the picker opened by the click with the wall.png image.
        Pictures.pick(() -> click(release.findViewById(R.id.iv_choose)), Pictures.image("wall.png"));
        ((EditText) release.findViewById(R.id.iv_edit)).setText("周末市集开张啦");
        click(release.findViewById(R.id.iv_submit));
        until(() -> TestSupport.dialogTexts().contains("每条扣费2.00元"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        // last stays null until the post request arrives, so this waits for the upload and the
        // post to go through.
        until(() -> RewardTestSupport.last("wall/releaseDynamic") != null);
        String key = Pictures.uploads(TestSupport.server()).get(0);
        // Wall uploads are keyed under wall/ followed by the logged-in user id 10086.
        assertTrue(key, key.startsWith("wall/10086/"));
        // The post carries the uploaded key as dynamicLink, and the edited text as dynamicValue
        // below.
        assertEquals(key, StubServer.field(RewardTestSupport.last("wall/releaseDynamic"), "dynamicLink"));
        assertEquals("周末市集开张啦", StubServer.field(RewardTestSupport.last("wall/releaseDynamic"), "dynamicValue"));
        until(() -> TestSupport.dialogTexts().contains("发布成功!"));
    }
}
