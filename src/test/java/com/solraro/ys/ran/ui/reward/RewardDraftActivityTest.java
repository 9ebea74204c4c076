/*
 * Walks a draft through two screens that share RewardTable storage. In the publish wizard, the
 * first item of the right-hand list is picked, back is pressed and the save prompt is confirmed,
 * which shows a toast and finishes the wizard. The drafts screen then lists that draft, and
 * tapping its title row starts the wizard with the draft's table id. Edit mode, select all and a
 * confirmed delete then leave the table empty and show the empty hint.
 */
package com.solraro.ys.ran.ui.reward;

import static com.solraro.ys.ran.TestSupport.texts;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static com.solraro.ys.ran.ui.reward.RewardTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.database.RewardTable;
import com.solraro.ys.ran.ui.task.TaskFbActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Leaving the wizard saves a draft; the drafts list shows, reopens and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class RewardDraftActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void savedDraftIsListedReopenedAndDeleted() throws Exception {
        TaskFbActivity fb = TestSupport.launch(TaskFbActivity.class, RewardTestSupport.intent(TaskFbActivity.class));
        ListView right = fb.findViewById(R.id.iv_right_list);
        // performItemClick with the adapter's own view and id acts like a user tap on row 0, so
        // the wizard holds a choice when back is pressed.
        right.performItemClick(right.getAdapter().getView(0, null, right), 0, right.getAdapter().getItemId(0));
        fb.onBackPressed();
        // Draining the main looper lets anything the back press posted run before the dialog texts
        // are read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(TestSupport.dialogTexts().contains("是否保存为草稿？"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        assertEquals("已保存到草稿箱", ShadowToast.getTextOfLatestToast());
        assertTrue(fb.isFinishing());

        RewardDraftActivity drafts = TestSupport.launch(RewardDraftActivity.class, RewardTestSupport.intent(RewardDraftActivity.class));
        assertTrue(texts(drafts), texts(drafts).contains("暂无标题") && texts(drafts).contains("公众号关注"));
        // The click goes to the title text's parent, the row container, not to the text view
        // itself.
        click((View) withText(drafts, "暂无标题").getParent());
        Intent open = shadowOf(drafts).getNextStartedActivity();
        assertEquals(TaskFbActivity.class.getName(), open.getComponent().getClassName());
        // With one draft saved, item 0 of the table is that draft, so its id must equal the
        // fb_table_id extra.
        assertEquals(RewardTable.getRewardList().get(0).getId(), open.getLongExtra("fb_table_id", 0));

        click(drafts.findViewById(R.id.iv_edit));
        click(drafts.findViewById(R.id.iv_all));
        click(drafts.findViewById(R.id.iv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        assertEquals(View.VISIBLE, drafts.findViewById(R.id.iv_hint).getVisibility());
        assertEquals(0, RewardTable.getRewardList().size());
    }
}
