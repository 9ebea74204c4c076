/*
 * Robolectric tests for ImChatActivity, opened for user 20001 through ActivityUtil.toChat from a
 * throwaway activity and ready once the other user's name "阿福" shows. Sending is checked on the
 * recorded /im/sendChatMessage fields receiverAcc, msgValue and msgType. A picture is uploaded
 * first, and its upload key becomes msgValue. Other tests cover blank input, a user with no
 * identity id who is sent to RealActivity, and blocking the other user from the right-hand menu.
 */
package com.solraro.ys.ran.ui.im;

import static com.solraro.ys.ran.ui.ScreenActions.await;
import static com.solraro.ys.ran.ui.ScreenActions.awaitDialog;
import static com.solraro.ys.ran.ui.ScreenActions.awaitText;
import static com.solraro.ys.ran.ui.ScreenActions.click;
import static com.solraro.ys.ran.ui.ScreenActions.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.Pictures;
import com.solraro.ys.ran.utils.ActivityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** Chatting privately (text and pictures), the empty-text and real-name guards, blocking the other user. */
@RunWith(RobolectricTestRunner.class)
public class ImChatActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    /** Opened as ActivityUtil.toChat does. */
    private ImChatActivity open() throws Exception {
        // A bare activity serves as the origin, so the intent ActivityUtil.toChat builds is
        // recorded and TestSupport.launchNext can start it.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ActivityUtil.toChat(from, 20001);
        ImChatActivity chat = (ImChatActivity) TestSupport.launchNext(from);
        awaitText(chat.getWindow().getDecorView(), "阿福");
        return chat;
    }

    private RecordedRequest last(String path) {
        RecordedRequest found = null;
        for (RecordedRequest r : server.requests()) {
            if (path.equals(r.getRequestUrl().encodedPath())) found = r;
        }
        return found;
    }

    @Test
    public void sendsTypedTextAndAPicture() throws Throwable {
        ImChatActivity chat = open();
        ((EditText) chat.findViewById(R.id.im_edit)).setText("你好，在吗");
        await(() -> chat.findViewById(R.id.im_send).getWidth() > 0);
        click(chat.findViewById(R.id.im_send));
        await(() -> last("/im/sendChatMessage") != null);
        RecordedRequest sent = last("/im/sendChatMessage");
        assertEquals("20001", StubServer.field(sent, "receiverAcc"));
        assertEquals("你好，在吗", StubServer.field(sent, "msgValue"));
        awaitText(chat.getWindow().getDecorView(), "你好，在吗");

        click(chat.findViewById(R.id.im_tool));
        Pictures.pick(() -> click(chat.findViewById(R.id.im_upload_img)), Pictures.image("chat.png"));
        // The text message is also recorded on this path, so the wait holds until the newest one
        // has msgType "2", the picture.
        await(() -> last("/im/sendChatMessage") != null && "2".equals(StubServer.field(last("/im/sendChatMessage"), "msgType")));
        String key = Pictures.uploads(server).get(0);
        // The upload key must start with "im/10086/" and must be the value the picture message
        // carries.
        assertTrue(key, key.startsWith("im/10086/"));
        assertEquals(key, StubServer.field(last("/im/sendChatMessage"), "msgValue"));
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        ImChatActivity chat = open();
        // Only requests made after this point are checked for a send.
        int before = server.requests().size();
        EditText edit = chat.findViewById(R.id.im_edit);
        edit.setText("在吗");
        assertTrue(chat.findViewById(R.id.im_send).isShown());
        // Erased to blanks: 发送 gives way to the tool button, so there is nothing to tap that sends.
        edit.setText("   ");
        // Blank text hides the send button and shows im_tool in its place.
        assertFalse(chat.findViewById(R.id.im_send).isShown());
        assertTrue(chat.findViewById(R.id.im_tool).isShown());
        await(() -> true);
        assertFalse(server.requests().subList(before, server.requests().size()).stream()
                .anyMatch(r -> r.getRequestUrl().encodedPath().equals("/im/sendChatMessage")));
    }

    @Test
    public void unverifiedUserMustVerifyBeforeSending() throws Exception {
        TestSupport.login();
        // Clears the identity id after logging in, so the chat opens in its verify-first state.
        com.solraro.ys.ran.app.AppUser.getUserEntity().setIdentityId("");
        ImChatActivity chat = open();
        awaitText(chat.getWindow().getDecorView(), "需实名后才可发送消息");
        // Tapping im_ban leads to RealActivity instead of sending anything.
        click(chat.findViewById(R.id.im_ban));
        assertEquals(com.solraro.ys.ran.ui.real.RealActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blocksTheOtherUser() throws Exception {
        ImChatActivity chat = open();
        // The right-hand image in the title bar opens the menu that holds "屏蔽此人".
        click(chat.findViewById(R.id.pbv_right_img));
        awaitDialog("屏蔽此人");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "屏蔽此人");
        await(() -> "已屏蔽对方".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Blocking is sent to setInChatBackList with status "1".
        assertEquals("1", StubServer.field(last("/im/setInChatBackList"), "status"));
    }
}
