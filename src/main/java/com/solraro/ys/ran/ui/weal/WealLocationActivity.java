/*
 * Lists points of interest around the device's current location, one page per search. initView
 * builds a PoiSearch with an empty query and a page size of 20. It points the adapter's retry and
 * load-more callbacks at that same search, then starts location. The location arrives as an
 * EventBus Message with what 4, which bounds the search to a 1000 radius around the fix and fires
 * the first asynchronous search. Each successful onPoiSearched turns the PoiItems into
 * WealLocationModel rows and advances page, which load-more copies into the query before searching
 * again.
 */
package com.solraro.ys.ran.ui.weal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.solraro.ys.ran.R;
import com.solraro.ys.ran.communication.AmapManger;
import com.solraro.ys.ran.config.AppConfig;
import com.solraro.ys.ran.custom.baseadapter.base.BaseFooter;
import com.solraro.ys.ran.custom.baseadapter.intefraces.OnLoadListener;
import com.solraro.ys.ran.mvp.BaseActivity;
import com.solraro.ys.ran.ui.weal.adapter.WealLocationAdapter;
import com.solraro.ys.ran.ui.weal.adapter.WealLocationModel;
import com.solraro.ys.ran.ui.weal.presenter.WealLocationPresenter;
import com.solraro.ys.ran.utils.ActivityUtil;
import com.solraro.ys.ran.utils.MyUtil;
import com.solraro.ys.ran.widget.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:福利搜索位置
 */
public class WealLocationActivity extends BaseActivity<WealLocationPresenter>implements PoiSearch.OnPoiSearchListener{

  @BindView(R.id.iv_recycler)
  RecyclerView ivRecycler;
  /**
   * Next result page to request; it starts at 0 and only advances after a successful search.
   */
  int page;
  PoiSearch search;
  PoiSearch.Query query;
  private WealLocationAdapter adapter;
  @Override
  public void onPoiItemSearched(PoiItem poiItem, int i) {

  }

  @Override
  public void initView(Intent intent, Bundle savedInstanceState) {
    query = new PoiSearch.Query("","","");
    query.setPageSize(20);
    query.setPageNum(page);
    search = new PoiSearch(this,query);
    search.setOnPoiSearchListener(this);
    ivRecycler.setLayoutManager(new LinearLayoutManager(this));
    adapter =new WealLocationAdapter();
    adapter.setLoadFailListener(new ActivityUtil.OnMultiClickListener() {
      @Override
      public void onMultiClick(View v) {
        // Retry reruns the search with the query as it stands, so it requests the same page again,
        // because page is not advanced on failure.
        adapter.setLoadingNoAnimation();
        search.searchPOIAsyn();
      }
    });
    adapter.setOnLoadListener(new OnLoadListener() {
      @Override
      public void onLoad(BaseFooter footer) {
        MyUtil.log("wealLoca","加载L");
        // The query object is the one handed to PoiSearch in initView, so setting its page number
        // here makes the next searchPOIAsyn fetch the following page.
        query.setPageNum(page);
        search.searchPOIAsyn();
      }
    });
    ivRecycler.setAdapter(adapter);
    // Only the loading footer is shown here; no search runs until the location event supplies a
    // bound.
    adapter.setLoadingNoAnimation();
    startLocation();
  }

  @Override
  public void setEventListener() {

  }
  private void startLocation(){
    AmapManger.startLocation();
  }

  @Override
  public void onPoiSearched(PoiResult result, int code) {
    // Any code other than 1000, or a null result, falls through to finishLoad(false) below.
    if(code==1000){
      if(result!=null){
        List<PoiItem> items = result.getPois();
        // A full page means more may follow; a shorter or null list ends paging. For example, if
        // AppConfig.getPageNum() is 20, 20 items keep load-more on and 7 items mark no more data.
        if(items!=null&&items.size()>=AppConfig.getPageNum()){
          adapter.finishLoad(true);
        }else{
          adapter.finishLoadMoreWithNoMoreData();
        }
        // An empty page adds no rows, but page is still advanced below.
        if (items!=null&&items.size()>0){
          List<WealLocationModel> list = new ArrayList<>();
          for (int i = 0; i < items.size(); i++) {
            PoiItem poiItem = items.get(i);
            WealLocationModel model = new WealLocationModel();
            model.setTitle(poiItem.getTitle());
            model.setCity(poiItem.getCityName());
            model.setAddress(poiItem.getSnippet());
            model.setLatitude(poiItem.getLatLonPoint().getLatitude());
            model.setLongitude(poiItem.getLatLonPoint().getLongitude());
            list.add(model);
          }
          adapter.onLoad(list);
        }
        page++;
        return;
      }
    }
    adapter.finishLoad(false);
  }

  @Override
  public WealLocationPresenter newPresenter() {
    return new WealLocationPresenter();
  }

  @Override
  protected boolean isBindEventBus() {
    return true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveEvent(Message msg) {
    // Events that arrive while the activity is finishing are ignored.
    if(isFinishing()){
      return;
    }
    // 4: location result, arg1 0 means success
    if(msg.what==4){
      if(msg.arg1==0){
        AMapLocation location= (AMapLocation) msg.obj;
        // Each location fix replaces the search bound with a 1000 radius around it before
        // searching.
        search.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 1000));
        search.searchPOIAsyn();
      }else {
        // On failure, the dialog's OK button restarts location, and the new result comes back
        // through this same handler.
        NormalDialog dialog=new NormalDialog(this);
        dialog.setDialogTitle("定位失败").setDialogContent("定位失败，请打开玩了个玩定位权限和定位开关,是否重新定位?")
                .setOkButton("定位", new ActivityUtil.OnMultiClickListener() {
                  @Override
                  public void onMultiClick(View v) {
                    startLocation();
                  }
                }).showWithCancel();
      }
    }
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_weal_loaction;
  }
}
