/*
 * Robolectric tests for ImCenterActivity and the screens it leads to: a FAQ article, the
 * new-ticket form, the customer-service chat, and the ticket history with a ticket's detail. setUp
 * logs in, launches the centre and waits for the FAQ row "如何提现？", so every test starts on a filled
 * list. Screens opened by a tap are brought up with TestSupport.launchNext. What they sent is
 * checked through last, which returns the newest recorded request to an exact path, or null when
 * there is none.
 */
package com.solraro.ys.ran.ui.im;

import static com.solraro.ys.ran.ui.ScreenActions.await;
import static com.solraro.ys.ran.ui.ScreenActions.awaitDialog;
import static com.solraro.ys.ran.ui.ScreenActions.awaitText;
import static com.solraro.ys.ran.ui.ScreenActions.click;
import static com.solraro.ys.ran.ui.ScreenActions.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.deal.DealActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** The service centre, its FAQ, tickets, ticket history and the customer-service chat. */
@RunWith(RobolectricTestRunner.class)
public class ImCenterActivityTest {
    private StubServer server;
    private ImCenterActivity center;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
        // An explicit intent that names ImCenterActivity as its component.
        center = TestSupport.launch(ImCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImCenterActivity.class));
        awaitText(center.getWindow().getDecorView(), "如何提现？");
    }

    private RecordedRequest last(String path) {
        RecordedRequest found = null;
        for (RecordedRequest r : server.requests()) {
            // Matches the encoded path exactly and keeps overwriting, so the newest matching
            // request wins.
            if (path.equals(r.getRequestUrl().encodedPath())) found = r;
        }
        return found;
    }

    @Test
    public void faqRowOpensItsArticle() throws Exception {
        clickText(center.getWindow().getDecorView(), "如何提现？");
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(DealActivity.class.getName(), next.getComponent().getClassName());
        // The FAQ row passes its article id "h1" as the ID extra.
        assertEquals("h1", next.getStringExtra("ID"));
    }

    @Test
    public void submitsANewTicket() throws Exception {
        click(center.findViewById(R.id.iv_question));
        Activity ask = TestSupport.launchNext(center);
        ((EditText) ask.findViewById(R.id.iv_title)).setText("提现一直没有到账");
        ((EditText) ask.findViewById(R.id.iv_value)).setText("昨天提现的50元还没到");
        click(ask.findViewById(R.id.iv_submit));
        awaitDialog("提交成功");
        // The body buffer is cloned so that reading it does not drain the recorded request for any
        // later read.
        String body = last("/im/syncWorkOrder").getBody().clone().readUtf8();
        assertTrue(body, body.contains("提现一直没有到账") && body.contains("昨天提现的50元还没到"));
    }

    @Test
    public void newTicketNeedsAFiveCharacterTitle() throws Exception {
        click(center.findViewById(R.id.iv_question));
        Activity ask = TestSupport.launchNext(center);
        EditText title = ask.findViewById(R.id.iv_title);
        // Two characters fall short of the five-character minimum. The form is expected to flag
        // the title field with an error.
        title.setText("提现");
        ((EditText) ask.findViewById(R.id.iv_value)).setText("昨天提现的50元还没到");
        click(ask.findViewById(R.id.iv_submit));
        assertEquals("最低5个字", String.valueOf(title.getError()));
    }

    @Test
    public void chatsWithCustomerService() throws Exception {
        click(center.findViewById(R.id.iv_to_tencent));
        Activity chat = TestSupport.launchNext(center);
        awaitText(chat.getWindow().getDecorView(), "官方客服");
        ((EditText) chat.findViewById(R.id.im_edit)).setText("怎么提现");
        // The send button is clicked only once it has a width, meaning it has been laid out after
        // text was typed.
        await(() -> chat.findViewById(R.id.im_send).getWidth() > 0);
        click(chat.findViewById(R.id.im_send));
        await(() -> last("/im/sendCustomerServiceChatMessage") != null);
        RecordedRequest sent = last("/im/sendCustomerServiceChatMessage");
        assertEquals("怎么提现", StubServer.field(sent, "msgValue"));
        // Customer-service messages go to receiverAcc "10000".
        assertEquals("10000", StubServer.field(sent, "receiverAcc"));
    }

    @Test
    public void closesATicketFromTheHistory() throws Exception {
        TestSupport.click(center.findViewById(R.id.iv_history));
        Activity history = TestSupport.launchNext(center);
        RecyclerView list = history.findViewById(R.id.iv_recycler);
        // findViewByPosition returns null until row 0 is laid out, so the wait also requires two
        // items and a laid-out first row.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.getLayoutManager().findViewByPosition(0) != null);
        // The first ticket's row, as the list shows it.
        TestSupport.click(list.getLayoutManager().findViewByPosition(0));
        Activity detail = TestSupport.launchNext(history);
        // The first row is expected to open ticket "w9001".
        assertEquals("w9001", detail.getIntent().getStringExtra("ID"));
        awaitText(detail.getWindow().getDecorView(), "提现申请已超过3天，仍显示处理中。");

        TestSupport.click(detail.findViewById(R.id.iv_finish));
        awaitDialog("确定结束当前工单吗？");
        // dn_ok is the confirm button of the "确定结束当前工单吗？" dialog.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        // The notice closes itself 1.5 s after it shows, and under Robolectric running animations (spinner, refresh)
        // move the clock on while the looper idles, so a poll may miss it: read what the dialog last said.
        Dialog notice = ShadowDialog.getLatestDialog();
        await(() -> last("/im/finishWorkOrder") != null
                && "结束成功".equals(((TextView) notice.findViewById(R.id.loading_msg)).getText().toString()));
        // The notice's icon must still be visible while "结束成功" shows.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.loading_icon).getVisibility());
        assertEquals("w9001", StubServer.field(last("/im/finishWorkOrder"), "orderNo"));
    }
}
