/*
 * Lets the user pick a nearby place on an AMap 2D map. The camera centres on a one-shot device
 * fix, and each time the camera stops moving, a paged POI search runs within 1000 m of the new
 * centre and fills the list. The `page` counter is shared with the search listener: a camera stop
 * resets it to 0, each successful reply increments it, and load-more reuses the same query and
 * bound with the current page. OK sends the adapter's selected place to the static
 * onMapPoiListener and closes the screen, and destroying the screen clears that listener.
 */
package com.solraro.ys.ran.ui.map;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.custom.view.RounTextView;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.map.adapter.MapPoiAdapter;
import com.solraro.ys.ran.ui.map.model.MapPoiModel;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：地址top，高德地图
 */
public class MapPoiActivity extends BaseActivity {

    /**
     * Static so a caller can set it before launching; destory clears it, so each launch must set
     * it again.
     */
    public static OnMapPoiListener onMapPoiListener;

    @BindView(R.id.iv_bar_fa)
    FrameLayout ivBarFa;
    @BindView(R.id.iv_map)
    MapView ivMap;
    @BindView(R.id.iv_ding)
    ImageView ivDing;
    @BindView(R.id.iv_recycler)
    RecyclerView ivRecycler;

    @BindView(R.id.iv_ok)
    RounTextView ivOk;
    @BindView(R.id.iv_cancel)
    TextView ivCancel;


    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private LocationSource.OnLocationChangedListener mListener;
    AMap aMap;


    /**
     * Zero-based page for the next search; when a reply arrives with it at 0, the list is replaced
     * rather than extended.
     */
    private int page;

    PoiSearch.Query query;
    PoiSearch search;


    MapPoiAdapter adapter;


    public static void setOnMapPoiListener(OnMapPoiListener onMapPoiListener) {
        MapPoiActivity.onMapPoiListener = onMapPoiListener;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_map_poi;
    }

    @Override
    public void setEventListener() {
        // Re-runs location on the existing once-only client to get a fresh fix and recentre;
        // before activate builds the client, or after deactivate nulls it, the tap does nothing.
        ivDing.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(mlocationClient==null) return;
                mlocationClient.startLocation();
            }
        });

        // With no adapter or no selection the tap is ignored and the screen stays open; with a
        // selection the screen closes whether or not a listener is set.
        ivOk.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(adapter==null){
                    return;
                }
                MapPoiModel model=adapter.getSelectMap();
                if(model==null){
                    return;
                }
                if(onMapPoiListener!=null){
                    onMapPoiListener.onPoi(model);
                }
                finish();
            }
        });

        ivCancel.setOnClickListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void initView(Intent intent, Bundle savedInstanceState) {
        // The top bar is padded by the status bar height so its contents start below the status
        // bar.
        int sta=SizeUtil.getStatusBarHeight();


        ivBarFa.setPadding(0,sta,0,0);

        initRecycler();

        // The MapView needs onCreate before getMap and setUpMap touch the map.
        ivMap.onCreate(savedInstanceState);

        if (aMap == null) {
            aMap = ivMap.getMap();
        }

        setUpMap();


    }

    private void initRecycler() {

        query = new PoiSearch.Query("", "", "");//第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(page);//设置查询页码
        // One query and one search object serve the whole screen; later searches change only the
        // page number and the bound.
        search = new PoiSearch(this, query);
        search.setOnPoiSearchListener(new MySearchListener());

        ivRecycler.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MapPoiAdapter(this);
        adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                adapter.autoForceLoading();
            }
        });
        adapter.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(BaseFooter footer) {
                if(ivCancel==null){//查看activity是否释放
                    return;
                }
                // Load-more keeps the last bound, so the next page continues the list for the
                // current map centre.
                query.setPageNum(page);
                search.searchPOIAsyn();
            }
        });
        ivRecycler.setAdapter(adapter);
        // The list starts in its loading state until the first search reply arrives.
        adapter.setLoadingNoAnimation();

    }


    private void setUpMap() {
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {


            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                boolean isabroad = cameraPosition.isAbroad;
                // For a centre abroad no search runs and the list keeps its previous contents.
                if (isabroad) return;
                if (ivMap == null) return;
                adapter.onToRe();

                LatLng location = cameraPosition.target;

                // Resetting to page 0 makes the listener replace the list instead of appending to
                // it.
                page = 0;
                query.setPageNum(page);

                // Searches a circle of radius 1000 metres around the camera's target.
                search.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.latitude, location.longitude), 1000));
                search.searchPOIAsyn();
            }
        });

        // 自定义系统定位小蓝点
        // 设置定位监听
        aMap.setLocationSource(new MySource());
        // 设置默认定位按钮是否显示
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);


        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
        // 设置定位的类型为定位模式，可以由定位、跟随或地图根据面向方向旋转几种

        setupLocationStyle();
    }


    /**
     * Same dot style as the single-location screen: the gps_point icon, a blue outline of alpha
     * 180 and width 5, and a faint fill of alpha 10.
     */
    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 0：只显示定位点
        myLocationStyle.myLocationType(0);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        myLocationStyle.strokeColor(Color.argb(180, 3, 145, 255));
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(Color.argb(10, 0, 0, 180));
        aMap.setMyLocationStyle(myLocationStyle);
    }


    @Override
    public Object newPresenter() {
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (ivMap != null) {
            ivMap.onResume();
        }

    }

    @Override
    public void destory() {
        super.destory();

        if (ivMap != null) {
            ivMap.onDestroy();
        }
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        // Clears the static listener so a later launch cannot call back into a screen that is
        // gone.
        onMapPoiListener=null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (ivMap != null) {
            ivMap.onPause();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (ivMap != null) {
            ivMap.onSaveInstanceState(outState);
        }

    }


    /**
     * 定位监听
     */
    class MyListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null ivCancel means the views are released, so late fixes are ignored.
            if (ivCancel == null) {
                return;
            }
            if (mListener != null && amapLocation != null) {
                if (amapLocation != null
                        && amapLocation.getErrorCode() == 0) {
                    // Each successful fix recentres the camera on the device at zoom 16.
                    mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                    LatLng ll = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()); //ll--地图显示的实时位置经纬度对象
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 16));//地图显示比例尺，ll--地图显示的实时位置经纬度对象(地图显示在屏幕中央，而不是左下角), 16--地图显示比例尺

                } else {
                    String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                }
            }
        }
    }

    /**
     * Location source for the map: it builds a once-only client on first activation and keeps it,
     * so the locate button can call startLocation again.
     */
    class MySource implements LocationSource {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            if (ivCancel == null) {
                return;
            }
            mListener = onLocationChangedListener;
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(MapPoiActivity.this);
                mLocationOption = new AMapLocationClientOption();
                // 设置定位监听
                mLocationOption.setOnceLocation(true);
                mLocationOption.setOnceLocationLatest(true);
                mlocationClient.setLocationListener(new MyListener());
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

        @Override
        public void deactivate() {
            // Nulling the client turns the locate button into a no-op until activate runs again.
            mListener = null;
            if (mlocationClient != null) {
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
            mlocationClient = null;
        }
    }


    class MySearchListener implements PoiSearch.OnPoiSearchListener {

        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {
            if (ivCancel == null) {
                return;
            }
            // 1000 is the code the search reports for success; any other code, or a null result,
            // marks the load as failed.
            if (i == 1000 && poiResult != null) {
                List<PoiItem> poiItems = poiResult.getPois();
                // A full page is judged against AppConfig.getPageNum(), not the query's page size
                // of 20. If that value were 20, a reply of 20 items would leave loading open,
                // while 12 would end it.
                if (poiItems != null && poiItems.size() >= AppConfig.getPageNum()) {
                    adapter.finishLoad(true);
                } else {
                    adapter.finishLoadMoreWithNoMoreData();
                }

                // An empty page changes no list items, but it still advances the page counter
                // below.
                if (poiItems != null && poiItems.size() > 0) {

                    List<MapPoiModel> list = new ArrayList<>();

                    for (int index = 0; index < poiItems.size(); index++) {
                        PoiItem item = poiItems.get(index);
                        MapPoiModel model = new MapPoiModel();
                        model.setTitle(item.getTitle());
                        model.setProvince(item.getProvinceName());
                        model.setCity(item.getCityName());
                        model.setDistrict(item.getAdName());
                        model.setAddress(item.getSnippet());
                        model.setLatitude(item.getLatLonPoint().getLatitude());
                        model.setLongitude(item.getLatLonPoint().getLongitude());
                        list.add(model);
                        //保存在我的模型集合中

                    }
                    // Page 0 replaces the list, as after a camera move; later pages are appended.
                    if (page == 0) {
                        adapter.onRefresh(list);
                    } else {
                        adapter.onLoad(list);
                    }
                }

                // Advances after every successful reply, even an empty one, so the next load-more
                // asks for the following page.
                page++;


            } else {
                // A failed reply leaves `page` unchanged, so a retry asks for the same page again.
                adapter.finishLoad(false);//加载错误
            }

        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    }

    /**
     * Callback that receives the place the user confirmed with OK.
     */
    public interface OnMapPoiListener{
        void onPoi(MapPoiModel model);
    }

}
