package com.solraro.ys.ran.ui.weal;

import static com.solraro.ys.ran.ui.reward.RewardTestSupport.until;

import com.amap.api.location.AMapLocation;
import com.solraro.ys.ran.TestSupport;
import com.solraro.ys.ran.communication.AmapManger;
import com.solraro.ys.ran.ui.reward.RewardTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tagging a location. There is no location fix here, so the screen takes its failure
 * branch and offers to locate again; nearby places need AMap's service and are not run.
 */
@RunWith(RobolectricTestRunner.class)
public class WealLocationActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.pointAtServer();
        TestSupport.login();
    }

    @Test
    public void withoutAFixItOffersToLocateAgain() throws Exception {
        TestSupport.launch(WealLocationActivity.class, RewardTestSupport.intent(WealLocationActivity.class));
        // The location service answers with an error, as it does without permission or signal.
        AMapLocation failed = new AMapLocation("gps");
        // A permission error sends the screen down its failure branch.
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        // The failed location is delivered straight to the AmapManger singleton, as the location
        // service would deliver it.
        AmapManger.getAmapManger().onLocationChanged(failed);
        // The retry offer is a dialog shown after the callback, so the test waits for it.
        until(() -> TestSupport.dialogTexts().contains("定位失败，请打开") && TestSupport.dialogTexts().contains("是否重新定位?"));
    }
}
