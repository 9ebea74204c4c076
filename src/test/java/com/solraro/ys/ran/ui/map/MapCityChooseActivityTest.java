/*
 * Tests the three-level area chooser opened from the address screen: provinces, then cities, then
 * districts, each on its own screen with a RecyclerView. row, names and tapRow read and tap rows
 * by name on any level. tapRow is public so other screens' tests reuse it. Picking a district
 * closes that level and writes the three names into the tapped area view.
 */
package com.solraro.ys.ran.ui.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.ui.looks.LooksSyncAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Picking province, city and district, one level per screen, for an address. */
@RunWith(RobolectricTestRunner.class)
public class MapCityChooseActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    /** A tap past the app's 600 ms double-tap guards. */
    private static void tap(View view) throws Exception {
        // Routes every tap through TestSupport.click.
        TestSupport.click(view);
    }

    /** The row at position, scrolled into view and laid out. */
    private static View row(Activity level, int position) {
        RecyclerView list = level.findViewById(R.id.iv_recycler);
        // A RecyclerView only keeps holders for rows that are laid out. The row is scrolled into
        // view and the looper advanced 20 ms before the lookup, because a position never laid out
        // has no holder.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Every name the level lists, top to bottom. */
    private static List<String> names(Activity level) {
        List<String> names = new ArrayList<>();
        // Uses the adapter's count rather than the visible children, so rows off screen are
        // reached by scrolling to each in turn.
        int count = ((RecyclerView) level.findViewById(R.id.iv_recycler)).getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            // Each row's dp_title view holds its name.
            names.add(((TextView) row(level, i).findViewById(R.id.dp_title)).getText().toString());
        }
        return names;
    }

    /** Taps the row of the level that names name, as the city choosers of other screens need too. */
    public static void tapRow(Activity level, String name) throws Exception {
        // A name that is not listed gives index -1, and the row lookup then fails instead of
        // tapping another row.
        tap(row(level, names(level).indexOf(name)));
    }

    @Test
    public void threeLevelsFillTheAddressArea() throws Exception {
        LooksSyncAddressActivity address = TestSupport.launch(LooksSyncAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LooksSyncAddressActivity.class));
        View area = address.findViewById(R.id.iv_ad);
        tap(area);
        Activity provinces = TestSupport.launchNext(address);
        List<String> all = names(provinces);
        // Expects 34 province-level entries; the whole list is the failure message.
        assertEquals(all.toString(), 34, all.size());
        assertTrue(all.toString(), all.containsAll(Arrays.asList("北京市", "广东省", "四川省", "新疆维吾尔自治区", "台湾省")));
        tapRow(provinces, "四川省");
        Activity cities = TestSupport.launchNext(provinces);
        assertTrue(names(cities).toString(), names(cities).containsAll(Arrays.asList("成都市", "绵阳市", "凉山彝族自治州")));
        tapRow(cities, "成都市");
        Activity districts = TestSupport.launchNext(cities);
        tapRow(districts, "武侯区");
        assertTrue(districts.isFinishing());
        // The three picked names are joined with single spaces in the area view.
        assertEquals("四川省 成都市 武侯区", ((TextView) area).getText().toString());
    }
}
