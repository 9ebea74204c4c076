/*
 * Exercises the referral screens against the server's canned data after logging in. Most tests go
 * through hub(), which opens SpreadActivity and waits until the invitation code has arrived. They
 * then tap an entry and follow the activity it starts: the ranking list, the invitation record or
 * a user's home page. Assertions compare shown texts, toasts, the clipboard, started intents and
 * fields of recorded requests with the values the server returns.
 */
package com.solraro.ys.ran.ui.spread;

import static com.solraro.ys.ran.ui.relation.RelationTicks.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.ui.ScreenActions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The referral hub, its ranking, my invitation record and the welfare list. */
@RunWith(RobolectricTestRunner.class)
public class SpreadActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    /** Opens the hub as HomeMyFragment's 推广 entry does, once its details have come. */
    private static SpreadActivity hub() throws Exception {
        SpreadActivity hub = TestSupport.launch(SpreadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpreadActivity.class));
        TextView code = hub.findViewById(R.id.iv_invitation_code);
        // The code is filled only when the hub's details have come back, so waiting on it means
        // the counts and earnings checked later are already shown.
        await(() -> "AB12CD".contentEquals(code.getText()));
        return hub;
    }

    @Test
    public void hubShowsMyCodeAndShares() throws Exception {
        SpreadActivity hub = hub();
        assertEquals("12", ((TextView) hub.findViewById(R.id.iv_invitation_num)).getText().toString());
        // Earnings are shown with exactly two decimals, as 25.60 and 188.00 show.
        assertEquals("25.60", ((TextView) hub.findViewById(R.id.iv_earn_30)).getText().toString());
        assertEquals("188.00", ((TextView) hub.findViewById(R.id.iv_earn_all)).getText().toString());
        RecyclerView ranks = hub.findViewById(R.id.iv_recycler);
        // The month's ranking shows its rows: the screen scrolls to them.
        await(() -> ranks.getChildCount() == 3 && ranks.getHeight() > 0);
        assertTrue(TestSupport.texts(ranks), TestSupport.texts(ranks).contains("晴天小猪"));

        // Copying puts the same code on the system clipboard and confirms with a toast; the clip's
        // first item is what a paste would yield.
        TestSupport.click(hub.findViewById(R.id.iv_copy));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) hub.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("AB12CD", clip.getPrimaryClip().getItemAt(0).getText().toString());

        TestSupport.click(hub.findViewById(R.id.iv_wechat));
        // The share button wraps its text intent in a chooser, so the intent that carries the text
        // is found in the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the invite page address with my code appended as its code parameter.
        assertEquals("web/invite.html?code=AB12CD", share.getStringExtra(Intent.EXTRA_TEXT));

        TestSupport.click(hub.findViewById(R.id.iv_link));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("复制链接"));
        // Taps the sheet's first row, the copy-link action; the dialog texts shown afterwards must
        // include the link itself.
        TestSupport.click(((ViewGroup) sheet.findViewById(R.id.dt_items)).getChildAt(0));
        String link = TestSupport.dialogTexts();
        assertTrue(link, link.contains("链接") && link.contains("web/invite.html?code=AB12CD"));
    }

    @Test
    public void welfareListsItsRewardsAndClaimsOne() throws Exception {
        SpreadAwardActivity award = TestSupport.launch(SpreadAwardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpreadAwardActivity.class));
        // The welfare screen is opened directly, not from the hub, and is ready once its title
        // text has loaded.
        await(() -> TestSupport.texts(award).contains("邀请福利"));
        String shown = TestSupport.texts(award);
        assertTrue(shown, shown.contains("新人福利") && shown.contains("邀请5位好友") && shown.contains("去完成"));
        // Taps the claim button by its text.
        ScreenActions.clickText(award.getWindow().getDecorView(), "领取");
        await(() -> TestSupport.dialogTexts().contains("领取成功"));
        // The last receiveWelfare request sent must carry pointId 1.
        assertEquals("1", com.solraro.ys.ran.stubserver.StubServer.field(ScreenActions.last("/spread/receiveWelfare"), "pointId"));
    }

    @Test
    public void rankingOfInvitesOpensAPromoter() throws Exception {
        SpreadActivity hub = hub();
        // In this order: iv_tui first, then iv_more_pai opens the full ranking, which must arrive
        // with TYPE 1.
        TestSupport.click(hub.findViewById(R.id.iv_tui));
        TestSupport.click(hub.findViewById(R.id.iv_more_pai));
        Activity rank = TestSupport.launchNext(hub);
        assertEquals(1, rank.getIntent().getIntExtra("TYPE", -1));
        RecyclerView list = rank.findViewById(R.id.iv_recycler);
        // The full ranking holds three rows from the server; waiting for them avoids reading a
        // list that is still empty.
        await(() -> list.getChildCount() == 3);
        String shown = TestSupport.texts(list);
        assertTrue(shown, shown.contains("第1名") && shown.contains("已推:58人") && shown.contains("木子李"));

        // Tapping the nickname in the second row opens that promoter's home page, whose id 20002
        // travels as a long in USER_ID.
        TestSupport.click(list.getChildAt(1).findViewById(R.id.iv_nickname));
        Intent home = shadowOf(rank).getNextStartedActivity();
        assertEquals("com.solraro.ys.ran.ui.personal.PersonalHomeActivity", home.getComponent().getClassName());
        assertEquals(20002L, home.getLongExtra("USER_ID", 0));
    }

    @Test
    public void recordShowsMyLevelAndInvitees() throws Exception {
        SpreadActivity hub = hub();
        TestSupport.click(hub.findViewById(R.id.iv_record));
        Activity record = TestSupport.launchNext(hub);
        TextView level = record.findViewById(R.id.iv_level);
        // The record screen is ready once its level text has come; its upline name and invitee
        // total are then checked.
        await(() -> "普通推广员".contentEquals(level.getText()));
        assertEquals("阿福", ((TextView) record.findViewById(R.id.iv_my_up)).getText().toString());
        assertEquals("36", ((TextView) record.findViewById(R.id.iv_all)).getText().toString());
        RecyclerView list = record.findViewById(R.id.iv_recycler);
        // Invitee rows show a UID label, so its appearance means the list has been filled.
        await(() -> TestSupport.texts(list).contains("UID："));

        // Tapping the upline opens that user's home page with id 20001.
        TestSupport.click(record.findViewById(R.id.iv_up));
        Intent home = shadowOf(record).getNextStartedActivity();
        assertEquals("com.solraro.ys.ran.ui.personal.PersonalHomeActivity", home.getComponent().getClassName());
        assertEquals(20001L, home.getLongExtra("USER_ID", 0));
    }

    @Test
    public void recordKeepsItsInviteesWhenTheKeyboardSaysDone() throws Exception {
        SpreadActivity hub = hub();
        TestSupport.click(hub.findViewById(R.id.iv_record));
        Activity record = TestSupport.launchNext(hub);
        RecyclerView list = record.findViewById(R.id.iv_recycler);
        await(() -> TestSupport.texts(list).contains("UID："));
        EditText search = record.findViewById(R.id.iv_edit);
        // Taps the search box before typing into it.
        TestSupport.click(search);
        search.setText("20003");
        // the keyboard's Done key, as the input method sends it: an action with no key event
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // After the Done action the list must still show invitees and the typed id must stay in
        // the box.
        await(() -> TestSupport.texts(list).contains("UID："));
        assertEquals("20003", search.getText().toString());
    }
}
