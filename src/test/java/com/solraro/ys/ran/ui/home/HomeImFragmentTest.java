/*
 * Seeds LitePal with two conversations for the logged-in account before HomeActivity starts, then
 * opens the third navigation item, whose fragment is tagged "m2", and waits until both rows are
 * bound. Tests read row texts, tap rows, and long-press rows to pick items in a popup menu, then
 * check both the list and the stored rows. Two tests go through other paths, the customer-service
 * chat and the storage of pushed notices, and come back to the list to check that a deletion
 * lasts.
 */
package com.solraro.ys.ran.ui.home;

import static com.solraro.ys.ran.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.database.PushSystemTable;
import com.solraro.ys.ran.database.PushUserTable;
import com.solraro.ys.ran.database.UserTable;
import com.solraro.ys.ran.model.UserEntity;
import com.solraro.ys.ran.model.push.PushSystemModel;
import com.solraro.ys.ran.ui.ScreenActions;
import com.solraro.ys.ran.ui.im.ImChatActivity;
import com.solraro.ys.ran.ui.im.ImNotifyActivity;
import com.solraro.ys.ran.ui.im.ImTencentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The 消息 tab: conversations stored on the device, opening them, pinning and deleting one (a chat, the customer service or the notices). */
@RunWith(RobolectricTestRunner.class)
public class HomeImFragmentTest {

    /**
     * Started with a plain Intent; the messages tab is opened in setUp.
     */
    private HomeActivity home;
    /**
     * The messages tab's list; rows are read by position as laid out.
     */
    private RecyclerView list;
    /**
     * Stored row of the chat conversation, kept so its deletion can be checked by id.
     */
    private PushUserTable chat;
    /**
     * Uid of the logged-in user; every seeded row belongs to it.
     */
    private long account;

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        UserEntity.UserLoginEntity login = TestSupport.login();
        account = login.getUserInfo().getUid();
        // Notice conversation with uid 1, time 1000 and nothing unread; the chat with uid 9001 has
        // time 2000 and two unread, so it is listed first and the tab shows 2.
        conversation(account, 1, 1, "系统通知", "您的悬赏已通过审核", 1000, 0);
        chat = conversation(account, 9001, 3, "小明", "你好呀", 2000, 2);

        // The rows are saved before launch, so the tab's first load reads them.
        home = TestSupport.launch(HomeActivity.class, new Intent());
        ViewGroup nav = home.findViewById(R.id.iv_navigation);
        // Child 2 of the navigation is the messages tab.
        Taps.tap(nav.getChildAt(2));
        list = home.getSupportFragmentManager().findFragmentByTag("m2").getView().findViewById(R.id.iv_recycler);
        // Both seeded rows are bound before any test runs.
        await(() -> list.getChildCount() == 2);
    }

    /**
     * Saves the peer as a UserTable and links it to a PushUserTable row for the account, with time
     * and update time equal.
     */
    private static PushUserTable conversation(long account, long uid, int type, String name, String msg, long time, int unread) {
        UserTable user = new UserTable();
        user.setUid(uid);
        user.setType(type);
        user.setName(name);
        user.save();
        PushUserTable row = new PushUserTable();
        row.setAccount(account);
        row.setUid(uid);
        row.setUser(user);
        row.setMsg(msg);
        row.setTime(time);
        row.setUpdateTime(time);
        row.setUnread(unread);
        row.save();
        return row;
    }

    private String rowTexts(int i) {
        return TestSupport.texts(list.getChildAt(i));
    }

    private void longPressRow(int i, String item) {
        list.getChildAt(i).performLongClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The long press opens a PopupWindow; its menu is searched for the item's text.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View found = Taps.find(pop.getContentView(), item);
        if (found == null) throw new AssertionError("no " + item + " in " + TestSupport.texts(pop.getContentView()));
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) found = (View) found.getParent();
        Taps.tap(found);
    }

    /** Opens the customer-service chat as the service centre's 咨询客服 does, and sends text there. */
    private void writeToCustomerService(String text) throws Exception {
        // The id -10000 is cast to long so that the extra is stored as a long; a Bundle typed read
        // of a long from an int extra returns the default instead.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImTencentActivity.class).putExtra("USER_ID", (long) -10000);
        Activity chat = TestSupport.launch(ImTencentActivity.class, open);
        await(() -> TestSupport.texts(chat).contains("官方客服"));
        ((EditText) chat.findViewById(R.id.im_edit)).setText(text);
        // The send button can only be tapped once it has been laid out with a width.
        await(() -> chat.findViewById(R.id.im_send).getWidth() > 0);
        Taps.tap(chat.findViewById(R.id.im_send));
    }

    @Test
    public void listsConversationsNewestFirstAndOpensThem() throws Exception {
        assertTrue(rowTexts(0), rowTexts(0).contains("小明") && rowTexts(0).contains("你好呀"));
        assertTrue(rowTexts(1), rowTexts(1).contains("系统通知"));
        Taps.tap(list.getChildAt(0));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ImChatActivity.class.getName(), open.getComponent().getClassName());
        // The chat opens with the peer's uid 9001 as a long USER_ID.
        assertEquals(9001L, open.getLongExtra("USER_ID", 0));
        Taps.tap(list.getChildAt(1));
        assertEquals(ImNotifyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pinnedConversationMovesToTop() throws Exception {
        longPressRow(1, "置顶消息");
        await(() -> rowTexts(0).contains("系统通知"));
        // Pinning stores weight 1 on the notice conversation's row, uid 1.
        assertEquals(1, LitePal.where("uid = ?", "1").findFirst(PushUserTable.class).getWeight());
    }

    @Test
    public void deletingAsksFirstThenRemovesTheConversation() throws Exception {
        longPressRow(0, "删除该消息");
        assertTrue(TestSupport.dialogTexts(), TestSupport.dialogTexts().contains("删除提示"));
        Taps.tapDialogText("删除");
        // One row is left after the confirmation.
        await(() -> list.getChildCount() == 1);
        // The chat's stored row is gone from the database, not just from the list.
        assertNull(LitePal.find(PushUserTable.class, chat.getId()));
    }

    @Test
    public void unreadCountShowsOnTheMessagesTab() {
        ViewGroup nav = home.findViewById(R.id.iv_navigation);
        TextView messages = nav.getChildAt(2).findViewById(R.id.msg);
        assertEquals(View.VISIBLE, messages.getVisibility());
        // The badge shows the chat's two unread messages, and the fourth item has none.
        assertEquals("2", messages.getText().toString());
        assertEquals(View.GONE, nav.getChildAt(3).findViewById(R.id.msg).getVisibility());
    }

    @Test
    public void deletedCustomerServiceChatDoesNotBringBackItsMessages() throws Exception {
        writeToCustomerService("怎么提现");
        // The sent message adds a customer-service conversation, which appears at the top.
        ScreenActions.await(() -> rowTexts(0).contains("官方客服"));
        longPressRow(0, "删除该消息");
        Taps.tapDialogText("删除");
        // Back to the two seeded conversations.
        ScreenActions.await(() -> list.getAdapter().getItemCount() == 2 && !rowTexts(0).contains("官方客服"));

        writeToCustomerService("还在吗");
        // Waits for the list's animations to end, so that the tap lands on the new top row.
        ScreenActions.await(() -> rowTexts(0).contains("官方客服") && !list.isAnimating());
        Taps.tap(list.getChildAt(0));
        Activity chat = TestSupport.launchNext(home);
        // The chat shows the message sent after the deletion.
        await(() -> TestSupport.texts(chat).contains("还在吗"));
        // The message sent before the deletion must not come back.
        assertFalse(TestSupport.texts(chat), TestSupport.texts(chat).contains("怎么提现"));
    }

    @Test
    public void deletedNoticeConversationTakesItsNoticesAlong() throws Exception {
        // a notice arrives and is stored as the push service stores it; the user looks at the tab again
        PushSystemModel notice = new PushSystemModel();
        notice.setTitle("平台公告");
        notice.setContent("每日打卡瓜分奖池活动开始啦");
        notice.setSendTime(3000);
        // Stores the notice as the push service does, for this account.
        PushSystemTable.receiveMsg(Collections.singletonList(notice), account, false);
        ViewGroup nav = home.findViewById(R.id.iv_navigation);
        // Switching to the first tab and back makes the messages tab show the stored rows again.
        Taps.tap(nav.getChildAt(0));
        Taps.tap(nav.getChildAt(2));
        // Three rows, with the notice on top: its send time of 3000 is the newest.
        ScreenActions.await(() -> list.getAdapter().getItemCount() == 3 && rowTexts(0).contains("平台公告"));
        longPressRow(0, "删除该消息");
        Taps.tapDialogText("删除");
        // Back to the two seeded conversations once the notice conversation is deleted.
        ScreenActions.await(() -> list.getAdapter().getItemCount() == 2 && !rowTexts(0).contains("平台公告"));

        // the notices screen, as a later notice opens it
        ImNotifyActivity notices = TestSupport.launch(ImNotifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImNotifyActivity.class));
        RecyclerView shown = notices.findViewById(R.id.iv_recycler);
        // Waits until the list has an adapter and no layout is pending before its texts are read.
        ScreenActions.await(() -> shown.getAdapter() != null && !shown.isLayoutRequested());
        // The deleted notice conversation's notice must not be shown on the notices screen.
        assertFalse(TestSupport.texts(notices), TestSupport.texts(notices).contains("每日打卡瓜分奖池活动开始啦"));
    }
}
