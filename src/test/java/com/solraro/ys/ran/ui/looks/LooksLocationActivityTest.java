/*
 * Tests the city setting screen with a logged-in user. One test chooses a province and a city
 * through the chooser screens and then saves. The other fills the city from a reported position.
 * Chooser rows are tapped through MapCityChooseActivityTest.tapRow, and the saved request is found
 * with LooksTextTest.last, so both helpers are shared with those classes.
 */
package com.solraro.ys.ran.ui.looks;

import static com.solraro.ys.ran.TestSupport.await;
import static com.solraro.ys.ran.ui.looks.LooksAddressActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.app.AppUser;
import com.solraro.ys.ran.communication.AmapManger;
import com.solraro.ys.ran.stubserver.StubServer;
import com.solraro.ys.ran.ui.map.MapCityChooseActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Setting my city, chosen from the list or from the current position. */
@RunWith(RobolectricTestRunner.class)
public class LooksLocationActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.pointAtServer();
        TestSupport.login();
    }

    private LooksLocationActivity open() {
        return TestSupport.launch(LooksLocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LooksLocationActivity.class));
    }

    @Test
    public void chosenCityIsSaved() throws Exception {
        LooksLocationActivity page = open();
        // The page shows 广东省深圳市 before any choice is made.
        assertTrue(TestSupport.texts(page).contains("广东省深圳市"));
        tap(page.findViewById(R.id.iv_choose));
        // Each launchNext starts the screen the previous one opened, so the order page, provinces,
        // cities must be kept.
        Activity provinces = TestSupport.launchNext(page);
        MapCityChooseActivityTest.tapRow(provinces, "浙江省");
        Activity cities = TestSupport.launchNext(provinces);
        MapCityChooseActivityTest.tapRow(cities, "杭州市");
        // Picking a city closes the city screen and writes province and city back to the page,
        // joined by a hyphen.
        assertTrue(cities.isFinishing());
        assertTrue(TestSupport.texts(page).contains("浙江省-杭州市"));
        tap(page.findViewById(R.id.pbv_button));
        await(page::isFinishing);
        // last matches by path prefix and adds the slash itself, so the path is given without one;
        // the address field must equal the shown text.
        assertEquals("浙江省-杭州市", StubServer.field(LooksTextTest.last(server, "user/changeUserAddress"), "address"));
        assertEquals("浙江省-杭州市", AppUser.getUserEntity().getUserAddress());
    }

    @Test
    public void currentPositionFillsTheCity() throws Exception {
        LooksLocationActivity page = open();
        tap(page.findViewById(R.id.iv_position));
        // The progress view shows while the position is awaited.
        assertTrue(page.findViewById(R.id.iv_pro).isShown());
        // The AMap client's answer for the position
        AMapLocation location = new AMapLocation("gps");
        location.setErrorCode(0);
        location.setProvince("北京市");
        location.setCity("北京市");
        // Feeds the location straight to the AmapManger singleton's listener, so no real
        // positioning runs; an error code of 0 is the AMap success code.
        AmapManger.getAmapManger().onLocationChanged(location);
        await(() -> TestSupport.texts(page).contains("北京市-北京市"));
        // Once the city is filled, the progress view is hidden and the save button is enabled.
        assertTrue(!page.findViewById(R.id.iv_pro).isShown());
        assertTrue(page.findViewById(R.id.pbv_button).isEnabled());
    }
}
