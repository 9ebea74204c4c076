/*
 * Walks TaskFbActivity's four pages in order, each shown in the iv_container slot. At each step
 * iv_next is tapped first with the input missing, to see the guard's toast or field error, then
 * with the input filled. toSecondPage covers the category and rules guards. The second test fills
 * the texts, adds one step through TaskFbStepActivity, sets price, count and end date, and
 * confirms payment. It then checks the amount both in the dialog and in the releaseReward request.
 */
package com.solraro.ys.ran.ui.task;

import static com.solraro.ys.ran.ui.reward.RewardTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;
import com.solraro.ys.ran.ui.task.fragment.TaskFbFourFragment;
import com.solraro.ys.ran.ui.task.fragment.TaskFbThreeFragment;
import com.solraro.ys.ran.ui.task.fragment.TaskFbTwoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The publishing wizard up to a reward published for JF, with the input guards on the way. */
@RunWith(RobolectricTestRunner.class)
public class TaskFbActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    private Fragment page(TaskFbActivity fb) {
        return fb.getSupportFragmentManager().findFragmentById(R.id.iv_container);
    }

    /**
     * Each tap without the needed input must stop on a toast; only the third tap, with a category
     * picked and the rules box checked, moves on.
     */
    private TaskFbActivity toSecondPage() throws Exception {
        TaskFbActivity fb = TestSupport.launch(TaskFbActivity.class, RewardTestSupport.intent(TaskFbActivity.class));
        click(fb.findViewById(R.id.iv_next));
        assertEquals("请选择分类!", ShadowToast.getTextOfLatestToast());
        ListView right = fb.findViewById(R.id.iv_right_list);
        // Simulates a tap on the first category by building its row view from the adapter and
        // passing its position and id.
        right.performItemClick(right.getAdapter().getView(0, null, right), 0, right.getAdapter().getItemId(0));
        click(fb.findViewById(R.id.iv_next));
        assertEquals("请勾选我已阅读《悬赏发布规则》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) fb.findViewById(R.id.iv_check)).setChecked(true);
        click(fb.findViewById(R.id.iv_next));
        // The page swap happens on the main looper; idling it lets the new fragment be found in
        // the container.
        ShadowLooper.idleMainLooper();
        assertTrue(page(fb) instanceof TaskFbTwoFragment);
        return fb;
    }

    @Test
    public void categoryAndRulesLeadToTheTextsPage() throws Exception {
        toSecondPage();
    }

    @Test
    public void textsAStepAndAPriceArePublishedForJf() throws Exception {
        TaskFbActivity fb = toSecondPage();
        click(fb.findViewById(R.id.iv_next));
        // An empty title is flagged on the field itself rather than by a toast.
        assertEquals("请填写悬赏标题!", String.valueOf(((EditText) fb.findViewById(R.id.iv_name)).getError()));
        ((EditText) fb.findViewById(R.id.iv_name)).setText("关注公众号");
        ((EditText) fb.findViewById(R.id.iv_label)).setText("微信");
        ((EditText) fb.findViewById(R.id.iv_desc)).setText("关注后截图");
        click(fb.findViewById(R.id.iv_next));
        ShadowLooper.idleMainLooper();
        assertTrue(page(fb) instanceof TaskFbThreeFragment);
        click(fb.findViewById(R.id.iv_next));
        assertEquals("请添加步骤!", ShadowToast.getTextOfLatestToast());

        // 添加 a 收集信息 step on its own screen; it comes back to the list.
        click(fb.findViewById(R.id.iv_jia));
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.iv_list);
        assertEquals("收集信息", String.valueOf(types.getAdapter().getItem(0)));
        RewardTestSupport.allowTap();
        // Picking the first type, 收集信息, starts the step editor for a result.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        Activity step = TestSupport.launchNext(fb);
        assertTrue(step instanceof TaskFbStepActivity);
        ((EditText) step.findViewById(R.id.iv_ex_text)).setText("填写你的微信号");
        ((EditText) step.findViewById(R.id.iv_input)).setText("例如 abc123");
        click(step.findViewById(R.id.iv_submit));
        assertTrue(step.isFinishing());
        // Robolectric does not carry a result back on its own, so the step's result code and data
        // are handed to fb against the request it started.
        shadowOf(fb).receiveResult(shadowOf(fb).getNextStartedActivityForResult().intent,
                shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertTrue(TestSupport.texts(fb), TestSupport.texts(fb).contains("填写你的微信号"));
        click(fb.findViewById(R.id.iv_next));
        ShadowLooper.idleMainLooper();
        assertTrue(page(fb) instanceof TaskFbFourFragment);
        click(fb.findViewById(R.id.iv_submit));
        // Submitting without a price sets an error on the price field and goes no further.
        assertEquals("请输入单价", String.valueOf(((EditText) fb.findViewById(R.id.iv_price)).getError()));

        // 10 tasks at 1.50 and the service charge, closing in a week, paid in JF.
        ((EditText) fb.findViewById(R.id.iv_price)).setText("1.5");
        ((EditText) fb.findViewById(R.id.iv_num)).setText("10");
        ((EditText) fb.findViewById(R.id.iv_task_time)).setText("24");
        ((EditText) fb.findViewById(R.id.iv_verify)).setText("1");
        ShadowLooper.idleMainLooper();
        click(fb.findViewById(R.id.iv_abort));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar week = Calendar.getInstance();
        // Sets the end date seven days from today through the picker, then confirms it with the
        // positive button.
        week.add(Calendar.DAY_OF_MONTH, 7);
        date.updateDate(week.get(Calendar.YEAR), week.get(Calendar.MONTH), week.get(Calendar.DAY_OF_MONTH));
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        click(fb.findViewById(R.id.iv_submit));
        RewardTestSupport.until(() -> TestSupport.dialogTexts().contains("发布悬赏"));
        // The confirm dialog shows 16.20: 10 tasks at 1.50 make 15.00, and the service charge adds
        // 1.20 on top, paid from the JF balance.
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("16.20") && TestSupport.dialogTexts().contains("JF余额"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_sure));
        RewardTestSupport.until(() -> RewardTestSupport.last("reward/releaseReward") != null);
        String body = RewardTestSupport.last("reward/releaseReward").getBody().clone().readUtf8();
        // The request body holds the title and 1620, the same 16.20 total without its decimal
        // point.
        assertTrue(body, body.contains("关注公众号") && body.contains("1620"));
    }
}
