/*
 * Tests the account info screen, reached the way a user reaches it: by tapping the 个人资料 row of
 * AccountActivity and taking the next started activity. setUp only points at the server, so each
 * test decides for itself whether to log in. One test checks the profile values shown and that
 * each of twelve rows starts its own screen. The other logs out first and expects the login prompt
 * toast.
 */
package com.solraro.ys.ran.ui.account;

import static com.solraro.ys.ran.ui.account.AccountActivityTest.next;
import static com.solraro.ys.ran.ui.account.AccountActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.ui.looks.LooksAddressActivity;
import com.solraro.ys.ran.ui.looks.LooksAvatarActivity;
import com.solraro.ys.ran.ui.looks.LooksContactActivity;
import com.solraro.ys.ran.ui.looks.LooksLocationActivity;
import com.solraro.ys.ran.ui.looks.LooksNicknameActivity;
import com.solraro.ys.ran.ui.looks.LooksSignActivity;
import com.solraro.ys.ran.ui.real.RealActivity;
import com.solraro.ys.ran.ui.user.UserChangeRmOneActivity;
import com.solraro.ys.ran.ui.withdraw.WithdrawBoundActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account info hub, its rows and its login guard. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
    }

    /** Opened from 账号设置's 个人资料 row, as the user reaches it. */
    private AccountInfoActivity open() throws Exception {
        AccountActivity settings = TestSupport.launch(AccountActivity.class, new Intent());
        tap(settings.findViewById(R.id.iv_gr));
        return (AccountInfoActivity) TestSupport.launchNext(settings);
    }

    @Test
    public void showsTheUserAndEachRowOpensItsScreen() throws Exception {
        TestSupport.login();
        AccountInfoActivity info = open();
        String shown = TestSupport.texts(info);
        assertTrue(shown, shown.contains("橘子汽水"));
        assertTrue(shown, shown.contains("880001"));
        assertTrue(shown, shown.contains("张*"));
        assertTrue(shown, shown.contains("广东省深圳市"));

        // Pairs each row id with the activity it must start; next() removes each intent it reads,
        // so every check sees only the start caused by its own tap.
        Object[][] rows = {
                {R.id.iv_identity, RealActivity.class}, {R.id.iv_rmh, UserChangeRmOneActivity.class},
                {R.id.iv_password, AccountPasswordActivity.class}, {R.id.iv_bound, WithdrawBoundActivity.class},
                {R.id.iv_nickname, LooksNicknameActivity.class}, {R.id.iv_avatar, LooksAvatarActivity.class},
                {R.id.iv_account, AccountBindActivity.class}, {R.id.iv_signature, LooksSignActivity.class},
                {R.id.iv_location, LooksLocationActivity.class}, {R.id.iv_address, LooksAddressActivity.class},
                {R.id.iv_bind_get, AccountBindGetActivity.class}, {R.id.iv_contact, LooksContactActivity.class}};
        for (Object[] row : rows) {
            tap(info.findViewById((Integer) row[0]));
            // The table holds plain Objects, so the class is cast back before its name is
            // compared.
            assertEquals(((Class<? extends Activity>) row[1]).getName(), next(info).getComponent().getClassName());
        }
    }

    @Test
    public void withoutLoginItAsksToLogIn() throws Exception {
        AppUser.toOut();
        // open() still returns the screen here; only the toast is checked.
        open();
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
    }
}
