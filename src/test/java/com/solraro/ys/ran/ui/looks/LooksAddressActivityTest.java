/*
 * Robolectric tests drive the shipping address list and the add/edit address screen against a stub
 * HTTP server, checking both what the screens show and the form fields of the requests they send.
 * Before each test, setUp points the app at the stub server and logs in. openList launches the
 * list and returns only once two rows are both in the adapter and laid out, which every list test
 * relies on. The static helpers tap and last only delegate to TestSupport.click and
 * LooksTextTest.last.
 */
package com.solraro.ys.ran.ui.looks;

import static com.solraro.ys.ran.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.model.cargo.CargoDdsModel;
import com.solraro.ys.ran.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** The shipping address list, and adding / editing one address. */
@RunWith(RobolectricTestRunner.class)
public class LooksAddressActivityTest {
    /**
     * Stub server from pointAtServer; last() searches its recorded requests to find what a screen
     * sent.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    /** A tap past the app's 600 ms double-tap guards. */
    static void tap(View view) throws Exception {
        TestSupport.click(view);
    }

    /**
     * Gives the request LooksTextTest.last finds for the path; callers test it for null before
     * reading its fields, since nothing may have been sent yet.
     */
    static RecordedRequest last(StubServer server, String path) {
        return LooksTextTest.last(server, path);
    }

    private LooksAddressActivity openList() throws Exception {
        LooksAddressActivity page = TestSupport.launch(LooksAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LooksAddressActivity.class));
        RecyclerView list = page.findViewById(R.id.iv_recycler);
        // The adapter can report two items before the RecyclerView has laid out their views, and
        // callers use getChildAt(0) and getChildAt(1) straight away, so both counts must be 2.
        await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        return page;
    }

    @Test
    public void listShowsAddressesAndSetsDefaultAndDeletes() throws Exception {
        LooksAddressActivity page = openList();
        String shown = TestSupport.texts(page);
        assertTrue(shown, shown.contains("张三") && shown.contains("广东省 深圳市 南山区科技园路88号") && shown.contains("李四"));
        RecyclerView list = page.findViewById(R.id.iv_recycler);

        // The second row stands for the stub's address a2, so its default control must send
        // orderNo "a2".
        tap(list.getChildAt(1).findViewById(R.id.dp_default));
        await(() -> last(server, "user/setDefaultCargoAddress") != null);
        assertEquals("a2", StubServer.field(last(server, "user/setDefaultCargoAddress"), "orderNo"));
        // The answer rebinds both rows, and the row views shown before it leave once the list settles.
        await(() -> !list.isAnimating() && list.findViewHolderForAdapterPosition(1) != null
                && ((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dp_check)).isChecked());

        // Position 0 is address a1, so the delete request that follows must carry orderNo "a1".
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dp_delete));
        assertTrue(TestSupport.dialogTexts().contains("确定删除该收货地址吗?"));
        // Only the dialog's confirm sends deleteCargoAddress; the list then drops from two items
        // to one.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dn_ok));
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("a1", StubServer.field(last(server, "user/deleteCargoAddress"), "orderNo"));
    }

    @Test
    public void editLoadsTheAddressAndSubmitsIt() throws Exception {
        LooksAddressActivity page = openList();
        RecyclerView list = page.findViewById(R.id.iv_recycler);
        tap(list.getChildAt(0).findViewById(R.id.dp_redact));
        Activity edit = TestSupport.launchNext(page);
        EditText name = edit.findViewById(R.id.iv_name);
        // The edit screen fills its fields from a load answer after it opens, so the name is read
        // only once it is non-empty.
        await(() -> name.getText().length() > 0);
        assertEquals("张三", name.getText().toString());
        assertEquals("广东省 深圳市 南山区", ((TextView) edit.findViewById(R.id.iv_ad)).getText().toString());
        name.setText("张三丰");
        tap(edit.findViewById(R.id.iv_ok));
        await(() -> TestSupport.dialogTexts().contains("提交成功"));
        RecordedRequest sent = last(server, "user/syncCargoAddress");
        assertEquals("a1", StubServer.field(sent, "orderNo"));
        assertEquals("张三丰", StubServer.field(sent, "name"));
        // The region shown in iv_ad and the street sent as areaName are separate; the list showed
        // them joined as "广东省 深圳市 南山区科技园路88号".
        assertEquals("科技园路88号", StubServer.field(sent, "areaName"));
        // On success the edit screen sets its result intent with the saved address as a
        // CargoDdsModel under "result_name", already carrying the new name.
        CargoDdsModel result = shadowOf(edit).getResultIntent().getParcelableExtra("result_name");
        assertEquals("张三丰", result.getName());
    }

    @Test
    public void anEditedAddressShowsItsFormOnceLoaded() throws Exception {
        // The "ID" extra makes the screen load address a1 rather than open an empty form.
        LooksSyncAddressActivity edit = TestSupport.launch(LooksSyncAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LooksSyncAddressActivity.class).putExtra("ID", "a1"));
        EditText name = edit.findViewById(R.id.iv_name);
        await(() -> name.getText().length() > 0);
        assertFalse("the loading view still covers the form", edit.findViewById(R.id.iv_loading).isShown());
        assertTrue(name.isShown());
    }

    @Test
    public void newAddressNeedsAValidPhone() throws Exception {
        LooksSyncAddressActivity edit = TestSupport.launch(LooksSyncAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LooksSyncAddressActivity.class));
        ((EditText) edit.findViewById(R.id.iv_name)).setText("王五");
        EditText phone = edit.findViewById(R.id.iv_phone);
        phone.setText("12345");
        // The request count before submitting lets the last assertion prove that a five-digit
        // phone sends nothing and only sets the field error.
        int sent = server.requests().size();
        tap(edit.findViewById(R.id.iv_ok));
        assertEquals("请输入正确的手机号!", String.valueOf(phone.getError()));
        assertEquals(sent, server.requests().size());
    }
}
