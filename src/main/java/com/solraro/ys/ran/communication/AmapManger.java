/*
 * Runs single-shot AMap location requests through one lazily created client and posts each result
 * on the default EventBus. init builds the singleton once, with the application context.
 * getAmapManger and startLocation create the singleton on demand, but stopLocation never does.
 * Each onLocationChanged call posts a Message, and only a successful fix overwrites the
 * coordinates that the getters return.
 */
package com.solraro.ys.ran.communication;

import android.content.Context;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.solraro.ys.ran.utils.MyUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 高德单次定位: 结果以 EventBus 的 Message(what=4, arg1=0成功/否则错误码, obj=AMapLocation) 发出,
 * 并保存最近一次成功的经纬度
 */
public class AmapManger implements AMapLocationListener {
    /**
     * 定位结果的事件编号
     */
    private static final int EVENT_LOCATION = 4;
    /**
     * Assigned only inside the synchronized init and built with the application context, so no
     * Activity is kept alive by it.
     */
    private static AmapManger amapManger;
    private final AMapLocationClient client;
    /**
     * volatile so a fix written by the callback is seen by readers on other threads; both values
     * stay 0.0 until the first successful fix.
     */
    private volatile double latitude;
    private volatile double longitude;

    private AmapManger(Context context) {
        client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A single fix per startLocation call, so every fresh reading needs another startLocation.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(this);
    }

    static synchronized void init(Context context) {
        if (amapManger == null) {
            amapManger = new AmapManger(context.getApplicationContext());
        }
    }

    public static AmapManger getAmapManger() {
        init(MyUtil.getContext());
        return amapManger;
    }

    public static void startLocation() {
        getAmapManger().client.startLocation();
    }

    public static void stopLocation() {
        if (amapManger != null) {
            amapManger.client.stopLocation();
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        Message msg = Message.obtain();
        msg.what = EVENT_LOCATION;
        msg.obj = location;
        if (location != null && location.getErrorCode() == 0) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            msg.arg1 = 0;
        } else {
            // A null location has no error code, so -1 marks it; otherwise AMap's code passes
            // through, and any nonzero arg1 means failure.
            msg.arg1 = location == null ? -1 : location.getErrorCode();
            MyUtil.log("amap", location == null ? "定位失败" : location.getErrorInfo());
        }
        EventBus.getDefault().post(msg);
    }
}
