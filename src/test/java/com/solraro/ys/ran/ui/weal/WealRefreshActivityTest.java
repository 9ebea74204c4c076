/*
 * Tests the bump screen for post d1102, with refreshUserNews made to fail in setUp with a balance
 * message and restored in tearDown. open launches the screen and waits for the unit price on the
 * first page. page checks which fragment fills the container before handing back its view. Bumping
 * now goes through a confirm dialog and ends on the failure toast. After a failed page load, a tap
 * opens no dialog and sends no bump. Scheduling on the second tab needs an interval and then a
 * count before an order request goes out.
 */
package com.solraro.ys.ran.ui.weal;

import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.last;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;
import com.solraro.ys.ran.ui.weal.fragment.WealRefreshOneFragment;
import com.solraro.ys.ran.ui.weal.fragment.WealRefreshTwoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bumping my post now (up to its unpaid payment), and scheduling bumps. */
@RunWith(RobolectricTestRunner.class)
public class WealRefreshActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
        // Each test starts with the bump request failing, so bumping now ends on this message as a
        // toast.
        RewardTestSupport.fail("weal/refreshUserNews", "余额不足，未支付");
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the failure set up in setUp.
        RewardTestSupport.restore("weal/refreshUserNews");
    }

    private View page(WealRefreshActivity refresh, Class<? extends Fragment> type) {
        // The fragment in iv_container is the page on screen. A null or wrong type fails the
        // assert, and its message shows what was there.
        Fragment shown = refresh.getSupportFragmentManager().findFragmentById(R.id.iv_container);
        assertTrue(String.valueOf(shown), type.isInstance(shown));
        return shown.getView();
    }

    private WealRefreshActivity open() throws Exception {
        WealRefreshActivity refresh = TestSupport.launch(WealRefreshActivity.class,
                RewardTestSupport.intent(WealRefreshActivity.class).putExtra("ID", "d1102"));
        // Waiting for the 0.10元/次 price means the page data has loaded before any test taps.
        until(() -> ((TextView) page(refresh, WealRefreshOneFragment.class).findViewById(R.id.iv_unit_price))
                .getText().toString().equals("0.10元/次"));
        return refresh;
    }

    @Test
    public void bumpingNowGoesToPayment() throws Exception {
        WealRefreshActivity refresh = open();
        click(page(refresh, WealRefreshOneFragment.class).findViewById(R.id.iv_submit));
        until(() -> TestSupport.dialogTexts().contains("立即刷新"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        until(() -> "余额不足，未支付".equals(ShadowToast.getTextOfLatestToast()));
        // The request was still sent despite the failure, and it carried the post id in its userId
        // field.
        assertEquals("d1102", StubServer.field(last("weal/refreshUserNews"), "userId"));
    }

    @Test
    public void bumpingNowAfterTheFailedLoadDoesNothing() throws Exception {
        // Only this test fails the page load; the finally block restores it even when an assertion
        // fails.
        RewardTestSupport.fail("weal/getRefreshPage", "加载失败");
        try {
            WealRefreshActivity refresh = TestSupport.launch(WealRefreshActivity.class,
                    RewardTestSupport.intent(WealRefreshActivity.class).putExtra("ID", "d1102"));
            until(() -> TestSupport.texts(page(refresh, WealRefreshOneFragment.class)).contains("加载失败，点击重试"));
            click(page(refresh, WealRefreshOneFragment.class).findViewById(R.id.iv_submit));
            // The tap after the failed load must open no dialog and send no bump request.
            assertEquals("", TestSupport.dialogTexts());
            assertTrue(RewardTestSupport.count("weal/refreshUserNews") == 0);
        } finally {
            RewardTestSupport.restore("weal/getRefreshPage");
        }
    }

    @Test
    public void schedulingNeedsIntervalAndCount() throws Exception {
        WealRefreshActivity refresh = open();
        ((TabLayout) refresh.findViewById(R.id.iv_tab)).getTabAt(1).select();
        // Idling the main looper lets the tab switch put WealRefreshTwoFragment in the container
        // before page checks for it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View two = page(refresh, WealRefreshTwoFragment.class);
        // With both fields empty, the first tap flags the interval field.
        click(two.findViewById(R.id.iv_submit));
        EditText interval = two.findViewById(R.id.iv_interval);
        assertEquals("请输入时间间隔!", String.valueOf(interval.getError()));
        interval.setText("60");
        // With the interval set to 60, the second tap flags the count field instead.
        click(two.findViewById(R.id.iv_submit));
        EditText num = two.findViewById(R.id.iv_num);
        assertEquals("请输入刷新次数!", String.valueOf(num.getError()));
        num.setText("5");
        click(two.findViewById(R.id.iv_submit));
        // With both fields filled in, the third tap sends the order, and the wait ends once any
        // such request is recorded.
        until(() -> last("weal/generateNewsRefreshOrder") != null);
        assertEquals("d1102", StubServer.field(last("weal/generateNewsRefreshOrder"), "userId"));
        // The success dialog comes after the order request, so it is waited for last.
        until(() -> TestSupport.dialogTexts().contains("设置成功"));
    }
}
