/*
 * Robolectric tests that drive RewardMyListActivity on tab type 2 against the StubServer, logged
 * in before each test. Each test taps a row's button or confirms a dialog. It then waits with
 * until, which also advances the main looper's clock, and checks toasts, shown rows and the fields
 * of the last request recorded on a path. Some tests replace the list handler with rows reordered
 * or trimmed from the data file, and restore the file answer in finally so later tests see the
 * usual rows. One test holds two handlers on latches so that a refresh reply lands before a delete
 * reply.
 */
package com.solraro.ys.ran.ui.reward;

import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;
import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.last;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.row;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.meal.MealChiActivity;
import com.solraro.ys.ran.ui.meal.MealHourActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

/** Managing my running rewards, their submitted tasks, and the ways to promote one. */
@RunWith(RobolectricTestRunner.class)
public class RewardMyListActivityTest {

    /**
     * Runs before each test, so every test starts pointed at the StubServer and logged in.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    /**
     * Launches the list on tab type 2 and returns only once the list on screen shows reward 1001.
     */
    private RewardMyListActivity open() throws Exception {
        RewardMyListActivity list = TestSupport.launch(RewardMyListActivity.class,
                RewardTestSupport.intent(RewardMyListActivity.class).putExtra("TYPE", 2));
        // the tab pages beside the shown one may load first
        until(() -> {
            // The View overload of shown returns null instead of throwing, so until keeps polling
            // while the pager has not yet put the list on screen.
            View shown = RewardTestSupport.shown(list.getWindow().getDecorView(), R.id.iv_recycler);
            return shown != null && texts(shown).contains("悬赏号1001");
        });
        return list;
    }

    @Test
    public void pausingARunningRewardAsksThenSends() throws Exception {
        RewardMyListActivity list = open();
        click(withText(list, "暂停"));
        assertTrue(TestSupport.dialogTexts().contains("暂停后将不再显示在悬赏大厅"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        // The label changing to 取消暂停 shows the reply was handled, so the suspend request has been
        // recorded by the time it is read below.
        until(() -> texts(list).contains("取消暂停"));
        assertEquals("1001", StubServer.field(last("reward/suspendReward"), "rewardId"));
    }

    /** The stand-in's rows: the running reward 1001, 1002 under review, and the finished 1003. */
    private static JsonArray rows(String path) throws Exception {
        // Parses the data file fresh on each call, so a test can reorder or trim the returned
        // array without touching the file or other tests.
        return JsonParser.parseString(new String(Files.readAllBytes(new File(TestSupport.dataDir(),
                path + ".json").toPath()), "UTF-8")).getAsJsonObject().getAsJsonArray("data");
    }

    @Test
    public void afterCancellingAReviewALaterRowDeletesItsOwnReward() throws Exception {
        String path = "reward/getMyRewardList";
        JsonArray rows = rows(path);
        // the reward under review first, then the running one, then the finished one
        rows.set(1, rows.set(0, rows.get(1)));
        // The handler ignores the request, so every tab's list load gets the reordered rows until
        // the finally block restores the file.
        TestSupport.server().handle(path, req -> StubServer.envelope(StubServer.STATUS_OK, "success", rows));
        try {
            RewardMyListActivity list = TestSupport.launch(RewardMyListActivity.class,
                    RewardTestSupport.intent(RewardMyListActivity.class).putExtra("TYPE", 2));
            // A dy of 0 only waits for the list to load and show 1002, without scrolling.
            RewardTestSupport.scrollTo(list, R.id.iv_recycler, "悬赏号1002", 0);
            // Scrolling down to 1003 and back binds the later rows while 1002 is still in the
            // list, so the delete below comes from a row bound before the cancel.
            RewardTestSupport.scrollTo(list, R.id.iv_recycler, "悬赏号1003", 100);
            RewardTestSupport.scrollTo(list, R.id.iv_recycler, "悬赏号1002", -100);
            click(row(list, R.id.iv_recycler, "悬赏号1002").findViewById(R.id.iv_cancel));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
            until(() -> "成功取消审核".equals(ShadowToast.getTextOfLatestToast()));
            RewardTestSupport.scrollTo(list, R.id.iv_recycler, "悬赏号1003", 100);
            click(row(list, R.id.iv_recycler, "悬赏号1003").findViewById(R.id.iv_delete));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
            until(() -> "成功删除悬赏".equals(ShadowToast.getTextOfLatestToast()));
            // The delete must name 1003, the tapped row's own reward, even though the cancel
            // removed an earlier row.
            assertEquals("1003", StubServer.field(last("reward/deleteReward"), "rewardId"));
            RewardTestSupport.scrollTo(list, R.id.iv_recycler, "悬赏号1001", -100);
            // Scrolling up to 1001 first brings the top of the list back on screen, so both
            // removed rows would show here if they were still present.
            until(() -> !texts(RewardTestSupport.shown(list, R.id.iv_recycler)).contains("悬赏号1003"));
            assertTrue(!texts(RewardTestSupport.shown(list, R.id.iv_recycler)).contains("悬赏号1002"));
        } finally {
            RewardTestSupport.restore(path);
        }
    }

    @Test
    public void aDeleteAnsweredAfterAShorterRefreshKeepsTheRefreshedRows() throws Exception {
        String path = "reward/getMyRewardList";
        // Dropping index 0 removes the running reward 1001, leaving [1002, 1003], which is the
        // count of 2 waited for below.
        JsonArray shorter = rows(path);
        shorter.remove(0);
        CountDownLatch refreshGoes = new CountDownLatch(1);
        CountDownLatch deleteGoes = new CountDownLatch(1);
        // The list opens with the normal handler, so only the refresh and delete sent after this
        // point are held.
        RewardMyListActivity list = open();
        TestSupport.server().handle(path, req -> {
            TestSupport.hold(refreshGoes);
            return StubServer.envelope(StubServer.STATUS_OK, "success", shorter);
        });
        TestSupport.server().handle("reward/deleteReward", req -> {
            TestSupport.hold(deleteGoes);
            return StubServer.envelope(StubServer.STATUS_OK, "success", JsonNull.INSTANCE);
        });
        try {
            // a slow refresh, and the finished reward deleted while it is out
            long loads = shownTabLoads(path);
            // shown checks a view before its children, so an enclosing view with this id is found
            // before any row's own refresh button.
            TestSupport.drag(RewardTestSupport.shown(list, R.id.iv_refresh), 400);
            // The count is compared with the one taken before the drag, so the wait ends only when
            // the refresh request has reached the server.
            until(() -> shownTabLoads(path) > loads);
            RewardTestSupport.scrollTo(list, R.id.iv_recycler, "悬赏号1003", 100);
            int deletes = RewardTestSupport.count("reward/deleteReward");
            click(row(list, R.id.iv_recycler, "悬赏号1003").findViewById(R.id.iv_delete));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
            // Once the delete request is recorded, the refresh and delete replies are both held at
            // the same time.
            until(() -> RewardTestSupport.count("reward/deleteReward") > deletes);
            refreshGoes.countDown();
            RecyclerView rewards = (RecyclerView) RewardTestSupport.shown(list, R.id.iv_recycler);
            // Two items means the shorter refresh has been applied while the delete reply is still
            // held back.
            until(() -> rewards.getAdapter().getItemCount() == 2);
            deleteGoes.countDown();
            until(() -> "成功删除悬赏".equals(ShadowToast.getTextOfLatestToast()));
            // scrollTo fails after 10 s unless 1002 shows, so this checks that the late delete
            // reply left the refreshed rows in place.
            RewardTestSupport.scrollTo(list, R.id.iv_recycler, "悬赏号1002", -100);
        } finally {
            // Releasing both latches again in finally makes sure no handler stays waiting on them
            // when an assertion fails earlier.
            refreshGoes.countDown();
            deleteGoes.countDown();
            RewardTestSupport.restore(path);
            RewardTestSupport.restore("reward/deleteReward");
        }
    }

    /** Requests for the list of the tab that open() shows, type 2. */
    private static long shownTabLoads(String path) {
        // Counting only type 2 keeps list loads from the neighbouring tabs from ending the wait
        // after the drag.
        return RewardTestSupport.sent(path).stream().filter(r -> "2".equals(StubServer.field(r, "type"))).count();
    }

    @Test
    public void aRunningRewardMustBePausedBeforeEditing() throws Exception {
        RewardMyListActivity list = open();
        // 1001 is the running reward, so editing it is refused with a toast.
        click(row(list, R.id.iv_recycler, "悬赏号1001").findViewById(R.id.iv_change));
        assertEquals("请先暂停!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTasksOfARewardOpenWithTheirTabs() throws Exception {
        RewardMyListActivity list = open();
        click(row(list, R.id.iv_recycler, "悬赏号1001").findViewById(R.id.iv_ren_wu));
        // launchNext starts the activity that the tap asked for, so the task list loads as it
        // would on a device.
        android.app.Activity tasks = TestSupport.launchNext(list);
        assertTrue(tasks instanceof RewardTaskListActivity);
        until(() -> texts(tasks).contains("晴天小猪"));
        assertTrue(texts(tasks), texts(tasks).contains("所有") && texts(tasks).contains("待审核") && texts(tasks).contains("任务号5001"));
        assertEquals("1001", StubServer.field(last("task/getTaskListByReward"), "rewardId"));
    }

    @Test
    public void refreshTopAndRecommendOpenTheirMeals() throws Exception {
        RewardMyListActivity list = open();
        click(row(list, R.id.iv_recycler, "悬赏号1001").findViewById(R.id.iv_refresh));
        // getNextStartedActivity removes the intent it returns, so the later call below gets the
        // intent started by the top button.
        Intent refresh = shadowOf(list).getNextStartedActivity();
        assertEquals(MealChiActivity.class.getName(), refresh.getComponent().getClassName());
        // Both extras are read with a default of 0, so a missing MEAL_TYPE fails these checks
        // instead of passing.
        assertEquals(3, refresh.getIntExtra("MEAL_TYPE", 0));
        click(row(list, R.id.iv_recycler, "悬赏号1001").findViewById(R.id.iv_top));
        Intent top = shadowOf(list).getNextStartedActivity();
        assertEquals(MealHourActivity.class.getName(), top.getComponent().getClassName());
        assertEquals(2, top.getIntExtra("MEAL_TYPE", 0));
        assertEquals(1001L, top.getLongExtra("REWARD_ID", 0));
    }

    @Test
    public void addingQuantityUpdatesTheRowWhenTheReplyLeavesOutThePrice() throws Exception {
        // The reply carries totals and counts but no price, so the row has to keep its price from
        // the earlier list data.
        TestSupport.server().handle("reward/addRewardNum", req -> StubServer.envelope(StubServer.STATUS_OK, "success",
                JsonParser.parseString("{\"rewardTotal\": 110, \"taskCompleted\": 30, \"taskAccept\": 36}")));
        try {
            RewardMyListActivity list = open();
            click(row(list, R.id.iv_recycler, "悬赏号1001").findViewById(R.id.iv_add_amount));
            // The add screen is started for a result, and its request code is needed later to hand
            // the result back.
            ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
            RewardAddActivity add = TestSupport.launch(RewardAddActivity.class, asked.intent);
            until(() -> texts(add).contains("新人专享福利"));
            ((EditText) add.findViewById(R.id.iv_num)).setText("10");
            click(add.findViewById(R.id.iv_submit));
            until(() -> TestSupport.dialogTexts().contains("加量"));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
            until(add::isFinishing);
            // The result goes through delivered, so the list reads extras rebuilt from a parcel,
            // as it would when another process returns them.
            shadowOf(list).receiveResult(asked.intent, shadowOf(add).getResultCode(),
                    delivered(shadowOf(add).getResultIntent(), list));
            // 74 is rewardTotal 110 less taskAccept 36 from the reply above.
            until(() -> texts(row(list, R.id.iv_recycler, "悬赏号1001")).contains("剩余:74"));
            assertTrue(texts(row(list, R.id.iv_recycler, "悬赏号1001")).contains("1.50"));
        } finally {
            TestSupport.server().handle("reward/addRewardNum", null);
        }
    }

    /** The result as the system hands it back to the caller: written to a parcel and read again. */
    private static Intent delivered(Intent result, Activity to) {
        // setDataPosition(0) rewinds the parcel after writing. Without it, createFromParcel would
        // read from the end of the written data.
        Parcel parcel = Parcel.obtain();
        try {
            result.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent back = Intent.CREATOR.createFromParcel(parcel);
            // Extras rebuilt from a parcel need the receiver's class loader to unparcel the app's
            // own Parcelable types.
            back.setExtrasClassLoader(to.getClassLoader());
            return back;
        } finally {
            // The parcel is recycled in finally, so it goes back to the pool even if reading
            // fails.
            parcel.recycle();
        }
    }
}
