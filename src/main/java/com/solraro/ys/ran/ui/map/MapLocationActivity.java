/*
 * Shows a passed location on an AMap 2D map while also tracking the device. initView sets up the
 * map, makes this activity the map's location source, and, when the intent carries a
 * MapLocationModel under "MAP_LOCATION", drops a marker there and centres on it at zoom 16.
 * Enabling the location layer leads the map to call activate, which starts a high-accuracy
 * location client. Each good fix is passed to the map's location dot, and the first one zooms to
 * 18. The activity's resume, pause, save and destroy steps are forwarded to the MapView.
 */
package com.solraro.ys.ran.ui.map;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.map.model.MapLocationModel;
import com.solraro.ys.ran.ui.map.presenter.MapLocationPresenter;
import com.solraro.ys.ran.utils.MyUtil;

/**
 * 类描述：地址top，高德地图
 */
public class MapLocationActivity extends BaseActivity<MapLocationPresenter> implements
        LocationSource, AMapLocationListener {

    @BindView(R.id.iv_map)
    MapView ivMap;
    /**
     * Callback the map hands over in activate and takes back in deactivate; while it is null,
     * fixes are ignored.
     */
    private OnLocationChangedListener mListener;
    /**
     * Built only in activate and nulled in deactivate, so repeated activation never starts a
     * second client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private RadioGroup mGPSModeGroup;
    AMap aMap;
    /**
     * False until the first successful fix, which flips it so that only that fix changes the zoom.
     */
    private boolean zoomed;

    MapLocationModel model;

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // The MapView must receive onCreate before getMap and the other map calls are made.
        ivMap.onCreate(savedInstanceState);

        if (aMap == null) {
            aMap = ivMap.getMap();
        }

        setUpMap();


        if(intent!=null){
            // With no extra the model stays null; then there is no marker and the camera is not
            // moved.
            model=intent.getParcelableExtra("MAP_LOCATION");
        }
        if(model!=null){
            LatLng marker = new LatLng(model.getLat(), model.getLon());
            aMap.addMarker(new MarkerOptions().position(marker).title("定位").snippet(model.getAddress()));

            aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {


                @Override
                public void onInfoWindowClick(Marker marker) {

                }
            });

            // Zoom 16 centres on the passed location; the first location fix zooms to 18 around the
            // current centre.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker,16));
        }


    }


    @Override
    public void setEventListener() {

    }


    /**
     * Replaces the default location dot with the gps_point icon, a blue outline of alpha 180 and
     * width 5, and a nearly transparent fill of alpha 10.
     */
    private void setupLocationStyle(){
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 0：只显示定位点
        myLocationStyle.myLocationType(0);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        myLocationStyle.strokeColor(Color.argb(180, 3, 145, 255));
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(Color.argb(10, 0, 0, 180));
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Camera moves only log whether the new centre is abroad; nothing else reacts to
                // them here.
                boolean isAbroad= cameraPosition.isAbroad;
                MyUtil.log("mapView","当前地图中心位置是否在国外: "+isAbroad);


            }
        });

        // 自定义系统定位小蓝点
        // 设置定位监听
        aMap.setLocationSource(this);
        // 设置默认定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
        // 设置定位的类型为定位模式，可以由定位、跟随或地图根据面向方向旋转几种

        setupLocationStyle();
    }


    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive after deactivate has cleared mListener are dropped; only error code 0
        // counts as success.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                // zoomTo only changes the zoom and does not recentre the camera on the new fix. Only
                // the first fix zooms, so later fixes keep the user's zoom.
                if (!zoomed) {
                    zoomed = true;
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
                }
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();

            }
        }
    }

    /**
     * 激活定位
     */
    @SuppressWarnings("deprecation")
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Each call replaces the map's callback, but the client is built only on the first call or
        // after a deactivate, so re-activation just swaps the listener.
        mListener = listener;
        if (mlocationClient == null) {
            // No once-location option is set, so the client keeps delivering fixes until
            // deactivate stops it.
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();

        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Stops and destroys the client, then nulls it so the next activate builds a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_map_location;
    }

    @Override
    public MapLocationPresenter newPresenter() {
        return new MapLocationPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(ivMap!=null){
            ivMap.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        if(ivMap!=null){
            ivMap.onPause();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(ivMap!=null){
            ivMap.onSaveInstanceState(outState);
        }

    }

    @Override
    public void destory() {
        super.destory();

        if(ivMap!=null){
            ivMap.onDestroy();
        }
        // The client is destroyed here only if deactivate has not already nulled it.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }


    }
}
