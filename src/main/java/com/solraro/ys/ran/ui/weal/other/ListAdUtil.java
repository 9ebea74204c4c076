/*
 * Holds a width given at construction and a list of HxAdModel objects exposed by getAdModels. The
 * list is created on the first loadNativeAds call and dropped by destory.
 */
package com.solraro.ys.ran.ui.weal.other;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ListAdUtil {
    private int width;

    public List<HxAdModel> getAdModels() {
        return adModels;
    }

    private List<HxAdModel> adModels;

    public ListAdUtil(int w) {
        width = w;
    }

    public void loadNativeAds(Activity activity, int count) {
        // The list is created once and reused by later calls, until destory sets it back to null.
        if (adModels == null) {
            adModels = new ArrayList<>();
        }

        HxAdModel hxAdModel;
        for (int i = 0; i < count; i++) {
            hxAdModel = new HxAdModel();

        }
    }


    public void destory() {
        if (adModels != null) {
            for (int i = 0; i < adModels.size(); i++) {

            }

        }
        // From here on getAdModels returns null until loadNativeAds runs again.
        adModels = null;

    }
}
