package com.solraro.ys.ran.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.ui.looks.LooksSyncAddressActivity;
import com.solraro.ys.ran.utils.ActivityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Job 9 of the profile: picking province, city and district, one level per screen, for an address. */
@RunWith(RobolectricTestRunner.class)
public class MapCityChooseActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    /** A tap past the app's 600 ms double-tap guards. */
    private static void tap(View view) throws Exception {
        for (Class<?> type : new Class<?>[]{ActivityUtil.OnMultiClickListener.class, ActivityUtil.class}) {
            Field last = type.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, -60_000L);
        }
        view.performClick();
    }

    private static void tapRow(Activity level, int row) throws Exception {
        tap(((RecyclerView) level.findViewById(R.id.iv_recycler)).getChildAt(row));
    }

    @Test
    public void threeLevelsFillTheAddressArea() throws Exception {
        LooksSyncAddressActivity address = TestSupport.launch(LooksSyncAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LooksSyncAddressActivity.class));
        View area = address.findViewById(R.id.iv_ad);
        tap(area);
        Activity provinces = TestSupport.launchNext(address);
        assertEquals("北京市 | 广东省 | 浙江省", TestSupport.texts(provinces.findViewById(R.id.iv_recycler)));
        tapRow(provinces, 1);
        Activity cities = TestSupport.launchNext(provinces);
        assertEquals("广州市 | 深圳市", TestSupport.texts(cities.findViewById(R.id.iv_recycler)));
        tapRow(cities, 1);
        Activity districts = TestSupport.launchNext(cities);
        tapRow(districts, 1);
        assertTrue(districts.isFinishing());
        assertEquals("广东省 深圳市 南山区", ((TextView) area).getText().toString());
    }
}
