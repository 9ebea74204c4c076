/*
 * Runs two flows from the friends screen against the test server, each on a screen that friends()
 * launches fresh. The first taps the top bar's right image and takes the activity that tap
 * started. On the first listed user's add button it opens a dialog. Submitting that dialog empty
 * sets an inline error and leaves it open; once text is entered, submitting closes it. The second
 * opens the new-friend entry, then the first request's look dialog, checks that both answer labels
 * are shown and taps agree, which closes it. Lists fill asynchronously, so each flow waits with
 * RelationTicks.await for a row.
 */
package com.solraro.ys.ran.ui.relation;

import static com.solraro.ys.ran.ui.relation.RelationTicks.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.ui.im.ImFriendActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Adding a friend and looking at a friend request, both from the friends screen. */
@RunWith(RobolectricTestRunner.class)
public class RelationFriendTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    private static ImFriendActivity friends() {
        return TestSupport.launch(ImFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImFriendActivity.class));
    }

    @Test
    public void addFriendAsksForAVerificationMessage() throws Exception {
        ImFriendActivity friends = friends();
        TestSupport.click(friends.findViewById(R.id.pbv_right_img));
        Activity add = TestSupport.launchNext(friends);
        assertTrue(add instanceof RelationAddFriendActivity);
        RecyclerView list = add.findViewById(R.id.iv_recycler);
        // getChildCount counts laid-out rows, not adapter items, so this also waits for a layout
        // pass before getChildAt(0) is used.
        await(() -> list.getChildCount() > 0);

        TestSupport.click(list.getChildAt(0).findViewById(R.id.dp_add));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText edit = dialog.findViewById(R.id.dg_edit);
        // The edit text is still empty here, which is the case under test; the error must appear
        // and the dialog must stay showing.
        TestSupport.click(dialog.findViewById(R.id.dg_submit));
        assertEquals("请输入验证码信息!", String.valueOf(edit.getError()));
        assertTrue(dialog.isShowing());

        edit.setText("我是阿福");
        TestSupport.click(dialog.findViewById(R.id.dg_submit));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void friendRequestOpensTheLookDialog() throws Exception {
        ImFriendActivity friends = friends();
        TestSupport.click(friends.findViewById(R.id.iv_new_friend));
        Activity wait = TestSupport.launchNext(friends);
        assertTrue(wait instanceof RelationWaitFriendActivity);
        RecyclerView list = wait.findViewById(R.id.iv_recycler);
        await(() -> list.getChildCount() > 0);

        TestSupport.click(list.getChildAt(0).findViewById(R.id.dp_look));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The collected dialog text is passed as the assertion message, so a failure shows what
        // actually appeared when either label is missing.
        String shown = TestSupport.dialogTexts();
        assertTrue(shown, shown.contains("同意") && shown.contains("拒绝"));
        TestSupport.click(dialog.findViewById(R.id.dg_agree));
        assertFalse(dialog.isShowing());
    }
}
